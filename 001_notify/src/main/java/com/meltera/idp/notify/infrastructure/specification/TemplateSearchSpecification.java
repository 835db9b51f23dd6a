package com.meltera.idp.notify.infrastructure.specification;

import com.meltera.idp.notify.commons.infrastructure.dto.template.MsgTemplateSearchDto;
import com.meltera.idp.notify.domain.MsgTemplate;
import com.meltera.idp.notify.util.String2DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang.StringUtils;
import org.springframework.data.jpa.domain.Specification;

/**
 * Follows the same pattern as the record search, but without the user filters or status.
 */
public class TemplateSearchSpecification<T extends MsgTemplate, P extends MsgTemplateSearchDto> implements Specification<T> {
    protected P params;

    public TemplateSearchSpecification(P params) {
        this.params = params;
    }

    @Override
    public Predicate toPredicate(Root<T> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder criteriaBuilder) {
        List<Predicate> predicates = new ArrayList<>();
        // systemId is always applied, so results stay within one system.
        predicates.add(criteriaBuilder.equal(root.get("systemId"), params.getSystemId()));

        if (StringUtils.isNotBlank(params.getTenantId())) {
            predicates.add(criteriaBuilder.equal(root.get("tenantId"), params.getTenantId()));
        }

        // Name uses equality, not a LIKE pattern, so partial names find nothing.
        if (StringUtils.isNotBlank(params.getName())) {
            predicates.add(criteriaBuilder.equal(root.get("name"), params.getName()));
        }

        if (StringUtils.isNotBlank(params.getBusinessId())) {
            predicates.add(criteriaBuilder.equal(root.get("businessId"), params.getBusinessId()));
        }

        // The begin day starts at midnight and the final day ends at 23:59:59, so both days are
        // included. A null parse result adds no bound.
        Date beginDate = String2DateConverter.parseDate(params.getBeginDate(), "00:00:00");
        if (beginDate != null) {
            predicates.add(criteriaBuilder.greaterThanOrEqualTo(root.get("createTime"), beginDate));
        }

        Date finalDate =  String2DateConverter.parseDate(params.getFinalDate(), "23:59:59");
        if (finalDate != null) {
            predicates.add(criteriaBuilder.lessThanOrEqualTo(root.get("createTime"), finalDate));
        }

        return criteriaBuilder.and(predicates.toArray(new Predicate[predicates.size()]));
    }
}
