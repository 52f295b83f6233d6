/*
 * Drives the home screen: it hosts the home content fragment, the navigation drawer, a search bar
 * that replaces the toolbar and suggests tags, and logging of promotion impressions. On every
 * resume after the first, it refreshes stored data with three chained batches of remote calls. The
 * first batch loads school configuration, the second loads content lists and the third loads
 * configuration. Each batch starts the next one whether it succeeded or failed. The last batch
 * reports to this activity's own onSuccess/onFailure, which broadcast "UPDATED", refresh the
 * drawer and retry unsent trivia submissions. onCreate must run before onResume because it creates
 * the call manager and the impression subscription that later steps use.
 */
package com.ixmerex.fan.app.activity;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.account.AccountManager;
import com.ixmerex.fan.app.activity.audio_player.AudioPlayer;
import com.ixmerex.fan.app.activity.team.TeamActivity;
import com.ixmerex.fan.app.fragment.BranchFragment;
import com.ixmerex.fan.app.fragment.DrawerFragment;
import com.ixmerex.fan.app.fragment.HomeEventFragment;
import com.ixmerex.fan.app.model.Card;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.AppUtils;
import com.ixmerex.fan.app.utils.AudioUtil;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.app.utils.ImpressionMonitor;
import com.ixmerex.fan.app.widget.ScrimInsetsFrameLayout;
import com.ixmerex.fan.app.widget.StaticAd;
import com.ixmerex.fan.app.widget.TagArrayAdapter;
import com.ixmerex.fan.app.widget.TagTextChangedListener;
import com.ixmerex.fan.app.widget.TagTextView;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.ApiKeys;
import com.ixmerex.fan.model.realm.AppConfiguration;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.ModelEnum;
import com.ixmerex.fan.model.realm.Promotion;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.model.realm.Tags;
import com.ixmerex.fan.model.trivia.TriviaSubmissionInfo;
import com.ixmerex.fan.rx.CombinationPair;
import com.ixmerex.fan.rx.Observables;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallManager;
import com.ixmerex.fan.service.aws.AwsCallback;
import com.ixmerex.fan.service.aws.AwsResponse;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

import io.reactivex.observers.DisposableObserver;

import org.parceler.Parcels;

public class HomeActivity extends MainActivity implements CardVisibilityConsumingContext, AwsCallManager.CallManagerCallback {
    /**
     * Label logged for a search tap when no default arena is set.
     */
    private static final String ALL_LOCATIONS = "All Locations";

    @BindView(R.id.drawer_scrim_insets)
    ScrimInsetsFrameLayout drawerScrimInsets;
    /**
     * Created and registered in onCreate for "DATALOAD_ERROR" broadcasts and unregistered in
     * onDestroy; its only job is to show an error toast.
     */
    private BroadcastReceiver feedbackErrorReceiver;

    /**
     * Receives the ids of visible promotion cards from getCardVisibilityConsumer and is active
     * only between onResume and onPause; onCreate subscribes to its impression stream to log new
     * impressions.
     */
    private final ImpressionMonitor promoImpressionMonitor = new ImpressionMonitor();

