package com.ixmerex.fan.app.fragment.rewards;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeActivity;
import com.ixmerex.fan.service.aws.AwsCallManager;

/**
 * A state of the rewards sign-in flow, shown by RewardsHomeActivity. The flow only moves to the
 * profile once the account service has found the saved email's account and it is stored.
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
     * Asks the account service for the saved email's account ("account detail", which stores it)
     * and the member's "rewards transactions", then goes to the profile when account data is stored,
     * else to the retry state.
     */
    protected void checkSignIn() {
        final RewardsHomeActivity host = getRewardsActivity();
        host.getProgressBar().setVisibility(View.VISIBLE);
        AwsCallManager callManager = new AwsCallManager(host);
        callManager.addCall("account detail", host.getEmailAddress());
        callManager.addCall("rewards transactions");
        callManager.doCalls(new AwsCallManager.CallManagerCallback() {
            @Override
            public void onSuccess() {
                showSignIn(host);
            }

            @Override
            public void onFailure(String message) {
                showSignIn(host);
            }

            @Override
            public void onUpdate(String callInProgress) {
            }
        });
    }

    private void showSignIn(RewardsHomeActivity host) {
        // The user may have left the screen while the call ran.
        if (!isAdded()) {
            return;
        }
        if (App.dataService().fetchAccountData() != null) {
            host.gotoNextPhase(RewardsHomeActivity.STATE_PROFILE);
        } else {
            host.gotoNextPhase(RewardsHomeActivity.STATE_PENDING_RETRY);
        }
    }
}
