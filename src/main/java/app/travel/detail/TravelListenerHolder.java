package app.travel.detail;

import api.ApiService;
import preferences.AppPreferences;

/**
 * Static setters for the fragment's package-private listener fields, for callers outside this
 * package.
 */
public abstract class TravelListenerHolder { 

    public static void setTravelListener(TravelDetailsFragment fragment, ApiService travelListener){ fragment.travelListener = travelListener; }
    public static void setStatusListener(TravelDetailsFragment fragment, AppPreferences statusListener) { fragment.statusListener = statusListener; }
}
