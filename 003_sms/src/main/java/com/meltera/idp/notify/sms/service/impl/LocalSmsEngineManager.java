/*
 * Wraps the injected SMS engine manager and loads its service implementations when the bean is
 * initialised. Lookups by subtype go through get, and engineManager exposes the wrapped manager
 * itself. A load failure is only logged, so the application still starts without usable SMS
 * engines.
 */
package com.meltera.idp.notify.sms.service.impl;

import com.meltera.idp.notify.infrastructure.EngineMetadata;
import com.meltera.idp.notify.infrastructure.validator.EngineManagerImpl;
import com.meltera.idp.notify.logger.NotifyPluginLoaderLogger;
import com.meltera.idp.notify.sms.infrastructure.SMS;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalSmsEngineManager implements InitializingBean {

    /**
     * 根据子类型获取对应的服务提供商实现
     *
     * @param givenType 给定的子类型
     * @return EngineMetadata对象
     */
    public EngineMetadata get(String givenType) {
        return this.smsEngineManager.get(givenType);
    }

    /**
     * 获取smsEngineManager
     *
     * @return EngineManagerImpl<SMS>
     */
    public EngineManagerImpl<SMS> engineManager() {
        return this.smsEngineManager;
    }


    /**
     * Spring injects this field before it calls afterPropertiesSet, so load runs on a wired
     * manager.
     */
    @Autowired
    private EngineManagerImpl<SMS> smsEngineManager;

    /**
     * 加载短信服务实现, 失败时只记录警告
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        // Catching Throwable, Errors included, keeps a broken SMS plugin from aborting the Spring
        // context startup.
        try {
            this.smsEngineManager.load();
        } catch (Throwable t) {
            NotifyPluginLoaderLogger.warn("Initialize sms engine service failed", t);
        }
    }
}
