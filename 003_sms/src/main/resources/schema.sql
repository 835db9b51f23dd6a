CREATE TABLE IF NOT EXISTS sms_engine (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time TIMESTAMP NULL,
    updated_time TIMESTAMP NULL,
    system_id VARCHAR(40) NOT NULL,
    tenant_id VARCHAR(64) NOT NULL,
    name VARCHAR(64) NOT NULL,
    description VARCHAR(255),
    enabled BOOLEAN NOT NULL,
    engine_type VARCHAR(40) NOT NULL,
    engine_json_config BLOB NOT NULL,
    UNIQUE KEY system_tenant_index (system_id, tenant_id),
    KEY engine_name_index (name)
);

CREATE TABLE IF NOT EXISTS sms_msg_template (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time TIMESTAMP NULL,
    updated_time TIMESTAMP NULL,
    system_id VARCHAR(40) NOT NULL,
    tenant_id VARCHAR(64) NOT NULL,
    name VARCHAR(255) NOT NULL,
    description VARCHAR(255),
    enabled BOOLEAN NOT NULL,
    subject VARCHAR(255),
    content BLOB NOT NULL,
    business_id VARCHAR(40) NOT NULL,
    mime_type VARCHAR(255),
    external_id VARCHAR(255),
    internation_id VARCHAR(255),
    UNIQUE KEY system_tenant_business_index (system_id, tenant_id, business_id),
    KEY template_name_index (name)
);

CREATE TABLE IF NOT EXISTS sms_record (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time TIMESTAMP NULL,
    updated_time TIMESTAMP NULL,
    system_id VARCHAR(40) NOT NULL,
    tenant_id VARCHAR(64) NOT NULL,
    template_id BIGINT NOT NULL,
    business_id VARCHAR(40),
    user_unique_id VARCHAR(64),
    user_display_name VARCHAR(128),
    recipient VARCHAR(255) NOT NULL,
    subject VARCHAR(255),
    content TEXT,
    mime_type VARCHAR(255),
    status BIGINT NOT NULL,
    KEY system_tenant_template (system_id, tenant_id, template_id),
    KEY system_tenant_business (system_id, tenant_id, business_id),
    KEY system_tenant_user_uuid_index (user_unique_id),
    KEY system_tenant_recipient_index (recipient)
);

CREATE TABLE IF NOT EXISTS sms_send_config (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time TIMESTAMP NULL,
    updated_time TIMESTAMP NULL,
    system_id VARCHAR(40) NOT NULL,
    tenant_id VARCHAR(64) NOT NULL,
    msg_send_enable BOOLEAN NOT NULL,
    KEY system_tenant_index (system_id, tenant_id)
);
