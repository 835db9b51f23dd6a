/*
 * Checks how Pagination turns page, size, sort and order into a Spring Pageable and a MyBatis-Plus
 * Page. In these fields sort holds the direction and order holds the property name.
 */
package com.meltera.idp.notify.commons.infrastructure;

import static org.assertj.core.api.Assertions.assertThat;

import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import org.junit.jupiter.api.Test;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

class PaginationTest {

    /**
     * Builds a Pagination with sort as direction and order as field name, which is how each test
     * below passes them.
     */
    private static Pagination p(int page, int size, String sort, String order) {
        Pagination p = new Pagination();
        p.setPage(page);
        p.setSize(size);
        p.setSort(sort);
        p.setOrder(order);
        return p;
    }

    @Test
    void negativePageBecomesZero() {
        // A page of -3 is clamped to 0 rather than rejected.
        assertThat(p(-3, 10, null, null).toPageable().getPageNumber()).isZero();
    }

    @Test
    void nonPositiveSizeMeansAllRows() {
        // A size of 0 means every row, so the page size becomes Integer.MAX_VALUE.
        assertThat(p(0, 0, null, null).toPageable().getPageSize()).isEqualTo(Integer.MAX_VALUE);
    }

    @Test
    void nullOrBlankOrderIsUnsorted() {
        // With no property name, or a blank one, nothing is sorted even though a direction is
        // given.
        assertThat(p(0, 10, "asc", null).toPageable().getSort().isUnsorted()).isTrue();
        assertThat(p(0, 10, "asc", " ").toPageable().getSort().isUnsorted()).isTrue();
    }

    @Test
    void ascInAnyCaseSortsAscending() {
        Pageable pageable = p(1, 10, "ASC", "id").toPageable();
        assertThat(pageable.getSort().getOrderFor("id").getDirection()).isEqualTo(Sort.Direction.ASC);
    }

    @Test
    void otherSortSortsDescending() {
        // Only asc, in any case, sorts ascending; any other text, here up, falls back to
        // descending.
        Pageable pageable = p(1, 10, "up", "id").toPageable();
        assertThat(pageable.getSort().getOrderFor("id").getDirection()).isEqualTo(Sort.Direction.DESC);
    }

    @Test
    void toPageCountsFromOneAndOrdersBySnakeCaseColumn() {
        // Pageable counts pages from 0 but Page counts from 1, so page 2 becomes current 3, and
        // the property createTime becomes the column create_time.
        Page<Object> page = p(2, 5, "asc", "createTime").toPage();
        assertThat(page.getCurrent()).isEqualTo(3);
        assertThat(page.getSize()).isEqualTo(5);
        assertThat(page.orders()).extracting(OrderItem::getColumn, OrderItem::isAsc)
                .containsExactly(org.assertj.core.groups.Tuple.tuple("create_time", true));
    }

    @Test
    void toPageKeepsDescendingOrder() {
        assertThat(p(0, 5, "desc", "id").<Object>toPage().orders()).extracting(OrderItem::isAsc).containsExactly(false);
    }
}
