package ir.lorrilix.driver.application;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import api.ApiService;

import app.di.AppComponent;
import app.di.DaggerAppComponent;

import ir.lorrilix.driver.R;

import network.AppStorage;

import preferences.AppPreferences;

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
    public static String socketUrl;
    /**
     * Extra header sent with every request, from the settings; none while the name is empty.
     */
    public static String apiHeaderName = "";
    public static String apiHeaderValue = "";

    public AppComponent appComponent;
    private AppPreferences preferences;
    private AppStorage storage;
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
        socketUrl = BASE_URL;
        apiHeaderName = getString(R.string.api_header_name);
        apiHeaderValue = getString(R.string.api_header_value);
        storage = new AppStorage(socketUrl);
        appComponent = DaggerAppComponent.create(this);
    }

    public AppPreferences getPreferences() {
        return preferences;
    }

    /**
     * The REST service on baseUrl, and the one on secondaryBaseUrl.
     */
    public ApiService getLocalStore() {
        return appComponent.getApiService();
    }

    public ApiService getRemoteStore() {
        return appComponent.getDriverApi();
    }

    /**
     * The socket connection to the server.
     */
    public AppStorage getStorage() {
        return storage;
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

    /**
     * Whether the app can reach its server: the device has a connected network.
     */
    public class State {
        public boolean isReady() {
            ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }
}
