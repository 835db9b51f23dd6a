/*
 * Declares SMS gateway management by numeric id or by the system, tenant and minorType key. Beyond
 * the per-gateway calls, it declares a system-wide delete, a tenant's current gateway, per-type
 * form metadata and a stored gateway's logo. Every call returns an ApiResult, so refusals arrive
 * as status codes.
 */
package com.meltera.idp.notify.sms.service;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.sms.infrastructure.dto.engine.SmsMsgEngineFormDto;

/**
 * SMS gateways, by id or by system, tenant and engine type (minorType).
 */
public interface NotifySmsEngineService {

    ApiResult lookupEngine(long id);

    ApiResult createEngine(SmsMsgEngineFormDto params);

    ApiResult updateEngine(long id, SmsMsgEngineFormDto params);

    ApiResult frozenEngine(long id);

    ApiResult resumeEngine(long id);

    ApiResult deleteEngine(long id);

    /**
     * Removes the gateways of every tenant in the system; a blank systemId is refused with 13901.
     */
    ApiResult deleteAllEngine(String systemId);

    /**
     * Returns the tenant's gateway only while it is enabled; once it is frozen this reports 13100
     * until the gateway is resumed.
     */
    ApiResult currentEngine(String systemId, String tenantId);

    ApiResult lookupEngine(String systemId, String tenantId, String minorType);

    ApiResult updateEngine(String systemId, String tenantId, String minorType, SmsMsgEngineFormDto params);

    ApiResult frozenEngine(String systemId, String tenantId, String minorType);

    ApiResult resumeEngine(String systemId, String tenantId, String minorType);

    ApiResult deleteEngine(String systemId, String tenantId, String minorType);

    ApiResult getForm(String minorType);

    ApiResult logoBytes(String systemId, String tenantId, String minorType);
}
