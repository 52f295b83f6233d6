package com.ixmerex.fan.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.ixmerex.fan.service.RemoteLogger;

import timber.log.Timber;

/**
 * Slot of an ad from the app's ad server. No ad network can be reached from this build, so the
 * slot stays empty: it keeps its server, size, screen and position and shows no ad.
 */
public class DFPAd extends FrameLayout {

    private String dfpServer;
    private AdSize adSize;
    private RemoteLogger.Screen screen;
    private int position;

    public DFPAd(Context context) {
        super(context);
    }

    public DFPAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ad views are cached per slot by a real ad network; an empty slot has none to drop.
     */
    public static void clearAdViewMap() {
    }

    public void init(String dfpServer) {
        this.dfpServer = dfpServer;
    }

    public void init(String dfpServer, AdSize adSize) {
        this.dfpServer = dfpServer;
        this.adSize = adSize;
    }

    public void setScreen(RemoteLogger.Screen screen) {
        this.screen = screen;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void bind() {
        Timber.d("No ad for %s (%s) on %s at %d", dfpServer, adSize, screen, position);
    }
}
