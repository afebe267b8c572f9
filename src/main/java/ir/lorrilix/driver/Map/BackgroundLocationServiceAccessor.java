/*
 * Static setters that write an AppPreferences and a TravelPresenter straight into the fields of a
 * given BackgroundLocationService; each call overwrites the field's previous value without any
 * null check.
 */
package ir.lorrilix.driver.Map;

import preferences.AppPreferences;
import app.map.travel.TravelPresenter;

public abstract class BackgroundLocationServiceAccessor {

    public static void setUserSession(BackgroundLocationService backgroundLocationService, AppPreferences session) {
        backgroundLocationService.preferences = session;
    }

    public static void setTravelService(BackgroundLocationService backgroundLocationService, TravelPresenter travelService) {
        backgroundLocationService.travelService = travelService;
    }
}
