package com.meltera.idp.notify.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.meltera.micro.commons.domain.AbstractJpaDomain;

import java.util.Date;

/**
 * Base mapper of the persisted domain objects.
 */
public interface CommonMapper<T extends AbstractJpaDomain> extends BaseMapper<T> {

    /**
     * Inserts an entity without an id, which then carries the generated id, or updates the row
     * with its id. createTime is set on insert, updatedTime on every save.
     */
    default void saveAndFlush(T entity) {
        Date now = new Date();
        entity.setUpdatedTime(now);
        if (entity.getId() == null) {
            entity.setCreateTime(now);
            insert(entity);
        } else {
            updateById(entity);
        }
    }
}
