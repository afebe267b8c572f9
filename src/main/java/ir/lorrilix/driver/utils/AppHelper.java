package ir.lorrilix.driver.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ir.lorrilix.driver.application.App;

/**
 * Connectivity checks: whether the device has a connected network, and whether the socket to the
 * server is up.
 */
public class AppHelper {
    private final Context context;

    public AppHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean socketConnected() {
        return App.getInstance().getStorage().isConnected();
    }
}