    private final View.OnClickListener navigationOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When the drawer indicator is off, the navigation icon acts as back; otherwise it
            // opens the start drawer, and a tap while the drawer is already open does nothing.
            if (!getDrawerToggle().isDrawerIndicatorEnabled()) {
                onBackPressed();
            } else if (!drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        }
    };

    /**
     * Posted through the handler by hideSearchBarAndKeyboard, so it runs after the current
     * message. Unlike searchUpIconOnClick, it hides the bar without an animation and without
     * logging, clears the text and animates the toolbar back in.
     */
    private Runnable hideSearchOnSelection = new Runnable() {
        @Override
        public void run() {
             searchContainer.setVisibility(View.INVISIBLE);
            searchText.setText("");
            if (toolbar != null) {
                Animation animation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.home_toolbar_show_from_hidden);
                toolbar.startAnimation(animation);
                toolbar.setVisibility(View.VISIBLE);
            }
        }
    };

    private TagArrayAdapter searchAdapter;
    /**
     * Stays true until the first onResume, which uses it to skip the remote calls once.
     */
    private boolean initialLoad = true;
    /**
     * Created while the activity is constructed, so runnables posted to it run on that thread's
     * looper, which is the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Created in onCreate and shared by all three batches; each batch clears it before adding its
     * own calls.
     */
    private AwsCallManager callManager;
    /**
     * Request code matched in onRequestPermissionsResult for the fine-location request.
     */
    private static final int ACCESS_LOCATION_DATA_PERMISSION_REQUEST = 0;
    /**
     * Timestamp of the stored school before a refresh starts. onFailure compares against it: if it
     * was 100 and the school now reads 120 because the first batch stored a new copy, the drawer
     * is refreshed; if it still reads 100, it is not.
     */
    private long schoolLastUpdate = 0;

    /**
     * Intent extra set only by launch(SplashActivity); onCreate checks it to register notification
     * tags.
     */
    private static final String INITIAL_PREFERENCES = "initialPreferences";

    @BindView(R.id.search_bar)
    RelativeLayout searchContainer;

    @BindView(R.id.search_text)
    TagTextView searchText;

    @BindView(R.id.search_close_icon)
    ImageView searchClearIcon;

    /**
     * Static, so it is shared by every instance. It holds the observer created by subscribe(), and
     * isSubscribed marks whether that observer is still live; dispose() or the observer's
     * onComplete clears the flag.
     */
    private static Disposable subscription;
    private static boolean isSubscribed = false;

    EndpointService endpointService;

    private void activateGeoFence() {
        // Above API 22 location is a runtime permission; on older versions it is granted at
        // install, so the geofence is turned on directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            AppConfiguration appConfig = App.dataService().fetchAppConfig();
            boolean isHighSchool = false;
            if (appConfig != null) {
                // A null high-school flag counts as false.
                isHighSchool = appConfig.getHighSchool() != null ? appConfig.getHighSchool() : false;
            }
            // Permission is requested only for a non-high-school app that lacks it; in the
            // high-school case the geofence is turned on without asking, whether or not the
            // permission is held.
            if (!UiUtil.isPermissionEnabled(this, ACCESS_FINE_LOCATION) && !isHighSchool) {
                ActivityCompat.requestPermissions(this, new String[]{ACCESS_FINE_LOCATION}, ACCESS_LOCATION_DATA_PERMISSION_REQUEST);
            } else {
                getMainApplication().turnGeofenceOn();
            }
        } else {
            getMainApplication().turnGeofenceOn();
        }
    }

    private static void dispose() {
        // Disposes only an observer that subscribe() created and that has not completed yet.
        if (isSubscribed) {
            subscription.dispose();
            isSubscribed = false;
        }
    }

    @Override
    public Consumer<Iterable<Card>> getCardVisibilityConsumer() {
        // Each cards batch replaces the monitor's whole viewable set with the ids of its promotion
        // cards; other view types are ignored, and a batch with no promotions sets an empty set.
        return new Consumer<Iterable<Card>>() {
            @Override
            public void accept(Iterable<Card> cards) {
                final Set<String> viewables = new HashSet<>();
                for (Card card: cards) {
                    if (card.getViewType() == ViewType.PROMOTION) {
                        viewables.add(card.getId());
                    }
                }

                promoImpressionMonitor.setViewables(viewables);
            }
        };
    }

    @OnClick(R.id.search_up_icon)
    void searchUpIconOnClick() {
        // Logs the default arena's name, or "All Locations" when there is none.
        if (defaultArena != null) {
            RemoteLogger.logSearchTapEvent(defaultArena.getName());
        } else {
            RemoteLogger.logSearchTapEvent(ALL_LOCATIONS);
        }

        // Closes search in order: hide the keyboard, animate the bar out, log and clear any typed
        // text, then bring the toolbar back.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.home_toolbar_hide_to_hidden);
        searchContainer.startAnimation(animation);
        searchContainer.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(searchText.getText())) {
            RemoteLogger.logSearchClosedEvent(searchText.getText().toString());
            searchCloseIconOnClick();
        }

        if (toolbar != null) {
            animation = AnimationUtils.loadAnimation(this, R.anim.home_toolbar_show_from_hidden);
            toolbar.startAnimation(animation);
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.search_close_icon)
    void searchCloseIconOnClick() {
        searchText.setText("");
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean processMenuSelection(MenuItem item) {
        InputMethodManager imm;
        Animation animation;
        switch (item.getItemId()) {
            case R.id.menu_search:
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard state, so it shows the keyboard only when the
                // keyboard is hidden at that moment.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                searchCloseIconOnClick();
                animation = AnimationUtils.loadAnimation(this, R.anim.home_searchbar_show_from_top);
                searchContainer.startAnimation(animation);
                searchContainer.setVisibility(View.VISIBLE);
                searchText.requestFocus();
                if (App.isMultiVenue()) { setHintForSearchBar(); }

                if (toolbar != null) {
                    animation = AnimationUtils.loadAnimation(this, R.anim.home_toolbar_hide_from_bottom);
                    toolbar.startAnimation(animation);
                    toolbar.setVisibility(View.INVISIBLE);
                }

                return true;
        }

        return super.processMenuSelection(item);
    }

    @Override
    public void onFailure(String errorCode) {
        Intent intent = new Intent("UPDATED");
        intent.putExtra("UPDATED", false);
        sendBroadcast(intent);
        School school = App.dataService().fetchSchool();
        if (school == null || school.get_ts() > schoolLastUpdate) {
            updateDrawerFragment();
        }
        submitUnsentTrivia();
    }

    @Override
    public void onSuccess() {
        Intent intent = new Intent("UPDATED");
        intent.putExtra("UPDATED", true);
        sendBroadcast(intent);

        School school = App.dataService().fetchSchool();
        updateDrawerFragment();
        ApiKeys keys = App.dataService().fetchApiKeys();
        if (keys != null) {
            // Each integration starts only when its key is present and non-empty; the third one
            // also needs a stored school with its feature enabled.
            if (keys.getFlurry() != null && !Strings.isNullOrEmpty(keys.getFlurry().getAndroid())) {
                MainApplication.initAnalytics(getApplicationContext(), keys.getFlurry().getAndroid());
            }

            if (!Strings.isNullOrEmpty(keys.getOneSignal())) {
                MainApplication.initOneSignal(getApplicationContext(), keys.getOneSignal());
            }

            if (school != null && keys.getVenueNext() != null && EnabledFeaturesUtil.isVenueNextEnabled(school)) {
                ((MainApplication) getApplication()).initVenueNext(keys.getVenueNext());
            }
        }

        Fragment branchFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Only a BranchFragment is refreshed here; a HomeEventFragment is refreshed earlier, after
        // the second batch.
        if (branchFragment != null && branchFragment instanceof BranchFragment) {
            BranchFragment branchFrag = (BranchFragment) branchFragment;
            if (branchFrag != null) {
                branchFrag.updateHomeCards();
            }
        }

        submitUnsentTrivia();

    }

    @Override
    public void onUpdate(String callInProgress) {
    }

    /**
     * First stage of the refresh chain. It records the school's timestamp before the school
     * configuration call can replace the stored school, using 0 when there is none.
     */
    private void doAwsCalls() {
        if (App.dataService().fetchSchool() != null) {
            schoolLastUpdate = App.dataService().fetchSchool().get_ts();
        } else {
            schoolLastUpdate = 0L;
        }

        callManager.clear();

        // do first set of calls
        callManager.addCall("school configuration");

        // move onto second set of calls
        callManager.doCalls(new AwsCallManager.CallManagerCallback() {
            @Override
            public void onSuccess() {
                doSecondSetOfCalls();
            }

            @Override
            public void onFailure(String errorCode) {
                doSecondSetOfCalls();
            }

            @Override
            public void onUpdate(String callInProgress) {
            }
        });
    }

    /**
     * Second stage: it loads content lists, with guides and team groups added only when the school
     * stored after the first stage enables them.
     */
    private void doSecondSetOfCalls() {
        School school = App.dataService().fetchSchool();

        callManager.clear();

        // add common calls
        callManager.addCall("events");
        if (EnabledFeaturesUtil.isGuidesEnabled(school)) {
            callManager.addCall("detail guides");
        }

        callManager.addCall("places");
        callManager.addCall("inventories");
        if (EnabledFeaturesUtil.isTeamGroupsEnabled(school)) {
            callManager.addCall("team groups");
        }
        callManager.addCall("teams");
        callManager.addCall("promotions");

        // move onto third set of calls
        callManager.doCalls(new AwsCallManager.CallManagerCallback() {
            @Override
            public void onSuccess() {
                Fragment eventFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
                if (eventFragment != null && eventFragment instanceof HomeEventFragment) {
                    HomeEventFragment eventFrag = (HomeEventFragment) eventFragment;
                    if (eventFrag != null) {
                        eventFrag.updateAdapter();
                    }
                }
                doThirdSetOfCalls();
            }

            @Override
            public void onFailure(String errorCode) {
                doThirdSetOfCalls();
            }

            @Override
            public void onUpdate(String callInProgress) {
            }
        });
    }

    /**
     * Third stage: it loads configuration calls, and most of them depend on a feature flag of the
     * stored school.
     */
    private void doThirdSetOfCalls() {
        School school = App.dataService().fetchSchool();

        callManager.clear();

        // add common calls
        callManager.addCall("app configuration");
        callManager.addCall("sponsors");
        callManager.addCall("arenas");

        // add calls that are either configuration driven or have specific criteria
        if (EnabledFeaturesUtil.isSocialMediaEnabled(school)) {
            callManager.addCall("social media configuration");
        }

        if (EnabledFeaturesUtil.isAugmentedRealityEnabled(school)) {
            callManager.addCall("alternate reality configuration");
        }

        if (EnabledFeaturesUtil.isDfpEnabled(school)) {
            callManager.addCall("dfp configuration");
        }

        if (EnabledFeaturesUtil.isRewardsEnabled(school)) {
            callManager.addCall("rewards configuration");
        }

        if (EnabledFeaturesUtil.isCueEnabled(school)) {
            callManager.addCall("light show configuration");
        }

        if (EnabledFeaturesUtil.isAffiliationsEnabled(school)) {
            callManager.addCall("affiliations configuration");
        }

        if (EnabledFeaturesUtil.isTriviaGameEnabled(school)) {
            callManager.addCall("trivia games");
        }

        // Rewards transactions need both the rewards feature and a signed-in account.
        if (EnabledFeaturesUtil.isRewardsEnabled(school) &&
                AccountManager.getInstance(this).isAuthenticated()) {
            callManager.addCall("rewards transactions");
        }

        // finish with trailer calls
        callManager.addCall("api configuration");
        callManager.addCall("FAQ");
        if (EnabledFeaturesUtil.isOnDemandVideoEnabled(school)) {
            callManager.addCall("on-demand videos");
        }

        if (EnabledFeaturesUtil.isTicketingEnabled(school)) {
            callManager.addCall("ticketing info");
        }

        // Passing this ends the chain in this activity's onSuccess or onFailure.
        callManager.doCalls(this);
    }

    /**
     * Refreshes the drawer's configuration-based items; it does nothing if the drawer fragment is
     * not attached.
     */
    private void updateDrawerFragment() {
        DrawerFragment fragment = (DrawerFragment) getSupportFragmentManager().findFragmentById(R.id.drawer_fragment);
        if (fragment != null) {
            fragment.updateConfigBasedItems();
        }
    }

    /**
     * NEW_TASK with CLEAR_TOP brings an existing home instance in the task to the top and closes
     * the activities above it; the extra carries a HOME app context.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("appContext", Parcels.wrap(new AppContext(ViewType.HOME)));
        ContextCompat.startActivity(activity, intent, null);
    }

    /**
     * Launch from the splash screen, with no flags; the INITIAL_PREFERENCES extra makes onCreate
     * register notification tags.
     */
    public static void launch(SplashActivity splashActivity) {
        Intent intent = new Intent(splashActivity, HomeActivity.class);
        intent.putExtra(INITIAL_PREFERENCES, true);
        ContextCompat.startActivity(splashActivity, intent, null);
    }

    @Override
    protected void handleIntent(final Intent intent) {
        addFragment(new AppContext(ViewType.HOME));
    }

    @Override
    public void showVenueList(View menuView, boolean bottomMenuAnimation) {
        super.showVenueList(menuView, bottomMenuAnimation);
    }

    @Override
    protected void injectDependencies() {
        MainApplication.component().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MainApplication.component().inject(this);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Notification tags are registered only on a launch from the splash screen.
        if (getIntent().getBooleanExtra(INITIAL_PREFERENCES, false)) {
            String notificationsPrefKey = getResources().getString(R.string.pref_notifications_key);
            List<String> notificationTags = Lists.newArrayList();
            if (prefs.getBoolean(notificationsPrefKey, true)) {
                notificationTags.add(notificationsPrefKey);
            }

            App.mobileService().registerTags(UiUtil.getNotificationTags(this));
        }

        // The location preference defaults to on, so the geofence step runs unless the user turned
        // it off.
        if (prefs.getBoolean(getString(R.string.pref_location_key), true)) {
            activateGeoFence();
        }

        // For each pair of impression sets, Sets.difference(next, previous) emits the ids in the
        // new set that were absent from the old one. For example, previous {a,b} and next {b,c}
        // yield only c, so a promotion is logged when it becomes visible, not while it stays
        // visible.
        Observables.combinePrevious(promoImpressionMonitor.getImpressions())
                .flatMapIterable(new Function<CombinationPair<Set<String>>, Iterable<String>>() {
                    @Override
                    public Iterable<String> apply(CombinationPair<Set<String>> input) {
                        return Sets.difference(input.getNext(), input.getPrevious());
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String promoId) {
                        if (promoId != null) {
                            Promotion promotion = App.dataService().fetchPromotion(promoId);
                            RemoteLogger.logPromotionEvent(RemoteLogger.RemoteLogEvent.promotion_impression, promotion,
                                    RemoteLogger.Screen.home);
                        }
                    }
                });

        // Built with the application context; onResume uses it for the refresh chain, so it must
        // exist before any later resume.
        this.callManager = new AwsCallManager(MainApplication.getAppContext());

        feedbackErrorReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast toast = Toast.makeText(context, "Error in submitting feedback, please try again later", Toast.LENGTH_LONG);
                toast.show();
            }
        };

        // Listens for "DATALOAD_ERROR" broadcasts until onDestroy unregisters the receiver.
        IntentFilter intentFilters = new IntentFilter("DATALOAD_ERROR");
        registerReceiver(feedbackErrorReceiver, intentFilters);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that onCreate registered, before the superclass tears down.
        unregisterReceiver(feedbackErrorReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Impressions are not tracked while the screen is paused, and an open search bar is
        // closed.
        promoImpressionMonitor.setActive(false);
        hideSearchBarAndKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        promoImpressionMonitor.setActive(true);

        RemoteLogger.logPageView(RemoteLogger.Page.home_page);
        RemoteLogger.logGeneralPageView();

        // Safe to call on every resume, because the setup runs only once per activity instance.
        setupTagSearch();

        // The AWS calls are skipped on the first resume and made on every later one.
        if (!initialLoad) {
            // Refreshes the audio resource of the current audio event before the data calls start.
            subscribe();
            doAwsCalls();
        } else {
            initialLoad = false;
        }
    }

    private void setupTagSearch() {
        // The early return keeps the listeners from being added twice to the same field on later
        // resumes.
        if (searchAdapter != null) {
            return;
        }

        // Set up search adapter
        searchAdapter = new TagArrayAdapter(this, R.layout.layout_search_result_item);
        searchAdapter.setNotifyOnChange(true);
        searchText.setAdapter(searchAdapter);
        searchText.addTextChangedListener(new TagTextChangedListener(this, searchText, searchAdapter, searchClearIcon));
        searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Each suggestion row carries its Tags object as the view tag; rows with no type
                // are ignored, and only searchable model types navigate.
                Tags tagRow = (Tags) view.getTag();

                if (tagRow.getType() == null) return;

                ModelEnum modelEnum = ModelEnum.fromString(tagRow.getType());
                if (modelEnum != null && modelEnum.isSearchable()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
                    RemoteLogger.logSearchSelectedEvent(tagRow, searchText.getTag().toString());
                    ViewType viewType = ViewType.getViewTypeForModelType(modelEnum);

                    // Teams open TeamActivity by id; every other searchable type builds an app
                    // context for the model and opens SearchResultActivity.
                    if (viewType == ViewType.TEAM) {
                        Intent intent = new Intent(HomeActivity.this, TeamActivity.class);
                        intent.putExtra("team_id", tagRow.getId());
                        HomeActivity.this.startActivity(intent);
                    } else {
                        AppContext modelAppContext = App.dataService().buildAppContextForModel(tagRow.getId(), modelEnum.getClazz());
                        modelAppContext.setViewType(viewType);
                        SearchResultActivity.launch(HomeActivity.this, modelAppContext);
                    }


                }
            }
        });
    }

    public void hideSearchBarAndKeyboard() {
        // Hiding the bar is posted rather than run inline, while the keyboard is dismissed at
        // once; onPause calls this.
        if (searchContainer.getVisibility() == View.VISIBLE) {
            handler.post(hideSearchOnSelection);
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case ACCESS_LOCATION_DATA_PERMISSION_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                if (UiUtil.isPermissionGranted(permissions, grantResults, ACCESS_FINE_LOCATION)) {
                    getMainApplication().turnGeofenceOn();
                    // After a grant, the geofence is turned on and the current position is checked
                    // against existing fences.
                    getMainApplication().checkInsideOfExistingGeofences();
                } else {
                    Timber.d("Location permission denied.");
                }
                break;
            }
            default: {
                Timber.d("Permission result for request = %d is not handled.", requestCode);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (searchContainer.getVisibility() == View.VISIBLE) {
            searchUpIconOnClick();
            return;
        } else if (getDrawerLayout().isDrawerOpen(GravityCompat.START)) {
            getDrawerLayout().closeDrawer(GravityCompat.START);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Syncs the toggle after the view state is restored, so the indicator matches the drawer.
        getDrawerToggle().syncState();
    }

    @Override
    protected void setInsetListener() {
        // The drawer's scrim layout gets the inset callback before the superclass installs its own
        // listener.
        this.drawerScrimInsets.setOnInsetsCallback(this);
        super.setInsetListener();
    }

    @Override
    public ActionBarDrawerToggle getDrawerToggle() {
        // Created lazily once and reused; the overridden drawer callbacks only delegate to the
        // superclass.
        if (this.drawerToggle == null) {
            this.drawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, this.toolbar, R.string.app_tutorial_open, R.string.app_tutorial_close) {
                @Override
                public void onDrawerClosed(View view) {
                    super.onDrawerClosed(view);
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                }
            };
        }

        return this.drawerToggle;
    }

    @Override
    public void setupToolbar() {
        if (getSupportActionBar() != null) {
           if (App.dataService().fetchAdByUnit("NAV_BAR") != null) {
                StaticAd staticAd = toolbar.getHomeScreenSponsor();
                if (staticAd != null) {
                    toolbar.setHomeScreenSponsorVisible(true);
                    getSupportActionBar().setDisplayShowTitleEnabled(false);

                    staticAd.setupAd("NAV_BAR");
                    staticAd.setSource(2);
                    // The ad gets a content description only when it has a URL; otherwise it is
                    // hidden from accessibility services.
                    if (!Strings.isNullOrEmpty(staticAd.getUrl())) {
                        staticAd.setContentDescription(getString(R.string.navbar_ad_text));
                    } else {
                        staticAd.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    }
                }
            } else {
                toolbar.setHomeScreenSponsorVisible(false);
                getSupportActionBar().setTitle(AppUtils.getNavBarName(this));
            }

            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getDrawerToggle().setDrawerIndicatorEnabled(true);
            getDrawerToggle().syncState();
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            if (toolbar != null) {
                // Reads textColor from the MenuTitle style and falls back to white if the style
                // does not define it.
                int[] attrs = { android.R.attr.textColor };
                TypedArray titleTextColor = getApplicationContext().obtainStyledAttributes(R.style.MenuTitle, attrs);
                int color = titleTextColor.getColor(0, Color.WHITE);
                titleTextColor.recycle();
                toolbar.setTitleTextColor(color);
                toolbar.setNavigationOnClickListener(navigationOnClickListener);
                Drawable navIconDrawable = getDrawable(R.drawable.appbar_nav_icon);
                navIconDrawable.setTint(getResources().getColor(R.color.white));
                toolbar.setNavigationIcon(navIconDrawable);
            }

            // The status bar colour API exists only from Lollipop on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
            }
        }
    }

    /**
     * The hint names the default arena, or all locations when there is none; an arena with an
     * empty name leaves the existing hint.
     */
    private void setHintForSearchBar() {
        if (defaultArena == null) {
            searchText.setHint(getString(R.string.search_hint_prefix, getString(R.string.search_hint_all_locations)));
        } else {
            if (!Strings.isNullOrEmpty(defaultArena.getName())) {
                searchText.setHint(getString(R.string.search_hint_prefix, defaultArena.getName()));
            }
        }
    }

    /**
     * Runs in the background after each refresh chain ends. It submits every stored unsent trivia
     * submission and deletes one only when its send succeeds, so failed ones stay stored for the
     * next attempt.
     */
    private void submitUnsentTrivia() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                final List<TriviaSubmissionInfo> unsentSubmissions = App.dataService().fetchUnsentTriviaSubmissions();
                if (unsentSubmissions != null && unsentSubmissions.size() > 0) {
                    EndpointService endpointService  = new EndpointService(HomeActivity.this);
                    for (final TriviaSubmissionInfo submission : unsentSubmissions) {
                        App.dataService().fetchTriviaGameById(submission.getTriviaGameId());
                        endpointService.submitTrivia(submission, false, new AwsCallback() {
                            @Override
                            public void onSuccess(final AwsResponse response) {
                                // remove unsent submission after send is successful
                                App.dataService().deleteUnsentTriviaSubmissionById(submission.getTriviaGameId());
                            }

                            @Override
                            public void onFailure(String errorCode, String errorDetails) {

                            }
                        });
                    }
                }
                return null;
            }
        }.execute();
    }


    /**
     * Observable.fromArray emits synchronously, so onNext and then onComplete run inside
     * subscribe(), and onComplete sets isSubscribed back to false before this method sets it to
     * true.
     */
    private static void subscribe() {
        Observable<String> updateAudioObservable = updateAudioResourceObservable();
        DisposableObserver<String> updateAudioObserver = updateAudioResourceObserver();

        updateAudioObservable.subscribe(updateAudioObserver);

        subscription = updateAudioObserver;
        isSubscribed = true;
    }

    private static Observable<String> updateAudioResourceObservable() {
        // Emits the current audio resource's event id, or an empty string when no audio resource
        // is set.
        return AudioPlayer.getAudioResource() != null ? Observable.fromArray(AudioPlayer.getAudioResource().getEventId()) : Observable.fromArray("");
    }

    private static DisposableObserver<String> updateAudioResourceObserver() {
        return new DisposableObserver<String>(){
            @Override
            public void onNext(String eventId) {
                // The same id is looked up as both a game and an act, and each one found is
                // updated.
                Game game = App.dataService().fetchGame(eventId);
                Act act = App.dataService().fetchAct(eventId);

                if (game != null){
                    AudioUtil.UpdateExistingAudioResource(game);
                }
                if (act != null) {
                    AudioUtil.UpdateExistingAudioResource(act);
                }
            }

            @Override
            public void onError(Throwable throwable) { }

            @Override
            public void onComplete() {
                isSubscribed = false;
            }
        };
    }
}
