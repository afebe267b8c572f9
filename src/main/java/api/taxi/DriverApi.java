/*
 * Groups the driver-side server calls used by the main activity: payments, driver info, travel
 * invoices and updates, cancellation, secure calls, push registration, online status, subscription
 * payment, app options and logout. Each request reads the taxi id and token from preferences, runs
 * through RxJava on an I/O thread, and is registered under a string key in this object's own
 * CompositeDisposable. Each delivers its result on the main thread, either to a caller's callback
 * or directly to the MainActivity. The constructor also builds the TaxiSocketApi over the App
 * storage and a non-cancelable wait dialog that setTaxiActive and the show and hide helpers drive.
 * loadAppOptions copies server flags into static App fields before posting an enable_app_options
 * event on the default EventBus.
 */
package api.taxi;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.onesignal.OneSignal;

import io.sentry.Sentry;

import ir.lorrilix.driver.activities.MainActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.AppOptionsModelFromEmit;
import ir.lorrilix.driver.models.MapData;
import ir.lorrilix.driver.models.PaymentRequestObj;
import ir.lorrilix.driver.models.ServerObj;
import ir.lorrilix.driver.models.SubscriptionPaymentRequestModel;
import ir.lorrilix.driver.models.WalletRequestObj;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.CustomWaitLoading;
import ir.lorrilix.driver.utils.ApiObserver;
import ir.lorrilix.driver.utils.DialogManager;
import ir.lorrilix.driver.utils.ErrorLogger;
import ir.lorrilix.driver.utils.GsonHelper;
import ir.lorrilix.driver.utils.CompositeDisposable;
import ir.lorrilix.driver.utils.ServerRequest;

