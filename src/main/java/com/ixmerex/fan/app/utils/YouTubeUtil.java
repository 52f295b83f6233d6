package com.ixmerex.fan.app.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the video id out of YouTube links.
 */
public final class YouTubeUtil {

    private static final Pattern VIDEO_URL = Pattern.compile(
            "^(?:https?://)?(?:www\\.|m\\.)?(?:youtu\\.be/|youtube(?:-nocookie)?\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/|shorts/|live/))"
                    + "([A-Za-z0-9_-]{11})(?:[?&#/].*)?$");

    private YouTubeUtil() {
    }

    /**
     * The 11-character id of a youtu.be or youtube.com video link (watch, embed, v, shorts, live);
     * null for anything else.
     */
    public static String getVideoId(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = VIDEO_URL.matcher(url.trim());
        return matcher.matches() ? matcher.group(1) : null;
    }
}
