/*
 * Serves as the SMS gateway form. It adds nothing to DynamicMsgEngineFormDto except the nested
 * item type that the engine type listing returns. Each item describes one engine type and is
 * immutable once built.
 */
package com.meltera.idp.notify.sms.infrastructure.dto.engine;

import com.meltera.idp.notify.commons.infrastructure.dto.engine.DynamicMsgEngineFormDto;

/**
 * Form of an SMS gateway.
 */
public class SmsMsgEngineFormDto extends DynamicMsgEngineFormDto {

    /**
     * One SMS engine type: its key (minorType), display name and Base64 logo.
     */
    public static class SmsMsgEngineFormTypeItemDto {

        /**
         * The engine type's minorType, such as SMS_253, which is the value the engine service
         * calls accept as a type.
         */
        private final String key;

        private final String displayName;

        private final String base64Logo;

        public SmsMsgEngineFormTypeItemDto(String key, String displayName, String base64Logo) {
            this.key = key;
            this.displayName = displayName;
            this.base64Logo = base64Logo;
        }

        public String getKey() {
            return key;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getBase64Logo() {
            return base64Logo;
        }
    }
}
