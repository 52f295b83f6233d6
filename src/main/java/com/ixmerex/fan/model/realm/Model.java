/*
 * Read contract for stored content that has an id and a name, implemented by Place and Team.
 */
package com.ixmerex.fan.model.realm;

public interface Model {

    String getId();

    String getName();
}
