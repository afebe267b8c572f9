package ir.lorrilix.driver.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.resources.BoolIds;

/**
 * Tells the driver about a travel event from a context that cannot show a dialog (the location
 * service): a notification with the title and message.
 */
public class DialogHelper {
    static final String CHANNEL = "ir.lorrilix.netro.driver.notification.public.ANDROIDD";
    static final int NOTIFICATION_ID = 1;
    private final Context context;

    public DialogHelper(Context context) {
        this.context = context;
    }

    /**
     * alert: with sound and heads-up; openApp: a tap opens the app. Each notice replaces the last.
     */
    public void show(String title, String message, boolean alert, boolean openApp) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(NotificationChannels.create(CHANNEL, "Public Notification", NotificationManager.IMPORTANCE_HIGH));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL).setSmallIcon(BoolIds.boolFirst)
                .setContentTitle(title).setContentText(message).setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true).setPriority(alert ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT);
        if (alert)
            builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (openApp && launch != null)
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, launch, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * offline true (the driver went offline): the last travel notice no longer applies and is
     * removed.
     */
    public void setOffline(boolean offline) {
        if (offline)
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }
}
