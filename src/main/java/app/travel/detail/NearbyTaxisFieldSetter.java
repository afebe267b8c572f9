/*
 * Assigns an ApiService, AppPreferences or TaxiService straight into the matching field of a given
 * NearbyTaxisFragment, one static method per field, with no checks, so a null argument is stored
 * as given.
 */
package app.travel.detail;

import taxi.TaxiService;

import api.ApiService;

import preferences.AppPreferences;

public abstract class NearbyTaxisFieldSetter {
    public static void setApiService(NearbyTaxisFragment instance, ApiService fieldValue) {
        instance.apiService = fieldValue;
    }

    public static void setPreferences(
            NearbyTaxisFragment instance, AppPreferences fieldValue) {
        instance.preferences = fieldValue;
    }

    public static void setTaxiService(NearbyTaxisFragment instance, TaxiService fieldValue) {
        instance.taxiService = fieldValue;
    }
}
