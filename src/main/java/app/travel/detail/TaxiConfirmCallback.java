/*
 * Turns the socket reply to a travel confirmation into EventBus ServerRequest events, which
 * AcceptedTravelFragment.onUiEvents handles on the main thread. Every reply, success or failure,
 * first posts showLoading false to end the button's loading state.
 */
package app.travel.detail;

import org.greenrobot.eventbus.EventBus;

import app.resources.StringRes;

import io.sentry.Sentry;

import ir.lorrilix.driver.utils.ErrorLogger;
import ir.lorrilix.driver.utils.ServerRequest;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;

import callbacks.RequestCallback;

class TaxiConfirmCallback implements RequestCallback {
    final AcceptedTravelFragment fragment;

    TaxiConfirmCallback(AcceptedTravelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure() {
        EventBus.getDefault().post(new ServerRequest("showLoading", false));
        EventBus.getDefault().post(new ServerRequest("showToast", AndroidUtilities.getString(StringRes.requestFailed)));

    }

    @Override
    public void call(Object... args) {
        EventBus.getDefault().post(new ServerRequest("showLoading", false));
        // When args[0] is true, the clearAllForTaxiConfirmOperation event makes the fragment post
        // the sticky confirm model and clear its fragments; otherwise a non-empty args[3] string
        // is posted as a showToast event.
        if ((boolean) args[0]) {

            EventBus.getDefault().post(new ServerRequest("clearAllForTaxiConfirmOperation"));

        } else {

            if (args[3] != null && !((String) args[3]).equalsIgnoreCase("")) {
                EventBus.getDefault().post(new ServerRequest("showToast", (String) args[3]));
            }

            try {
                // An args[1] of 0 adds a travelNoLongerAvailable toast and posts clear_travel; a
                // missing or non-integer args[1] throws inside the try and is logged and reported
                // to Sentry instead.
                if ((int) args[1] == 0) {
                    EventBus.getDefault().post(new ServerRequest("showToast", AndroidUtilities.getString(StringRes.travelNoLongerAvailable)));
                    EventBus.getDefault().post(new ServerRequest("clear_travel"));
                }
            } catch (Exception e) {
                ErrorLogger.log(AcceptedTravelFragment.class.getSimpleName(), "taxiConfirmTravelEmit", e);
                Sentry.captureException(e, scope -> scope.setTag("where", "taxiConfirmTravelEmit"));
            }

        }

    }
}
