/*
 * Opens the search results screen, a MainActivity subclass, with an AppContext wrapped by Parceler
 * under the "appContext" extra and a slide-up entry animation. Closing slides it down while the
 * screen beneath fades in.
 */
package com.ixmerex.fan.app.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.model.AppContext;

import org.parceler.Parcels;

public class SearchResultActivity extends MainActivity {

    public static void launch(Activity activity, AppContext appContext) {
        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra("appContext", Parcels.wrap(appContext));
        // CLEAR_TOP reuses an instance already in the task and drops the activities above it
        // instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ContextCompat.startActivity(activity, intent, null);
        activity.overridePendingTransition(R.anim.slide_in_up, 0);
    }

    @Override
    protected void finishTransition() {
        finish();
        overridePendingTransition(R.anim.fade_in,
                R.anim.slide_down_out);
    }

    @Override
    protected void injectDependencies() {
        MainApplication.component().inject(this);
    }
}
