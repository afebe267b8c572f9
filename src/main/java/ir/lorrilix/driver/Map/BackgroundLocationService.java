/*
 * Keeps a driver's position flowing to the server while they are online. A foreground service asks
 * the fused location client for high-accuracy positions every 6000 ms, emits each one on the
 * socket as "taxi_update_location", and keeps sampled points that are reported through
 * sendOnlineTime. Each position also polls the trip status, and an offer for this taxi starts a
 * repeating alert and raises the app. Socket listeners registered in onCreate handle trip
 * cancellation and completion, while command and connectivity broadcasts start or stop updates.
 * AppPreferences holds the shared state: online flag, taxi and travel ids, last shown trip event
 * and point counter.
 */
package ir.lorrilix.driver.Map;

import interfaces.AppStateManager;

import callbacks.ResponseCallback;

import app.map.travel.DaggerComponent;
import app.map.travel.ServiceHolder;
import app.map.travel.TravelPresenter;

import network.AppStorage;
import callbacks.RequestCallback;

import gps.LocationClientFactory;
import gps.LocationResultCallback;

import ui.overlay.FloatingBubble;

import preferences.AppPreferences;

import io.socket.emitter.Emitter;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.gson.JsonObject;

import io.sentry.Sentry;

import ir.lorrilix.driver.activities.MainActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.NewTravelRes;
import ir.lorrilix.driver.services.LocationWorker.LocationWorker;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.IntervalCountdown;
import ir.lorrilix.driver.utils.BroadcastSender;
import ir.lorrilix.driver.utils.GsonHelper;
import ir.lorrilix.driver.utils.LocaleHelper;
import ir.lorrilix.driver.utils.NotificationChannels;
import ir.lorrilix.driver.utils.ErrorLogger;
import ir.lorrilix.driver.utils.DialogHelper;

import app.resources.BoolIds;
import app.resources.IntegerIds;
import app.resources.StringRes;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as both a started service (onStartCommand) and a bound one (onBind). One instance owns the
 * socket listeners, both receivers, the sound pool and the location callback, and onDestroy
 * unregisters or releases each of them.
 */
public class BackgroundLocationService extends Service {

    /**
     * Maps each socket event name to the listener registered for it, so unregisterEventListeners
     * can hand the same instance to off; registering one event name twice keeps only the later
     * listener here.
     */
    HashMap listeners = new HashMap();
    /**
     * Holds -1 until the first play; every stop call in this class checks for -1 first.
     */
    int streamId;
    /**
     * Not assigned anywhere in this class, so its value comes from outside; the location callback
     * uses it on every position to poll the trip.
     */
    TravelPresenter travelService;
    IBinder binder = new LocalBinder();
    ConnectivityReceiver connectivityReceiver;
    CommandReceiver commandReceiver;
    /**
     * Last trip state read by the status poll; that poll's background branch reads it to decide
     * whether to clear the stored trip.
     */
    String travelState = null;
    IntentFilter connectivityFilter;
    IntentFilter commandFilter;
    int soundId;
    /**
     * Built near the end of onCreate; requestLocationUpdates and restartLocationUpdates do nothing
     * while it is null.
     */
    private LocationRequest locationRequest;
    /**
     * Created once by createLocationCallback; the same instance goes to requestUpdates and
     * removeUpdates, so a removal matches the earlier request.
     */
    private LocationResultCallback locationCallback;
    private boolean started;
    private FusedLocationProviderClient locationClient;
    /**
     * Holds the Play Services availability result taken in onCreate, not the device's GPS setting.
     */
    private Boolean gpsEnabled = false;
    private SoundPool soundPool;
    /**
     * Starts at 0 and becomes 1 after the first acknowledged location emit; each position passes
     * it to onLocationChanged, and nothing in this class sets it back to 0.
     */
    private int timerCounter = 0;
    /**
     * Non-null while an alert countdown runs; startCountdown creates one only when this is null,
     * and stopAlert and onDestroy cancel it.
     */
    IntervalCountdown countdownTimer;
    private MediaPlayer mediaPlayer;
    FloatingBubble floatingBubble;
    App app;
    DialogHelper dialogNotifier;
    private AppStorage socket;
    NotificationManager notificationManager;
    AppPreferences preferences;

    /**
     * -1 marks that no sound stream has been played yet.
     */
    public BackgroundLocationService() {
        streamId = -1;
    }

