/*
 * Drives a travel offer to the driver on the main screen. Each test creates a fresh driver on the
 * test server, opens MainActivity with its stored session and waits until the driver's socket is
 * bound. The server then pushes offer_travel, and the test finds the NewTravelSuggestPopupView
 * that it raises. The popup is accepted, rejected, left to time out or used to move the map, and
 * each result is checked in the app's preferences and in the server's records. A local receiver
 * counts stopalarm broadcasts, and close clears Play services, sticky EventBus events, the
 * activity and the server, so that no state reaches later tests.
 */
package ir.lorrilix.driver;

import static ir.lorrilix.driver.TestServer.bound;
import static ir.lorrilix.driver.TestServer.find;
import static ir.lorrilix.driver.TestServer.shownDialog;
import static ir.lorrilix.driver.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.map2.RouteMapFragment;
import app.resources.StringRes;
import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxMap;
import app.resources.ViewIds;
import ir.lorrilix.driver.activities.MainActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.dialogs.NewTravelSuggestPopupView;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.ServerCallEvent;

/**
 * A travel offered to the driver on the main screen (socket new-travel from the replacement
 * server's offer_travel operation): the popup, accept, a travel taken by another driver, reject
 * and timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferTest {
    /**
     * Built by open and destroyed in close; tests read the activity from it.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Null at the start of each test, since JUnit makes a new instance per test method. open
     * creates the driver only while it is null, so a test may set it first and seed the server
     * itself.
     */
    private String taxiId;
    /**
     * Incremented by the receiver that open registers; the tests expect exactly 1 once the popup
     * has closed.
     */
    private int stopAlarms;

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @After
    public void close() throws Exception {
        PlayServicesShadow.present = false;
        // The default EventBus outlives the test, so sticky events, such as the one an accept
        // posts, are removed here.
        EventBus.getDefault().removeAllStickyEvents();
        if (controller != null)
            controller.pause().stop().destroy();
        // an unanswered offer would pass on to the online drivers of later tests
        TestServer.admin("reset", "{}");
    }

    /**
     * Opens the main screen of a new driver, offers it a travel and returns the popup shown.
     */
    private NewTravelSuggestPopupView offer(String travel) throws Exception {
        open(new Intent(App.getInstance(), MainActivity.class));
        // The offer travels over the driver's socket, so it can only arrive once the server
        // reports this driver connected.
        waitFor(() -> bound(taxiId));
        // The JSON is built by concatenation: TRAVEL and any extra fields each begin with a comma,
        // so an empty travel string adds nothing.
        TestServer.admin("offer_travel", "{\"taxi_id\":\"" + taxiId + "\"" + TRAVEL + travel + "}");
        return popup();
    }

    /**
     * Source and destination shared by every offer; the route test checks the camera against
     * midpoints of these coordinates.
     */
    private static final String TRAVEL = ",\"source_place\":\"Azadi Square\",\"destination_place\":\"Vanak Square\","
            + "\"cost\":12000,\"source_lat\":35.699,\"source_lan\":51.338,\"destination_lat\":35.757,\"destination_lan\":51.409";

    private static NewTravelSuggestPopupView popup() throws Exception {
        // The popup appears asynchronously after the socket message, so the wait comes before the
        // lookup.
        waitFor(() -> shownDialog(NewTravelSuggestPopupView.class) != null);
        return shownDialog(NewTravelSuggestPopupView.class);
    }

    /**
     * A new driver on the server and its stored session; opens the main screen with the intent.
     */
    private void open(Intent intent) throws Exception {
        if (taxiId == null) {
            taxiId = "offer" + System.nanoTime();
            // The server record gets 50000 credit, the same amount open stores in the app just
            // below.
            TestServer.admin("taxi", "{\"_id\":\"" + taxiId + "\",\"username\":\"" + taxiId + "\",\"token\":\"tok" + taxiId + "\",\"credit\":50000}");
        }
        App.getInstance().getPreferences().saveDriverInfo(taxiId, "0912", 0, "Pride", "Ali", "12A345", "", "tok" + taxiId, 50000);
        App.getInstance().getPreferences().setLoginState(1);
        // The intent is passed through so that a test can add extras such as fromBackground.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Registered after setup, so it counts only the stopalarm broadcasts sent once the screen
        // is open.
        LocalBroadcastManager.getInstance(App.getInstance()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stopAlarms++;
            }
        }, new IntentFilter("stopalarm"));
    }

    private static String text(NewTravelSuggestPopupView popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    @Test
    public void offerShowsThePopupWithItsValues() throws Exception {
        NewTravelSuggestPopupView popup = offer(",\"second_destination_lat\":35.80,\"second_destination_lan\":51.43,\"second_destination_place\":\"Tajrish\","
                + "\"options\":[{\"id\":\"ac\",\"title\":\"Air conditioner\",\"data_text\":\"\",\"active_icon_path\":\"icons/ac.png\"}]");
        // The expected price is built from the app's own format string and number formatting, so
        // it follows whatever those resources produce for 12000.
        assertEquals(String.format(App.getInstance().getString(StringRes.price_format), AndroidUtilities.getFormatedText(12000)), text(popup, ViewIds.suggestPrice));
        assertEquals("Azadi Square", text(popup, ViewIds.suggestOriginText));
        assertEquals("Vanak Square", text(popup, ViewIds.suggestDestinationText));
        assertEquals("Tajrish", text(popup, ViewIds.suggestSecondDestinationText));
        // Visible only because this offer carries a second destination.
        assertEquals(View.VISIBLE, popup.findViewById(ViewIds.suggestSecondDestinationContainer).getVisibility());
        // One option was offered, so the list's adapter holds exactly one item.
        assertEquals(1, ((RecyclerView) popup.findViewById(ViewIds.suggestOptionsList)).getAdapter().getItemCount());
        // The countdown starts at 30 seconds; 29 is accepted in case one tick passed before the
        // read, and the text itself serves as the failure message.
        assertTrue(text(popup, ViewIds.suggestTimerText), text(popup, ViewIds.suggestTimerText).matches("Time left: (30|29) s"));
    }

    @Test
    public void launchFromTheBackgroundShowsTheStoredOfferOverTheLockScreen() throws Exception {
        // The driver is created here without credit; open then sees taxiId set and does not create
        // it again.
        taxiId = "offer" + System.nanoTime();
        TestServer.admin("taxi", "{\"_id\":\"" + taxiId + "\",\"username\":\"" + taxiId + "\",\"token\":\"tok" + taxiId + "\"}");
        // The offer is made before any screen exists, and the id from the reply's data is stored
        // in preferences for the launch to pick up.
        String travelId = TestServer.admin("offer_travel", "{\"taxi_id\":\"" + taxiId + "\"" + TRAVEL + "}").getJSONObject("data").getString("_id");
        App.getInstance().getPreferences().setTravelId(travelId);
        // The fromBackground extra makes the screen show the stored travel on open, with no socket
        // message needed.
        open(new Intent(App.getInstance(), MainActivity.class).putExtra("fromBackground", "ok"));
        NewTravelSuggestPopupView popup = popup();
        assertEquals(travelId, popup.travel.travelId);
        assertEquals("Azadi Square", text(popup, ViewIds.suggestOriginText));
        // The popup's window must carry the flag that lets it show over the lock screen.
        assertTrue((popup.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
    }

    @Test
    public void acceptMakesItTheActiveTravel() throws Exception {
        NewTravelSuggestPopupView popup = offer("");
        String travelId = popup.travel.travelId;
        popup.findViewById(ViewIds.suggestAcceptButton).performClick();
        // Accepting is asynchronous: the stored travel state stays null until the server's reply
        // arrives.
        waitFor(() -> App.getInstance().getPreferences().getTravelState() != null);
        assertFalse(popup.isShowing());
        assertEquals(travelId, App.getInstance().getPreferences().getTravelId());
        assertEquals("taxi_confirmed", App.getInstance().getPreferences().getTravelState());
        assertEquals("taxi_confirmed", find("travels", travelId).getString("state"));
        assertEquals(travelId, find("taxis", taxiId).getString("current_travel_id"));
        // The accept also posts a sticky event with the new state; close removes it.
        assertEquals("taxi_confirmed", EventBus.getDefault().getStickyEvent(ServerCallEvent.class).state);
    }

    @Test
    public void travelTakenByAnotherDriverShowsTheMessage() throws Exception {
        NewTravelSuggestPopupView popup = offer("");
        String other = "other" + System.nanoTime();
        TestServer.admin("taxi", "{\"_id\":\"" + other + "\",\"username\":\"" + other + "\"}");
        // The travel is handed to another driver on the server before this driver taps accept, so
        // the accept reaches a travel already taken.
        TestServer.admin("take_travel", "{\"travel_id\":\"" + popup.travel.travelId + "\",\"taxi_id\":\"" + other + "\"}");
        popup.findViewById(ViewIds.suggestAcceptButton).performClick();
        String message = App.getInstance().getString(StringRes.travelNoLongerAvailable);
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(popup.isShowing());
        // No travel state is stored, so this driver is left with no active travel.
        assertNull(App.getInstance().getPreferences().getTravelState());
        assertEquals(other, find("travels", popup.travel.travelId).getString("taxi_id"));
    }

    @Test
    public void rejectClosesStopsTheAlarmAndTellsTheServer() throws Exception {
        NewTravelSuggestPopupView popup = offer("");
        popup.findViewById(ViewIds.suggestRejectButton).performClick();
        // Runs the main-thread work queued by the click, which closes the popup and sends the
        // stopalarm broadcast.
        ShadowLooper.idleMainLooper();
        assertFalse(popup.isShowing());
        assertEquals(1, stopAlarms);
        waitFor(() -> {
            // The refusal reaches the server asynchronously; until refused_by exists the lookup
            // throws, and the wait keeps polling.
            try {
                return find("travels", popup.travel.travelId).getJSONArray("refused_by").toString().contains(taxiId);
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void routeAndPlacesMoveTheMapOverTheTravel() throws Exception {
        // Only this test uses the map, so only it puts Play services on the device; close clears
        // the flag again.
        PlayServicesShadow.present = true;
        NewTravelSuggestPopupView popup = offer("");
        MainActivity activity = controller.get();
        // Camera positions are only read after the map reports ready.
        waitFor(activity::isMapReady);
        MapboxMap map = ((MapView) ((RouteMapFragment) activity.mainMapRouter.getControllerWithTag("main_map_controller")).getView()).getMapboxMap();
        // No second destination: the map fits origin and destination only.
        popup.findViewById(ViewIds.suggestRouteButton).performClick();
        // The route view centres between origin and destination: latitude (35.699 + 35.757) / 2 =
        // 35.728 and longitude (51.338 + 51.409) / 2 = 51.3735.
        waitFor(() -> map.getCameraState().getCenter() != null && Math.abs(map.getCameraState().getCenter().latitude() - 35.728) < 1e-6);
        assertEquals(51.3735, map.getCameraState().getCenter().longitude(), 1e-6);
        popup.findViewById(ViewIds.suggestDestinationButton).performClick();
        // The destination button centres the camera on the destination's latitude, 35.757.
        waitFor(() -> Math.abs(map.getCameraState().getCenter().latitude() - 35.757) < 1e-6);
    }

    @Test
    public void timeoutClosesAndStopsTheAlarm() throws Exception {
        NewTravelSuggestPopupView popup = offer("");
        // Advances the main looper's clock by 31 seconds, one past the 30-second countdown, so the
        // timeout fires with no real waiting.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertFalse(popup.isShowing());
        assertEquals(1, stopAlarms);
    }
}
