/*
 * Shows the detail page for one event, found from the AppContext that the launch intent carries
 * under "appContext". onCreate looks the context id up first as a Game and then as an Act, and
 * picks a team from the act, the game or the context's parent id. onResume logs the page view,
 * starts Firestore stats listening for a game and sets the team subtitle, and onPause stops that
 * listening, so each resume is paired with one pause. setupToolbar draws a back arrow and a title
 * that is either a live-status word or the game date. Other code reads the found game, act and
 * sub-tab through the public getters and refreshes them with updateGame and updateAct.
 */
package com.ixmerex.fan.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.model.DisplayableDate;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.Team;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.firestore.FirestoreService;
import com.google.common.base.Strings;

import org.parceler.Parcels;

public class EventDetailActivity extends MainActivity {

    /**
     * Created in onCreate; starts and stops stats listening, keyed by the game id.
     */
    private FirestoreService firestoreService;
    /**
     * Null when the context id matches no game; onResume and onPause branch on this field.
     */
    private Game game;
    /**
     * Fetched in onCreate only when no game matched, so after onCreate at most one of game and act
     * is non-null; updateAct can set it later regardless.
     */
    private Act act;
    private Team team;
    /**
     * Copied from the context at creation and exposed through getActiveSubTab.
     */
    private String activeSubTab;
    private long startTime;

    /**
     * The toolbar's navigation click closes the page with only the right_out exit slide;
     * finishTransition also plays right_in.
     */
    private View.OnClickListener navigationOnClickListener =
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.right_out);
            }
        };

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance in the task, so
     * repeated launches do not stack copies of this page.
     */
    public static void launch(Activity activity, AppContext appContext) {
        Intent intent = new Intent(activity, EventDetailActivity.class);
        intent.putExtra("appContext", Parcels.wrap(appContext));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ContextCompat.startActivity(activity, intent, null);
        // Plays left_in for the new page; 0 gives the outgoing page no animation.
        activity.overridePendingTransition(R.anim.left_in, 0);
    }

    @Override
    protected void injectDependencies() {
        MainApplication.component().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.component().inject(this);

        activeSubTab = getAppContext().getActiveSubTab();

        if (getAppContext() != null) {

            // The same context id is tried as a game first and only then as an act.
            game = App.dataService().fetchGame(getAppContext().getId());

            if (game == null) {
                act = App.dataService().fetchAct(getAppContext().getId());
            }

            // Team choice: for an act, the act's team id, and only when it is non-empty (otherwise
            // team stays null); for a game, the game's team id; with neither, the context's parent
            // id. Example: an id that matches no game and no act gives the team fetched by
            // getParentId().
            if (act != null) {
                if (!Strings.isNullOrEmpty(act.getTeamId())) {
                    team = App.dataService().fetchTeam(act.getTeamId());
                }
            } else {
                if (game != null) {
                    team = App.dataService().fetchTeam(game.getTeamId());
                } else {
                    team = App.dataService().fetchTeam(getAppContext().getParentId());
                }
            }
        }

        firestoreService = new FirestoreService(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the listener that onResume registered, so listening only runs while the page is
        // in front.
        removeFirestoreRegistration();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only games get Firestore stats. Without a game the page view is logged under the
        // context's id, which is the act's id when an act was found.
        if(game != null) {
            RemoteLogger.logPageView(game.getId(), RemoteLogger.Page.event_page);
            registerForFirestore();
        }
        else {
            RemoteLogger.logPageView(getAppContext().getId(), RemoteLogger.Page.event_page);
        }
        setSubtitle();
    }

    /**
     * Called only from onResume, and only when game is non-null.
     */
    private void registerForFirestore() {
        // fetch the school before listening to stats
        App.dataService().fetchSchool();

        // register for listening to Game Stats
        firestoreService.registerForFirestoreStats(game.getId());
    }

    private void removeFirestoreRegistration() {
        if (game != null) {
            // remove listener
            firestoreService.unregisterForFirestoreStats(game.getId());
        }
    }

    /**
     * Gives "<time>  <date>" with two spaces between them, or just the date when excludeTime is
     * true; gives an empty string when there is no game. The time text depends on game.isTbd().
     */
    public String getDisplayableGameDateTime(boolean excludeTime) {
        String result = "";

        if (game != null) {
            DisplayableDate date = UiUtil.getDate(game.getEpoch());
            result = ((excludeTime) ? "" : date.getTime(game.isTbd()) + "  ")
                + ModelUtil.valueOf(date.getDate());
        }

        return result;
    }

    private void setSubtitle() {
        // The team name becomes the subtitle only when the toolbar and team exist and
        // ModelUtil.isNeutralVenue(game) is false.
        if ((toolbar != null) && (team != null) && !ModelUtil.isNeutralVenue(game)) {
            toolbar.setSubtitle(ModelUtil.valueOf(team.getName()));
        }
    }

    public Game getGame() {
        return game;
    }

    public String getActiveSubTab() {
        return activeSubTab;
    }

    @Override
    public void setupToolbar() {

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // show back button
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // Turns off the drawer hamburger so the tinted back arrow shows in its place.
            getDrawerToggle().setDrawerIndicatorEnabled(false);
            getDrawerToggle().syncState();
            Drawable upArrow = getDrawable(R.drawable.ic_arrow_back);
            upArrow.setTint(getResources().getColor(R.color.toolbar_text));
            actionBar.setHomeAsUpIndicator(upArrow);
            getToolbar().setNavigationOnClickListener(navigationOnClickListener);


            // A live game gets its title from the event time notice, matched ignoring case:
            // "delayed", "all_day" and "suspended" map to their strings, and any other or null
            // notice shows the live title. A game that is not live, or no game at all, shows only
            // the date, which is empty when there is no game.
            if ((game != null) && game.isGameStatus(UiUtil.RelativeDate.LIVE)) {
                if ((game.getEventTimeNotice() != null) && game.getEventTimeNotice().equalsIgnoreCase("delayed")) {
                    actionBar.setTitle(R.string.delayed);
                } else if ((game.getEventTimeNotice() != null) && game.getEventTimeNotice().equalsIgnoreCase("all_day")) {
                    actionBar.setTitle(R.string.all_day);
                } else if ((game.getEventTimeNotice() != null) && game.getEventTimeNotice().equalsIgnoreCase("suspended")) {
                    actionBar.setTitle(getString(R.string.suspended));
                } else {
                    actionBar.setTitle(R.string.live);
                }
                getToolbar().setTitleTextAppearance(this, R.style.liveTitleAppearance);

            } else {
                actionBar.setTitle(getDisplayableGameDateTime(true));
                // Both branches use the same title style.
                getToolbar().setTitleTextAppearance(this, R.style.liveTitleAppearance);
            }
            actionBar.setElevation(0);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.primary)));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.primary_dark));
            }

            // The action bar is shown only in portrait and hidden in any other orientation.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                getSupportActionBar().show();
            }
            else {
                getSupportActionBar().hide();

            }
        }


    }

    //to handle back button functionality
    @Override
    protected void finishTransition() {
        // Back leaves with right_in for the screen below and right_out for this one.
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }


    /**
     * Re-reads the game by the context id and replaces the field, so the next onResume or onPause
     * works on the new value, which may be null.
     */
    public Game updateGame() {
        game = App.dataService().fetchGame(getAppContext().getId());
        return getGame();
    }

    /**
     * Re-reads the act by the context id, replacing the field the same way.
     */
    public Act updateAct() {
        act = App.dataService().fetchAct(getAppContext().getId());
        return getAct();
    }

    public Act getAct() {
        return act;
    }

}
