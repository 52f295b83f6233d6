// Stands in for ARCore's com.google.ar.core.ArCoreApk (ARCore is not served, and this machine has no AR support):
// availability is answered as on a device that can't do AR.
package com.google.ar.core;

import android.content.Context;

public class ArCoreApk {

    private static final ArCoreApk INSTANCE = new ArCoreApk();

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    public Availability checkAvailability(Context context) {
        return Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE;
    }

    public enum Availability {
        UNKNOWN_CHECKING,
        UNSUPPORTED_DEVICE_NOT_CAPABLE,
        SUPPORTED_INSTALLED;

        public boolean isTransient() {
            return this == UNKNOWN_CHECKING;
        }

        public boolean isSupported() {
            return this == SUPPORTED_INSTALLED;
        }
    }
}
