/*
 * Acts as the base SMS sender. Its two send methods return ApiResult.SUCCESS without sending
 * anything, so actual delivery depends on an override. saveRecords persists the outcome of a send
 * through recordMapper, which must be set beforehand. version has no setter and can only be read
 * through getVersion.
 */
package com.meltera.idp.notify.sms.infrastructure;

import static com.meltera.idp.notify.commons.NotifyCommonConstants.OPTION_KEY_OF_SEND_TEST_SMS;
import static com.meltera.idp.notify.commons.NotifyErrorCode.SUCCESS;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.MsgReceiver;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.MsgSendReq;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.RContentBasedMsgSendReq;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.TemplateBasedMsgSendReq;
import com.meltera.idp.notify.infrastructure.MsgSender;
import com.meltera.idp.notify.sms.entity.SmsMsgRecord;
import com.meltera.idp.notify.sms.entity.SmsMsgTemplate;
import com.meltera.idp.notify.sms.infrastructure.mapper.SmsMsgRecordMapper;

/**
 * 短信消息发送器。
 */
public class SmsMsgSender implements MsgSender<SmsMsgTemplate> {

    /**
     * No setter exists, so only subclasses or code in the same package can assign it; otherwise it
     * stays 0.
     */
    protected long version;

    @Override
    public ApiResult sendMsgByTemplate(TemplateBasedMsgSendReq req, String content, SmsMsgTemplate template) {
        return ApiResult.SUCCESS;
    }

    @Override
    public ApiResult sendMsgByRContent(RContentBasedMsgSendReq req) {
        return ApiResult.SUCCESS;
    }

    public long getVersion() {
        return version;
    }

    /**
     * Where the records of what was sent are written; the selector that builds a sender sets it.
     */
    protected SmsMsgRecordMapper recordMapper;

    public void setRecordMapper(SmsMsgRecordMapper recordMapper) {
        this.recordMapper = recordMapper;
    }

    /**
     * Writes one record per recipient, status 1 when the send succeeded and 2 when it failed. A
     * gateway test, marked by its option, writes none.
     */
    protected void saveRecords(MsgSendReq req, SmsMsgTemplate template, String subject, String content, String mimeType, ApiResult result) {
        // Boolean.TRUE.equals treats an absent or non-Boolean option as not a test, but
        // getOptions() itself must not return null.
        if (Boolean.TRUE.equals(req.getOptions().get(OPTION_KEY_OF_SEND_TEST_SMS))) {
            return;
        }
        MsgReceiver receiver = req.getReceiver();
        // getRecipients() must be non-null; an empty array writes no records at all.
        for (String recipient : receiver.getRecipients()) {
            SmsMsgRecord record = new SmsMsgRecord();
            record.setSystemId(req.getSystemId());
            record.setTenantId(req.getTenantId());
            // A null template leaves templateId and businessId unset on the record, while every
            // other field is still filled.
            if (template != null) {
                record.setTemplateId(template.getId());
                record.setBusinessId(template.getBusinessId());
            }
            record.setUserUniqueId(receiver.getUserUniqueId());
            record.setUserDisplayName(receiver.getUserDisplayName());
            record.setRecipient(recipient);
            record.setSubject(subject);
            record.setContent(content);
            record.setMimeType(mimeType);
            record.setStatus(result.getStatus() == SUCCESS ? 1 : 2);
            // Makes one save per recipient: three recipients mean three saveAndFlush calls, all
            // sharing the same subject, content and status.
            recordMapper.saveAndFlush(record);
        }
    }
}
