/*
 * Turns a template search DTO into AND-combined MyBatis-Plus conditions. System id is always
 * required; tenant, name and business id are matched only when non-blank. Creation time is bounded
 * by the optional begin and final dates.
 */
package com.meltera.idp.notify.infrastructure.specification;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.meltera.idp.notify.commons.infrastructure.dto.template.MsgTemplateSearchDto;
import com.meltera.idp.notify.domain.MsgTemplate;
import com.meltera.idp.notify.util.String2DateConverter;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class TemplateSearchSpecification<T extends MsgTemplate, P extends MsgTemplateSearchDto> {
    protected P params;

    public TemplateSearchSpecification(P params) {
        this.params = params;
    }

    /**
     * Adds the filter to the wrapper and returns it; the wrapper must name its entity class, on
     * which the columns are resolved.
     */
    public LambdaQueryWrapper<T> toPredicate(LambdaQueryWrapper<T> wrapper) {
        // System id is matched even when blank, unlike the other text filters.
        wrapper.eq(MsgTemplate::getSystemId, params.getSystemId());

        if (StringUtils.isNotBlank(params.getTenantId())) {
            wrapper.eq(MsgTemplate::getTenantId, params.getTenantId());
        }

        if (StringUtils.isNotBlank(params.getName())) {
            wrapper.eq(MsgTemplate::getName, params.getName());
        }

        if (StringUtils.isNotBlank(params.getBusinessId())) {
            wrapper.eq(MsgTemplate::getBusinessId, params.getBusinessId());
        }

        // Dates take the times 00:00:00 and 23:59:59, which makes the whole day at each end
        // inclusive; a null result from parsing leaves that side open.
        Date beginDate = String2DateConverter.parseDate(params.getBeginDate(), "00:00:00");
        if (beginDate != null) {
            wrapper.ge(MsgTemplate::getCreateTime, beginDate);
        }

        Date finalDate =  String2DateConverter.parseDate(params.getFinalDate(), "23:59:59");
        if (finalDate != null) {
            wrapper.le(MsgTemplate::getCreateTime, finalDate);
        }

        return wrapper;
    }
}
