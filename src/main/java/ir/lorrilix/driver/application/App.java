package ir.lorrilix.driver.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import api.ApiService;

import app.di.AppComponent;
import app.di.DaggerAppComponent;

import ir.lorrilix.driver.R;
import ir.lorrilix.driver.utils.AppHelper;
import ir.lorrilix.driver.receivers.RestartServiceReceiver;
import ir.lorrilix.driver.utils.CompositeDisposable;

import network.AppStorage;

import preferences.AppPreferences;

import org.json.JSONObject;

/**
 * The application: one instance, the app-wide component and the session store.
 */
public class App extends Application {
    private static App instance;
    public static Handler mainHandler;

    /**
     * Server addresses, from the settings (res/values/settings.xml), or from the system property
     * "driver.server" where it is set. baseUrl ends with "/", BASE_URL does not.
     */
    public static String baseUrl;
    public static String secondaryBaseUrl;
    public static String BASE_URL;
    /**
     * Extra header sent with every request, from the settings; none while the name is empty.
     */
    public static String apiHeaderName = "";
    public static String apiHeaderValue = "";

    /**
     * The driver's subscription as the server last reported it (a purchase or a trip invoice).
     */
    public static ir.lorrilix.driver.models.SubscriptionModel currentSubscription;

    /**
     * Kept by the location service: the last fix, and whether it runs. isAppInForeground is true
     * while an activity of the app is resumed; isTravelScreenActive while a travel screen is open
     * (the service then keeps a finished travel); soundChanged asks the service to reload the
     * alarm sound.
     */
    public static double latitude;
    public static double longitude;
    public static boolean serviceRunning;
    public static boolean isAppInForeground;
    public static boolean isTravelScreenActive;
    public static boolean soundChanged;

    /**
     * Rows per page of the paged lists.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Whether calls to customers go through the server as masked calls (get_app_option
     * secure_call).
     */
    public static boolean secureCallEnabled;
    /**
     * The map provider named by the server's app options ("google", else Mapbox); null until they
     * are loaded, and no main map is made before. taxiHeatMap: the options turn the demand heat map on.
     */
    public static String mapProvider;
    public static boolean taxiHeatMap;
    /**
     * Set once a map host has had a map event; it stays set.
     */
    public static boolean mapEventReceived;
    /**
     * Whether a message came that the driver has not seen in the message box yet.
     */
    public static boolean newTaxiMessage;
    /**
     * Whether the app options turn on navigation (the income rows then show its share).
     */
    public static boolean navigationEnabled;
    /**
     * App options of the server (get_app_option appoption): rating after a travel, the message
     * box, cancellation reasons, the overload option, scheduled travels (reservation: the status
     * panel shows their count and button).
     */
    public static boolean taxiRateTravel;
    public static boolean notificationInbox;
    public static boolean taxiCancellationReason;
    public static boolean overLoadEnabled;
    public static boolean reservation;
    /**
     * The driver's account state from the status call (taxi_app_open): pendingMessage is "",
     * "subscription" or "contract" (never null), with the subscription and the contract it names.
     * isAlternateIcon: the status panel shows the alternate app icon.
     */
    public static String pendingMessage = "";
    public static ir.lorrilix.driver.models.SubscriptionModel subscription;
    public static ir.lorrilix.driver.models.ContractModel contract;
    public static boolean isAlternateIcon;
    /**
     * The driver's plan from the status call: "commission" or "subscription" (the invoice then
     * shows no commission); never null.
     */
    public static String planType = "commission";
    private final RideData rideData = new RideData();

    /**
     * Data of the active ride kept for its screens: the server's cancel reasons (null until loaded)
     * and the fare of the ride just finished (the rating screen shows it).
     */
    public RideData getRideData() {
        return rideData;
    }

    public static class RideData {
        private java.util.ArrayList reasons;
        private int amount;

        public java.util.ArrayList getReasons() {
            return reasons;
        }

        public void setReasons(java.util.ArrayList reasons) {
            this.reasons = reasons;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }
    /**
     * "List changed" signals of the scheduled, accepted and offline-request lists; a posted value
     * makes the open list reload from its first page.
     */
    private final androidx.lifecycle.MutableLiveData<String> reloadEvent = new androidx.lifecycle.MutableLiveData<>();
    private final androidx.lifecycle.MutableLiveData<String> travelsChanged = new androidx.lifecycle.MutableLiveData<>();
    private final androidx.lifecycle.MutableLiveData<String> requestListUpdates = new androidx.lifecycle.MutableLiveData<>();

