/*
 * Shows one of two rewards screens, an options list or a profile editor, in the content area of an
 * activity that extends RewardsHomeActivity. The inherited currentState picks the screen:
 * getInitialState gives its starting value from startOnProfile, gotoNextPhase changes it, and
 * showFragmentForPhase swaps in the matching fragment. A static weak reference to another rewards
 * activity lets goHome close both screens at once.
 */
package com.ixmerex.fan.app.activity.rewards;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.fragment.rewards.RewardsOptionsFragment;
import com.ixmerex.fan.app.fragment.rewards.RewardsUserProfileFragment;

import java.lang.ref.WeakReference;

public class RewardsOptionsActivity extends RewardsHomeActivity {

    /**
     * Set from outside through setParentActivity and held weakly until replaced; goHome finishes it
     * along with this activity while it is still there.
     */
    private static WeakReference<RewardsHomeActivity> parent;

    /**
     * State codes kept in currentState; any other value makes showFragmentForPhase leave the
     * content area as it is.
     */
    public static final int OPTIONS_LIST = 101;
    public static final int EDIT_PROFILE = 102;

    public static void setParentActivity(RewardsHomeActivity rewardsHomeActivity) {
        parent = new WeakReference<>(rewardsHomeActivity);
    }

    @Override
    protected int getInitialState() {
        if (startOnProfile) {
            return EDIT_PROFILE;
        } else {
            return OPTIONS_LIST;
        }
    }

    /**
     * The stored activity is closed only while the weak reference still holds it; with no parent
     * set, only this activity ends.
     */
    public void goHome() {
        if (parent != null && parent.get() != null) {
            parent.get().finish();
        }
        finish();
    }

    @Override
    public void gotoNextPhase(int next){
        currentState = next;
        showFragmentForPhase();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void showFragmentForPhase() {
        Fragment newFragment = null;
        if (currentState == OPTIONS_LIST) {
            newFragment = RewardsOptionsFragment.newInstance();
        } else if (currentState == EDIT_PROFILE) {
            newFragment = RewardsUserProfileFragment.newInstance();
        }
        if (newFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().replace(R.id.content, newFragment).commit();
            // Runs the replace at once, so the new fragment is attached before this method
            // returns.
            fm.executePendingTransactions();
        }
    }
}
