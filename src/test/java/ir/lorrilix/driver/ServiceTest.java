/*
 * Robolectric tests of BackgroundLocationService started the way the app starts it, against the
 * shared TestServer. Before each test a new online taxi with a random id and token is registered
 * on the server and stored locally, fine location is granted and GPS is enabled. startService lets
 * App.onDriverStatusChanged request the start, then builds the service from the intent it
 * recorded. fix advances the paused main looper and feeds a GPS location into the shadow
 * LocationManager. The tests then check the server's taxi record, preferences, notifications,
 * window views and the service's sound pool, waiting with a local poll that returns false on
 * timeout instead of throwing.
 */
package ir.lorrilix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.SoundPool;
import android.os.SystemClock;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.resources.IntegerIds;
import app.resources.StringRes;
import interfaces.AppStateManager;
import ir.lorrilix.driver.Map.BackgroundLocationService;
import ir.lorrilix.driver.activities.MainActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.BroadcastSender;

/**
 * The location service as the app starts it (the online flag stored, then the start request),
 * against the replacement server: fixes reach the server over the socket, offers ring, cancels
 * silence the alarm, offline removes notification and bubble, and restarts follow the stored flag.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String taxiId;
    private String token;

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void driver() throws Exception {
        // A new 24-character id for each test (the first 24 hex digits of a random UUID), so
        // server records left by earlier tests never match this driver.
        taxiId = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        token = "token-" + taxiId;
        // The server holds the taxi as online with credit 50000, the same values setOnline stores
        // in the app.
        TestServer.admin("taxi", "{\"_id\":\"" + taxiId + "\",\"username\":\"u" + taxiId + "\",\"password\":\"secret1\",\"token\":\"" + token
                + "\",\"is_online\":1,\"credit\":50000}");
        setOnline(1);
        // Without the permission and an enabled GPS provider, the service could not register for
        // location updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private void setOnline(int online) {
        // Saves the same driver record each time; only the online flag changes, which decides
        // whether the service is started or stopped.
        App.getInstance().getPreferences().saveDriverInfo(taxiId, "0912", online, "Car", "Driver", "11A", "", token, 50000);
    }

    /** Starts the service the way the app does when the online flag changes. */
    private ServiceController<BackgroundLocationService> startService() {
        // Reads the stored online flag and asks to start the service; the test takes that recorded
        // start request instead of building its own intent.
        App.onDriverStatusChanged();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundLocationService.class.getName(), started.getComponent().getClassName());
        // Builds the service from the intent the app sent, then calls onCreate and onStartCommand
        // with flags 0 and start id 1.
        return Robolectric.buildService(BackgroundLocationService.class, started).create().startCommand(0, 1);
    }

    private void fix(double lat, double lng) {
        // Moves the paused main looper 7 seconds ahead and runs what is due, so consecutive fixes
        // are 7 seconds apart on the app's clock.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // A 5 m accuracy stamped with the current wall and elapsed time makes this a fresh,
        // precise GPS fix.
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        ShadowLooper.idleMainLooper();
    }

    private JSONObject serverTaxi() throws Exception {
        return TestServer.find("taxis", taxiId);
    }

    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 100 rounds of idling the looper, checking, then sleeping 100 ms, about 10 seconds
        // in all; it returns false on timeout, so callers assert the result themselves.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call())
                return true;
            Thread.sleep(100);
        }
        return false;
    }

    /** Sends fixes until one has reached the server (the socket connects meanwhile). */
    private void sendFixUntilStored(double lat, double lng) throws Exception {
        // Its result is not checked: the loop below keeps sending fixes while the socket is still
        // connecting.
        waitFor(() -> App.getInstance().getStorage().isConnected());
        // At most 20 fixes, each followed by up to about 10 seconds of waiting; comparing with ==
        // works because the server returns the same double that was sent.
        for (int i = 0; i < 20; i++) {
            fix(lat, lng);
            if (waitFor(() -> serverTaxi().getJSONObject("location").getDouble("lat") == lat))
                return;
        }
        throw new AssertionError("no location reached the server");
    }

    private static int bubbles() {
        // Every bubble is a view added to the window manager, so the count of added views is the
        // count of bubbles.
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews().size();
    }

    private static ShadowSoundPool alarm(BackgroundLocationService service) throws Exception {
        // The private soundPool field is read by reflection to reach the shadow that records
        // played sounds.
        Field pool = BackgroundLocationService.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(service));
    }

    @Test
    public void onlineFixReachesTheServerWithNotificationAndBubble() throws Exception {
        // A one-element array lets the anonymous listener store the acknowledgement status where
        // the test can read it.
        final String[] ack = new String[1];
        AppStateManager.getInstance().setServiceListener(new AppStateManager.ServiceListener() {
            @Override
            public void onLocationAck(String status) {
                ack[0] = status;
            }
        });
        BackgroundLocationService service = startService().get();
        // Starting in the foreground posts notification 2 and adds one bubble.
        assertEquals(2, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(1, bubbles());

        sendFixUntilStored(35.7, 51.4);
        JSONObject location = serverTaxi().getJSONObject("location");
        assertEquals(51.4, location.getDouble("lng"), 1e-9);
        assertTrue(waitFor(() -> "ok".equals(ack[0])));
        assertEquals(35.7, App.latitude, 1e-9);
        // Removes the listener so it does not outlive this test in the process-wide
        // AppStateManager.
        AppStateManager.getInstance().setServiceListener(null);

        // past 414 s online the saved points go with the online time, and are cleared once stored
        App.getInstance().getPreferences().setLocationCounter(414);
        App.getInstance().getPreferences().setSavedLongitude("");
        App.getInstance().getPreferences().setSavedLatitude("");
        App.getInstance().getPreferences().setSavedLongitude("51.1");
        App.getInstance().getPreferences().setSavedLatitude("35.1");
        fix(35.9, 51.6);
        assertTrue(waitFor(() -> serverTaxi().getInt("online_seconds") == 420));
        assertEquals(2, serverTaxi().getJSONArray("location_samples").length());
        assertEquals(51.6, serverTaxi().getJSONArray("location_samples").getJSONObject(1).getDouble("lng"), 1e-9);
        // Once the server has stored them, the counter returns to 0 and the saved coordinates
        // become empty strings.
        assertTrue(waitFor(() -> App.getInstance().getPreferences().getLocationCounter() == 0));
        assertEquals("", App.getInstance().getPreferences().getSavedLongitude());
    }

    @Test
    public void fixPollClearsATravelThatEndedMeanwhile() throws Exception {
        String travelId = TestServer.admin("offer_travel", "{\"taxi_id\":\"" + taxiId + "\"}").getJSONObject("data").getString("_id");
        // The offered travel is cancelled by support on the server, while the app still stores its
        // id as the current travel.
        TestServer.admin("support_cancel", "{\"travel_id\":\"" + travelId + "\"}");
        App.getInstance().getPreferences().setTravelId(travelId);
        startService();
        sendFixUntilStored(35.7, 51.4);
        // The answer to a fix reports the travel is no longer current, so the stored travel id is
        // cleared.
        assertTrue(waitFor(() -> App.getInstance().getPreferences().getTravelId() == null));
    }

    @Test
    public void offlineSendsNothingAndRemovesNotificationAndBubble() throws Exception {
        ServiceController<BackgroundLocationService> controller = startService();
        sendFixUntilStored(35.7, 51.4);
        // The server's timestamp of the last stored location, used to prove nothing newer arrives
        // once the driver is offline.
        long storedAt = serverTaxi().getJSONObject("location").getLong("at");

        setOnline(0);
        // With the flag stored as 0, the driver-off broadcast makes the app stop the service.
        BroadcastSender.sendDriverOffBroadcast();
        ShadowLooper.idleMainLooper();
        assertEquals(BackgroundLocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        fix(35.8, 51.5);
        // Gives a fix that might still be sent time to reach the server before the timestamp is
        // compared.
        Thread.sleep(500);
        assertEquals(storedAt, serverTaxi().getJSONObject("location").getLong("at"));

        // Destroying the service removes the bubble and notification 2, and with the offline flag
        // no restart is requested.
        controller.destroy();
        assertEquals(0, bubbles());
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void newTravelRingsAndCancelStopsTheAlarm() throws Exception {
        BackgroundLocationService service = startService().get();
        sendFixUntilStored(35.7, 51.4);
        // the fix's "no new travel" answer and its stop-alarm broadcast are handled before the offer
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();

        // The offer's source matches the last fix's coordinates.
        String travelId = TestServer.admin("offer_travel", "{\"taxi_id\":\"" + taxiId + "\",\"source_lat\":35.7,\"source_lan\":51.4}")
                .getJSONObject("data").getString("_id");
        assertTrue(waitFor(() -> travelId.equals(App.getInstance().getPreferences().getTravelId())));
        ShadowSoundPool alarm = alarm(service);
        // The offer stores the travel id and plays the integerFirst sound from the service's pool.
        assertTrue(waitFor(() -> alarm.wasResourcePlayed(IntegerIds.integerFirst)));
        // no task of the app is open: the full-screen new-travel notice opens the main screen
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ok", opened.getStringExtra("fromBackground"));

        // A customer cancel clears the stored travel id.
        TestServer.admin("customer_cancel", "{\"travel_id\":\"" + travelId + "\"}");
        assertTrue(waitFor(() -> App.getInstance().getPreferences().getTravelId() == null));
        ShadowLooper.idleMainLooper();
        // Clearing the record means only a sound played after the cancel would be seen; none may
        // play in the 2.5 s that follow.
        alarm.clearPlayed();
        Thread.sleep(2500);
        ShadowLooper.idleMainLooper();
        assertFalse(alarm.wasResourcePlayed(IntegerIds.integerFirst));
        // The cancel posts notification 1 with the travelCanceledTitle string as its title.
        assertEquals(app.getString(StringRes.travelCanceledTitle), shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1).extras.getString("android.title"));
    }

    @Test
    public void bootAndRestartFollowTheStoredOnlineFlag() throws Exception {
        // At boot with the stored online flag 1, the app starts the location service.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(BackgroundLocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // destroyed while online: the explicit restart broadcast starts it again, and a job is kept
        ServiceController<BackgroundLocationService> controller = Robolectric.buildService(BackgroundLocationService.class).create();
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Creating the service registers exactly one location listener; destroying it must remove
        // it.
        assertEquals(1, locations.getLocationUpdateListeners().size());
        controller.destroy();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
        ShadowLooper.idleMainLooper();
        // Destroyed while online, the service is requested to start again and one pending job is
        // scheduled.
        assertEquals(BackgroundLocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(1, ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().size());

        // With the flag stored as 0, boot starts nothing and a stop of the service is recorded
        // instead.
        setOnline(0);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedService());
        assertNotNull(shadowOf(app).getNextStoppedService());
    }
}
