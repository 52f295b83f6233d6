// Stands in for ARCore's com.google.ar.core.ArCoreApk (ARCore is not served): it stands in for the device, and
// answers as a device with AR installed, or as one that can't do AR when the system property
// arcore.supported is "false".
package com.google.ar.core;

import android.content.Context;

public class ArCoreApk {

    private static final ArCoreApk INSTANCE = new ArCoreApk();

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    public Availability checkAvailability(Context context) {
        return Boolean.parseBoolean(System.getProperty("arcore.supported", "true"))
                ? Availability.SUPPORTED_INSTALLED : Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE;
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
