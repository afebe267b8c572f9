/*
 * Dialog callback for question dialog 2, which TravelInfoBinder's put-off handler raises.
 * Confirming asks the activity to put off the ride by its rideId. Cancelling only forwards this
 * callback to DialogCallbacks.dispatchCancel.
 */
package ir.lorrilix.driver.activities;

import base.BaseActivity;
import dialogs.DialogCallback;
import dialogs.DialogCallbacks;

import ir.lorrilix.driver.utils.RideModel;

class QuestionRetryCallback implements DialogCallback {

    final RideModel ride;

    final TravelInfoBinder binder;

    QuestionRetryCallback(TravelInfoBinder travelInfoBinder, RideModel rideModel) {
        binder = travelInfoBinder;
        ride = rideModel;
    }

    @Override
    public void onConfirm(Object... args) {
        binder.activity.putOffTravel(ride.rideId);
    }

    @Override
    public BaseActivity getActivity() {
        return binder.activity;
    }

    @Override
    public void onCancel() {
        DialogCallbacks.dispatchCancel(this);
    }
}
