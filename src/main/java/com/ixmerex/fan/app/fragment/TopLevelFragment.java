package com.ixmerex.fan.app.fragment;

/**
 * Marks a fragment that owns the activity's options menu.
 */
public interface TopLevelFragment {
}
