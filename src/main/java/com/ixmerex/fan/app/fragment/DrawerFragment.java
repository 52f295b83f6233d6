/*
 * Builds the navigation drawer: it inflates the drawer layout, shows or hides items from locally
 * stored school, Cue, API key, section and segment data, and turns taps into activity launches or
 * preference edits. onCreateView binds the views, then runs initializeDrawerItems and
 * updateConfigBasedItems. onResume requests a fresh sections fetch and runs initializeDrawerItems
 * again when that fetch succeeds. Most launches go through buttonOnClick, which toggles the drawer
 * on the host MainActivity and starts the target a short delay later. The tickets area is rebuilt
 * from scratch on each updateConfigBasedItems call; the number of configured ticketing sources
 * decides whether one specific item or one combined item appears.
 */
package com.ixmerex.fan.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cueaudio.live.CUEActivity;
import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.account.AccountManager;
import com.ixmerex.fan.app.activity.DrawerActivity;
import com.ixmerex.fan.app.activity.FeedbackActivity;
import com.ixmerex.fan.app.activity.MainActivity;
import com.ixmerex.fan.app.activity.RedeemablesActivity;
import com.ixmerex.fan.app.activity.SectionActivity;
import com.ixmerex.fan.app.activity.SegmentsActivity;
import com.ixmerex.fan.app.activity.SettingsActivity;
import com.ixmerex.fan.app.activity.TicketmasterActivity;
import com.ixmerex.fan.app.activity.TicketsAndPassesActivity;
import com.ixmerex.fan.app.activity.faq.FaqActivity;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeActivity;
import com.ixmerex.fan.app.activity.venue_next.VenueNextActivity;
import com.ixmerex.fan.app.model.DisplayableDate;
import com.ixmerex.fan.app.model.Segment;
import com.ixmerex.fan.app.model.SegmentManager;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.app.utils.axs.FlashSeatsUtil;
import com.ixmerex.fan.app.widget.StaticAd;
import com.ixmerex.fan.model.realm.ApiKeys;
import com.ixmerex.fan.model.realm.Cue;
import com.ixmerex.fan.model.realm.FlashSeatsConfiguration;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.model.realm.TicketmasterPresenceConfiguration;
import com.ixmerex.fan.model.ticketing.HomeTownTicketing;
import com.ixmerex.fan.model.ticketing.Ticketing;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallManager;
import com.google.common.base.Strings;

import io.realm.RealmList;

import java.util.List;

public class DrawerFragment extends Fragment {
  /**
   * Both segments are rebuilt by initializeDrawerItems, which uses them only to decide visibility.
   * They are rebuilt again on each tap before being passed to SegmentsActivity.
   */
  private Segment demographicsSegment;
  private Segment eventTrackingSegment;

  @BindView(R.id.scroll_view)
  ScrollView scrollView;
  @BindView(R.id.in_venue)
  LinearLayout inVenue;

  @BindView(R.id.demographics_drawer_item)
  LinearLayout demographicsDrawerItem;

  @BindView(R.id.event_tracking_drawer_item)
  LinearLayout eventTrackingDrawerItem;

  @BindView(R.id.sections_drawer_item)
  LinearLayout sectionsDrawerItem;

  @BindView(R.id.lightshow)
  LinearLayout lightshow;
  @BindView(R.id.lightshow_label)
  RobotoTextView lightshow_label;

  @BindView(R.id.reset_rewards_signup)
  LinearLayout resetRewardsSignup;
  @BindView(R.id.reset_onboarding)
  LinearLayout resetOnboarding;
  @BindView(R.id.cause_crash)
  LinearLayout cause_crash;

  @BindView(R.id.rewards)
  LinearLayout rewards;

  @BindView(R.id.venue_next)
  LinearLayout venue_next;

  @BindView(R.id.tickets_and_passes_container)
  LinearLayout ticketsAndPassesContainer;


