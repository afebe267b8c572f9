package activity;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import base.BaseActivity;

import network.AppStorage;

import ir.lorrilix.driver.application.App;

/**
 * Base of the login and map activities: the socket, the location permissions and the disclosure
 * shown before they are asked for.
 */
public abstract class ActivityCallbacks extends BaseActivity {
    public static final int PERMISSIONS_REQUEST = 1001;
    protected AppStorage socket = App.getInstance().getStorage();
    public String[] permissions = {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};

    public boolean isSocketReady(AppStorage socket) {
        return socket != null && socket.isConnected();
    }

    public void reconnect() {
        socket.connect();
    }

    /**
     * Goes on after the disclosure was accepted: asks for the permissions that are missing.
     */
    public void proceed() {
        if (!hasPermissions(permissions))
            ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_REQUEST);
    }

    public boolean canCommit() {
        return !isFinishing() && !isDestroyed() && !getSupportFragmentManager().isStateSaved();
    }

    /**
     * The prominent disclosure shown before location permissions are asked for. Subclasses show
     * it; here there is nothing to show.
     */
    public void showAnnouncement() {
    }

    /**
     * Hooks of the map fragments: the map asks its host to reset, the map's view is ready, the
     * map is gone. Hosts that care override them.
     */
    public void reset() {
    }

    public void notifyReady() {
    }

    public void handleMapDestroyed() {
    }

    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }

    /**
     * Shows the disclosure first when a permission is missing; its accept button proceeds.
     */
    public void requestLocationPermission() {
        if (hasPermissions(permissions))
            return;
        showAnnouncement();
    }
}
