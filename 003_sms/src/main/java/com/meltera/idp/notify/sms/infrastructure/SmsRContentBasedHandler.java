/*
 * Validates raw-content SMS send requests, as a Spring service that passes the SMS sender selector
 * up to RContentBasedHandler. check runs the parent's check, then requires non-blank content, then
 * applies the shared SMS receiver validation. The first error is returned, and null means every
 * check passed.
 */
package com.meltera.idp.notify.sms.infrastructure;

import static com.meltera.idp.notify.commons.NotifyErrorCode.PARAMS_BLANK;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.RContentBasedMsgSendReq;
import com.meltera.idp.notify.infrastructure.MsgSenderSelector;
import com.meltera.idp.notify.infrastructure.RContentBasedHandler;
import com.meltera.idp.notify.sms.entity.SmsMsgTemplate;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmsRContentBasedHandler extends RContentBasedHandler<RContentBasedMsgSendReq> {


    /**
     * Field-injected after construction, so it is still null inside the constructor; only check
     * uses it.
     */
    @Autowired
    private SmsMsgSendReqValidator validator;



    public SmsRContentBasedHandler(MsgSenderSelector<SmsMsgTemplate> msgSenderSelector) {
        super(msgSenderSelector);
    }

    @Override
    public ApiResult check(RContentBasedMsgSendReq req) {
        ApiResult ar = super.check(req);
        if (ar != null) {
            return ar;
        }

        if (StringUtils.isBlank(req.getContent())) {
            return new ApiResult(PARAMS_BLANK, "消息内容不能为空");
        }

        // Passes this handler in so the validator can call its checkReceiver before checking the
        // phone numbers.
        return validator.validate(req, this);
    }


}
