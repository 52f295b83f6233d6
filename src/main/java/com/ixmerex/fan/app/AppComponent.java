package com.ixmerex.fan.app;

import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.activity.HomeActivity;
import com.ixmerex.fan.app.activity.LoadingActivity;
import com.ixmerex.fan.app.activity.ar.ArActivity;

/**
 * The injection component (written by hand): fills the @Inject fields of the activities.
 */
public interface AppComponent {

    void inject(BaseActivity activity);

    void inject(HomeActivity activity);

    void inject(ArActivity activity);

    void inject(LoadingActivity activity);
}
