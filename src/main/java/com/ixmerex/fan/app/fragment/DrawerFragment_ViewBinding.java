/*
 * Binds the drawer fragment's layout views into the fragment's fields and sends clicks on its
 * items to the fragment's single onClick method. unbind later undoes both. The constructor looks
 * up each view by id inside the given root view. It casts the view where a typed fragment field
 * receives it, keeps its own reference to every clickable view, and attaches a debouncing listener
 * that forwards the clicked view. unbind must follow construction and may run only once: it nulls
 * the fragment fields, detaches every listener and drops the held references.
 */
package com.ixmerex.fan.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.StaticAd;

@SuppressWarnings("ALL")
public class DrawerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. Set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private DrawerFragment target;

  /**
   * Clickable views are held here, apart from the fragment fields, so that unbind can detach their
   * listeners. This covers items that have no fragment field at all.
   */
  private View logoDrawerSponsorView;

  private View eventTrackingDrawerItemView;

  private View demographicsDrawerItemView;

  private View sectionsDrawerItemView;

  private View rewardsView;

  private View resetOnboardingView;

  private View resetRewardsSignupView;

  private View lightshowView;

  private View footerView;

  private View causeCrashView;

  private View venueNextView;

  private View resetEventTrackingSurveyView;

  private View betaFeaturesView;

  private View startTourView;

  private View accessibilitySettingsView;

  private View accessGuideView;

  /**
   * The views for the ids in the constructor's menuItemIds array, stored at the same index as
   * their id. unbind walks this array to clear their listeners.
   */
  private View[] menuItemViews;

  /**
   * Every lookup uses the required variant, so a missing id in source throws and stops the binding
   * partway. The description string names the field or method, so the failure shows which binding
   * broke.
   */
  @UiThread
  public DrawerFragment_ViewBinding(final DrawerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step. It is used for views that get a field
    // but no click handler.
    target.drawerTopLayout = Utils.findRequiredViewAsType(source, R.id.drawer_top_layout, "field 'drawerTopLayout'", RelativeLayout.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", RobotoTextView.class);
    target.lastUpdate = Utils.findRequiredViewAsType(source, R.id.last_update, "field 'lastUpdate'", RobotoTextView.class);
    // A view with both a field and a handler is found once as a plain View and then cast for the
    // field. This way the field and the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.logo_drawer_sponsor, "field 'logoDrawerSponsor' and method 'onClick'");
    target.logoDrawerSponsor = Utils.castView(view, R.id.logo_drawer_sponsor, "field 'logoDrawerSponsor'", StaticAd.class);
    logoDrawerSponsorView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it. A quick double tap therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every item forwards the clicked view unchanged to the same method, so the fragment's
        // onClick has to branch on the view or its id.
        target.onClick(clicked);
      }
    });
    target.versionInfo = Utils.findRequiredViewAsType(source, R.id.version_info, "field 'versionInfo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.event_tracking_drawer_item, "field 'eventTrackingDrawerItem' and method 'onClick'");
    target.eventTrackingDrawerItem = Utils.castView(view, R.id.event_tracking_drawer_item, "field 'eventTrackingDrawerItem'", LinearLayout.class);
    eventTrackingDrawerItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.demographics_drawer_item, "field 'demographicsDrawerItem' and method 'onClick'");
    target.demographicsDrawerItem = Utils.castView(view, R.id.demographics_drawer_item, "field 'demographicsDrawerItem'", LinearLayout.class);
    demographicsDrawerItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sections_drawer_item, "field 'sectionsDrawerItem' and method 'onClick'");
    target.sectionsDrawerItem = Utils.castView(view, R.id.sections_drawer_item, "field 'sectionsDrawerItem'", LinearLayout.class);
    sectionsDrawerItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The scroll view is only stored. It gets no click handler and so has no held reference here.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.rewards, "field 'rewards' and method 'onClick'");
    target.rewards = Utils.castView(view, R.id.rewards, "field 'rewards'", LinearLayout.class);
    rewardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_onboarding, "field 'resetOnboarding' and method 'onClick'");
    target.resetOnboarding = Utils.castView(view, R.id.reset_onboarding, "field 'resetOnboarding'", LinearLayout.class);
    resetOnboardingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_rewards_signup, "field 'resetRewardsSignup' and method 'onClick'");
    target.resetRewardsSignup = Utils.castView(view, R.id.reset_rewards_signup, "field 'resetRewardsSignup'", LinearLayout.class);
    resetRewardsSignupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lightshow, "field 'lightshow' and method 'onClick'");
    target.lightshow = Utils.castView(view, R.id.lightshow, "field 'lightshow'", LinearLayout.class);
    lightshowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These three views are plain fields without handlers, so unbind only nulls them.
    target.lightshow_label = Utils.findRequiredViewAsType(source, R.id.lightshow_label, "field 'lightshow_label'", RobotoTextView.class);
    target.ticketsAndPassesContainer = Utils.findRequiredViewAsType(source, R.id.tickets_and_passes_container, "field 'ticketsAndPassesContainer'", LinearLayout.class);
    target.inVenue = Utils.findRequiredViewAsType(source, R.id.in_venue, "field 'inVenue'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.footer, "field 'footer' and method 'onClick'");
    target.footer = Utils.castView(view, R.id.footer, "field 'footer'", RelativeLayout.class);
    footerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cause_crash, "field 'cause_crash' and method 'onClick'");
    target.cause_crash = Utils.castView(view, R.id.cause_crash, "field 'cause_crash'", LinearLayout.class);
    causeCrashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.venue_next, "field 'venue_next' and method 'onClick'");
    target.venue_next = Utils.castView(view, R.id.venue_next, "field 'venue_next'", LinearLayout.class);
    venueNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The items from here on have only a click handler and no target field. They are reachable
    // only through the fields here, and unbind clears nothing on the target for them.
    view = Utils.findRequiredView(source, R.id.reset_event_tracking_survey, "method 'onClick'");
    resetEventTrackingSurveyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.beta_features, "method 'onClick'");
    betaFeaturesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_tour, "method 'onClick'");
    startTourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.accessibility_settings, "method 'onClick'");
    accessibilitySettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.access_guide, "method 'onClick'");
    accessGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The order of this array fixes each view's index in menuItemViews. Adding a menu item needs
    // only a new id here, because both the binding loop and unbind iterate the array.
    int[] menuItemIds = {R.id.my_gameday_offers, R.id.feedback, R.id.settings, R.id.faq, R.id.close};
    // The array is sized from the id list, so its length always matches the number of ids bound in
    // the loop.
    menuItemViews = new View[menuItemIds.length];
    for (int i = 0; i < menuItemIds.length; i++) {
      // The shared view variable is reused, but each pass creates its own listener instance for
      // its own view.
      view = Utils.findRequiredView(source, menuItemIds[i], "method 'onClick'");
      menuItemViews[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerFragment target = this.target;
    // A second call throws instead of passing quietly, because the target reference has already
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment release its views once its view is gone, while the
    // fragment object itself can stay alive.
    target.drawerTopLayout = null;
    target.version = null;
    target.lastUpdate = null;
    target.logoDrawerSponsor = null;
    target.versionInfo = null;
    target.eventTrackingDrawerItem = null;
    target.demographicsDrawerItem = null;
    target.sectionsDrawerItem = null;
    target.scrollView = null;
    target.rewards = null;
    target.resetOnboarding = null;
    target.resetRewardsSignup = null;
    target.lightshow = null;
    target.lightshow_label = null;
    target.ticketsAndPassesContainer = null;
    target.inVenue = null;
    target.footer = null;
    target.cause_crash = null;
    target.venue_next = null;

    // Each anonymous listener captures the target fragment. Removing the listeners keeps the views
    // from holding the fragment through them.
    logoDrawerSponsorView.setOnClickListener(null);
    logoDrawerSponsorView = null;
    eventTrackingDrawerItemView.setOnClickListener(null);
    eventTrackingDrawerItemView = null;
    demographicsDrawerItemView.setOnClickListener(null);
    demographicsDrawerItemView = null;
    sectionsDrawerItemView.setOnClickListener(null);
    sectionsDrawerItemView = null;
    rewardsView.setOnClickListener(null);
    rewardsView = null;
    resetOnboardingView.setOnClickListener(null);
    resetOnboardingView = null;
    resetRewardsSignupView.setOnClickListener(null);
    resetRewardsSignupView = null;
    lightshowView.setOnClickListener(null);
    lightshowView = null;
    footerView.setOnClickListener(null);
    footerView = null;
    causeCrashView.setOnClickListener(null);
    causeCrashView = null;
    venueNextView.setOnClickListener(null);
    venueNextView = null;
    resetEventTrackingSurveyView.setOnClickListener(null);
    resetEventTrackingSurveyView = null;
    betaFeaturesView.setOnClickListener(null);
    betaFeaturesView = null;
    startTourView.setOnClickListener(null);
    startTourView = null;
    accessibilitySettingsView.setOnClickListener(null);
    accessibilitySettingsView = null;
    accessGuideView.setOnClickListener(null);
    accessGuideView = null;
    // Clears the listeners of the loop-bound menu items in their array order, then drops the
    // array.
    for (View menuItemView : menuItemViews) menuItemView.setOnClickListener(null);
    menuItemViews = null;
  }
}
