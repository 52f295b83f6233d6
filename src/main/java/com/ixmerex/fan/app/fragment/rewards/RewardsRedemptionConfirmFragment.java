/*
 * Builds the confirmation step of a prize redemption on the shared message layout. It reads the
 * prize id from the fragment arguments and looks the prize up through the app's data service so
 * the body can name it. Its two buttons hand control back to the host redemption activity:
 * gotoFinish to go on and canceled to go back. The cast means the fragment only works when hosted
 * by a RewardsRedemptionActivity.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.rewards.RewardsRedemptionActivity;
import com.ixmerex.fan.app.fragment.MessageLayout;
import com.ixmerex.fan.model.rewards.RewardsInventory;

/**
 * Asks to confirm redeeming the prize: confirming moves to the success step, cancelling returns
 * to the prize.
 */
public class RewardsRedemptionConfirmFragment extends Fragment {

    public static RewardsRedemptionConfirmFragment newInstance() {
        return new RewardsRedemptionConfirmFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        RewardsRedemptionActivity host = (RewardsRedemptionActivity) getActivity();
        // With no arguments or no stored id the lookup is skipped, so prize stays null and bind
        // receives a null body instead of the confirm text.
        String prizeId = getArguments() == null ? null : getArguments().getString(RewardsRedemptionActivity.REWARDS_PRIZE_ID);
        RewardsInventory prize = prizeId == null ? null : App.dataService().fetchRewardsInventory(prizeId);
        // The button lambdas capture the host found at view creation and call it on each tap.
        MessageLayout.bind(view, getString(R.string.rewards_redeem_title),
                prize == null ? null : getString(R.string.rewards_redeem_confirm, prize.getName()),
                getString(R.string.rewards_redeem), v -> host.gotoFinish(),
                getString(android.R.string.cancel), v -> host.canceled());
        return view;
    }
}
