/*
 * Base class for send handlers that provides shared request checks. Each check returns an
 * ApiResult for the first rule that fails, or null when every rule passes, so callers stop at the
 * first non-null result. Subclasses still implement send.
 */
package com.meltera.idp.notify.infrastructure;

import static com.meltera.idp.notify.commons.NotifyCommonConstants.CONSTRAINT_MAX_LEN_128;
import static com.meltera.idp.notify.commons.NotifyCommonConstants.CONSTRAINT_MAX_LEN_40;
import static com.meltera.idp.notify.commons.NotifyCommonConstants.CONSTRAINT_MAX_LEN_64;
import static com.meltera.idp.notify.commons.NotifyErrorCode.PARAMS_BLANK;
import static com.meltera.idp.notify.commons.NotifyErrorCode.PARAMS_ILLEGAL;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.MsgReceiver;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.MsgSendReq;

import org.apache.commons.lang.StringUtils;

/**
 * MsgSendReq的处理器实现<br>
 *
 */
public abstract class MsgSendReqHandlerImpl<R extends MsgSendReq> implements MsgSendReqHandler<R> {

    /**
     * 验证systemId和tenantId的合法性
     *
     * @param req
     * @return
     */
    public ApiResult checkSystemIdAndTenantId(R req) {
        // Blank covers null, empty and whitespace-only values, so the length check that follows
        // never sees null.
        if (StringUtils.isBlank(req.getSystemId())){
            return new ApiResult(PARAMS_BLANK,"系统ID不能为空");
        }
        if (req.getSystemId().length()>CONSTRAINT_MAX_LEN_40){
            return new ApiResult(PARAMS_ILLEGAL,"系统ID最长40个字符");
        }
        // The tenant ID is checked only after the system ID passes, so a request with both IDs bad
        // reports only the system ID error.
        if (StringUtils.isBlank(req.getTenantId())){
            return new ApiResult(PARAMS_BLANK,"租户ID不能为空");
        }
        if (req.getTenantId().length()>CONSTRAINT_MAX_LEN_64){
            return new ApiResult(PARAMS_ILLEGAL,"租户ID最长64个字符");
        }
        // Null means valid, and callers return any non-null result as the error.
        return null;
    }

    /**
     * 校验绑定的用户
     * @param receiver
     * @param ignoreNull
     * @return
     */
    public ApiResult checkReceiver(MsgReceiver receiver, boolean ignoreNull){
        // With ignoreNull true, a missing receiver passes; with false, it is rejected as blank.
        if (!ignoreNull && receiver == null) {
            return new ApiResult(PARAMS_BLANK, "消息接受者对象不能为空");
        }
        // Only the unique ID is required; the display name may be null and is length-checked only
        // when it is present.
        if (receiver != null) {
            if (StringUtils.isBlank(receiver.getUserUniqueId())) {
                return new ApiResult(PARAMS_BLANK, "消息接受者唯一标识不能为空");
            }
            if (receiver.getUserUniqueId().length() > CONSTRAINT_MAX_LEN_64) {
                return new ApiResult(PARAMS_ILLEGAL, "消息接受者唯一标识最长64字符");
            }
            if (receiver.getUserDisplayName() != null && receiver.getUserDisplayName().length() > CONSTRAINT_MAX_LEN_128) {
                return new ApiResult(PARAMS_ILLEGAL, "消息接受者显示名称最长128字符");
            }
        }
        return null;
    }
}
