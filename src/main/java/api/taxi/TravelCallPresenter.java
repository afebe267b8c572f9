/*
 * Requests a secure call between the driver and a phone number for a travel, and exposes a
 * TaxiSocketApi built from app storage and preferences. secureCall sends taxi id, travel id, phone
 * number and token to the API on the io scheduler, observes on the main thread and keeps the
 * subscription under secure_call. A true boolean reply calls onSuccess with no arguments, and a
 * false reply or a transport error calls onFailure with an empty message.
 */
package api.taxi;

import com.google.gson.JsonObject;

import preferences.AppPreferences;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import network.AppStorage;
import views.TravelView;
import contract.TravelCallContract;
import callbacks.ResponseCallback;
import base.BasePresenterHolder;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.ServerObj;
import ir.lorrilix.driver.utils.DisposableObserver;
import travel.socket.TaxiSocketApi;

public class TravelCallPresenter extends BasePresenterHolder implements TravelCallContract {
     AppStorage repository;
     TaxiSocketApi socketApi;

    public TravelCallPresenter(TravelView travelCallView, AppPreferences appPreferences) {
        super(travelCallView, appPreferences);
        // The application context is cast to App to reach the storage, and the socket API is built
        // on that storage; each presenter gets its own socket API.
        this.repository = ((App) App.getContext()).getStorage();
        this.socketApi = new TaxiSocketApi(repository, appPreferences);
    }

    @Override
    public TaxiSocketApi getSocketApi() {
        return this.socketApi;
    }

    @Override
    public void secureCall(String travelId, String phoneNumber, final ResponseCallback callback) {
        JsonObject param = new JsonObject();
        param.addProperty("taxi_id", getPreferences().getTaxiId());
        param.addProperty("travel_id", travelId);
        param.addProperty("phone_number", phoneNumber);
        param.addProperty("token", getPreferences().getToken());
        getDisposables().add("secure_call", getApiService().secureCall(param)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ServerObj.BooleanResponse) o);
                    }

                    public void handleResponse(ServerObj.BooleanResponse booleanResponse) {
                        // getData() is the boolean success flag; no server message is forwarded
                        // either way.
                        if (booleanResponse.getData()) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure("");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure("");
                    }
                }));
    }
}
