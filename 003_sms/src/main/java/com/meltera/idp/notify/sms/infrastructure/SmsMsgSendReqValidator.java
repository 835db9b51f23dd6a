/*
 * Validates the receiver of an SMS send request. The handler's generic receiver check runs first,
 * then every recipient must be a non-blank string in one of two phone formats. The first error
 * found is returned as an ApiResult, or null if all checks pass.
 */
package com.meltera.idp.notify.sms.infrastructure;

import static com.meltera.idp.notify.commons.NotifyErrorCode.PARAMS_BLANK;
import static com.meltera.idp.notify.commons.NotifyErrorCode.PARAMS_ILLEGAL;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.MsgSendReq;
import com.meltera.idp.notify.infrastructure.MsgSendReqHandlerImpl;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class SmsMsgSendReqValidator {

    public ApiResult validate(MsgSendReq req, MsgSendReqHandlerImpl handler) {
        ApiResult ar = handler.checkReceiver(req.getReceiver(), false);
        if (null != ar) {
            return ar;
        }

        ar = checkRecipients(req.getReceiver().getRecipients());
        if (null != ar) {
            return ar;
        }

        return null;
    }

    public ApiResult checkRecipients(String[] recipients) {
        // A null array and an empty array both give the same blank-parameter error.
        if (null == recipients || recipients.length == 0) {
            return new ApiResult(PARAMS_BLANK, "手机号码不能为空");
        }

        // Stops at the first bad recipient, so entries after it are never checked.
        for (String recipient : recipients) {
            //校验接收人的手机号码
            if (StringUtils.isBlank(recipient) || (!recipient.matches("^(86-|\\+86-)?1[3-8][\\d]{9}$")) && !recipient.matches("^\\+?(\\d{1,4}-){0,2}\\d+")) {
                return new ApiResult(PARAMS_ILLEGAL, "无效的手机号码");
            }
        }

        return null;
    }

}
