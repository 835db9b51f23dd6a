/*
 * Holds the name, description and enabled flag that a gateway form submits. Unlike MsgEngineDto it
 * declares no system or tenant field of its own, and because enabled is a primitive boolean, a
 * form that omits it yields false.
 */
package com.meltera.idp.notify.commons.infrastructure.dto.engine;

import com.meltera.idp.notify.commons.infrastructure.dto.TenantSupportFormDto;

/**
 * Form fields of a message gateway shared by every engine type.
 */
public class MsgEngineFormDto extends TenantSupportFormDto {

    private String name;
    private String description;
    private boolean enabled;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
