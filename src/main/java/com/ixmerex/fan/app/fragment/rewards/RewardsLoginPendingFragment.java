package com.ixmerex.fan.app.fragment.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeActivity;
import com.ixmerex.fan.app.fragment.MessageLayout;

/**
 * Waits for the sign-in of the saved email to be confirmed through the link the rewards service
 * sends; the user can check again or start over with another email.
 */
public class RewardsLoginPendingFragment extends RewardsBaseFragment {

    public static RewardsLoginPendingFragment newInstance() {
        return new RewardsLoginPendingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        RewardsHomeActivity host = getRewardsActivity();
        MessageLayout.bind(view, getString(R.string.rewards_pending_title),
                getString(R.string.rewards_pending_message, host.getEmailAddress()),
                getString(R.string.rewards_check_sign_in), v -> checkSignIn(),
                getString(R.string.rewards_use_other_email), v -> host.gotoNextPhase(RewardsHomeActivity.STATE_LOGIN));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        RewardsHomeActivity host = getRewardsActivity();
        host.showOptionsIcon(false);
        host.setRightTextVisibility(false);
        // While waiting there is no way out but back.
        host.removeToolbarNavigationIcon();
    }
}
