// Stands in for the VenueNext web SDK's com.venuenext.vnwebsdk.VNNavigationController (the SDK is not served and
// the ordering site can't be reached from here): it keeps its listeners, and each page it is asked for is logged as
// unavailable.
package com.venuenext.vnwebsdk;

import android.app.Activity;
import android.util.Log;

import com.venuenext.vnwebsdk.protocol.VNNavigationControllerInterface;
import com.venuenext.vnwebsdk.types.VNWebPageType;

import java.util.ArrayList;
import java.util.List;

public final class VNNavigationController {

    public static final VNNavigationController INSTANCE = new VNNavigationController();

    private final List<VNNavigationControllerInterface> listeners = new ArrayList<>();

    private VNNavigationController() {
    }

    public void addNavigationListener(VNNavigationControllerInterface listener) {
        listeners.add(listener);
    }

    public void removeNavigationListener(VNNavigationControllerInterface listener) {
        listeners.remove(listener);
    }

    public void showFnB(Activity activity) {
        show(VNWebPageType.FNB);
    }

    public void showMerchandise(Activity activity) {
        show(VNWebPageType.MERCHANDISE);
    }

    public void showExperiences(Activity activity) {
        show(VNWebPageType.EXPERIENCES);
    }

    public void showOrderHistory(Activity activity) {
        show(VNWebPageType.ORDER_HISTORY);
    }

    private void show(VNWebPageType pageType) {
        Log.i("VenueNext", pageType + " page is not available");
    }
}
