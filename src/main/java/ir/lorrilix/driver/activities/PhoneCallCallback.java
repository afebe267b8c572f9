/*
 * Dialog callback for the call-with-passenger choice that TravelInfoBinder shows for delivery and
 * truck rides. Confirming dials the ride's customer phone and cancelling dials the receiver's
 * phone, so either choice places a call.
 */
package ir.lorrilix.driver.activities;

import base.BaseActivity;
import dialogs.DialogCallback;

import ir.lorrilix.driver.utils.RideModel;

class PhoneCallCallback implements DialogCallback {

    final RideModel ride;

    final TravelInfoBinder binder;

    PhoneCallCallback(TravelInfoBinder travelInfoBinder, RideModel rideModel) {
        binder = travelInfoBinder;
        ride = rideModel;
    }

    @Override
    public void onConfirm(Object... args) {
        // Numbers given with the 98 country code get a leading plus
        String phone = ride.customerPhone.trim().startsWith("98") ? "+" + ride.customerPhone.trim() : ride.customerPhone.trim();
        binder.activity.callPhone(phone);
    }

    @Override
    public BaseActivity getActivity() {
        return binder.activity;
    }

    @Override
    public void onCancel() {
        if (ride != null) {
            // Same prefix rule as onConfirm: a trimmed receiver number "98123" becomes "+98123",
            // and any other number is dialled trimmed as it is.
            String phone = ride.receiver.getPhone().trim().startsWith("98") ? "+" + ride.receiver.getPhone().trim() : ride.receiver.getPhone().trim();
            binder.activity.callPhone(phone);
        }
    }
}
