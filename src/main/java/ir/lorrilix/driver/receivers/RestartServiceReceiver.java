package ir.lorrilix.driver.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import ir.lorrilix.driver.Map.BackgroundLocationService;
import ir.lorrilix.driver.application.App;

/**
 * This is the RestartServiceReceiver  class
 */
public class RestartServiceReceiver extends BroadcastReceiver {

    /**
     * Start location service if enabled, stop it otherwise
     * <p>
     * @param context the context for the background location service
     */
    public void startLocationServiceIfEnabled(Context context) {
        // Same rule as the boot receiver: status 1 starts the foreground service and any other
        // value stops it. Exceptions are dropped.
        try {
            if (App.getInstance()
                    .getPreferences()
                    .getIsOnline() == 1)
                ContextCompat.startForegroundService(context,
                        new Intent(context,
                                BackgroundLocationService.class));
            else
                context.stopService(new Intent(context,
                        BackgroundLocationService.class));
        } catch (Exception e) {
        }
    }

    /**
     * This is the onReceive method for  receiving action
     *
     * @param context Context
     * @param intent  Intent
     */
    @Override
    public void onReceive(Context context,
                          Intent intent) {
        // Unlike the boot receiver, this acts even while the app is active.
        startLocationServiceIfEnabled(context);
    }
}
