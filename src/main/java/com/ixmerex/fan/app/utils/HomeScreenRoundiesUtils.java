/*
 * Binds the home screen game card's button row. setupRoundies is the entry point: it decides
 * whether the row shows, fetches the game's team once, then hands the team to the audio, video and
 * ticket setup and builds a model for the check-in setup. audio() and video() pick the broadcast
 * shared by setupRoundies and setupThirdParty, so the buttons and the label text agree on which
 * broadcast an event has. Taps on social and stats go through openDetail, which builds an
 * AppContext and opens the game's detail screen. Teams, arenas and the school are looked up
 * through App.dataService() on each call.
 */
package com.ixmerex.fan.app.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.devspark.robototextview.widget.RobotoTextView;
import com.google.common.base.Strings;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.DrawerActivity;
import com.ixmerex.fan.app.activity.EventDetailActivity;
import com.ixmerex.fan.app.activity.HomeActivity;
import com.ixmerex.fan.app.activity.RedeemablesActivity;
import com.ixmerex.fan.app.activity.YouTubeActivity;
import com.ixmerex.fan.app.activity.audio_player.AudioPlayer;
import com.ixmerex.fan.app.adapter.EventAdapter;
import com.ixmerex.fan.app.adapter.EventViewHolder;
import com.ixmerex.fan.app.model.EventViewModel;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.Arena;
import com.ixmerex.fan.model.realm.Audio;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.model.realm.Team;
import com.ixmerex.fan.model.realm.Video;
import com.ixmerex.fan.service.RemoteLogger;

import org.joda.time.DateTime;

import java.util.List;

/**
 * The quick buttons ("roundies") of a game's card on the home screen: listen, watch, tickets,
 * social, stats and check-in, and the labels of broadcasts shown only by name (source type
 * LABEL_ONLY). An event's own audio and video win over its team's defaults.
 */
public final class HomeScreenRoundiesUtils {

    /**
     * Compared ignoring case, so "label_only" also matches.
     */
    private static final String LABEL_ONLY = "LABEL_ONLY";

    private HomeScreenRoundiesUtils() {
    }

    /**
     * Only on the home screen, when enabled; a game that both started and ended before today keeps
     * the row's space without buttons. On the home screen the buttons take the place of the "more
     * events" line.
     */
    public static void setupRoundies(ImageButton audioButton, ImageButton videoButton, LinearLayout buttonContainer,
                                     ImageButton socialButton, @Nullable ImageButton ticketButton,
                                     @Nullable RobotoTextView moreEvents, @Nullable RelativeLayout checkInButton,
                                     final Activity activity, final Game game, EventViewHolder holder,
                                     final EventAdapter adapter, @Nullable RelativeLayout statsButton) {
        // Both the resource flag and the adapter's screen must allow the buttons; GONE removes the
        // row entirely, unlike the INVISIBLE used for past games below.
        if (!activity.getResources().getBoolean(R.bool.v2_home_screen_roundies_events_enabled)
                || adapter.getScreen() != RemoteLogger.Screen.home) {
            buttonContainer.setVisibility(View.GONE);
            return;
        }
        if (moreEvents != null) {
            moreEvents.setVisibility(View.GONE);
        }
        long midnight = ModelUtil.todayAtMidnightEpoch();
        // A game counts as past only when both its start and its end fall before today's midnight.
        // An end epoch of 0 is below midnight, so for such a game the start alone decides.
        if (game.getEpoch() < midnight && game.getEndEpoch() < midnight) {
            // The ticket, stats and check-in buttons are hidden and have their listeners cleared,
            // so none of them stays clickable from an earlier setup.
            buttonContainer.setVisibility(View.INVISIBLE);
            if (ticketButton != null) {
                ticketButton.setVisibility(View.GONE);
                ticketButton.setOnClickListener(null);
            }
            if (statsButton != null) {
                statsButton.setVisibility(View.GONE);
                statsButton.setOnClickListener(null);
            }
            if (checkInButton != null) {
                checkInButton.setVisibility(View.GONE);
                checkInButton.setOnClickListener(null);
            }
            return;
        }
        buttonContainer.setVisibility(View.VISIBLE);

        // With no team id the team stays null, so audio and video come only from the game's own
        // lists and tickets fall back to the school's link.
        Team team = game.getTeamId() == null ? null : App.dataService().fetchTeam(game.getTeamId());
        // The game is passed as well because a streaming broadcast's player resource is built from
        // the event itself.
        setupAudio(audioButton, activity, game, audio(game.getAudio(), team));
        setupVideo(videoButton, activity, video(game.getVideo(), team));
        if (ticketButton != null) {
            setupTickets(ticketButton, activity, team);
        }

        // On this path the social button is always shown; it opens the detail screen on its SOCIAL
        // tab.
        socialButton.setOnClickListener(view -> {
            RemoteLogger.logHomeRoundySocialTap();
            openDetail(adapter, game, "SOCIAL");
        });
        socialButton.setContentDescription(activity.getString(R.string.accessibility_home_screen_social_button));
        socialButton.setVisibility(View.VISIBLE);

        if (statsButton != null) {
            Game.GameStage stage = game.gameStage(DateTime.now());
            // Stats exist once the game is LIVE, COMPLETE or PAST; a game at a later stage such as
            // TODAY hides the button and gets a null listener.
            boolean hasStats = stage == Game.GameStage.LIVE || stage == Game.GameStage.COMPLETE || stage == Game.GameStage.PAST;
            statsButton.setVisibility(hasStats ? View.VISIBLE : View.GONE);
            statsButton.setOnClickListener(hasStats ? view -> openDetail(adapter, game, "STATS") : null);
        }
        if (checkInButton != null) {
            // The game is wrapped in an EventViewModel because setupCheckInButton is public and
            // also takes other events through that model.
            setupCheckInButton(checkInButton, activity, new EventViewModel(game));
        }
    }

