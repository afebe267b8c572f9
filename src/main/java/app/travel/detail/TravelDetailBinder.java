package app.travel.detail;

import preferences.AppPreferences;

public abstract class TravelDetailBinder {

    /**
     * Assigns the package-private host field of the given fragment.
     */
    public static void setHost(TravelDetailFragment fragment, AppPreferences appPreferences) {
        fragment.host = appPreferences;
    }
}
