/*
 * Collects the rewards email. The continue button trims and validates the address, then saves it
 * on the host and moves the flow to the pending state. The rules text opens the host's rules
 * screen. onResume sets up the toolbar with a close icon and, only when a splash activity is
 * registered, a Skip text.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeActivity;

/**
 * Asks for the email of the rewards account, saves it and waits for the sign-in to be confirmed
 * (the pending state). Opened from the onboarding, it can be skipped back to it.
 */
public class RewardsLoginFragment extends RewardsBaseFragment {

    public static RewardsLoginFragment newInstance() {
        return new RewardsLoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rewards_login, container, false);
        EditText email = view.findViewById(R.id.rewards_email);
        // Prefills with the host's saved address. After the pending state's other-email choice it
        // still holds the old value; after the retry state's choice it is empty.
        email.setText(getRewardsActivity().getEmailAddress());

        view.findViewById(R.id.rewards_continue).setOnClickListener(v -> {
            String address = email.getText().toString().trim();
            if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
                email.setError(getString(R.string.invalid_email));
                return;
            }
            RewardsHomeActivity host = getRewardsActivity();
            host.saveEmailAddress(address);
            host.gotoNextPhase(RewardsHomeActivity.STATE_PENDING);
        });
        TextView rules = view.findViewById(R.id.rewards_rules);
        rules.setText(R.string.title_rewards_rules_and_regulations);
        rules.setOnClickListener(v -> getRewardsActivity().gotoRules());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        RewardsHomeActivity host = getRewardsActivity();
        host.showOptionsIcon(false);
        host.setToolbarIcon(R.drawable.ic_close);
        host.setToolbarDefaultNavigationOnClickListener();
        // A non-null splash activity selects the onboarding case; only then is the Skip text shown
        // and wired to finish the host.
        boolean fromOnboarding = RewardsHomeActivity.getSplashActivity() != null;
        host.setRightTextVisibility(fromOnboarding);
        if (fromOnboarding) {
            host.setRightTextText(getString(R.string.action_skip));
            host.setToolbarRightTextClickListener(v -> host.finish());
        }
    }
}