    /**
     * Shown while the event runs today and the device is in its arena; it opens the gameday
     * offers.
     */
    public static void setupCheckInButton(RelativeLayout checkInButton, final Activity activity, EventViewModel model) {
        if (checkInButton == null) {
            return;
        }
        Game.GameStage stage = model.getEvent().gameStage(DateTime.now());
        boolean running = stage == Game.GameStage.LIVE || stage == Game.GameStage.TODAY;
        // Both conditions must hold: a running game whose arena the current location is not in
        // stays hidden, and so does an arena match on a game that has not reached TODAY.
        boolean visible = running && UiUtil.isInArena(arena(model), App.getCurrentLocation());
        checkInButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        checkInButton.setOnClickListener(visible ? view -> DrawerActivity.launch(activity, RedeemablesActivity.class) : null);
    }

    /**
     * The names of the audio and video broadcasts that are labels only; the container shows when
     * there is either.
     */
    public static void setupThirdParty(EventViewModel model, RelativeLayout container, RelativeLayout audioContainer,
                                       RobotoTextView audioText, RelativeLayout videoContainer, RobotoTextView videoText) {
        // The broadcasts are resolved the same way as for the buttons, so a label-only team
        // default shows when the event has no broadcast of its own.
        Team team = model.getTeamId() == null ? null : App.dataService().fetchTeam(model.getTeamId());
        Audio audio = audio(model.getAudio(), team);
        Video video = video(model.getVideo(), team);
        boolean audioLabel = audio != null && LABEL_ONLY.equalsIgnoreCase(audio.getSourceType());
        boolean videoLabel = video != null && LABEL_ONLY.equalsIgnoreCase(video.getSourceType());
        // Text is set to null when there is no label, so text set by an earlier call does not
        // remain.
        audioText.setText(audioLabel ? audio.getTitle() : null);
        videoText.setText(videoLabel ? video.getTitle() : null);
        audioContainer.setVisibility(audioLabel ? View.VISIBLE : View.GONE);
        videoContainer.setVisibility(videoLabel ? View.VISIBLE : View.GONE);
        container.setVisibility(audioLabel || videoLabel ? View.VISIBLE : View.GONE);
    }

    private static Audio audio(List<Audio> audio, Team team) {
        // Only the first entry is used; an empty list falls back to the team default just as a
        // null list does. For example, an event with two audio entries uses the first, and one
        // with none uses the team's default audio, or nothing without a team.
        if (audio != null && !audio.isEmpty()) {
            return audio.get(0);
        }
        return team == null ? null : team.getDefaultAudio();
    }

    private static Video video(List<Video> video, Team team) {
        if (video != null && !video.isEmpty()) {
            return video.get(0);
        }
        return team == null ? null : team.getDefaultVideo();
    }

