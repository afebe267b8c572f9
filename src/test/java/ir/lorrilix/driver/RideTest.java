/*
 * Exercises a driver's current travel on the main screen's ride panel against the test server.
 * open creates a fresh driver and travel on the server, stores the session and travel id in
 * preferences, builds MainActivity and waits for the ride panel to show. Each test then drives
 * actionFrame, cancelText, putOffButton or a dialog, and checks both the screen and the server's
 * records through serverTravel and TestServer.find. Helper methods tap a dialog's positive button
 * or a list row, measuring and laying the list out so its rows exist. close clears sticky EventBus
 * events, destroys the activity and resets the server.
 */
package ir.lorrilix.driver;

import static ir.lorrilix.driver.TestServer.shownDialog;
import static ir.lorrilix.driver.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import adapters.CancelReasonAdapter;
import app.comment.CommentFragment;
import app.dialogs.CancelReasonDialog;
import app.dialogs.FactorDialog;
import app.resources.ViewIds;
import ir.lorrilix.driver.activities.MainActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.ServerObj;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;

/**
 * The driver's travel on the main screen's ride panel, against the replacement server: arrive,
 * start, invoice and pay; cancel with a reason; put off; a cancel by the customer; the rating.
 */
@RunWith(RobolectricTestRunner.class)
public class RideTest {
    /**
     * Built in open and torn down in close.
     */
    private ActivityController<MainActivity> controller;
    private String taxiId;
    private String travelId;

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @After
    public void close() throws Exception {
        EventBus.getDefault().removeAllStickyEvents();
        if (controller != null)
            controller.pause().stop().destroy();
        // a put-off travel would be offered on to the online drivers of later tests
        TestServer.admin("reset", "{}");
    }

    /** The travel as the server holds it now. */
    private JSONObject serverTravel() throws Exception {
        return TestServer.find("travels", travelId);
    }

    /**
     * A new driver on the server whose travel (state taxi_confirmed unless the fields say) is
     * stored in the app as after a login; the main screen opens with it on the ride panel.
     */
    private MainActivity open(String fields) throws Exception {
        // Unique per call, with the travel id derived from it, so records left by earlier tests on
        // the same server never match.
        taxiId = "ride" + System.nanoTime();
        travelId = "t" + taxiId;
        TestServer.admin("taxi", "{\"_id\":\"" + taxiId + "\",\"username\":\"" + taxiId + "\",\"token\":\"tok" + taxiId + "\",\"credit\":50000}");
        // fields is pasted into the travel JSON, so it must be empty or begin with a comma.
        TestServer.admin("travel", "{\"_id\":\"" + travelId + "\",\"taxi_id\":\"" + taxiId + "\",\"state\":\"taxi_confirmed\","
                + "\"customer_name\":\"Sara\",\"customer_family\":\"Ahmadi\",\"customer_phone_number\":\"09121112233\","
                + "\"source_place\":\"Azadi Square\",\"destination_place\":\"Vanak Square\",\"cost\":12000" + fields + "}");
        App.getInstance().getPreferences().saveDriverInfo(taxiId, "0912", 0, "Pride", "Ali", "12A345", "", "tok" + taxiId, 50000);
        App.getInstance().getPreferences().setLoginState(1);
        // The stored travel id makes the screen restore this travel at start, not open as an idle
        // driver.
        App.getInstance().getPreferences().setTravelId(travelId);
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(App.getInstance(), MainActivity.class)).setup();
        MainActivity activity = controller.get();
        // The panel shows only once the travel has been loaded, so open returns after that load.
        waitFor(() -> activity.findViewById(R.id.ride_panel).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the positive button of the dialog on top. */
    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if the expected confirmation dialog was never shown.
        assertTrue(dialog.isShowing());
        dialog.findViewById(ViewIds.btn_binary_ok).performClick();
        // Runs the work posted by the click before the caller goes on.
        ShadowLooper.idleMainLooper();
    }

    /** Lays the list out and taps its row at this position. */
    private static void tapRow(RecyclerView list, int position) {
        // The list has no parent sizing it, so it is measured at exactly 1000 px wide and at most
        // 3000 px high, then laid out; this creates view holders, without which
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Laid out again after the click, so rows rebound by the change in selection show it
        // before the caller inspects them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
    }

    private boolean rideShown(MainActivity activity) {
        return activity.findViewById(R.id.ride_panel).getVisibility() == View.VISIBLE;
    }

