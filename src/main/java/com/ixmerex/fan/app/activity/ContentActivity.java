/*
 * A MainActivity whose dependency-injection hook injects this activity through the application
 * component.
 */
package com.ixmerex.fan.app.activity;

import com.ixmerex.fan.app.MainApplication;

public class ContentActivity extends MainActivity {

    @Override
    protected void injectDependencies() {
        MainApplication.component().inject(this);
    }
}
