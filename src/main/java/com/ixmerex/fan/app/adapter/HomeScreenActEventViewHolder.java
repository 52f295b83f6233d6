/*
 * Binds an Act, meaning a non-game event, into a home-screen carousel card. The constructor
 * inflates the row, binds the views, sizes the card and builds the sport name map. bind() calls
 * reset() first and then fills in the date, time, name and location, followed by
 * setupHomeRoundies, the shared check-in helper, setupTitle, the third-party helper and the
 * background. Clicks on the card and on the social button both read the EventTag that bind()
 * stores as itemView's tag. That tag must therefore be set before either click can work. Team,
 * arena and school data are fetched from App.dataService() again on each bind.
 */
package com.ixmerex.fan.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.EventDetailActivity;
import com.ixmerex.fan.app.activity.HomeActivity;
import com.ixmerex.fan.app.activity.MainActivity;
import com.ixmerex.fan.app.activity.YouTubeActivity;
import com.ixmerex.fan.app.activity.audio_player.AudioPlayer;
import com.ixmerex.fan.app.model.AudioResource;
import com.ixmerex.fan.app.model.DisplayableDate;
import com.ixmerex.fan.app.model.EventTag;
import com.ixmerex.fan.app.model.EventViewModel;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.AudioUtil;
import com.ixmerex.fan.app.utils.HomeScreenRoundiesUtils;
import com.ixmerex.fan.app.utils.YouTubeUtil;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.Arena;
import com.ixmerex.fan.model.realm.Attachment;
import com.ixmerex.fan.model.realm.Audio;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.model.realm.Team;
import com.ixmerex.fan.model.realm.Video;
import com.ixmerex.fan.service.RemoteLogger;
import com.google.common.base.Strings;

import java.util.LinkedHashMap;

public class HomeScreenActEventViewHolder extends EventViewHolder {

    @BindView(R.id.event_today)
    RobotoTextView eventToday;

    @BindView(R.id.event_date)
    RobotoTextView eventDate;

    @BindView(R.id.event_time)
    RobotoTextView eventTime;

    //event title
    @BindView(R.id.name)
    RobotoTextView name;

    //location
    @BindView(R.id.location_name)
    RobotoTextView locationName;

    @BindView(R.id.audio_button)
    ImageButton audioButton;

    @BindView(R.id.video_button)
    ImageButton videoButton;

    @BindView(R.id.ticket_button)
    ImageButton ticketButton;

    @BindView(R.id.button_container)
    LinearLayout buttonContainer;

    @BindView(R.id.background)
    ImageView background;

    @BindView(R.id.event_icon)
    ImageView eventIcon;

    //team name, or the local event title when there is no team
    @BindView(R.id.event_type_title)
    RobotoTextView eventTypeTitle;

    @BindView(R.id.third_party_audio_container)
    RelativeLayout thirdPartyAudioContainer;

    @BindView(R.id.third_party_video_container)
    RelativeLayout thirdPartyVideoContainer;

    @BindView(R.id.third_party_audio_text)
    RobotoTextView thirdPartyAudioText;

    @BindView(R.id.third_party_video_text)
    RobotoTextView thirdPartyVideoText;

    @BindView(R.id.third_party_container)
    RelativeLayout thirdPartyContainer;

    @BindView(R.id.check_in_layout)
    RelativeLayout checkInButton;

    @BindView(R.id.social_button)
    ImageButton socialButton;

    /**
     * Holds each full sport name as the key and the short name at the same array index as the
     * value, in the order of the resource array.
     */
    private LinkedHashMap<String, String> sportToShortNameMap;

    /**
     * The Activity passed at construction, used for resources, strings, the audio player and
     * internal webviews.
     */
    private Activity activity;

    private boolean debounce = false;

