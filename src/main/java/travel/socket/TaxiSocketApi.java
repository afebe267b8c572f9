/*
 * Links the driver app to a socket connection, in both directions. Incoming travel events are
 * handled by registered listeners: each handler reads the socket arguments, checks the travel and
 * taxi ids against the session preferences, and reposts the result as a ServerRequest on the
 * default EventBus. Outgoing actions build a JSON payload from App's base params plus the travel
 * id, taxi id and token from App's preferences, then emit it with a callback that forwards to the
 * caller. registerListeners should run before events are expected, and unregisterAll detaches the
 * listeners recorded by register.
 */
package travel.socket;

import org.greenrobot.eventbus.EventBus;

import io.sentry.Sentry;

import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.ErrorLogger;
import ir.lorrilix.driver.utils.ServerRequest;

import java.util.HashMap;

import network.AppStorage;
import callbacks.RequestCallback;

import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

import preferences.AppPreferences;

import app.resources.StringRes;

public class TaxiSocketApi {
    /**
     * Maps each event to the last callback passed to register for it; unregisterAll reads this
     * map.
     */
    HashMap<String, Emitter.Listener> callbacks = new HashMap<>();
    /**
     * Incoming handlers compare ids against this object, while outgoing methods read ids from
     * App.getInstance().getPreferences().
     */
    public AppPreferences session;
    AppStorage socket;

    public TaxiSocketApi(AppStorage iosocket, AppPreferences appPreferences) {
        socket = iosocket;
        session = appPreferences;
    }

    private void onSupportCanceledTravel(Object[] args) {
        try {
            // The taxi id is expected as the second socket argument; a missing argument throws and
            // lands in the catch.
            String taxiId = args[1].toString();
            // The comparison ignores case; an event for another taxi posts nothing.
            if (taxiId.equalsIgnoreCase(session.getTaxiId()))
                EventBus.getDefault().post(new ServerRequest("support_canceled_travel"));
        } catch (Exception e) {
            // Any exception, including a bad cast or a missing argument, shows an error toast, is
            // logged, and is sent to Sentry with a "where" tag.
            EventBus.getDefault().post(new ServerRequest("showToast", AndroidUtilities.getString(StringRes.ERROR)));
            e.printStackTrace();
            ErrorLogger.log(TaxiSocketApi.class.getSimpleName(), "support_canceled_travel", e);
            Sentry.captureException(e, scope -> scope.setTag("where", "support_canceled_travel"));
        }
    }

    private void onTravelStarted(Object[] args) {
        try {
            // The first argument must be a JSONObject whose "result" holds "travel_data";
            // otherwise the catch handles it.
            JSONObject response = ((JSONObject) args[0]).getJSONObject("result");
            JSONObject obj = response.getJSONObject("travel_data");

            // Both ids must match, ignoring case; if either differs, for example because the
            // server's travel id is not the session's, the app is told to clear its travel
            // instead.
            if (obj.getString("_id").equalsIgnoreCase(session.getTravelId()) && obj.getString("taxi_id").equalsIgnoreCase(session.getTaxiId())) {
                EventBus.getDefault().post(new ServerRequest("travel_started", obj));
            } else {
                EventBus.getDefault().post(new ServerRequest("clear_travel"));
            }
        } catch (Exception e) {
            EventBus.getDefault().post(new ServerRequest("showToast", AndroidUtilities.getString(StringRes.ERROR)));
            e.printStackTrace();
            ErrorLogger.log(TaxiSocketApi.class.getSimpleName(), "travel_started", e);
            Sentry.captureException(e, scope -> scope.setTag("where", "travel_started"));
        }
    }

    private void onCustomerCanceledTravel(Object[] args) {
        try {
            String id = args[1].toString();
            // Events naming another taxi are ignored.
            if (id.equalsIgnoreCase(session.getTaxiId())) {
                EventBus.getDefault().post(new ServerRequest("customer_canceled_travel"));
            }
        } catch (Exception e) {
            EventBus.getDefault().post(new ServerRequest("showToast", AndroidUtilities.getString(StringRes.ERROR)));
            ErrorLogger.log(TaxiSocketApi.class.getSimpleName(), "customer_canceled_travel", e);
            Sentry.captureException(e, scope -> scope.setTag("where", "customer_canceled_travel"));
        }
    }

