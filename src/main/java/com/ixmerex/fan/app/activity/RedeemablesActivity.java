/*
 * Shows the offers list by reading followed team and group ids and demographics from shared
 * preferences. It filters and sorts the redeemable promotions from the data service and feeds them
 * to a PromotionAdapter. While the page is resumed, a receiver for "DATALOAD_UPDATE" rebuilds the
 * list whenever the broadcast carries UPDATED true, and the page picks a DFP or static ad.
 * getPromotions also switches between the list and the empty-offers message, so the views must be
 * bound before it runs.
 */
package com.ixmerex.fan.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.adapter.PromotionAdapter;
import com.ixmerex.fan.app.model.PromotionType;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.app.widget.DFPAd;
import com.ixmerex.fan.app.widget.StaticAd;
import com.ixmerex.fan.app.widget.Updateable;
import com.ixmerex.fan.model.realm.Affiliations;
import com.ixmerex.fan.model.realm.DfpConfiguration;
import com.ixmerex.fan.model.realm.Promotion;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.service.RemoteLogger;
import com.google.common.base.Strings;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;

public class RedeemablesActivity extends DrawerActivity implements Updateable {

  private PromotionAdapter adapter;
  private BroadcastReceiver updateReceiver;
  /**
   * Holds both team ids and team group ids with their prefixes stripped, because promotions are
   * matched against either kind.
   */
  private Set<String> followedTeams;
  /**
   * Demographic keys the user follows, plus REWARD_USERS for reward card holders.
   */
  private Set<String> followedDemos;


  @BindView(R.id.redeemables_list)
  RecyclerView redeemablesList;
  @BindView(R.id.no_promotions_title)
  RobotoTextView noOffersTitle;
  @BindView(R.id.no_promotions_message)
  RobotoTextView noOffersMessage;
  @BindView(R.id.redeemables_static_ad_id)
  StaticAd promotionAd;
  @BindView(R.id.redeemables_dfp_ad_id)
  DFPAd promotionDfpAd;

  @Override
  protected int title() {
    return R.string.my_gameday_offers;
  }

  private List<Promotion> getPromotions() {
    ArrayList<Promotion> promotions = new ArrayList<Promotion>();
    ArrayList<Promotion> followedTeamPromotions = new ArrayList<Promotion>();
    // Location may be null; a promotion that matches no followed team or group and has arena ids
    // is then dropped.
    Location location = App.getCurrentLocation();
    List<Promotion> everyDayPromotions = App.dataService().fetchActiveRedeemablePromotions();
    // In-venue redeemables are merged into the same list and go through the same targeting
    // filters.
    everyDayPromotions.addAll(App.dataService().fetchRedeemableInArenaPromtions(PromotionType.IN_VENUE_REDEEMABLE));

    // First filter out promotions not related to followed teams or the current arena
    for (Promotion promotion : everyDayPromotions) {
      // no team or arena targeting, all users need to see it

      if ((promotion.getTeamIds() == null || promotion.getTeamIds().size() == 0)
          && (promotion.getTeamGroupIds() == null || promotion.getTeamGroupIds().size() == 0)
          && (promotion.getArenaIds() == null || promotion.getArenaIds().size() == 0)) {
        followedTeamPromotions.add(promotion);
        continue;
      }
      // if teamIds, only show to team followers
      if (promotion.getTeamIds() != null
          && CollectionUtils.containsAny(followedTeams, promotion.getTeamIds())) {
        // A promotion passes stage one on the first rule it matches: untargeted, a followed team,
        // a followed group, or an arena the user is in. Example: team ids ["7"] with followedTeams
        // {"7"} passes here with no arena check.
        followedTeamPromotions.add(promotion);
        continue;
      }
      // if teamGroupIds, only show to team group followers
      if (promotion.getTeamGroupIds() != null
          && CollectionUtils.containsAny(followedTeams, promotion.getTeamGroupIds())) {
        followedTeamPromotions.add(promotion);
        continue;
      }
      // If it has an arena id, show it to users currently in that arena
      if (promotion.getArenaIds() != null && location != null) {
        for (String arenaId : promotion.getArenaIds()) {
          // One arena containing the current location is enough, and the break stops further arena
          // lookups.
          if (UiUtil.isInArena(App.dataService().fetchArenaById(arenaId), location)) {
            followedTeamPromotions.add(promotion);
            break;
          }
        }
        continue;
      }
    }

    for (Promotion promotion : followedTeamPromotions) {
      // no demographic targeting, all users need to see it
      if (promotion.getDemographics() == null || promotion.getDemographics().size() == 0) {
        promotions.add(promotion);
        continue;
      }
      // if demographic targeting, only show to users with the demographic
      // or to reward users
      if (CollectionUtils.containsAny(followedDemos, promotion.getDemographics())) {
        promotions.add(promotion);
      }
    }

    Collections.sort(promotions, new Comparator<Promotion>() {
      public int compare(Promotion a, Promotion b) {
        // Promotions with a push timestamp come first; among those, newer _ts comes first and ties
        // go to the newer pushTs. Two without a push timestamp compare equal, and since
        // Collections.sort is stable they keep the filtered order.
        int diff = Long.compare(b.get_ts(), a.get_ts());
        if (b.get_pushTs() == null && a.get_pushTs() != null) {
          return -1;
        } else if (b.get_pushTs() != null && a.get_pushTs() == null) {
          return 1;
        } else if (b.get_pushTs() == null && a.get_pushTs() == null) {
          return 0;
        }
        if (diff == 0) {
          diff = Long.compare(b.get_pushTs(), a.get_pushTs());
        }
        return diff;
      }
    });

    // Updates the empty-state views as a side effect, so each recomputation also refreshes what is
    // visible.
    showPromotionList(!promotions.isEmpty());
    return promotions;
  }

