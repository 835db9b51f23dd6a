/*
 * Empty marker interface; it declares no members to implement.
 */
package com.meltera.idp.notify.commons.infrastructure;

public interface Result {

}
