/*
 * Marker interface with no members; Pagination implements it as request input.
 */
package com.meltera.idp.notify.commons.infrastructure;

public interface Params {

}
