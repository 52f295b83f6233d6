package com.ixmerex.fan.app.model;

/**
 * Kind of entity a list filter selects.
 */
public enum FilterType {
    ARENA, TEAM, PLACE
}
