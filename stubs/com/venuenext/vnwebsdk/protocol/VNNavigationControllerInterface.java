// Stands in for the VenueNext web SDK's com.venuenext.vnwebsdk.protocol.VNNavigationControllerInterface (the SDK is not served).
package com.venuenext.vnwebsdk.protocol;

import com.venuenext.vnwebsdk.types.VNWebPageType;

public interface VNNavigationControllerInterface {

    void vnDidDismissWebView(VNWebPageType pageType);

    void vnFinish(VNWebPageType pageType, String message);

    void vnFinish();
}
