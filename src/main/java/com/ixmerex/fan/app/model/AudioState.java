package com.ixmerex.fan.app.model;

/**
 * Where a broadcast stands relative to now.
 */
public enum AudioState {
    Upcoming, Today, Live, Past
}
