/*
 * Offers two choices after a sign-in check fails, through the shared message layout. The first
 * repeats checkSignIn from the base class. The second clears the login and the saved email and
 * returns to the login state. onResume hides the options and right text and makes the close icon
 * finish the host.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeActivity;
import com.ixmerex.fan.app.fragment.MessageLayout;

/**
 * Shown when a check found no confirmed sign-in: check again, or forget the email and start
 * over. The close icon leaves the rewards screen.
 */
public class RewardsLoginPendingRetryFragment extends RewardsBaseFragment {

    public static RewardsLoginPendingRetryFragment newInstance() {
        return new RewardsLoginPendingRetryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        RewardsHomeActivity host = getRewardsActivity();
        MessageLayout.bind(view, getString(R.string.rewards_retry_title),
                getString(R.string.rewards_retry_message, host.getEmailAddress()),
                getString(R.string.rewards_check_sign_in), v -> checkSignIn(),
                getString(R.string.rewards_use_other_email), v -> {
                    // Clears both the login and the saved email before switching state, so the
                    // login field opens blank. The pending state's other-email choice instead
                    // keeps the old address.
                    host.resetLogin();
                    host.saveEmailAddress("");
                    host.gotoNextPhase(RewardsHomeActivity.STATE_LOGIN);
                });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        RewardsHomeActivity host = getRewardsActivity();
        host.showOptionsIcon(false);
        host.setRightTextVisibility(false);
        host.setToolbarIcon(R.drawable.ic_close);
        // Unlike the login and profile states, which use the default navigation listener, the
        // close icon here finishes the host directly.
        host.setToolbarNavigationOnClickListener(v -> host.finish());
    }
}