    public androidx.lifecycle.MutableLiveData<String> getReloadEvent() {
        return reloadEvent;
    }

    public androidx.lifecycle.MutableLiveData<String> getTravelsChanged() {
        return travelsChanged;
    }

    public androidx.lifecycle.MutableLiveData<String> getRequestListUpdates() {
        return requestListUpdates;
    }

    public static com.squareup.picasso.Picasso getPicasso() {
        return instance.appComponent.getPicasso();
    }

    public AppComponent appComponent;
    private AppPreferences preferences;
    private AppStorage storage;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private int createdActivities;
    private final State state = new State();

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static App get(Context context) {
        return (App) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        preferences = new AppPreferences(this);
        baseUrl = System.getProperty("driver.server", getString(R.string.server_url));
        if (!baseUrl.endsWith("/"))
            baseUrl = baseUrl + "/";
        secondaryBaseUrl = baseUrl;
        BASE_URL = baseUrl.substring(0, baseUrl.length() - 1);
        apiHeaderName = getString(R.string.api_header_name);
        apiHeaderValue = getString(R.string.api_header_value);
        storage = new AppStorage(BASE_URL);
        appComponent = DaggerAppComponent.create(this);
        isAppInForeground = false;
        registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    public AppPreferences getPreferences() {
        return preferences;
    }

    /**
     * The REST service on baseUrl, and the one on secondaryBaseUrl.
     */
    public ApiService getApiService() {
        return appComponent.getApiService();
    }

    public ApiService getSecondaryApiService() {
        return appComponent.getDriverApi();
    }

    /**
     * The socket connection to the server.
     */
    public AppStorage getStorage() {
        return storage;
    }

    /**
     * A message in a dialog with one button, on the given screen; nothing when it is gone.
     */
    public void showAlert(String message, android.app.Activity activity) {
        if (activity == null || activity.isFinishing())
            return;
        new androidx.appcompat.app.AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(R.string.ok, null).show();
    }

    /**
     * The one network check of the app.
     */
    public AppHelper getConnectionChecker() {
        return new AppHelper(this);
    }

    /**
     * Requests registered under a key; a new request under a key cancels the one before.
     */
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * Fresh fields common to every socket payload; callers add theirs.
     */
    public JSONObject getBaseParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("platform", "android");
            params.put("app_version", String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).getLongVersionCode()));
            params.put("lang", preferences.getLanguage().substring(0, 2));
        } catch (Exception ignored) {
        }
        return params;
    }

    public static void setLatitude(double value) {
        latitude = value;
    }

    public static void setLongitude(double value) {
        longitude = value;
    }

    public static void setServiceRunning(boolean running) {
        serviceRunning = running;
    }

    /**
     * Whether an activity of the app exists (the app is open, in front or behind).
     */
    public static boolean isActive() {
        return instance != null && instance.createdActivities > 0;
    }

    /**
     * A map screen was paused: the app is not in front until an activity resumes.
     * afterActivityPaused: nothing more is kept after the pause.
     */
    public static void onActivityPaused() {
        isAppInForeground = false;
    }

    public static void afterActivityPaused() {
    }

    /**
     * The stored online flag changed: the location service is started (online) or stopped
     * (offline), by the same rule as after a restart request.
     */
    public static void onDriverStatusChanged() {
        new RestartServiceReceiver().startLocationServiceIfEnabled(instance);
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            createdActivities++;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            isAppInForeground = true;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            isAppInForeground = false;
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            createdActivities--;
        }
    }

    public State getState() {
        return state;
    }

    /**
     * Called once a login has been stored: the socket connects for the driver.
     */
    public void onLoggedIn() {
        storage.connect();
    }

    public void showMessage(String message, Context context) {
        Toast.makeText(context != null ? context : this, message, Toast.LENGTH_SHORT).show();
    }

    public class State {
        /**
         * Whether a screen of the app is in front (started and resumed).
         */
        public boolean isStarted() {
            return isAppInForeground;
        }

        /**
         * Whether the app can reach its server: the device has a connected network.
         */
        public boolean isReady() {
            return getConnectionChecker().isConnected();
        }
    }
}
