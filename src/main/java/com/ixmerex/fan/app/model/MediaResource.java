package com.ixmerex.fan.app.model;

/**
 * Something the media player plays.
 */
public interface MediaResource {
    String getTitle();
}
