/*
 * Wraps the NotificationChannel constructor; a channel takes effect only once it is registered
 * with the NotificationManager.
 */
package ir.lorrilix.driver.utils;

import android.app.NotificationChannel;

/**
 * Builds notification channels (Android 8 and later).
 */
public abstract class NotificationChannels {
    public static NotificationChannel create(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
