/*
 * Checks the record queries of the SMS service against rows written straight through the mapper,
 * with no sending involved. Before each test four records are inserted under the test's own system
 * id, spread over two tenants, two users, two business ids, two statuses and four consecutive
 * days, so each filter case below can be traced to specific rows. The count helper runs a list
 * method with a search already bound to that system id and returns the total element count rather
 * than the size of one page.
 */
package com.meltera.idp.notify.sms;

import static org.assertj.core.api.Assertions.assertThat;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.DtoCollection;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.MsgRecordDto;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.MsgRecordSearchDto;
import com.meltera.idp.notify.sms.entity.SmsMsgRecord;
import com.meltera.idp.notify.sms.infrastructure.mapper.SmsMsgRecordMapper;
import com.meltera.idp.notify.sms.service.impl.LocalNotifySmsService;

import java.sql.Timestamp;
import java.util.function.Function;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class RecordServiceTest extends SmsContextTest {

    @Autowired
    private LocalNotifySmsService service;

    @Autowired
    private SmsMsgRecordMapper mapper;

    /**
     * Id of the first row inserted for the current test; JUnit builds a new instance for each test
     * method, so it starts at 0 every time and the first insert sets it.
     */
    private long firstId;

    private void insert(String tenantId, String user, String recipient, String businessId, long status, String day) {
        SmsMsgRecord record = new SmsMsgRecord();
        record.setSystemId(systemId);
        record.setTenantId(tenantId);
        record.setUserUniqueId(user);
        record.setUserDisplayName("name-" + user);
        record.setRecipient(recipient);
        record.setBusinessId(businessId);
        record.setContent("内容");
        record.setStatus(status);
        record.setCreateTime(Timestamp.valueOf(day));
        mapper.insert(record);
        // Keeps only the first id, which relies on mapper.insert writing the generated non-zero id
        // back into the entity; later inserts leave it unchanged.
        firstId = firstId == 0 ? record.getId() : firstId;
    }

    @BeforeEach
    void records() {
        insert("t1", "u1", "13800000001", "login", 1, "2020-01-01 00:00:00");
        insert("t1", "u1", "13800000002", "reset", 2, "2020-01-02 12:00:00");
        insert("t1", "u2", "13800000003", "login", 1, "2020-01-03 23:59:59");
        insert("t2", "u1", "13800000004", "login", 1, "2020-01-04 00:00:00");
    }

    private long count(Function<MsgRecordSearchDto, ApiResult> list, Function<MsgRecordSearchDto, MsgRecordSearchDto> filter) {
        MsgRecordSearchDto search = new MsgRecordSearchDto();
        // Binding the system id keeps rows written by other tests in the shared in-memory database
        // out of the counts.
        search.setSystemId(systemId);
        ApiResult result = list.apply(filter.apply(search));
        // A non-zero status fails the test with the service's message as its description.
        assertThat(result.getStatus()).as(result.getMessage()).isZero();
        return ((DtoCollection<?>) result.getData()).getTotalElements();
    }

    private static MsgRecordSearchDto tenant(MsgRecordSearchDto s, String tenantId) {
        s.setTenantId(tenantId);
        return s;
    }

    @Test
    void lookupRecord() {
        MsgRecordDto dto = (MsgRecordDto) service.lookupRecord(firstId).getData();
        assertThat(dto.getRecipient()).isEqualTo("13800000001");
        assertThat(dto.getContent()).isEqualTo("内容");
        // An id with no record gives status 13150 instead of data.
        assertThat(service.lookupRecord(-1).getStatus()).isEqualTo(13150);
    }

    @Test
    void systemAndTenantFilters() {
        // Traced against the four rows: no filter gives 4, tenant t1 gives rows 1 to 3, and t1
        // plus user u1 gives rows 1 and 2.
        assertThat(count(service::listSystemRecords, s -> s)).isEqualTo(4);
        assertThat(count(service::listSystemRecords, s -> tenant(s, "t1"))).isEqualTo(3);
        assertThat(count(service::listTenantRecords, s -> {
            s.setUserUniqueId("u1");
            return tenant(s, "t1");
        })).isEqualTo(2);
        assertThat(count(service::listSystemRecords, s -> {
            s.setUserDisplayName("name-u2");
            return s;
        })).isEqualTo(1);
        assertThat(count(service::listSystemRecords, s -> {
            s.setRecipient("13800000004");
            return s;
        })).isEqualTo(1);
        // Business id login matches rows 1, 3 and 4, and status 2 only row 2.
        assertThat(count(service::listSystemRecords, s -> {
            s.setBusinessId("login");
            return s;
        })).isEqualTo(3);
        assertThat(count(service::listSystemRecords, s -> {
            s.setStatus(2);
            return s;
        })).isEqualTo(1);
        // both end days are included in full
        assertThat(count(service::listSystemRecords, s -> {
            // Day 2 at noon and day 3 at 23:59:59 match; day 1 and day 4, both at midnight, fall
            // outside.
            s.setBeginDate("2020-01-02");
            s.setFinalDate("2020-01-03");
            return s;
        })).isEqualTo(2);
        // A tenant listing with neither system nor tenant id is refused with status 13901.
        assertThat(service.listTenantRecords(new MsgRecordSearchDto()).getStatus()).isEqualTo(13901);
    }

    @Test
    void userRecordsArePinnedToTenantAndUser() {
        // The recipient set here matches no row, yet the count is still the two t1/u1 rows, so the
        // user listing keeps only the tenant and user filters.
        assertThat(count(service::listUserRecords, s -> {
            s.setUserUniqueId("u1");
            s.setRecipient("ignored for end users");
            return tenant(s, "t1");
        })).isEqualTo(2);
        MsgRecordSearchDto noUser = tenant(new MsgRecordSearchDto(), "t1");
        noUser.setSystemId(systemId);
        // Without a user id the user listing is refused even with system and tenant set.
        assertThat(service.listUserRecords(noUser).getStatus()).isEqualTo(13901);
    }

    @Test
    void pagesAndTotals() {
        MsgRecordSearchDto search = new MsgRecordSearchDto();
        search.setSystemId(systemId);
        // Pages count from zero: with 4 rows and size 3, page 1 is the second page and holds one
        // row.
        search.setSize(3);
        search.setPage(1);
        search.setOrder("recipient");
        DtoCollection<?> page = (DtoCollection<?>) service.listSystemRecords(search).getData();
        assertThat(page.getTotalElements()).isEqualTo(4);
        assertThat(page.getTotalPages()).isEqualTo(2);
        // Ordered by recipient with no sort given, the last page holds the smallest number, so the
        // default direction is descending and page 0 holds 0004, 0003 and 0002.
        assertThat(page.getContent()).extracting("recipient").containsExactly("13800000001");
    }
}