    @Test
    public void arriveStartAndPayTheInvoiceMoveTheServersTravel() throws Exception {
        // The discount sets the invoice total and the paid flag sets the credit the driver
        // receives.
        MainActivity activity = open(",\"discount_amount\":2000,\"is_paid\":true");
        assertEquals("Sara Ahmadi", text(activity.getWindow().getDecorView(), R.id.ride_main_label));
        assertEquals("From: Azadi Square", text(activity.getWindow().getDecorView(), R.id.ride_header_title));
        // offline, the arrival tap answers with an error and leaves the button for a retry
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so that it can be restored after the offline tap.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network the tap cannot reach the server, and the button must stay enabled
        // for a retry.
        activity.actionFrame.performClick();
        assertTrue(activity.actionFrame.isEnabled());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        activity.actionFrame.performClick();
        // The action text switches to the start label once the server has recorded the arrival.
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.ride_action_text).equals(activity.getString(R.string.ride_action_start)));
        assertTrue(serverTravel().getBoolean("is_arrived"));
        // The next tap starts the travel; the new state is stored in preferences once the server
        // confirms it.
        activity.actionFrame.performClick();
        waitFor(() -> "travel_started".equals(App.getInstance().getPreferences().getTravelState()));
        assertEquals("travel_started", serverTravel().getString("state"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ride_started_layout).getVisibility());
        // The invoice: the server's fare less the discount.
        activity.actionFrame.performClick();
        waitFor(() -> shownDialog(FactorDialog.class) != null);
        FactorDialog factor = shownDialog(FactorDialog.class);
        // The total is the fare of 12000 less the 2000 discount, 10000, formatted with the app's
        // price string.
        assertEquals(String.format(activity.getString(R.string.format_price), AndroidUtilities.getFormatedText(10000)),
                text(factor.getWindow().getDecorView(), ViewIds.factor_total));
        // Paying closes the invoice, and the panel goes once the server has finished the travel.
        factor.payButton.performClick();
        waitFor(() -> !rideShown(activity));
        assertFalse(factor.isShowing());
        assertEquals("finished", serverTravel().getString("state"));
        // A paid travel brings the driver the fare less the commission (15%).
        assertEquals(50000 + 12000 - 1800, TestServer.find("taxis", taxiId).getInt("credit"));
    }

    @Test
    public void invoiceRefusedByTheServerAnswers() throws Exception {
        MainActivity activity = open("");
        // Disabled first, so the assertion below shows that the error path enables it again.
        activity.actionFrame.setEnabled(false);
        // The travel is still only taxi_confirmed, and the test expects the server to refuse the
        // invoice and the app to toast error_load_factor.
        activity.fetchFactor();
        waitFor(() -> activity.getString(R.string.error_load_factor).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.actionFrame.isEnabled());
    }

    @Test
    public void invoiceWithoutItsMessagesStillCloses() throws Exception {
        MainActivity activity = open("");
        activity.actionFrame.setEnabled(false);
        // an invoice whose reply has no massage_to_show block, shown as fetchFactor shows it
        FactorDialog factor = new FactorDialog(activity, new ServerObj.FactorData());
        factor.show();
        factor.findViewById(ViewIds.factor_close).performClick();
        assertFalse(factor.isShowing());
        // Closing the invoice must enable the action button again even though the reply had no
        // messages.
        assertTrue(activity.actionFrame.isEnabled());
    }

    @Test
    public void cancelWithAReason() throws Exception {
        // Six reasons give the list enough rows to need scrolling once it is squeezed to 60 px
        // below.
        TestServer.admin("config", "{\"cancel_reasons\":[{\"id\":1,\"text\":\"Passenger did not show up\"},{\"id\":2,\"text\":\"Passenger asked to cancel\"},"
                + "{\"id\":3,\"text\":\"Car problem\"},{\"id\":4,\"text\":\"Road closed\"},{\"id\":5,\"text\":\"Wrong address\"},{\"id\":6,\"text\":\"Other\"}]}");
        MainActivity activity = open("");
        // The reasons load asynchronously and the reason dialog lists them, so the cancel waits
        // for them.
        waitFor(() -> App.getInstance().getRideData().getReasons() != null);
        activity.cancelText.performClick();
        confirmDialog();
        waitFor(() -> shownDialog(CancelReasonDialog.class) != null);
        // After the confirmation the server already marks the travel taxi_canceled, before any
        // reason is sent.
        assertEquals("taxi_canceled", serverTravel().getString("state"));
        CancelReasonDialog reasons = shownDialog(CancelReasonDialog.class);
        RecyclerView list = reasons.findViewById(R.id.cancel_reason_list);
        // Position 1 is the second configured reason, whose id is 2.
        tapRow(list, 1);
        // on a short screen the list scrolls: the chosen row, drawn again on the way back, is still one choice
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        // At 60 px high the list shows only some of its rows, so scrolling down and back recycles
        // the chosen row and binds it again.
        list.layout(0, 0, 1000, 60);
        list.scrollBy(0, 1000);
        list.scrollBy(0, -1000);
        assertEquals(2, ((CancelReasonAdapter) list.getAdapter()).selectedItems.size());
        reasons.findViewById(R.id.cancel_reason_send).performClick();
        waitFor(() -> !rideShown(activity));
        // The reason recorded is the one tapped at row 1, id 2 in the configured list.
        assertEquals("2", serverTravel().getJSONObject("cancel_reason").getString("id"));
        // Once the cancel is done the app no longer holds the travel.
        assertNull(App.getInstance().getPreferences().getTravelId());
    }

    @Test
    public void putOffGivesTheTravelToOtherDrivers() throws Exception {
        MainActivity activity = open("");
        // Waits for the ride data to load before tapping, as the cancel test does.
        waitFor(() -> App.getInstance().getRideData().getReasons() != null);
        activity.putOffButton.performClick();
        confirmDialog();
        waitFor(() -> !rideShown(activity));
        JSONObject travel = serverTravel();
        // The server records this driver among those who refused, and the travel's taxi_id is no
        // longer this driver.
        assertTrue(travel.getJSONArray("refused_by").toString().contains(taxiId));
        assertNotEquals(taxiId, travel.getString("taxi_id"));
        assertNull(App.getInstance().getPreferences().getTravelId());
    }

    @Test
    public void cancelByTheCustomerClearsThePanel() throws Exception {
        MainActivity activity = open("");
        // The customer's cancel reaches the app over the socket, so the driver must be connected
        // first.
        waitFor(() -> TestServer.bound(taxiId));
        TestServer.admin("customer_cancel", "{\"travel_id\":\"" + travelId + "\"}");
        waitFor(() -> !rideShown(activity));
        assertEquals(activity.getString(R.string.customer_canceled_travel), ShadowToast.getTextOfLatestToast());
        assertNull(App.getInstance().getPreferences().getTravelId());
    }

    @Test
    public void ratingAfterTheTripReachesTheServer() throws Exception {
        // Opens on a travel already started, with the driver arrived, so the next step is payment.
        MainActivity activity = open(",\"state\":\"travel_started\",\"is_arrived\":true");
        // The rating flag is set asynchronously, and the wait holds the payment until it is true.
        waitFor(() -> App.taxiRateTravel);
        activity.payTravelFactor(5);
        waitFor(() -> {
            CommentFragment screen = (CommentFragment) activity.panelRouter.getControllerWithTag(MainActivity.COMMENT_TAG);
            // The comment screen counts as loaded once its loading indicator is gone.
            return screen != null && screen.getView() != null && screen.getView().findViewById(ViewIds.t_loading).getVisibility() == View.GONE;
        });
        View screen = activity.panelRouter.getControllerWithTag(MainActivity.COMMENT_TAG).getView();
        // Once loaded, the status icon is hidden and the submit button must be readable.
        assertFalse(screen.findViewById(ViewIds.linearStatusIcon).isShown());
        assertTrue(TestServer.readable(screen.findViewById(ViewIds.submit_button)));
        ((RatingBar) screen.findViewById(ViewIds.rating_bar)).setRating(4);
        // Row 0 of the tag list is the first tag, which the server should record as ["Friendly"].
        tapRow(screen.findViewById(ViewIds.list), 0);
        screen.findViewById(ViewIds.submit_button).performClick();
        // The comment screen leaves the router after the submit completes.
        waitFor(() -> activity.panelRouter.getControllerWithTag(MainActivity.COMMENT_TAG) == null);
        JSONObject travel = serverTravel();
        // The submitted comment moves the server's travel to finish_commented, carrying the rating
        // of 4 and the chosen tag.
        assertEquals("finish_commented", travel.getString("state"));
        assertEquals(4, travel.getJSONObject("comment").getInt("rate"));
        assertEquals("[\"Friendly\"]", travel.getJSONObject("comment").getJSONArray("tags").toString());
    }
}
