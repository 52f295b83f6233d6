/*
 * Reuses the rewards login layout as an email editor inside RewardsOptionsActivity. It fills the
 * field from the host's stored address, hides the rules link and login message, and relabels the
 * continue button as save. A valid address goes back through saveEmailAddress. Both saving and the
 * toolbar navigation icon go through leave, which reads the launching intent to choose between
 * finishing and returning to the options list.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeActivity;
import com.ixmerex.fan.app.activity.rewards.RewardsOptionsActivity;

/**
 * Edits the saved rewards email. Saving, like the back icon, returns to the options list, or
 * closes the screen when it was opened straight on the profile.
 */
public class RewardsUserProfileFragment extends Fragment {

    public static RewardsUserProfileFragment newInstance() {
        return new RewardsUserProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rewards_login, container, false);
        RewardsOptionsActivity host = (RewardsOptionsActivity) getActivity();
        EditText email = view.findViewById(R.id.rewards_email);
        email.setText(host.getEmailAddress());
        view.findViewById(R.id.rewards_rules).setVisibility(View.GONE);
        view.findViewById(R.id.rewards_login_message).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.rewards_continue)).setText(R.string.action_save);

        view.findViewById(R.id.rewards_continue).setOnClickListener(v -> {
            String address = email.getText().toString().trim();
            if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
                email.setError(getString(R.string.invalid_email));
                return;
            }
            host.saveEmailAddress(address);
            leave();
        });
        return view;
    }

    /**
     * When the launching intent carries GOTO_PROFILE as true, the whole activity finishes. An
     * absent extra defaults to false and switches the host to its OPTIONS_LIST phase.
     */
    private void leave() {
        RewardsOptionsActivity host = (RewardsOptionsActivity) getActivity();
        if (host.getIntent().getBooleanExtra(RewardsHomeActivity.GOTO_PROFILE, false)) {
            host.finish();
        } else {
            host.gotoNextPhase(RewardsOptionsActivity.OPTIONS_LIST);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RewardsOptionsActivity host = (RewardsOptionsActivity) getActivity();
        host.showOptionsIcon(false);
        host.setRightTextVisibility(false);
        host.setToolbarNavigationOnClickListener(v -> leave());
    }
}
