/*
 * Base DTO carrying a persisted object's id and its create and last-update times, the fields
 * CommonMapper.saveAndFlush sets.
 */
package com.meltera.idp.notify.commons.infrastructure.dto;

import java.util.Date;

/**
 * Fields shared by every DTO built from a persisted domain object.
 */
public class DomainDto {

    private Long id;
    private Date createTime;
    private Date updatedTime;

    /**
     * A boxed Long, so a DTO of an unsaved object can carry null.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(Date updatedTime) {
        this.updatedTime = updatedTime;
    }
}
