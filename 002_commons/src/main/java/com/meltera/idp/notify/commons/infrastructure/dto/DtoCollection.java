/*
 * One page of DTOs filled through add, with the search-wide element and page counts set
 * separately; being a Result, it can be returned wherever one is expected.
 */
package com.meltera.idp.notify.commons.infrastructure.dto;

import com.meltera.idp.notify.commons.infrastructure.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of DTOs with the totals of the whole search.
 */
public class DtoCollection<T> implements Result {

    private final List<T> content = new ArrayList<>();

    private long totalElements;

    private long totalPages;

    public void add(T dto) {
        content.add(dto);
    }

    /**
     * Returns the live list, so changes made by callers show up in this page.
     */
    public List<T> getContent() {
        return content;
    }

    public long getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(long totalElements) {
        this.totalElements = totalElements;
    }

    public long getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(long totalPages) {
        this.totalPages = totalPages;
    }
}
