/*
 * Failure handler for the location settings check. A resolvable failure starts the system
 * resolution flow under LOCATION_SETTINGS_REQUEST. If that flow cannot be started, or the failure
 * is of any other kind, the activity opens the location settings screen instead.
 */
package ir.lorrilix.driver.activities;

import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;

import com.google.android.gms.tasks.OnFailureListener;

class ResolutionFailureListener implements OnFailureListener {

    final MainActivity activity;

    ResolutionFailureListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onFailure(Exception exception) {
        if (exception instanceof ResolvableApiException) {
            // The resolution result comes back to the activity's onActivityResult.
            try {
                ((ResolvableApiException) exception).startResolutionForResult(activity, MainActivity.LOCATION_SETTINGS_REQUEST);
            } catch (IntentSender.SendIntentException sendEx) {
                activity.openLocationSettings();
            }
        } else {
            activity.openLocationSettings();
        }
    }
}
