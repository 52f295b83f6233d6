package com.ixmerex.fan.service;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import timber.log.Timber;

/**
 * The push tags of this installation (notification and location choices). The push service itself
 * cannot be reached, so the tags are kept locally, in their own preferences file.
 */
public class MobileService {

    private static final String TAGS_FILE = "push_tags";

    private final SharedPreferences tags;

    public MobileService(Context context) {
        tags = context.getSharedPreferences(TAGS_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Replaces the registered tags with these.
     */
    public void registerTags(Map<String, String> newTags) {
        SharedPreferences.Editor editor = tags.edit().clear();
        for (Map.Entry<String, String> tag : newTags.entrySet()) {
            editor.putString(tag.getKey(), tag.getValue());
        }
        editor.apply();
        Timber.i("Push tags registered: %s", newTags);
    }
}
