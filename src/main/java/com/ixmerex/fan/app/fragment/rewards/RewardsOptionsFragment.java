/*
 * Lists three fixed options in a RecyclerView inside RewardsOptionsActivity, using string resource
 * ids as the items. The click handler branches on the id: edit profile moves the host to
 * EDIT_PROFILE, rules opens the rules, and anything else signs out. onResume hides the options
 * icon and right text and restores default navigation.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.account.AccountManager;
import com.ixmerex.fan.app.activity.rewards.RewardsOptionsActivity;
import com.ixmerex.fan.app.fragment.SimpleRowAdapter;

import java.util.Arrays;

/**
 * The rewards options: edit the profile, read the rules, or sign out, which closes the rewards
 * screens.
 */
public class RewardsOptionsFragment extends Fragment {

    public static RewardsOptionsFragment newInstance() {
        return new RewardsOptionsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        RewardsOptionsActivity host = (RewardsOptionsActivity) getActivity();

        // Each row item is a label resource id, used both as the shown text and as the click key.
        // Any id other than the first two falls to the sign-out branch, so a new row needs its own
        // branch above the final else.
        SimpleRowAdapter<Integer> adapter = new SimpleRowAdapter<>((label, row) -> row.title.setText(label), label -> {
            if (label == R.string.rewards_edit_profile) {
                host.gotoNextPhase(RewardsOptionsActivity.EDIT_PROFILE);
            } else if (label == R.string.title_rewards_rules_and_regulations) {
                host.gotoRules();
            } else {
                // Signs out of the account manager, then clears the rewards login, then leaves for
                // home, so no rewards state survives the sign-out.
                AccountManager.getInstance(host).signOut();
                host.resetLogin();
                host.goHome();
            }
        });
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        // The order of this list is the order of the rows on screen.
        adapter.setItems(Arrays.asList(R.string.rewards_edit_profile, R.string.title_rewards_rules_and_regulations, R.string.rewards_sign_out));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        RewardsOptionsActivity host = (RewardsOptionsActivity) getActivity();
        host.showOptionsIcon(false);
        host.setRightTextVisibility(false);
        host.setToolbarDefaultNavigationOnClickListener();
    }
}
