package interfaces;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.json.JSONObject;

/**
 * App-wide travel state shared by the drawer and its travel screens.
 */
public class AppStateManager {
    private static final AppStateManager instance = new AppStateManager();

    private ScreenListener screenListener;
    private OnFinishRequestListener finishRequestListener;
    private ServiceListener serviceListener;

    public static AppStateManager getInstance() {
        return instance;
    }

    public void setListener(ScreenListener listener) {
        screenListener = listener;
    }

    public void setFinishRequestListener(OnFinishRequestListener listener) {
        finishRequestListener = listener;
    }

    /**
     * The screen in front that follows the location service (null: none).
     */
    public void setServiceListener(ServiceListener listener) {
        serviceListener = listener;
    }

    /**
     * The server's answer to a location update: "ok", "offline" or "blocked".
     */
    public void handleLocationAck(String status) {
        onMain(() -> serviceListener.onLocationAck(status));
    }

    /**
     * A travel-state poll answered: withoutId is true for the poll without a stored travel.
     */
    public void onTravelStateChecked(boolean withoutId, JsonObject travel) {
        onMain(() -> serviceListener.onTravelStateChecked(withoutId, travel));
    }

    /**
     * A location fix of the service; timerCounter is 1 once the server has acknowledged one.
     */
    public void onLocationChanged(double latitude, double longitude, int timerCounter) {
        onMain(() -> serviceListener.onLocationChanged(latitude, longitude, timerCounter));
    }

    public void onLocationSettingChanged(boolean enabled) {
        onMain(() -> serviceListener.onLocationSettingChanged(enabled));
    }

    private void onMain(Runnable call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (serviceListener != null)
                call.run();
        });
    }

    /**
     * What the location service reports to the screen in front (each is called on the main
     * thread).
     */
    public interface ServiceListener {
        default void onLocationAck(String status) {
        }

        default void onTravelStateChecked(boolean withoutId, JsonObject travel) {
        }

        default void onLocationChanged(double latitude, double longitude, int timerCounter) {
        }

        default void onLocationSettingChanged(boolean enabled) {
        }
    }

    /**
     * Called when a travel detail screen closes: the screen below redraws its title.
     */
    public void clearTravelState() {
        if (screenListener != null)
            screenListener.onRefresh();
    }

    /**
     * A screen that redraws its title and toolbar when a travel screen above it closes.
     */
    public interface ScreenListener {
        void onRefresh();
    }

    public interface OnFinishRequestListener {
        void onFinishRequest();
    }

    /**
     * A travel screen that receives socket messages about its travel.
     */
    public interface StateListener {
        void onMessage(String event, JSONObject args);
    }

    /**
     * A travel screen with a map that follows the driver's location.
     */
    public interface MapStateListener {
        void onLocationChanged(Location location);
    }
}
