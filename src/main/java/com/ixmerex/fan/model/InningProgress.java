package com.ixmerex.fan.model;

import com.ixmerex.fan.app.R;

/**
 * Progress within a baseball/softball inning, as the server names it.
 */
public enum InningProgress {
    TOP("Top", R.drawable.ic_inning_top),
    BOTTOM("Bottom", R.drawable.ic_inning_bottom),
    MIDDLE("Middle", 0),
    END("End", 0);

    private final String value;
    private final int icon;

    InningProgress(String value, int icon) {
        this.value = value;
        this.icon = icon;
    }

    /** The progress whose name matches, ignoring case; null for null or an unknown value. */
    public static InningProgress getValue(String serverValue) {
        if (serverValue != null) {
            for (InningProgress progress : values()) {
                if (progress.name().equalsIgnoreCase(serverValue.trim())) {
                    return progress;
                }
            }
        }
        return null;
    }

    /** Display text, e.g. "Middle" in "Middle 5th". */
    public String getValue() {
        return value;
    }

    public int getIcon() {
        return icon;
    }
}
