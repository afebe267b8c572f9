/*
 * Dialog callback for question dialog 4, which TravelInfoBinder's cancel handler raises.
 * Confirming asks the activity to cancel the ride by its rideId. Cancelling only forwards this
 * callback to DialogCallbacks.dispatchCancel.
 */
package ir.lorrilix.driver.activities;

import base.BaseActivity;
import dialogs.DialogCallback;
import dialogs.DialogCallbacks;

import ir.lorrilix.driver.utils.RideModel;

class QuestionConfirmCallback implements DialogCallback {

    final TravelInfoBinder binder;

    final RideModel ride;

    QuestionConfirmCallback(TravelInfoBinder travelInfoBinder, RideModel rideModel) {
        binder = travelInfoBinder;
        ride = rideModel;
    }

    @Override
    public void onConfirm(Object... args) {
        binder.activity.cancelTravel(ride.rideId);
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
