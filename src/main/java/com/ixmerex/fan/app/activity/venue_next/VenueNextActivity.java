/*
 * Hosts the venue's web ordering pages inside this activity. On creation it colors the status bar
 * and registers itself as a navigation listener on the shared VNNavigationController. On the first
 * resume it reads a destination code and an optional deep-link intent from the extras, opens the
 * matching page, and logs a page view for the named pages. The controller's no-argument vnFinish
 * callback and the close button both finish the activity, and onDestroy removes the listener.
 */
package com.ixmerex.fan.app.activity.venue_next;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixmerex.fan.R;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.service.RemoteLogger;
import com.venuenext.vnwebsdk.VNNavigationController;
import com.venuenext.vnwebsdk.VenueNextWeb;
import com.venuenext.vnwebsdk.protocol.VNNavigationControllerInterface;
import com.venuenext.vnwebsdk.types.VNWebPageType;

import timber.log.Timber;

public class VenueNextActivity extends BaseActivity implements VNNavigationControllerInterface {
    /**
     * Destination codes are compared against the VENUE_NEXT_DESTINATION extra in onResume. Any
     * other value, including the -1 default, falls through to the deep-link or food-and-beverage
     * branch.
     */
    public static int MERCH = 1;
    public static int EXPERIENCES = 2;

    /**
     * FOOD_AND_BEV is never tested by value; its page is reached through the final else. A
     * destination of 0 opens it with no deep link, and a destination of 0 with a deep-link intent
     * opens the deep link instead.
     */
    public static int FOOD_AND_BEV = 0;
    public static int MY_ORDERS = 3;
    public static String VENUE_NEXT_DESTINATION = "venue_next_destination";
    /**
     * This extra holds a Parcelable Intent, and only its data URI is passed to handleDeepLink.
     */
    public static String VENUE_NEXT_DEEP_LINK_INTENT = "venue_next_deep_link_intent";

    private int destination;
    private boolean pageShown = false;

    @BindView(R.id.venue_next_close)
    ImageButton close;

    @OnClick(R.id.venue_next_close)
    public void closeClick() {
        // Finishing here also leads to onDestroy, which removes the navigation listener.
        finish();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_venue_next;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.pinky));
        }

        // The listener is registered on a shared singleton and removed again in onDestroy.
        VNNavigationController.INSTANCE.addNavigationListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VNNavigationController.INSTANCE.removeNavigationListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The chosen page is opened on the first resume only; a later return keeps the user's
        // place in the web flow.
        if (pageShown) {
            return;
        }
        pageShown = true;
        try {
            // If the intent has no extras, getExtras() is null, the call throws, and the catch
            // below leaves no page opened.
            destination = getIntent().getExtras().getInt(VENUE_NEXT_DESTINATION, -1);
            Intent intent = getIntent().getExtras().getParcelable(VENUE_NEXT_DEEP_LINK_INTENT);

            if (destination == MERCH) {
                VNNavigationController.INSTANCE.showMerchandise(this);
                RemoteLogger.logPageView(RemoteLogger.Page.venue_next_merch_page);
            } else if (destination == EXPERIENCES) {
                VNNavigationController.INSTANCE.showExperiences(this);
                RemoteLogger.logPageView(RemoteLogger.Page.venue_next_experiences_page);
            } else if (destination == MY_ORDERS) {
                VNNavigationController.INSTANCE.showOrderHistory(this);
                RemoteLogger.logPageView(RemoteLogger.Page.venue_next_my_orders_page);
            } else if (intent != null) {
                VenueNextWeb.INSTANCE.handleDeepLink(findViewById(R.id.venueNextToolbar),
                        intent.getData(), this);
            } else {
                VNNavigationController.INSTANCE.showFnB(this);
                RemoteLogger.logPageView(RemoteLogger.Page.venue_next_fnb_page);
            }
        } catch (Exception e) {
            Timber.i("Navigation configuration error", e);
        }
    }

    @Override
    public void vnDidDismissWebView(VNWebPageType vnWebPageType) {

    }

    @Override
    public void vnFinish(VNWebPageType vnWebPageType, String s) {

    }

    @Override
    public void vnFinish() {
        // Only this no-argument callback closes the activity.
        finish();
    }
}