  @BindView(R.id.drawer_footer_logo_sponsor)
  StaticAd logoDrawerSponsor;
  @BindView(R.id.version_info)
  RelativeLayout versionInfo;
  @BindView(R.id.footer)
  RelativeLayout footer;
  @BindView(R.id.version)
  RobotoTextView version;
  @BindView(R.id.last_update)
  RobotoTextView lastUpdate;
  @BindView(R.id.drawer_top_layout)
  RelativeLayout drawerTopLayout;
  private BroadcastReceiver updateReceiver;
  
  

  /**
   * Sets the visibility of the event, demographics and sections items from current data. It runs
   * from onCreateView and again after each successful sections fetch, so these items can appear or
   * disappear between runs. The debug, light show and VenueNext items are only ever made visible
   * here, never hidden again.
   */
  private void initializeDrawerItems() {
    SegmentManager segmentManager = new SegmentManager(getActivity());

    eventTrackingSegment = segmentManager.buildSegmentsFor(UiUtil.SegmentType.EVENT_TYPES, true);
    demographicsSegment = segmentManager.buildSegmentsFor(UiUtil.SegmentType.DEMOGRAPHICS, true);

    if (eventTrackingSegment.isEmpty()) {
      eventTrackingDrawerItem.setVisibility(View.GONE);
    } else {
      eventTrackingDrawerItem.setVisibility(View.VISIBLE);
    }

    if (demographicsSegment.isEmpty()) {
      demographicsDrawerItem.setVisibility(View.GONE);
    } else {
      demographicsDrawerItem.setVisibility(View.VISIBLE);
    }

    if (App.dataService().fetchAllSections().isEmpty()) {
      sectionsDrawerItem.setVisibility(View.GONE);
    } else {
      sectionsDrawerItem.setVisibility(View.VISIBLE);
    }

    // Debug hooks to reset various aspects of app for the 'AKTECH' app ID
    try {
      // One try block covers three checks, so an exception in any of them, such as a null app ID,
      // skips the checks after it and leaves those items as they were.
      if (App.appId().equalsIgnoreCase("AKTECH")) {
        resetOnboarding.setVisibility(View.VISIBLE);
        resetRewardsSignup.setVisibility(View.VISIBLE);
        cause_crash.setVisibility(View.VISIBLE);
      }

      Cue cue = App.dataService().fetchCueConfig();
      if (cue != null) {
        lightshow.setVisibility(View.VISIBLE);
        lightshow_label.setText(cue.getTitle());
      }

      final School school = App.dataService().fetchSchool();
      final ApiKeys apiKeys = App.dataService().fetchApiKeys();
      // VenueNext needs a school, stored API keys with a VenueNext entry, and the feature enabled
      // for that school; if any of these is missing, the item keeps its current visibility.
      if (school != null && apiKeys != null && apiKeys.getVenueNext() != null && EnabledFeaturesUtil.isVenueNextEnabled(school)) {
          venue_next.setVisibility(View.VISIBLE);
      }
    } catch (Exception e) {
      // Ignored
    }
  }

  private MainActivity getMainActivity() {
    // Throws ClassCastException if the host is not a MainActivity, and every path through
    // buttonOnClick and the close item relies on that host.
    return (MainActivity) getActivity();
  }

  private void lastUpdate() {
    // Shows the data service's last fetched timestamp, formatted by DisplayableDate's toString.
    DisplayableDate lastFetchedDate = UiUtil.getDate(App.dataService().getLastFetchedTimestamp());
    lastUpdate.setText(lastFetchedDate.toString());
  }

  private void onStartSegmentActivity(Segment segment) {
    Bundle bundle = new Bundle();
    // SegmentsActivity must read the segment back under the key "segment".
    bundle.putParcelable("segment", segment);

    buttonOnClick(SegmentsActivity.class, bundle);
  }

