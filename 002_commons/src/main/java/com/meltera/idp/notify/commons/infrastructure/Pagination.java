/*
 * Carries page, size and sort input from API requests and converts it to a Spring Data Pageable or
 * a MyBatis-Plus Page. toPage builds on toPageable, so both share its normalising of out-of-range
 * values.
 */
package com.meltera.idp.notify.commons.infrastructure;

import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

@ApiModel
public class Pagination implements Params {

    @ApiModelProperty(value = "第几页", example = "1", notes = "页码从0开始")
    private int page;

    @ApiModelProperty(value = "每页大小", example = "10", notes = "如果小于等于0，代表不分页，返回所有")
    private int size;

    @ApiModelProperty(value = "排序方式", example = "asc", allowableValues = "asc,desc")
    private String sort;

    @ApiModelProperty(value = "排序字段", example = "id", notes = "如果该字段为空，代表不排序，或者按照系统默认的字段排序")
    private String order;


    public Pagination() {
    }

    /**
     * 转换为PageRequest
     */
    public Pageable toPageable() {
        // Normalises the fields in place, so later getters return the adjusted values: page -3
        // becomes 0, and size 0 becomes Integer.MAX_VALUE, meaning everything on one page.
        page = page >= 0 ? page : 0;
        size = size <= 0 ? Integer.MAX_VALUE : size;

        if (size > 0) {
            if (this.order == null || this.order.trim().equals("")) {
                return PageRequest.of(page, size, Sort.unsorted());
            }
            // The direction is ascending only for "asc" in any letter case; null or any other
            // text, including "desc", sorts descending.
            return PageRequest.of(page, size, "asc".equalsIgnoreCase(this.sort) ? Sort.Direction.ASC : Sort.Direction.DESC, this.order);
        } else {
            return Pageable.unpaged();
        }
    }

    /**
     * The same request as a MyBatis-Plus page, which counts pages from 1; the order property
     * names its column in snake case.
     */
    public <T> Page<T> toPage() {
        Pageable pageable = toPageable();
        // Spring pages start at 0 and MyBatis-Plus pages at 1, so page 2 here becomes current page
        // 3.
        Page<T> result = new Page<>(pageable.getPageNumber() + 1L, pageable.getPageSize());
        pageable.getSort().forEach(o -> {
            // Converts each sort property from camel case to a column name, e.g. createTime to
            // create_time.
            String column = StringUtils.camelToUnderline(o.getProperty());
            result.addOrder(o.isAscending() ? OrderItem.asc(column) : OrderItem.desc(column));
        });
        return result;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

}
