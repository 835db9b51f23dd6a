package com.meltera.micro.commons.domain;

import java.util.Date;

/**
 * Stand-in for the shared base class of persisted domain objects, which no registry serves. It
 * holds only what the project calls: the id and the two timestamps.
 */
public abstract class AbstractJpaDomain {

    private Long id;

    private Date createTime;

    private Date updatedTime;

    public Long id() {
        return id;
    }

    public Date createTime() {
        return createTime;
    }

    public Date updatedTime() {
        return updatedTime;
    }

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
