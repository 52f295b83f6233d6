/*
 * Formats analytics events as single log lines written through Timber at info level. Every public
 * method is static and funnels into log, passing either a fixed event name or an enum constant's
 * name, followed by alternating parameter names and values. RemoteLogEvent, Page and Screen supply
 * those names exactly as the constants are spelled. No state is kept, so the calls need no
 * particular order.
 */
package com.ixmerex.fan.service;

import com.ixmerex.fan.app.model.EventTag;
import com.ixmerex.fan.app.model.PlaceMarker;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.Promotion;
import com.ixmerex.fan.model.realm.Tags;

import timber.log.Timber;

/**
 * Analytics events. The analytics service cannot be reached, so each event is written to the log
 * as its name and parameters. Safe from any thread, before or after MainApplication.initAnalytics.
 */
public final class RemoteLogger {

    /**
     * The constant names themselves are logged through name(), so renaming a constant changes the
     * event name that appears in the log.
     */
    public enum RemoteLogEvent {
        audio_close_player_tap, choose_section_tap, feedback_tap, light_show_tap, location_settings_button_tap,
        my_gameday_offers_icon_tap, my_gameday_offers_tap, promotion_impression, push_notification_opened,
        rewards_profile_tap, settings_tap, submit_feedback, tickets_and_passes_tap, venue_menu_icon_tap
    }

    /**
     * Used by the two logPageView overloads as the "page" parameter.
     */
    public enum Page {
        audio_detail_page, concessions_page, container_guide_page, detail_guide_page, event_page, feedback_page,
        home_page, map_page, my_gameday_offers_page, on_demand_video_page, settings_page, team_detail_page, teams_page,
        venue_next_experiences_page, venue_next_fnb_page, venue_next_merch_page, venue_next_my_orders_page, video_detail_page
    }

    /**
     * Passed as the "screen" parameter and printed through its string form, which is the constant
     * name.
     */
    public enum Screen {
        home, promotion_list, schedule
    }

    private RemoteLogger() {
    }

    /**
     * Writes the event with its parameters, given as name, value pairs.
     */
    private static void log(String event, Object... params) {
        StringBuilder line = new StringBuilder("Analytics: ").append(event);
        // Walks the parameters two at a time, so a trailing name without a value is dropped. For
        // example, log("page_view", "page", "home_page", "id", "7") gives "Analytics: page_view
        // page=home_page, id=7".
        for (int i = 0; i + 1 < params.length; i += 2) {
            // The first pair follows a space and each later pair follows a comma. A null value
            // prints as "null".
            line.append(i == 0 ? " " : ", ").append(params[i]).append('=').append(params[i + 1]);
        }
        Timber.i(line.toString());
    }

    public static void logEvent(RemoteLogEvent event) {
        log(event.name());
    }

    public static void logButtonTapEvent(RemoteLogEvent event) {
        // Every button tap shares the event name "button_tap"; which button was tapped goes into
        // the "button" parameter.
        log("button_tap", "button", event.name());
    }

    public static void logPageView(Page page) {
        log("page_view", "page", page.name());
    }

    public static void logPageView(String id, Page page) {
        // The id follows the page. A null id prints as "null".
        log("page_view", "page", page.name(), "id", id);
    }

    public static void logGeneralPageView() {
        log("general_page_view");
    }

    public static void logEventTappedEvent(EventTag tag, Screen screen, boolean opensDetail) {
        // tag is dereferenced here, so a null tag throws. The boolean prints as true or false.
        log("event_tapped", "id", tag.getId(), "team", tag.getTeamId(), "sport", tag.getSport(),
                "screen", screen, "opens_detail", opensDetail);
    }

    public static void logPromotionEvent(RemoteLogEvent event, Promotion promotion, Screen screen) {
        // A null promotion logs null for both id and name instead of throwing.
        log(event.name(), "promotion", promotion == null ? null : promotion.getId(),
                "name", promotion == null ? null : promotion.getName(), "screen", screen);
    }

    public static void logPushNotificationOpened(RemoteLogEvent event, String action, String id, String title,
                                                 String type, String url) {
        // The event name comes from the enum constant and the five notification fields follow it
        // in a fixed order.
        log(event.name(), "action", action, "id", id, "title", title, "type", type, "url", url);
    }

    public static void logSearchTapEvent(String arenaName) {
        log("search_tap", "arena", arenaName);
    }

    public static void logSearchClosedEvent(String text) {
        log("search_closed", "text", text);
    }

    public static void logSearchSelectedEvent(Tags tag, String searchText) {
        // tag is dereferenced, so it must not be null. The same holds for the marker and act
        // arguments below.
        log("search_selected", "type", tag.getType(), "id", tag.getId(), "name", tag.getName(), "text", searchText);
    }

    public static void logVenueMenuSelectEvent(String name) {
        log("venue_menu_select", "venue", name);
    }

    public static void logMapIconTapEvent() {
        log("map_icon_tap");
    }

    public static void logMapMarkerTapEvent(PlaceMarker marker) {
        log("map_marker_tap", "marker", marker.getName());
    }

    public static void logMapMarkerFilterIconTapEvent(boolean open) {
        log("map_marker_filter_icon_tap", "open", open);
    }

    public static void logSettingEvent(String key, boolean isChecked) {
        log("setting_changed", "setting", key, "on", isChecked);
    }

    public static void logTeamInfoTabSelect() {
        log("team_info_tab_select");
    }

    public static void logRosterTabSelect() {
        log("roster_tab_select");
    }

    public static void logStaffTabSelect() {
        log("staff_tab_select");
    }

    public static void logAudioPlayerBannerImageTapEvent(String title, String url) {
        log("audio_player_banner_image_tap", "title", title, "url", url);
    }

    public static void logAudioEvent(String eventName, String mediaUrl, RemoteLogEvent event) {
        // The logged name comes from event, while eventName becomes only the "event" parameter.
        log(event.name(), "event", eventName, "media", mediaUrl);
    }

    public static void logCategoryLeaderTap(String playerId, String stat) {
        log("category_leader_tap", "player", playerId, "stat", stat);
    }

    public static void logSponsorLogoTapEvent(String url) {
        log("sponsor_logo_tap", "url", url);
    }

    public static void logDetailGuideLinkTapEvent(String guideId, String url) {
        log("detail_guide_link_tap", "guide", guideId, "url", url);
    }

    public static void logDetailGuideImageTapEvent(String guideId, String url) {
        log("detail_guide_image_tap", "guide", guideId, "url", url);
    }

    public static void logActLinkTicketsTapEvent(Act act) {
        log("act_link_tickets_tap", "act", act.getId(), "name", act.getName(), "url", act.getTicketsUrl());
    }

    public static void logHomeRoundyAudioTap() {
        log("home_roundy_audio_tap");
    }

    public static void logHomeRoundyVideoTap() {
        log("home_roundy_video_tap");
    }

    public static void logHomeRoundySocialTap() {
        log("home_roundy_social_tap");
    }

    public static void logMainEventButtonTap() {
        log("main_event_button_tap");
    }

    public static void logPreferencesButtonTap() {
        log("preferences_button_tap");
    }

    public static void logHomeScheduleButtonTap() {
        log("home_schedule_button_tap");
    }
}
