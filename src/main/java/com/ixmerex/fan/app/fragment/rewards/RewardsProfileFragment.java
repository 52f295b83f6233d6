/*
 * Builds the profile state of the rewards flow. onCreateView binds the shared message layout with
 * the signed-in email and an edit-profile button, then adds the tab layout below it. It fills the
 * prizes and history containers with one inflated row per stored inventory item and transaction,
 * and picks the starting tab from the activity's intent. openOptions starts RewardsOptionsActivity
 * with this host as its parent. onResume records STATE_PROFILE on the host and rewires the toolbar
 * icons, text and listeners.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.account.AccountManager;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeActivity;
import com.ixmerex.fan.app.activity.rewards.RewardsOptionsActivity;
import com.ixmerex.fan.app.activity.rewards.RewardsPrizeDetailActivity;
import com.ixmerex.fan.app.fragment.MessageLayout;
import com.ixmerex.fan.app.fragment.SimpleRowAdapter;
import com.ixmerex.fan.model.rewards.RewardsInventory;
import com.ixmerex.fan.model.rewards.RewardsTransaction;
import com.ixmerex.fan.model.trivia.TriviaGame;

import java.util.List;

/**
 * The signed-in rewards member: who is signed in, then two tabs: the prizes (a prize opens its
 * detail) and the history of points earned, opened on the tab its intent names, else the prizes;
 * with the options menu (profile, rules, sign out) behind the toolbar icon and the rules behind
 * the toolbar text.
 */
public class RewardsProfileFragment extends RewardsBaseFragment {

    public static RewardsProfileFragment newInstance() {
        return new RewardsProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        AccountManager accountManager = AccountManager.getInstance(getActivity());
        // The account manager's profile email is preferred; the host's saved email is used only
        // when there is no profile.
        String email = accountManager.getProfile() != null ? accountManager.getProfile().getEmail()
                : getRewardsActivity().getEmailAddress();
        MessageLayout.bind(view, getString(R.string.rewards_profile_title), getString(R.string.rewards_signed_in_as, email),
                getString(R.string.rewards_edit_profile), v -> openOptions(true),
                null, null);
        // The tabs go into the parent of the message title, below the content that
        // MessageLayout.bind has already filled.
        ViewGroup content = (ViewGroup) view.findViewById(R.id.message_title).getParent();
        content.addView(inflater.inflate(R.layout.rewards_profile_tabs, content, false));
        ViewGroup prizes = view.findViewById(R.id.rewards_prizes);
        for (RewardsInventory prize : App.dataService().fetchRewardsInventories()) {
            View row = inflater.inflate(R.layout.item_simple_row, prizes, false);
            ((TextView) row.findViewById(R.id.row_title)).setText(prize.getName());
            SimpleRowAdapter.Row.setText(row.findViewById(R.id.row_subtitle),
                    prize.getPoints() == null ? null : getString(R.string.rewards_points, prize.getPoints()));
            // The id goes in under "item_id", the same key RewardsPrizeDetailFragment reads from
            // its arguments.
            row.setOnClickListener(v -> startActivity(new Intent(getActivity(), RewardsPrizeDetailActivity.class)
                    .putExtra("item_id", prize.getId())));
            prizes.addView(row);
        }
        ViewGroup history = view.findViewById(R.id.rewards_history);
        List<RewardsTransaction> transactions = App.dataService().fetchRewardsTransactions();
        for (RewardsTransaction transaction : transactions) {
            View row = inflater.inflate(R.layout.item_simple_row, history, false);
            ((TextView) row.findViewById(R.id.row_title)).setText(title(transaction));
            SimpleRowAdapter.Row.setText(row.findViewById(R.id.row_subtitle),
                    transaction.getPoints() == null ? null : getString(R.string.rewards_points, transaction.getPoints()));
            history.addView(row);
        }
        // Given null when there is any history, so the no-history text appears only for an empty
        // list.
        SimpleRowAdapter.Row.setText(view.findViewById(R.id.rewards_history_empty),
                transactions.isEmpty() ? getString(R.string.rewards_no_history) : null);

        TabLayout tabs = view.findViewById(R.id.rewards_tabs);
        // Position 0 shows prizes and 1 shows history. Adding the listener before the select call
        // below makes selecting the history tab also swap the visible container.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                prizes.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                history.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // A rewards push names the history; a deep link names its tab. Any other tab opens the prizes.
        Intent intent = getActivity().getIntent();
        // History is chosen either when the ACTIVE_TAB_HISTORY extra is present, whatever its
        // value, or when the ACTIVE_TAB string equals ACTIVE_TAB_HISTORY.
        if (intent.hasExtra(RewardsHomeActivity.ACTIVE_TAB_HISTORY)
                || RewardsHomeActivity.ACTIVE_TAB_HISTORY.equals(intent.getStringExtra(RewardsHomeActivity.ACTIVE_TAB))) {
            tabs.getTabAt(1).select();
        }
        return view;
    }

    /** The transaction's title, else its trivia game's name. */
    private static String title(RewardsTransaction transaction) {
        // A stored title wins. Otherwise the trivia game is looked up by the transaction's game
        // id, and a missing game gives a null title.
        if (transaction.getTitle() != null) {
            return transaction.getTitle();
        }
        TriviaGame game = App.dataService().fetchTriviaGameById(transaction.getTriviaGameId());
        return game == null ? null : game.getName();
    }

    private void openOptions(boolean editProfile) {
        RewardsHomeActivity host = getRewardsActivity();
        // The host is registered with the options activity before it starts.
        RewardsOptionsActivity.setParentActivity(host);
        Intent intent = new Intent(host, RewardsOptionsActivity.class);
        // The message button passes true and the toolbar options icon passes false; the flag
        // travels as the GOTO_PROFILE extra.
        intent.putExtra(RewardsHomeActivity.GOTO_PROFILE, editProfile);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        RewardsHomeActivity host = getRewardsActivity();
        // Kept only while account data is stored; without it the host falls back to the login.
        host.setCurrentState(RewardsHomeActivity.STATE_PROFILE);
        // Each resume rewires the whole toolbar, because the other rewards states change the same
        // icon, right text and listeners.
        host.showOptionsIcon(true);
        host.setOptionsOnClickListener(v -> openOptions(false));
        host.setRightTextText(getString(R.string.title_rewards_rules_and_regulations));
        host.setRightTextVisibility(true);
        host.setToolbarRightTextClickListener(v -> host.gotoRules());
        host.setToolbarIcon(R.drawable.ic_close);
        host.setToolbarDefaultNavigationOnClickListener();
    }
}
