package com.ixmerex.fan.app.fragment.rewards;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeActivity;

/**
 * A state of the rewards sign-in flow, shown by RewardsHomeActivity. The flow only moves to the
 * profile once the account service has stored account data: nothing here signs anyone in.
 */
public abstract class RewardsBaseFragment extends Fragment {

    protected RewardsHomeActivity getRewardsActivity() {
        return (RewardsHomeActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        RewardsHomeActivity host = getRewardsActivity();
        host.getProgressBar().setVisibility(View.GONE);
        host.setToolbarVisibility(true);
    }

    /**
     * Goes to the profile when account data is stored, else to the retry state.
     */
    protected void checkSignIn() {
        RewardsHomeActivity host = getRewardsActivity();
        if (App.dataService().fetchAccountData() != null) {
            host.gotoNextPhase(RewardsHomeActivity.STATE_PROFILE);
        } else {
            host.gotoNextPhase(RewardsHomeActivity.STATE_PENDING_RETRY);
        }
    }
}
