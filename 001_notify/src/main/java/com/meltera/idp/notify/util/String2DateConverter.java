package com.meltera.idp.notify.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class String2DateConverter {
    public static final DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The time argument must supply the "HH:mm:ss" part of the pattern. Blank or unparseable input
     * returns null. Synchronized, since the shared SimpleDateFormat is not thread-safe.
     */
    public static synchronized Date parseDate(String date,String time){
        if(StringUtils.isNotBlank(date)) {
            try {
                return format.parse(date.trim()+" "+ time);
            }catch (ParseException e){
                return null;
            }
        } else {
            return null;
        }
    }
}
