/*
 * Tests that open MainActivity for a new taxi each time, written on TestServer and stored as the
 * local session, and check the status panel, the online switch, the option icons, the socket
 * connection and the location fix. open returns as soon as the screen is set up; most tests then
 * wait for the panel's loader to disappear, which marks the status request's answer. The server's
 * state is read back through find to confirm what the app sent. App.pendingMessage is static, so
 * it is cleared before each test, and the screen is destroyed after each one.
 */
package ir.lorrilix.driver;

import static ir.lorrilix.driver.TestServer.shownDialog;
import static ir.lorrilix.driver.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.resources.ViewIds;
import callbacks.RequestCallback;
import io.socket.client.Socket;
import ir.lorrilix.driver.Map.BackgroundLocationService;
import ir.lorrilix.driver.activities.MainActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.TravelOptionsModel;
import ir.lorrilix.driver.utils.Components.Dialogs.AnnoncementDialog;
import network.AppStorage;

/**
 * The main screen as a stored session opens it, against the replacement server: the status panel,
 * the online switch and the one-shot location fix.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Kept so that close can tear down whichever screen the test opened.
     */
    private ActivityController<MainActivity> controller;
    private String taxiId;

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void reset() {
        // Static, so a value left by one test would reach the next screen.
        App.pendingMessage = "";
    }

    @After
    public void close() {
        // Null in a test that never opens the screen.
        if (controller != null)
            controller.pause().stop().destroy();
    }

    /** A taxi on the server (fields as JSON members) and its stored session; opens the main screen. */
    private MainActivity open(int online, String fields) throws Exception {
        // nanoTime makes each taxi new, since the server keeps its records for the whole class.
        taxiId = "main" + System.nanoTime();
        // 50000 credit against a 10000 minimum is enough to go online; fields are appended last,
        // so the refused test's credit 5000 comes after this 50000.
        TestServer.admin("taxi", "{\"_id\":\"" + taxiId + "\",\"username\":\"" + taxiId + "\",\"token\":\"tok" + taxiId
                + "\",\"credit\":50000,\"min_taxi_credit\":10000,\"is_online\":" + online + fields + "}");
        // The stored session repeats the server's token and online state.
        App.getInstance().getPreferences().saveDriverInfo(taxiId, "0912", online, "Pride", "Ali", "12A345", "", "tok" + taxiId, 50000);
        App.getInstance().getPreferences().setLoginState(1);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private JSONObject serverTaxi() throws Exception {
        return TestServer.find("taxis", taxiId);
    }

    private static boolean shown(MainActivity activity, int id) {
        View view = activity.findViewById(id);
        // Only the view's own visibility is checked, and a missing view counts as not shown.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** The status request has answered: the panel's loader is gone. */
    private static boolean loaded(MainActivity activity) {
        // Also true when the loader is missing from the layout.
        return !shown(activity, ViewIds.progress_loader);
    }

    private static CompoundButton onlineSwitch(MainActivity activity) {
        return activity.findViewById(ViewIds.switchFormToggle);
    }

    private static String service(Intent intent) {
        // Null for no intent, so an empty queue can be compared directly.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void statusPanelShowsTheServersAccountState() throws Exception {
        // A contract with a 5000 debt: its message takes the switch form's title and the retry
        // section stays hidden.
        MainActivity activity = open(0, ",\"pending_message\":\"contract\",\"contract\":{\"debt\":5000,\"message\":\"Pay 5000 of your contract\"}");
        assertTrue(activity.getStatusFragment() != null && activity.dialogsBuilder != null && activity.panelRouter.hasRootController());
        waitFor(() -> loaded(activity));
        assertEquals("Pay 5000 of your contract", ((TextView) activity.findViewById(ViewIds.switchFormTitle)).getText().toString());
        assertTrue(shown(activity, ViewIds.switchFormButton));
        assertFalse(shown(activity, ViewIds.panel_section));
        assertEquals(5000, App.contract.getDebt());
        assertFalse(onlineSwitch(activity).isChecked());

        // a dialog asked for (twice) while the screen is paused waits until it is resumed, and shows once
        controller.pause();
        // Counted first, because the dialogs shown earlier in the test are in the same list.
        int shown = ShadowDialog.getShownDialogs().size();
        // Two requests with the same tag while paused: neither shows, and after the resume exactly
        // one does (count + 1).
        activity.dialogsBuilder.showBinaryDialog("queued", "Title", "Body", "No", "Yes", () -> activity);
        activity.dialogsBuilder.showBinaryDialog("queued", "Title", "Body", "No", "Yes", () -> activity);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        controller.resume();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void onlineSwitchPutsTheDriverOnlineAndStartsTheService() throws Exception {
        MainActivity activity = open(0, ",\"options\":[{\"id\":\"ac\",\"title\":\"Air conditioner\",\"data_text\":\"\",\"active_icon_path\":\"\"}]");
        waitFor(() -> loaded(activity));
        // The toggle opens the options list, which shows the server's single option.
        activity.findViewById(ViewIds.panel_toggle).performClick();
        waitFor(() -> shown(activity, R.id.main_options_list));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.main_options_list)).getAdapter().getItemCount());

        onlineSwitch(activity).performClick();
        // The stored online flag turning to 1 marks the answer; the server record, the switch and
        // the toast are checked after it.
        waitFor(() -> App.getInstance().getPreferences().getIsOnline() == 1);
        assertEquals(1, serverTaxi().getInt("is_online"));
        assertTrue(onlineSwitch(activity).isChecked());
        assertEquals("You are online", ShadowToast.getTextOfLatestToast());
        Application app = RuntimeEnvironment.getApplication();
        // Going online starts the location service.
        assertEquals(BackgroundLocationService.class.getName(), service(shadowOf(app).getNextStartedService()));
    }

    @Test
    public void optionRowsShowTheirOwnIconsAsTheOptionsChange() throws Exception {
        MainActivity activity = open(0, "");
        RecyclerView list = activity.findViewById(R.id.main_options_list);
        // an icon on its way outlives a garbage collection
        setOptions(activity, "{\"id\":\"ac\",\"title\":\"AC\",\"active_icon_path\":\"about.png\"}");
        // The collection runs while the icon is still loading; the wait then needs it to arrive.
        System.gc();
        waitFor(() -> icon(list, 0, 2) != null);
        // the options change while the first row's icon is on its way: it does not land on the dispatcher's row
        // (by the time the TV icon, asked for later, has come)
        setOptions(activity, "{\"id\":\"wifi\",\"title\":\"Wifi\",\"active_icon_path\":\"about.png?wifi\"}");
        // Two changes in a row while the wifi icon loads: row 0 becomes the dispatcher, with no
        // icon path, and row 1 the TV.
        setOptions(activity, "{\"id\":\"dispatcher\",\"title\":\"Dispatcher\"},{\"id\":\"tv\",\"title\":\"TV\",\"active_icon_path\":\"about.png?tv\"}");
        // The TV icon arriving means the earlier loads have had their time too.
        waitFor(() -> icon(list, 1, 2) != null);
        // Row 0 keeps its top drawable (side 1) but gets no right one (side 2), so the wifi icon
        // never landed on the dispatcher's row.
        assertNotNull(icon(list, 0, 1));
        assertNull(icon(list, 0, 2));
        // a reused row drops the dispatcher's icon for an option whose icon cannot be had
        setOptions(activity, "{\"id\":\"radio\",\"title\":\"Radio\",\"active_icon_path\":\"none.png\"}");
        // none.png gives no icon, and the reused row 0 loses the top drawable it had.
        assertNull(icon(list, 0, 1));
    }

    /** Shows the options as the status panel and the travel do, and lays their list out. */
    private static void setOptions(MainActivity activity, String options) {
        activity.setTravelOptions(new Gson().fromJson("[" + options + "]", new TypeToken<ArrayList<TravelOptionsModel>>() {}.getType()));
        RecyclerView list = activity.findViewById(R.id.main_options_list);
        // Measured 1000 wide and at most 300 high, then laid out, so
        // findViewHolderForAdapterPosition finds the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
    }

    /** A drawable (1 top, 2 right) of the option row, after 100 ms in which Picasso delivers its batch. */
    private static Drawable icon(RecyclerView list, int position, int side) {
        // Advances the main looper's clock by 100 ms and runs what falls due.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // getCompoundDrawables is ordered left, top, right, bottom, so index 1 is top and 2 is
        // right.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getCompoundDrawables()[side];
    }

    @Test
    public void offlineSwitchStopsTheService() throws Exception {
        MainActivity activity = open(1, "");
        Application app = RuntimeEnvironment.getApplication();
        // A taxi stored as online starts the location service as the screen opens; taking that
        // intent leaves the queue empty.
        assertEquals(BackgroundLocationService.class.getName(), service(shadowOf(app).getNextStartedService()));
        waitFor(() -> loaded(activity));
        assertTrue(onlineSwitch(activity).isChecked());
        onlineSwitch(activity).performClick();
        waitFor(() -> App.getInstance().getPreferences().getIsOnline() == 0);
        assertEquals(0, serverTaxi().getInt("is_online"));
        // Going offline stops the same service.
        assertEquals(BackgroundLocationService.class.getName(), service(shadowOf(app).getNextStoppedService()));
    }

    @Test
    public void refusedOnlineRequestPutsTheSwitchBack() throws Exception {
        // 5000 is under the 10000 minimum, so the server refuses to put the taxi online.
        MainActivity activity = open(0, ",\"credit\":5000");
        waitFor(() -> loaded(activity));
        onlineSwitch(activity).performClick();
        waitFor(() -> "Your credit is not enough to go online".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(onlineSwitch(activity).isChecked());
        assertEquals(0, App.getInstance().getPreferences().getIsOnline());
        assertEquals(0, serverTaxi().getInt("is_online"));
        // A refused request starts no service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void failedStatusShowsTheRetryRowAndRetryLoadsIt() throws Exception {
        MainActivity activity = open(0, "");
        waitFor(() -> loaded(activity));
        // From here the status request is refused.
        TestServer.admin("taxi", "{\"_id\":\"" + taxiId + "\",\"token\":\"other\"}");
        activity.getStatusFragment().refresh();
        // The retry section appears when the refused status answer arrives.
        waitFor(() -> shown(activity, ViewIds.panel_section));
        // a retry the server refuses again leaves the retry button ready for the next tap
        View retry = activity.findViewById(ViewIds.linearPanelButton);
        retry.performClick();
        // The button is enabled again once the second refusal has come back.
        waitFor(retry::isEnabled);
        TestServer.admin("taxi", "{\"_id\":\"" + taxiId + "\",\"token\":\"tok" + taxiId + "\"}");
        retry.performClick();
        // With the token restored the retry succeeds: the section hides and the footer shows.
        waitFor(() -> !shown(activity, ViewIds.panel_section));
        assertTrue(shown(activity, ViewIds.footer_container));
        assertTrue(retry.isEnabled());
    }

    @Test
    public void connectCallsWhileTheSocketOpensKeepItsOneConnection() throws Exception {
        // the activity, the location service and the status request each open it as they start
        AppStorage storage = App.getInstance().getStorage();
        List<Object> closed = new ArrayList<>();
        // Every disconnect is recorded; none is expected.
        storage.on(Socket.EVENT_DISCONNECT, args -> closed.add(args[0]));
        // Up to 3000 connect calls 0.2 ms apart, stopping once connected, each one racing the
        // others while the socket opens.
        for (int i = 0; i < 3000 && !storage.isConnected(); i++) {
            storage.connect();
            Thread.sleep(0, 200000);
        }
        Object[] answer = new Object[1];
        storage.emit("taxi_app_open", new JSONObject(), new RequestCallback() {
            @Override
            public void call(Object... args) {
                answer[0] = args[0];
            }

            @Override
            public void onFailure() {
                answer[0] = "not sent";
            }
        });
        waitFor(() -> answer[0] != null);
        // The server's reply to this empty request is Boolean.FALSE; what matters is that a reply
        // came over the same connection.
        assertEquals(Boolean.FALSE, answer[0]);
        // No disconnect happened during the repeated connect calls.
        assertEquals(new ArrayList<>(), closed);
    }

    @Test
    public void locationButtonAsksThroughTheDisclosureThenTakesOneFix() throws Exception {
        MainActivity activity = open(0, "");
        // The first tap, without the permission, shows the disclosure dialog, which cannot be
        // cancelled.
        activity.findViewById(ViewIds.panel_top).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(shownDialog(AnnoncementDialog.class)).isCancelable());
        shownDialog(AnnoncementDialog.class).findViewById(ViewIds.btn_announcement_accept).performClick();
        // Accepting the disclosure asks for fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // With the permission granted and the network provider on, the second tap asks for a fix.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        activity.findViewById(ViewIds.panel_top).performClick();
        ShadowLooper.idleMainLooper();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(35.7);
        fix.setLongitude(51.4);
        fix.setTime(System.currentTimeMillis());
        // One simulated fix at 35.7, 51.4 is delivered.
        shadowOf(manager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        assertEquals(35.7, App.latitude, 0.0001);
        assertEquals(51.4, App.longitude, 0.0001);
        // No request is left on the provider after the first fix, so only one fix is taken.
        assertTrue(shadowOf(manager).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
    }
}
