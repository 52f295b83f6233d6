/*
 * Gets the game or act from an EventDetailActivity host when there is one, or else from the data
 * service by the app context id, and bind draws the header, score card, periods and social list
 * from it. Three things update the page: the single server refresh, whose success runs reload; the
 * UPDATED and STATS_UPDATED broadcasts received between onResume and onPause; and onResume, which
 * binds the periods again. The periods list is handed to both score adapters, so bindPeriods
 * refills it in place and notifies each adapter. The root view is kept because every bind method
 * looks its views up from it.
 */
package com.ixmerex.fan.app.fragment.event_detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.common.base.Strings;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.EventDetailActivity;
import com.ixmerex.fan.app.adapter.BaseGameScoreAdapter;
import com.ixmerex.fan.app.adapter.BasePeriodStatAdapter;
import com.ixmerex.fan.app.fragment.BaseFragment;
import com.ixmerex.fan.app.fragment.CategoryLeaderFragment;
import com.ixmerex.fan.app.fragment.DfpAdFragment;
import com.ixmerex.fan.app.fragment.SimpleRowAdapter;
import com.ixmerex.fan.app.fragment.TopLevelFragment;
import com.ixmerex.fan.app.fragment.news.AggregatedFeedFragment;
import com.ixmerex.fan.app.model.DisplayableDate;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.Attachment;
import com.ixmerex.fan.model.realm.CategoryLeader;
import com.ixmerex.fan.model.realm.DfpConfiguration;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.GameStats;
import com.ixmerex.fan.model.realm.NewsItem;
import com.ixmerex.fan.model.realm.PeriodStat;
import com.ixmerex.fan.model.realm.SocialMediaConfiguration;
import com.ixmerex.fan.model.realm.Team;
import com.ixmerex.fan.model.realm.TeamStatistics;
import com.ixmerex.fan.service.aws.AwsCallManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One event's detail. A game shows both teams with logos and scores, its live period and clock
 * or its result, and a line score and box score by period that follow live stats; an act shows
 * its time and place. The event is refreshed once from the server, and an ad follows when DFP is
 * on. The scores and leaders are the STATS sub tab; the SOCIAL sub tab lists the school's hashtag
 * and the news feed's items. It opens on the sub tab its host asks for.
 */
public class EventDetailFragment extends BaseFragment implements TopLevelFragment, AwsCallManager.CallManagerCallback {

