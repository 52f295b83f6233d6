/*
 * Opens a detail screen with the same intent as the event detail page: the context is parcelled
 * under "appContext" and launched with FLAG_ACTIVITY_CLEAR_TOP. All other behaviour comes from
 * MainActivity. Its own code adds only the injection hook and the back transition.
 */
package com.ixmerex.fan.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.model.AppContext;

import timber.log.Timber;

import org.parceler.Parcels;

public class EventSliceDetailActivity extends MainActivity {


    /**
     * Logs the call at verbose level through Timber, then starts the screen with the left_in enter
     * slide.
     */
    public static void launch(Activity activity, AppContext appContext) {
        Timber.v("static void launch( ... ) called");
        Intent intent = new Intent(activity, EventSliceDetailActivity.class);
        intent.putExtra("appContext", Parcels.wrap(appContext));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ContextCompat.startActivity(activity, intent, null);
        activity.overridePendingTransition(R.anim.left_in, 0);
    }

    @Override
    protected void injectDependencies() {
        MainApplication.component().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    //to handle back button functionality
    @Override
    protected void finishTransition() {
        // Back plays right_in for the screen below and right_out for this one.
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }


}
