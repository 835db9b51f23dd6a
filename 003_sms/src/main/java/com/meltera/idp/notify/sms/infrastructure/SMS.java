/*
 * Defines a marker annotation with no attributes that can be placed on types and is kept at run
 * time, so reflection can see it.
 */
package com.meltera.idp.notify.sms.infrastructure;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface SMS {
}