    /**
     * When both game and act are set, game wins: bind, reload and the refresh each check game
     * first.
     */
    private Game game;
    private Act act;
    /**
     * Root of the inflated layout, set in onCreateView; bind, bindPeriods and showSubTab look up
     * every view from it.
     */
    private View view;
    /**
     * Limits the server refresh to once per fragment instance, so a new view on the same instance
     * does not fetch again.
     */
    private boolean refreshed;
    /**
     * Passed to both score adapters when they are created, so bindPeriods clears and refills this
     * same list instead of assigning a new one.
     */
    private final ArrayList<PeriodStat> periods = new ArrayList<>();
    private BaseGameScoreAdapter lineScoreAdapter;
    private PeriodScoreAdapter boxScoreAdapter;
    private SimpleRowAdapter<NewsItem> socialAdapter;

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // STATS_UPDATED rebinds only the periods and leaders; any other intent reloads the
            // whole event, but only when it carries a true UPDATED extra, so an UPDATED action
            // without that extra does nothing.
            if ("STATS_UPDATED".equals(intent.getAction())) {
                bindPeriods();
            } else if (intent.getBooleanExtra("UPDATED", false)) {
                reload();
            }
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_event_detail;
    }

    /**
     * Null under any other activity, which sends every lookup in this class to the data service
     * instead.
     */
    private EventDetailActivity host() {
        return getActivity() instanceof EventDetailActivity ? (EventDetailActivity) getActivity() : null;
    }

    @Override
    protected void onCreateView(View view, Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);
        this.view = view;
        view.setPadding(0, getToolbarSize(), 0, 0);

        EventDetailActivity host = host();
        if (host != null) {
            game = host.getGame();
            act = host.getAct();
        } else {
            game = App.dataService().fetchGame(getAppContext().getId());
            // The context id is tried as a game first and only then as an act.
            act = game == null ? App.dataService().fetchAct(getAppContext().getId()) : null;
        }

        lineScoreAdapter = new BaseGameScoreAdapter(periods);
        RecyclerView lineScore = view.findViewById(R.id.line_score);
        lineScore.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        lineScore.setAdapter(lineScoreAdapter);

        // game may still be null here; setTeamLogos returns early in that case.
        boxScoreAdapter = new PeriodScoreAdapter(periods, game, getActivity());
        RecyclerView boxScore = view.findViewById(R.id.box_score);
        boxScore.setLayoutManager(new LinearLayoutManager(getActivity()));
        boxScore.setAdapter(boxScoreAdapter);

        socialAdapter = AggregatedFeedFragment.feedAdapter(getActivity());
        // The social list is inside the event_social container, so its list id is looked up there
        // rather than from the root.
        RecyclerView socialList = view.findViewById(R.id.event_social).findViewById(R.id.list);
        socialList.setLayoutManager(new LinearLayoutManager(getActivity()));
        socialList.setAdapter(socialAdapter);
        TabLayout tabs = view.findViewById(R.id.event_tabs);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 1 is the SOCIAL tab; any other position shows the stats.
                showSubTab(tab.getPosition() == 1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Selecting tab 1 fires onTabSelected, which calls showSubTab(true); this only works
        // because the listener was added just above.
        if (host != null && "SOCIAL".equals(host.getActiveSubTab())) {
            tabs.getTabAt(1).select();
        }

        // bind runs before the refresh is sent, so stored data shows at once and reload later
        // replaces it with the server's.
        bind();
        setupAd();

        // Skipped when neither a game nor an act was found, since there is no id to ask for.
        if (!refreshed && (game != null || act != null)) {
            refreshed = true;
            AwsCallManager callManager = new AwsCallManager(MainApplication.getAppContext());
            if (game != null) {
                callManager.addCall("game detail", game.getId());
                // The team's players, for the game's leaders.
                if (!Strings.isNullOrEmpty(game.getTeamId())) {
                    callManager.addCall("team detail", game.getTeamId());
                }
            } else {
                callManager.addCall("act detail", act.getId());
            }
            // Results come back through onSuccess, which reloads; onFailure and onUpdate do
            // nothing, so a failed refresh leaves the stored data on screen.
            callManager.doCalls(this);
        }
    }

    private void setupAd() {
        DfpConfiguration config = App.dataService().fetchDfpConfiguration();
        // The findFragmentById check keeps a second ad from being added when the view is rebuilt
        // while the child ad fragment still exists.
        if (EnabledFeaturesUtil.isDfpEnabled(App.dataService().fetchSchool()) && config != null
                && !Strings.isNullOrEmpty(config.getDefaultDfpServer(getActivity()))
                && getChildFragmentManager().findFragmentById(R.id.event_ad_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.event_ad_container, DfpAdFragment.newInstance(getActivity()))
                    .commit();
        }
    }

    private void reload() {
        EventDetailActivity host = host();
        if (game != null) {
            // With a host, the host supplies the updated game or act; without one, the context id
            // is fetched again.
            game = host != null ? host.updateGame() : App.dataService().fetchGame(getAppContext().getId());
        } else if (act != null) {
            act = host != null ? host.updateAct() : App.dataService().fetchAct(getAppContext().getId());
        }
        // The refresh callback or a broadcast can arrive after the view is gone or the fragment is
        // detached; in that case only the fields are updated.
        if (view != null && isAdded()) {
            bind();
            if (host != null) {
                host.setupToolbar();
            }
        }
    }

    private void bind() {
        TextView name = view.findViewById(R.id.event_name);
        TextView date = view.findViewById(R.id.event_date);
        TextView location = view.findViewById(R.id.event_location);
        TextView notice = view.findViewById(R.id.event_notice);
        View scoreCard = view.findViewById(R.id.score_card);

        if (game != null) {
            name.setText(game.getName());
            EventDetailActivity host = host();
            // Without a host, dateTime builds the text as the time, two spaces, then the date.
            date.setText(host != null ? host.getDisplayableGameDateTime(false) : dateTime(game.getEpoch(), game.isTbd()));
            SimpleRowAdapter.Row.setText(location, game.getLocationName());
            SimpleRowAdapter.Row.setText(notice, noticeText(game.getEventTimeNotice()));
            scoreCard.setVisibility(View.VISIBLE);
            bindScoreCard();
            bindPeriods();
        } else if (act != null) {
            name.setText(act.getName());
            date.setText(dateTime(act.getEpoch(), act.isTbd()));
            SimpleRowAdapter.Row.setText(location, act.getLocationName());
            SimpleRowAdapter.Row.setText(notice, noticeText(act.getEventTimeNotice()));
            scoreCard.setVisibility(View.GONE);
            // An act has no scores, so the period lists are hidden; bindPeriods returns early for
            // a null game and never shows them again.
            view.findViewById(R.id.periods_container).setVisibility(View.GONE);
        } else {
            name.setText(getAppContext().getTitle());
            scoreCard.setVisibility(View.GONE);
            view.findViewById(R.id.periods_container).setVisibility(View.GONE);
        }
        // The social list is filled for every case, even when neither a game nor an act was found.
        bindSocial();
    }

    private void showSubTab(boolean social) {
        view.findViewById(R.id.event_stats).setVisibility(social ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.event_social).setVisibility(social ? View.VISIBLE : View.GONE);
    }

    /**
     * The hashtag and the feed's items as the news screen has them; none says so as it does.
     */
    private void bindSocial() {
        View social = view.findViewById(R.id.event_social);
        SocialMediaConfiguration configuration = App.dataService().fetchSocialMediaConfiguration();
        SimpleRowAdapter.Row.setText(social.findViewById(R.id.list_header), configuration == null ? null : configuration.getHashtag());
        List<NewsItem> items = App.dataService().fetchNewsItems();
        socialAdapter.setItems(items);
        SimpleRowAdapter.Row.setText(social.findViewById(R.id.list_empty), items.isEmpty() ? getString(R.string.no_news) : null);
    }

    private static String dateTime(long epoch, boolean tbd) {
        DisplayableDate displayableDate = UiUtil.getDate(epoch);
        return displayableDate.getTime(tbd) + "  " + ModelUtil.valueOf(displayableDate.getDate());
    }

    /**
     * Matches case-insensitively, so "Canceled" maps the same way as "canceled". Null, empty or
     * any other value gives null, which hides the notice view.
     */
    private String noticeText(String notice) {
        if (Strings.isNullOrEmpty(notice)) {
            return null;
        } else if (notice.equalsIgnoreCase("tbd")) {
            return getString(R.string.event_notice_tbd);
        } else if (notice.equalsIgnoreCase("canceled")) {
            return getString(R.string.event_notice_canceled);
        } else if (notice.equalsIgnoreCase("postponed")) {
            return getString(R.string.event_notice_postponed);
        } else if (notice.equalsIgnoreCase("delayed")) {
            return getString(R.string.event_notice_delayed);
        } else if (notice.equalsIgnoreCase("suspended")) {
            return getString(R.string.suspended);
        } else if (notice.equalsIgnoreCase("all_day")) {
            return getString(R.string.all_day);
        }
        return null;
    }

    /**
     * With both team ids the game names its home and away teams; otherwise the app's team plays
     * the opponent, at home or away. The logos come from the box score adapter.
     */
    private void bindScoreCard() {
        String homeName;
        String awayName;
        // The home/away path needs both ids non-empty. Otherwise the game's own team and opponent
        // are placed by isAtHome: false puts the opponent on the home side and the app's team on
        // the away side.
        if (!Strings.isNullOrEmpty(game.getHomeTeamId()) && !Strings.isNullOrEmpty(game.getAwayTeamId())) {
            homeName = teamName(App.dataService().fetchTeam(game.getHomeTeamId()));
            awayName = teamName(App.dataService().fetchTeam(game.getAwayTeamId()));
        } else {
            String teamName = teamName(App.dataService().fetchTeam(game.getTeamId()));
            homeName = game.isAtHome() ? teamName : game.getOpponentName();
            awayName = game.isAtHome() ? game.getOpponentName() : teamName;
        }
        ((TextView) view.findViewById(R.id.home_team_name)).setText(ModelUtil.valueOf(homeName));
        ((TextView) view.findViewById(R.id.away_team_name)).setText(ModelUtil.valueOf(awayName));
        // setGame comes first because setTeamLogos picks its logos from the adapter's game.
        boxScoreAdapter.setGame(game);
        boxScoreAdapter.setTeamLogos(view.findViewById(R.id.home_team_logo), view.findViewById(R.id.away_team_logo));
        ((TextView) view.findViewById(R.id.home_team_score)).setText(ModelUtil.valueOf(game.getHomeScore(), false));
        ((TextView) view.findViewById(R.id.away_team_score)).setText(ModelUtil.valueOf(game.getAwayScore(), false));

        String status;
        if (game.isGameStatus(UiUtil.RelativeDate.LIVE)) {
            // Joins period and clock; when both come out empty, trim leaves "" and the live label
            // is shown instead.
            status = (ModelUtil.valueOf(game.getPeriod()) + " " + ModelUtil.valueOf(game.getClock())).trim();
            if (status.isEmpty()) {
                status = getString(R.string.live);
            }
        } else if (!Strings.isNullOrEmpty(game.getWinLossTie())) {
            status = game.getWinLossTie();
        } else {
            // With no live state and no win/loss/tie, the custom outcome and score are joined; an
            // empty result hides the status view.
            status = (ModelUtil.valueOf(game.getCustomOutcome()) + " " + ModelUtil.valueOf(game.getCustomScore())).trim();
        }
        SimpleRowAdapter.Row.setText(view.findViewById(R.id.game_status), status);
    }

    private static String teamName(Team team) {
        return team == null ? null : team.getName();
    }

    /**
     * The team's own image wins and the sport icon image is the fallback; a null team gives null.
     */
    private static Attachment logo(Team team) {
        if (team == null) {
            return null;
        }
        return team.getImage() != null ? team.getImage() : team.getSportIconImage();
    }

    private static void loadLogo(Attachment attachment, ImageView target) {
        // A layout without a logo view passes null here, and that side is simply skipped.
        if (target == null) {
            return;
        }
        ImageUriLoaderFactory.configure()
                .source(attachment)
                .placeholder(R.drawable.ic_sport_default)
                .strategy(ImageLoadingStrategy.CENTER_INSIDE)
                .load(target);
    }

    /**
     * Live stats win over the periods stored with the game.
     */
    private void bindPeriods() {
        if (game == null || view == null) {
            return;
        }
        // Stats stored for the game's id win over the game's own statistics; with neither, the
        // list is emptied and its container hidden.
        GameStats stats = App.dataService().fetchGameStatsByGameId(game.getId());
        TeamStatistics statistics = stats != null && stats.getTeamStatistics() != null
                ? stats.getTeamStatistics() : game.getGameStatistics();
        List<PeriodStat> source = statistics == null ? null : statistics.getPeriods();

        periods.clear();
        if (source != null) {
            periods.addAll(source);
        }
        view.findViewById(R.id.periods_container).setVisibility(periods.isEmpty() ? View.GONE : View.VISIBLE);
        lineScoreAdapter.notifyDataSetChanged();
        boxScoreAdapter.setGame(game);
        boxScoreAdapter.notifyDataSetChanged();
        // The leaders are built from the same statistics chosen for the periods.
        bindLeaders(statistics);
    }

    /**
     * One leader card per leader whose player is stored; a tap opens the player.
     */
    private void bindLeaders(TeamStatistics statistics) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Earlier leader cards are removed in the same transaction that adds the new ones, so
        // repeated binds never stack duplicate cards.
        for (Fragment old : getChildFragmentManager().getFragments()) {
            if (old instanceof CategoryLeaderFragment) {
                transaction.remove(old);
            }
        }
        boolean shown = false;
        if (statistics != null && statistics.getLeaders() != null) {
            for (CategoryLeader leader : statistics.getLeaders()) {
                // Leaders whose player is not stored yet are left out; the team detail call
                // fetches the players, and the reload after it can bring them in.
                if (App.dataService().fetchPlayer(leader.getId()) != null) {
                    CategoryLeaderFragment card = CategoryLeaderFragment.newInstance(leader.getId(), leader.getStat(), leader.getValue());
                    card.setContext(getActivity());
                    transaction.add(R.id.leaders_list, card);
                    shown = true;
                }
            }
        }
        // Commits synchronously so the container's visibility below matches the cards at once;
        // allowing state loss lets it run from a broadcast or callback after the state has been
        // saved.
        transaction.commitNowAllowingStateLoss();
        view.findViewById(R.id.leaders_container).setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATED");
        filter.addAction("STATS_UPDATED");
        // Registered only while resumed, and onPause unregisters this same receiver instance.
        getActivity().registerReceiver(updateReceiver, filter);
        // Picks up stats that changed while paused, since no broadcasts were received then.
        bindPeriods();
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(updateReceiver);
    }

    @Override
    public void onSuccess() {
        reload();
    }

    @Override
    public void onFailure(String message) {
    }

    @Override
    public void onUpdate(String message) {
    }

    /**
     * The box score: a header with both team logos, then one row per period with its name and
     * the home and away scores.
     */
    static class PeriodScoreAdapter extends BasePeriodStatAdapter {

        PeriodScoreAdapter(ArrayList<PeriodStat> periods, Game game, Context context) {
            super(periods, game, R.layout.item_period_stat, context);
        }

        void setGame(Game game) {
            // Called by bindScoreCard and bindPeriods so the adapter follows each game object that
            // reload fetches.
            this.game = game;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Position 0 is the logo header, so period rows are shifted by one; for example,
            // position 3 shows teamStatList index 2.
            if (position == 0) {
                setTeamLogos(holder.itemView.findViewById(R.id.home_team_logo), holder.itemView.findViewById(R.id.away_team_logo));
                return;
            }
            PeriodStat stat = teamStatList.get(position - 1);
            ((TextView) holder.itemView.findViewById(R.id.period)).setText(ModelUtil.valueOf(stat.getDisplayName()));
            ((TextView) holder.itemView.findViewById(R.id.period_home_score)).setText(ModelUtil.valueOf(stat.getHomeScore(), false));
            ((TextView) holder.itemView.findViewById(R.id.period_away_score)).setText(ModelUtil.valueOf(stat.getAwayScore(), false));
        }

        /**
         * Loads the home and away logos, picked the same way as the score card's names.
         */
        @Override
        public void setTeamLogos(ImageView homeIcon, ImageView awayIcon) {
            // Without a game there are no team ids to look up, so both views keep what they
            // already show.
            if (game == null) {
                return;
            }
            Attachment home;
            Attachment away;
            if (!Strings.isNullOrEmpty(game.getHomeTeamId()) && !Strings.isNullOrEmpty(game.getAwayTeamId())) {
                home = logo(App.dataService().fetchTeam(game.getHomeTeamId()));
                away = logo(App.dataService().fetchTeam(game.getAwayTeamId()));
            } else {
                Attachment team = logo(App.dataService().fetchTeam(game.getTeamId()));
                // Without both ids, the opponent's logo image fills whichever side the app's team
                // does not hold.
                home = game.isAtHome() ? team : game.getOpponentLogoImage();
                away = game.isAtHome() ? game.getOpponentLogoImage() : team;
            }
            loadLogo(home, homeIcon);
            loadLogo(away, awayIcon);
        }
    }
}