    private static Arena arena(EventViewModel model) {
        // The event is expected to be an Act or a Game; an Act's arena comes from its own arena
        // id.
        if (model.getEvent() instanceof Act) {
            String arenaId = ((Act) model.getEvent()).getArenaId();
            return arenaId == null ? null : App.dataService().fetchArenaById(arenaId);
        }
        Game game = (Game) model.getEvent();
        // Only home games have an arena, so the check-in button never shows for away games.
        return game.isAtHome() && game.getTeamId() != null ? App.dataService().fetchArenaByTeamId(game.getTeamId()) : null;
    }

    private static void setupAudio(ImageButton button, final Activity activity, final Game game, final Audio audio) {
        String type = audio == null ? null : audio.getSourceType();
        // Source types are matched ignoring case. "streaming" opens the in-app audio player,
        // "BROWSER" opens the URL in the internal webview, and any other type, or no audio, hides
        // the button and returns before the content description is set. In the two matching
        // branches the audio is non-null, because its source type was read from it.
        if ("streaming".equalsIgnoreCase(type)) {
            button.setOnClickListener(view -> {
                RemoteLogger.logHomeRoundyAudioTap();
                AudioPlayer.OpenAudioPlayer(activity, new AudioUtil(game, audio, activity).generateAudioResource());
            });
        } else if ("BROWSER".equalsIgnoreCase(type)) {
            button.setOnClickListener(view -> {
                RemoteLogger.logHomeRoundyAudioTap();
                UiUtil.openInternalWebview(activity, audio.getUrl());
            });
        } else {
            button.setVisibility(View.GONE);
            return;
        }
        button.setContentDescription(activity.getString(R.string.accessibility_home_screen_audio_button));
        button.setVisibility(View.VISIBLE);
    }

    private static void setupVideo(ImageButton button, final Activity activity, final Video video) {
        String type = video == null ? null : video.getSourceType();
        // YOUTUBE passes the id that YouTubeUtil extracts from the URL, together with the title,
        // subtitle and sponsor details, to the YouTube screen. BROWSER and other types behave as
        // they do for audio.
        if ("YOUTUBE".equalsIgnoreCase(type)) {
            button.setOnClickListener(view -> {
                RemoteLogger.logHomeRoundyVideoTap();
                YouTubeActivity.launch(activity, YouTubeUtil.getVideoId(video.getUrl()), video.getTitle(), video.getSubtitle(),
                        video.getSponsorImage(), video.getSponsorExternalUrl());
            });
        } else if ("BROWSER".equalsIgnoreCase(type)) {
            button.setOnClickListener(view -> {
                RemoteLogger.logHomeRoundyVideoTap();
                UiUtil.openInternalWebview(activity, video.getUrl());
            });
        } else {
            button.setVisibility(View.GONE);
            return;
        }
        button.setContentDescription(activity.getString(R.string.accessibility_home_screen_video_button));
        button.setVisibility(View.VISIBLE);
    }

    /**
     * The team's tickets link, else the school's default one; hidden when there is neither.
     */
    private static void setupTickets(ImageButton button, final Activity activity, Team team) {
        String url = team == null ? null : team.getTicketsUrl();
        // An empty team link also falls back to the school's default.
        if (Strings.isNullOrEmpty(url)) {
            School school = App.dataService().fetchSchool();
            url = school == null ? null : school.getDefaultTicketsUrl();
        }
        if (Strings.isNullOrEmpty(url)) {
            button.setVisibility(View.GONE);
            return;
        }
        // The lambda needs a final copy because url may have been reassigned above.
        final String ticketsUrl = url;
        button.setOnClickListener(view -> UiUtil.openInternalWebview(activity, ticketsUrl));
        button.setContentDescription(activity.getString(R.string.accessibility_home_screen_ticket_button));
        button.setVisibility(View.VISIBLE);
    }

    /**
     * The game's detail screen, opened on the given tab.
     */
    private static void openDetail(EventAdapter adapter, Game game, String subTab) {
        // The context names the game by view type, id and class name; the team id becomes its
        // parent id and the sport is added so the detail screen can resolve the game.
        AppContext appContext = new AppContext(ViewType.GAME, game.getId(), Game.class.getName());
        appContext.setParentId(game.getTeamId());
        appContext.setSport(game.getSport());
        appContext.setActiveSubTab(subTab);
        // The search bar and keyboard are hidden only when the adapter belongs to HomeActivity,
        // before the detail screen launches.
        if (adapter.getActivity() instanceof HomeActivity) {
            ((HomeActivity) adapter.getActivity()).hideSearchBarAndKeyboard();
        }
        EventDetailActivity.launch(adapter.getActivity(), appContext);
    }
}
