package com.meltera.idp.notify.sms;

import java.util.UUID;

import org.springframework.boot.test.context.SpringBootTest;

/**
 * Base of the tests through the started context, on an in-memory H2 database in MySQL mode built
 * by the program's own schema.sql. Each test works in a system of its own.
 */
@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:sms;MODE=MySQL;DATABASE_TO_LOWER=TRUE;DB_CLOSE_DELAY=-1")
public abstract class SmsContextTest {

    protected final String systemId = UUID.randomUUID().toString().substring(0, 30);
}
