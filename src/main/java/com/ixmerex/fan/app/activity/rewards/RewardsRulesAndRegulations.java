/*
 * Shows the rewards rules and regulations on a single-fragment screen with a titled toolbar that
 * has a close icon. onCreate styles the optional toolbar and the status bar. onResume puts in the
 * rules fragment and starts the application's location updates and geofencing, and onPause stops
 * them again.
 */
package com.ixmerex.fan.app.activity.rewards;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.fragment.rewards.RewardsRulesAndRegulationsFragment;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class RewardsRulesAndRegulations extends AppCompatActivity {

    /**
     * Both views are optional and stay null when the layout lacks them, so each use is guarded.
     */
    @Nullable @BindView(R.id.toolbar) FanxToolbar toolbar;
    @Nullable @BindView(R.id.toolbar_right_text) RobotoTextView toolbarRightText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_fragment_view);
        // Binding must follow setContentView, since it looks the views up in the layout just set.
        ButterKnife.bind(this);
        if (null != toolbar) {
            setSupportActionBar(toolbar);
            toolbar.setBackgroundColor(getResources().getColor(R.color.fanx_background_lightest));
            // getSupportActionBar is not null here, because setSupportActionBar was just called
            // with the toolbar.
            getSupportActionBar().setTitle(R.string.title_rewards_rules_and_regulations);
            if (null != toolbarRightText) {
                toolbarRightText.setVisibility(View.GONE);
            }
            // A tinted close icon takes the place of the back arrow; tapping it acts like the
            // system back key.
            Drawable backArrow = getDrawable(R.drawable.ic_close);
            backArrow.setTint(getResources().getColor(R.color.fanx_dark_blue));
            toolbar.setNavigationIcon(backArrow);
            // Spaces the title 16dp from the start of the toolbar.
            toolbar.setTitleMarginStart(getResources().getDimensionPixelSize(R.dimen.margin_16dp));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            toolbar.init();
        }
        // setStatusBarColor exists only from API 21 (Lollipop), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.fanx_phantom_white));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((MainApplication)getApplication()).stopLocationUpdates();
        ((MainApplication)getApplication()).stopGeofencing();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fragment is added on resume, not on create, so each return to this screen replaces
        // it with a new instance and the rules view starts over.
        FragmentManager fm = getSupportFragmentManager();
        RewardsRulesAndRegulationsFragment detailFragment = RewardsRulesAndRegulationsFragment.newInstance();
        fm.beginTransaction().replace(R.id.content, detailFragment).commit();
        ((MainApplication)getApplication()).startLocationUpdates();
        ((MainApplication)getApplication()).startGeofencing();
        // The toolbar is optional, so its media button state is refreshed only when it exists.
        if (toolbar != null) {
            toolbar.setMediaPlayerButtonState();
        }
    }
}
