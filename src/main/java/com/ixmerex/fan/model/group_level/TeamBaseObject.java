package com.ixmerex.fan.model.group_level;

/**
 * An entry of the teams list: a single team or a group of teams.
 */
public interface TeamBaseObject {

    boolean isGroup();
}
