/*
 * Turns a Relationship, a type string plus an id, into navigation inside the app. Each
 * handleDeepLink overload compares the type case-insensitively against the constants below and
 * then does one of four things: starts an activity, posts a delayed drawer launch, opens an
 * internal webview, or shows a toast. getDestinationClassForNotification maps the same types to an
 * activity class without launching anything. The tickets branch reads the school and ticketing
 * records from App.dataService() and asks EnabledFeaturesUtil which providers to count. The
 * VENUE_NEXT branch depends on the MainApplication initialization flag.
 */
package com.ixmerex.fan.app.utils;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.activity.DrawerActivity;
import com.ixmerex.fan.app.activity.HomeActivity;
import com.ixmerex.fan.app.activity.RedeemablesActivity;
import com.ixmerex.fan.app.activity.TicketmasterActivity;
import com.ixmerex.fan.app.activity.TicketsAndPassesActivity;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeActivity;
import com.ixmerex.fan.app.activity.trivia.TriviaActivity;
import com.ixmerex.fan.app.activity.venue_next.VenueNextActivity;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.axs.FlashSeatsUtil;
import com.ixmerex.fan.model.realm.FlashSeatsConfiguration;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.model.realm.TicketmasterPresenceConfiguration;
import com.ixmerex.fan.model.rewards.fragments.Relationship;
import com.ixmerex.fan.model.ticketing.HomeTownTicketing;
import com.ixmerex.fan.model.ticketing.Ticketing;

import io.realm.RealmList;

/**
 * Exposes only static members and keeps no per-call state, so the overloads can be called from any
 * activity without setup.
 */
public class DeepLinkUtil {

    /**
     * Types are matched with equalsIgnoreCase, so a type of "tickets" or "TICKETS" both select the
     * TICKETS branch. These fields are not final, so reassigning one changes routing for every
     * caller.
     */
    private static String EVENT = "Game";
    private static String MAP = "Map";
    private static String TEAM = "Team";
    private static String FAN_GUIDE = "Fan Guide";
    private static String TICKETS = "Tickets";
    private static String REWARDS = "Rewards";
    private static String GAMEDAY_OFFERS = "GAMEDAY_OFFERS";
    private static String VENUE_NEXT = "VENUE_NEXT";
    /**
     * The four VENUE_NEXT_* values are compared against the relationship id, not its type, and
     * only inside the VENUE_NEXT branch.
     */
    private static String VENUE_NEXT_MERCH = "merchandise";
    private static String VENUE_NEXT_FOOD = "foodAndBeverage";
    private static String VENUE_NEXT_EXPERIENCE = "marketplace";
    private static String VENUE_NEXT_PURCHASE_HISTORY = "purchaseHistory";
    private static String TRIVIA_GAME = "TRIVIA_GAME";
    private static String PROMOTION = "Promotion";
    private static String APP_PERMISSIONS = "App Permissions";

