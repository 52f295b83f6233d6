/*
 * Shows one rewards prize, looked up by the "item_id" fragment argument through the data service.
 * When there is no argument, no id or no stored prize, only an unavailable message is shown and
 * the redeem button is hidden. Otherwise it fills the image, name, points and description. Redeem
 * hands the prize to the hosting RewardsPrizeDetailActivity.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.rewards.RewardsPrizeDetailActivity;
import com.ixmerex.fan.app.fragment.SimpleRowAdapter;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.model.rewards.RewardsInventory;

/**
 * A rewards prize (the "item_id" argument): image, name, points and description, and a button to
 * redeem it.
 */
public class RewardsPrizeDetailFragment extends Fragment {

    public static RewardsPrizeDetailFragment newInstance() {
        return new RewardsPrizeDetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rewards_prize, container, false);
        // Missing arguments and a missing key both give a null id, which skips the lookup.
        String itemId = getArguments() == null ? null : getArguments().getString("item_id");
        RewardsInventory prize = itemId == null ? null : App.dataService().fetchRewardsInventory(itemId);
        View redeem = view.findViewById(R.id.prize_redeem);
        // Returns early, so none of the image, points, description or redeem wiring below runs
        // without a prize.
        if (prize == null) {
            ((TextView) view.findViewById(R.id.prize_name)).setText(R.string.rewards_prize_unavailable);
            redeem.setVisibility(View.GONE);
            return view;
        }

        ImageUriLoaderFactory.configure()
                .source(prize.getImage())
                .load((ImageView) view.findViewById(R.id.prize_image));
        ((TextView) view.findViewById(R.id.prize_name)).setText(prize.getName());
        // Points are formatted with rewards_points only when present; a null goes to Row.setText
        // as is.
        SimpleRowAdapter.Row.setText(view.findViewById(R.id.prize_points),
                prize.getPoints() == null ? null : getString(R.string.rewards_points, prize.getPoints()));
        SimpleRowAdapter.Row.setText(view.findViewById(R.id.prize_description), prize.getDescription());
        // The click casts the host to RewardsPrizeDetailActivity, so this fragment works only
        // inside that activity.
        redeem.setOnClickListener(v -> ((RewardsPrizeDetailActivity) getActivity()).startRedeemActivity(prize));
        return view;
    }
}