    private void onTravelFinished(Object[] args) {
        try {
            String taxiId = args[1].toString();
            // Other taxis' finish events are ignored.
            if (taxiId.equalsIgnoreCase(session.getTaxiId())) {
                // App.taxiRateTravel chooses which event is posted when this taxi's travel finishes.
                if (App.taxiRateTravel) {
                    EventBus.getDefault().post(new ServerRequest("show_comment_layout"));

                } else {
                    EventBus.getDefault().post(new ServerRequest("travel_finished"));
                }

            }

        } catch (Exception e) {
            EventBus.getDefault().post(new ServerRequest("showToast", AndroidUtilities.getString(StringRes.ERROR)));
            ErrorLogger.log(TaxiSocketApi.class.getSimpleName(), "travel_finished", e);
            Sentry.captureException(e, scope -> scope.setTag("where", "travel_finished"));
        }


    }

    /**
     * Static and with no id check, so every payload is posted as travel_is_paid.
     */
    private static void onTravelPaid(Object[] args) {
        try {
            JSONObject result = ((JSONObject) args[0]).getJSONObject("result");
            EventBus.getDefault().post(new ServerRequest("travel_is_paid", result));
        } catch (JSONException e) {
            e.printStackTrace();
            ErrorLogger.log(TaxiSocketApi.class.getSimpleName(), "travel_is_paid", e);
            Sentry.captureException(e, scope -> scope.setTag("where", "travel_is_paid"));
        }
    }

