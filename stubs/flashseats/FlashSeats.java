// Stands in for the Flash Seats ticket wallet SDK (not served, and its ticketing service can't be reached from here):
// opening the wallet is logged as unavailable.
package flashseats;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public final class FlashSeats {

    private FlashSeats() {
    }

    /** Opens the wallet of the named ticket account over the activity. */
    public static void launch(Activity activity, Application application, String title) {
        Log.i("FlashSeats", "The ticket wallet \"" + title + "\" is not available");
    }
}
