/*
 * Shows the quiz's name and a welcome text on the shared message layout, with one start button
 * that advances the TriviaActivity host.
 */
package com.ixmerex.fan.app.fragment.trivia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.trivia.TriviaActivity;
import com.ixmerex.fan.app.fragment.MessageLayout;

/**
 * The quiz's first page: its name, whether it can earn points, and a start button.
 */
public class TriviaWelcomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        TriviaActivity host = (TriviaActivity) getActivity();
        // The welcome string is picked by hasPotentialPoints, so the points variant appears only
        // for quizzes that can earn them.
        MessageLayout.bind(view, host.getQuiz().getName(),
                getString(host.hasPotentialPoints() ? R.string.trivia_welcome_points : R.string.trivia_welcome),
                getString(R.string.trivia_start), v -> host.gotoNextScreen(),
                null, null);
        return view;
    }
}