    public HomeScreenActEventViewHolder(Activity activity, ViewGroup parent, LayoutInflater inflater, EventAdapter adapter) {
        // The layout is inflated with attachToRoot false so the RecyclerView can attach the view
        // itself. ButterKnife.bind must come after this call because it looks up the children of
        // itemView.
        super(inflater.inflate(R.layout.act_home_screen_item_row, parent, false), adapter);
        ButterKnife.bind(this, itemView);

        this.activity = activity;

        //item width is the parent width minus the carousel padding
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Example: a parent measured at 1080 px and a padding that converts to 48 px give a card
        // 1032 px wide. The parent's measured width is read at construction time.
        params.width = parent.getMeasuredWidth() - UiUtil.dpToPx(activity.getResources().getInteger(R.integer.home_screen_carousel_padding), activity);
        itemView.setLayoutParams(params);

		/*
		 * We have an R.array for sport names and a parallel R.array for sport short names.
		 * Populate a map from the full name to the short name.
		 */
        String[] longNames = activity.getResources().getStringArray(R.array.sport_names_full);
        String[] shortNames = activity.getResources().getStringArray(R.array.sport_names_short);
        sportToShortNameMap = new LinkedHashMap<>();
        // Stopping at the shorter array avoids an index error when the arrays differ in length.
        // With 10 long names and 9 short names, the map gets 9 entries. A repeated long name keeps
        // its first position in the map but takes the later short name.
        for (int i = 0; i < Math.min(longNames.length, shortNames.length); i++) {
            String longName = longNames[i];
            String shortName = shortNames[i];
            sportToShortNameMap.put(longName, shortName);
        }

    }

    /**
     * AudioUtil builds the player resource from the act together with the audio chosen in
     * setupHomeRoundies.
     */
    private AudioResource createAudioResource(Act act, Audio audio, MainActivity context) {
        AudioUtil audioUtil = new AudioUtil(act, audio, context);
        return audioUtil.generateAudioResource();
    }

    /**
     * Opens the act's detail screen on the given sub-tab. The id, team and sport come from the
     * EventTag on the view, so the view passed in must carry the tag that bind() sets on itemView.
     * The social button passes "SOCIAL" here.
     */
    private void handleGotoDetailClick(View view, String subTab) {
        EventTag tag = (EventTag) view.getTag();
        AppContext appContext = new AppContext(ViewType.ACT, tag.getId(), Act.class.getName());
        appContext.setParentId(tag.getTeamId());
        appContext.setSport(tag.getSport());
        appContext.setActiveSubTab(subTab);

        //hide the search bar before leaving the home screen
        if (adapter.getActivity() instanceof HomeActivity) {
            ((HomeActivity) adapter.getActivity()).hideSearchBarAndKeyboard();
        }

        EventDetailActivity.launch(adapter.getActivity(), appContext);
        // Logs the tap for the adapter's current screen, using the same tag read above.
        RemoteLogger.logEventTappedEvent((EventTag) view.getTag(), adapter.getScreen(), true);
    }

