package app.travel.detail;

import taxi.TaxiService;

import api.ApiService;

import preferences.AppPreferences;

/**
 * Assigns the fragment's package-private fields from outside, so it has to stay in the fragment's
 * package.
 */
public abstract class NearbyTaxisFieldSetter {
    public static void setHelperR(NearbyTaxisFragment instance, ApiService fieldValue) {
        instance.helperR = fieldValue;
    }

    public static void setHelperQ(
            NearbyTaxisFragment instance, AppPreferences fieldValue) {
        instance.helperQ = fieldValue;
    }

    public static void setHelperS(NearbyTaxisFragment instance, TaxiService fieldValue) {
        instance.helperS = fieldValue;
    }
}
