/*
 * Wraps two driver-account server calls for the bank account screen and reports their outcomes
 * through a ResponseCallback. changeAccountInfo forwards the caller's parameter map unchanged,
 * while loadDriverInfo builds its own body from the session's taxi id and token. The first
 * registers its subscription directly in the store taken from App at construction, and the second
 * registers it through RequestManager. Both report any failure with the connection_error string.
 */
package api.taxi;

import app.travel.detail.BankAccountFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.DriverInfo;
import ir.lorrilix.driver.models.ServerObj;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.ApiObserver;
import ir.lorrilix.driver.utils.GsonHelper;
import ir.lorrilix.driver.utils.CompositeDisposable;

import api.ApiService;
import network.RequestCallback;
import callbacks.ResponseCallback;
import preferences.AppPreferences;
import app.resources.StringRes;
import io.reactivex.android.schedulers.AndroidSchedulers;
import network.RequestManager;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class AccountApi {

    public BankAccountFragment context;
    AppPreferences session;
    public ApiService apiService;
    /**
     * Fetched from App once, while the object is being built, so the App instance must already
     * exist before AccountApiFactory.create is called.
     */
    public CompositeDisposable requestManager = App.getInstance().getDisposables();

    /**
     * Package-private, so code outside api.taxi gets instances only through
     * AccountApiFactory.create.
     */
    AccountApi(BankAccountFragment context, ApiService apiService, AppPreferences session) {
        this.context = context;
        this.apiService = apiService;
        this.session = session;
    }

    public void changeAccountInfo(Map<String, Object> params, final ResponseCallback callback) {

        // The call subscribes on an I/O thread and delivers on the Android main thread, so the
        // callback may update the fragment's views.
        requestManager.add("change_account_info", apiService
                .changeAccountInfo(params)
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

                        // A false data flag gets the same connection_error text as a transport
                        // error, but here the string is read through the fragment's resources
                        // rather than AndroidUtilities.
                        if (response.getData()) {

                            callback.onSuccess();

                        } else {

                            callback.onFailure(context.getResources().getString(StringRes.connection_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(AndroidUtilities.getString(StringRes.connection_error));
                    }
                }));
    }

    public void loadDriverInfo(final ResponseCallback callback) {

        JsonObject object = new JsonObject();
        // Only the session's taxi id and token are sent; the caller supplies nothing but the
        // callback.
        object.addProperty("taxi_id", session.getTaxiId());
        object.addProperty("token", session.getToken());

        // The call runs under its key in the request store. The result arrives as args[0].
        RequestManager.getInstance().execute("get_driver_info", apiService.requestDriverInfo(object), requestManager, new RequestCallback() {
            @Override
            public void onSuccess(Object... args) {

                // args[0] must be a JsonElement for the cast to pass; it is mapped to DriverInfo
                // before the null check on the callback.
                DriverInfo driverInfo = GsonHelper.fromJsonElement((JsonElement) args[0], DriverInfo.class);
                if (callback != null) {
                    callback.onSuccess(driverInfo);
                }
            }

            @Override
            public void onFailure(int code, String text, JsonElement args) {
                // The server's code, text and payload are dropped; the caller sees only
                // connection_error.
                if (callback != null) {
                    callback.onFailure(AndroidUtilities.getString(StringRes.connection_error));
                }
            }
        });
    }
}
