package com.meltera.idp.notify.commons.infrastructure.dto.engine;

import com.meltera.idp.notify.commons.infrastructure.Params;

/**
 * Parameters of the engine type list, which takes no filter.
 */
public class MsgEngineSearchDto implements Params {
}
