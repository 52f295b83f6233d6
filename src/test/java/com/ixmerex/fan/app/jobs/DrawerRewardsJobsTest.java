/*
 * Robolectric tests for the rewards screens: signing in by email, prizes and redemption, history,
 * rules, options and profile editing. They reuse tap, next, click and texts from DrawerJobsTest.
 * The signIn helpers point the app at the test server, enter an email and press "Check again", the
 * same way a user signs in. State carries across screens through the default preferences and the
 * account held by App.dataService(), so a newly started screen shows what the previous one saved.
 */
package com.ixmerex.fan.app.jobs;

import static com.ixmerex.fan.app.jobs.DrawerJobsTest.click;
import static com.ixmerex.fan.app.jobs.DrawerJobsTest.next;
import static com.ixmerex.fan.app.jobs.DrawerJobsTest.tap;
import static com.ixmerex.fan.app.jobs.DrawerJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.TestApp;
import com.ixmerex.fan.app.activity.HomeActivity;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeActivity;
import com.ixmerex.fan.app.activity.rewards.RewardsOptionsActivity;
import com.ixmerex.fan.app.activity.rewards.RewardsPrizeDetailActivity;
import com.ixmerex.fan.app.activity.rewards.RewardsRedemptionActivity;
import com.ixmerex.fan.app.activity.rewards.RewardsRulesAndRegulations;
import com.ixmerex.fan.app.activity.trivia.TriviaActivity;
import com.ixmerex.fan.app.fragment.DrawerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Rewards (J32 to J34): sign-in (the rewards service finds the account by email), prizes, history, rules, options and
 * profile.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerRewardsJobsTest {

    @Test
    public void signInFindsTheAccountByEmail() {
        // The sample content is loaded and the home screen started directly; DrawerJobsTest's
        // drawerItem helper is not used here.
        TestApp.load();
        HomeActivity home = TestApp.start(new Intent(TestApp.context(), HomeActivity.class));
        View rewards = ((DrawerFragment) home.getSupportFragmentManager().findFragmentById(R.id.drawer_fragment))
                .getView().findViewById(R.id.rewards);
        assertEquals(View.VISIBLE, rewards.getVisibility());
        tap(rewards);
        Intent intent = next();
        RewardsHomeActivity signIn = TestApp.start(intent);
        EditText email = signIn.findViewById(R.id.rewards_email);
        email.setText("not an email");
        tap(signIn.findViewById(R.id.rewards_continue));
        // An invalid address is reported as an error on the email field itself.
        assertEquals(signIn.getString(R.string.invalid_email), String.valueOf(email.getError()));

        email.setText("new@example.com");
        tap(signIn.findViewById(R.id.rewards_continue));
        // After a valid email, the screen waits for the sign-in link to be confirmed.
        assertTrue(texts(signIn).contains("Open the sign-in link for new@example.com"));
        // The rewards service has no account for it: not signed in, and the state is kept for the next visit.
        click(signIn, "Check again");
        // A fresh screen from the same intent starts on the kept pending state, not on an empty
        // form.
        RewardsHomeActivity again = TestApp.start(intent);
        assertTrue(texts(again).contains("No sign-in has been confirmed for new@example.com yet."));
        click(again, "Use another email");
        // "Use another email" returns to the form with an empty field.
        assertEquals("", ((EditText) again.findViewById(R.id.rewards_email)).getText().toString());

        // An email the service has an account for: the account is stored and the profile shows.
        assertTrue(texts(signIn(again, "fan@example.com")).contains("Signed in as fan@example.com"));
        // A signed-in account is stored in the data service, so fetchAccountData returns it.
        assertNotNull(App.dataService().fetchAccountData());
    }

    @Test
    public void prizeRedeemedClosesBothScreens() {
        // Only the two named configurations are loaded for this test.
        TestApp.load("school configuration", "rewards configuration");
        RewardsHomeActivity profile = signIn("fan@example.com");
        click(profile, "Eagles Scarf");
        RewardsPrizeDetailActivity prize = TestApp.start(next());
        assertTrue(texts(prize).contains("Eagles Scarf | 100 points | A warm blue and gold scarf."));
        tap(prize.findViewById(R.id.prize_redeem));
        Intent redeem = next();
        // The redemption screen receives the prize through this id extra.
        assertEquals("prize-scarf", redeem.getStringExtra(RewardsRedemptionActivity.REWARDS_PRIZE_ID));

        // Cancelled: back on the prize.
        RewardsRedemptionActivity cancelled = TestApp.start(redeem);
        assertTrue(texts(cancelled).contains("Redeem Eagles Scarf?"));
        click(cancelled, prize.getString(android.R.string.cancel));
        // receiveResult hands the redemption screen's result back to the prize screen, as a result
        // returned from a started screen would be. A cancel must leave the prize open.
        shadowOf(prize).receiveResult(redeem, shadowOf(cancelled).getResultCode(), shadowOf(cancelled).getResultIntent());
        assertFalse(prize.isFinishing());

        // A controller is used so this screen can be recreated after redeeming.
        ActivityController<RewardsRedemptionActivity> redeeming = Robolectric.buildActivity(RewardsRedemptionActivity.class, redeem).setup();
        click(redeeming.get(), "Redeem");
        // Turned on the success step: it stays there, no second redeem is offered.
        redeeming.recreate();
        TestApp.settle();
        RewardsRedemptionActivity redeemed = redeeming.get();
        assertTrue(texts(redeemed).contains("You redeemed Eagles Scarf."));
        click(redeemed, prize.getString(R.string.action_done));
        assertTrue(redeemed.isFinishing());
        // The "done" result, handed back the same way, closes the prize screen too.
        shadowOf(prize).receiveResult(redeem, shadowOf(redeemed).getResultCode(), shadowOf(redeemed).getResultIntent());
        assertTrue(prize.isFinishing());

        // An unknown prize: no redeem button.
        RewardsPrizeDetailActivity unknown = TestApp.start(new Intent(TestApp.context(), RewardsPrizeDetailActivity.class)
                .putExtra("item_id", "prize-none"));
        // The id matches no prize, so the screen shows this message and hides the redeem button.
        assertTrue(texts(unknown).contains("This prize is not available"));
        assertEquals(View.GONE, unknown.findViewById(R.id.prize_redeem).getVisibility());

        // A trivia credit shows in the history, which the profile opens on when asked.
        TriviaActivity trivia = TestApp.start(new Intent(TestApp.context(), TriviaActivity.class)
                .putExtra(TriviaActivity.TRIVIA_QUIZ_ID, "trivia-quick"));
        // The quiz is driven with TriviaJobsTest's helpers; settle lets the resulting credit be
        // stored before the history opens.
        TriviaJobsTest.next(trivia, R.id.message_primary);
        TriviaJobsTest.answer(trivia, "Correct!", "Blue and gold");
        TestApp.settle();
        RewardsHomeActivity history = TestApp.start(new Intent(TestApp.context(), RewardsHomeActivity.class)
                .putExtra(RewardsHomeActivity.ACTIVE_TAB, RewardsHomeActivity.ACTIVE_TAB_HISTORY));
        // The ACTIVE_TAB extra opens the profile on the history tab, and the quiz's entry shows
        // there with its points.
        assertTrue(texts(history).contains("Prizes | History | Quick Quiz | 0 points"));
    }

    @Test
    public void rulesOptionsAndProfileEdit() {
        // No rewards configuration stored: the rules say they are not available.
        RewardsRulesAndRegulations none = TestApp.start(new Intent(TestApp.context(), RewardsRulesAndRegulations.class));
        // No configuration has been loaded yet in this test, so the rules screen has no text to
        // show.
        assertEquals(View.VISIBLE, none.findViewById(R.id.rules_unavailable).getVisibility());

        TestApp.load("school configuration", "rewards configuration");
        RewardsHomeActivity login = TestApp.start(new Intent(TestApp.context(), RewardsHomeActivity.class));
        // The rules can be reached from the sign-in state, before any account exists.
        tap(login.findViewById(R.id.rewards_rules));
        RewardsRulesAndRegulations rules = TestApp.start(next());
        WebView page = rules.findViewById(R.id.rules_content);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Points never expire."));

        // signIn starts a new rewards screen and signs in on it, separate from the login screen
        // used above.
        RewardsHomeActivity profile = signIn("fan@example.com");
        tap(profile.findViewById(R.id.toolbar_options));
        RewardsOptionsActivity options = TestApp.start(next());
        click(options, "Edit profile");
        EditText email = options.findViewById(R.id.rewards_email);
        email.setText("fan@");
        tap(options.findViewById(R.id.rewards_continue));
        // "fan@" is rejected with an error on the field.
        assertNotNull(email.getError());
        email.setText("new@example.com");
        tap(options.findViewById(R.id.rewards_continue));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(TestApp.context());
        // The new address is saved under "email_address" in the default preferences.
        assertEquals("new@example.com", prefs.getString("email_address", null));
        assertTrue(texts(options).contains("Edit profile | Rules & Regulations | Sign out"));

        // Signing out closes the options and the profile.
        click(options, "Sign out");
        // Signing out removes the stored account and sets the rewards state back to the login
        // step.
        assertNull(App.dataService().fetchAccountData());
        assertEquals(RewardsHomeActivity.STATE_LOGIN, prefs.getInt(RewardsHomeActivity.CURRENT_STATE, -1));
        assertTrue(options.isFinishing() && profile.isFinishing());
    }

    /** Signs in as a user would: the rewards screen, the email, then "Check again". */
    static RewardsHomeActivity signIn(String email) {
        // The app is pointed at the test server before the screen starts, so the sign-in is
        // checked against it.
        TestApp.pointAtServer();
        return signIn(TestApp.start(new Intent(TestApp.context(), RewardsHomeActivity.class)), email);
    }

    /**
     * Tests that already have a rewards screen use this overload, so the sign-in continues on that
     * same screen.
     */
    private static RewardsHomeActivity signIn(RewardsHomeActivity rewards, String email) {
        ((EditText) rewards.findViewById(R.id.rewards_email)).setText(email);
        tap(rewards.findViewById(R.id.rewards_continue));
        click(rewards, "Check again");
        return rewards;
    }
}
