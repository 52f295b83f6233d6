/*
 * Builds a screen of ticketing buttons from the school record returned by App.dataService().
 * onCreate sets up the optional toolbar, then fills up to three containers: one button per
 * Ticketmaster presence configuration, one per FlashSeats configuration, and a single home-town
 * ticketing button. Each section is filled only when EnabledFeaturesUtil reports it enabled. The
 * create methods inflate the same button layout and attach a click action that starts
 * TicketmasterActivity, hands off to FlashSeatsUtil, or opens an internal web view. Location
 * updates and geofencing stop while paused and restart on resume.
 */
package com.ixmerex.fan.app.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.app.utils.axs.FlashSeatsUtil;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.model.realm.FlashSeatsConfiguration;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.model.realm.TicketmasterPresenceConfiguration;
import com.ixmerex.fan.model.ticketing.HomeTownTicketing;
import com.ixmerex.fan.model.ticketing.Ticketing;

import io.realm.RealmList;

import java.util.List;

public class TicketsAndPassesActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    @Nullable
    FanxToolbar toolbar;

    /**
     * The three containers are required bindings that hold the buttons added in onCreate. A
     * container is hidden only when its feature is enabled but has nothing to show.
     */
    @BindView(R.id.ticketmaster_container)
    LinearLayout ticketmasterContainer;

    @BindView(R.id.flashseats_container)
    LinearLayout flashSeatsContainer;

    @BindView(R.id.home_town_ticketing_container)
    LinearLayout homeTownTicketingContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets_passes);
        ButterKnife.bind(this);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setBackgroundColor(getResources().getColor(R.color.toolBarColor));
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
            toolbar.setTitleMarginStart(getResources().getDimensionPixelSize(R.dimen.dimen_25));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation goes through onBackPressed, whose default handling finishes the
                    // activity.
                    onBackPressed();
                }
            });
            toolbar.setNavigationContentDescription(R.string.nav_drawer_open_content_description);

            getSupportActionBar().setTitle(getString(R.string.tickets_and_passes));

            toolbar.init();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.popup_background));
        }

        // ticketmaster buttons
        School school = App.dataService().fetchSchool();

        if (EnabledFeaturesUtil.isTicketmasterEnabled(school)) {
            List<TicketmasterPresenceConfiguration> ticketmasterPresenceConfigurations = school.getTicketmasterPresenceConfigurations();
            if (school.getTicketmasterPresenceConfigurations() == null || school.getTicketmasterPresenceConfigurations().size() == 0) {
                ticketmasterContainer.setVisibility(View.GONE);
            } else {
                // Buttons are appended in list order; with two configurations titled A and B,
                // button A comes first and each button carries its own consumer key.
                for (int i = 0; i < ticketmasterPresenceConfigurations.size(); ++i) {
                    ticketmasterContainer.addView(createTicketMasterButton(ticketmasterPresenceConfigurations.get(i)));
                }
            }
        }

        // FlashSeats buttons
        if (EnabledFeaturesUtil.isFlashSeatsEnabled(school)) {
            RealmList<FlashSeatsConfiguration> flashSeatsConfigurations = school.getFlashSeatsConfiguration();
            // Only a null list hides this container; an empty list just adds no buttons and leaves
            // it shown.
            if (flashSeatsConfigurations == null) {
                flashSeatsContainer.setVisibility(View.GONE);
            } else {
                for (FlashSeatsConfiguration flashSeatsConfiguration : flashSeatsConfigurations) {
                    flashSeatsContainer.addView(createFlashSeatsButton(flashSeatsConfiguration));
                }
            }
        }

        // Home town ticketing button
        if (EnabledFeaturesUtil.isTicketingEnabled(school)) {
            // Ticketing comes from a separate fetch rather than from the school object; either it
            // or its HomeTownTicketing being null hides the section.
            Ticketing ticketing = App.dataService().fetchTicketing();

            if (ticketing == null || ticketing.getHomeTownTicketing() == null) {
                homeTownTicketingContainer.setVisibility(View.GONE);
            } else {
                homeTownTicketingContainer.addView(createHomeTownTicketingButton(ticketing.getHomeTownTicketing()));
            }
        }
    }

    private View createTicketMasterButton(TicketmasterPresenceConfiguration ticketmasterPresenceConfiguration) {
        // Inflated with no parent, so the root's XML layout params are dropped and addView gives
        // it the container's default LinearLayout params.
        View btnTicket = LayoutInflater.from(this).inflate(R.layout.button_view_textview, null);
        RobotoTextView itemButton = btnTicket.findViewById(R.id.button_text_view);
        itemButton.setText(ticketmasterPresenceConfiguration.getTitle());

        // The lambda captures this configuration, so each button sends its own consumer key and
        // title; getAndroid() is read only when the button is clicked.
        btnTicket.setOnClickListener(v -> {
            Intent intent = new Intent(TicketsAndPassesActivity.this, TicketmasterActivity.class);
            intent.putExtra(TicketmasterActivity.TICKETMASTER_CONSUMER_KEY, ticketmasterPresenceConfiguration.getAndroid().getConsumerKey());
            intent.putExtra(TicketmasterActivity.TICKETMASTER_NAME, ticketmasterPresenceConfiguration.getTitle());
            startActivity(intent);
        });

        return btnTicket;
    }

    private View createFlashSeatsButton(FlashSeatsConfiguration flashSeatsConfiguration) {
        View btnTicket = LayoutInflater.from(this).inflate(R.layout.button_view_textview, null);
        RobotoTextView itemButton = btnTicket.findViewById(R.id.button_text_view);
        itemButton.setText(flashSeatsConfiguration.getTitle());

        // Launching is delegated to the FlashSeatsUtil singleton, which is given the activity, the
        // application and the captured configuration.
        btnTicket.setOnClickListener(view -> FlashSeatsUtil.GetInstance().launchActivity(TicketsAndPassesActivity.this,
            TicketsAndPassesActivity.this.getApplication(),
            flashSeatsConfiguration));

        return btnTicket;
    }

    private View createHomeTownTicketingButton(HomeTownTicketing homeTownTicketing) {
        View btnTicket = LayoutInflater.from(this).inflate(R.layout.button_view_textview, null);
        RobotoTextView itemButton = btnTicket.findViewById(R.id.button_text_view);
        itemButton.setText(homeTownTicketing.getLabel());

        // Opens the all-tickets URL in the app's internal web view, titled with the same label as
        // the button.
        btnTicket.setOnClickListener(view -> UiUtil.openInternalWebview(this,
            homeTownTicketing.getAllTicketsUrl(), true, homeTownTicketing.getLabel()));

        return btnTicket;
    }

    @Override
    protected void onPause() {
        // Location updates and geofencing stop while paused and restart in onResume, which also
        // refreshes the toolbar's media button.
        super.onPause();
        ((MainApplication)getApplication()).stopLocationUpdates();
        ((MainApplication)getApplication()).stopGeofencing();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MainApplication)getApplication()).startLocationUpdates();
        ((MainApplication)getApplication()).startGeofencing();
        if (toolbar != null) {
            toolbar.setMediaPlayerButtonState();
        }
    }
}
