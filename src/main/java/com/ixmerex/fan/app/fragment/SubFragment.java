package com.ixmerex.fan.app.fragment;

/**
 * Marks a fragment nested in another one, which sets up the toolbar and title instead.
 */
public interface SubFragment {
}
