/*
 * Default record builder: it supplies a plain MsgRecordDto and relies on the inherited bind for
 * every field.
 */
package com.meltera.idp.notify.infrastructure.builder;

import com.meltera.idp.notify.commons.infrastructure.dto.msg.MsgRecordDto;
import com.meltera.idp.notify.domain.MsgRecord;

public class MsgRecordDtoBuilderDefaultImpl<D extends MsgRecord> extends MsgRecordDtoBuilder<MsgRecordDto, D> {

    @Override
    public MsgRecordDto newDomainDto() {
        return new MsgRecordDto();
    }

}