import app.dialogs.AmountInputDialog;
import app.resources.StringRes;
import preferences.AppPreferences;
import network.AppStorage;
import app.callbacks.SubscriptionPaymentCallback;
import api.ApiService;
import callbacks.ResponseCallback;
import travel.socket.TaxiSocketApi;
import io.socket.emitter.Emitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DriverApi {

    public AppPreferences session;
    /**
     * Receives results directly in logout, loadDrawerInfo, verifyCustomerPayment and handleUpdate,
     * and both wait dialogs are built from it.
     */
    MainActivity activity;
    /**
     * Socket event names whose listeners logout trims in the App storage; listeners for any other
     * event are left untouched.
     */
    String[] travelEventNames = new String[]{"new-travel", "support_canceled_travel",
            "travel_started", "customer_canceled_travel", "travel_finished",
            "travel_is_paid"};
    /**
     * A store owned by this instance, unlike AccountApi, which uses App's; every request below
     * registers its subscription under a fixed string key.
     */
    CompositeDisposable requestManager = new CompositeDisposable();
    AppStorage dataStore;
    /**
     * Used only by logout; the other dialog-showing paths use waitLoading.
     */
    DialogManager loadingHelper = new DialogManager();
    ApiService apiService;
    public TaxiSocketApi travelController;
    private CustomWaitLoading waitLoading;

    public DriverApi(MainActivity activity, ApiService apiService, AppPreferences session) {
        this.activity = activity;
        this.apiService = apiService;
        this.session = session;
        this.dataStore = ((App) App.getContext()).getStorage();

        // The socket controller gets this storage and the same preferences object that the
        // requests read their taxi id and token from.
        travelController = new TaxiSocketApi(dataStore, session);

        // Built non-cancelable and kept for the object's lifetime; in this class only
        // hideWaitLoading dismisses it.
        waitLoading = new CustomWaitLoading(activity).cancelable(false);

    }

    public void showWaitLoading() {
        if (waitLoading != null) {
            waitLoading.show();
        }
    }

    public void refreshTravelState() {
        travelController.registerListeners();
    }

    public void hideWaitLoading() {
        // Any exception from isShowing or dismiss is swallowed, so this can be called from every
        // reply path, even when the dialog is already closed.
        try {
            if (waitLoading != null && waitLoading.isShowing()) {
                waitLoading.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts a payment for amount and routes the reply to the amount dialog: a true result opens
     * payment_result as a URL with the transaction id, a false result shows payment_result as
     * error text, and a transport error calls showFailure.
     */
    public void requestFirstPayment(final AmountInputDialog dialog, int amount) {

        JsonObject object = new JsonObject();
        object.addProperty("taxi_id", session.getTaxiId());
        object.addProperty("token", session.getToken());
        object.addProperty("amount", amount);
        // The description is the amount as decimal text, e.g. 5000 is sent as "5000".
        object.addProperty("description", amount + "");

        // subscribeOn moves the request to an I/O thread and observeOn brings the reply to the
        // main thread, so the dialog can be touched directly; every request in this class uses the
        // same chain.
        requestManager.add("first_payment_request", apiService
                .firstPaymentRequest(object)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new ApiObserver<PaymentRequestObj>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onResult(PaymentRequestObj obj) {

                        handleResponse(obj);

                    }

                    public void handleResponse(PaymentRequestObj obj) {
                        if (obj.result) {
                            dialog.openUrl(
                                    obj.payment_result,
                                    obj.transaction_id);
                        } else {
                            dialog.showError(obj.payment_result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.showFailure();
                    }
                }));
    }

    /**
     * Fetches driver info and passes the avatar URL and name to the activity, reading preferences
     * through App.getInstance() rather than the session field.
     */
    public void loadDrawerInfo() {

        HashMap<String, String> params = new HashMap<>();
        params.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
        params.put("token", App.getInstance().getPreferences().getToken());

        // The reply is read as a loose JSON object rather than a typed model, hence the manual
        // field lookups below.
        requestManager.add("getDriverInfo", apiService
                .getDriverInfo(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new ApiObserver<ServerObj.JsonObjectResponse>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onResult(ServerObj.JsonObjectResponse response) {

                        handleResponse(response);

                    }

                    public void handleResponse(ServerObj.JsonObjectResponse response) {

                        try {

                            if (response.getJsonObjectData() != null) {

                                // A missing result, taxi_data, driver_avatar or driver_name throws
                                // inside the try; it is logged and sent to Sentry tagged
                                // getDrawerImage, and the activity is not called. A false result
                                // ends silently.
                                boolean result = response.getJsonObjectData().get("result").getAsBoolean();

                                if (result) {

                                    String imgUrl = response.getJsonObjectData().getAsJsonObject("taxi_data").get("driver_avatar").getAsString();
                                    String name = response.getJsonObjectData().getAsJsonObject("taxi_data").get("driver_name").getAsString();

                                    // Both values are read before the activity is called, so a
                                    // half-filled taxi_data never reaches it.
                                    activity.showDriverInfo(imgUrl, name);

                                }

                            }

                        } catch (Exception e) {

                            // error logging
                            ErrorLogger.log(DriverApi.class.getSimpleName(), "getDrawerImage", e);
                            // error sending for more investigation
                            Sentry.captureException(e, scope -> scope.setTag("where", "getDrawerImage"));

                        }
                    }

                    // Network errors are dropped without logging; only failures while reading the
                    // reply reach Sentry.
                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }

    /**
     * Returns the controller created in the constructor, so every caller shares that one instance.
     */
    public TaxiSocketApi getTravelController() {
        return travelController;
    }

    /**
     * Loads the cancel reasons; the reply's JSON array is turned back into text and parsed by
     * GsonHelper into a raw ArrayList handed to onSuccess.
     */
    public void loadCancelReasons(final ResponseCallback callback) {

        JsonObject object = new JsonObject();
        object.addProperty("taxi_id", session.getTaxiId());
        object.addProperty("token", session.getToken());

        requestManager.add("travel_cancel_reason", apiService
                .getCancelReasons(object)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new ApiObserver<ServerObj.cancelTravelListResponse>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onResult(ServerObj.cancelTravelListResponse response) {

                        handleResponse(response);

                    }

                    public void handleResponse(ServerObj.cancelTravelListResponse response) {

                        ArrayList temp = GsonHelper.parseCancelTravelList(response.getJsonArrayData().toString());
                        if (callback != null) {
                            callback.onSuccess(temp);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors reach the caller only when a callback was given; with a null
                        // callback the request runs and its outcome is dropped.
                        if (callback != null) {
                            callback.onFailure(AndroidUtilities.getString(StringRes.connection_error));
                        }
                    }
                }));

    }

    /**
     * Offline, the caller gets no_internet and no request is made. Online, the session's current
     * travel id is sent with the taxi id and token, and the invoice data goes to onSuccess.
     */
    public void loadTravelFactor(final ResponseCallback callback) {

        // Connectivity is checked on the calling thread before any request body is built.
        if (App.getInstance().getConnectionChecker().isConnected()) {

            HashMap<String, String> params = new HashMap<>();
            params.put("travel_id", session.getTravelId());
            params.put("taxi_id", session.getTaxiId());
            params.put("token", session.getToken());

            requestManager.add("getfactor", apiService
                    .getFactor(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new ApiObserver<ServerObj.TravelFactorResponse>() {
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onResult(ServerObj.TravelFactorResponse response) {



                            handleResponse(response);

                        }

                        public void handleResponse(ServerObj.TravelFactorResponse response) {

                            // A refusal (no invoice for this travel) is a failure too, so the
                            // caller's progress ends.
                            if (!response.getResult()) {
                                callback.onFailure(AndroidUtilities.getString(StringRes.error_load_factor));
                            } else {

                                // The caller's onSuccess runs inside this try, so an exception
                                // thrown by it is logged and sent to Sentry as getTravelFactor
                                // rather than reaching onFailure.
                                try {

                                    if (callback != null) {


                                        callback.onSuccess(response.getFactorData());

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // error logging
                                    ErrorLogger.log(DriverApi.class.getSimpleName(), "getTravelFactor", e);
                                    // error sending for more investigation
                                    Sentry.captureException(e, scope -> scope.setTag("where", "getTravelFactor"));
                                }

                            }

                        }

                        @Override
                        public void onError(Throwable e) {

                            // A transport failure reports connection_error, so the caller can tell
                            // it from the no_internet reported before any request.
                            callback.onFailure(AndroidUtilities.getString(StringRes.connection_error));
                        }
                    }));

        } else {
            // Reported synchronously, before this method returns.
            callback.onFailure(AndroidUtilities.getString(StringRes.no_internet));
        }

    }

    /**
     * An offline state is reported synchronously, a false result (unknown travel) gets no
     * callback, and callback must not be null.
     */
    public void loadTravelUpdate(final ResponseCallback callback) {

        if (App.getInstance().getConnectionChecker().isConnected()) {

            // Same three fields as loadTravelFactor, but sent as a JSON object body rather than a
            // string map.
            JsonObject object = new JsonObject();
            object.addProperty("travel_id", session.getTravelId());
            object.addProperty("taxi_id", session.getTaxiId());
            object.addProperty("token", session.getToken());

            requestManager.add("gettravelupdateinfo", apiService
                    .getTravelUpdateInfo(object)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new ApiObserver<ServerObj.UpdateTravelDataResponse>() {
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onResult(ServerObj.UpdateTravelDataResponse response) {

                            handleResponse(response);

                        }

                        public void handleResponse(ServerObj.UpdateTravelDataResponse response) {

                            if (response.getResult()) {

                                // The travel_data object is passed on as is; reading its fields is
                                // left to the caller.
                                JsonObject travelData = response.getTravelData();
                                callback.onSuccess(travelData);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport failures use connection_error; only the offline case
                            // reports no_internet.
                            callback.onFailure(AndroidUtilities.getString(StringRes.connection_error));
                        }
                    }));

        } else {
            callback.onFailure(AndroidUtilities.getString(StringRes.no_internet));
        }

    }

    /**
     * Logs the driver out on the server. Offline, only a no_internet message is shown. Otherwise a
     * wait dialog covers the request: a true reply trims the travel-event listeners and calls
     * activity.logout, a false one shows request_failed, and a null reply or transport error shows
     * connection_error.
     */
    public void logout() {

        if (App.getInstance().getConnectionChecker().isConnected()) {

            Map<String, String> params = new HashMap<>();
            params.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
            params.put("token", App.getInstance().getPreferences().getToken());

            loadingHelper.createWaitLoading(activity, true);
            // Each reply path below calls dismissAll before anything else, so the dialog never
            // outlives the request.
            loadingHelper.showAll();

            requestManager.add("logout", apiService
                    .logout(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new ApiObserver<ServerObj.BooleanResponse>() {
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onResult(ServerObj.BooleanResponse response) {

                            handleResponse(response);

                        }

                        public void handleResponse(ServerObj.BooleanResponse response) {

                            // A null reply is treated like a transport failure.
                            if (response != null) {
                                loadingHelper.dismissAll();
                                if (response.getData()) {

                                    // keep the first listener of each travel event, remove the rest
                                    for (int i = 0; i < travelEventNames.length; i++) {
                                        boolean first = false;
                                        // Example: if new-travel has listeners A, B and C, A is
                                        // kept while B and C are removed with off; an event with a
                                        // single listener is left as is.
                                        for (Emitter.Listener listener : App.getInstance().getStorage().listeners(travelEventNames[i])) {
                                            if (!first) {
                                                first = true;
                                                continue;
                                            }
                                            App.getInstance().getStorage().off(travelEventNames[i], listener);
                                        }
                                    }

                                    // The activity is told to log out only after the listeners are
                                    // trimmed.
                                    activity.logout();
                                } else {
                                    // The server refused, so the session and the listeners are
                                    // left as they were.
                                    activity.showMessage(AndroidUtilities.getString(StringRes.request_failed));
                                }

                            } else {
                                loadingHelper.dismissAll();
                                activity.showMessage(AndroidUtilities.getString(StringRes.connection_error));
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            loadingHelper.dismissAll();
                            activity.showMessage(AndroidUtilities.getString(StringRes.connection_error));
                        }
                    }));

        } else {
            activity.showMessage(AndroidUtilities.getString(StringRes.no_internet));
        }
    }

    /**
     * Asks the server to set up a secure call to phoneNumber for travelId. A true data flag calls
     * onSuccess with no arguments, while a false flag and a transport error both call onFailure
     * with the same message, so the caller cannot tell them apart.
     */
    public void requestSecureCall(String travelId, String phoneNumber, final ResponseCallback callback) {

        JsonObject object = new JsonObject();
        object.addProperty("taxi_id", session.getTaxiId());
        object.addProperty("travel_id", travelId);
        object.addProperty("phone_number", phoneNumber);
        object.addProperty("token", session.getToken());

        requestManager.add("secure_call", apiService
                .secureCall(object)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new ApiObserver<ServerObj.BooleanResponse>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onResult(ServerObj.BooleanResponse response) {

                        handleResponse(response);

                    }

                    public void handleResponse(ServerObj.BooleanResponse response) {

                        if (response.getData()) {

                            callback.onSuccess();

                        } else {
                            callback.onFailure("");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        callback.onFailure("");
                    }
                }));
    }

    /**
     * Has no callback; results go straight to the activity. A true result passes the wallet's
     * money as an int and the server message to handleTravelError, and a false one passes the
     * message to showErrorAndClose.
     */
    public void verifyCustomerPayment(String transactionId) {

        Map<String, String> params = new HashMap<>();
        params.put("taxi_id", session.getTaxiId());
        params.put("token", session.getToken());
        params.put("transaction_id", transactionId);

        requestManager.add("customer_paymentverification", apiService
                .verifyCustomerPayment(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new ApiObserver<WalletRequestObj>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onResult(WalletRequestObj obj) {

                        handleResponse(obj);

                    }

                    public void handleResponse(WalletRequestObj obj) {

                        if (obj.result) {

                            // wallet_data must hold a numeric money entry; getAsInt throws on a
                            // missing or non-numeric value.
                            activity.handleTravelError(obj.wallet_data.get("money").getAsInt(), obj.message);

                        } else {
                            activity.showErrorAndClose(obj.message);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the activity's wait dialog is hidden; no message is shown for a
                        // transport error.
                        activity.hideWaitDialog();
                    }
                }));
    }

    // submit driver cancel reason
    public void submitCancelReason(String reasonId, JsonArray text, final ResponseCallback callback) {

        JsonObject object = new JsonObject();
        object.addProperty("taxi_id", session.getTaxiId());
        object.addProperty("token", session.getToken());
        // The travel id comes from the session, not from the caller.
        object.addProperty("travel_id", session.getTravelId());
        object.addProperty("reason_id", reasonId);
        // The JsonArray is sent as one string value, e.g. the two items a and b become the text
        // ["a","b"] rather than a nested array.
        object.addProperty("text", text.toString());

        requestManager.add("travel_cancel_reason", apiService
                .submitCancelReason(object)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new ApiObserver<ServerObj.BooleanResponse>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onResult(ServerObj.BooleanResponse response) {

                        handleResponse(response);

                    }

                    public void handleResponse(ServerObj.BooleanResponse response) {

                        // A null reply produces no callback.
                        if (response != null) {
                            if (response.getData()) {

                                callback.onSuccess();
                            } else {
                                callback.onFailure("");
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure text is e.toString(), which carries the exception's class
                        // name as well as its message.
                        callback.onFailure(e.toString());
                    }
                }));

    }

    public void sendPushId(final ResponseCallback callback) {

        JsonObject object = new JsonObject();
        object.addProperty("taxi_id", session.getTaxiId());
        object.addProperty("token", session.getToken());
        // The player id is read from the OneSignal SDK's current push subscription at call time.
        object.addProperty("player_id", OneSignal.getUser().getPushSubscription().getId());

        requestManager.add("send_push_id", apiService
                .sendPushId(object)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new ApiObserver<ServerObj.BooleanResponse>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onResult(ServerObj.BooleanResponse response) {

                        handleResponse(response);

                    }

                    public void handleResponse(ServerObj.BooleanResponse response) {

                        if (response.getData()) {

                            callback.onSuccess();

                        } else {

                            callback.onFailure("");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // e.getMessage() is null for exceptions built without a message, so
                        // onFailure can receive null here.
                        callback.onFailure(e.getMessage());
                    }
                }));

    }

    /**
     * active picks one of two endpoints, settaxiactive or settaxiunactive, whose replies are
     * handled the same way. A true result calls onSuccess with the server message, a false result
     * calls onFailure with that message, and a null reply or transport error calls onFailure with
     * connection_error. loading only decides whether the wait dialog is shown; every reply path
     * hides it either way.
     */
    public void setTaxiActive(boolean loading, boolean active, final ResponseCallback callback) {

        HashMap<String, String> params = new HashMap<>();
        params.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
        params.put("token", App.getInstance().getPreferences().getToken());

        if (loading) {
            // Shown directly on the field, without the null check that showWaitLoading adds.
            waitLoading.show();
        }

        if (active) {
            // The two branches differ only in endpoint and key; both send the same taxi id and
            // token.
            requestManager.add("settaxiactive", apiService
                    .setTaxiActive(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new ApiObserver<ServerObj.TaxiOnlineResponse>() {
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onResult(ServerObj.TaxiOnlineResponse response) {

                            handleResponse(response);

                        }

                        public void handleResponse(ServerObj.TaxiOnlineResponse response) {

                            if (response != null) {
                                // Hidden before branching, so success and failure both leave the
                                // dialog closed.
                                hideWaitLoading();
                                if (response.isResult()) {
                                    callback.onSuccess(response.getMessage());
                                } else {
                                    // A null or blank message falls back to request_failed; e.g. a
                                    // message of three spaces trims to empty and request_failed is
                                    // sent instead.
                                    String message =
                                            (response.getMessage() == null || response.getMessage().trim().isEmpty())
                                                    ? AndroidUtilities.getString(StringRes.request_failed)
                                                    : response.getMessage();
                                    callback.onFailure(message);
                                }
                            } else {
                                hideWaitLoading();
                                callback.onFailure(AndroidUtilities.getString(StringRes.connection_error));
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The dialog is hidden before the callback, so it is already gone when
                            // the callback runs.
                            hideWaitLoading();
                            callback.onFailure(AndroidUtilities.getString(StringRes.connection_error));
                        }
                    }));

        } else {
            requestManager.add("settaxiunactive", apiService
                    .setTaxiInactive(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new ApiObserver<ServerObj.TaxiOnlineResponse>() {
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onResult(ServerObj.TaxiOnlineResponse response) {

                            handleResponse(response);
                        }

                        public void handleResponse(ServerObj.TaxiOnlineResponse response) {

                            if (response != null) {
                                hideWaitLoading();
                                if (response.isResult()) {
                                    callback.onSuccess(response.getMessage());
                                } else {
                                    // Same fallback as the active branch, so both states show the
                                    // same failure texts.
                                    String message =
                                            (response.getMessage() == null || response.getMessage().trim().isEmpty())
                                                    ? AndroidUtilities.getString(StringRes.request_failed)
                                                    : response.getMessage();
                                    callback.onFailure(message);
                                }
                            } else {
                                hideWaitLoading();
                                callback.onFailure(AndroidUtilities.getString(StringRes.connection_error));
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            hideWaitLoading();
                            callback.onFailure(AndroidUtilities.getString(StringRes.connection_error));
                        }
                    }));

        }
    }

    /**
     * A successful result whose payment_type is "online" (in any letter case) opens the payment
     * page. Any other type updates the stored credit before calling onSubscribed. A failed online
     * payment reports payment_failed, other failures report connection_error, and a reply that
     * cannot be read request_failed.
     */
    public void requestSubscriptionPayment(String id, final SubscriptionPaymentCallback callback) {

        Map<String, String> params = new HashMap<>();
        params.put("taxi_id", session.getTaxiId());
        params.put("token", session.getToken());
        params.put("subscription_id", id);

        requestManager.add("subscription_payment_request", apiService
                .subscriptionPaymentRequest(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new ApiObserver<SubscriptionPaymentRequestModel>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onResult(SubscriptionPaymentRequestModel obj) {

                        handleResponse(obj);

                    }

                    public void handleResponse(SubscriptionPaymentRequestModel obj) {

                        try {

                            if (callback != null) {
                                // callback is checked once around the whole branch, so with a null
                                // callback the reply is ignored and the stored credit is not
                                // updated either.
                                if (obj.result) {
                                    if (obj.getPayment_type().equalsIgnoreCase("online")) {

                                        callback.onPaymentUrl(obj.payment_result, obj.transaction_id);

                                    } else {
                                        // Credit is written to the session before onPaid, so the
                                        // callback already sees the new balance there.
                                        session.setCredit(obj.getTaxiData().getCredit());
                                        callback.onPaid(obj.getSubscriptionModel());
                                    }
                                } else {
                                    if (obj.getPayment_type().equalsIgnoreCase("online")) {
                                        callback.onFailure(AndroidUtilities.getString(StringRes.payment_failed));
                                    } else {
                                        callback.onFailure(AndroidUtilities.getString(StringRes.connection_error));
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // A reply without its payment type or taxi data fails too.
                            if (callback != null) {
                                callback.onFailure(AndroidUtilities.getString(StringRes.request_failed));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (callback != null) {
                            callback.onFailure(AndroidUtilities.getString(StringRes.connection_error));
                        }
                    }
                }));
    }

    /**
     * Loads server-side feature options, copies them into static App fields, stores the map URL,
     * posts enable_app_options and then checks for an app update. current_version is sent as a
     * fixed literal turned into a string.
     */
    public void loadAppOptions(final ResponseCallback callback) {


        Map<String, String> params = new HashMap<>();
        params.put("taxi_id", session.getTaxiId());
        params.put("token", session.getToken());
        params.put("current_version", String.valueOf(36));

        requestManager.add("get_app_option", apiService
                .getAppOptions(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new ApiObserver<AppOptionsModelFromEmit>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onResult(AppOptionsModelFromEmit response) {

                        handleResponse(response);

                    }

                    public void handleResponse(AppOptionsModelFromEmit response) {

                        try {
                            // check for application update
                            AppOptionsModelFromEmit.UpdateInfo data = response.getData().getUpdateData();
                            // A missing options section throws before any flag is set, a missing
                            // map section throws after all flags are written, and a missing update
                            // section throws only at handleUpdate, after the event was posted;
                            // each case reports request_failed.
                            final AppOptionsModelFromEmit.AppOptions modelOptions = response.getData().getAppOptions();
                            final MapData mapData = response.getData().getMapData();

                            // The flags are static, so they hold for the whole process until a
                            // later call overwrites them.
                            App.newTaxiMessage = modelOptions.isNew_taxi_message();
                            App.taxiRateTravel = modelOptions.isTaxi_rate_travel();
                            App.taxiHeatMap = modelOptions.isTaxi_heat_map();
                            App.navigationEnabled = modelOptions.isTaxi_navigation();
                            App.notificationInbox = modelOptions.isNotification_inbox();
                            App.taxiCancellationReason = modelOptions.isTaxi_cancellation_reason();
                            // overLoadEnabled comes from hasOverLoadEnabled, and secureCallEnabled
                            // comes from the data section itself rather than from the options.
                            App.overLoadEnabled = modelOptions.hasOverLoadEnabled();
                            App.reservation = modelOptions.isReservation();
                            App.secureCallEnabled = response.getData().isSecureCallEnabled();

                            // The provider name goes to a static App field, while the URL goes
                            // into the session preferences.
                            App.mapProvider = mapData.getName();
                            session.setMapUrl(mapData.getUrl());

                            // Posted only after the flags and map URL are stored, so subscribers
                            // read the new values.
                            EventBus.getDefault().post(new ServerRequest("enable_app_options"));

                            handleUpdate(data.getResult(), data.getMessage(), data.getUrl());

                            if (callback != null) {
                                // onSuccess fires after handleUpdate, so an update prompt may
                                // already be on screen.
                                callback.onSuccess();
                            }

                        } catch (Exception e) {

                            if (callback != null) {
                                // The caller learns only request_failed; unlike loadDrawerInfo,
                                // the exception is not logged.
                                callback.onFailure(AndroidUtilities.getString(StringRes.request_failed));
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Transport errors report no_internet here, not the connection_error that
                        // most other calls use.
                        if (callback != null) {
                            callback.onFailure(AndroidUtilities.getString(StringRes.no_internet));
                        }
                    }
                }));

    }

    /**
     * TextUtils.isEmpty treats null and empty alike, so a missing result shows nothing, as does
     * "no_update"; any other result opens the update prompt. showAppUpdate takes result, link,
     * title, while this method takes result, title, link.
     */
    public void handleUpdate(String result, String title, String link) {

        if (!TextUtils.isEmpty(result)) {
            if (result.equals("no_update")) {
                // no need to update
            } else {
                activity.showAppUpdate(result, link, title);
            }
        }
    }

}
