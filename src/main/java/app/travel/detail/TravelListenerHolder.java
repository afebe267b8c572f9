/*
 * Static setters that assign a TravelDetailsFragment's package-private api service and preferences
 * fields from outside an instance.
 */
package app.travel.detail;

import api.ApiService;
import preferences.AppPreferences;

public abstract class TravelListenerHolder { 

    public static void setApiService(TravelDetailsFragment fragment, ApiService apiService){ fragment.apiService = apiService; }
    public static void setPreferences(TravelDetailsFragment fragment, AppPreferences preferences) { fragment.preferences = preferences; }
}
