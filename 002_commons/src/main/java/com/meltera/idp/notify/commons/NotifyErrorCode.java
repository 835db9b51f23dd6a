package com.meltera.idp.notify.commons;

/**
 * 通知服务相关的错误码
 *
 */
public interface NotifyErrorCode {

    /**
     * 成功
     */
    public final static int SUCCESS = 0;

    /**
     * 未知错误
     */
    public final static int UNKNOWN_ERROR = 13900;

    /**
     * 参数为空
     */
    public final static int PARAMS_BLANK = 13901;

    /**
     * 参数不合法
     */
    public final static int PARAMS_ILLEGAL = 13901;

    /**
     * 数据库执行异常
     */
    public final static int DATABASE_ERROR = 13910;

    /**
     * 远程服务访问异常
     */
    public final static int REMOTE_SERVER_COMMON_ERROR = 13940;

    /**
     * 远程服务请求错误
     */
    public final static int REMOTE_SERVER_HTTP_BAD_REQUEST_ = 13941;

    /**
     * 远程服务认证失败
     */
    public final static int REMOTE_SERVER_HTTP_UNAUTHORIZED = 13942;


    // --------------------------------------------------  模板相关错误  ---------------------------------------------------

    /**
     * 系统默认模板不能修改
     */
    public final static int TEMPLATE_MISMATCH_SYSTEM = 13000;

    /**
     * 多租户模式下，只允许对当前租户的模板执行修改
     */
    public final static int TEMPLATE_MISMATCH_TENANT = 13001;


    /**
     * 模板未实例化，不存在
     */
    public final static int TEMPLATE_EXIST_N = 13002;

    /**
     * 模板已实例化，存在
     */
    public final static int TEMPLATE_EXIST_Y = 13003;


    // --------------------------------------------------  网关相关目录错误  ---------------------------------------------------

    /**
     * 网关配置不存在
     */
    public final static int ENGINE_EXIST_N = 13100;

    /**
     * 网关配置已存在
     */
    public final static int ENGINE_EXIST_Y = 13101;

    /**
     * 网关的类型不支持
     */
    public final static int ENGINE_TYPE_NOT_SUPPORT = 13102;


    // --------------------------------------------------  记录    ---------------------------------------------------

    public final static int RECORD_NOT_EXIST = 13150;


    // --------------------------------------------------  发送相关错误  ---------------------------------------------------

    /**
     * 发送的时候系统异常
     */
    public final static int SEND_UNKNOWN_ERROR = 13201;

    /**
     * 指定的消息发送网关没有找到
     */
    public final static int SEND_MSG_ENGINE_NOT_FIND = 13202;

    /**
     * 指定的消息发送网关没有初始化
     */
    public final static int SEND_MSG_ENGINE_NOT_INIT = 13203;

    /**
     * 没有接受者
     */
    public final static int SEND_RECIPIENT_BLANK = 13204;

    /**
     * 接受者信息不合法
     */
    public final static int SEND_RECIPIENT_INVALID = 13205;

    /**
     * 调用网关服务器异常
     */
    public final static int SEND_SERVER_CONNECT_ERROR = 13206;

    /**
     * 调用网关服务器认证异常
     */
    public final static int SEND_SERVER_AUTHENTICATE_ERROR = 13207;

    /**
     * 模板渲染异常
     */
    public final static int SEND_TEMPLATE_REND_ERROR = 13208;

    /**
     * 模板查找异常
     */
    public final static int SEND_TEMPLATE_FIND_ERROR = 13209;

    /**
     * 发送的消息对象不支持
     */
    public final static int SEND_MSG_REQ_OBJECT_NOT_SUPPORT = 13210;

    /**
     * 发送的网关不支持该类型的消息
     */
    public final static int SEND_MSG_TYPE_NOT_SUPPORT = 13211;

    /**
     * 发送的网关的签名不合法
     */
    public final static int SEND_MSG_SIGNATURE_ILLEGAL = 13212;
}
