package com.ixmerex.fan.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

/**
 * Spoken announcements for screen reader users.
 */
public final class AccessibilityUtils {

    private AccessibilityUtils() {
    }

    /**
     * Announces the text when a screen reader is on; empty text is not announced.
     */
    public static void doAnnoucement(Context context, String text) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager == null || !manager.isEnabled() || TextUtils.isEmpty(text)) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.setClassName(AccessibilityUtils.class.getName());
        event.setPackageName(context.getPackageName());
        event.getText().add(text);
        manager.sendAccessibilityEvent(event);
    }
}
