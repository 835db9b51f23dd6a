/*
 * Translates a record search DTO into MyBatis-Plus equality and range conditions on a
 * LambdaQueryWrapper, all combined with AND. The enduser flag chooses between two filters. The
 * strict one is always bound to the caller's tenant and user. The administrative one applies each
 * of tenant, user, display name and recipient only when it is non-blank. Subclasses add conditions
 * through customizePredicate, which runs after all the base conditions.
 */
package com.meltera.idp.notify.infrastructure.specification;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.MsgRecordSearchDto;
import com.meltera.idp.notify.domain.MsgRecord;
import com.meltera.idp.notify.util.String2DateConverter;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.springframework.core.GenericTypeResolver;

public class RecordSearchSpecification<T extends MsgRecord, P extends MsgRecordSearchDto> {
    protected P params;
    /**
     * When true, tenant and user conditions are added unconditionally, confining the query to the
     * given tenant and user.
     */
    protected boolean enduser = false;

    public RecordSearchSpecification(P params, boolean enduser) {
        this.params = params;
        this.enduser = enduser;
    }

    /**
     * Adds the filter to the wrapper and returns it. Columns are resolved on the wrapper's entity
     * class, or else on the record type that a subclass names.
     */
    @SuppressWarnings("unchecked")
    public LambdaQueryWrapper<T> toPredicate(LambdaQueryWrapper<T> wrapper) {
        // A subclass declared with concrete type arguments lets GenericTypeResolver recover T as
        // the first type argument, and the unchecked cast relies on that.
        if (wrapper.getEntityClass() == null) {
            wrapper.setEntityClass((Class<T>) GenericTypeResolver.resolveTypeArguments(getClass(), RecordSearchSpecification.class)[0]);
        }
        wrapper.eq(MsgRecord::getSystemId, params.getSystemId());
        if (enduser) {
            wrapper.eq(MsgRecord::getTenantId, params.getTenantId());
            wrapper.eq(MsgRecord::getUserUniqueId, params.getUserUniqueId());
        } else {
            if (StringUtils.isNotBlank(params.getTenantId())) {
                wrapper.eq(MsgRecord::getTenantId, params.getTenantId());
            }

            if (StringUtils.isNotBlank(params.getUserUniqueId())) {
                wrapper.eq(MsgRecord::getUserUniqueId, params.getUserUniqueId());
            }

            if (StringUtils.isNotBlank(params.getUserDisplayName())) {
                wrapper.eq(MsgRecord::getUserDisplayName, params.getUserDisplayName());
            }

            if (StringUtils.isNotBlank(params.getRecipient())) {
                wrapper.eq(MsgRecord::getRecipient, params.getRecipient());
            }
        }

        if (StringUtils.isNotBlank(params.getBusinessId())) {
            wrapper.eq(MsgRecord::getBusinessId, params.getBusinessId());
        }

        // The begin bound is parsed with 00:00:00 and the final bound with 23:59:59, so a range
        // from one date to the same date covers that whole day; a null parse result adds no bound.
        Date beginDate = String2DateConverter.parseDate(params.getBeginDate(), "00:00:00");
        if (beginDate != null) {
            wrapper.ge(MsgRecord::getCreateTime, beginDate);
        }

        Date finalDate = String2DateConverter.parseDate(params.getFinalDate(), "23:59:59");
        if (finalDate != null) {
            wrapper.le(MsgRecord::getCreateTime, finalDate);
        }

        // A status of zero or below means any status.
        if (params.getStatus() > 0) {
            wrapper.eq(MsgRecord::getStatus, params.getStatus());
        }

        // Hook for subclasses to add their own conditions.
        this.customizePredicate(wrapper);

        return wrapper;
    }

    protected void customizePredicate(LambdaQueryWrapper<T> wrapper) {
    }
}
