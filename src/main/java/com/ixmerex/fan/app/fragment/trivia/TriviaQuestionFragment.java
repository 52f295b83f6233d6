/*
 * Shows one trivia question and grades the answer. The question is either injected through
 * setQuestion or, when absent, taken from the host quiz at the order id stored in the arguments.
 * Answers become checkboxes when the question has more than one correct answer; otherwise they
 * become radio buttons in a RadioGroup, so only one can be picked. The submit button works in two
 * stages tracked by answered: the first tap grades, records the response and shows feedback, and
 * the next tap calls the host's gotoNextScreen.
 */
package com.ixmerex.fan.app.fragment.trivia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.common.base.Joiner;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.trivia.TriviaActivity;
import com.ixmerex.fan.model.trivia.TriviaGameQuestion;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * One question of the quiz. A question with several correct answers takes several choices, else
 * one. Submitting records the response, counts a fully correct answer with its points, and shows
 * whether it was right; the button then moves on.
 */
public class TriviaQuestionFragment extends Fragment {

    private static final String ORDER_ID = "question_order_id";

    /**
     * Set only through setQuestion. When null at view creation, it is filled from the quiz by
     * order id.
     */
    private TriviaGameQuestion question;
    /**
     * The buttons built for the current view, in answer order, read on submit to collect the
     * selection.
     */
    private final List<CompoundButton> choices = new ArrayList<>();
    /**
     * False until the first submit with a selection, after which the button only advances.
     */
    private boolean answered;

    public void setQuestion(TriviaGameQuestion question) {
        this.question = question;
    }

    /**
     * The zero-based position in the quiz; kept in the arguments so a recreated page finds its
     * question again.
     */
    public void setQuestionOrderId(int questionOrderId) {
        // A new bundle replaces any earlier arguments, so it holds only the order id.
        Bundle args = new Bundle();
        args.putInt(ORDER_ID, questionOrderId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trivia_question, container, false);
        TriviaActivity host = (TriviaActivity) getActivity();
        // Missing arguments fall back to position 0, the first question.
        int orderId = getArguments() == null ? 0 : getArguments().getInt(ORDER_ID);
        // The total count is shown alongside orderId + 1, so position 0 of 5 questions reads as
        // question 1 of 5.
        int count = host.getQuiz().getQuestions().size();
        if (question == null) {
            question = host.getQuiz().getQuestions().get(orderId);
        }

        ((TextView) view.findViewById(R.id.question_number)).setText(getString(R.string.trivia_question_number, orderId + 1, count));
        ((TextView) view.findViewById(R.id.question_text)).setText(question.getQuestion());

        // Only a correct-answer list of two or more counts as multiple. A null or one-item list
        // gives a single choice.
        boolean multiple = question.getCorrectAnswers() != null && question.getCorrectAnswers().size() > 1;
        LinearLayout answers = view.findViewById(R.id.question_answers);
        // In multiple mode the checkboxes go straight into the answers layout. Otherwise a new
        // RadioGroup is added to it, so its radio buttons exclude each other.
        ViewGroup group = multiple ? answers : new RadioGroup(getActivity());
        if (!multiple) {
            answers.addView(group);
        }
        // Cleared so a recreated view holds only its own buttons, not ones from an earlier view.
        choices.clear();
        if (question.getAnswers() != null) {
            for (String answer : question.getAnswers()) {
                CompoundButton choice = multiple ? new CheckBox(getActivity()) : new RadioButton(getActivity());
                // Generated ids give each button a distinct id, which RadioGroup uses to track the
                // checked button.
                choice.setId(View.generateViewId());
                choice.setText(answer);
                group.addView(choice);
                choices.add(choice);
            }
        }

        Button submit = view.findViewById(R.id.question_submit);
        TextView feedback = view.findViewById(R.id.question_feedback);
        submit.setOnClickListener(v -> {
            // After grading, a tap only moves on and does not grade again.
            if (answered) {
                host.gotoNextScreen();
                return;
            }
            ArrayList<String> selected = new ArrayList<>();
            for (CompoundButton choice : choices) {
                if (choice.isChecked()) {
                    // Answers are recorded by their displayed text, which is what gets compared
                    // with the correct answers.
                    selected.add(choice.getText().toString());
                }
            }
            // With nothing checked the tap does nothing, so the question stays open.
            if (selected.isEmpty()) {
                return;
            }
            // The flag is set and the choices are disabled before recording, so the selection
            // cannot change after grading.
            answered = true;
            for (CompoundButton choice : choices) {
                choice.setEnabled(false);
            }
            host.addQuestionResponse(question.getId(), selected);

            List<String> correctAnswers = question.getCorrectAnswers() == null ? new ArrayList<>() : question.getCorrectAnswers();
            // The set comparison ignores order and duplicates. Picking "B" and "A" for correct
            // ["A", "B"] is right; "A" alone, or "A", "B" and "C", is wrong, with no partial
            // credit.
            boolean correct = new HashSet<>(selected).equals(new HashSet<>(correctAnswers));
            if (correct) {
                host.addCorrectAnswer();
                // A correct answer always counts. Points are added only when the question has a
                // positive point value, so null or zero points add none.
                if (question.getPoints() != null && question.getPoints() > 0) {
                    host.addEarnedPoints(question.getPoints());
                }
                feedback.setText(R.string.trivia_correct);
            } else {
                // Wrong-answer feedback lists the correct answers joined by ", ", for example "A,
                // B". With null correct answers that list is empty.
                feedback.setText(getString(R.string.trivia_incorrect, Joiner.on(", ").join(correctAnswers)));
            }
            feedback.setVisibility(View.VISIBLE);
            submit.setText(R.string.trivia_next);
        });
        return view;
    }
}
