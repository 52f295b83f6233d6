/*
 * Shows the final score and any points earned on the message layout, and submits the results to
 * the host. The content is bound in onResume, not onCreateView, so it reads the host's counts when
 * the page becomes visible. The submitted flag keeps repeated resumes of the same instance from
 * submitting twice.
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
 * The last page: the score and any points earned. The results are submitted once, when the page
 * first shows; its button ends the quiz.
 */
public class TriviaResultsFragment extends Fragment {

    /**
     * The inflated root is kept so onResume can bind the message into it.
     */
    private View view;
    private boolean submitted;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        TriviaActivity host = (TriviaActivity) getActivity();
        // A null question list counts as zero questions, so the score reads as correct answers out
        // of 0.
        int count = host.getQuiz().getQuestions() == null ? 0 : host.getQuiz().getQuestions().size();
        String body = getString(R.string.trivia_score, host.getCorrectAnswers(), count);
        // The points line is appended only when the quiz can earn points and a points value is
        // present.
        if (host.hasPotentialPoints() && host.getPointsEarned() != null) {
            body += "\n" + getString(R.string.trivia_points_earned, host.getPointsEarned());
        }
        MessageLayout.bind(view, getString(R.string.trivia_results), body,
                getString(R.string.trivia_done), v -> host.endTrivia(),
                null, null);
        // The flag is a plain instance field, not saved state, so it guards only within one
        // fragment instance.
        if (!submitted) {
            submitted = true;
            host.submitResults();
        }
    }
}
