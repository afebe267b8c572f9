/*
 * Validates the driver's login input, sends the credentials to the server, and on success stores
 * the returned driver profile and login state before moving the view to the main screen.
 * submitLogin trims and checks the username and password, then calls login, whose ApiObserver
 * handles the reply on the main thread. A reply with a null JSON body, or a network error, shows
 * the no-connection message. A reply whose result flag is false shows the server's own message
 * instead. The subscription is kept under the key "login_req" in the holder's disposables, and
 * view calls happen only while a view is attached.
 */
package api.taxi;

import com.google.gson.JsonObject;

import base.BasePresenterHolder;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import preferences.AppPreferences;
import contracts.LoginPresenterContract;
import views.LoginView;
import app.resources.StringRes;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.ServerObj;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.ApiObserver;

public class LoginPresenter extends BasePresenterHolder<LoginView> implements LoginPresenterContract {

    public LoginPresenter(LoginView view, AppPreferences preferences) {
        super(view, preferences);
    }


    /**
     * Sends the values exactly as given, with no trimming or checks; submitLogin does both before
     * calling this.
     */
    public void login(String username, String password) {

        JsonObject params = new JsonObject();
        params.addProperty("username", username);
        params.addProperty("password", password);
        getDisposables().add("login_req", getApiService().requestLogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onResult(Object o) {
                        handleLoginResult((ServerObj.JsonObjectResponse) o);
                    }

                    public void handleLoginResult(ServerObj.JsonObjectResponse result) {

                        // A null payload is handled as a connection failure rather than as a
                        // rejected login.
                        if (result.getJsonObjectData() != null) {
                            if (result.getJsonObjectData().get("result").getAsBoolean()) {

                                // Store the travel id if the server sent one
                                try {
                                    // The travel id is stored only when present and the preferences
                                    // exist. Any failure is ignored so the login still
                                    // completes.
                                    if (result.getJsonObjectData().has("travel_id") && result.getJsonObjectData().get("travel_id") != null && result.getJsonObjectData().get("travel_id").getAsString() != null && App.getInstance().getPreferences() != null)
                                        App.getInstance().getPreferences().setTravelId(result.getJsonObjectData().get("travel_id").getAsString());
                                } catch (Exception e) {
                                }
                                // These reads need taxi_data to hold every listed key. The values
                                // are kept in locals and stored together in the single
                                // saveDriverInfo call below.
                                JsonObject taxiData = result.getJsonObjectData().getAsJsonObject("taxi_data");
                                String taxiId = taxiData.get("_id").getAsString();
                                String token = taxiData.get("token").getAsString();
                                // Local names differ from the JSON keys: VIN is read from "model"
                                // and plaqueNumber from "state", and both are passed to
                                // saveDriverInfo under those local names.
                                String VIN = taxiData.get("model").getAsString();
                                String imgUrl = taxiData.get("driver_avatar").getAsString();
                                String name = taxiData.get("driver_name").getAsString();
                                String number = taxiData.get("driver_phone_number").getAsString();
                                int credit = taxiData.get("credit").getAsInt();
                                int isOnline = taxiData.get("is_online").getAsInt();
                                String plaqueNumber = taxiData.get("state").getAsString();
                                // Driver info is saved before setLoginState, so any code that
                                // reads the login state finds the profile already stored.
                                getPreferences().saveDriverInfo(taxiId, number, isOnline, VIN, name, plaqueNumber, imgUrl, token, credit);
                                getPreferences().setLoginState(1);
                                if (isViewAttached())
                                    getView().navigateToMain();

                            } else {
                                // The error text comes from the server's "message" field and is
                                // shown unchanged.
                                if (isViewAttached())
                                    getView().showError(result.getJsonObjectData().get("message").getAsString());
                            }
                        } else {
                            if (isViewAttached())
                                getView().showError(AndroidUtilities.getString(StringRes.internet_no_connection));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached())
                            getView().showError(AndroidUtilities.getString(StringRes.internet_no_connection));
                    }


                }));
    }


    @Override
    public void submitLogin(String name, String password) {

        // Checks run in order: username present, password present, password length. Only the first
        // failing check is reported.
        if (!name.trim().equals("")) {
            if (!password.trim().equals("")) {

                // Length is measured after trimming and must exceed 4. For example, "abcd" is
                // rejected with password_length_error, while " abcde " trims to five characters
                // and is accepted.
                if (password.trim().length() > 4) {

                    // Both values are trimmed again here, so surrounding spaces are not sent from
                    // this path.
                    login(name.trim(), password.trim());

                } else {
                    if (isViewAttached())
                        getView().showError(AndroidUtilities.getString(StringRes.password_length_error));
                }

            } else {
                if (isViewAttached())
                    getView().showError(AndroidUtilities.getString(StringRes.enter_pass));
            }

        } else {
            if (isViewAttached())
                getView().showError(AndroidUtilities.getString(StringRes.enter_username));
        }

    }


}
