/*
 * Shows one team's page: tabs for info, roster and staff built from locally stored data, a footer
 * ad, and an optional spinner for switching among teams of the same group. onCreate works out the
 * team id from the intent, or from an unwrapped app context, finds the teams in its group and then
 * calls setupPage. setupPage rebuilds the pager, tabs and ads, and starts one remote "team detail"
 * call per team id. The call manager answers through onSuccess or onFailure. A result that arrives
 * while the activity is paused is held through the active and missedResult flags and applied in
 * onResume.
 */
package com.ixmerex.fan.app.activity.team;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.devspark.robototextview.widget.RobotoEditText;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.adapter.team.TeamViewPagerAdapter;
import com.ixmerex.fan.app.fragment.team.TeamDetail;
import com.ixmerex.fan.app.fragment.team.TeamRoster;
import com.ixmerex.fan.app.fragment.team.TeamStaff;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.app.widget.DFPAd;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.app.widget.StaticAd;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.group_level.TeamGroup;
import com.ixmerex.fan.model.realm.Coach;
import com.ixmerex.fan.model.realm.DfpConfiguration;
import com.ixmerex.fan.model.realm.Player;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.model.realm.Team;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallManager;
import com.google.android.material.tabs.TabLayout;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class TeamActivity extends AppCompatActivity implements AwsCallManager.CallManagerCallback
{
    /**
     * Intent extra keys. TEAM_ID holds the team (or group) id. GOTO_ROSTER is a boolean that asks
     * for the roster tab once the remote calls have finished.
     */
    public static final String                          TEAM_ID        = "team_id";
    public static final String                          GOTO_ROSTER    = "goto_roster";
    /**
     * Bound as optional, so it is null when the layout has no such view; every use checks for null
     * first.
     */
    @Nullable
    @BindView(R.id.team_detail_toolbar)
    FanxToolbar toolbar;

    @BindView(R.id.team_detail_view_pager)
    ViewPager                                           viewPager;

    @BindView(R.id.team_detail_tabs)
    TabLayout                                           tabLayout;

    @BindView(R.id.progress_bar)
    ProgressBar                                         progressBar;

    @BindView(R.id.static_ad)
    StaticAd                                            staticAd;

    @BindView(R.id.dfp_ad)
    DFPAd                                               dfpAd;

    @BindView(R.id.ad_container)
    RelativeLayout                                      adContainer;

    @BindView(R.id.team_spinner)
    Spinner                                            teamSelector;

    @BindView(R.id.spinner_parent)
    RelativeLayout spinnerParent;

    private TeamViewPagerAdapter pagerAdapter;
    private AwsCallManager                              callManager;

    /**
     * True only while setupPage runs, so the tab selections that rebuilding the tabs fires are
     * neither logged nor made to hide the keyboard.
     */
    private boolean                                     setup          = false;
    /**
     * The TabLayout outlives each setupPage run, so this keeps the tab listener from being added
     * again on every rebuild.
     */
    private boolean                                     tabListenerAdded = false;
    private boolean                                     gotoRoster       = false;
    private Team team;
    private String teamId;
    private List<Player>                                playerList;
    private List<Coach>                                 staffList;
    private List<Team> groupTeams;
    /**
     * Set by onSuccess or onFailure. gotoRoster does nothing until it is true.
     */
    private boolean                                     udpateCallsComplete = false;
    /**
     * Lets the spinner's first onItemSelected callback, which follows the initial setSelection,
     * pass without rebuilding the page.
     */
    private boolean once = false;
    /**
     * Index into groupTeams of the team being shown; it stays 0 when no match is found.
     */
    private int selectedPosition = 0;
    /**
     * True between onResume and onPause. Call results that arrive while paused record
     * completion and touch the views only on the next onResume.
     */
    private boolean active = false;
    /**
     * True when the last call result arrived while paused; onResume then applies it.
     */
    private boolean missedResult = false;
    /**
     * Team ids whose detail call has already started. onSuccess calls setupPage again, and without
     * this check each success would start another call for the same team.
     */
    private ArrayList<String>                           didDetailCall;

    /**
     * Attempts to hide the soft keyboard.
     */
    public static void hideSoftKeyboard(Activity activity)
    {
        // With no focused view there is no window token to pass, so nothing is done.
        if (activity.getCurrentFocus() != null)
        {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Uses the DFP footer ad only when DFP is enabled for the school, a configuration exists and
     * the school turns static sponsors off. In every other case it shows the static ad keyed by
     * "TEAM-DETAIL/" and the team id, so team must be non-null. An empty footer server falls back
     * to the default server.
     */
    private void setupAds()
    {
        DfpConfiguration config = App.dataService().fetchDfpConfiguration();
        School school = App.dataService().fetchSchool();
        // Stays false when the school or its flag is null, which sends the page to the static ad.
        Boolean disableStaticSponsors = false;
        if (school != null && school.getDisableStaticSponsors() != null)
        {
            disableStaticSponsors = school.getDisableStaticSponsors();
        }

        if (EnabledFeaturesUtil.isDfpEnabled(school) && config != null && disableStaticSponsors)
        {
            if (Strings.isNullOrEmpty(config.getTeamDetailFooterServer(this)))
            {
                dfpAd.init(config.getDefaultDfpServer(this));
            } else
            {
                dfpAd.init(config.getTeamDetailFooterServer(this));
            }
            dfpAd.bind();
            dfpAd.setVisibility(View.VISIBLE);
        } else
        {
            staticAd.setParent(adContainer);
            staticAd.setupAd("TEAM-DETAIL/", team.getId());
            staticAd.setActive(true);
        }
    }

    /**
     * Walks the view tree recursively. Every view that is not a RobotoEditText, ViewGroups
     * included, gets a touch listener that hides the keyboard and replaces any listener set
     * before, so touching outside an edit field dismisses it.
     */
    public static void setupDismissKeyboard(View view, Activity activity)
    {

        if (!(view instanceof RobotoEditText))
        {
            view.setOnTouchListener((v, event) -> {
                hideSoftKeyboard(activity);
                // Returning false leaves the touch unconsumed, so the view still handles it as
                // usual.
                return false;
            });
        }

        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupDismissKeyboard(innerView, activity);
            }
        }
    }

    /**
     * Rebuilds the whole page for the current teamId. It runs from onCreate, from a spinner
     * selection and from onSuccess, and it reloads the team and lists from the data service on
     * each run.
     */
    private void setupPage()
    {
        setup = true;
        team = App.dataService().fetchTeam(teamId);
        if (getSupportActionBar() != null && team != null && !Strings.isNullOrEmpty(team.getName()))
        {
            getSupportActionBar().setTitle(team.getName());
        }
        if (playerList != null)
        {
            playerList.clear();
        }
        if (staffList != null)
        {
            staffList.clear();
        }

        playerList = App.dataService().fetchPlayersForTeamId(teamId);
        staffList = App.dataService().fetchCoachesForTeamId(teamId);

        // Three tabs exist at most, so this keeps every tab's fragment alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(3);
        // A new adapter is built on each run so that the tab set matches the current lists.
        // setupViews fills it before setAdapter, so the pager sees every fragment from the start.
        pagerAdapter = new TeamViewPagerAdapter(this, getSupportFragmentManager());
        setupViews();

        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
        if (!tabListenerAdded)
        {
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
            {
                @Override
                public void onTabSelected(TabLayout.Tab tab)
                {
                    // Only tab changes made by the user reach the logging below; the ones made
                    // during setupPage are skipped.
                    if (!setup)
                    {
                        //hide keyboard if its not our setup page.
                        hideSoftKeyboard(TeamActivity.this);
                        // The tab title is compared with the same string resources that setupViews
                        // uses as titles, which picks the event to log.
                        String tabText = tab.getText().toString();
                        if (tabText.equalsIgnoreCase(getString(R.string.tab_team_info)))
                        {
                            // log event for info tab selected.
                            RemoteLogger.logTeamInfoTabSelect();
                        } else if (tabText.equalsIgnoreCase(getString(R.string.tab_roster)))
                        {
                            // log event for roster tab selected.
                            RemoteLogger.logRosterTabSelect();
                        } else if (tabText.equalsIgnoreCase(getString(R.string.tab_staff)))
                        {
                            // log event for Staff tab selected.
                            RemoteLogger.logStaffTabSelect();
                        }
                    }


                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab)
                {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab)
                {

                }
            });
            tabListenerAdded = true;
        }

        // The spinner is hidden when the team has no group teams.
        if (groupTeams == null || groupTeams.size() == 0)
        {
            teamSelector.setVisibility(View.GONE);
            spinnerParent.setVisibility(View.GONE);
        }

        // Does nothing on the first run from onCreate, because the calls have not finished yet;
        // after onSuccess it can move to the roster.
        gotoRoster();

        // Both ad views are hidden before setupAds picks one again, so a switch of team starts
        // with no ad shown.
        if (staticAd.getVisibility() == View.VISIBLE)
        {
            staticAd.setActive(false);
            staticAd.setVisibility(View.GONE);
        }

        if (dfpAd.getVisibility() == View.VISIBLE)
        {
            dfpAd.setVisibility(View.GONE);
        }
        setupAds();

        // Only the first setupPage for a team id starts a call. The spinner stays disabled until
        // onSuccess or onFailure turns it back on, so the user cannot switch teams while the call
        // is running.
        if (!didDetailCall.contains(team.getId()))
        {
            progressBar.setVisibility(View.VISIBLE);
            // Drops any queued calls so that only this team's detail call runs.
            callManager.clear();
            callManager.addCall("team detail", teamId);
            callManager.doCalls(this);
            didDetailCall.add(team.getId());
            teamSelector.setEnabled(false);
        }

        setup = false;
    }

    /**
     * The info tab is always added. Roster is added only when there are players, and staff only
     * when there are coaches. For example, with no players but some coaches the tabs are Info and
     * Staff, and index 1 is Staff.
     */
    private void setupViews()
    {
        pagerAdapter.addFragments(getString(R.string.tab_team_info), new TeamDetail());

        if (playerList != null && playerList.size() > 0)
        {
            pagerAdapter.addFragments(getString(R.string.tab_roster), new TeamRoster());

        }

        if (staffList != null && staffList.size() > 0)
        {
            pagerAdapter.addFragments(getString(R.string.tab_staff), new TeamStaff());
        }
    }

    public List<Player> getPlayerList()
    {
        return playerList;
    }

    public List<Coach> getStaffList()
    {
        return staffList;
    }

    public Team getTeam()
    {
        return team;
    }

    /**
     * Index 1 is the roster only when players exist, because setupViews adds the roster straight
     * after info in that case; that is why the list is checked before moving.
     */
    public void gotoRoster()
    {
        if (udpateCallsComplete && gotoRoster)
        {
            if (playerList != null && playerList.size() > 0)
            {
                viewPager.setCurrentItem(1);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_team_detail);

        ButterKnife.bind(this);

        if (toolbar != null)
        {
            setSupportActionBar(toolbar);
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            Drawable d = getDrawable(R.drawable.ic_arrow_back_black_24dp);
            d.setTint(getResources().getColor(R.color.action_bar_text));
            toolbar.setNavigationIcon(d);
            toolbar.setTitleMarginStart(getResources().getDimensionPixelSize(R.dimen.team_toolbar_title_margin_start));
            toolbar.setNavigationOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    hideSoftKeyboard(TeamActivity.this);
                    TeamActivity.this.onBackPressed();
                }
            });
            toolbar.setNavigationContentDescription(R.string.navigate_up);

            getSupportActionBar().setTitle("");
            toolbar.init();
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setElevation(0);
        }

        // Reads textColor from the team page action bar style, defaulting to white, and uses it to
        // tint the spinner's background. The TypedArray is recycled as soon as the color has been
        // read.
        int[] textColorAttr = new int[]{android.R.attr.textColor};
        TypedArray typedArray = getApplicationContext().obtainStyledAttributes(R.style.Theme_FanX_ActionBar_TeamPage, textColorAttr);
        int color = typedArray.getColor(0, Color.WHITE);
        typedArray.recycle();
        teamSelector.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        // Set status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        // Assumes the intent carries extras. An empty team id makes it fall back to the id of the
        // parcelled "appContext" extra.
        teamId = getIntent().getExtras().getString(TEAM_ID);
        if (Strings.isNullOrEmpty(teamId))
        {
            AppContext appContext = Parcels.unwrap(getIntent().getParcelableExtra("appContext"));
            teamId = appContext.getId();

        }
        gotoRoster = getIntent().getExtras().getBoolean(GOTO_ROSTER, false);
        setupDismissKeyboard(findViewById(R.id.team_parent), this);

        callManager = new AwsCallManager(MainApplication.getAppContext());
        didDetailCall = new ArrayList<>();
        // On a new instance team is still null, so this lookup runs.
        if (team == null || !Strings.isNullOrEmpty(team.getGroupId()))
        {
            team = App.dataService().fetchTeam(teamId);
            if (team != null)
            {
                // When the team belongs to a group, selectedPosition becomes the index of this
                // team among the group's teams, matched by id without regard to case.
                TeamGroup group = App.dataService().fetchTeamGroupById(team.getGroupId());
                if (group != null)
                {
                    groupTeams = App.dataService().fetchTeamsByGroupId(group.getId());
                    for (int i = 0; i < groupTeams.size(); i++)
                    {
                        Team t = groupTeams.get(i);
                        if (t.getId().equalsIgnoreCase(team.getId()))
                        {
                            selectedPosition = i;
                            break;
                        }
                    }
                }
            } else
            {
                // No team has this id, so it is tried as a group id. For a group with teams [A,
                // B], A (position 0) becomes the page's team and teamId becomes A's id.
                groupTeams = App.dataService().fetchTeamsByGroupId(teamId);
                if (groupTeams.size() > 0)
                {
                    team = groupTeams.get(selectedPosition);
                    teamId = team.getId();
                }
            }
        }
        if (team == null)
        {
            // Neither a team nor a group with teams has this id, so there is no page to show.
            finish();
            return;
        }
        // setupPage queues and starts the detail call. The completion flag is then reset, so
        // gotoRoster waits for the callbacks.
        setupPage();
        udpateCallsComplete = false;
        callManager.doCalls(this);
        progressBar.setVisibility(View.VISIBLE);
        RemoteLogger.logPageView(RemoteLogger.Page.team_detail_page);

        // The spinner appears only when team groups are enabled and group teams exist. Names are
        // added in groupTeams order, so a spinner position indexes groupTeams directly.
        if (EnabledFeaturesUtil.isTeamGroupsEnabled(App.dataService().fetchSchool()))
        {
            if (groupTeams == null || groupTeams.size() == 0)
            {
                teamSelector.setVisibility(View.GONE);
                spinnerParent.setVisibility(View.GONE);
            } else
            {
                String[] groupTeamNames = new String[groupTeams.size()];
                for (int i = 0; i < groupTeams.size(); i++)
                {
                    groupTeamNames[i] = groupTeams.get(i).getName();
                }
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, groupTeamNames);
                arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                teamSelector.setAdapter(arrayAdapter);
            }
        } else
        {
            teamSelector.setVisibility(View.GONE);
            spinnerParent.setVisibility(View.GONE);
        }

        // Runs before the listener is attached, and the listener's first callback is skipped
        // through the once flag.
        teamSelector.setSelection(selectedPosition);

        teamSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // After the skipped first callback, picking position 2, for example, makes
                // groupTeams.get(2) the team, and setupPage starts its detail call unless that id
                // has already had one.
                if (once)
                {
                    team = groupTeams.get(position);
                    teamId = team.getId();
                    selectedPosition = position;
                    setupPage();
                } else
                {
                    once = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }

    /**
     * Marks the calls done without rebuilding the page. While paused it only records the result
     * for onResume.
     */
    @Override
    public void onFailure(String msg)
    {
        udpateCallsComplete = true;
        missedResult = !active;
        if (active)
        {
            gotoRoster();
            progressBar.setVisibility(View.GONE);
            teamSelector.setEnabled(true);
        }
    }

    /**
     * Clears active first, so any callback after this point is deferred. Location updates and
     * geofencing stop while the page is not in front.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        active = false;
        if (staticAd != null && staticAd.isActive())
        {
            staticAd.setActive(false);
        }
        ((MainApplication) getApplication()).stopLocationUpdates();
        ((MainApplication) getApplication()).stopGeofencing();
    }

    /**
     * Sets active before the replay below, so onSuccess rebuilds the page and resets missedResult.
     * A deferred failure is replayed through onSuccess as well.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        active = true;
        ((MainApplication) getApplication()).startLocationUpdates();
        ((MainApplication) getApplication()).startGeofencing();
        if (toolbar != null)
        {
            toolbar.setMediaPlayerButtonState();
        }
        if (staticAd != null && staticAd.getVisibility() == View.VISIBLE)
        {
            staticAd.setActive(true);
        }
        // A result that came while paused refreshes the page now.
        if (missedResult)
        {
            onSuccess();
        }
    }

    /**
     * Rebuilds the page from data the call refreshed. The team id is already in didDetailCall, so
     * this rebuild starts no new call.
     */
    @Override
    public void onSuccess()
    {
        udpateCallsComplete = true;
        missedResult = !active;
        if (active)
        {
            setupPage();
            progressBar.setVisibility(View.GONE);
            teamSelector.setEnabled(true);
        }
    }

    /**
     * Progress updates from the call manager are ignored.
     */
    @Override
    public void onUpdate(String s)
    {
    }

    /**
     * setupPage replaces these fields from the data service on its next run.
     */
    public void setPlayerList(List<Player> playerList)
    {
        this.playerList = playerList;
    }

    public void setStaffList(List<Coach> staffList)
    {
        this.staffList = staffList;
    }

    public void setTeam(Team team)
    {
        this.team = team;
    }
}
