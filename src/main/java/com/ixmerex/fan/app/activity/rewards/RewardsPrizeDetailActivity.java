/*
 * Hosts the detail screen for one rewards prize and starts its redemption. onCreate reads the
 * item_id extra, styles the optional toolbar and status bar, and puts a detail fragment in the
 * content area with that id as its argument. startRedeemActivity opens RewardsRedemptionActivity
 * for a result under REDEEM_PRIZE, and onActivityResult closes this screen when that result is
 * RESULT_OK. The application's location updates and geofencing are started on resume and stopped
 * on pause.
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
import com.ixmerex.fan.app.fragment.rewards.RewardsPrizeDetailFragment;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.model.rewards.RewardsInventory;

public class RewardsPrizeDetailActivity extends AppCompatActivity {
    /**
     * Prize id from the starting intent's item_id extra; it is null when the extra is missing and
     * is passed on unchanged.
     */
    private String itemId;

    /**
     * Both views are optional: they stay null when the layout lacks them, so each use is guarded.
     */
    @Nullable @BindView(R.id.toolbar) FanxToolbar toolbar;
    @Nullable @BindView(R.id.toolbar_right_text) RobotoTextView toolbarRightText;

    /**
     * Request code for the redemption screen; onActivityResult matches on it.
     */
    public static final int REDEEM_PRIZE = 1;

    /**
     * Passes the id under the same item_id key the intent used.
     */
    private void addDetailFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment detailFragment = RewardsPrizeDetailFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        detailFragment.setArguments(bundle);
        fm.beginTransaction().replace(R.id.content, detailFragment).commit();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case (REDEEM_PRIZE): {
                // A canceled redemption leaves the detail screen open; only RESULT_OK closes it.
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            }
            default:
                // Other request codes go to the superclass.
                super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_fragment_view);
        // Binding must follow setContentView, since it looks the views up in the layout just set.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        itemId = intent.getStringExtra("item_id");
        if (null != toolbar) {
            setSupportActionBar(toolbar);
            toolbar.setBackgroundColor(getResources().getColor(R.color.fanx_background_lightest));
            if (null != toolbarRightText) {
                toolbarRightText.setVisibility(View.GONE);
            }
            // A tinted close icon takes the place of the back arrow; tapping it acts like the
            // system back key.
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
        // setStatusBarColor exists only from API 21 (Lollipop), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.fanx_phantom_white));
        }

        // Runs last, so itemId has already been read when the fragment's arguments are built.
        addDetailFragment();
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
        // The toolbar is optional, so its media button state is refreshed only when it exists.
        if (toolbar != null) {
           toolbar.setMediaPlayerButtonState();
        }
    }

    public void startRedeemActivity(RewardsInventory rewardsInventory) {
        Intent intent = new Intent(this, RewardsRedemptionActivity.class);
        // rewardsInventory must not be null; its id becomes the REWARDS_PRIZE_ID extra the
        // redemption screen reads.
        intent.putExtra(RewardsRedemptionActivity.REWARDS_PRIZE_ID, rewardsInventory.getId());
        startActivityForResult(intent, REDEEM_PRIZE);
    }

}