    private void onTravelOptionsChanged(Object[] args) {

        try {
            JSONObject result = ((JSONObject) args[0]).getJSONObject("result");
            // Unlike onTravelStarted, the ids are read directly from "result", not from a nested
            // "travel_data".
            if (result.getString("_id").equalsIgnoreCase(session.getTravelId()) && result.getString("taxi_id").equalsIgnoreCase(session.getTaxiId())) {
                EventBus.getDefault().post(new ServerRequest("travel_options_changed", result));
            } else {
                EventBus.getDefault().post(new ServerRequest("clear_travel"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ErrorLogger.log(TaxiSocketApi.class.getSimpleName(), "travel_options_changed", e);
            Sentry.captureException(e, scope -> scope.setTag("where", "travel_options_changed"));
        }

    }

    public void register(String event, Emitter.Listener callback) {
        // At most two listeners per event: a third register call for the same event is ignored,
        // although the first two both attach.
        if (socket.listeners(event).size() < 2) {
            socket.on(event, callback);
            if (callbacks != null) {
                // put replaces any earlier entry, so only the most recent callback per event is
                // recorded for unregisterAll.
                callbacks.put(event, callback);
            }
        }
    }

    public void unregisterAll() {
        try {
            if (callbacks != null) {
                // The keys are copied to an array before the loop.
                Object[] events = callbacks.keySet().toArray();

                for (Object event : events) {
                    // instanceof is false for a null value, so missing entries are skipped.
                    if (callbacks.get(String.valueOf(event)) instanceof Emitter.Listener) {
                        try
                        {
                            if(socket != null)
                                socket.off(String.valueOf(event),
                                callbacks.get(String.valueOf(event)));
                        }
                        catch (Throwable ignore){

                        }

                    }
                }
                // These two events have no entry in registerListeners; socket.off is called with
                // only the event name.
                socket.off("taxi_get_offline");
                socket.off("change-status");
            }
        } catch (Exception ignore) {
        }
    }


    public void registerListeners() {
        // Each lambda forwards the raw arguments to its handler; calling this method twice
        // attaches a second copy of each listener, and later calls add nothing because of the
        // limit in register.
        register("support_canceled_travel", args -> onSupportCanceledTravel(args));
        register("travel_started", args -> onTravelStarted(args));
        register("customer_canceled_travel", args -> onCustomerCanceledTravel(args));
        register("travel_finished", args -> onTravelFinished(args));
        register("travel_is_paid", args -> onTravelPaid(args));
        register("travel_options_changed", args -> onTravelOptionsChanged(args));

    }


    public void notifyAppOpen(final RequestCallback callback) {
        // Each outgoing method starts from getBaseParams and adds its own keys.
        JSONObject send = App.getInstance().getBaseParams();
        try {
            // Unlike the other methods, the travel id comes from stored preferences rather than
            // from an argument.
            send.put("travel_id", App.getInstance().getPreferences().getTravelId());
            send.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
            send.put("token", App.getInstance().getPreferences().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The caller's callback is invoked without a null check, so callers must pass one.
        socket.emit("taxi_app_open", send, new RequestCallback() {
            @Override
            public void onFailure() {
                callback.onFailure();
            }

            @Override
            public void call(Object... args) {
                callback.call(args);

            }
        });

    }

    public void notifyTaxiArrived(String travelId, final RequestCallback callback) {
        JSONObject send = App.getInstance().getBaseParams();
        try {
            // The travel id comes from the caller, not from preferences.
            send.put("travel_id", travelId);
            send.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
            send.put("token", App.getInstance().getPreferences().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        socket.emit("taxi_arrived", send, new RequestCallback() {
            @Override
            public void onFailure() {
                callback.onFailure();
            }

            @Override
            public void call(Object... args) {
                callback.call(args);

            }
        });
    }

    public void cancelTravel(String travelId, final RequestCallback callback) {
        JSONObject send = App.getInstance().getBaseParams();
        try {
            send.put("travel_id", travelId);
            send.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
            send.put("token", App.getInstance().getPreferences().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        socket.emit("taxi_cancel_travel", send, new RequestCallback() {
            @Override
            public void onFailure() {
                callback.onFailure();
            }

            @Override
            public void call(Object... args) {
                callback.call(args);

            }
        });
    }

    public void goOffline() {
        JSONObject send = App.getInstance().getBaseParams();
        try {
            send.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
            // Status 0 is sent with the change-status event.
            send.put("status", 0);
            send.put("token", App.getInstance().getPreferences().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both callback methods are empty, so neither the server response nor a failure is
        // reported to any caller.
        socket.emit("change-status", send, new RequestCallback() {
            @Override
            public void onFailure() {

            }

            @Override
            public void call(Object... args) {

            }
        });
    }

    public void confirmTravel(String travelId, final RequestCallback callback) {
        JSONObject send = App.getInstance().getBaseParams();
        try {
            send.put("travel_id", travelId);
            send.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
            send.put("token", App.getInstance().getPreferences().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        socket.emit("taxi_confirm_travel", send, new RequestCallback() {
            @Override
            public void onFailure() {
                callback.onFailure();
            }

            @Override
            public void call(Object... args) {
                callback.call(args);

            }
        });
    }

    public void finishTravel(String travelId, int rate, final RequestCallback callback) {
        JSONObject send = App.getInstance().getBaseParams();
        try {
            send.put("travel_id", travelId);
            // The rate goes into the payload exactly as given, with no range check.
            send.put("rate", rate);
            send.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
            send.put("token", App.getInstance().getPreferences().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The rate reaches the server through this event; the response is forwarded unchanged.
        socket.emit("taxi_finish_travel", send, new RequestCallback() {
            @Override
            public void onFailure() {
                callback.onFailure();
            }

            @Override
            public void call(Object... args) {
                callback.call(args);

            }
        });
    }

    public void notifyGetOffline() {
        JSONObject send = App.getInstance().getBaseParams();
        try {
            send.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
            send.put("token", App.getInstance().getPreferences().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike goOffline, no status is sent, and the response is ignored.
        socket.emit("taxi_get_offline", send, new RequestCallback() {
            @Override
            public void onFailure() {

            }

            @Override
            public void call(Object... args) {

            }
        });
    }

    public void putOffTravel(String travelId, final RequestCallback callback) {
        JSONObject send = App.getInstance().getBaseParams();
        try {
            send.put("travel_id", travelId);
            send.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
            send.put("token", App.getInstance().getPreferences().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The payload has the same shape as cancelTravel; only the event name differs.
        socket.emit("taxi_put_off_travel", send, new RequestCallback() {
            @Override
            public void onFailure() {
                callback.onFailure();
            }

            @Override
            public void call(Object... args) {
                callback.call(args);

            }
        });
    }

    public void refuseTravel(String travelId, final RequestCallback callback) {
        JSONObject send = App.getInstance().getBaseParams();
        try {
            send.put("travel_id", travelId);
            send.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
            send.put("token", App.getInstance().getPreferences().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A failure is reported through callback.onFailure with no retry.
        socket.emit("taxi_refuse_travel", send, new RequestCallback() {
            @Override
            public void onFailure() {
                callback.onFailure();
            }

            @Override
            public void call(Object... args) {
                callback.call(args);

            }
        });
    }

    public void selectTravel(String travelId, final RequestCallback callback) {
        JSONObject send = App.getInstance().getBaseParams();
        try {
            send.put("travel_id", travelId);
            send.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
            send.put("token", App.getInstance().getPreferences().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The caller decides what a reply means; the arguments are passed through untouched.
        socket.emit("taxi_select_travel", send, new RequestCallback() {
            @Override
            public void onFailure() {
                callback.onFailure();
            }

            @Override
            public void call(Object... args) {
                callback.call(args);

            }
        });
    }

    public void startTravel(String travelId, final RequestCallback callback) {
        JSONObject send = App.getInstance().getBaseParams();
        try {
            send.put("travel_id", travelId);
            send.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
            send.put("token", App.getInstance().getPreferences().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The same payload is sent as in the other travel actions, so any id change in one method
        // needs the same change in the others.
        socket.emit("taxi_start_travel", send, new RequestCallback() {
            @Override
            public void onFailure() {
                callback.onFailure();
            }

            @Override
            public void call(Object... args) {
                callback.call(args);

            }
        });
    }


}