    /**
     * Only shown on the home screen, when enabled.
     */
    private void setupHomeRoundies(Act act) {
        // When the flag is off or the screen is not home, the container is set to GONE, which
        // collapses its space. The ended-event case below uses INVISIBLE instead.
        if (!activity.getResources().getBoolean(R.bool.v2_home_screen_roundies_events_enabled) ||
                adapter.getScreen() != RemoteLogger.Screen.home) {
            buttonContainer.setVisibility(View.GONE);
            return;
        }

        // thisTeam stays null when the act has no team id, and every team fallback below checks
        // for that.
        Team thisTeam = null;
        if (act.getTeamId() != null) {
            thisTeam = App.dataService().fetchTeam(act.getTeamId());
        }

        //event both started and ended before today's midnight
        long beforeMidnight = ModelUtil.todayAtMidnightEpoch();
        // An event counts as past only when both its start and its end fall before today's
        // midnight. With midnight at 1000, start 900 and end 1100, the event is not past and the
        // buttons still show.
        boolean endedBeforeToday = act.getEpoch() < beforeMidnight && act.getEndEpoch() < beforeMidnight;

        if (endedBeforeToday) {
            buttonContainer.setVisibility(View.INVISIBLE); //keep the space
            return;
        }

        buttonContainer.setVisibility(View.VISIBLE);

        Audio audio = null;
        // getAudioDisabled() is a Boolean, so null is checked before unboxing. A null value is
        // treated as enabled.
        if (act.getAudioDisabled() != null && act.getAudioDisabled()) {
            //hide: option in cms is toggled to disable
            audioButton.setVisibility(View.GONE);
        } else {
            //hide if there is no audio
            if (act.getAudio() != null && act.getAudio().size() > 0) {
                // The act's own first audio takes priority over the team's default audio.
                audio = act.getAudio().first();
            } else if (thisTeam != null && thisTeam.getDefaultAudio() != null) {
                audio = thisTeam.getDefaultAudio();
            }

            if (audio != null) {
                audioButton.setVisibility(View.VISIBLE);
                // An effectively final copy so the lambda can capture the chosen audio.
                Audio finalAudio = audio;
                audioButton.setOnClickListener(view -> {
                    // Source types are matched ignoring case. Any other type leaves the button
                    // visible, but clicking it does nothing.
                    if (finalAudio.getSourceType().equalsIgnoreCase("streaming")) {
                        RemoteLogger.logHomeRoundyAudioTap();
                        // The click requires the view's context to be a MainActivity, because the
                        // audio resource is built with it.
                        MainActivity context = (MainActivity) view.getContext();
                        AudioResource audioResource = createAudioResource(act, finalAudio, context);
                        AudioPlayer.OpenAudioPlayer(activity, audioResource);
                    } else if (finalAudio.getSourceType().equalsIgnoreCase("BROWSER")) {
                        UiUtil.openInternalWebview(activity, finalAudio.getUrl());
                    }
                });

                audioButton.setContentDescription(activity.getString(R.string.accessibility_home_screen_audio_button));
            } else {
                audioButton.setVisibility(View.GONE);
            }
        }

        Video video = null;
        // A disabled or missing video hides the button.
        if (act.getVideoDisabled() != null && act.getVideoDisabled()) {
            videoButton.setVisibility(View.GONE);
        } else {
            if (act.getVideo() != null && act.getVideo().size() > 0) {
                // The act's first video takes priority over the team's default video.
                video = act.getVideo().get(0);
            } else if (thisTeam != null && thisTeam.getDefaultVideo() != null) {
                video = thisTeam.getDefaultVideo();
            }

            if (video != null) {
                // The logo is the act's promo image first, then the sponsor image of the team's
                // default video. This holds even when the video itself came from the act.
                Attachment logo = act.getVideoDetailPromoImage();
                if (logo == null && thisTeam != null && thisTeam.getDefaultVideo() != null) {
                    logo = thisTeam.getDefaultVideo().getSponsorImage();
                }

                // The sponsor link is read from the chosen video first, then from the team's
                // default video.
                String sponsorExternalUrl = video.getSponsorExternalUrl();
                if (Strings.isNullOrEmpty(sponsorExternalUrl) && thisTeam != null && thisTeam.getDefaultVideo() != null) {
                    sponsorExternalUrl = thisTeam.getDefaultVideo().getSponsorExternalUrl();
                }

                videoButton.setVisibility(View.VISIBLE);
                // Other source types show the button with no action.
                videoButton.setOnClickListener(null);
                if (video.getSourceType().equalsIgnoreCase("YOUTUBE")) {
                    Video finalVideo = video;
                    Attachment finalLogo = logo;
                    String finalSponsorExternalUrl = sponsorExternalUrl;
                    videoButton.setOnClickListener(view -> {
                        RemoteLogger.logHomeRoundyVideoTap();
                        YouTubeActivity.launch((MainActivity) view.getContext(),
                                YouTubeUtil.getVideoId(finalVideo.getUrl()),
                                finalVideo.getTitle(),
                                finalVideo.getSubtitle(),
                                finalLogo,
                                finalSponsorExternalUrl
                        );
                    });
                } else if (video.getSourceType().equalsIgnoreCase("BROWSER")) {
                    Video finalVideo = video;
                    videoButton.setOnClickListener(view -> {
                        RemoteLogger.logHomeRoundyVideoTap();
                        UiUtil.openInternalWebview(activity, finalVideo.getUrl());
                    });
                }

                videoButton.setContentDescription(activity.getString(R.string.accessibility_home_screen_video_button));
            } else {
                videoButton.setVisibility(View.GONE);
            }
        }

        //tickets button
        //act first, then team, then school default
        String ticketUrl = act.getTicketsUrl();
        if (Strings.isNullOrEmpty(ticketUrl)) {
            // With no team, the value becomes an empty string, so the school default is tried
            // next.
            ticketUrl = thisTeam != null ? thisTeam.getTicketsUrl() : "";

            if (Strings.isNullOrEmpty(ticketUrl)) {
                School school = App.dataService().fetchSchool();
                if (school != null) {
                    ticketUrl = school.getDefaultTicketsUrl();
                }
            }
        }
        // Both null and empty mean no tickets URL was found at any of the three levels.
        if (!Strings.isNullOrEmpty(ticketUrl)) {

            ticketButton.setVisibility(View.VISIBLE);

            //set listener and reference to url
            String finalTicketUrl = ticketUrl;
            ticketButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the URL using the clicked view's context, not the stored activity.
                    UiUtil.openInternalWebview(view.getContext(), finalTicketUrl);
                }
            });

            ticketButton.setContentDescription(activity.getString(R.string.accessibility_home_screen_ticket_button));
        } else {
            //no tickets url found
            ticketButton.setVisibility(View.GONE);
        }

        //Social button
        socialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteLogger.logHomeRoundySocialTap();
                // itemView is passed instead of the social button because only itemView carries
                // the EventTag.
                handleGotoDetailClick(itemView, "SOCIAL");
            }
        });
        socialButton.setContentDescription(activity.getString(R.string.accessibility_home_screen_social_button));
        socialButton.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the card's header to the team name, or to the upper-cased local event title when the
     * act has no team.
     */
    private void setupTitle(Act act) {
        String teamId = act.getTeamId();

        if (Strings.isNullOrEmpty(teamId)) {
            // Events without a team show the local event title in upper case, and the icon stays
            // as reset() cleared it.
            eventTypeTitle.setText(this.activity.getText(R.string.local_event_title).toString().toUpperCase());
        } else {
            Team team = App.dataService().fetchTeam(teamId);
            // A team that is missing or has no name leaves the title and icon that reset() cleared.
            if (team != null && team.getName() != null) {
                eventTypeTitle.setText(team.getName());

                if (team.getSportIconImage() != null) {
                    // Removes any tint before the sport icon loads into eventIcon.
                    eventIcon.setColorFilter(null);
                    ImageUriLoaderFactory.configure()
                            .source(team.getSportIconImage()).placeholder(R.drawable.svg_sport_placeholder)
                            .strategy(ImageLoadingStrategy.CENTER_INSIDE)
                            .load(eventIcon);
                }
            }
        }
    }

    @Override
    protected void bind(Event event, Binding binding) {
        // An Event that is not an Act fails this cast. A null event skips the whole bind, so the
        // views keep their previous contents.
        Act act = (Act) event;

        if (act != null) {
            // reset() hides the text views first, so only the values set below are shown again
            // through the inherited setVisibility helper.
            reset();
            itemView.setOnClickListener(getOnClickListener());
            itemView.setTag(new EventTag(act));

            // relativeDate decides whether "today" or the formatted date is shown.
            UiUtil.RelativeDate relativeDate = UiUtil.dateRelativeToToday(act.getEpoch());
            DisplayableDate date = UiUtil.getDate(act.getEpoch());

            /*
             * time is always set; then either "today" or the date is shown
             */
            setVisibility(eventTime, date.getTime(act.isTbd()));

            String timeInfo = act.getEventTimeNotice();
            // A notice is matched ignoring case. For example, "Canceled" shows flag_cancelled,
            // while any value not listed, such as "rescheduled", shows flag_time_na.
            if (timeInfo != null) {

                if (UiUtil.RelativeDate.TODAY.equals(relativeDate)) {
                    setVisibility(eventToday, adapter.getActivity().getString(R.string.home_event_adapter_today));

                } else {
                    setVisibility(eventDate, date.getDate());
                }

                //time notice replaces the time
                if (timeInfo.equalsIgnoreCase("tbd")) {
                    setVisibility(eventTime, activity.getString(R.string.flag_tbd));
                } else if (timeInfo.equalsIgnoreCase("canceled")) {
                    setVisibility(eventTime, activity.getString(R.string.flag_cancelled));
                } else if (timeInfo.equalsIgnoreCase("postponed")) {
                    setVisibility(eventTime, activity.getString(R.string.flag_postponed));
                } else if (timeInfo.equalsIgnoreCase("delayed")) {
                    setVisibility(eventTime, activity.getString(R.string.flag_delayed));
                } else if (timeInfo.equalsIgnoreCase("suspended")) {
                    setVisibility(eventTime, activity.getString(R.string.flag_suspended));
                } else {
                    setVisibility(eventTime, activity.getString(R.string.flag_time_na));
                }
            } else {
                //set to visible for today and if today only
                if (UiUtil.RelativeDate.TODAY.equals(relativeDate)) {
                    // The view is made visible without setting any text here, so it shows the text
                    // the layout already holds.
                    eventToday.setVisibility(View.VISIBLE);
                    eventDate.setVisibility(View.GONE);
                } else {
                    eventToday.setVisibility(View.GONE);
                    setVisibility(eventDate, date.getDate());
                }
            }

            setVisibility(name, act.getName());

            Arena arena = null;
            // The arena is fetched only when the act has an arena id.
            if (!Strings.isNullOrEmpty(act.getArenaId())) {
                arena = App.dataService().fetchArenaById(act.getArenaId());
            }
            // The arena name is preferred over the act's location name. If neither exists, the
            // empty string is passed.
            String nameString = "";
            if (arena != null && !Strings.isNullOrEmpty(arena.getName())) {
                nameString = arena.getName();
            } else if (!Strings.isNullOrEmpty(act.getLocationName())) {
                nameString = act.getLocationName();
            }
            setVisibility(locationName, nameString);

            // A single view model is shared by the check-in helper and the third-party helper.
            EventViewModel eventViewModel = new EventViewModel(act);

            setupHomeRoundies(act);

            HomeScreenRoundiesUtils.setupCheckInButton(checkInButton, activity, eventViewModel);

            setupTitle(act);

            HomeScreenRoundiesUtils.setupThirdParty(eventViewModel,
                    thirdPartyContainer,
                    thirdPartyAudioContainer,
                    thirdPartyAudioText,
                    thirdPartyVideoContainer,
                    thirdPartyVideoText);

            // The same static background helper is used by the neutral-game holders.
            NeutralGameHolder.setupBackground(background, act);
        }
    }

    /**
     * Clicking the item opens the event detail.
     */
    @Override
    public View.OnClickListener newOnClickListener() {
        // Opens the detail screen without a sport or sub-tab, unlike the social button. Taps that
        // the adapter reports as too soon are ignored.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter.clickTooSoon()) {
                    return;
                }

                // Reads the EventTag that bind() set on itemView, which is the view this listener
                // is attached to.
                EventTag tag = (EventTag) view.getTag();
                AppContext appContext = new AppContext(ViewType.ACT, tag.getId(), Act.class.getName());
                appContext.setParentId(tag.getTeamId());
                EventDetailActivity.launch(adapter.getActivity(), appContext);
                RemoteLogger.logEventTappedEvent((EventTag) view.getTag(), adapter.getScreen(), true);
            }
        };
    }

    @Override
    public void reset() {
        // Only the text fields, the title, its icon and the click listener are cleared here. Button
        // visibility is restored by setupHomeRoundies on each bind.
        eventToday.setVisibility(View.GONE);
        eventDate.setVisibility(View.GONE);
        eventTime.setVisibility(View.GONE);
        name.setVisibility(View.GONE);
        locationName.setVisibility(View.GONE);
        eventTypeTitle.setText(null);
        eventIcon.setImageDrawable(null);
        // bind() sets the click listener again right after calling reset().
        itemView.setOnClickListener(null);
    }
}
