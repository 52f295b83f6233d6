/*
 * Read contract for stored models that carry a sport string, such as Team.
 */
package com.ixmerex.fan.model.realm;

public interface Sport {

    String getSport();
}
