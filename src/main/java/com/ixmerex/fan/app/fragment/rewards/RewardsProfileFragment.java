package com.ixmerex.fan.app.fragment.rewards;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.account.AccountManager;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeActivity;
import com.ixmerex.fan.app.activity.rewards.RewardsOptionsActivity;
import com.ixmerex.fan.app.fragment.MessageLayout;

/**
 * The signed-in rewards member: who is signed in, with the options menu (profile, rules, sign
 * out) behind the toolbar icon and the rules behind the toolbar text.
 */
public class RewardsProfileFragment extends RewardsBaseFragment {

    public static RewardsProfileFragment newInstance() {
        return new RewardsProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        AccountManager accountManager = AccountManager.getInstance(getActivity());
        String email = accountManager.getProfile() != null ? accountManager.getProfile().getEmail()
                : getRewardsActivity().getEmailAddress();
        MessageLayout.bind(view, getString(R.string.rewards_profile_title), getString(R.string.rewards_signed_in_as, email),
                getString(R.string.rewards_edit_profile), v -> openOptions(true),
                null, null);
        return view;
    }

    private void openOptions(boolean editProfile) {
        RewardsHomeActivity host = getRewardsActivity();
        RewardsOptionsActivity.setParentActivity(host);
        Intent intent = new Intent(host, RewardsOptionsActivity.class);
        intent.putExtra(RewardsHomeActivity.GOTO_PROFILE, editProfile);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        RewardsHomeActivity host = getRewardsActivity();
        // Kept only while account data is stored; without it the host falls back to the login.
        host.setCurrentState(RewardsHomeActivity.STATE_PROFILE);
        host.showOptionsIcon(true);
        host.setOptionsOnClickListener(v -> openOptions(false));
        host.setRightTextText(getString(R.string.title_rewards_rules_and_regulations));
        host.setRightTextVisibility(true);
        host.setToolbarRightTextClickListener(v -> host.gotoRules());
        host.setToolbarDefaultNavigationOnClickListener();
    }
}