  private void setupAd() {
    DfpConfiguration dfpConfiguration = App.dataService().fetchDfpConfiguration();
    School school = App.dataService().fetchSchool();
    // A null flag counts as false, which keeps the static ad in use.
    boolean disableStaticSponsors = (school.getDisableStaticSponsors() != null ? school.getDisableStaticSponsors() : false);

    // DFP is used only when the feature is on, a configuration exists and static sponsors are
    // disabled; any other combination shows the static ad.
    if (EnabledFeaturesUtil.isDfpEnabled(school) && (dfpConfiguration != null) && disableStaticSponsors) {
      // A null or empty offers-specific server falls back to the default DFP server.
      if(Strings.isNullOrEmpty(dfpConfiguration.getMyGamedayOffersDfpServer(this))){
        promotionDfpAd.init(dfpConfiguration.getDefaultDfpServer(this));
      } else {
        promotionDfpAd.init(dfpConfiguration.getMyGamedayOffersDfpServer(this));
      }

      promotionDfpAd.setVisibility(View.VISIBLE);
    } else {
      promotionAd.setupAd("REDEEMABLES");
      promotionAd.setActive(true);
    }
  }

  private void setupFollowedDemo() {
    followedDemos = new HashSet<>();
    String followedDemoKey = getString(R.string.followed_demographics_key);
    SharedPreferences prefs = getSharedPreferences(getString(R.string.shared_preferences), MODE_PRIVATE);
    SharedPreferences generalPreferences =
        PreferenceManager.getDefaultSharedPreferences(this);
    // Reward card status is read from the default preferences, while followed demographics come
    // from the app's named preference file.
    boolean isRewardCardUser = generalPreferences.getBoolean(getString(R.string.pref_myCyclones_key), false);
    if (isRewardCardUser) {
      followedDemos.add(Affiliations.REWARD_USERS);
    }
    if (prefs.contains(followedDemoKey)) {
      // Entries are copied into a new HashSet instead of keeping the returned set, since a set
      // from SharedPreferences must not be modified.
      Set<String> demoPrefs = prefs.getStringSet(followedDemoKey, Sets.newCopyOnWriteArraySet());
      for (String entry : demoPrefs) {
        followedDemos.add(entry);
      }
    }
  }

  private void setupFollowedTeams() {
    followedTeams = new HashSet<>();
    String followedTeamKey = getString(R.string.followed_teams_key);
    SharedPreferences prefs = getSharedPreferences(getString(R.string.shared_preferences), MODE_PRIVATE);
    if (prefs.contains(followedTeamKey)) {
      Set<String> followedTeamPrefs = prefs.getStringSet(followedTeamKey, Sets.newCopyOnWriteArraySet());
      for (String entry : followedTeamPrefs) {
        // Entries look like "TEAM:42" or "TEAM_GROUP:9"; both keep the text after the first colon,
        // giving "42" and "9". Entries with neither prefix are ignored.
        if (entry.contains("TEAM:")) {
          followedTeams.add(entry.substring(entry.indexOf(":") + 1));
        } else if (entry.contains("TEAM_GROUP:")) {
          followedTeams.add(entry.substring(entry.indexOf(":") + 1));
        }
      }
    }
  }

  private void showPromotionList(boolean isVisiblePromotionExists) {
    if (isVisiblePromotionExists) {
      redeemablesList.setVisibility(View.VISIBLE);
      noOffersTitle.setVisibility(View.GONE);
      noOffersMessage.setVisibility(View.GONE);
    } else {
      redeemablesList.setVisibility(View.GONE);
      noOffersTitle.setVisibility(View.VISIBLE);
      noOffersMessage.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public BroadcastReceiver getUpdateReceiver() {
    // Created once and reused, so unregisterReceiver in onPause gets the same instance that
    // onResume registered.
    if (updateReceiver == null) {
      updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          boolean updated = intent.getBooleanExtra("UPDATED", false);
          if (updated) {
            // Recomputes from the data service using the followed sets loaded in onCreate;
            // preference changes made since then are not reread here.
            RedeemablesActivity.this.adapter.updateAdapter(getPromotions());
          }
        }
      };
    }
    return updateReceiver;
  }

  @Override
  public void onBackPressed() {
    final FragmentManager manager = getSupportFragmentManager();
    // With exactly one fragment on the back stack, back pops it and restores the toolbar instead
    // of leaving the page.
    if (manager.getBackStackEntryCount() == 1) {
      manager.popBackStack();
      setupToolbar();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

    // Both followed sets are filled before the first getPromotions call, which matches against
    // them.
    setupFollowedTeams();
    setupFollowedDemo();

    adapter = new PromotionAdapter(getPromotions(), this, RemoteLogger.Screen.promotion_list);

    redeemablesList.setLayoutManager(linearLayoutManager);
    redeemablesList.setHasFixedSize(true);
    redeemablesList.setAdapter(adapter);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Paired with the registration in onResume; the static ad is also deactivated while paused.
    unregisterReceiver(getUpdateReceiver());
    promotionAd.setActive(false);
  }

  @Override
  protected void onResume() {
    super.onResume();
    registerReceiver(getUpdateReceiver(), new IntentFilter("DATALOAD_UPDATE"));
    RemoteLogger.logPageView(RemoteLogger.Page.my_gameday_offers_page);
    RemoteLogger.logGeneralPageView();
    // The ad choice is remade on each resume, so changes to school or DFP settings apply when the
    // user returns to the page.
    setupAd();
  }

  @Override
  public int getLayoutResource() {
    return R.layout.activity_redeemables;
  }

  @Override
  public boolean isSetArenaTitle() {
    return false;
  }
}
