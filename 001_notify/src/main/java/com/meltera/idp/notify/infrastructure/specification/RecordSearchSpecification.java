package com.meltera.idp.notify.infrastructure.specification;

import com.meltera.idp.notify.commons.infrastructure.dto.msg.MsgRecordSearchDto;
import com.meltera.idp.notify.domain.MsgRecord;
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
 * Builds the record search filter. All conditions are ANDed, so each supplied field narrows the
 * result.
 */
public class RecordSearchSpecification<T extends MsgRecord, P extends MsgRecordSearchDto> implements Specification<T> {
    protected P params;
    protected boolean enduser = false;

    public RecordSearchSpecification(P params, boolean enduser) {
        this.params = params;
        this.enduser = enduser;
    }

    @Override
    public Predicate toPredicate(Root<T> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder criteriaBuilder) {
        List<Predicate> predicates = new ArrayList<>();
        // systemId is matched unconditionally, so a search never spans systems.
        predicates.add(criteriaBuilder.equal(root.get("systemId"), params.getSystemId()));
        // End users are always pinned to their own tenant and user id, even when these are blank.
        // Other callers get those filters only when the values are supplied.
        if (enduser) {
            predicates.add(criteriaBuilder.equal(root.get("tenantId"), params.getTenantId()));
            predicates.add(criteriaBuilder.equal(root.get("userUniqueId"), params.getUserUniqueId()));
        } else {
            if (StringUtils.isNotBlank(params.getTenantId())) {
                predicates.add(criteriaBuilder.equal(root.get("tenantId"), params.getTenantId()));
            }

            if (StringUtils.isNotBlank(params.getUserUniqueId())) {
                predicates.add(criteriaBuilder.equal(root.get("userUniqueId"), params.getUserUniqueId()));
            }

            if (StringUtils.isNotBlank(params.getUserDisplayName())) {
                predicates.add(criteriaBuilder.equal(root.get("userDisplayName"), params.getUserDisplayName()));
            }

            if (StringUtils.isNotBlank(params.getRecipient())) {
                predicates.add(criteriaBuilder.equal(root.get("recipient"), params.getRecipient()));
            }
        }

        if (StringUtils.isNotBlank(params.getBusinessId())) {
            predicates.add(criteriaBuilder.equal(root.get("businessId"), params.getBusinessId()));
        }

        // The begin day starts at 00:00:00 and the final day ends at 23:59:59, so both ends are
        // inclusive. A null parse result adds no bound.
        Date beginDate = String2DateConverter.parseDate(params.getBeginDate(), "00:00:00");
        if (beginDate != null) {
            predicates.add(criteriaBuilder.greaterThanOrEqualTo(root.get("createTime"), beginDate));
        }

        Date finalDate = String2DateConverter.parseDate(params.getFinalDate(), "23:59:59");
        if (finalDate != null) {
            predicates.add(criteriaBuilder.lessThanOrEqualTo(root.get("createTime"), finalDate));
        }

        // A status of 0 or below means any status.
        if (params.getStatus() > 0) {
            predicates.add(criteriaBuilder.equal(root.get("status"), params.getStatus()));
        }

        // Hook for subclasses to add one extra condition. Null adds nothing.
        Predicate customize = this.customizePredicate(root, criteriaQuery, criteriaBuilder);
        if (customize != null) {
            predicates.add(customize);
        }

        return criteriaBuilder.and(predicates.toArray(new Predicate[predicates.size()]));
    }

    protected Predicate customizePredicate(Root<T> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder criteriaBuilder) {
        return null;
    }
}
