/*
 * Success handler for the location settings check. It casts the result to LocationSettingsResponse
 * and then has MainActivity post the GPS dismissal, without reading the response content.
 */
package ir.lorrilix.driver.activities;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.location.LocationSettingsResponse;

class SuccessListener implements OnSuccessListener<Object> {

    final MainActivity activity;

    SuccessListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onSuccess(Object r) {
        // Any result that is not a LocationSettingsResponse throws ClassCastException here.
        onResult((LocationSettingsResponse) r);
    }

    public void onResult(LocationSettingsResponse r) {
        activity.postDismissGps();
    }
}