  private <T extends DrawerActivity> void buttonOnClick(Class<T> drawerActivity, @Nullable Bundle extras) {
    // Toggles the drawer first, then launches the target 200 ms later through a Handler on the
    // calling thread's looper. getActivity() is read when the delayed task runs, not when the tap
    // happens.
    getMainActivity().toggleDrawer(true);
    (new Handler()).postDelayed(new Runnable() {
      public void run() {
        DrawerActivity.launch(getActivity(), drawerActivity, extras);
      }
    }, 200);
  }

  private void setupInVenue() {
    // Acts only while the fragment is added and not detached, and then clears every view in the
    // in-venue container.
    if (!isDetached() && isAdded()) {
      App.dataService().fetchSchool();
      inVenue.removeAllViews();
    }
  }

  public boolean isSponsorOnScreen() {
    // Returns true only when the logo's top and bottom both lie strictly inside the scroll view's
    // hit rectangle. For example, bounds 0 to 800 and a logo at y 700 with height 120 give a
    // bottom of 820, so the result is false.
    Rect scrollBounds = new Rect();
    scrollView.getHitRect(scrollBounds);

    float top = logoDrawerSponsor.getY();
    float bottom = top + logoDrawerSponsor.getHeight();

    if (scrollBounds.top < top && scrollBounds.bottom > bottom) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * One handler serves every listed id: the switch picks the action, and an id with no case does
   * nothing.
   */
  @OnClick({R.id.my_gameday_offers, R.id.feedback, R.id.settings,
          R.id.sections_drawer_item, R.id.event_tracking_drawer_item,
          R.id.demographics_drawer_item, R.id.close, R.id.drawer_footer_logo_sponsor,
          R.id.footer, R.id.rewards, R.id.lightshow, R.id.reset_rewards_signup,
          R.id.reset_onboarding, R.id.cause_crash, R.id.venue_next, R.id.faq})
  void onClick(View view) {

    // Read on every tap, though only the two reset items use it.
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

    switch (view.getId()) {

      case R.id.my_gameday_offers: {
        RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.my_gameday_offers_tap);
        buttonOnClick(RedeemablesActivity.class, null);
        break;
      }

      case R.id.faq: {
        startActivity(new Intent(getActivity(), FaqActivity.class));
        break;
      }

      case R.id.venue_next: {
        // The host's Application must be MainApplication. When VenueNext isn't initialized, a
        // toast is shown instead of opening the orders screen.
        MainApplication mainApp = (MainApplication)getMainActivity().getApplication();
        if (mainApp.isIsVenueNextInitilized()) {
          Intent intent = new Intent(getActivity(), VenueNextActivity.class);
          intent.putExtra(VenueNextActivity.VENUE_NEXT_DESTINATION, VenueNextActivity.MY_ORDERS);
          startActivity(intent);
        } else {
          Toast.makeText(getContext(), R.string.venue_next_offline, Toast.LENGTH_LONG).show();
        }
        break;
      }

      case R.id.reset_rewards_signup: {
        // Each removal is committed synchronously in its own edit, so both keys are gone by the
        // time this case returns.
        prefs.edit().remove("current_state").commit();
        prefs.edit().remove("token").commit();
        break;
      }

      case R.id.reset_onboarding: {
        // Writes false under the key held in the rewards_onboarding_viewed string resource; the
        // write is applied asynchronously.
        prefs.edit().putBoolean(getResources().getString(R.string.rewards_onboarding_viewed), false).apply();
        break;
      }

      case R.id.rewards: {
        RemoteLogger.logButtonTapEvent(RemoteLogger.RemoteLogEvent.rewards_profile_tap);
        Intent intent = new Intent(getActivity(), RewardsHomeActivity.class);
        startActivity(intent);
        break;
      }

      case R.id.cause_crash: {
        String test = null;
        // Dereferencing the null string throws a NullPointerException, so this debug item ends
        // with an uncaught exception and its break is never reached.
        int len = test.length();
        break;
      }

      case R.id.feedback: {
        RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.feedback_tap);
        buttonOnClick(FeedbackActivity.class, null);
        break;
      }

      case R.id.demographics_drawer_item: {
        RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.choose_section_tap);
        // Rebuilt on each tap so the segment sent matches current data, not the data
        // initializeDrawerItems last saw.
        demographicsSegment = (new SegmentManager(getActivity())).buildSegmentsFor(UiUtil.SegmentType.DEMOGRAPHICS, true);
        onStartSegmentActivity(demographicsSegment);
        break;
      }

