/*
 * Click handler that opens an info dialog on the binder's activity with the name and phone number
 * from the ride's getSomeoneElse(), read when the click happens.
 */
package ir.lorrilix.driver.activities;

import android.view.View;

class CallPassengerClickListener implements View.OnClickListener {

    final TravelInfoBinder binder;

    CallPassengerClickListener(TravelInfoBinder travelInfoBinder) {
        binder = travelInfoBinder;
    }

    @Override
    public void onClick(View v) {
        MainActivity.showInfoDialogOn(binder.activity, binder.ride.getSomeoneElse().name, binder.ride.getSomeoneElse().phone_number);
    }
}
