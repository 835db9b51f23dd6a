/*
 * Contract for create and update checks, which the shown implementations satisfy by returning null
 * on success or an ApiResult for the first failing check.
 */
package com.meltera.idp.notify.infrastructure.validator;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.Params;
import com.meltera.micro.commons.domain.AbstractJpaDomain;

public interface Validator<T extends AbstractJpaDomain, P extends Params> {

    ApiResult validateOnCreate(P params);

    ApiResult validateOnUpdate( T old, P params );
}
