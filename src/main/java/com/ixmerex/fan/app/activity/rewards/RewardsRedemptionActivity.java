/*
 * Runs a two-step redemption for one prize: a confirm screen, then a success screen, each shown in
 * the content area. status chooses the step. swapFragments puts in the fragment for that step with
 * the prize id from the REWARDS_PRIZE_ID extra, and gotoFinish moves to the success step. canceled
 * and redeemed end the activity with RESULT_CANCELED or RESULT_OK and a boolean result extra that
 * the caller can act on. Location updates and geofencing are tied to resume and pause.
 */
package com.ixmerex.fan.app.activity.rewards;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.fragment.rewards.RewardsRedemptionConfirmFragment;
import com.ixmerex.fan.app.fragment.rewards.RewardsRedemptionSuccessFragment;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class RewardsRedemptionActivity extends AppCompatActivity {
    /**
     * Extra key used both for the incoming intent and for the arguments of each step's fragment.
     */
    public static final String REWARDS_PRIZE_ID = "rewards_prize_id";

    /**
     * Only these two values are ever set; any other would make swapFragments add nothing.
     */
    private static final int STATUS_CONFIRM = 0;
    private static final int STATUS_FINISHED = 1;

    /**
     * Either STATUS_CONFIRM or STATUS_FINISHED. It is saved, so a recreated activity stays on the
     * step it was on.
     */
    private int status;

    /**
     * Prize id from the starting intent; null if the extra is missing, and passed on to every
     * step's fragment.
     */
    private String itemId;

    @Nullable @BindView(R.id.toolbar) FanxToolbar toolbar;
    @Nullable @BindView(R.id.toolbar_right_text) RobotoTextView toolbarRightText;

    /**
     * A new fragment instance is built on every call, so entering a step again gives it a fresh
     * screen.
     */
    private void swapFragments() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment newFragment = null;
        if (status == STATUS_CONFIRM) {
            newFragment = RewardsRedemptionConfirmFragment.newInstance();
        } else if (status == STATUS_FINISHED) {
            newFragment = RewardsRedemptionSuccessFragment.newInstance();
        }
        if (newFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putString(REWARDS_PRIZE_ID, itemId);
            newFragment.setArguments(bundle);
            fm.beginTransaction().replace(R.id.content, newFragment).commit();
        }
    }

    /**
     * Reports a false result with RESULT_CANCELED and closes; the caller receives it under the
     * request code it used.
     */
    public void canceled() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("result", false);
        setResult(RESULT_CANCELED, resultIntent);
        finish();
    }

    /**
     * The current step is not checked, so calling this twice puts in a new success fragment again.
     */
    public void gotoFinish() {
        status = STATUS_FINISHED;
        swapFragments();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_fragment_view);
        ButterKnife.bind(this);
        // A new screen starts at the confirm step; a recreated one keeps its saved step.
        status = savedInstanceState == null ? STATUS_CONFIRM : savedInstanceState.getInt("status", STATUS_CONFIRM);
        Intent intent = getIntent();
        itemId = intent.getStringExtra(REWARDS_PRIZE_ID);
        if (null != toolbar) {
            setSupportActionBar(toolbar);
            toolbar.setBackgroundColor(getResources().getColor(R.color.fanx_background_lightest));
            if (null != toolbarRightText) {
                toolbarRightText.setVisibility(View.GONE);
            }
            Drawable backArrow = getDrawable(R.drawable.ic_close);
            backArrow.setTint(getResources().getColor(R.color.fanx_dark_blue));
            toolbar.setNavigationIcon(backArrow);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            toolbar.init();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.fanx_phantom_white));
        }
        // Runs on every create, including after recreation, so a new fragment for the saved step
        // replaces whatever was restored in the content area.
        swapFragments();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate, or a recreated screen falls back to the
        // confirm step.
        outState.putInt("status", status);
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
        ((MainApplication)getApplication()).startLocationUpdates();
        ((MainApplication)getApplication()).startGeofencing();
        if (toolbar != null) {
            toolbar.setMediaPlayerButtonState();
        }
    }

    /**
     * Sends RESULT_OK with result true; a RewardsPrizeDetailActivity that started this screen
     * under REDEEM_PRIZE then finishes as well.
     */
    public void redeemed() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("result", true);
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
