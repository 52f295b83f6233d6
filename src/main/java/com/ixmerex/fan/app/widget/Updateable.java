package com.ixmerex.fan.app.widget;

import android.content.BroadcastReceiver;

/**
 * A screen that refreshes itself when a data update is broadcast.
 */
public interface Updateable {
    BroadcastReceiver getUpdateReceiver();
}
