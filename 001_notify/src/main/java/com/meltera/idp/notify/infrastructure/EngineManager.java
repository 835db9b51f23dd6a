package com.meltera.idp.notify.infrastructure;

import java.util.Collection;

/**
 * 网关管理接口<br>
 *
 */
public interface EngineManager {
    /**
     * 根据类型获取元数据
     *
     * @param name engineType类型的名称
     * @return
     */
    String getMetadata(String name);

    /**
     * 获取全部消息网关类型
     *
     * @return
     */
    Collection<String> getAllEngineNames();

    /**
     * 返回网关实例
     *
     * @param name
     * @return
     */
    EngineMetadata get(String name);
}
