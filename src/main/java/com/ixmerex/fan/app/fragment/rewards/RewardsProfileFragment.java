package com.ixmerex.fan.app.fragment.rewards;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.account.AccountManager;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeActivity;
import com.ixmerex.fan.app.activity.rewards.RewardsOptionsActivity;
import com.ixmerex.fan.app.activity.rewards.RewardsPrizeDetailActivity;
import com.ixmerex.fan.app.fragment.MessageLayout;
import com.ixmerex.fan.app.fragment.SimpleRowAdapter;
import com.ixmerex.fan.model.rewards.RewardsInventory;

/**
 * The signed-in rewards member: who is signed in and the prizes (a prize opens its detail), with
 * the options menu (profile, rules, sign out) behind the toolbar icon and the rules behind the
 * toolbar text.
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
        ViewGroup content = (ViewGroup) view.findViewById(R.id.message_title).getParent();
        for (RewardsInventory prize : App.dataService().fetchRewardsInventories()) {
            View row = inflater.inflate(R.layout.item_simple_row, content, false);
            ((TextView) row.findViewById(R.id.row_title)).setText(prize.getName());
            SimpleRowAdapter.Row.setText(row.findViewById(R.id.row_subtitle),
                    prize.getPoints() == null ? null : getString(R.string.rewards_points, prize.getPoints()));
            row.setOnClickListener(v -> startActivity(new Intent(getActivity(), RewardsPrizeDetailActivity.class)
                    .putExtra("item_id", prize.getId())));
            content.addView(row);
        }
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
