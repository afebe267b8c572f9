/*
 * Handles server calls for a scheduled travel: cancelling it, fetching its current data and
 * requesting a secure call to a phone number. It also exposes a TaxiSocketApi built over the app
 * storage. Cancellation goes through the base class's subscribe on the secondary API service.
 * Travel info and secure call build their own Rx chains on the primary service, run on the io
 * scheduler and deliver on the main thread. Each request method sends the driver's id and token
 * from preferences along with the travel or request id, and reports back only through the
 * ResponseCallback it is given.
 */
package api.taxi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import preferences.AppPreferences;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import network.AppStorage;
import views.TravelView;
import contract.TravelRepository;
import network.RequestCallback;
import callbacks.ResponseCallback;
import base.BasePresenterHolder;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.AcceptScheduleTravelModel;
import ir.lorrilix.driver.models.ServerObj;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.DisposableObserver;
import ir.lorrilix.driver.utils.GsonHelper;
import app.resources.StringRes;
import travel.socket.TaxiSocketApi;

public class ScheduledTravelPresenter extends BasePresenterHolder implements TravelRepository {

    /**
     * App storage taken from the application context and passed to the socket API at construction.
     */
    AppStorage repository;

    TaxiSocketApi socketApi;

    public ScheduledTravelPresenter(TravelView scheduledTravelView, AppPreferences appPreferences) {
        super(scheduledTravelView, appPreferences);
        // Casts the application context to App to reach its storage, so App.getContext() must
        // return the App instance.
        this.repository = ((App) App.getContext()).getStorage();
        // One socket API per presenter, built from the same storage and preferences and returned
        // by getSocketApi.
        this.socketApi = new TaxiSocketApi(repository, appPreferences);
    }

    @Override
    public TaxiSocketApi getSocketApi() {
        return this.socketApi;
    }

    @Override
    public void cancelScheduledTravel(String requestId, final ResponseCallback callback) {
        JsonObject param = new JsonObject();
        // This endpoint uses camelCase keys requestId and driverId, while the primary-service
        // calls below use taxi_id and travel_id.
        param.addProperty("requestId", requestId);
        param.addProperty("driverId", getPreferences().getTaxiId());
        param.addProperty("token", getPreferences().getToken());
        this.subscribe("cancel_scheduled_travel", this.getSecondaryApiService().cancelScheduledTravel(param), new RequestCallback() {
            @Override
            public void onSuccess(Object... objects) {
                try {
                    // The reply is mapped to AcceptScheduleTravelModel and only its message is
                    // passed on; a parse exception or a null callback means no callback is made.
                    AcceptScheduleTravelModel response = GsonHelper.fromJsonElement((JsonElement) objects[0], AcceptScheduleTravelModel.class);
                    if (callback != null) {
                        callback.onSuccess(response.getMessage());
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(int code, String message, JsonElement data) {
                try {
                    // Failures are reported only while the view is attached: codes -1000, 403 and
                    // 404 pass the server message, and any other code, such as 500, gives
                    // request_failed.
                    if (isViewAttached() && callback != null) {
                        switch (code) {
                            case -1000:
                            case 403:
                            case 404:
                                callback.onFailure(message);
                                break;
                            default:
                                callback.onFailure(AndroidUtilities.getString(StringRes.request_failed));
                        }
                    }
                } catch (Exception ignored) {

                }
            }
        });
    }

    @Override
    public void getTravelInfo(String travelId, final ResponseCallback callback) {
        // When offline the request is never sent and no_connection is reported at once.
        if (App.getInstance().getConnectionChecker().isConnected()) {
            JsonObject param = new JsonObject();
            param.addProperty("travel_id", travelId);
            param.addProperty("taxi_id", getPreferences().getTaxiId());
            param.addProperty("token", getPreferences().getToken());
            this.getDisposables().add("gettravelinfo", this.getApiService().getTravelInfo(param)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((ServerObj.UpdateTravelDataResponse) o);
                        }

                        public void handleResponse(ServerObj.UpdateTravelDataResponse updateTravelDataResponse) {
                            if (updateTravelDataResponse.getResult()) {
                                // A true result passes the reply's travel data to onSuccess; a
                                // false one gives general_error.
                                callback.onSuccess(updateTravelDataResponse.getTravelData());
                            } else {
                                callback.onFailure(AndroidUtilities.getString(StringRes.general_error));
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            callback.onFailure(AndroidUtilities.getString(StringRes.general_error));
                        }
                    }));
        } else {
            callback.onFailure(AndroidUtilities.getString(StringRes.no_connection));
        }
    }

    @Override
    public void secureCall(String travelId, String phoneNumber, final ResponseCallback callback) {
        JsonObject param = new JsonObject();
        param.addProperty("taxi_id", getPreferences().getTaxiId());
        param.addProperty("travel_id", travelId);
        param.addProperty("phone_number", phoneNumber);
        param.addProperty("token", getPreferences().getToken());
        // Stored under secure_call, the same key TravelCallPresenter uses for this endpoint.
        this.getDisposables().add("secure_call", this.getApiService().secureCall(param)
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
                        if (booleanResponse.getData()) {
                            callback.onSuccess();
                        } else {
                            // A false answer and a transport error both report an empty message,
                            // so the caller cannot tell them apart by text.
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