      case R.id.event_tracking_drawer_item: {
        RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.choose_section_tap);
        eventTrackingSegment = (new SegmentManager(getActivity())).buildSegmentsFor(UiUtil.SegmentType.EVENT_TYPES, true);
        onStartSegmentActivity(eventTrackingSegment);
        break;
      }

      case R.id.sections_drawer_item: {
        RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.choose_section_tap);
        buttonOnClick(SectionActivity.class, null);
        break;
      }

      case R.id.close: {
        // The only path here that passes false to toggleDrawer; launches through buttonOnClick
        // pass true.
        getMainActivity().toggleDrawer(false);
        break;
      }

      case R.id.footer: {
        // The sponsor link comes from a string resource, and an empty value makes the tap do
        // nothing.
        String sponsor_url = getString(R.string.sponsor_url);
        if (!Strings.isNullOrEmpty(sponsor_url)) {
          RemoteLogger.logSponsorLogoTapEvent(sponsor_url);
          UiUtil.openInternalWebview(getContext(),sponsor_url);
        }
        break;
      }

      case R.id.lightshow: {
        RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.light_show_tap);
        // This item is shown only when a Cue configuration exists, but the configuration is
        // fetched again here and may have been removed since; the tap then does nothing.
        Cue cue = App.dataService().fetchCueConfig();
        if (cue == null) {
          break;
        }

        Intent intent = new Intent(getActivity(), CUEActivity.class);
        // Passes the configured Cue API key under the extra name "arg:api_key".
        intent.putExtra("arg:api_key", cue.getApiKey());
        startActivity(intent);
        break;
      }

      case R.id.settings: {
        RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.settings_tap);
        buttonOnClick(SettingsActivity.class, null);
        break;
      }
      default:
        break;
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_drawer, container, false);
    ButterKnife.bind(this, v);

    // Visibility is read only after setupAd and setSource have run. A visible logo with no URL is
    // hidden from accessibility services, and one with a URL gets a spoken description.
    logoDrawerSponsor.setupAd("DRAWER");
    logoDrawerSponsor.setSource(1);
    if (logoDrawerSponsor.getVisibility() == View.VISIBLE) {
      if (Strings.isNullOrEmpty(logoDrawerSponsor.getUrl())) {
        logoDrawerSponsor.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
      } else {
        logoDrawerSponsor.setContentDescription("App Sponsor Image, Click to visit");
      }
    }

    // Below API 23 the top layout gets top padding of overlap_status_bar pixels.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      if (drawerTopLayout != null) {
        drawerTopLayout.setPadding(0, getResources().getDimensionPixelSize(R.dimen.overlap_status_bar), 0, 0);
      }
    }

    // Must follow ButterKnife.bind, because it writes to bound views.
    initializeDrawerItems();

    scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // The listener removes itself on the first layout pass, so the check runs once per view
        // creation.
        scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        if (!isSponsorOnScreen()) {
          // When the logo isn't fully inside the bounds, its parent is asked to give the logo
          // focus. The request travels up to the scroll view, which scrolls the focused child into
          // view.
          logoDrawerSponsor.getParent().requestChildFocus(logoDrawerSponsor, logoDrawerSponsor);
        }
      }
    });

    updateConfigBasedItems();

    // The footer is hidden when drawer_footer_visible is false.
    if (!getResources().getBoolean(R.bool.drawer_footer_visible)) {
      footer.setVisibility(View.GONE);
    }

    return v;
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();

    // For version 3.2 and version code 45 this shows "v 3.2 (45)".
    String appVersion = "v " + App.version() + " (" + App.versionCode() + ")";
    version.setText(appVersion);

    // Queues a "sections" call. On success it runs initializeDrawerItems again so the sections
    // item follows the new data; on failure it shows a toast only while an activity is attached.
    AwsCallManager awsCallManager = new AwsCallManager(MainApplication.getAppContext());
    awsCallManager.addCall("sections");
    awsCallManager.doCalls(new AwsCallManager.CallManagerCallback() {
      @Override
      public void onSuccess() {
        initializeDrawerItems();
      }

      @Override
      public void onFailure(String errorMessage) {
        if(getActivity() != null) {
          Toast.makeText(getActivity(), R.string.server_error, Toast.LENGTH_LONG).show();
        }
      }

      @Override
      public void onUpdate(String updateMessage) {
        // not used here
      }
    });

  }

  /**
   * Hides rewards when the account has rewards disabled, but never makes that item visible again.
   * It rebuilds the tickets container only when at least one ticketing feature is enabled.
   */
  public void updateConfigBasedItems() {
    School school = App.dataService().fetchSchool();
    AccountManager accountManager = AccountManager.getInstance(getActivity());
    if (!accountManager.isRewardsEnabled()) {
      rewards.setVisibility(View.GONE);
    }

    if (EnabledFeaturesUtil.isTicketmasterEnabled(school)
            || EnabledFeaturesUtil.isFlashSeatsEnabled(school)
            || EnabledFeaturesUtil.isTicketingEnabled(school)) {

      List<TicketmasterPresenceConfiguration> ticketmasterPresenceConfiguration = null;
      RealmList<FlashSeatsConfiguration> flashSeatsConfiguration = null;
      HomeTownTicketing homeTownTicketing = null;

      // School can be null here. Ticketmaster and Flash Seats configurations are read only from a
      // non-null school, while hometown ticketing is fetched separately.
      if (school != null) {
        if (EnabledFeaturesUtil.isTicketmasterEnabled(school)) {
          ticketmasterPresenceConfiguration = school.getTicketmasterPresenceConfigurations();
        }

        if (EnabledFeaturesUtil.isFlashSeatsEnabled(school)) {
          flashSeatsConfiguration = school.getFlashSeatsConfiguration();
        }
      }

      if (EnabledFeaturesUtil.isTicketingEnabled(school)) {
        Ticketing ticketing = App.dataService().fetchTicketing();

        if (ticketing != null) {
          homeTownTicketing = ticketing.getHomeTownTicketing();
        }
      }

      // Cleared first, so repeated calls don't stack duplicate items.
      ticketsAndPassesContainer.removeAllViews();

      if (ticketmasterPresenceConfiguration != null || flashSeatsConfiguration != null || homeTownTicketing != null) {

        // Each Ticketmaster and each Flash Seats configuration adds one, and hometown ticketing
        // adds one. For example, two Ticketmaster configurations plus hometown ticketing give 3,
        // so a single combined item is added. One Flash Seats configuration alone gives 1, so that
        // configuration gets its own item. Non-null but empty lists give 0, which hides the
        // container.
        int overallCount = 0;
        if (ticketmasterPresenceConfiguration != null) {
          overallCount += ticketmasterPresenceConfiguration.size();
        }
        if (flashSeatsConfiguration != null) {
          overallCount += flashSeatsConfiguration.size();
        }
        if (homeTownTicketing != null) {
          overallCount++;
        }

        if (overallCount == 0) {
          ticketsAndPassesContainer.setVisibility(View.GONE);
        } else if (overallCount == 1) {
          ticketsAndPassesContainer.setVisibility(View.VISIBLE);
          if (ticketmasterPresenceConfiguration != null && ticketmasterPresenceConfiguration.size() > 0) {
            if (ticketmasterPresenceConfiguration.size() == 1) {
              View presenceView = createTicketsAndPassesItems(ticketmasterPresenceConfiguration.get(0).getTitle(),
                      getResources().getDrawable(R.drawable.ic_ticketmaster_tickets),
                      ticketmasterPresenceConfiguration.get(0), null, null);
              ticketsAndPassesContainer.addView(presenceView);
            } else {
              for (int i = 0; i < ticketmasterPresenceConfiguration.size(); i++) {
                View presenceView = createTicketsAndPassesItems(ticketmasterPresenceConfiguration.get(i).getTitle(), getResources().getDrawable(R.drawable.ic_ticketmaster_tickets), ticketmasterPresenceConfiguration.get(i), null, null);
                ticketsAndPassesContainer.addView(presenceView);
              }
            }
          } else if (flashSeatsConfiguration != null && flashSeatsConfiguration.size() > 0) {
            for (FlashSeatsConfiguration configuration : flashSeatsConfiguration) {
              View flashView = createTicketsAndPassesItems(configuration.getTitle(), null, null, configuration, null);
              ticketsAndPassesContainer.addView(flashView);
            }
          } else if (homeTownTicketing != null) {
            View homeTownTicketsAndPassesItems = createTicketsAndPassesItems(homeTownTicketing.getLabel(),
                    getResources().getDrawable(R.drawable.ic_ticket), null, null, homeTownTicketing);
            ticketsAndPassesContainer.addView(homeTownTicketsAndPassesItems);
          }
        } else {
          ticketsAndPassesContainer.setVisibility(View.VISIBLE);
          // With several sources, one combined item labeled tickets_and_passes is added; because
          // all its configurations are null, its tap opens TicketsAndPassesActivity.
          ticketsAndPassesContainer.addView(createTicketsAndPassesItems(getString(R.string.tickets_and_passes), null, null, null, null));
        }

      } else {
        ticketsAndPassesContainer.setVisibility(View.GONE);
      }
    }

    // Runs whether or not any ticketing feature is enabled.
    setupInVenue();
  }

  private View createTicketsAndPassesItems(String label, Drawable drawable, TicketmasterPresenceConfiguration ticketmasterPresenceConfiguration, FlashSeatsConfiguration flashSeatsConfiguration, HomeTownTicketing homeTownTicketing) {
    // Inflated without a parent; the caller adds it to the container. The icon is set only when a
    // drawable is given, so Flash Seats and combined items keep the layout's own icon.
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_drawer_button, null);
    RobotoTextView textView = view.findViewById(R.id.drawer_button_text);
    ImageView icon = view.findViewById(R.id.icon);
    textView.setText(label);
    if (drawable != null) {
      icon.setImageDrawable(drawable);
    }
    // On tap, the first non-null configuration in the order Ticketmaster, Flash Seats, hometown
    // decides the target. With none given, the tap opens the combined screen.
    view.setOnClickListener(v -> {
      RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.tickets_and_passes_tap);
      if (ticketmasterPresenceConfiguration == null && flashSeatsConfiguration == null && homeTownTicketing == null) {
        startActivity(new Intent(getActivity(), TicketsAndPassesActivity.class));
      } else if (ticketmasterPresenceConfiguration != null) {
        Intent intent = new Intent(getActivity(), TicketmasterActivity.class);
        // The consumer key is read from the configuration's Android settings, and it goes to
        // TicketmasterActivity along with the label.
        intent.putExtra("ticketmaster_consumer_key", ticketmasterPresenceConfiguration.getAndroid().getConsumerKey());
        intent.putExtra("ticketmaster_name", label);
        startActivity(intent);
      } else if (flashSeatsConfiguration != null) {
        FlashSeatsUtil.GetInstance().launchActivity(getActivity(), getActivity().getApplication(), flashSeatsConfiguration);
      } else {
        UiUtil.openInternalWebview(getActivity(), homeTownTicketing.getAllTicketsUrl(), true, homeTownTicketing.getLabel());
      }
    });
    return view;
  }
}
