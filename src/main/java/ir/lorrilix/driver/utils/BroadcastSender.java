package ir.lorrilix.driver.utils;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ir.lorrilix.driver.application.App;

/**
 * Action strings must match the receivers' filters exactly, and the broadcasts stay within this
 * process. The driver on and off methods also call App.onDriverStatusChanged after sending.
 */
public abstract class BroadcastSender {
    public static void sendNewTravelBroadcast(){
        LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(new Intent("newtravel"));
    }

    public static void sendDriverOffBroadcast(){
        LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(new Intent("driveroff"));
        App.onDriverStatusChanged();
    }

    public static void sendDriverOnBroadcast(){
        LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(new Intent("driveron"));
        App.onDriverStatusChanged();
    }

    public static void sendStopAlarmBroadcast(){
        LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(new Intent("stopalarm"));
    }

    /**
     * Opens the app from the background for a new travel: the location service posts the
     * full-screen new-travel notification and starts the main screen.
     */
    public static void launchApp(){
        sendNewTravelBroadcast();
    }
}
