/*
 * Hosts the rewards flow and shows one of four fragments, chosen by a state code that is saved in
 * the default SharedPreferences under CURRENT_STATE. onCreate binds the views and styles the
 * toolbar. When account data exists, it forces the profile state, then reads the state through
 * getInitialState and shows the matching fragment. Fragments move the flow along with
 * gotoNextPhase and change the toolbar through the public setters. Location updates and geofencing
 * run only while the activity is resumed. A static SplashActivity reference is shared by all
 * instances and is cleared on stop and on destroy.
 */
package com.ixmerex.fan.app.activity.rewards;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.SplashActivity;
import com.ixmerex.fan.app.fragment.rewards.RewardsBaseFragment;
import com.ixmerex.fan.app.fragment.rewards.RewardsLoginFragment;
import com.ixmerex.fan.app.fragment.rewards.RewardsLoginPendingFragment;
import com.ixmerex.fan.app.fragment.rewards.RewardsLoginPendingRetryFragment;
import com.ixmerex.fan.app.fragment.rewards.RewardsProfileFragment;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class RewardsHomeActivity extends AppCompatActivity {
  public static final String ACTIVE_TAB = "active_tab";
  public static final String ACTIVE_TAB_HISTORY = "history";
  public static final String ACTIVE_TAB_LEADER_BOARD = "leaderboard";
  public static final String ACTIVE_TAB_PRIZES = "prizes";
  public static final String CURRENT_STATE = "current_state";
  private static final String EMAIL_ADDRESS = "email_address";
  public static final String GOTO_PROFILE = "goto_profile";
  /**
   * The state codes are 0, 1, 3 and 4, with no 2. Any other value leaves showFragmentForPhase
   * without a fragment to show.
   */
  public static final int STATE_LOGIN = 0;
  public static final int STATE_PENDING = 1;
  public static final int STATE_PENDING_RETRY = 4;
  public static final int STATE_PROFILE = 3;

  /**
   * Static, so it outlives any single activity instance; onStop and onDestroy both set it back to
   * null.
   */
  private static SplashActivity splash;

  @BindView(R.id.progress_bar)
  ProgressBar progressBar;
  /**
   * In-memory copy of the state. It usually matches the saved value, but setCurrentState without
   * account data changes only this copy.
   */
  protected int currentState;
  private SharedPreferences sharedPreferences;

  @Nullable
  @BindView(R.id.toolbar_right_text)
  RobotoTextView toolbarRightText;

  @Nullable
  @BindView(R.id.toolbar)
  FanxToolbar toolbar;

  @Nullable
  @BindView(R.id.toolbar_options)
  ImageView toolbarOptions;

  @Nullable
  @BindView(R.id.rewards_last_played_audio)
  ImageView mediaPlayerButton;

  /**
   * Taken from the GOTO_PROFILE intent extra, default false. It picks a back arrow instead of a
   * close icon for navigation.
   */
  protected boolean startOnProfile = false;

  public static SplashActivity getSplashActivity() {
    return splash;
  }

  public static void setSplashActivity(SplashActivity splashActivity) {
    RewardsHomeActivity.splash = splashActivity;
  }

  protected int getCurrentState() {
    // Returns STATE_LOGIN when no state has ever been saved.
    return sharedPreferences.getInt(CURRENT_STATE, STATE_LOGIN);
  }

  public String getEmailAddress() {
    // Returns an empty string when no email address has been saved.
    return sharedPreferences.getString(EMAIL_ADDRESS, "");
  }

  /**
   * Overridable hook for the starting state; here it simply returns the saved state.
   */
  protected int getInitialState() {
    return getCurrentState();
  }

  public ProgressBar getProgressBar() {
    return progressBar;
  }

  /**
   * No check is made on nextState. It is saved with a synchronous commit before the fragment is
   * swapped, so an unknown code is stored and the current fragment stays in place.
   */
  public void gotoNextPhase(int nextState) {
    currentState = nextState;
    sharedPreferences.edit().putInt(CURRENT_STATE, currentState).commit();
    showFragmentForPhase();
  }

  public void gotoRules() {
    Intent intent = new Intent(this, RewardsRulesAndRegulations.class);
    ContextCompat.startActivity(this, intent, null);
    // The rules screen slides up into view, and no exit animation is given for this screen.
    overridePendingTransition(R.anim.slide_in_up, 0);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rewards_home);
    // Binding has to follow setContentView, because the views are looked up in the inflated
    // layout.
    ButterKnife.bind(this);

    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

    startOnProfile = getIntent().getBooleanExtra(GOTO_PROFILE, false);

    if (toolbar != null) {
      setSupportActionBar(toolbar);
      toolbar.setBackgroundColor(getResources().getColor(R.color.primary));

      Drawable drawable;

      if (startOnProfile) {
        drawable = getDrawable(R.drawable.ic_arrow_back);
      } else {
        drawable = getDrawable(R.drawable.ic_close);
      }

      drawable.setTint(getResources().getColor(R.color.accent));
      toolbar.setNavigationIcon(drawable);
      toolbar.setTitleMarginStart(getResources().getDimensionPixelSize(R.dimen.toolbar_title_margin_start));
      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onBackPressed();
        }
      });
      toolbar.setNavigationContentDescription(R.string.navigate_up);
      // The title is cleared so the action bar shows no text.
      getSupportActionBar().setTitle("");
      toolbar.init();
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.primary_dark));
    }

    // if we have account data, go to the profile fragment
    if (App.dataService().fetchAccountData() != null) {
      // Example: with account data present and a saved state of 1, the saved state becomes 3, and
      // getInitialState below reads 3 back, so the profile is shown. Without account data, the
      // saved state is used unchanged.
      setCurrentState(STATE_PROFILE);
    }

    currentState = getInitialState();
    showFragmentForPhase();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    RewardsHomeActivity.setSplashActivity(null);
  }

  @Override
  protected void onPause() {
    // Paired with onResume, so location updates and geofencing stop whenever the activity leaves
    // the foreground.
    super.onPause();
    ((MainApplication) getApplication()).stopLocationUpdates();
    ((MainApplication) getApplication()).stopGeofencing();
  }

  @Override
  protected void onResume() {
    super.onResume();

    ((MainApplication) getApplication()).startLocationUpdates();
    ((MainApplication) getApplication()).startGeofencing();

    if (toolbar != null) {
      // Refreshes the toolbar's media player button each time the activity comes back to the
      // front.
      toolbar.setMediaPlayerButtonState();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    RewardsHomeActivity.setSplashActivity(null);
  }

  public void removeToolbarNavigationIcon() {
    if (toolbar != null) {
      toolbar.setNavigationIcon(null);
    }
  }

  public void resetLogin() {
    // Only the saved state changes; currentState and the visible fragment stay as they are until
    // the state is read again.
    sharedPreferences.edit().putInt(CURRENT_STATE, STATE_LOGIN).commit();
  }

  public void saveEmailAddress(String emailAddress) {
    sharedPreferences.edit().putString(EMAIL_ADDRESS, emailAddress).commit();
  }

  public void setCurrentState(int nextState) {
    // Without account data, only the in-memory state drops to login and the saved value is left
    // alone. Neither branch changes the fragment shown.
    if (App.dataService().fetchAccountData() == null) {
      currentState = STATE_LOGIN;
    } else {
      sharedPreferences.edit().putInt(CURRENT_STATE, nextState).commit();
      currentState = nextState;
    }
  }

  public void setOptionsOnClickListener(View.OnClickListener onClickListener) {
    // Replaces any earlier listener, and passing null leaves the view with no listener at all.
    toolbarOptions.setOnClickListener(null);
    toolbarOptions.setOnClickListener(onClickListener);
  }

  public void setRightTextText(String text) {
    toolbarRightText.setText(text);
  }

  public void setRightTextVisibility(boolean visiblity) {
    if (visiblity) {
      toolbarRightText.setVisibility(View.VISIBLE);
    } else {
      toolbarRightText.setVisibility(View.GONE);
    }
  }

  public void setToolbarDefaultNavigationOnClickListener() {
    if (toolbar != null) {
      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onBackPressed();
        }
      });
    }
  }

  public void setToolbarIcon(int iconRes) {
    if (toolbar != null) {
      toolbar.setNavigationIcon(iconRes);
    }
  }

  public void setToolbarNavigationOnClickListener(View.OnClickListener onClickListener) {
    if (toolbar != null) {
      toolbar.setNavigationOnClickListener(onClickListener);
    }
  }

  public void setToolbarRightTextClickListener(View.OnClickListener onClickListener) {
    toolbarRightText.setOnClickListener(null);
    toolbarRightText.setOnClickListener(onClickListener);
  }

  public void setToolbarVisibility(boolean visibility) {
    if (visibility) {
      toolbar.setVisibility(View.VISIBLE);
    } else {
      toolbar.setVisibility(View.GONE);
    }
  }

  /**
   * Maps the state to a fragment and puts it in content_frame. commitAllowingStateLoss lets this
   * run after the state has been saved. executePendingTransactions applies the change before
   * returning, instead of waiting for a later frame.
   */
  protected void showFragmentForPhase() {
    RewardsBaseFragment rewardsBaseFragment = null;

    if (currentState == STATE_LOGIN) {
      rewardsBaseFragment = RewardsLoginFragment.newInstance();
    } else if (currentState == STATE_PENDING) {
      rewardsBaseFragment = RewardsLoginPendingFragment.newInstance();
    } else if (currentState == STATE_PROFILE) {
      rewardsBaseFragment = RewardsProfileFragment.newInstance();
    } else if (currentState == STATE_PENDING_RETRY) {
      rewardsBaseFragment = RewardsLoginPendingRetryFragment.newInstance();
    }

    if (rewardsBaseFragment != null) {
      FragmentManager fragmentManager = getSupportFragmentManager();

      fragmentManager.beginTransaction().replace(R.id.content_frame, rewardsBaseFragment).commitAllowingStateLoss();
      fragmentManager.executePendingTransactions();
    }
  }

  public void showOptionsIcon(boolean visible) {
    // Does nothing when the layout has no toolbar_options view.
    if (toolbarOptions != null) {
      if (visible) {
        toolbarOptions.setVisibility(View.VISIBLE);
      } else {
        toolbarOptions.setVisibility(View.GONE);
      }
    }
  }
}
