/*
 * Collects the player's name, email and marketing opt-in for a trivia submission. On each tap of
 * continue the name is checked before the email. When both pass, the keyboard is hidden, the three
 * values are handed to the TriviaActivity host, and the host is told to move on.
 */
package com.ixmerex.fan.app.fragment.trivia;

import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.trivia.TriviaActivity;

/**
 * Asks for the player's name, email and marketing opt-in, adds them to the submission and moves
 * on. Both fields are required and the email must look like one.
 */
public class TriviaGameCollectUserInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trivia_user_info, container, false);
        EditText name = view.findViewById(R.id.trivia_name);
        EditText email = view.findViewById(R.id.trivia_email);
        CheckBox optIn = view.findViewById(R.id.trivia_opt_in);

        // Each check returns at the first failure, so an empty name is reported before a bad email
        // and only one field shows an error per tap.
        view.findViewById(R.id.trivia_continue).setOnClickListener(v -> {
            String nameText = name.getText().toString().trim();
            String emailText = email.getText().toString().trim();
            if (nameText.isEmpty()) {
                name.setError(getString(R.string.trivia_name_required));
                return;
            }
            // The email is trimmed first and must match Android's EMAIL_ADDRESS pattern. For
            // example, "fan@" fails and leaves the form on screen.
            if (!Patterns.EMAIL_ADDRESS.matcher(emailText).matches()) {
                email.setError(getString(R.string.invalid_email));
                return;
            }
            // The keyboard is closed through the tapped button's window token before the screen
            // changes.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            TriviaActivity host = (TriviaActivity) getActivity();
            // All three values are recorded on the host before gotoNextScreen runs.
            host.addName(nameText);
            host.addEmail(emailText);
            host.addOptIn(optIn.isChecked());
            host.gotoNextScreen();
        });
        return view;
    }
}
