package com.ixmerex.fan.app.activity;

/**
 * Content screen opened from a place push notification; LoadingActivity passes the "appContext"
 * extra, which MainActivity.handleIntent turns into the place's fragments.
 */
public class PushNotificationActivity extends ContentActivity {
}
