package com.meltera.idp.notify.infrastructure;

/**
 * 消息网关元数据
 *
 */
public interface EngineMetadata {
    /**
     * 消息网关名称，等同于minorType
     * @return
     */
    default String name() {
        return minorType();
    }


    /**
     * 返回大类型
     * @return
     */
    String majorType();

    /**
     * 返回子类型
     * @return
     */
    String minorType();

    /**
     * 返回元数据
     * @return
     */
    String metadata();

    /**
     * 校验json格式的配置信息是否合法
     * @param config
     */
    void validate(String config) throws InvalidConfigException;

    /**
     * 配置中需要加密显示的字段
     * @return
     */
    String[] encryptFields();

    /**
     * 网关图标
     * @return
     */
    byte[] logoAsBytes();
}
