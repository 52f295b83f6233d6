/*
 * Bundles, for each kind of screen the app can show, the behavior that screen needs. This covers
 * which fragments to page through, which card adapter and card images to build, which banner
 * source and placeholder to use, which toolbar menu items appear and how taps on them are handled,
 * what to announce for accessibility, and which remote calls load its data. Shared defaults sit in
 * the enum body after the constants, and a constant overrides only what differs, often calling
 * super so unhandled menu items or launches fall back to those defaults. Callers pass an
 * AppContext carrying the current id, view type, title and place subtype; TEAMS and PLACES rewrite
 * it before launching so a list with one child opens that child directly. MODEL_VIEWS maps model
 * kinds to the view type that shows them.
 */
package com.ixmerex.fan.app.model;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.activity.DrawerActivity;
import com.ixmerex.fan.app.activity.MainActivity;
import com.ixmerex.fan.app.activity.MapActivity;
import com.ixmerex.fan.app.activity.RedeemablesActivity;
import com.ixmerex.fan.app.adapter.AttachmentImageSource;
import com.ixmerex.fan.app.adapter.BaseCardViewHolder;
import com.ixmerex.fan.app.adapter.CardAdapter;
import com.ixmerex.fan.app.adapter.CardModelImageSource;
import com.ixmerex.fan.app.adapter.GuideCardViewHolder;
import com.ixmerex.fan.app.adapter.HomeCardViewHolder;
import com.ixmerex.fan.app.adapter.ModelCardViewHolder;
import com.ixmerex.fan.app.adapter.NullImageSource;
import com.ixmerex.fan.app.fragment.BaseFragment;
import com.ixmerex.fan.app.fragment.BranchFragment;
import com.ixmerex.fan.app.fragment.EventsFragment;
import com.ixmerex.fan.app.fragment.GuideDetailFragment;
import com.ixmerex.fan.app.fragment.HomeEventFragment;
import com.ixmerex.fan.app.fragment.MenuFragment;
import com.ixmerex.fan.app.fragment.PromotionFragment;
import com.ixmerex.fan.app.fragment.PromotionRotateFragment;
import com.ixmerex.fan.app.fragment.PromotionVideoFragment;
import com.ixmerex.fan.app.fragment.event_detail.EventDetailFragment;
import com.ixmerex.fan.app.fragment.news.AggregatedFeedDetailFragment;
import com.ixmerex.fan.app.fragment.news.AggregatedFeedFragment;
import com.ixmerex.fan.app.fragment.video.OnDemandVideoFragment;
import com.ixmerex.fan.app.service.ContextEngine;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.PromotionShareProcessor;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.AccessibilityUtils;
import com.ixmerex.fan.app.utils.AppUtils;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.app.utils.YouTubeUtil;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.PlaceSubTypeEnum;
import com.ixmerex.fan.model.group_level.TeamBaseObject;
import com.ixmerex.fan.model.group_level.TeamGroup;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.Arena;
import com.ixmerex.fan.model.realm.Attachment;
import com.ixmerex.fan.model.realm.DetailGuide;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.Model;
import com.ixmerex.fan.model.realm.ModelEnum;
import com.ixmerex.fan.model.realm.OnDemandVideo;
import com.ixmerex.fan.model.realm.Place;
import com.ixmerex.fan.model.realm.Promotion;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.model.realm.Sport;
import com.ixmerex.fan.model.realm.Team;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallManager;
import com.ixmerex.fan.service.aws.AwsCallback;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import io.realm.RealmObject;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public enum ViewType implements ViewTypeOperations {

    /**
     * Root screen. Its cards come from ContextEngine.getAllHomeCards, and it supplies
     * HomeEventFragment as the branch detail fragment. The constructor argument is stored in id,
     * so getId returns 1 here while ordinal() returns 0.
     */
    HOME(1) {
        @Override
        public CardAdapter<HomeCardViewHolder> getCardAdapter(BaseActivity activity, AppContext appContext, boolean isParallax) {
            // The final flag is true here, whereas the TEAMS, PLACES and DETAIL_GUIDES adapters
            // pass false. The cards are rendered with HomeCardViewHolder into the image-up card
            // layout.
            return new CardAdapter<>(
                    activity,
                    ContextEngine.getAllHomeCards(activity),
                    R.layout.layout_card_normal_image_up,
                    HomeCardViewHolder.class,
                    isParallax,
                    true);
        }

        @Override
        public FragmentList<BranchFragment> getFragments(BaseActivity activity, AppContext appContext) {
            // The title is set to the app name only when no drawable with this name resolves;
            // otherwise the title already in appContext is kept. The check runs before
            // newInstance, so the context handed to the fragment already carries the new title.
            String logo = "logo_home_nav_bar";

            if (UiUtil.getDrawableRes(activity, logo) == null) {
                appContext.setTitle(AppUtils.getAppName(activity));
            }
            return new FragmentList<>(BaseFragment.newInstance(activity, BranchFragment.class, appContext));
        }

        @Override
        public ImageSource getMainImageSource(BaseActivity activity, AppContext appContext) {
            // HOME returns null here instead of the enum default NullImageSource.INSTANCE, so
            // callers get no source object at all for the home banner.
            return null;
        }

        @Override
        public <T extends BaseCardViewHolder> void updateCardAdapter(BaseActivity activity, AppContext appContext, CardAdapter<T> adapter) {
            // The whole home card list is fetched again and handed to the adapter on every update;
            // nothing is reused from the previous list.
            List<Card> cards = ContextEngine.getAllHomeCards(activity);
            adapter.updateAdapter(cards);
        }

        @Override
        public HomeEventFragment getBranchDetailFragment(BaseActivity activity, AppContext appContext) {
            // Unlike the enum default, which returns null, HOME supplies a detail fragment built
            // with the same appContext the caller passed in.
            return BaseFragment.newInstance(activity, HomeEventFragment.class, appContext);
        }

        @Override
        public boolean showMultiArenaMenu() {
            return App.isMultiVenue();
        }

        @Override
        public boolean showMapMenu() {
            // Whether the map icon shows depends on the school record, fetched fresh from the data
            // service on each call.
            return EnabledFeaturesUtil.isMapEnabled(App.dataService().fetchSchool());
        }

        @Override
        public boolean showSearchMenu() {
            return true;
        }

        @Override
        public boolean processToolbarMenuSelection(BaseActivity activity, AppContext appContext, MenuItem menuItem) {
            // processEvent starts as true, so both handled cases report the tap as consumed. Only
            // the default branch replaces it, with the enum-level result, which is false.
            boolean processEvent = true;
            switch (menuItem.getItemId()) {
                case R.id.menu_map:
                    // The map tap is logged before the destination is chosen, so it is recorded
                    // for both branches below.
                    RemoteLogger.logMapIconTapEvent();

                    School school = App.dataService().fetchSchool();
                    // With no stored school, or a school whose map URL is null or empty, the
                    // native MapActivity opens. A non-empty map URL opens in the internal web view
                    // instead. Example: school present with mapUrl "" leads to MapActivity.
                    if (school == null || Strings.isNullOrEmpty(school.getMapUrl())) {
                        MapActivity.launch(activity);
                    } else {
                        UiUtil.openInternalWebview(activity, school.getMapUrl());
                    }

                    break;
                case R.id.menu_multi_arena:
                    RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.venue_menu_icon_tap);
                    // The venue list is anchored to the view found under the menu item's id. TEAMS
                    // and PLACES also pass false here, while EVENTS and NEWS pass true.
                    activity.showVenueList(activity.findViewById(menuItem.getItemId()), false);
                    break;
                default:
                    processEvent = super.processToolbarMenuSelection(activity, appContext, menuItem);
            }
            return processEvent;
        }

        @Override
        public boolean showArenaName() {
            return App.isMultiVenue();
        }

        @Override
        public int getBannerPlaceholder(BaseActivity activity, AppContext appContext) {
            return R.drawable.img_placeholder_home;
        }

        @Override
        public void doAccessibilityAnnouncement(Context context, AppContext appContext) {
            // The announcement text is a fixed string resource, not anything read from appContext.
            String announce = context.getString(R.string.home_card_title);
            AccessibilityUtils.doAnnoucement(context, announce);
        }
    },
    /**
     * Lists teams and team groups as cards. When the default arena has exactly one team, launching
     * skips the list and opens that team.
     */
    TEAMS(2) {
        @Override
        public CardAdapter<ModelCardViewHolder> getCardAdapter(BaseActivity activity, AppContext appContext, boolean isParallax) {
            // Cards are built fresh by getCards on every call, using the ModelCardViewHolder
            // layout.
            return new CardAdapter<>(activity, getCards(), R.layout.layout_card_normal_image_up, ModelCardViewHolder.class, isParallax, false);
        }

        @Override
        public FragmentList<BranchFragment> getFragments(BaseActivity activity, AppContext appContext) {
            // Both page views are logged each time the fragments are built, not once per session.
            RemoteLogger.logPageView(RemoteLogger.Page.teams_page);
            RemoteLogger.logGeneralPageView();

            return new FragmentList<>(BaseFragment.newInstance(activity, BranchFragment.class, appContext));
        }

        @Override
        public boolean hasChildren() {
            return true;
        }

        @Override
        public void getData(Context con, AwsCallback callback, ProgressBar progressBar, int skip) {
            // The spinner is shown only for the first page, when skip is 0, and only if a
            // progressBar was passed. The constant still overrides getData even though the enum
            // default is marked deprecated.
            if (skip == 0 && progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            new EndpointService(con).getTeams(callback);
        }

        @Override
        public ImageSource getMainImageSource(BaseActivity activity, AppContext appContext) {
            // Banner choice: with no default arena, the school's Teams banner is used. With an
            // arena, its teamsImage wins, and failing that the school's Teams banner. Example:
            // arena present, teamsImage null and school banner set gives the school banner.
            Attachment imageAttachment = null;
            Arena arena = App.dataService().fetchDefaultArena();
            School school = App.dataService().fetchSchool();


            if (arena == null) {
                if (school != null && school.getHomeScreenItems() != null && school.getHomeScreenItems().getTeams() != null) {
                    imageAttachment = school.getHomeScreenItems().getTeams().getBannerImage();
                }
            } else if (arena.getTeamsImage() != null) {
                imageAttachment = arena.getTeamsImage();
            } else if (school != null && school.getHomeScreenItems() != null && school.getHomeScreenItems().getTeams() != null) {
                imageAttachment = school.getHomeScreenItems().getTeams().getBannerImage();
            }

            // Even when every lookup failed, the method returns an AttachmentImageSource wrapping
            // null rather than null itself.
            return new AttachmentImageSource(imageAttachment);
        }

        @Override
        public <T extends MainActivity> void launchActivity(BaseActivity activity, AppContext appContext, View view, Class<T> clazz) {
            // Example: if the default arena has exactly one team, the context is rewritten to view
            // type TEAM with that team's id, so the launch opens the team directly. With zero or
            // several teams the view type stays TEAMS.
            List<Team> teams = App.dataService().fetchAllTeamsForDefaultArena("displayOrder", Sort.ASCENDING);
            if (teams.size() == 1) {
                appContext.setViewType(ViewType.TEAM);
                appContext.setId(teams.get(0).getId());
            }
            // The current card is dereferenced without a check, so appContext must carry one. Its
            // title becomes the screen title before launch.
            appContext.setTitle(appContext.getCurrentCard().getTitle());
            // super.launchActivity is the enum default, which hands the possibly rewritten context
            // to MainActivity.launch.
            super.launchActivity(activity, appContext, view, clazz);
        }

        @Override
        public boolean processToolbarMenuSelection(BaseActivity activity, AppContext appContext, MenuItem menuItem) {
            boolean processEvent = true;
            switch (menuItem.getItemId()) {
                case R.id.menu_multi_arena:
                    RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.venue_menu_icon_tap);
                    activity.showVenueList(activity.findViewById(menuItem.getItemId()), false);
                    break;
                default:
                    processEvent = super.processToolbarMenuSelection(activity, appContext, menuItem);
            }
            return processEvent;
        }

        @Override
        public boolean showArenaName() {
            return App.isMultiVenue();
        }

        @Override
        public boolean showMultiArenaMenu() {
            return App.isMultiVenue();
        }

        @Override
        public <T extends BaseCardViewHolder> void updateCardAdapter(BaseActivity activity, AppContext appContext, CardAdapter<T> adapter) {
            adapter.updateAdapter(getCards());
        }

        @Override
        public int getBannerPlaceholder(BaseActivity activity, AppContext appContext) {
            return R.drawable.img_placeholder_teams;
        }

        @Override
        public String setCardImage(final BaseActivity activity, AppContext appContext, ImageView imageView) {
            Attachment imageAttachment = null;
            Attachment cardImage = null;

            // The arena is fetched once and captured as final, so the anonymous source below reads
            // this snapshot rather than looking the arena up again.
            final Arena arena = App.dataService().fetchDefaultArena();
            School school = App.dataService().fetchSchool();

            if (school != null && school.getHomeScreenItems() != null && school.getHomeScreenItems().getTeams() != null) {
                imageAttachment = school.getHomeScreenItems().getTeams().getBannerImage();
                cardImage = school.getHomeScreenItems().getTeams().getCardImage();

            }

            // Three sources are added in this order: the arena's teamsCardImage (null when there
            // is no default arena), then the school's Teams card image, then the school's Teams
            // banner. The teams placeholder is configured last.
            ImageUriLoaderFactory
                    .configure()
                    .source(new ImageSource() {
                        @Override
                        public Uri getImageUri() {
                            return arena == null ? null : new AttachmentImageSource(arena.getTeamsCardImage()).getImageUri();
                        }
                    })
                    .source(cardImage)
                    .source(imageAttachment)
                    .placeholder(R.drawable.img_placeholder_teams)
                    .load(imageView);
            // Always returns null, unlike TEAM, which returns the loaded team's id.
            return null;
        }

        @Override
        public Class getChildClass() {
            return Team.class;
        }

        // Builds one card per entry of the combined team list, skipping null entries. Groups
        // become TEAM_GROUP cards and single teams become TEAM cards.
        @NonNull
        protected List<Card> getCards() {
            List<Card> cards = Lists.newArrayList();

            List<TeamBaseObject> fetchAllTeamsForTeamsList = App.dataService()
                    .fetchAllTeamsForTeamsListWithGroups();
            for (int i = 0; i < fetchAllTeamsForTeamsList.size(); i++) {
                int imageRes = 0;
                // The position is the 1-based index in the source list and counts skipped nulls.
                // Example: a null at index 0 and a team at index 1 gives that team's card position
                // 2.
                TeamBaseObject team = fetchAllTeamsForTeamsList.get(i);
                if (team == null) {
                    continue;
                }
                Arena arena = null;

                Model model = null;

                if (!team.isGroup()) {
                    // The cast relies on every entry that is not a group being a Team instance;
                    // any other subtype would throw here.
                    Team singleTeam = (Team) team;
                    model = singleTeam;
                    if (singleTeam.getArenaId() != null) {
                        arena = App.dataService().fetchArenaById(
                                singleTeam.getArenaId());
                    }
                } else {
                    model = (TeamGroup) team;
                }
                ViewType viewType = (team.isGroup() ? ViewType.TEAM_GROUP : ViewType.TEAM);

                // The arena icon is attached only when the team has an arena id that resolves to a
                // stored arena; otherwise the icon argument is 0.
                Card card = arena != null ?
                        new Card(viewType, imageRes, model, arena.getIcon()) :
                        new Card(viewType, imageRes, model, 0);
                card.setPosition(i + 1);
                cards.add(card);
            }
            return cards;
        }

        @Override
        public void doAccessibilityAnnouncement(Context context, AppContext appContext) {
            String announce = context.getString(R.string.team_title);
            AccessibilityUtils.doAnnoucement(context, announce);
        }
    }, TEAM(3) {

        // Tries images in a fixed order: the team's card image, then its main image, then its
        // sport icon drawn CENTER_INSIDE. The placeholder in each case is the card placeholder for
        // the team's sport.
        @Override
        public String setCardImage(final BaseActivity activity, AppContext appContext, ImageView imageView) {
            final Team team = App.dataService().fetchTeam(appContext.getId());
            // A team not stored yet gets the generic sport placeholder.
            if (team == null) {
                imageView.setImageResource(SportEnum.getSport(null).getSportCardPlaceholder());
                return null;
            }

            SportEnum sport = SportEnum.getSport(team.getSport());
            if (team.getCardImage() != null) {
                ImageUriLoaderFactory
                        .configure()
                        .source(team.getCardImage())
                        .placeholder(sport.getSportCardPlaceholder())
                        .load(imageView);
            } else if (team.getImage() != null) {
                ImageUriLoaderFactory
                        .configure()
                        .source(team.getImage())
                        .placeholder(sport.getSportCardPlaceholder())
                        .load(imageView);
            } else {
                // adjustViewBounds lets the ImageView resize to keep the icon's aspect ratio,
                // which goes with the CENTER_INSIDE strategy below.
                imageView.setAdjustViewBounds(true);
                ImageUriLoaderFactory
                        .configure()
                        .source(team.getSportIconImage())
                        .placeholder(sport.getSportCardPlaceholder())
                        .strategy(ImageLoadingStrategy.CENTER_INSIDE)
                        .load(imageView);
            }
            // Returns the id of the team whose image was requested. The null return above marks a
            // team that could not be found.
            return team.getId();
        }

        // Ids of teams whose data has already been requested. The list is a field of the TEAM
        // constant, so it is shared by every caller for the life of the process and only grows.
        ArrayList<String> onceList = new ArrayList<>();

        @Override
        public void getDataCallManager(Context context, AwsCallManager.CallManagerCallback callback, ProgressBar progressBar, int skip, AppContext appContext) {
            // Once an id is in onceList, this method does nothing for it: no spinner, no calls,
            // and the callback is not invoked.
            if (!onceList.contains(appContext.getId())) {
                //Only do one time per team
                if (progressBar != null && skip == 0) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                // Calls are queued by name (team detail for this id, school configuration,
                // sponsors) and then started together by doCalls, which reports to callback.
                AwsCallManager awsCallManager = new AwsCallManager(MainApplication.getAppContext());
                awsCallManager.addCall("team detail", appContext.getId());
                awsCallManager.addCall("school configuration");
                awsCallManager.addCall("sponsors");
                awsCallManager.doCalls(callback);
                // The id is recorded as soon as the calls are started, whatever their outcome.
                onceList.add(appContext.getId());
            }
        }

    }, TEAM_DETAIL(4) {
    }, PLAYER(5) {
    }, COACH(6) {
    }, PLACES(7) {
        // The adapter's cards are the places of the subtype held in appContext, one PLACE card
        // each.
        @Override
        public CardAdapter<ModelCardViewHolder> getCardAdapter(BaseActivity activity, AppContext appContext, boolean isParallax) {
            return new CardAdapter<>(activity, getCards(appContext), R.layout.layout_card_normal_image_up, ModelCardViewHolder.class, isParallax, false);
        }

        @Override
        public FragmentList<BranchFragment> getFragments(BaseActivity activity, AppContext appContext) {

            // The concessions page view is logged for every place subtype, not only for
            // concessions.
            RemoteLogger.logPageView(RemoteLogger.Page.concessions_page);
            RemoteLogger.logGeneralPageView();

            return new FragmentList<>(BaseFragment.newInstance(activity, BranchFragment.class, appContext));
        }

        @Override
        public boolean hasChildren() {
            return true;
        }

        @Override
        public ImageSource getMainImageSource(BaseActivity activity, AppContext appContext) {
            Arena arena = App.dataService().fetchDefaultArena();
            // Banner source for the current place subtype. With no default arena the school's
            // source is used. Otherwise the arena's source is used if it exists and yields a URI,
            // else the school's. The arena source is computed up to three times: twice for the
            // checks and once for the return.
            PlaceSubTypeEnum subType = appContext.getPlaceSubTypeEnum();
            if (arena == null) {
                return subType.getBannerImageSource(App.dataService().fetchSchool());
            } else if (subType.getBannerImageSource(arena) != null && subType.getBannerImageSource(arena).getImageUri() != null) {
                return subType.getBannerImageSource(arena);
            } else {
                return subType.getBannerImageSource(App.dataService().fetchSchool());
            }
        }

        @Override
        public <T extends MainActivity> void launchActivity(BaseActivity activity, AppContext appContext, View view, Class<T> clazz) {
            // Here fetchPlacesBySubType gets false, while getCards passes true. With exactly one
            // place the context switches to view type PLACE and that place's id before launching,
            // mirroring TEAMS with a single team.
            List<Place> places = App.dataService().fetchPlacesBySubType(appContext.getPlaceSubTypeEnum(), false, null);
            if (places.size() == 1) {
                appContext.setViewType(ViewType.PLACE);
                appContext.setId(places.get(0).getId());
            }
            // As in TEAMS, the current card must be present, since its title is read without a
            // null check.
            appContext.setTitle(appContext.getCurrentCard().getTitle());
            super.launchActivity(activity, appContext, view, clazz);
        }

        @Override
        public boolean processToolbarMenuSelection(BaseActivity activity, AppContext appContext, MenuItem menuItem) {
            boolean processEvent = true;
            switch (menuItem.getItemId()) {
                case R.id.menu_multi_arena:
                    RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.venue_menu_icon_tap);
                    activity.showVenueList(activity.findViewById(menuItem.getItemId()), false);
                    break;
                default:
                    processEvent = super.processToolbarMenuSelection(activity, appContext, menuItem);
            }
            return processEvent;
        }

        @Override
        public boolean showArenaName() {
            return App.isMultiVenue();
        }

        @Override
        public boolean showMultiArenaMenu() {
            return App.isMultiVenue();
        }

        @Override
        public <T extends BaseCardViewHolder> void updateCardAdapter(BaseActivity activity, AppContext appContext, CardAdapter<T> adapter) {
            List<Card> cards = getCards(appContext);
            adapter.updateAdapter(cards);
        }

        @Override
        public String setCardImage(final BaseActivity activity, AppContext appContext, ImageView imageView) {
            // Two lazy sources are added: the default arena's card image for this subtype, looked
            // up only when getImageUri runs, then the school's. getCardImageSource is dereferenced
            // without a null check in both.
            final PlaceSubTypeEnum placeType = appContext.getPlaceSubTypeEnum();
            ImageUriLoaderFactory
                    .configure()
                    .source(new ImageSource() {
                        @Override
                        public Uri getImageUri() {

                            Arena arena = App.dataService().fetchDefaultArena();

                            return arena == null ? null : placeType.getCardImageSource(arena).getImageUri();
                        }
                    })
                    .source(new ImageSource() {
                        @Override
                        public Uri getImageUri() {
                            return placeType.getCardImageSource(App.dataService().fetchSchool()).getImageUri();
                        }
                    })
                    .placeholder(placeType.getCardPlaceholder())
                    .load(imageView);
            // Always returns null; PLACE, by contrast, returns the place id.
            return null;
        }

        @Override
        public Class getChildClass() {
            return Place.class;
        }

        @NonNull
        protected List<Card> getCards(AppContext appContext) {
            List<Card> cards = Lists.newArrayList();
            // Fetches the subtype's places with the true flag and no arena id, and skips any null
            // entries.
            List<Place> places = App.dataService().fetchPlacesBySubType(appContext.getPlaceSubTypeEnum(), true, null);
            for (Place place : places) {
                if (place == null) {
                    continue;
                }
                Arena arena = null;
                if (place.getArenaId() != null) {
                    arena = App.dataService().fetchArenaById(place.getArenaId());
                }
                // Each card is a PLACE card carrying the subtype. It gets the place's arena icon
                // when the arena id resolves, or 0 when it does not.
                Card card = arena != null ?
                        new Card(PLACE, 0, place, appContext.getPlaceSubTypeEnum(), arena.getIcon()) :
                        new Card(PLACE, 0, place, appContext.getPlaceSubTypeEnum(), 0);
                cards.add(card);
            }
            return cards;
        }
    }, PLACE(8) {
        @Override
        public FragmentList<MenuFragment> getFragments(BaseActivity mainActivity, AppContext appContext) {

            // Every place of the subtype at the context's arena is fetched, not just the one with
            // appContext's id. addFragmentsFromModels then starts the pager at the matching place.
            List<Place> places = App.dataService().fetchPlacesBySubType(appContext.getPlaceSubTypeEnum(), true, appContext.getArenaId());
            return addFragmentsFromModels(places,
                    Place.class,
                    MenuFragment.class,
                    appContext, mainActivity);

        }

        @Override
        public boolean hasChildren() {
            return false;
        }

        @Override
        public boolean isPageable() {
            // Reports true, in line with getFragments returning one MenuFragment per sibling place
            // rather than a single fragment.
            return true;
        }

        @Override
        public boolean processToolbarMenuSelection(BaseActivity activity, AppContext appContext, MenuItem menuItem) {
            boolean processEvent = true;
            switch (menuItem.getItemId()) {
                case R.id.menu_map:
                    // Opens the map focused on the current place id, unlike HOME's map item, which
                    // opens the map without an id.
                    MapActivity.launch(activity, appContext.getId());
                    break;
                default:
                    processEvent = super.processToolbarMenuSelection(activity, appContext, menuItem);
            }
            return processEvent;
        }


        @Override
        public String setCardImage(final BaseActivity activity, AppContext appContext, ImageView imageView) {
            // The place may be null; CardModelImageSource receives it as is, and the kiosk
            // placeholder for the subtype is configured.
            Place place = App.dataService().fetchPlace(appContext.getId());
            PlaceSubTypeEnum type = appContext.getPlaceSubTypeEnum();

            ImageUriLoaderFactory
                    .configure()
                    .source(new CardModelImageSource(place))
                    .placeholder(type.getKioskCardPlaceholder())
                    .load(imageView);
            // Returns the place id only when the place was found.
            return place == null ? null : place.getId();
        }

        @Override
        public void doAccessibilityAnnouncement(Context context, AppContext appContext) {
            Place place = App.dataService().fetchPlace(appContext.getId());
            // A missing place falls back to the generic place title string.
            String announce = place == null ? context.getString(R.string.place_title) : place.getName();
            AccessibilityUtils.doAnnoucement(context, announce);
        }

        @Override
        public void getDataCallManager(Context con, AwsCallManager.CallManagerCallback callback, ProgressBar progressBar, int skip, AppContext appContext) {
            // Unlike TEAM, there is no once-per-id guard and no spinner. Every call queues the
            // place, school configuration and sponsors calls again.
            AwsCallManager awsCallManager = new AwsCallManager(MainApplication.getAppContext());
            awsCallManager.addCall("place by id", appContext.getId());
            awsCallManager.addCall("school configuration");
            awsCallManager.addCall("sponsors");
            awsCallManager.doCalls(callback);
        }
    }, PROMOTION(9) {

        @Override
        public void doAccessibilityAnnouncement(Context context, AppContext appContext) {
            Promotion promotion = App.dataService().fetchPromotion(appContext.getId());
            // Announces the promotion's name, or the place title string resource when no promotion
            // is stored under the id.
            String announce = promotion == null ? context.getString(R.string.place_title) : promotion.getName();
            AccessibilityUtils.doAnnoucement(context, announce);
        }

        @Override
        public FragmentList<PromotionFragment> getFragments(BaseActivity activity, AppContext appContext) {
            // A missing promotion yields null fragments. Otherwise exactly one fragment class is
            // chosen, in priority order: video, rotate, plain.
            Promotion promotion = App.dataService().fetchPromotion(appContext.getId());
            if (promotion == null) {
                return null;
            }
            // The video fragment is used only when the URL is non-empty and yields a video id.
            // Example: URL set but with no video id, and animation "ROTATE", gives
            // PromotionRotateFragment.
            if (!Strings.isNullOrEmpty(promotion.getVideoUrl())
                    && YouTubeUtil.getVideoId(promotion.getVideoUrl()) != null) {
                return addFragmentFromModel(appContext.getId(),
                        Promotion.class,
                        PromotionVideoFragment.class,
                        appContext, activity);
            } else if ("ROTATE".equals(promotion.getAnimation())) {
                return addFragmentFromModel(appContext.getId(),
                        Promotion.class,
                        PromotionRotateFragment.class,
                        appContext, activity);
            } else {
                return addFragmentFromModel(appContext.getId(),
                        Promotion.class,
                        PromotionFragment.class,
                        appContext, activity);
            }
        }

        @Override
        public boolean hasChildren() {
            return false;
        }

        @Override
        public boolean processToolbarMenuSelection(BaseActivity activity, AppContext appContext, MenuItem menuItem) {
            // The redeemables item is handled before the permission check, so it works without
            // storage permission.
            if (R.id.menu_redeemables == menuItem.getItemId()) {
                RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.my_gameday_offers_icon_tap);
                DrawerActivity.launch(activity, RedeemablesActivity.class);
                return true;
            }
            // From API 23, storage permission is requested at runtime. If it is not granted, it is
            // requested with request code 0 and the tap is consumed, so the menu action itself
            // does not run on this tap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!UiUtil.isPermissionEnabled(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            0);
                    return true;
                } else {
                    // PromotionShareProcessor gets the item first. If it does not consume it, the
                    // enum default returns false.
                    return PromotionShareProcessor.onMenuItemClick(menuItem, activity,
                            App.dataService().fetchPromotion(appContext.getId())) || super.processToolbarMenuSelection(activity, appContext, menuItem);
                }
            } else {
                // Below API 23 no runtime request is made, and the same share-then-default path
                // runs directly.
                return PromotionShareProcessor.onMenuItemClick(menuItem, activity,
                        App.dataService().fetchPromotion(appContext.getId())) || super.processToolbarMenuSelection(activity, appContext, menuItem);
            }
        }


        @Override
        public String setCardImage(BaseActivity activity, AppContext appContext, ImageView imageView) {

            Promotion promotion = App.dataService().fetchPromotion(appContext.getId());
            if (promotion == null) {
                return null;
            }

            // Both the promotion's card image and its main image are passed to a single source
            // call, with the promotion placeholder.
            ImageUriLoaderFactory
                    .configure()
                    .source(promotion.getCardImage(), promotion.getImage())
                    .placeholder(R.drawable.img_placeholder_promotion)
                    .load(imageView);
            // Returns the promotion id, or null above when the promotion is missing.
            return promotion.getId();
        }

        @Override
        public void setupToolbarColor(Activity activity, Toolbar toolbar, AppContext appContext) {
            Promotion promotion = App.dataService().fetchPromotion(appContext.getId());

            // Only a stored promotion whose video URL yields a video id gets the opaque styling. A
            // missing or non-video promotion gets the transparent enum default, and the method
            // returns early.
            if (promotion == null || YouTubeUtil.getVideoId(promotion.getVideoUrl()) == null) {
                super.setupToolbarColor(activity, toolbar, appContext);
                return;
            }

            int primaryColor = activity.getResources().getColor(R.color.white_5);
            toolbar.setBackgroundColor(primaryColor);

            // Window.setStatusBarColor exists only from API 21, hence the version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int statusBarColor = activity.getResources().getColor(R.color.orange_07);
                activity.getWindow().setStatusBarColor(statusBarColor);
            }

            // The title appearance comes from the same primary toolbar style the enum default
            // reads its title color from.
            toolbar.setTitleTextAppearance(activity, R.style.Theme_Dark_IxmeRexTheme_PrimaryToolbar);
        }

        @Override
        public boolean showRedeemablesMenu() {
            return true;
        }

        @Override
        public boolean showShareMenu() {
            return true;
        }

    }, EVENTS(10) {
        @Override
        public FragmentList<EventsFragment> getFragments(BaseActivity activity, AppContext appContext) {
            // The transition-background flag is set on a new AppContext built from the caller's,
            // not on the caller's own object, which keeps its flag as it was.
            AppContext detailContext = new AppContext(appContext);
            detailContext.setTransitionBackground(true);
            return new FragmentList<>(BaseFragment.newInstance(activity, EventsFragment.class, detailContext));
        }

        @Override
        public void setupToolbarColor(Activity activity, Toolbar toolbar, AppContext appContext) {
            // Same opaque styling as video promotions, NEWS and NEWS_DETAIL: a white_5 toolbar, an
            // orange_07 status bar from API 21, and the primary toolbar title style.
            int primaryColor = activity.getResources().getColor(R.color.white_5);
            toolbar.setBackgroundColor(primaryColor);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int statusBarColor = activity.getResources().getColor(R.color.orange_07);
                activity.getWindow().setStatusBarColor(statusBarColor);
            }

            toolbar.setTitleTextAppearance(activity, R.style.Theme_Dark_IxmeRexTheme_PrimaryToolbar);

        }

        @Override
        public boolean processToolbarMenuSelection(BaseActivity activity, AppContext appContext, MenuItem menuItem) {
            boolean processEvent = true;
            switch (menuItem.getItemId()) {
                case R.id.menu_multi_arena:
                    RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.venue_menu_icon_tap);
                    // EVENTS passes true to showVenueList, where HOME, TEAMS and PLACES pass
                    // false.
                    activity.showVenueList(activity.findViewById(menuItem.getItemId()), true);
                    break;
                default:
                    processEvent = super.processToolbarMenuSelection(activity, appContext, menuItem);
            }
            return processEvent;
        }

        @Override
        public boolean showMultiArenaMenu() {
            // The venue menu is shown unconditionally here, whereas HOME, TEAMS and PLACES show it
            // only when App.isMultiVenue() is true.
            return true;
        }

        @Override
        public boolean showArenaName() {
            return App.isMultiVenue();
        }

        @Override
        public void doAccessibilityAnnouncement(Context context, AppContext appContext) {
            String announce = context.getString(R.string.events_title);
            AccessibilityUtils.doAnnoucement(context, announce);
        }

        @Override
        public String setCardImage(final BaseActivity activity, AppContext appContext, ImageView imageView) {
            // The card image comes only from the school's Events home screen item; every missing
            // link in the chain leaves the source null, with the events placeholder configured.
            Attachment imageAttachment = null;
            School school = App.dataService().fetchSchool();

            if (school != null && school.getHomeScreenItems() != null && school.getHomeScreenItems().getEvents() != null) {
                imageAttachment = school.getHomeScreenItems().getEvents().getCardImage();
            }

            ImageUriLoaderFactory
                    .configure()
                    .source(imageAttachment)
                    .placeholder(R.drawable.img_placeholder_events)
                    .load(imageView);
            return null;
        }

    }, GAME(11) {
        @Override
        public FragmentList<EventDetailFragment> getFragments(BaseActivity activity, AppContext appContext) {
            // The detail fragment's context is built from the Game model with appContext's id.
            return addFragmentFromModel(appContext.getId(),
                    Game.class,
                    EventDetailFragment.class,
                    appContext, activity);

        }

        @Override
        public boolean hasChildren() {
            return false;
        }

        @Override
        public void doAccessibilityAnnouncement(Context context, AppContext appContext) {
            // The id is first tried as a Game, then as an Act. If neither is stored, null is
            // passed to the announcement.
            Game event = App.dataService().fetchGame(appContext.getId());
            String announce;
            if (event != null) {
                announce = event.getName();
            } else {
                Act act = App.dataService().fetchAct(appContext.getId());
                announce = act == null ? null : act.getName();
            }
            AccessibilityUtils.doAnnoucement(context, announce);
        }
    }, ACT(12) {
        @Override
        public FragmentList<EventDetailFragment> getFragments(BaseActivity activity, AppContext appContext) {
            return addFragmentFromModel(appContext.getId(),
                    Act.class,
                    EventDetailFragment.class,
                    appContext, activity);

        }

        @Override
        public boolean hasChildren() {
            return false;
        }

        @Override
        public boolean processToolbarMenuSelection(BaseActivity activity, AppContext appContext, MenuItem menuItem) {
            // The tickets item is consumed even when the act has no tickets URL. A non-empty URL
            // opens in the internal web view and the tap is logged.
            if (R.id.menu_tickets == menuItem.getItemId()) {
                Act act = App.dataService().fetchAct(appContext.getId());
                if (!Strings.isNullOrEmpty(act.getTicketsUrl())) {
                    UiUtil.openInternalWebview(activity, act.getTicketsUrl());
                    RemoteLogger.logActLinkTicketsTapEvent(act);
                }

                return true;
            }
            // Any other item falls through to the enum default, which returns false.
            return super.processToolbarMenuSelection(activity, appContext, menuItem);
        }

        @Override
        public boolean showTicketsMenu() {
            return true;
        }
    }, MAP(13) {
        @Override
        public void doAccessibilityAnnouncement(Context context, AppContext appContext) {
            String announce = context.getString(R.string.map_card_title);
            AccessibilityUtils.doAnnoucement(context, announce);
        }

        @Override
        public <T extends MainActivity> void launchActivity(BaseActivity activity, AppContext appContext, View view, Class<T> clazz) {
            // Ignores the context, view and target class and always opens MapActivity, so no
            // MainActivity is started for MAP.
            MapActivity.launch(activity);
        }

        @Override
        public String setCardImage(final BaseActivity activity, AppContext appContext, ImageView imageView) {
            Attachment imageAttachment = null;
            School school = App.dataService().fetchSchool();

            // Same null-safe chain as the other home screen items, reading the Map entry's card
            // image.
            if (school != null && school.getHomeScreenItems() != null && school.getHomeScreenItems().getMap() != null) {
                imageAttachment = school.getHomeScreenItems().getMap().getCardImage();
            }

            ImageUriLoaderFactory
                    .configure()
                    .source(imageAttachment)
                    .placeholder(R.drawable.img_placeholder_map)
                    .load(imageView);
            return null;
        }
    }, DETAIL_GUIDES(14) {
        @Override
        public CardAdapter<GuideCardViewHolder> getCardAdapter(BaseActivity activity, AppContext appContext, boolean isParallax) {
            // The adapter's cards are the stored fan guides, rendered with GuideCardViewHolder.
            return new CardAdapter<>(activity, getCards(appContext), R.layout.layout_card_normal_image_up, GuideCardViewHolder.class, isParallax, false);
        }

        @Override
        public FragmentList<BranchFragment> getFragments(BaseActivity activity, AppContext appContext) {

            // Both page views are logged each time fragments are built, as for TEAMS and PLACES.
            RemoteLogger.logPageView(RemoteLogger.Page.container_guide_page);
            RemoteLogger.logGeneralPageView();
            return new FragmentList<>(BaseFragment.newInstance(activity, BranchFragment.class, appContext));
        }

        @Override
        public boolean isPageable() {
            return false;
        }

        @Override
        public boolean showArenaName() {
            return false;
        }

        @Override
        public boolean showMultiArenaMenu() {
            return false;
        }

        @Override
        public boolean hasChildren() {
            return true;
        }

        @Override
        public ImageSource getMainImageSource(BaseActivity activity, AppContext appContext) {
            Attachment attachment = null;
            School school = App.dataService().fetchSchool();
            if (school != null && school.getHomeScreenItems() != null && school.getHomeScreenItems().getGuide() != null) {
                attachment = school.getHomeScreenItems().getGuide().getBannerImage();
            }
            // A missing banner gives NullImageSource.INSTANCE rather than an AttachmentImageSource
            // wrapping null, unlike TEAMS.
            return attachment != null ? new AttachmentImageSource(attachment) : NullImageSource.INSTANCE;
        }

        @Override
        public <T extends MainActivity> void launchActivity(BaseActivity activity, AppContext appContext, View view, Class<T> clazz) {
            // The title comes from the current card, which must be present, and no single-child
            // shortcut is applied.
            appContext.setTitle(appContext.getCurrentCard().getTitle());
            super.launchActivity(activity, appContext, view, clazz);
        }

        @Override
        public String setCardImage(BaseActivity activity, AppContext appContext, ImageView imageView) {
            Attachment attachment = null;
            School school = App.dataService().fetchSchool();
            if (school != null && school.getHomeScreenItems() != null && school.getHomeScreenItems().getGuide() != null) {
                // The guide's card image on the home screen comes from the school's Guide item,
                // and the detail guide placeholder is configured.
                attachment = school.getHomeScreenItems().getGuide().getCardImage();
            }

            ImageUriLoaderFactory
                    .configure()
                    .source(attachment)
                    .placeholder(R.drawable.img_placeholder_detail_guide)
                    .load(imageView);
            return null;
        }

        @Override
        public <T extends BaseCardViewHolder> void updateCardAdapter(BaseActivity activity, AppContext appContext, CardAdapter<T> adapter) {
            List<Card> cards = getCards(appContext);
            adapter.updateAdapter(cards);
        }

        @Override
        public int getBannerPlaceholder(BaseActivity activity, AppContext appContext) {
            return R.drawable.img_placeholder_guide_details;
        }

        // Builds one DETAIL_GUIDE card per stored guide from its title, subtitle and id. A null
        // guide list yields an empty list, but null entries inside the list are not skipped.
        @NonNull
        protected List<Card> getCards(AppContext appContext) {
            List<Card> cards = Lists.newArrayList();
            List<DetailGuide> guides = App.dataService().fetchFanGuides();
            if (guides != null) {
                for (DetailGuide guide : guides) {
                    String title = guide.getTitle();
                    String subtitle = guide.getSubtitle();
                    String id = guide.getId();
                    cards.add(new Card(DETAIL_GUIDE, 0, title, subtitle, id));
                }
            }
            return cards;
        }

        @Override
        public void doAccessibilityAnnouncement(Context context, AppContext appContext) {
            // With exactly one guide, that guide's title is announced. With several, the school's
            // Guide item title is announced. With none, or a null list, nothing is announced.
            List<DetailGuide> guides = App.dataService().fetchFanGuides();
            if (guides != null && guides.size() > 0) {
                if (guides.size() == 1) {
                    String announce = guides.get(0).getTitle();
                    AccessibilityUtils.doAnnoucement(context, announce);
                } else {
                    School school = App.dataService().fetchSchool();
                    if (school != null && school.getHomeScreenItems() != null && school.getHomeScreenItems().getGuide() != null) {
                        String announce = school.getHomeScreenItems().getGuide().getTitle();
                        AccessibilityUtils.doAnnoucement(context, announce);
                    }
                }
            }
        }

        @Override
        public void getDataCallManager(Context con, AwsCallManager.CallManagerCallback callback, ProgressBar progressBar, int skip, AppContext appContext) {
            // Only the detail guides call is queued, with no spinner and no skip check, on every
            // call.
            AwsCallManager awsCallManager = new AwsCallManager(MainApplication.getAppContext());
            awsCallManager.addCall("detail guides");
            awsCallManager.doCalls(callback);
        }
    }, DETAIL_GUIDE(15) {
        @Override
        public FragmentList<GuideDetailFragment> getFragments(BaseActivity activity, AppContext appContext) {

            // A guide is looked up first so a missing id can return early, before any fragment is
            // built.
            DetailGuide detailGuide = App.dataService().fetchFanGuideById(appContext.getId());
            // A missing guide yields null fragments, as for GUIDE_NODE.
            if (detailGuide == null) {
                return null;
            }

            // The fragments from addFragmentFromModel are copied into a new typed list, and its
            // start is set to 0, the only index in it.
            FragmentList<GuideDetailFragment> fragments = new FragmentList<>();
            fragments.addAll(addFragmentFromModel(detailGuide.getId(),
                    DetailGuide.class,
                    GuideDetailFragment.class,
                    appContext, activity)
                    .getFragments());

            fragments.setStartingFragment(0);

            return fragments;
        }

        @Override
        public boolean isPageable() {
            // Reports true, although getFragments here returns a single fragment.
            return true;
        }

        @Override
        public boolean showArenaName() {
            return false;
        }

        @Override
        public boolean showMultiArenaMenu() {
            return false;
        }

        @Override
        public boolean hasChildren() {
            return false;
        }

        @Override
        public String setCardImage(BaseActivity activity, AppContext appContext, ImageView imageView) {
            // Returns null in every case; a missing guide only leaves the image source null, with
            // the placeholder for guides with children configured.
            DetailGuide detailGuide = App.dataService().fetchFanGuideById(appContext.getId());
            Attachment attachment = null;
            if (detailGuide != null) {
                attachment = detailGuide.getCardImage();
            }

            ImageUriLoaderFactory
                    .configure()
                    .source(attachment)
                    .placeholder(R.drawable.img_placeholder_detail_guides_with_children)
                    .load(imageView);
            return null;
        }

        @Override
        public void doAccessibilityAnnouncement(Context context, AppContext appContext) {
            DetailGuide detailGuide = App.dataService().fetchFanGuideById(appContext.getId());
            // A missing guide means no announcement at all, rather than a fallback string.
            if (detailGuide != null) {
                String announce = detailGuide.getTitle();
                AccessibilityUtils.doAnnoucement(context, announce);
            }
        }
    }, GUIDE_NODE(16) {
        @Override
        public FragmentList<GuideDetailFragment> getFragments(BaseActivity activity, AppContext appContext) {
            // Same existence check as DETAIL_GUIDE, but the fragment list from
            // addFragmentFromModel is returned as built, with no starting fragment set.
            DetailGuide detailGuide = App.dataService().fetchFanGuideById(appContext.getId());
            if (detailGuide == null) {
                return null;
            }
            return addFragmentFromModel(appContext.getId(),
                    DetailGuide.class,
                    GuideDetailFragment.class,
                    appContext, activity);
        }

        @Override
        public boolean isPageable() {
            return false;
        }

        @Override
        public boolean hasChildren() {
            return false;
        }

        @Override
        public boolean showArenaName() {
            return false;
        }

        @Override
        public boolean showMultiArenaMenu() {
            return false;
        }

        @Override
        public void doAccessibilityAnnouncement(Context context, AppContext appContext) {
            DetailGuide detailGuide = App.dataService().fetchFanGuideById(appContext.getId());
            if (detailGuide != null) {
                // Announces the guide's name, whereas DETAIL_GUIDE announces its title.
                String announce = detailGuide.getName();
                AccessibilityUtils.doAnnoucement(context, announce);
            }
        }
    }, NEWS(17) {
        @Override
        public FragmentList<BranchFragment> getFragments(BaseActivity activity, AppContext appContext) {

            // Only the general page view is logged; no page-specific event is sent, unlike TEAMS
            // or ON_DEMAND_VIDEO.
            RemoteLogger.logGeneralPageView();

            // The list uses AggregatedFeedFragment even though the returned list is typed as
            // holding BranchFragment.
            return new FragmentList<>(BaseFragment.newInstance(activity, AggregatedFeedFragment.class, appContext));
        }

        @Override
        public void setupToolbarColor(Activity activity, Toolbar toolbar, AppContext appContext) {
            int primaryColor = activity.getResources().getColor(R.color.white_5);
            toolbar.setBackgroundColor(primaryColor);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int statusBarColor = activity.getResources().getColor(R.color.orange_07);
                activity.getWindow().setStatusBarColor(statusBarColor);
            }

            toolbar.setTitleTextAppearance(activity, R.style.Theme_Dark_IxmeRexTheme_PrimaryToolbar);
        }

        @Override
        public boolean showMultiArenaMenu() {
            return true;
        }

        @Override
        public boolean processToolbarMenuSelection(BaseActivity activity, AppContext appContext, MenuItem menuItem) {
            boolean processEvent = true;
            switch (menuItem.getItemId()) {
                case R.id.menu_multi_arena:
                    RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.venue_menu_icon_tap);
                    // Passes true to showVenueList, as EVENTS does.
                    activity.showVenueList(activity.findViewById(menuItem.getItemId()), true);
                    break;
                default:
                    processEvent = super.processToolbarMenuSelection(activity, appContext, menuItem);
            }
            return processEvent;
        }

        @Override
        public void doAccessibilityAnnouncement(Context context, AppContext appContext) {
            String announce = context.getString(R.string.news_feed_title);
            AccessibilityUtils.doAnnoucement(context, announce);
        }

        @Override
        public String setCardImage(final BaseActivity activity, AppContext appContext, ImageView imageView) {
            Attachment imageAttachment = null;
            School school = App.dataService().fetchSchool();

            // The card image comes from the school's News home screen item, and the news
            // placeholder is configured.
            if (school != null && school.getHomeScreenItems() != null && school.getHomeScreenItems().getNews() != null) {
                imageAttachment = school.getHomeScreenItems().getNews().getCardImage();
            }

            ImageUriLoaderFactory
                    .configure()
                    .source(imageAttachment)
                    .placeholder(R.drawable.img_placeholder_news)
                    .load(imageView);
            return null;
        }

    }, NEWS_DETAIL(18) {
        @Override
        public FragmentList<BranchFragment> getFragments(BaseActivity activity, AppContext appContext) {

            RemoteLogger.logGeneralPageView();

            // The detail fragment receives the caller's appContext unchanged.
            return new FragmentList<>(BaseFragment.newInstance(activity, AggregatedFeedDetailFragment.class, appContext));
        }

        @Override
        public void setupToolbarColor(Activity activity, Toolbar toolbar, AppContext appContext) {
            // The toolbar styling is identical to NEWS and EVENTS.
            int primaryColor = activity.getResources().getColor(R.color.white_5);
            toolbar.setBackgroundColor(primaryColor);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int statusBarColor = activity.getResources().getColor(R.color.orange_07);
                activity.getWindow().setStatusBarColor(statusBarColor);
            }

            toolbar.setTitleTextAppearance(activity, R.style.Theme_Dark_IxmeRexTheme_PrimaryToolbar);
        }

        @Override
        public void doAccessibilityAnnouncement(Context context, AppContext appContext) {
            // A fixed string is announced; nothing is read from the current item.
            String announce = context.getString(R.string.news_feed_detail_title);
            AccessibilityUtils.doAnnoucement(context, announce);
        }
    }, AR(18) {
        @Override
        public String setCardImage(BaseActivity activity, AppContext appContext, ImageView imageView) {
            Attachment imageAttachment = null;
            School school = App.dataService().fetchSchool();

            // The card image comes from the school's getAugmentedReality home screen item; every
            // missing link leaves the source null.
            if (school != null && school.getHomeScreenItems() != null && school.getHomeScreenItems().getAugmentedReality() != null) {
                imageAttachment = school.getHomeScreenItems().getAugmentedReality().getCardImage();
            }

            ImageUriLoaderFactory
                    .configure()
                    .source(imageAttachment)
                    .placeholder(R.drawable.img_placeholder_aug_reality)
                    .load(imageView);
            return null;
        }
    }, CUE(19) {
        @Override
        public String setCardImage(BaseActivity activity, AppContext appContext, ImageView imageView) {
            Attachment imageAttachment = null;
            School school = App.dataService().fetchSchool();

            // The card image comes from the school's Cue home screen item, and the cue placeholder
            // is configured.
            if (school != null && school.getHomeScreenItems() != null && school.getHomeScreenItems().getCue() != null) {
                imageAttachment = school.getHomeScreenItems().getCue().getCardImage();
            }

            ImageUriLoaderFactory
                    .configure()
                    .source(imageAttachment)
                    .placeholder(R.drawable.img_placeholder_cue)
                    .load(imageView);
            return null;
        }
    }, TOURNAMENT(19) {
        @Override
        public String setCardImage(BaseActivity activity, AppContext appContext, ImageView imageView) {
            Attachment imageAttachment = null;
            School school = App.dataService().fetchSchool();

            // The card image comes from the school's tournament bracket home screen item, and the
            // tournament placeholder is configured.
            if (school != null && school.getHomeScreenItems() != null && school.getHomeScreenItems().getTournamentBracket() != null) {
                imageAttachment = school.getHomeScreenItems().getTournamentBracket().getCardImage();
            }

            ImageUriLoaderFactory
                    .configure()
                    .source(imageAttachment)
                    .placeholder(R.drawable.img_placeholder_tournament)
                    .load(imageView);
            return null;
        }
    }, TRIVIA_GAME(20) {

    }, ON_DEMAND_VIDEO(21) {
        // Overrides the enum default even without the annotation, so OnDemandVideo is reported as
        // the child class.
        public Class getChildClass() {
            return OnDemandVideo.class;
        }

        @Override
        public void getDataCallManager(Context context, AwsCallManager.CallManagerCallback callback, ProgressBar progressBar, int skip, AppContext appContext) {
            // The spinner is shown only for the first page, when skip is 0. The on-demand videos
            // call is then queued and run on every call, with no once-per-id guard.
            if (progressBar != null && skip == 0) {
                progressBar.setVisibility(View.VISIBLE);
            }

            AwsCallManager awsCallManager = new AwsCallManager(MainApplication.getAppContext());
            awsCallManager.addCall("on-demand videos");
            awsCallManager.doCalls(callback);
        }

        @Override
        public FragmentList<BranchFragment> getFragments(BaseActivity activity, AppContext appContext) {

            // Both page views are logged each time fragments are built.
            RemoteLogger.logPageView(RemoteLogger.Page.on_demand_video_page);
            RemoteLogger.logGeneralPageView();

            return new FragmentList<>(BaseFragment.newInstance(activity, OnDemandVideoFragment.class, appContext));
        }

        @Override
        public <T extends MainActivity> void launchActivity(BaseActivity activity, AppContext appContext, View view, Class<T> clazz) {
            // The current card must be present, since its title is read without a check before the
            // default launch.
            appContext.setTitle(appContext.getCurrentCard().getTitle());
            super.launchActivity(activity, appContext, view, clazz);

        }

        @Override
        public String setCardImage(BaseActivity activity, AppContext appContext, ImageView imageView) {
            Attachment imageAttachment = null;
            School school = App.dataService().fetchSchool();

            // The card image comes from the school's Video home screen item, and the on-demand
            // video placeholder is configured.
            if (school != null && school.getHomeScreenItems() != null && school.getHomeScreenItems().getVideo() != null) {
                imageAttachment = school.getHomeScreenItems().getVideo().getCardImage();
            }

            ImageUriLoaderFactory
                    .configure()
                    .source(imageAttachment)
                    .placeholder(R.drawable.img_placeholder_vod)
                    .load(imageView);
            return null;
        }
    }, TEAM_GROUP(22) {
        @Override
        public String setCardImage(final BaseActivity activity, AppContext appContext, ImageView imageView) {
            // Shows the group's card image, or failing that its sport icon drawn CENTER_INSIDE,
            // with the default sport icon as placeholder in both cases.
            final TeamGroup group = App.dataService().fetchTeamGroupById(appContext.getId());
            if (group != null) {
                if (group.getCardImage() != null) {
                    ImageUriLoaderFactory
                            .configure()
                            .source(group.getCardImage())
                            .placeholder(R.drawable.ic_sport_default)
                            .load(imageView);
                } else {
                    imageView.setAdjustViewBounds(true);
                    ImageUriLoaderFactory
                            .configure()
                            .source(group.getSportIconImage())
                            .placeholder(R.drawable.ic_sport_default)
                            .strategy(ImageLoadingStrategy.CENTER_INSIDE)
                            .load(imageView);
                }
                // Returns the group's id when the group was found.
                return group.getId();
            }
            // A missing group yields an empty string, where TEAM and PROMOTION return null for a
            // missing model.
            return "";
        }
    };


    /**
     * Numeric code given to each constant and returned by getId. It is separate from ordinal():
     * HOME has id 1 and ordinal 0.
     */
    private int id;
    /**
     * Filled once by the static block below, which runs after every constant has been constructed,
     * so every ViewType it stores is initialized. Model kinds not put there have no entry.
     */
    public static final Map<ModelEnum, ViewType> MODEL_VIEWS = Maps.newHashMap();

    static {
        MODEL_VIEWS.put(ModelEnum.ACT, ViewType.ACT);
        // ModelEnum.EVENT maps to GAME, the constant whose fragments are built from the Game
        // model.
        MODEL_VIEWS.put(ModelEnum.EVENT, ViewType.GAME);
        MODEL_VIEWS.put(ModelEnum.TEAM, ViewType.TEAM);
        MODEL_VIEWS.put(ModelEnum.PLAYER, ViewType.PLAYER);
        MODEL_VIEWS.put(ModelEnum.COACH, ViewType.COACH);
        MODEL_VIEWS.put(ModelEnum.PROMOTION, ViewType.PROMOTION);
        MODEL_VIEWS.put(ModelEnum.PLACE, ViewType.PLACE);
        MODEL_VIEWS.put(ModelEnum.DETAIL_GUIDE, ViewType.DETAIL_GUIDE);
        MODEL_VIEWS.put(ModelEnum.CUE, ViewType.CUE);
        MODEL_VIEWS.put(ModelEnum.TOURNAMENT, ViewType.TOURNAMENT);
        MODEL_VIEWS.put(ModelEnum.TRIVIA_GAME, ViewType.TRIVIA_GAME);
        MODEL_VIEWS.put(ModelEnum.TEAM_GROUP, ViewType.TEAM_GROUP);
    }

    public static ViewType getViewTypeForModelType(ModelEnum modelEnum) {
        // Returns null for any ModelEnum that the static block did not map.
        return MODEL_VIEWS.get(modelEnum);
    }

    ViewType(int id) {
        this.id = id;
    }

    /**
     * Builds one fragment per model, each with a new AppContext carrying that model's id, class
     * name and title, plus the caller's view type and place subtype. Sport models also get their
     * sport. Each model's id must be non-null, as equals is called on it.
     */
    public <M extends Model
            , T extends Model
            , F extends BaseFragment> FragmentList addFragmentsFromModels(
            List<M> models,
            Class<T> modelClass,
            Class<F> fragmentClass,
            AppContext appContext, BaseActivity activity) {

        FragmentList fragments = new FragmentList<>();
        for (int i = 0; i < models.size(); i++) {
            M m = models.get(i);
            // The starting fragment is the index whose id equals appContext's id. Example: ids a,
            // b, c with current id b start at 1. If several match, the last one wins; if none
            // match, no starting index is set here.
            if (m.getId().equals(appContext.getId())) {
                fragments.setStartingFragment(i);
            }
            AppContext context = new AppContext(appContext.getViewType());
            context.setId(m.getId());
            context.setClassForId(modelClass.getName());
            context.setTitle(ModelUtil.valueOf(m.getName()));
            context.setPlaceSubTypeEnum(appContext.getPlaceSubTypeEnum());
            if (m instanceof Sport) {
                context.setSport(ModelUtil.valueOf(((Sport) m).getSport()));
            }
            fragments.add(BaseFragment.newInstance(activity, fragmentClass, context));
        }
        return fragments;
    }

    /**
     * Single-model counterpart: the fragment's context comes from the data service for this id and
     * model class, then takes the caller's view type and place subtype. No starting fragment is
     * set.
     */
    public <T extends RealmObject, F extends BaseFragment> FragmentList addFragmentFromModel(
            String id,
            Class<T> modelClass,
            Class<F> fragmentClass,
            AppContext appContext, BaseActivity activity) {

        FragmentList fragments = new FragmentList<>();

        // The context returned by buildAppContextForModel is used without a null check.
        AppContext context = App.dataService().buildAppContextForModel(id, modelClass);
        context.setViewType(appContext.getViewType());
        context.setPlaceSubTypeEnum(appContext.getPlaceSubTypeEnum());
        BaseFragment baseFragment = BaseFragment.newInstance(activity, fragmentClass, context);

        fragments.add(baseFragment);
        return fragments;
    }

    /**
     * Unlike the model-based overload, this one writes the caller's view type and subtype into the
     * passed contexts themselves, instead of building new ones.
     */
    public <F extends BaseFragment> FragmentList addFragmentsFromModels(
            List<AppContext> contexts,
            Class<F> fragmentClass,
            AppContext appContext, Activity activity) {

        FragmentList fragments = new FragmentList<>();
        int count = 0;
        for (AppContext context : contexts) {
            // Each context's id must be non-null. The start index is the last context whose id
            // matches appContext's id.
            if (context.getId().equals(appContext.getId())) {
                fragments.setStartingFragment(count);
            }
            context.setViewType(appContext.getViewType());
            context.setPlaceSubTypeEnum(appContext.getPlaceSubTypeEnum());
            fragments.add(BaseFragment.newInstance(activity, fragmentClass, context));
            // count follows the position of the fragment just added, so the start index matches
            // the fragment order.
            count++;
        }

        return fragments;
    }

    public int getId() {
        return id;
    }

    @Override
    public ImageSource getMainImageSource(BaseActivity activity, AppContext appContext) {
        // NullImageSource.INSTANCE is the default banner source, so only HOME's override returns
        // null.
        return NullImageSource.INSTANCE;
    }

    @Override
    public <T extends MainActivity> void launchActivity(BaseActivity activity, AppContext appContext, View view, Class<T> clazz) {
        // Default launch: the context as it stands, including any rewrite done by an override
        // before calling super, goes to MainActivity.
        MainActivity.launch(activity, appContext, view, clazz);
    }

    @Override
    public void setupToolbarColor(Activity activity, Toolbar toolbar, AppContext appContext) {
        // The default styling is a transparent toolbar and, from API 21, a transparent status bar.
        toolbar.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
        }

        // title color comes from the primary toolbar style, white if unset
        int[] attrs = {android.R.attr.textColor};
        TypedArray typedArray = activity.getApplicationContext().obtainStyledAttributes(R.style.Theme_Dark_IxmeRexTheme_PrimaryToolbar, attrs);
        // The title color is read from the primary toolbar style's textColor attribute; opaque
        // white is the fallback when the style sets none.
        int titleColor = typedArray.getColor(0, Color.WHITE);
        // Recycling returns the TypedArray for reuse; the color must be read before this call.
        typedArray.recycle();
        toolbar.setTitleTextColor(titleColor);
    }

    @Override
    public void doAccessibilityAnnouncement(Context context, AppContext appContext) {
    }

    public int getBannerPlaceholder(BaseActivity activity, AppContext appContext) {
        // 0 is the resource id for no drawable, so constants that don't override get no banner
        // placeholder.
        return 0;
    }

    @Override
    public <T extends BaseFragment> T getBranchDetailFragment(BaseActivity activity, AppContext appContext) {
        return null;
    }

    @Override
    public <T extends BaseCardViewHolder> CardAdapter<T> getCardAdapter(BaseActivity activity, AppContext appContext, boolean isParallax) {
        // The default is no adapter; only HOME, TEAMS, PLACES and DETAIL_GUIDES build one.
        return null;
    }

    @Override
    public Class getChildClass() {
        return null;
    }

    @Override
    @Deprecated
    public void getData(Context con, AwsCallback callback, ProgressBar progressBar, int skip) {
    }

    /**
     * No-op default: no calls are made and the callback is never invoked.
     */
    public void getDataCallManager(Context context, AwsCallManager.CallManagerCallback callback, ProgressBar progressBar, int skip, AppContext appContext) {
    }

    @Override
    public <T extends BaseFragment> FragmentList<T> getFragments(BaseActivity activity, AppContext appContext) {
        return null;
    }

    @Override
    public boolean hasChildren() {
        // Defaults to true; PLACE, PROMOTION, GAME, ACT, DETAIL_GUIDE and GUIDE_NODE override it
        // to false.
        return true;
    }

    @Override
    public boolean isPageable() {
        return false;
    }

    @Override
    public boolean processToolbarMenuSelection(BaseActivity activity, AppContext appContext, MenuItem menuItem) {
        // Returning false marks the item as unhandled. Every override's default branch, or final
        // fallback, ends here.
        return false;
    }

    @Override
    public String setCardImage(BaseActivity activity, AppContext appContext, ImageView imageView) {
        return null;
    }

    @Override
    public boolean showArenaName() {
        return false;
    }

    @Override
    public boolean showCalendarMenu() {
        return false;
    }

    @Override
    public boolean showMapMenu() {
        return false;
    }

    @Override
    public boolean showMapMenu(Place place) {
        // No constant overrides this overload, so it returns false for every place.
        return false;
    }

    @Override
    public boolean showMultiArenaMenu() {
        return false;
    }

    @Override
    public boolean showRedeemablesMenu() {
        return false;
    }

    @Override
    public boolean showSearchMenu() {
        return false;
    }

    @Override
    public boolean showShareMenu() {
        return false;
    }

    @Override
    public boolean showTicketsMenu() {
        return false;
    }

    @Override
    public <T extends BaseCardViewHolder> void updateCardAdapter(BaseActivity activity, AppContext appContext, CardAdapter<T> adapter) {
    }

    /**
     * Orders cards by position ascending, breaking ties by title in String natural order. Titles
     * must be non-null when positions tie.
     */
    private class SortTeamCardsByDisplayOrderThenAlpha implements Comparator<Card> {

        @Override
        public int compare(Card card, Card other) {

            if (card.getPosition() == other.getPosition()) {
                // Example: two cards both at position 3 titled "B" and "A" compare positive, so
                // "A" comes first.
                return card.getTitle().compareTo(other.getTitle());
            } else {
                // Boxing both positions as Integer gives -1, 0 or 1, the same as Integer.compare.
                // Example: positions 1 and 2 give -1.
                return new Integer(card.getPosition()).compareTo(new Integer(other.getPosition()));
            }
        }
    }
}
