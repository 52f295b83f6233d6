/*
 * Opens a map place's content page for a result and closes it with a fade-out and a downward
 * slide.
 */
package com.ixmerex.fan.app.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.model.AppContext;

import org.parceler.Parcels;

public class MapPlaceDetailActivity extends ContentActivity {
  public static void launch(final Activity activity, final AppContext appContext) {
    Intent intent = new Intent(activity, MapPlaceDetailActivity.class);
    // This is the same key string as MainActivity.APP_CONTEXT, and request code 0 is what the
    // caller's result callback receives.
    intent.putExtra("appContext", Parcels.wrap(appContext));
    ActivityCompat.startActivityForResult(activity, intent, 0, null);
  }

  @Override
  protected void finishTransition() {
    finish();
    overridePendingTransition(R.anim.fade_out, R.anim.slide_down);
  }
}
