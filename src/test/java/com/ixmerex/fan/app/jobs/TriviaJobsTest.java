/*
 * Plays the trivia screen under Robolectric as a user would, from a home card or a deep-link
 * intent through its ViewPager2 pages, and checks what the content server records. page finds the
 * fragment view now shown, text reads a TextView on it, and next taps a button there and lets the
 * pager settle. answer ticks the matching choices, submits them and checks the feedback, and sent
 * looks up this installation's recorded submission. offline rewrites the server URL in shared
 * preferences, so a test must call TestApp.pointAtServer before it expects anything to arrive.
 */
package com.ixmerex.fan.app.jobs;

import static com.ixmerex.fan.app.jobs.MediaJobsTest.click;
import static com.ixmerex.fan.app.jobs.MediaJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.TestApp;
import com.ixmerex.fan.app.activity.HomeActivity;
import com.ixmerex.fan.app.activity.trivia.TriviaActivity;
import com.ixmerex.fan.service.ContentClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TriviaJobsTest {

    /**
     * J28: a trivia card: welcome, three questions, the player's details (checked), results, sent to the server,
     * which credits the signed-in rewards member.
     */
    @Test
    public void playATriviaGame() {
        // Signing in first gives the submission a rewards member to credit, which the transaction
        // check further down relies on.
        DrawerRewardsJobsTest.signIn("fan@example.com");
        // Opens the first row of the card titled Eagle Legends on a fresh home screen and launches
        // the intent that the tap returns.
        TriviaActivity trivia = TestApp.start(tapRow(MediaJobsTest.home().get(), R.id.cards, "Eagle Legends", 0));
        assertEquals("Eagle Legends", text(page(trivia), R.id.message_title));
        next(trivia, R.id.message_primary);
        answer(trivia, "Correct!", "1978");
        answer(trivia, "Incorrect. The answer is: Ridge Fieldhouse", "Eagle Dome");
        // Both choices are ticked for this question, and the submitted answers checked below list
        // them in this same order.
        answer(trivia, "Correct!", "Football", "Soccer");

        View info = page(trivia);
        // The fields are looked up once, which works because the info page stays shown while its
        // validation fails.
        EditText name = info.findViewById(R.id.trivia_name);
        EditText email = info.findViewById(R.id.trivia_email);
        next(trivia, R.id.trivia_continue);
        assertEquals(trivia.getString(R.string.trivia_name_required), name.getError().toString());
        name.setText("Sam Fan");
        email.setText("sam@");
        next(trivia, R.id.trivia_continue);
        assertEquals(trivia.getString(R.string.invalid_email), email.getError().toString());
        email.setText("sam@example.com");
        // Ticking the opt-in is what makes optedInForMarketing true in the submission.
        click(info.findViewById(R.id.trivia_opt_in));
        next(trivia, R.id.trivia_continue);

        assertEquals("You answered 2 of 3 correctly.\nYou earned 15 points.", text(page(trivia), R.id.message_body));
        // Lets the background submission finish, so that its toast and the server's record exist
        // before they are checked.
        TestApp.settle();
        assertEquals(trivia.getString(R.string.trivia_results_submitted), ShadowToast.getTextOfLatestToast());
        assertNotNull(App.dataService().getTransactionForId("trivia-legends"));
        JsonObject sent = sent("trivia-legends");
        assertEquals("Sam Fan", sent.get("name").getAsString());
        assertEquals("sam@example.com", sent.get("email").getAsString());
        assertTrue(sent.get("optedInForMarketing").getAsBoolean());
        // Responses keep question order, so index 2 is the two-choice question, and its answers
        // are compared as raw JSON text.
        assertEquals("[\"Football\",\"Soccer\"]", sent.getAsJsonArray("responses").get(2).getAsJsonObject().get("answers").toString());
        next(trivia, R.id.message_primary);
        assertTrue(trivia.isFinishing());
    }

    /** J28: a submission that fails for want of a connection is kept, and sent when home refreshes. */
    @Test
    public void failedSubmissionIsKeptAndSentLater() {
        // Home is paused here and resumed at the end, and that resume is what refreshes it and
        // sends the kept submission.
        ActivityController<HomeActivity> home = MediaJobsTest.home();
        Intent quiz = tapRow(home.get(), R.id.cards, "Quick Quiz", 0);
        home.pause();
        TriviaActivity trivia = TestApp.start(quiz);
        // Going offline only after start lets the quiz download, so only the submission fails;
        // triviaThatCannotBeHad goes offline first and gets no quiz at all.
        offline();
        next(trivia, R.id.message_primary);
        answer(trivia, "Correct!", "Blue and gold");
        TestApp.settle();
        assertEquals(trivia.getString(R.string.trivia_results_unable_to_submit), ShadowToast.getTextOfLatestToast());
        assertEquals(1, App.dataService().fetchUnsentTriviaSubmissions().size());

        TestApp.pointAtServer();
        next(trivia, R.id.message_primary);
        assertTrue(trivia.isFinishing());
        assertNull(sent("trivia-quick"));
        home.resume();
        // Runs queued work until the store has no unsent submissions, which happens once home's
        // refresh has sent the kept one.
        TestApp.idleUntil(() -> App.dataService().fetchUnsentTriviaSubmissions().isEmpty());
        assertEquals("qq1", sent("trivia-quick").getAsJsonArray("responses").get(0).getAsJsonObject().get("questionId").getAsString());
    }

    /** J28: a quiz that can't be downloaded, or that the server doesn't have, is reported and closed. */
    @Test
    public void triviaThatCannotBeHad() {
        // Loads every home call but trivia games, so no quiz is stored beforehand and the screen
        // has to download it.
        ArrayList<String> calls = new ArrayList<>(Arrays.asList(TestApp.HOME_CALLS));
        calls.remove("trivia games");
        assertTrue(TestApp.load(calls.toArray(new String[0])));
        offline();
        TriviaActivity offline = TestApp.start(quiz("trivia-quick"));
        assertEquals(offline.getString(R.string.trivia_unable_to_download), ShadowToast.getTextOfLatestToast());
        assertTrue(offline.isFinishing());

        TestApp.pointAtServer();
        // Clears the first toast, so the next assertion can only pass on a toast from the second
        // start.
        ShadowToast.reset();
        TriviaActivity unknown = TestApp.start(quiz("no-such-quiz"));
        assertEquals(unknown.getString(R.string.trivia_unable_to_download), ShadowToast.getTextOfLatestToast());
        assertTrue(unknown.isFinishing());
    }

    /** The intent of a trivia deep link. */
    private static Intent quiz(String id) {
        return new Intent(TestApp.context(), TriviaActivity.class).putExtra(TriviaActivity.TRIVIA_QUIZ_ID, id);
    }

    /** The server setting points at a closed port: no connection. */
    private static void offline() {
        // Port 1 on the loopback address has no listener, so each connection is refused at once.
        // commit writes synchronously, so the very next request reads the new URL.
        PreferenceManager.getDefaultSharedPreferences(TestApp.context()).edit()
                .putString(ContentClient.PREF_SERVER_URL, "http://127.0.0.1:1/").commit();
    }

    /** Picks the answers of the shown question, submits them, checks the feedback and goes on. */
    static void answer(TriviaActivity trivia, String feedback, String... answers) {
        View question = page(trivia);
        for (String answer : answers) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches any view whose text contains the answer, ignoring case,
            // and that can include plain labels, so only CompoundButtons are clicked.
            question.findViewsWithText(found, answer, View.FIND_VIEWS_WITH_TEXT);
            for (View choice : found) {
                if (choice instanceof CompoundButton) {
                    click(choice);
                }
            }
        }
        click(question.findViewById(R.id.question_submit));
        assertEquals(feedback, text(question, R.id.question_feedback));
        // The submit button, tapped again after its feedback, moves the pager on.
        next(trivia, R.id.question_submit);
    }

    /** Taps a button of the shown page and lets the pager settle on the page it leads to. */
    static void next(TriviaActivity trivia, int buttonId) {
        click(page(trivia).findViewById(buttonId));
        MediaJobsTest.advanceBy(1000);
        TestApp.settle();
    }

    private static View page(TriviaActivity trivia) {
        ViewPager2 pager = trivia.findViewById(R.id.trivia_view_pager);
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which
        // equals the position while the adapter keeps the default ids. If no fragment has that
        // tag, this throws NullPointerException.
        return trivia.getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem()).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** This installation's submission of the quiz that the server recorded, or null. */
    private static JsonObject sent(String quizId) {
        String player = ContentClient.playerId(TestApp.context());
        for (JsonElement e : TestApp.server().recorded().getAsJsonArray("trivia")) {
            JsonObject submission = e.getAsJsonObject().getAsJsonObject("submission");
            if (player.equals(e.getAsJsonObject().get("playerId").getAsString())
                    && quizId.equals(submission.get("triviaGameId").getAsString())) {
                return submission;
            }
        }
        // Null means the server has no such submission yet, as the offline test expects before
        // home refreshes.
        return null;
    }
}
