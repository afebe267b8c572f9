/*
 * Handles the travel update response for MainActivity by posting to the default EventBus. Both
 * outcomes first post "dismiss_wait_loading". Success then posts a "call_back_function" event that
 * carries the response's state string and an org.json copy of the response. Failure posts a
 * "showToast" request with the message.
 */
package ir.lorrilix.driver.activities;

import callbacks.ResponseCallback;

import com.google.gson.JsonObject;

import io.sentry.Sentry;

import ir.lorrilix.driver.utils.ErrorLogger;
import ir.lorrilix.driver.utils.ServerCallEvent;
import ir.lorrilix.driver.utils.ServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

class TravelUpdateCallback implements ResponseCallback {

    final MainActivity activity;

    TravelUpdateCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onSuccess(Object... a) {
        EventBus.getDefault().post(new ServerRequest("dismiss_wait_loading"));
        // The first argument must be a Gson JsonObject with a "state" member; it is converted to
        // org.json by reparsing its toString text.
        JsonObject jsonObject = (JsonObject) a[0];
        try {
            EventBus.getDefault().post(new ServerCallEvent("call_back_function", jsonObject.get("state").getAsString(), new JSONObject(jsonObject.toString()), false));
        } catch (JSONException e) {
            // When parsing fails, no event is posted; the error is printed, logged under
            // "getTravelUpdateInfo" and sent to Sentry with the same tag.
            e.printStackTrace();
            ErrorLogger.log(MainActivity.class.getSimpleName(), "getTravelUpdateInfo", e);
            Sentry.captureException(e, scope -> scope.setTag("where", "getTravelUpdateInfo"));
        }
    }

    @Override
    public void onFailure(String message) {
        EventBus.getDefault().post(new ServerRequest("dismiss_wait_loading"));
        EventBus.getDefault().post(new ServerRequest("showToast", message));
    }
}
