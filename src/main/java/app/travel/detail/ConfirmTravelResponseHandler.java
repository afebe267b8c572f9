/*
 * Handles the server's reply to a travel confirmation and always turns the loading state off over
 * EventBus first. A success posts the reply's state as a sticky event and clears the host's
 * fragments. A refusal shows the server's message, refreshes the request list and empties the back
 * stack. A transport failure only shows a connection toast.
 */
package app.travel.detail;

import callbacks.RequestCallback;

import app.resources.StringRes;

import androidx.fragment.app.FragmentManager;

import io.sentry.Sentry;

import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.ErrorLogger;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.ServerCallEvent;
import ir.lorrilix.driver.utils.ServerRequest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

class ConfirmTravelResponseHandler implements RequestCallback {

    final ConfirmTravelCallback confirmCallback;
   
    ConfirmTravelResponseHandler(ConfirmTravelCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    @Override public void onFailure() {
        EventBus.getDefault().post(new ServerRequest("showLoading", false));
        EventBus.getDefault().post(new ServerRequest("showToast", AndroidUtilities.getString(StringRes.connectionFailed)));
    }

    @Override
    public void call(Object... args) {
        EventBus.getDefault().post(new ServerRequest("showLoading", false));
        // args[0] is the success flag; a success reply carries its JSON body at args[2], and a
        // refusal carries its message at args[3].
        boolean success = (boolean) args[0];
        if (success) {
            JSONObject object = (JSONObject) args[2];
            try {
                // Posted sticky, so a subscriber that registers later still gets this last event;
                // a body without a state key skips the post but still clears the fragments below.
                EventBus.getDefault().postSticky(new ServerCallEvent(
                        "call_back_function",
                        object.getString("state"),
                        object, false
                ));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            EventBus.getDefault().post(new ServerRequest("clearAllForTaxiConfirmOperation"));
        } else {
            try {
                // A null or empty server message falls back to the default error text.
                String message = args[3] != null && !((String) (args[3])).equalsIgnoreCase("") ? (String) args[3] : AndroidUtilities.getString(StringRes.defaultErrorMessage);
                EventBus.getDefault().post(new ServerRequest("showToast", message));
                App.getInstance().getRequestListUpdates().postValue("refresh");
                // Popping with a null name and the inclusive flag removes every entry on the
                // host's back stack.
                this.confirmCallback.fragment.getHostActivity().getSupportFragmentManager().
                        popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (Exception e) {
                ErrorLogger.log(TravelDetailsFragment.class.getSimpleName(), "taxiConfirmTravelEmit", e);
                Sentry.captureException(e, scope -> scope.setTag("where", "taxiConfirmTravelEmit"));
            }
        }
    }
}