    /**
     * Dispatches on relationship.getType(). A null relationship, or a type that matches no branch,
     * does nothing and throws nothing.
     */
    public static void handleDeepLink(final BaseActivity context, View view, Relationship relationship) {
        if (relationship != null) {
            if (relationship.getType().equalsIgnoreCase(GAMEDAY_OFFERS)) {
                // new Handler() binds to the Looper of the calling thread, so this must run on a
                // thread that has one, normally the main thread. The drawer launch then happens
                // 200 ms later, after this method has already returned.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Opens gameday offers activity
                        DrawerActivity.launch(context, RedeemablesActivity.class, null);
                    }
                }, 200);
            } else if (relationship.getType().equalsIgnoreCase(REWARDS)) {
                //Open the Reward details from Menu
                Intent intent = new Intent(context, RewardsHomeActivity.class);
                // For REWARDS the id is not interpreted here; it is handed unchanged to
                // RewardsHomeActivity under the extra key active_tab.
                intent.putExtra("active_tab", relationship.getId());
                context.startActivity(intent);
            } else if (relationship.getType().equalsIgnoreCase(TICKETS)) {
                // school may be null. In that case both provider lists stay null and
                // isTicketingEnabled(null) returns false, so ticketOptions ends at 0 and nothing
                // opens.
                School school = App.dataService().fetchSchool();
                RealmList<TicketmasterPresenceConfiguration> ticketmasterPresenceConfigurations = null;
                RealmList<FlashSeatsConfiguration> flashSeatsConfiguration = null;
                if (school != null) {
                    // isTicketmasterEnabled also requires a non-null configuration list. An
                    // enabled flag with an empty list still yields a non-null list of size 0 here.
                    if (EnabledFeaturesUtil.isTicketmasterEnabled(school)) {
                        ticketmasterPresenceConfigurations = school.getTicketmasterPresenceConfigurations();
                    }
                    if (EnabledFeaturesUtil.isFlashSeatsEnabled(school)) {
                        flashSeatsConfiguration = school.getFlashSeatsConfiguration();
                    }
                }
                HomeTownTicketing homeTownTicketing = null;
                // Hometown ticketing counts only when the ticketing flag is on and
                // fetchTicketing() returns a record with a non-null HomeTownTicketing.
                if (EnabledFeaturesUtil.isTicketingEnabled(school)) {
                    Ticketing ticketing = App.dataService().fetchTicketing();
                    if (ticketing != null) {
                        homeTownTicketing = ticketing.getHomeTownTicketing();
                    }
                }
                // ticketOptions counts every Ticketmaster configuration, every Flash Seats
                // configuration, plus one for hometown ticketing. Example: two Ticketmaster
                // configurations, Flash Seats off and hometown present gives 2 + 0 + 1 = 3, so
                // TicketsAndPassesActivity opens.
                int ticketOptions = 0;
                if (ticketmasterPresenceConfigurations != null) {
                    ticketOptions += ticketmasterPresenceConfigurations.size();
                }
                if (flashSeatsConfiguration != null) {
                    ticketOptions += flashSeatsConfiguration.size();
                }
                if (homeTownTicketing != null) {
                    ticketOptions += 1;
                }
                // Open the Tickets
                if (ticketOptions != 0) {
                    // With exactly one option, Ticketmaster is checked first, then Flash Seats,
                    // then hometown. Reaching the final else means neither list had an entry, so
                    // homeTownTicketing supplied the single option and is non-null there.
                    if (ticketOptions == 1) {
                        // The size() > 0 test matters because a non-null but empty list adds 0 to
                        // the count and must not be indexed.
                        if (ticketmasterPresenceConfigurations != null && ticketmasterPresenceConfigurations.size() > 0) {
                            Intent intent = new Intent(context, TicketmasterActivity.class);
                            // Only the first configuration is read; when the total is 1 it is the
                            // sole one.
                            intent.putExtra("ticketmaster_consumer_key", ticketmasterPresenceConfigurations.get(0).getAndroid().getConsumerKey());
                            intent.putExtra("ticketmaster_name", ticketmasterPresenceConfigurations.get(0).getTitle());
                            context.startActivity(intent);
                        } else if (flashSeatsConfiguration != null && flashSeatsConfiguration.size() > 0) {
                            // Flash Seats is launched through the GetInstance() accessor, which
                            // receives both the activity and its Application.
                            FlashSeatsUtil.GetInstance().launchActivity(context, context.getApplication(), flashSeatsConfiguration.get(0));
                        } else {
                            //Open Ticketing WebView
                            UiUtil.openInternalWebview(context, homeTownTicketing.getAllTicketsUrl(), true, homeTownTicketing.getLabel());
                        }
                    } else {
                        //Open Tickets and Passes Activity
                        Intent intent = new Intent(context, TicketsAndPassesActivity.class);
                        context.startActivity(intent);
                    }
                }
            } else if (relationship.getType().equalsIgnoreCase(VENUE_NEXT)) {
                // VenueNext routing is gated on the MainApplication initialization flag, not on
                // the school's VenueNext feature flag. When that flag is false, only a toast is
                // shown.
                if (MainApplication.isIsVenueNextInitilized()) {
                    // destination stays -1 when the id matches none of the four VENUE_NEXT_*
                    // values, and -1 is still sent as the extra.
                    int destination = -1;
                    if (relationship.getId().equalsIgnoreCase(VENUE_NEXT_FOOD)) {
                        destination = VenueNextActivity.FOOD_AND_BEV;
                    } else if (relationship.getId().equalsIgnoreCase(VENUE_NEXT_MERCH)) {
                        destination = VenueNextActivity.MERCH;

                    } else if (relationship.getId().equalsIgnoreCase(VENUE_NEXT_EXPERIENCE)) {
                        destination = VenueNextActivity.EXPERIENCES;

                    } else if (relationship.getId().equalsIgnoreCase(VENUE_NEXT_PURCHASE_HISTORY)) {
                        destination = VenueNextActivity.MY_ORDERS;
                    }
                    Intent intent = new Intent(context, VenueNextActivity.class);
                    intent.putExtra(VenueNextActivity.VENUE_NEXT_DESTINATION, destination);
                    context.startActivity(intent);
                } else {
                    // open toast
                    Toast.makeText(context, R.string.venue_next_card_disabled_message, Toast.LENGTH_LONG).show();
                }
            } else if (relationship.getType().equalsIgnoreCase(TRIVIA_GAME)){
                Intent intent = new Intent(context, TriviaActivity.class);
                // The relationship id is passed as the quiz id with no lookup or check here.
                intent.putExtra(TriviaActivity.TRIVIA_QUIZ_ID, relationship.getId());
                context.startActivity(intent);
            }
        }
    }

    /**
     * Follows the same branches as the BaseActivity overload but accepts any AppCompatActivity.
     */
    public static void handleDeepLink(final AppCompatActivity activity, Relationship relationship) {
        if (relationship != null) {
            if (relationship.getType().equalsIgnoreCase(GAMEDAY_OFFERS)) {
                // Bound to the main Looper, so the delayed drawer launch runs on the main thread
                // whichever thread calls this overload.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    // Opens gameday offers activity
                    DrawerActivity.launch(activity, RedeemablesActivity.class, null);
                }, 200);
            } else if (relationship.getType().equalsIgnoreCase(REWARDS)) {
                //Open the Reward details from Menu
                Intent intent = new Intent(activity, RewardsHomeActivity.class);
                intent.putExtra("active_tab", relationship.getId());
                activity.startActivity(intent);
            } else if (relationship.getType().equalsIgnoreCase(TICKETS)) {
                School school = App.dataService().fetchSchool();
                RealmList<TicketmasterPresenceConfiguration> ticketmasterPresenceConfigurations = null;
                RealmList<FlashSeatsConfiguration> flashSeatsConfiguration = null;
                if (school != null) {
                    if (EnabledFeaturesUtil.isTicketmasterEnabled(school)) {
                        ticketmasterPresenceConfigurations = school.getTicketmasterPresenceConfigurations();
                    }
                    if (EnabledFeaturesUtil.isFlashSeatsEnabled(school)) {
                        flashSeatsConfiguration = school.getFlashSeatsConfiguration();
                    }
                }
                HomeTownTicketing homeTownTicketing = null;
                if (EnabledFeaturesUtil.isTicketingEnabled(school)) {
                    Ticketing ticketing = App.dataService().fetchTicketing();
                    if (ticketing != null) {
                        homeTownTicketing = ticketing.getHomeTownTicketing();
                    }
                }
                // Counting and selection match the overload above: at 0 nothing opens, at 1 the
                // first non-empty source wins, and above 1 TicketsAndPassesActivity opens.
                int ticketOptions = 0;
                if (ticketmasterPresenceConfigurations != null) {
                    ticketOptions += ticketmasterPresenceConfigurations.size();
                }
                if (flashSeatsConfiguration != null) {
                    ticketOptions += flashSeatsConfiguration.size();
                }
                if (homeTownTicketing != null) {
                    ticketOptions += 1;
                }
                // Open the Tickets
                if (ticketOptions != 0) {
                    if (ticketOptions == 1) {
                        if (ticketmasterPresenceConfigurations != null && ticketmasterPresenceConfigurations.size() > 0) {
                            Intent intent = new Intent(activity, TicketmasterActivity.class);
                            intent.putExtra("ticketmaster_consumer_key", ticketmasterPresenceConfigurations.get(0).getAndroid().getConsumerKey());
                            intent.putExtra("ticketmaster_name", ticketmasterPresenceConfigurations.get(0).getTitle());
                            activity.startActivity(intent);
                        } else if (flashSeatsConfiguration != null && flashSeatsConfiguration.size() > 0) {
                            FlashSeatsUtil.GetInstance().launchActivity(activity, activity.getApplication(), flashSeatsConfiguration.get(0));
                        } else {
                            //Open Ticketing WebView
                            UiUtil.openInternalWebview(activity, homeTownTicketing.getAllTicketsUrl(), true, homeTownTicketing.getLabel());
                        }
                    } else {
                        //Open Tickets and Passes Activity
                        Intent intent = new Intent(activity, TicketsAndPassesActivity.class);
                        activity.startActivity(intent);
                    }
                }
            } else if (relationship.getType().equalsIgnoreCase(VENUE_NEXT)) {
                if (MainApplication.isIsVenueNextInitilized()) {
                    // As above, an id outside the four known values leaves destination at -1.
                    int destination = -1;
                    if (relationship.getId().equalsIgnoreCase(VENUE_NEXT_FOOD)) {
                        destination = VenueNextActivity.FOOD_AND_BEV;
                    } else if (relationship.getId().equalsIgnoreCase(VENUE_NEXT_MERCH)) {
                        destination = VenueNextActivity.MERCH;

                    } else if (relationship.getId().equalsIgnoreCase(VENUE_NEXT_EXPERIENCE)) {
                        destination = VenueNextActivity.EXPERIENCES;

                    } else if (relationship.getId().equalsIgnoreCase(VENUE_NEXT_PURCHASE_HISTORY)) {
                        destination = VenueNextActivity.MY_ORDERS;
                    }
                    Intent intent = new Intent(activity, VenueNextActivity.class);
                    intent.putExtra(VenueNextActivity.VENUE_NEXT_DESTINATION, destination);
                    activity.startActivity(intent);
                } else {
                    // open toast
                    Toast.makeText(activity, R.string.venue_next_card_disabled_message, Toast.LENGTH_LONG).show();
                }
            } else if (relationship.getType().equalsIgnoreCase(TRIVIA_GAME)){
                Intent intent = new Intent(activity, TriviaActivity.class);
                intent.putExtra(TriviaActivity.TRIVIA_QUIZ_ID, relationship.getId());
                activity.startActivity(intent);
            }
        }
    }
    /**
     * Maps a relationship type to the activity class a notification should open, without starting
     * anything or reading the relationship id. Returns null for a null relationship, for an
     * unmatched type, and for TICKETS, so callers must handle null.
     */
    public static Class getDestinationClassForNotification(final AppCompatActivity context, Relationship relationship) {
        Class destinationClass = null;
        if (relationship != null) {
            if (relationship.getType().equalsIgnoreCase(GAMEDAY_OFFERS)) {
                // Opens gameday offers activity
                destinationClass = RedeemablesActivity.class;
            } else if (relationship.getType().equalsIgnoreCase(REWARDS)) {
                //return the Reward details from Menu
                destinationClass = RewardsHomeActivity.class;
            } else if (relationship.getType().equalsIgnoreCase(TICKETS)) {
                // Ticket configurations are looked up, but no destination class is returned
                School school = App.dataService().fetchSchool();
                RealmList<TicketmasterPresenceConfiguration> ticketmasterPresenceConfigurations = null;
                RealmList<FlashSeatsConfiguration> flashSeatsConfiguration = null;
                if (school != null) {
                    if (EnabledFeaturesUtil.isTicketmasterEnabled(school)) {
                        ticketmasterPresenceConfigurations = school.getTicketmasterPresenceConfigurations();
                    }
                    if (EnabledFeaturesUtil.isFlashSeatsEnabled(school)) {
                        flashSeatsConfiguration = school.getFlashSeatsConfiguration();
                    }
                }
                HomeTownTicketing homeTownTicketing = null;
                if (EnabledFeaturesUtil.isTicketingEnabled(school)) {
                    Ticketing ticketing = App.dataService().fetchTicketing();
                    if (ticketing != null) {
                        homeTownTicketing = ticketing.getHomeTownTicketing();
                    }
                }
            } else if (relationship.getType().equalsIgnoreCase(VENUE_NEXT)) {
                // Unlike handleDeepLink, which shows a toast when VenueNext is not initialized,
                // this falls back to HomeActivity.
                if (MainApplication.isIsVenueNextInitilized()) {
                    destinationClass = VenueNextActivity.class;
                } else {
                    destinationClass = HomeActivity.class;
                }
            } else if (relationship.getType().equalsIgnoreCase(TRIVIA_GAME)){
                // Only the class is returned. handleDeepLink attaches the quiz id as
                // TRIVIA_QUIZ_ID, but this method does not.
                destinationClass = TriviaActivity.class;
            }
        }
        return destinationClass;
    }
}
