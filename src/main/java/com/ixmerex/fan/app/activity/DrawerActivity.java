/*
 * Base for full-screen panels that slide up over the caller and slide down when closed. launch
 * starts a subclass with optional extras and the slide-up animation. Back, from the key or the
 * toolbar's navigation icon, finishes directly instead of popping fragments as BaseActivity does.
 * setupToolbar restyles the toolbar with a close icon, the text colour of the toolbar text style
 * and the string from title().
 */
package com.ixmerex.fan.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixmerex.fan.app.R;

public abstract class DrawerActivity extends BaseActivity {

    /**
     * String resource id that setupToolbar turns into the toolbar title.
     */
    protected abstract int title();

    public static <T extends DrawerActivity> void launch(Activity parent, Class<T> cls) {
        launch(parent, cls, null);
    }

    public static <T extends DrawerActivity> void launch(Activity parent, Class<T> cls,
                                                         Bundle extras) {
        Intent intent = new Intent(parent, cls);
        // Null extras are skipped, so launch(parent, cls) starts the activity with a bare intent.
        if (extras != null) {
            intent.putExtras(extras);
        }
        ContextCompat.startActivity(parent, intent, null);
        // Only an entering animation is set; 0 gives the parent no exit animation.
        parent.overridePendingTransition(R.anim.slide_in_up, 0);
    }

    @Override
    public void onBackPressed() {
        // Closes regardless of the fragment back stack, sliding down to match the slide-up used by
        // launch.
        finish();
        overridePendingTransition(0, R.anim.slide_down_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set after super.onCreate, where the toolbar gets bound.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        setupToolbar();
    }

    protected void setupToolbar() {
        if (toolbar != null) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.primary));

            Drawable navIcon = getDrawable(R.drawable.ic_drawer_closemap);
            navIcon.setTint(getResources().getColor(R.color.accent));
            toolbar.setNavigationIcon(navIcon);

            toolbar.setNavigationContentDescription(R.string.drawer_content_description);

            int[] textColorAttr = new int[]{android.R.attr.textColor};
            int indexOfAttrTextColor = 0;

            TypedArray ta = getApplicationContext().obtainStyledAttributes(R.style.ToolbarTextAppearance, textColorAttr);
            // Falls back to opaque white when the style has no textColor.
            int textColor = ta.getColor(indexOfAttrTextColor, Color.WHITE);
            ta.recycle();

            toolbar.setTitleTextColor(textColor);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.panda_dark));
        }

        if (getSupportActionBar() != null) {
            // The Up affordance is turned off; the close icon set above handles navigation.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        // BaseActivity's setTitle updates both the toolbar and the activity title.
        setTitle(getString(title()));
    }
}
