package com.ixmerex.fan.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.Sponsor;
import com.google.common.base.Strings;

import timber.log.Timber;

/**
 * A sponsor's image for one ad unit ("NAV_BAR", "DRAWER", "MAP", "TEAM-DETAIL/<team id>"...).
 * Without a sponsor for its unit the view (and the parent it was given) is hidden; with one, a tap
 * opens the sponsor's link.
 */
public class StaticAd extends AppCompatImageView {

    private ViewGroup parent;
    private String url;
    private boolean active;
    private int source;

    public StaticAd(Context context) {
        super(context);
    }

    public StaticAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The container shown and hidden with the ad.
     */
    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    public void setupAd(String unit) {
        show(App.dataService().fetchAdByUnit(unit));
    }

    /**
     * The sponsor of the unit for this id (prefix + id), else the sponsor of the whole unit.
     */
    public void setupAd(String unitPrefix, String id) {
        Sponsor sponsor = App.dataService().fetchAdByUnit(unitPrefix + id);
        if (sponsor == null) {
            String unit = unitPrefix.endsWith("/") ? unitPrefix.substring(0, unitPrefix.length() - 1) : unitPrefix;
            sponsor = App.dataService().fetchAdByUnit(unit);
        }
        show(sponsor);
    }

    private void show(Sponsor sponsor) {
        boolean shown = sponsor != null && sponsor.getImage() != null;
        url = shown ? sponsor.getUrl() : null;
        setVisibility(shown ? View.VISIBLE : View.GONE);
        if (parent != null) {
            parent.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        if (!shown) {
            setOnClickListener(null);
            return;
        }
        ImageUriLoaderFactory.configure()
                .source(sponsor.getImage())
                .strategy(ImageLoadingStrategy.CENTER_INSIDE)
                .load(this);
        if (Strings.isNullOrEmpty(url)) {
            setOnClickListener(null);
            setClickable(false);
        } else {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Timber.d("Sponsor tap (source %d): %s", source, url);
                    RemoteLogger.logSponsorLogoTapEvent(url);
                    UiUtil.openInternalWebview(getContext(), url);
                }
            });
        }
    }

    /**
     * The sponsor's link; null when it has none.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Whether the screen showing the ad is in front.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Where the ad shows: 1 the drawer, 2 the home toolbar.
     */
    public void setSource(int source) {
        this.source = source;
    }
}