    /**
     * Builds the single callback that handles every location update. A usable position (non-zero
     * latitude, known taxi id, driver online) is emitted and fed into the point counter; otherwise
     * updates are removed when the driver is offline or the connection is down. Every non-null
     * position then updates App's coordinates, polls the trip with fetchTravelUpdate when a travel
     * id is stored or fetchNewTravel when it is null, and finally goes to AppStateManager.
     */
    private void createLocationCallback() {
        this.locationCallback = new LocationResultCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // getLastLocation gives the newest position of the batch; a null result skips
                // everything, including the trip poll.
                Location location = locationResult.getLastLocation();
                if (location != null) {
                    // A latitude of exactly 0.0 is treated as no position, so it is neither
                    // emitted nor counted.
                    if (location.getLatitude() != 0.0d && BackgroundLocationService.this.preferences.getTaxiId() != null
                            && BackgroundLocationService.this.preferences.getIsOnline() == 1) {
                        // Starts from the app's base parameters and adds position, taxi id, online
                        // flag and token; a JSONException only prints, and the partly filled
                        // object is still emitted below.
                        JSONObject request = App.getInstance().getBaseParams();
                        try {
                            request.put("location_lat", location.getLatitude());
                            request.put("location_lan", location.getLongitude());
                            request.put("taxi_id", BackgroundLocationService.this.preferences.getTaxiId());
                            request.put("is_online", BackgroundLocationService.this.preferences.getIsOnline());
                            request.put("token", BackgroundLocationService.this.preferences.getToken());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reconnects first if the socket dropped, because the emit at the end of
                        // this block goes through the same socket.
                        if (!socket.isConnected()) {
                            socket.connect();
                        }
                        try {
                            // Worked example from a counter of 0: points are saved at 0, 60, 120,
                            // 180, 240, 300 and 360; the update at 408 lifts it to 414, the next
                            // one takes the else branch, reaches 420, saves an eighth point and
                            // sends "420", which is 70 updates. A success resets everything; after
                            // a failure each later update sends again with a larger count.
                            if (preferences.getIsOnline() == 1) {
                                // the counter grows by 6 per update; a point is saved at every multiple of 60
                                if (preferences.getLocationCounter() < 414) {
                                    if ((preferences.getLocationCounter() % 60) == 0) {
                                        // Each save adds the point to the '&'-joined lists that
                                        // sendOnlineTime pairs up.
                                        preferences.setSavedLongitude(String.valueOf(location.getLongitude()));
                                        preferences.setSavedLatitude(String.valueOf(location.getLatitude()));
                                    }
                                    preferences.setLocationCounter(preferences.getLocationCounter() + 6);
                                } else {
                                    // past the limit the saved points are sent and cleared once accepted
                                    preferences.setLocationCounter(preferences.getLocationCounter() + 6);
                                    // In this branch the check follows the increment, so 414
                                    // becomes 420 and that point is saved.
                                    if ((preferences.getLocationCounter() % 60) == 0) {
                                        preferences.setSavedLongitude(String.valueOf(location.getLongitude()));
                                        preferences.setSavedLatitude(String.valueOf(location.getLatitude()));
                                    }
                                    // The two saved strings and the counter as text are sent on
                                    // every update while the count stays at 414 or above; if
                                    // travelService is null nothing is sent and the count keeps
                                    // growing.
                                    if (travelService != null)
                                        travelService.sendOnlineTime(preferences.getSavedLongitude(), preferences.getSavedLatitude(), String.valueOf(preferences.getLocationCounter()), new ResponseCallback() {
                                            @Override
                                            public void onSuccess(Object... params) {
                                                // Only a successful report clears the saved points
                                                // and restarts counting at 0; onFailure leaves them
                                                // for the next update.
                                                preferences.setSavedLongitude("");
                                                preferences.setSavedLatitude("");
                                                preferences.setLocationCounter(0);

                                            }

                                            @Override
                                            public void onFailure(String message) {

                                            }
                                        });
                                }
                            }
                        } catch (Exception ignored) {

                        }
                        // The acknowledgement is read as params[0], a Boolean success flag, and
                        // params[1], a String handed to handleLocationAck; an absent or
                        // differently typed value throws inside the try and is dropped.
                        socket.emit("taxi_update_location", request, new RequestCallback() {
                            @Override
                            public void onFailure() {

                            }

                            @Override
                            public void call(Object... params) {
                                try {
                                    if ((Boolean) params[0]) {
                                        timerCounter = 1;
                                        AppStateManager.getInstance().handleLocationAck((String) params[1]);
                                    }

                                } catch (Exception ignored) {

                                }
                            }
                        });
                    } else if (BackgroundLocationService.this.preferences.getIsOnline() == 0 || (!App.getInstance().getConnectionChecker().isConnected())) {
                        // Reached only for an unusable position; updates stop just when the driver
                        // is offline or the connection is down, so a zero-latitude position while
                        // online and connected keeps them running.
                        removeLocationUpdates();
                    }
                    // App's stored coordinates change for every non-null position, whether or not
                    // it was emitted.
                    App.setLatitude(location.getLatitude());
                    App.setLongitude(location.getLongitude());
                    // A non-null travel id, even an empty string, takes the status-polling branch;
                    // only null asks for a new offer.
                    if (BackgroundLocationService.this.preferences.getTravelId() != null) {
                        BackgroundLocationService.this.travelService.fetchTravelUpdate(new ResponseCallback() {
                            @Override
                            public void onSuccess(Object... params) {
                                try {
                                    NewTravelRes newTravel = (NewTravelRes) GsonHelper.fromJson(params[0].toString(), NewTravelRes.class);

                                    // Set before the state checks so the background handling below
                                    // sees the newest value; if parsing throws, the previous state
                                    // stays in place and is used again.
                                    travelState = newTravel.getState();
                                    // A taxi_founded trip for this taxi restarts the alert and
                                    // raises the app, one for another taxi changes nothing, and
                                    // any other state silences a running alert.
                                    if (newTravel.getState().equalsIgnoreCase("taxi_founded")) {

                                        if (newTravel.getTaxiId().equalsIgnoreCase(BackgroundLocationService.this.preferences.getTaxiId())) {
                                            try {
                                                // A timer time of 0 means no countdown, so any
                                                // ringing alert stops instead; startCountdown itself
                                                // ignores the call while a countdown already runs.
                                                if (newTravel.getTaxiTimerTime() != 0) {
                                                    startCountdown(newTravel.getTaxiTimerTime());
                                                } else {
                                                    stopAlert();
                                                }
                                            } catch (Exception ignored) {

                                            }
                                            // The response's id replaces the stored one before the
                                            // tasks are raised.
                                            BackgroundLocationService.this.preferences.setTravelId(newTravel.getId());
                                            bringTaskToFront();
                                        }
                                    } else {

                                        stopAlert();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ErrorLogger.log(BackgroundLocationService.class.getSimpleName(), "checkFinalTravelStateWithId", e);
                                    Sentry.captureException(e, scope -> scope.setTag("where", "checkFinalTravelStateWithId"));
                                }

                                // In the foreground the raw response goes to AppStateManager with
                                // false here and true in the new-offer poll below, telling the
                                // receiver which poll produced it; in the background the service
                                // clears the stored trip itself.
                                if (App.isAppInForeground) {
                                    AppStateManager.getInstance().onTravelStateChecked(false, ((JsonObject) params[0]));
                                } else if (BackgroundLocationService.this.travelState != null) {
                                    if (BackgroundLocationService.this.travelState.equalsIgnoreCase("customer_canceled")) {
                                        BackgroundLocationService.this.preferences.setTravelId(null);
                                        BackgroundLocationService.this.preferences.setTravelData(null);
                                    } else if (travelState.equalsIgnoreCase("support_canceled")) {
                                        BackgroundLocationService.this.preferences.setTravelId(null);
                                        BackgroundLocationService.this.preferences.setTravelData(null);
                                    } else if (travelState.equalsIgnoreCase("finished") && !App.isTravelScreenActive) {
                                        BackgroundLocationService.this.preferences.setTravelId(null);
                                        BackgroundLocationService.this.preferences.setTravelData(null);
                                    } else if (travelState.equalsIgnoreCase("taxi_not_found")) {
                                        BackgroundLocationService.this.preferences.setTravelId(null);
                                        BackgroundLocationService.this.preferences.setTravelData(null);
                                    } else if (travelState.equalsIgnoreCase("finish_commented") && !App.isTravelScreenActive) {
                                        BackgroundLocationService.this.preferences.setTravelId(null);
                                        BackgroundLocationService.this.preferences.setTravelData(null);
                                    } else if (travelState.equalsIgnoreCase("taxi_canceled")) {
                                        BackgroundLocationService.this.preferences.setTravelId(null);
                                        BackgroundLocationService.this.preferences.setTravelData(null);
                                    } else if (travelState.equalsIgnoreCase("put_off_searching")) {
                                        BackgroundLocationService.this.preferences.setTravelId(null);
                                        BackgroundLocationService.this.preferences.setTravelData(null);
                                    }
                                }

                            }

                            // A failed poll changes nothing; the next position polls again.
                            @Override
                            public void onFailure(String message) {

                            }
                        });

                    } else {
                        // Asks for an offered trip when none is stored; the response counts only
                        // while the travel id is still null or empty and the offer names this
                        // taxi.
                        BackgroundLocationService.this.travelService.fetchNewTravel(new ResponseCallback() {
                            @Override
                            public void onSuccess(Object... params) {
                                try {
                                    NewTravelRes newTravel = (NewTravelRes) GsonHelper.fromJson(params[0].toString(), NewTravelRes.class);
                                    // Read again at response time, so a travel id stored after the
                                    // request went out makes this response be ignored.
                                    if (BackgroundLocationService.this.preferences.getTravelId() == null || BackgroundLocationService.this.preferences.getTravelId().equalsIgnoreCase("")) {

                                        if (newTravel.getTaxiId().equalsIgnoreCase(BackgroundLocationService.this.preferences.getTaxiId())) {
                                            if (newTravel.getTaxiTimerTime() != 0) {
                                                startCountdown(newTravel.getTaxiTimerTime());
                                            } else {
                                                stopAlert();
                                            }
                                            // Stored whatever the offer's state, so the next
                                            // position switches to the fetchTravelUpdate branch.
                                            BackgroundLocationService.this.preferences.setTravelId(newTravel.getId());
                                            // A null state leaves the alert as set above and shows
                                            // no dialog.
                                            if (newTravel.getState() != null)
                                                if (newTravel.getState().equalsIgnoreCase("taxi_founded")) {
                                                    BackgroundLocationService.this.dialogNotifier.show(AndroidUtilities.getString(StringRes.newTravelTitle), AndroidUtilities.getString(StringRes.newTravelMessage), true, true);

                                                    bringTaskToFront();
                                                } else {
                                                    stopAlert();
                                                }

                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ErrorLogger.log(BackgroundLocationService.class.getSimpleName(), "checkFinalTravelStateWithOutId", e);
                                    Sentry.captureException(e, scope -> scope.setTag("where", "checkFinalTravelStateWithOutId"));
                                }

                                // Unlike the tracked-trip poll, nothing is cleared here when the
                                // app is in the background.
                                if (App.isAppInForeground) {
                                    AppStateManager.getInstance().onTravelStateChecked(true, ((JsonObject) params[0]));
                                }

                            }

                            @Override
                            public void onFailure(String message) {

                            }
                        });
                    }
                    // Reached for every non-null position, including ones that were not emitted.
                    AppStateManager.getInstance().onLocationChanged(location.getLatitude(), location.getLongitude(), timerCounter);
                }
            }
        };

    }

    private boolean isPlayServicesAvailable() {
        int isPlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        // Any code other than SUCCESS counts as unavailable.
        if (isPlayServicesAvailable == ConnectionResult.SUCCESS) {
            return true;
        }
        return false;
    }

    /**
     * Creates the client when it is null, as it is after onDestroy, then requests updates, which
     * only happens once locationRequest exists.
     */
    private void initLocationClient() {
        if (this.locationClient == null) {
            this.locationClient = LocationClientFactory.getClient(this);
        }

        requestLocationUpdates();
    }

    @Override
    protected void attachBaseContext(Context context) {
        // The stored language is split into its first two characters as the language and
        // everything from index 3 as the country, so "en_US" gives "en" and "US"; a value shorter
        // than three characters makes substring throw.
        super.attachBaseContext(LocaleHelper.wrap(context, new Locale(App.getInstance().getPreferences().getLanguage().substring(0, 2), App.getInstance().getPreferences().getLanguage().substring(3))));
    }

    /**
     * Subscribes on this.socket first and then records the listener, so it must run after onCreate
     * assigns the socket.
     */
    public void registerEventListener(String event, Emitter.Listener eventListener) {

        this.socket.on(event, eventListener);
        if (this.listeners != null) {
            this.listeners.put(event, eventListener);
        }
    }

    /**
     * Calls off for each recorded listener; entries that are not Emitter.Listener are skipped and
     * each off call has its own catch, so one failure does not stop the rest. The map itself is
     * not cleared.
     */
    public void unregisterEventListeners() {
        try {
            if (this.listeners != null) {
                for (Object next : this.listeners.keySet().toArray()) {
                    if ((this.listeners.get(String.valueOf(next)) instanceof Emitter.Listener)) {
                        try {
                            if (this.socket != null) {
                                this.socket.off(String.valueOf(next), (Emitter.Listener) this.listeners.get(String.valueOf(next)));
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Attributes are fixed when a pool is built, so a ringtone-mode change needs a new pool.
     */
    public void initSoundPool() {
        if (this.soundPool == null) {
            if (this.streamId != -1) {
                this.soundPool.stop(this.streamId);
            }
            // Ringtone mode plays through the ringtone usage, otherwise through the alarm usage;
            // with one stream at most, a new play takes over from the previous one. SoundPool
            // loads asynchronously, so a play right after load may stay silent.
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(this.preferences.isRingtoneMode() ? AudioAttributes.USAGE_NOTIFICATION_RINGTONE : AudioAttributes.USAGE_ALARM).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(1);
            this.soundPool = builder.setAudioAttributes(attributes).build();
            this.soundId = this.soundPool.load(this, IntegerIds.integerFirst, 1);
        } else if (soundPool != null) {
            try {
                if (this.streamId != -1) {
                    this.soundPool.stop(this.streamId);
                }
                // Releasing the old pool also frees its loaded sound, so soundId is reloaded and
                // refers only to the new pool.
                this.soundPool.release();
                AudioAttributes attributes = new AudioAttributes.Builder().setUsage(this.preferences.isRingtoneMode() ? AudioAttributes.USAGE_NOTIFICATION_RINGTONE : AudioAttributes.USAGE_ALARM).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
                SoundPool.Builder poolBuilder = new SoundPool.Builder();
                poolBuilder.setMaxStreams(1);
                this.soundPool = poolBuilder.setAudioAttributes(attributes).build();
                this.soundId = this.soundPool.load(this, IntegerIds.integerFirst, 1);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Reads LOCATION_MODE from secure settings; when the setting is not found the OFF default
     * stands and the result is false.
     */
    public boolean isLocationEnabled() {
        int locationMode = Settings.Secure.LOCATION_MODE_OFF;
        try {
            locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    /**
     * true posts the persistent notification with id 2 and shows the floating bubble; false hides
     * the bubble and removes the foreground notification. Any exception is swallowed.
     */
    public void setForegroundMode(boolean foreground) {
        try {
            if (foreground) {
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                this.notificationManager = manager;
                // Channels exist only from API 26; creating a channel with an existing id only
                // updates its name, so repeating this on every start adds no second channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    manager.createNotificationChannel(NotificationChannels.create("ir.lorrilix.netro.driver.notification.public.ANDROID", "Public Notification", NotificationManager.IMPORTANCE_HIGH));
                }
                Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), BoolIds.boolFirst);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "ir.lorrilix.netro.driver.notification.public.ANDROID").setSmallIcon(BoolIds.boolFirst).setLargeIcon(largeIcon)
                        .setContentTitle(AndroidUtilities.getShowingAppName())
                        .setOnlyAlertOnce(true)
                        .setContentText(AndroidUtilities.getString(StringRes.serviceRunningText))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(AndroidUtilities.getString(StringRes.serviceRunningText)))
                        .setPriority(NotificationCompat.PRIORITY_MAX);
                Intent intent = new Intent(this, MainActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Id 2 serves as both the pending-intent request code and the notification id, and
                // onDestroy cancels notification 2. From Android 12 a pending intent must state
                // its mutability, here FLAG_MUTABLE.
                builder.setContentIntent(PendingIntent.getActivity(this, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
                startForeground(2, builder.build());
                setBubbleVisible(true);
            } else {
                setBubbleVisible(false);
                stopForeground(true);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Registers the callback only when the driver is online, the connection checker reports
     * connected, a location permission is granted and locationRequest exists; earlier updates are
     * removed first so one registration replaces the last.
     */
    public void requestLocationUpdates() {
        try {
            if ((this.preferences.getIsOnline() == 1) && App.getInstance().getConnectionChecker().isConnected()) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    if (this.locationRequest != null) {
                        removeLocationUpdates();
                        LocationClientFactory.requestUpdates(this, this.locationClient, this.locationRequest, this.locationCallback);
                    }
                }
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Rebuilds the pool when App.soundChanged is set, so a changed ringtone mode takes effect on
     * the next tick; the previous stream stops before a new play at full volume, priority 1, no
     * loop and normal rate.
     */
    void playAlertSound() {
        if (App.soundChanged) {
            initSoundPool();
            App.soundChanged = false;
        }
        if (this.streamId != -1) {
            this.soundPool.stop(this.streamId);
        }
        this.streamId = this.soundPool.play(this.soundId, 1.0f, 1.0f, 1, 0, 1.0f);
    }

    /**
     * The bubble is created once and reused; hiding removes it and drops the reference, so the
     * next show builds a new one.
     */
    void setBubbleVisible(boolean visible) {
        if (visible) {
            if (this.floatingBubble == null) {
                this.floatingBubble = new FloatingBubble(this);
            }
        } else if (this.floatingBubble != null) {
            try {
                this.floatingBubble.removeBubble();
                this.floatingBubble = null;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Raises every task of the app, with its home screen. launchApp is the fallback when no task
     * exists.
     */
    public void bringTaskToFront() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTasks;
        if (activityManager != null) {
            appTasks = activityManager.getAppTasks();
        } else {
            appTasks = null;
        }
        if (appTasks != null && appTasks.size() != 0) {
            for (int i = 0; i < appTasks.size(); i++) {
                // Tasks move to the front in list order, so the last task in the list ends on top.
                activityManager.moveTaskToFront(appTasks.get(i).getTaskInfo().id, ActivityManager.MOVE_TASK_WITH_HOME);
            }
        } else {
            BroadcastSender.launchApp();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same LocalBinder instance.
        return this.binder;
    }

    @Override
    public void onCreate() {
        // Sets up foreground mode, injection, location client and callback, sound pool, both
        // receivers, preferences, dialog helper and the socket with its four listeners, and only
        // then builds the location request and asks for updates. Since updates are requested only
        // after that, no position arrives before the listeners and receivers exist.
        super.onCreate();
        // Reads the online flag through App's preferences, because this.preferences is assigned
        // further down.
        if (App.getInstance().getPreferences().getIsOnline() == 1) {
            setForegroundMode(true);
        } else {
            setForegroundMode(false);
        }
        DaggerComponent.builder().setServiceHolder(new ServiceHolder(this)).setModule(App.get(this).appComponent).build().injectService(this);
        this.locationClient = LocationClientFactory.getClient(this);
        createLocationCallback();
        try {
            System.gc();
        } catch (Exception ignored) {
        }
        initSoundPool();

        // The two system actions reach connectivityReceiver through the context registration
        // below; the four command actions arrive only through LocalBroadcastManager, so they must
        // be sent with it from inside the app.
        this.connectivityFilter = new IntentFilter();
        this.connectivityFilter.addAction("android.location.PROVIDERS_CHANGED");
        this.connectivityFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.connectivityFilter.addCategory("android.intent.category.DEFAULT");
        this.commandFilter = new IntentFilter();
        this.commandFilter.addAction("driveron");
        this.commandFilter.addAction("driveroff");
        this.commandFilter.addAction("newtravel");
        this.commandFilter.addAction("stopalarm");
        this.commandFilter.addCategory("android.intent.category.DEFAULT");
        this.connectivityReceiver = new ConnectivityReceiver();
        this.commandReceiver = new CommandReceiver();
        try {
            LocalBroadcastManager.getInstance(App.getInstance()).unregisterReceiver(this.commandReceiver);
        } catch (Exception ignored) {

        }
        try {
            LocalBroadcastManager.getInstance(App.getInstance()).registerReceiver(this.commandReceiver, this.commandFilter);
        } catch (Exception ignored) {
        }
        try {
            unregisterReceiver(this.connectivityReceiver);
        } catch (Exception ignored) {
        }
        try {
            registerReceiver(this.connectivityReceiver, this.connectivityFilter);
        } catch (Exception ignored) {
        }
        this.preferences = new AppPreferences(getApplicationContext());
        this.dialogNotifier = new DialogHelper(getApplicationContext());
        this.app = (App) App.getContext();
        // The socket comes from the App instance and is shared with the rest of the app; it is
        // connected here and again by the location callback whenever it finds it disconnected.
        this.socket = this.app.getStorage();
        this.socket.connect();
        // Clears the stored trip for any incoming id, but stops the alarm and shows the canceled
        // dialog only when the id matches. The key travelId + "_support_canceled_travel", e.g.
        // "T7_support_canceled_travel" for trip T7, goes into lastTravelEvent, so a repeated event
        // for the same trip shows the dialog once.
        registerEventListener("support_canceled_travel", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (args[0].toString().equalsIgnoreCase(BackgroundLocationService.this.preferences.getTravelId())) {
                    BroadcastSender.sendStopAlarmBroadcast();
                    if (BackgroundLocationService.this.preferences.getLastTravelEvent() != null) {
                        if (!BackgroundLocationService.this.preferences.getLastTravelEvent().equalsIgnoreCase(BackgroundLocationService.this.preferences.getTravelId() + "_support_canceled_travel")) {
                            BackgroundLocationService.this.preferences.setLastTravelEvent(BackgroundLocationService.this.preferences.getTravelId() + "_support_canceled_travel");

                            BackgroundLocationService.this.dialogNotifier.show(AndroidUtilities.getString(StringRes.travelCanceledTitle), AndroidUtilities.getString(StringRes.supportCanceledMessage), true, true);
                        }
                    } else {
                        BackgroundLocationService.this.preferences.setLastTravelEvent(BackgroundLocationService.this.preferences.getTravelId() + "_support_canceled_travel");

                        BackgroundLocationService.this.dialogNotifier.show(AndroidUtilities.getString(StringRes.travelCanceledTitle), AndroidUtilities.getString(StringRes.supportCanceledMessage), true, true);
                    }
                }
                BackgroundLocationService.this.preferences.setTravelId(null);
                BackgroundLocationService.this.preferences.setTravelData(null);

            }
        });
        // Every parsed offer restarts or stops the alert from its timer time, even one naming
        // another taxi. It is claimed only when no trip is stored, after isOnTravel being false
        // has cleared any stored id, and its taxi id matches; claiming stores the id, shows the
        // dialog and raises the app's tasks the same way bringTaskToFront does.
        registerEventListener("new-travel", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    NewTravelRes newTravelRes = (NewTravelRes) GsonHelper.fromJson(args[0].toString(), NewTravelRes.class);
                    if (newTravelRes.getTaxiTimerTime() != 0) {
                        startCountdown(newTravelRes.getTaxiTimerTime());
                    } else {
                        stopAlert();
                    }
                    if (!BackgroundLocationService.this.preferences.isOnTravel()) {
                        BackgroundLocationService.this.preferences.setTravelId(null);
                    }
                    if ((BackgroundLocationService.this.preferences.getTravelId() == null || BackgroundLocationService.this.preferences.getTravelId().equalsIgnoreCase("")) && newTravelRes.getTaxiId().equalsIgnoreCase(BackgroundLocationService.this.preferences.getTaxiId())) {
                        BackgroundLocationService.this.preferences.setTravelId(newTravelRes.getId());
                        BackgroundLocationService.this.dialogNotifier.show(AndroidUtilities.getString(StringRes.newTravelTitle), AndroidUtilities.getString(StringRes.newTravelMessage), true, true);

                        ActivityManager activityManager = (ActivityManager) BackgroundLocationService.this.getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.AppTask> appTasks = null;
                        if (activityManager != null) {
                            appTasks = activityManager.getAppTasks();
                        }
                        if (appTasks != null && appTasks.size() != 0) {
                            for (int i = 0; i < appTasks.size(); i++) {
                                activityManager.moveTaskToFront(appTasks.get(i).getTaskInfo().id, ActivityManager.MOVE_TASK_WITH_HOME);
                            }
                        } else {
                            BroadcastSender.launchApp();
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log(BackgroundLocationService.class.getSimpleName(), "new-travel", e);
                    e.printStackTrace();
                    Sentry.captureException(e, scope -> scope.setTag("where", "new-travel"));
                }
            }
        });
        // Shows the finished dialog once per trip with the "_travel_finished" key, like the cancel
        // handlers; the trip is cleared only while the travel screen is not active, whether or not
        // the id matched.
        registerEventListener("travel_finished", new Emitter.Listener() {

            @Override
            public void call(final Object... objs) {
                if (objs[0].toString().equalsIgnoreCase(preferences.getTravelId())) {
                    if (preferences.getLastTravelEvent() != null) {
                        if (!preferences.getLastTravelEvent().equalsIgnoreCase(preferences.getTravelId() + "_travel_finished")) {
                            preferences.setLastTravelEvent(preferences.getTravelId() + "_travel_finished");
                            dialogNotifier.show(AndroidUtilities.getString(StringRes.travelFinishedTitle), AndroidUtilities.getString(StringRes.travelFinishedMessage), true, true);

                        }
                    } else {
                        preferences.setLastTravelEvent(preferences.getTravelId() + "_travel_finished");
                        dialogNotifier.show(AndroidUtilities.getString(StringRes.travelFinishedTitle), AndroidUtilities.getString(StringRes.travelFinishedMessage), true, true);
                    }
                }

                if (!App.isTravelScreenActive) {
                    BackgroundLocationService.this.preferences.setTravelId(null);
                    BackgroundLocationService.this.preferences.setTravelData(null);
                }
            }
        });
        // Same pattern as support_canceled_travel with the "_customer_canceled_travel" key and the
        // customer message; the trip is cleared for any id.
        registerEventListener("customer_canceled_travel", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (args[0].toString().equalsIgnoreCase(BackgroundLocationService.this.preferences.getTravelId())) {
                    BroadcastSender.sendStopAlarmBroadcast();
                    if (BackgroundLocationService.this.preferences.getLastTravelEvent() != null) {
                        if (!BackgroundLocationService.this.preferences.getLastTravelEvent().equalsIgnoreCase(BackgroundLocationService.this.preferences.getTravelId() + "_customer_canceled_travel")) {
                            BackgroundLocationService.this.preferences.setLastTravelEvent(BackgroundLocationService.this.preferences.getTravelId() + "_customer_canceled_travel");

                            BackgroundLocationService.this.dialogNotifier.show(AndroidUtilities.getString(StringRes.travelCanceledTitle), AndroidUtilities.getString(StringRes.customerCanceledMessage), true, true);
                        }
                    } else {
                        BackgroundLocationService.this.preferences.setLastTravelEvent(BackgroundLocationService.this.preferences.getTravelId() + "_customer_canceled_travel");

                        BackgroundLocationService.this.dialogNotifier.show(AndroidUtilities.getString(StringRes.travelCanceledTitle), AndroidUtilities.getString(StringRes.customerCanceledMessage), true, true);
                    }
                }
                BackgroundLocationService.this.preferences.setTravelId(null);
                BackgroundLocationService.this.preferences.setTravelData(null);
            }
        });
        // onDestroy sets this back to false.
        App.setServiceRunning(true);
        this.started = false;
        // Both the interval and the minimum interval are 6000 ms, so positions come about every
        // six seconds and no faster; the counter steps of 6 in the callback match this pace.
        this.locationRequest = new LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 6000L).setMinUpdateIntervalMillis(6000L).build();
        this.gpsEnabled = isPlayServicesAvailable();
        // Runs after locationRequest exists, so this call actually requests updates when the
        // driver is online and connected.
        initLocationClient();

    }

    @Override
    public void onDestroy() {
        // Tears down socket listeners and the local receiver, the system receiver, countdown and
        // sounds, notification 2 and location updates, in separate try blocks so one failure does
        // not skip later groups. If the driver is still online it then sends the
        // package-restricted "IWillStartAuto" broadcast and schedules LocationWorker.
        try {
            unregisterEventListeners();
            if (this.commandReceiver != null) {
                LocalBroadcastManager.getInstance(App.getInstance()).unregisterReceiver(this.commandReceiver);
            }
        } catch (Exception ignored) {
        }
        try {
            if (this.connectivityReceiver != null) {
                unregisterReceiver(this.connectivityReceiver);
            }
        } catch (Exception ignored) {
        }
        try {
            if (this.countdownTimer != null) {
                this.countdownTimer.cancel();
            }
            this.countdownTimer = null;
            if (this.soundPool != null) {
                if (this.streamId != -1) {
                    this.soundPool.stop(this.streamId);
                }
                this.soundPool.release();
            }
            releaseMediaPlayer();
        } catch (Exception ignored) {
        }
        this.started = false;
        // Id 2 matches the foreground notification posted by setForegroundMode.
        try {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2);
        } catch (Exception ignored) {
        }
        try {
            if (this.locationClient != null) {
                removeLocationUpdates();
                // Nulled so a later initLocationClient builds a new client.
                this.locationClient = null;
            }
        } catch (Exception ignored) {
        }
        try {
            if (App.getInstance().getPreferences().getIsOnline() == 1) {
                sendBroadcast(new Intent("IWillStartAuto").setPackage(getPackageName()));
                LocationWorker.schedule(getApplicationContext());
            }
        } catch (Exception ignored) {
        }
        setBubbleVisible(false);
        App.setServiceRunning(false);
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            System.gc();
        } catch (Exception ignored) {
        }
        // Sends the same package-restricted auto-start broadcast as onDestroy; the service itself
        // keeps running.
        sendAutoStartBroadcast();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Re-applies foreground mode from the current online flag on every start, then removes and
        // re-requests updates so the last call leaves a single fresh request; the intent and flags
        // are not read. START_STICKY makes the system recreate the service after it is killed and
        // call this with a null intent.
        super.onStartCommand(intent, flags, startId);
        try {
            if (App.getInstance().getPreferences().getIsOnline() == 1) {
                setForegroundMode(true);
            } else {
                setForegroundMode(false);
            }
            try {
                initLocationClient();
                removeLocationUpdates();


                requestLocationUpdates();
            } catch (Exception ignored) {
            }
        } catch (Exception ignored) {
        }
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        // When the app's task is removed the alert is silenced but not released, so the pool stays
        // usable; then the auto-start broadcast goes out.
        try {
            if (this.countdownTimer != null) {
                this.countdownTimer.cancel();
                this.countdownTimer = null;
            }
            if (this.soundPool != null) {
                if (this.streamId != -1) {
                    this.soundPool.stop(this.streamId);
                }
            }
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
            }
        } catch (Exception ignored) {
        }
        try {
            sendBroadcast(new Intent("IWillStartAuto").setPackage(getPackageName()));
        } catch (Exception ignored) {
        }
        super.onTaskRemoved(intent);
    }

    /**
     * Unlike requestLocationUpdates it checks only permission and locationRequest, not the online
     * flag or the connection; handleDriverOn checks the connection before calling it, and
     * ConnectivityReceiver checks both.
     */
    public void restartLocationUpdates() {
        try {
            if (this.locationRequest != null) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    if (this.locationRequest != null) {
                        removeLocationUpdates();
                        LocationClientFactory.requestUpdates(this, this.locationClient, this.locationRequest, this.locationCallback);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts a ticker only when none runs, so a second offer during a countdown keeps the first
     * duration. Each tick plays the alert, and completion calls stopAlert, which clears the field
     * so the next offer can start a new one.
     */
    public void startCountdown(long duration) {
        try {
            if (this.countdownTimer == null) {
                // rings every 2 seconds until the countdown ends
                (this.countdownTimer = new IntervalCountdown(duration, 2L, TimeUnit.SECONDS) {

                    @Override
                    public void onComplete() {
                        BackgroundLocationService.this.stopAlert();
                    }

                    @Override
                    public void onTick(int tick) {
                        try {
                            AudioManager audioManager = (AudioManager) BackgroundLocationService.this.getSystemService(Context.AUDIO_SERVICE);
                            // Ringtone mode plays without touching the alarm stream volume.
                            if (BackgroundLocationService.this.preferences.isRingtoneMode()) {
                                BackgroundLocationService.this.playAlertSound();
                            } else {
                                // Sets STREAM_ALARM to alarmVolume percent of its maximum. For
                                // example, a maximum of 7 at 50 gives 3, since 3.5 is truncated. A
                                // result of 0 keeps the tick silent. Ringtone mode skips this step
                                // and always plays.
                                int volume = (int) (((float) audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)) * (((float) BackgroundLocationService.this.preferences.getAlarmVolume()) / 100.0f));
                                if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != volume) {
                                    audioManager.setStreamVolume(AudioManager.STREAM_ALARM, volume, 0);
                                }
                                if (volume != 0) {
                                    BackgroundLocationService.this.playAlertSound();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends "IWillStartAuto" only to this package; onLowMemory and both receivers call this, while
     * onDestroy and onTaskRemoved build the same intent themselves.
     */
    public void sendAutoStartBroadcast() {
        try {
            sendBroadcast(new Intent("IWillStartAuto").setPackage(getPackageName()));
        } catch (final Exception ignored) {
        }
    }

    /**
     * Needs the callback from createLocationCallback; the location client is passed as it is,
     * which is null after onDestroy, and any error is swallowed.
     */
    protected void removeLocationUpdates() {
        try {
            if (this.locationCallback != null) {
                LocationClientFactory.removeUpdates(this, this.locationClient, this.locationCallback);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Cancels and clears the countdown, pauses any playing media and stops the current stream,
     * leaving the pool and player allocated for the next alert. It runs when a countdown ends, on
     * a stopalarm broadcast and when a poll or offer carries no active alert.
     */
    public void stopAlert() {
        try {
            if (this.countdownTimer != null) {
                this.countdownTimer.cancel();
            }
            this.countdownTimer = null;
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
            }
            if (this.soundPool != null) {
                if (this.streamId != -1) {
                    this.soundPool.stop(this.streamId);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Stops, releases, then nulls the field; an IllegalStateException from a player in the wrong
     * state skips the rest and keeps the reference.
     */
    public void releaseMediaPlayer() {
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.stop();
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Handles the four in-app command actions that arrive through LocalBroadcastManager.
     */
    public class CommandReceiver extends BroadcastReceiver {
        public CommandReceiver() {
        }

        /**
         * Going offline stops location updates and still sends the auto-start broadcast.
         */
        public void handleDriverOff() {
            try {

                BackgroundLocationService.this.removeLocationUpdates();
            } catch (Exception ignored) {
            }
            try {

                BackgroundLocationService.this.sendAutoStartBroadcast();
            } catch (Exception ignored) {
            }
        }

        /**
         * Restarts updates only when connected, without checking the online flag; the auto-start
         * broadcast goes out either way.
         */
        public void handleDriverOn() {
            if (App.getInstance().getConnectionChecker().isConnected()) {
                try {
                    BackgroundLocationService.this.removeLocationUpdates();
                } catch (Exception ignored) {
                }
                try {
                    BackgroundLocationService.this.restartLocationUpdates();
                } catch (Exception ignored) {
                }
            }

            try {
                BackgroundLocationService.this.sendAutoStartBroadcast();
            } catch (Exception ignored) {
            }

        }

        /**
         * Posts a high-priority call-category notification with a full-screen intent on its own
         * channel, under id 0 so it does not replace foreground notification 2, then starts
         * MainActivity directly. The activity start sits outside the try, so it runs even when
         * posting fails and its own exceptions are not caught here.
         */
        public void showTravelNotification() {
            try {
                BackgroundLocationService.this.notificationManager = (NotificationManager) BackgroundLocationService.this.getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    BackgroundLocationService.this.notificationManager.createNotificationChannel(NotificationChannels.create("ir.lorrilix.netro.driver.notification.public.ANDROIDD", "Public Notification", NotificationManager.IMPORTANCE_HIGH));
                }
                Bitmap largeIcon = BitmapFactory.decodeResource(BackgroundLocationService.this.getResources(), BoolIds.boolFirst);
                Intent intent = new Intent(BackgroundLocationService.this.getApplicationContext(), MainActivity.class);
                // Request code 0 and FLAG_IMMUTABLE, unlike the foreground notification's code 2
                // and FLAG_MUTABLE.
                PendingIntent pendingIntent = PendingIntent.getActivity(BackgroundLocationService.this.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Notification notification = new NotificationCompat.Builder(BackgroundLocationService.this, "ir.lorrilix.netro.driver.notification.public.ANDROIDD").setSmallIcon(BoolIds.boolFirst).setLargeIcon(largeIcon).setContentTitle(AndroidUtilities.getString(StringRes.newTravelTitle)).setOnlyAlertOnce(true).setContentText(AndroidUtilities.getString(StringRes.newTravelMessage)).setStyle(new NotificationCompat.BigTextStyle().bigText(AndroidUtilities.getString(StringRes.newTravelMessage))).setPriority(NotificationCompat.PRIORITY_HIGH).setCategory(NotificationCompat.CATEGORY_CALL).setFullScreenIntent(pendingIntent, true).build();
                BackgroundLocationService.this.notificationManager.notify(0, notification);
            } catch (Exception ignored) {
            }
            Intent launchIntent = new Intent(BackgroundLocationService.this.getApplicationContext(), MainActivity.class);
            launchIntent.setAction(Intent.ACTION_VIEW);
            // A service needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // The "fromBackground" extra with "ok" marks this launch for MainActivity.
            launchIntent.putExtra("fromBackground", "ok");
            BackgroundLocationService.this.startActivity(launchIntent);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each handled action returns after its handler; other actions are ignored.
            String action = intent.getAction();
            switch (action) {
                case "driveroff":
                    handleDriverOff();
                    return;
                case "driveron":
                    handleDriverOn();
                    return;
                case "newtravel":
                    showTravelNotification();
                    return;
                case "stopalarm":
                    BackgroundLocationService.this.stopAlert();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Registered on the service context for location-provider and connectivity changes; it reports
     * the location setting to AppStateManager only while the app is in the foreground, then
     * restarts or removes updates.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {
        public ConnectivityReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.location.PROVIDERS_CHANGED") || intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                if (BackgroundLocationService.this.isLocationEnabled()) {
                    if (App.isAppInForeground) {
                        AppStateManager.getInstance().onLocationSettingChanged(true);
                    }
                } else if (App.isAppInForeground) {
                    AppStateManager.getInstance().onLocationSettingChanged(false);
                }
                // Both conditions must hold to restart updates and send the auto-start broadcast;
                // losing either removes updates.
                if (App.getInstance().getConnectionChecker().isConnected() && BackgroundLocationService.this.preferences.getIsOnline() == 1) {
                    try {
                        BackgroundLocationService.this.removeLocationUpdates();
                    } catch (Exception ignored) {
                    }
                    try {
                        BackgroundLocationService.this.restartLocationUpdates();
                    } catch (Exception ignored) {
                    }
                    try {
                        BackgroundLocationService.this.sendAutoStartBroadcast();
                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        BackgroundLocationService.this.removeLocationUpdates();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    public class LocalBinder extends Binder {
        public LocalBinder() {
        }
    }
}
