package app.travel.detail;

import preferences.AppPreferences;

public abstract class TravelDetailBinder {

    /**
     * Assigns the package-private preferences field of the given fragment.
     */
    public static void setPreferences(TravelDetailFragment fragment, AppPreferences appPreferences) {
        fragment.preferences = appPreferences;
    }
}
