package com.meltera.idp.notify.commons.infrastructure;

import com.meltera.idp.notify.commons.NotifyErrorCode;

/**
 * Outcome of a service call: status 0 is success, any other status is an error code from
 * NotifyErrorCode, with a message and an optional payload.
 */
public class ApiResult implements Result {

    public static final ApiResult SUCCESS = new ApiResult(NotifyErrorCode.SUCCESS, "操作成功");

    private final int status;

    private final String message;

    private final Object data;

    public ApiResult(int status, String message) {
        this(status, message, null);
    }

    public ApiResult(int status, String message, Object data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ApiResult[" + status + "] " + message;
    }
}
