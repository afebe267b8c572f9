/*
 * Gathers the data of the driver status panel and hands each result to a ResponseCallback.
 * loadStatus makes sure the shared socket is connected, then requestStatus sends the app-open
 * notice and turns the reply into a DriverStatusModel, copying parts of it into App's static
 * fields and the preferences before reporting success. activate and loadSubscriptions post taxi_id
 * and token over REST through subscribe and parse the first data element, while changeStatus hands
 * off to the host MainActivity's travel manager. Results of the socket path reach the callback on
 * the UI thread, and only while the view is attached.
 */
package app.driverstatus;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import api.taxi.DriverApi;

import app.resources.StringRes;

import base.BaseFragment;
import base.BasePresenterHolder;

import callbacks.RequestCallback;
import callbacks.ResponseCallback;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import ir.lorrilix.driver.activities.MainActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.DriverStatusModel;
import ir.lorrilix.driver.models.SubscribePlanModel;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.GsonHelper;

import network.AppStorage;

import preferences.AppPreferences;

import travel.socket.TaxiSocketApi;

import ui.UiEventListener;

/**
 * Presenter of the driver status panel. The status comes from the socket (taxi_app_open), the
 * online state goes through the main screen's DriverApi, the rest are REST calls.
 */
public class DriverStatusPresenter extends BasePresenterHolder<UiEventListener> implements presenter.Presenter {

    /**
     * How long a status request waits for the socket to connect.
     */
    static final long CONNECT_TIMEOUT = 15000;

    /**
     * Built on the app's shared connection, so its status requests go over the same socket that
     * loadStatus connects.
     */
    private final TaxiSocketApi socketApi;

    public DriverStatusPresenter(UiEventListener view, AppPreferences preferences) {
        super(view, preferences);
        socketApi = new TaxiSocketApi(App.getInstance().getStorage(), preferences);
    }

