/*
 * Event-list row that shows a DFP ad in place of an event. The constructor inflates the ad layout,
 * binds the dfpAd view, and initialises it with the default server only when DFP is enabled for
 * the school and a configuration exists. Binding passes the adapter's screen and the row position
 * to the ad, and clicks do nothing.
 */
package com.ixmerex.fan.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.app.widget.DFPAd;
import com.ixmerex.fan.model.realm.DfpConfiguration;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.service.RemoteLogger;

public class DfpAdEventViewHolder extends EventViewHolder {

    private final RemoteLogger.Screen screen;
    @BindView(R.id.dfp_ad) DFPAd dfpAd;

    public DfpAdEventViewHolder(ViewGroup viewGroup, LayoutInflater layoutInflater, EventAdapter adapter) {
        super(layoutInflater.inflate(R.layout.event_ad_layout, viewGroup, false), adapter);
        ButterKnife.bind(this, itemView);
        DfpConfiguration dfpConfiguration = App.dataService().fetchDfpConfiguration();
        // When this check fails the ad is never initialised, but bind still calls setScreen,
        // setPosition and bind on it.
        if (EnabledFeaturesUtil.isDfpEnabled(App.dataService().fetchSchool()) && dfpConfiguration != null) {
            this.dfpAd.init(dfpConfiguration.getDefaultDfpServer(adapter.getActivity()));
        }
        this.screen = adapter.getScreen();
    }

    @Override
    public View.OnClickListener newOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        };
    }

    @Override
    protected void reset() {

    }

    @Override
    protected void bind(Event event, Binding binding) {
        dfpAd.setScreen(screen);
        dfpAd.setPosition(binding.position);
        dfpAd.bind();
    }
}
