/*
 * Shows one ad slot as a card in the home-screen event list. The constructor inflates the ad
 * layout, binds the DFPAd view, narrows the card width, and initialises the ad in medium-rectangle
 * size. It initialises the ad only when the school has the feature enabled and a configuration
 * exists. The screen is read from the adapter once. Each bind hands the ad its screen and list
 * position and then asks it to bind. Taps on the card do nothing.
 */
package com.ixmerex.fan.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.app.widget.DFPAd;
import com.ixmerex.fan.model.realm.DfpConfiguration;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.service.RemoteLogger;
import com.google.android.gms.ads.AdSize;
import com.google.common.base.Strings;

public class HomeScreenDfpAdEventViewHolder extends EventViewHolder {

    @BindView(R.id.dfpAd)
    DFPAd dfpAd;
    private final RemoteLogger.Screen screen;

    public HomeScreenDfpAdEventViewHolder(Activity activity, ViewGroup parent, LayoutInflater inflater, EventAdapter adapter) {
        super(inflater.inflate(R.layout.home_screen_dfp_ad_view, parent, false), adapter);
        ButterKnife.bind(this, itemView);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Card width is the parent's measured width minus the home-page card margin converted from
        // dp to px.
        params.width = parent.getMeasuredWidth() - (UiUtil.dpToPx(activity.getResources().getInteger(R.integer.home_page_card_margin), activity));
        itemView.setLayoutParams(params);

        final DfpConfiguration dfpConfig = App.dataService().fetchDfpConfiguration();
        if (EnabledFeaturesUtil.isDfpEnabled(App.dataService().fetchSchool()) && dfpConfig != null) {
            // Uses the home-slide server when it is non-empty, otherwise the default server.
            String dfpServer = !Strings.isNullOrEmpty(dfpConfig.getHomeSlideDfpServer(adapter.getActivity())) ? dfpConfig.getHomeSlideDfpServer(adapter.getActivity()) : dfpConfig.getDefaultDfpServer(adapter.getActivity());
            dfpAd.init(dfpServer, AdSize.MEDIUM_RECTANGLE);
            // The map is class-level, so clearing it here affects every DFPAd, not just this
            // card's.
            DFPAd.clearAdViewMap();
        }

        // Captured once at construction. Every later bind reuses this value.
        screen = adapter.getScreen();
    }

    /**
     * Nothing needs clearing between bindings, since bind overwrites the screen and position each
     * time.
     */
    protected void reset() {

    }

    /**
     * dfpAd.bind() runs even when init was skipped because the feature was off or no configuration
     * was found.
     */
    protected void bind(Event event, EventViewHolder.Binding binding) {
        dfpAd.setScreen(screen);
        dfpAd.setPosition(binding.position);
        dfpAd.bind();
    }

    /**
     * The card has a click listener that ignores every tap.
     */
    public View.OnClickListener newOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
    }
}
