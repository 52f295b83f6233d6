// Stands in for the VenueNext web SDK's com.venuenext.vnwebsdk.VenueNextWeb (the SDK is not served and the
// ordering site can't be reached from here): initialization keeps the keys, and a deep link is logged as unavailable.
package com.venuenext.vnwebsdk;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;

public final class VenueNextWeb {

    public static final VenueNextWeb INSTANCE = new VenueNextWeb();

    private String sdkKey;
    private String sdkSecret;

    private VenueNextWeb() {
    }

    /** True when the key and secret are both given. */
    public boolean initialize(Context context, String sdkKey, String sdkSecret) {
        this.sdkKey = sdkKey;
        this.sdkSecret = sdkSecret;
        return sdkKey != null && !sdkKey.isEmpty() && sdkSecret != null && !sdkSecret.isEmpty();
    }

    public void handleDeepLink(View toolbar, Uri uri, Activity activity) {
        Log.i("VenueNext", "Deep link " + uri + " is not available");
    }
}
