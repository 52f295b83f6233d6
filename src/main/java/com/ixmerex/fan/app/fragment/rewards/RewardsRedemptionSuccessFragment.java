/*
 * Builds the closing step of a prize redemption on the same message layout as the confirm step. It
 * names the prize found from the id in the arguments and offers one done button that calls the
 * host activity's redeemed. The second label and listener are passed as null, so only one action
 * is supplied.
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
 * Confirms the prize is redeemed; done closes the redemption and the prize screens.
 */
public class RewardsRedemptionSuccessFragment extends Fragment {

    public static RewardsRedemptionSuccessFragment newInstance() {
        return new RewardsRedemptionSuccessFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        RewardsRedemptionActivity host = (RewardsRedemptionActivity) getActivity();
        // As in the confirm step, missing arguments or a missing id mean no lookup and a null
        // message body.
        String prizeId = getArguments() == null ? null : getArguments().getString(RewardsRedemptionActivity.REWARDS_PRIZE_ID);
        RewardsInventory prize = prizeId == null ? null : App.dataService().fetchRewardsInventory(prizeId);
        MessageLayout.bind(view, getString(R.string.rewards_redeemed_title),
                prize == null ? null : getString(R.string.rewards_redeemed_message, prize.getName()),
                getString(R.string.action_done), v -> host.redeemed(),
                null, null);
        return view;
    }
}
