/*
 * Process-wide singleton that opens the ticket wallet screen, passing the configuration's title to
 * the library's launch call.
 */
package com.ixmerex.fan.app.utils.axs;

import android.app.Activity;
import android.app.Application;

import com.ixmerex.fan.model.realm.FlashSeatsConfiguration;

import flashseats.FlashSeats;

/**
 * Opens the Flash Seats ticket wallet of a configured ticket account.
 */
public class FlashSeatsUtil {

    private static FlashSeatsUtil instance;

    private FlashSeatsUtil() {
    }

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized FlashSeatsUtil GetInstance() {
        if (instance == null) {
            instance = new FlashSeatsUtil();
        }
        return instance;
    }

    public void launchActivity(Activity activity, Application application, FlashSeatsConfiguration configuration) {
        // configuration must be non-null because it is dereferenced here.
        FlashSeats.launch(activity, application, configuration.getTitle());
    }
}
