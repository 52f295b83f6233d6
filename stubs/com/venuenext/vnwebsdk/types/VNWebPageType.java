// Stands in for the VenueNext web SDK's com.venuenext.vnwebsdk.types.VNWebPageType (the SDK is not served).
package com.venuenext.vnwebsdk.types;

public enum VNWebPageType {
    FNB,
    MERCHANDISE,
    EXPERIENCES,
    ORDER_HISTORY
}
