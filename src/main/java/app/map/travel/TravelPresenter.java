/*
 * Issues three travel requests: an update for the current travel, a fetch for a new travel, and a
 * report of online time, each using credentials from AppPreferences. Each method runs only when
 * the app's connection checker reports a connection; otherwise it returns without calling the
 * callback. Requests subscribe on the IO scheduler and deliver on the Android main thread. Each
 * subscription is registered under a string key in the app-wide CompositeDisposable. Results reach
 * the caller through ResponseCallback: onSuccess for a positive server result, and onFailure with
 * a tagged error string.
 */
package app.map.travel;

import com.google.gson.JsonObject;

import api.ApiService;
import callbacks.ResponseCallback;
import preferences.AppPreferences;

import ir.lorrilix.driver.Map.BackgroundLocationService;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.ServerObj;
import ir.lorrilix.driver.utils.BroadcastSender;
import ir.lorrilix.driver.utils.Disposable;
import ir.lorrilix.driver.utils.CompositeDisposable;
import ir.lorrilix.driver.utils.ApiObserver;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;

public class TravelPresenter {

    public ApiService travelApi;
    /**
     * Taken from the App singleton when the presenter is constructed, so App must be initialized
     * first; subscriptions added here are shared with the rest of the app.
     */
    CompositeDisposable disposables = App.getInstance().getDisposables();
    AppPreferences session;
    private final BackgroundLocationService service;

    TravelPresenter(BackgroundLocationService service,
                    ApiService apiService,
                    AppPreferences localStorage) {
        this.service = service;
        travelApi = apiService;
        session = localStorage;
    }

    public void fetchTravelUpdate(final ResponseCallback callback) {
        if (App.getInstance().getConnectionChecker().isConnected()) {

            // The body is a JSON object with travel_id, taxi_id and token, all read from the
            // session at call time.
            JsonObject json = new JsonObject();
            json.addProperty("travel_id", session.getTravelId());
            json.addProperty("taxi_id", session.getTaxiId());
            json.addProperty("token", session.getToken());

            // subscribeOn puts the network work on an IO thread, and observeOn moves the callbacks
            // to the main thread so callers may touch UI.
            disposables.add("gettravelupdateinfo", (Disposable) travelApi.getTravelUpdateInfo(json)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new ApiObserver() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onResult(Object body) {
                            // The cast assumes the API delivers an UpdateTravelDataResponse; any
                            // other type would throw ClassCastException inside the observer.
                            handleTravelUpdate((ServerObj.UpdateTravelDataResponse) body);
                        }

                        public void handleTravelUpdate(ServerObj.UpdateTravelDataResponse body) {
                            // A false result is dropped without calling the callback, so the
                            // caller hears nothing.
                            if (body.getResult()) {
                                callback.onSuccess(body.getTravelData());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The without_id prefix is shared with sendOnlineTime, while
                            // fetchNewTravel uses with_id.
                            callback.onFailure("without_id " + e.toString());
                        }
                    }));
        }
    }

    public void fetchNewTravel(final ResponseCallback callback) {
        if (App.getInstance().getConnectionChecker().isConnected()) {

            // Sent as a map rather than fetchTravelUpdate's JSON body, and without a travel id.
            HashMap params = new HashMap<>();
            params.put("taxi_id", session.getTaxiId());
            params.put("token", session.getToken());
            disposables.add("getnewtravelinfo",
                    (Disposable) travelApi.getNewTravelInfo(params)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeWith(new ApiObserver() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onResult(Object body) {
                                    handleNewTravel((ServerObj.UpdateTravelDataResponse) body);
                                }

                                public void handleNewTravel(ServerObj.UpdateTravelDataResponse body) {
                                    // only handled while no travel is active
                                    if (session.getTravelId() == null ) {
                                        // A negative result broadcasts the stop-alarm signal
                                        // instead of calling the callback, so callers see no
                                        // failure for it.
                                        if (body.getResult()) {
                                            callback.onSuccess(body.getTravelData());
                                        } else {
                                            BroadcastSender.sendStopAlarmBroadcast();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    callback.onFailure("with_id " + e.toString());
                                }
                            }));
        }


    }

    public void sendOnlineTime(String time,
                               String date,
                               String duration,
                               final ResponseCallback callback) {
        if (App.getInstance().getConnectionChecker().isConnected()) {

            // Both strings hold &-separated entries at matching positions, e.g. time "08:00&09:30"
            // and date "d1&d2" give [["08:00","d1"],["09:30","d2"]].
            String[] timeArray = time.split("&");
            String[] dateArray = date.split("&");

            // pairs the entries of both lists as [time, date] arrays
            JSONArray locationsArray = new JSONArray();
            // Loops over the date entries. Extra time entries are ignored, and a missing time
            // entry throws ArrayIndexOutOfBoundsException, which is caught below, so that pair is
            // not stored.
            for (int i = 0; i < dateArray.length; i++) {
                JSONArray item = new JSONArray();
                try {
                    item.put(0, timeArray[i]);
                    item.put(1, dateArray[i]);
                    locationsArray.put(i, item);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            HashMap params = new HashMap<>();
            params.put("taxi_id", session.getTaxiId());
            params.put("token", session.getToken());
            // The paired array is sent as its JSON text under the location key, and duration is
            // passed through unchanged.
            params.put("location", locationsArray.toString());
            params.put("duration", duration);
            disposables.add("send_online_time", (Disposable) travelApi.sendOnlineTime(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new ApiObserver() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onResult(Object body) {
                            handleOnlineTime((ServerObj.BooleanResponse) body);
                        }

                        public void handleOnlineTime(ServerObj.BooleanResponse body) {
                            // Only a true data flag triggers onSuccess, which takes no arguments
                            // here; false stays silent.
                            if (body.getData()) {
                                callback.onSuccess();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onFailure("without_id " + e.toString());
                        }
                    }));
        }
    }


}
