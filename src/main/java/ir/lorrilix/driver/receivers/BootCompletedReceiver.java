package ir.lorrilix.driver.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import ir.lorrilix.driver.Map.BackgroundLocationService;
import ir.lorrilix.driver.application.App;

/**
 * This is the BootCompletedReceiver class
 *
 */
public class BootCompletedReceiver extends BroadcastReceiver {

    /**
     * This is the method for starting or stopping the location service
     *
     * @param context Context
     */
    public void startLocationServiceIfEnabled(Context context) {
        // A status of 1 starts the service in the foreground. Any other value stops it.
        try {
            // Any exception is swallowed so a failed start or stop never crashes the broadcast.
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
     * This is the onReceive method for  receiving
     *
     * @param context Context
     * @param intent  Intent
     */
    @Override
    public void onReceive(Context context,
                          Intent intent) {

        // Start or stop the location service unless the app is active
        if (!App.isActive())
            startLocationServiceIfEnabled(context);
    }
}