    /**
     * Asks for the status once the socket is connected (connecting it first when needed). The
     * reply also sets the account state (App.pendingMessage, subscription, contract) and the
     * stored travel counts.
     */
    @Override
    public void loadStatus(final ResponseCallback callback) {
        // The app-wide connection, which other parts of the app may also open or use.
        final AppStorage socket = App.getInstance().getStorage();
        if (socket.isConnected()) {
            requestStatus(callback);
            return;
        }
        // A one-element array so the lambdas can flip it. Whichever of the connect listener and
        // the timeout runs first on the UI thread sets it, and the other then does nothing, so the
        // callback gets one outcome only.
        final boolean[] answered = {false};
        final Emitter.Listener onConnect = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // The listener removes itself on its first connect event, so a later reconnect
                // does not send another status request.
                socket.off(Socket.EVENT_CONNECT, this);
                AndroidUtilities.runOnUIThread(() -> {
                    if (!answered[0]) {
                        answered[0] = true;
                        requestStatus(callback);
                    }
                });
            }
        };
        // The listener is registered before connect is called, so a connect event raised by that
        // call cannot be missed.
        socket.on(Socket.EVENT_CONNECT, onConnect);
        socket.connect();
        // Another caller (the location service, the activity) may have opened the connection
        // between the check above and the listener: its connect event has then passed.
        if (socket.isConnected())
            onConnect.call();
        // Runs CONNECT_TIMEOUT (15000 ms) later. If the connection came first, answered is already
        // true and nothing happens; otherwise the listener is removed and the caller gets the
        // connection error.
        AndroidUtilities.runOnUIThread(() -> {
            if (!answered[0]) {
                answered[0] = true;
                socket.off(Socket.EVENT_CONNECT, onConnect);
                deliverFailure(callback, AndroidUtilities.getString(StringRes.connection_error));
            }
        }, CONNECT_TIMEOUT);
    }

    /**
     * Sends the app-open notice and reads the reply by position: args[0] is the success flag,
     * args[2] the status object, and an optional args[3] the server's error text.
     */
    private void requestStatus(final ResponseCallback callback) {
        socketApi.notifyAppOpen(new RequestCallback() {
            @Override
            public void call(final Object... args) {
                AndroidUtilities.runOnUIThread(() -> {
                    // A reply that arrives after the view is detached is dropped, and the callback
                    // is not called at all.
                    if (!isViewAttached())
                        return;
                    // Any exception while reading the reply (a bad cast, a missing index or a null
                    // part of the model) ends as the generic connection error rather than escaping
                    // the UI-thread task.
                    try {
                        if (Boolean.TRUE.equals(args[0])) {
                            DriverStatusModel model = new Gson().fromJson(args[2].toString(), DriverStatusModel.class);
                            App.pendingMessage = model.getPending_message();
                            // plan_type is read from the raw org.json object rather than the
                            // model, falling back to "commission" when the key is absent.
                            App.planType = ((org.json.JSONObject) args[2]).optString("plan_type", "commission");
                            App.subscription = model.getSubscription();
                            App.contract = model.getContract();
                            // The counts and credit are stored before onSuccess, so the callback
                            // already sees the new values in the preferences.
                            getPreferences().setScheduledCount(model.getScheduled_travels_count());
                            getPreferences().setWaitingCount(model.getWaiting_travels_count());
                            getPreferences().setCredit(model.getTaxiData().getCredit());
                            callback.onSuccess(model);
                        } else {
                            // With no fourth argument the failure text falls back to the generic
                            // connection error.
                            callback.onFailure(args.length > 3 ? String.valueOf(args[3]) : AndroidUtilities.getString(StringRes.connection_error));
                        }
                    } catch (Exception e) {
                        callback.onFailure(AndroidUtilities.getString(StringRes.connection_error));
                    }
                });
            }

            @Override
            public void onFailure() {
                // A transport failure of the notice goes through deliverFailure, so it reaches the
                // callback on the UI thread as replies do.
                deliverFailure(callback, AndroidUtilities.getString(StringRes.connection_error));
            }
        });
    }

    /**
     * Posts the failure to the UI thread and drops it when the view is no longer attached.
     */
    private void deliverFailure(final ResponseCallback callback, final String message) {
        AndroidUtilities.runOnUIThread(() -> {
            if (isViewAttached())
                callback.onFailure(message);
        });
    }

    /**
     * Sends taxi_id and token under the request key "activate_requests". On success the first data
     * element is read as text and parsed as a list of travel options; a null or empty error
     * message becomes the generic connection error.
     */
    @Override
    public void activate(final ResponseCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("taxi_id", getPreferences().getTaxiId());
        body.addProperty("token", getPreferences().getToken());
        subscribe("activate_requests", getApiService().activateRequests(body), new network.RequestCallback() {
            @Override
            public void onSuccess(Object... data) {
                callback.onSuccess(GsonHelper.parseTravelOptionsList(String.valueOf(data[0])));
            }

            @Override
            public void onFailure(int code, String message, JsonElement data) {
                callback.onFailure(message == null || message.isEmpty() ? AndroidUtilities.getString(StringRes.connection_error) : message);
            }
        });
    }

    /**
     * The main screen's DriverApi.setTaxiActive: it shows its wait dialog when showLoading, and
     * answers with the server's message.
     */
    @Override
    public void changeStatus(boolean showLoading, boolean online, ResponseCallback callback) {
        // When the view is detached, nothing is sent and the callback is never called.
        if (!isViewAttached())
            return;
        // The view must be a BaseFragment hosted by MainActivity; any other host fails the casts.
        DriverApi driverApi = ((MainActivity) ((BaseFragment) getView()).getHostActivity()).getTravelManager();
        driverApi.setTaxiActive(showLoading, online, callback);
    }

    /**
     * Posts taxi_id and token under the key "subscription_plans"; the failure message is handled
     * as in activate.
     */
    @Override
    public void loadSubscriptions(final ResponseCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("taxi_id", getPreferences().getTaxiId());
        body.addProperty("token", getPreferences().getToken());
        subscribe("subscription_plans", getApiService().getSubscriptionPlans(body), new network.RequestCallback() {
            @Override
            public void onSuccess(Object... data) {
                // data[0] must be a JsonElement holding an array of plans, which Gson turns into
                // the list through the TypeToken.
                ArrayList<SubscribePlanModel> plans = new Gson().fromJson((JsonElement) data[0], new TypeToken<ArrayList<SubscribePlanModel>>() {
                }.getType());
                callback.onSuccess(plans);
            }

            @Override
            public void onFailure(int code, String message, JsonElement data) {
                callback.onFailure(message == null || message.isEmpty() ? AndroidUtilities.getString(StringRes.connection_error) : message);
            }
        });
    }
}
