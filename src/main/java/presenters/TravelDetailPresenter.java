/*
 * Runs three calls on a single scheduled travel: fetch, book and cancel. Each call sends the same
 * body from params to the secondary API service under its own subscription key. fetchTravel passes
 * on the raw reply as a JsonObject. bookTravel and cancelTravel share messageOf, which parses the
 * reply and passes on only its message. Every failure goes through errorText, so callbacks receive
 * displayable text rather than a code. No callback here checks whether a view is attached; the
 * callback always runs.
 */
package presenters;

import app.resources.StringRes;

import base.BasePresenterHolder;
import base.MvpView;

import callbacks.ResponseCallback;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ir.lorrilix.driver.models.AcceptScheduleTravelModel;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.GsonHelper;

import network.RequestCallback;

import preferences.AppPreferences;

/**
 * One open scheduled travel on the remote store: loads it, books it for the driver, or gives it
 * back.
 */
public class TravelDetailPresenter extends BasePresenterHolder<MvpView> {

    public TravelDetailPresenter(MvpView view, AppPreferences preferences) {
        super(view, preferences);
    }

    /**
     * Success gives the travel as a JsonObject.
     */
    public void fetchTravel(String travelId, final ResponseCallback callback) {
        subscribe("schedule_travel_info_req", getSecondaryApiService().getScheduleTravelInfo(params(travelId)), new RequestCallback() {
            @Override
            public void onSuccess(Object... data) {
                // getAsJsonObject throws if the reply is not a JSON object.
                callback.onSuccess(((JsonElement) data[0]).getAsJsonObject());
            }

            @Override
            public void onFailure(int code, String message, JsonElement data) {
                callback.onFailure(errorText(code, message));
            }
        });
    }

    /**
     * Success gives the server's message.
     */
    public void bookTravel(String travelId, ResponseCallback callback) {
        subscribe("accept_scheduled_travel", getSecondaryApiService().acceptScheduledTravel(params(travelId)), messageOf(callback));
    }

    public void cancelTravel(String travelId, ResponseCallback callback) {
        // Like bookTravel, success gives the server's message through messageOf.
        subscribe("cancel_scheduled_travel", getSecondaryApiService().cancelScheduledTravel(params(travelId)), messageOf(callback));
    }

    private JsonObject params(String travelId) {
        JsonObject param = new JsonObject();
        // The keys on this service are requestId and driverId, not the snake-case taxi_id used by
        // calls to the main API.
        param.addProperty("requestId", travelId);
        param.addProperty("driverId", getPreferences().getTaxiId());
        param.addProperty("token", getPreferences().getToken());
        return param;
    }

    private RequestCallback messageOf(final ResponseCallback callback) {
        return new RequestCallback() {
            @Override
            public void onSuccess(Object... data) {
                AcceptScheduleTravelModel reply = (AcceptScheduleTravelModel) GsonHelper.fromJsonElement((JsonElement) data[0], AcceptScheduleTravelModel.class);
                callback.onSuccess(reply.getMessage());
            }

            @Override
            public void onFailure(int code, String message, JsonElement data) {
                callback.onFailure(errorText(code, message));
            }
        };
    }

    /**
     * No reply reads as no connection; 403, 404 and 409 carry the server's text; other codes a
     * generic one.
     */
    private static String errorText(int code, String message) {
        if (code == -1000)
            return AndroidUtilities.getString(StringRes.no_connection);
        if (code == 403 || code == 404 || code == 409)
            return message;
        // Example: code 500 fails both checks and ends here with the general error text.
        return AndroidUtilities.getString(StringRes.general_error);
    }
}
