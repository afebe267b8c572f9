/*
 * Robolectric tests that open the drawer's scheduled-travel hub, its accepted tab, the offline
 * request list and the travel history in DrawerActivity, all against the TestServer started once
 * for the class. Each test seeds a driver session and travels through TestServer.admin, opens a
 * screen with drawer(tag), then finds rows by their shown text and taps them. It checks the screen
 * and also the travel as the server now stores it, read back through serverTravel. Every tap idles
 * the main looper, so posted work has run before the next check. Sticky EventBus events are
 * dropped after each test, and the paging test resets the server because open travels are visible
 * to every driver.
 */
package ir.lorrilix.driver;

import static ir.lorrilix.driver.TestServer.child;
import static ir.lorrilix.driver.TestServer.drawer;
import static ir.lorrilix.driver.TestServer.pullUp;
import static ir.lorrilix.driver.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.resources.StringRes;
import app.resources.ViewIds;
import app.travel.detail.AcceptedTravelsFragment;
import app.travel.detail.RequestListFragment;
import app.travel.detail.TravelListFragment;
import ir.lorrilix.driver.activities.DrawerActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.SwipeRefreshLayoutBottom;

/**
 * Scheduled travels, offline requests and the travel history, each opened as the drawer opens it
 * (DrawerActivity with the replaced_fragment extra), against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    /**
     * Static, so the server is started once and shared by every test in the class.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @After
    public void dropStickyEvents() {
        // The default EventBus is one process-wide instance whose sticky events stay until
        // removed, so without this a later test would receive the sticky state an earlier test
        // posted.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** A driver on the server with a known session, stored in the app as after a login and the app options. */
    private static void session(String id, boolean socket) throws Exception {
        // Registers the driver on the server with id, username "u"+id and token "token-"+id; the
        // next line stores the same id and token locally, so the app's requests carry a token the
        // server accepts (session("sc1") gives "token-sc1").
        TestServer.admin("taxi", "{\"_id\":\"" + id + "\",\"username\":\"u" + id + "\",\"password\":\"secret1\",\"token\":\"token-" + id + "\"}");
        App.getInstance().getPreferences().saveDriverInfo(id, "u" + id, 1, "Car", "Driver", "11A111", "", "token-" + id, 0);
        App.getInstance().getPreferences().setLoginState(1);
        App.mapProvider = "mapbox";
        // Only tests that need the live socket log in; they block until storage reports connected,
        // so later server pushes are not missed.
        if (socket) {
            App.getInstance().onLoggedIn();
            waitFor(() -> App.getInstance().getStorage().isConnected());
        }
    }

    private static void travel(String json) throws Exception {
        TestServer.admin("travel", json);
    }

    /** The travel as the server holds it now. */
    private static JSONObject serverTravel(String id) {
        // Wraps the checked exception so callers can use the lookup inside plain expressions and
        // condition lambdas.
        try {
            return TestServer.find("travels", id);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The shown text view under root with this text, or null. */
    private static TextView shown(View root, String text) {
        // Depth-first search in child order: a match must be a TextView that is shown (visible
        // with every ancestor) and whose text equals the argument exactly; the first match wins.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text))
            return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The list row that shows this text. */
    private static View row(View root, String text) {
        // Climbs from the matched text to the ancestor whose parent is the RecyclerView, which is
        // the row's item view; the text must be shown inside a list, otherwise view is null and
        // this throws.
        View view = shown(root, text);
        while (!(view.getParent() instanceof RecyclerView))
            view = (View) view.getParent();
        return view;
    }

    /** Taps the list row that shows this text. */
    private static void tapRow(View root, String text) {
        row(root, text).performClick();
        // Runs the work the click posted, such as the fragment transaction, before the caller
        // checks the result.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the row while its list changes: a page has come in and the list is not laid out again yet. */
    private static void tapWhileChanging(View root, String text) {
        // notifyDataSetChanged without a layout pass leaves the row's adapter position unknown to
        // RecyclerView until the next layout; the callers tap in that state and assert that no
        // detail fragment is added.
        View row = row(root, text);
        ((RecyclerView) row.getParent()).getAdapter().notifyDataSetChanged();
        row.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View screen(DrawerActivity activity, String tag) throws InterruptedException {
        // Fragment transactions run later, so this waits until the fragment with the tag exists
        // and has created its view.
        waitFor(() -> {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return fragment != null && fragment.getView() != null;
        });
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The open tab's title: the count of open scheduled travels. */
    private static String openCount(DrawerActivity activity) {
        TabLayout tabs = activity.findViewById(ViewIds.tab_layout);
        // The count is read from the text1 view inside tab 0's custom view, not from the tab's own
        // text.
        return ((TextView) tabs.getTabAt(0).getCustomView().findViewById(android.R.id.text1)).getText().toString();
    }

    /** Taps the positive button of the dialog on top. */
    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Asserting the dialog is showing stops the click from landing on an older dialog that has
        // already closed.
        assertTrue(dialog.isShowing());
        dialog.findViewById(ViewIds.btn_binary_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void hubCountsAndOpenTravelsAreBookedWithTheServer() throws Exception {
        session("sc1", false);
        // The stored count of 2 is what the open tab shows; booking one travel must bring it to 1.
        App.getInstance().getPreferences().setScheduledCount(2);
        // st1 carries a pick-up date and cost shown in the detail; st2 is kept for the refused
        // booking at the end.
        travel("{\"_id\":\"st1\",\"state\":\"scheduled\",\"code\":\"S-101\",\"source_place\":\"North Square\",\"destination_place\":\"Airport\","
                + "\"scheduled_travel\":{\"pick_up_date\":\"2031-05-01 08:30\"},\"cost\":250000}");
        travel("{\"_id\":\"st2\",\"state\":\"scheduled\",\"code\":\"S-102\",\"source_place\":\"Harbour\",\"destination_place\":\"Station\"}");
        DrawerActivity activity = drawer("parent_scheduled_travel");
        assertEquals("2", openCount(activity));
        TabLayout tabs = activity.findViewById(ViewIds.tab_layout);
        assertEquals("Accepted", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(android.R.id.text1)).getText().toString());

        View content = activity.findViewById(ViewIds.CONTENT_FRAME);
        waitFor(() -> shown(content, "S-101") != null);
        tapRow(content, "S-101");
        View detail = screen(activity, "new_travel_info_fragment");
        waitFor(() -> shown(detail, "North Square") != null);
        assertTrue(shown(detail, "2031-05-01 08:30") != null);
        // The confirm button must be readable on the detail screen before it is used.
        assertTrue(TestServer.readable(detail.findViewById(ViewIds.confirm_button)));
        // system back does what the toolbar arrow does: first it brings back the card the map icon hid
        activity.backIcon.performClick();
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        // The scroll card visible and the detail still shown mean the back press was spent on the
        // card and did not leave the screen.
        assertEquals(View.VISIBLE, detail.findViewById(ViewIds.info_scroll).getVisibility());
        assertTrue(detail.isShown());
        detail.findViewById(ViewIds.confirm_button).performClick();
        // Confirming books the travel on the server: its state becomes reserved and its taxi_id
        // becomes this driver's id.
        waitFor(() -> "reserved".equals(serverTravel("st1").optString("state")));
        assertEquals("sc1", serverTravel("st1").getString("taxi_id"));
        waitFor(() -> "The travel has been booked for you".equals(ShadowToast.getTextOfLatestToast()));
        // After the booking the app returns to the hub fragment, whose tab count is read next.
        screen(activity, "parent_scheduled_travels");
        assertEquals("1", openCount(activity)); // one open travel fewer

        // a travel another taxi has taken meanwhile: the server refuses and its message is shown
        View hub = activity.findViewById(ViewIds.CONTENT_FRAME);
        waitFor(() -> shown(hub, "S-102") != null);
        tapRow(hub, "S-102");
        View other = screen(activity, "new_travel_info_fragment");
        waitFor(() -> shown(other, "Harbour") != null);
        // The travel is given to another taxi after its detail has loaded, so the confirm that
        // follows is refused by the server and the server's message appears as a toast.
        TestServer.admin("take_travel", "{\"travel_id\":\"st2\",\"taxi_id\":\"000000000000000000000001\"}");
        other.findViewById(ViewIds.confirm_button).performClick();
        waitFor(() -> "This travel is no longer available".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The hub's tab of this type. */
    private static <T extends Fragment> T tab(DrawerActivity activity, Class<T> type) {
        // Looks inside the child fragment manager of the hub tagged travel_list_item;
        // findFirst().get() throws when no tab of that type has been added.
        Fragment hub = activity.getSupportFragmentManager().findFragmentByTag("travel_list_item");
        return hub.getChildFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    /**
     * Page 2 refused by the server (the session is no longer valid), then a pull to refresh (the
     * reload that the pull calls) with the session valid again: the list pages on to its last row.
     */
    private static void pagesOnAfterARefusedPage(View tab, Runnable pull, String last) throws Exception {
        RecyclerView list = child(tab, RecyclerView.class);
        // A first page holds 10 rows, so with 12 travels seeded the last two still need page 2.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Changing the token on the server makes the app's stored token invalid, so the page 2
        // request is refused.
        TestServer.admin("taxi", "{\"_id\":\"sc5\",\"token\":\"other\"}");
        // Counting toasts first lets the wait below detect the new toast that reports the refusal.
        int toasts = ShadowToast.shownToastCount();
        list.scrollToPosition(9);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // The token is made valid again before the pull, so the reload and the pages after it
        // succeed.
        TestServer.admin("taxi", "{\"_id\":\"sc5\",\"token\":\"token-sc5\"}");
        pull.run();
        // Each round scrolls to the current last item so the list asks for the next page, until
        // the row passed as last is shown; with 12 travels that is 10 rows, then 2 more.
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shown(list, last) != null;
        });
    }

    @Test
    public void openAndAcceptedListsPageOnAfterARefusedPageAndARefresh() throws Exception {
        session("sc5", false);
        // Seeds 12 open travels (O-10 to O-21) and 12 reserved for sc5 (R-10 to R-21), so each tab
        // needs two pages.
        for (int i = 10; i < 22; i++) {
            travel("{\"_id\":\"so" + i + "\",\"state\":\"scheduled\",\"code\":\"O-" + i + "\"}");
            travel("{\"_id\":\"sr" + i + "\",\"state\":\"reserved\",\"taxi_id\":\"sc5\",\"code\":\"R-" + i + "\"}");
        }
        try {
            DrawerActivity activity = drawer("parent_scheduled_travel");
            TravelListFragment open = tab(activity, TravelListFragment.class);
            pagesOnAfterARefusedPage(open.getView(), open::reload, "O-21");
            ((ViewPager) activity.findViewById(ViewIds.view_pager)).setCurrentItem(1);
            AcceptedTravelsFragment accepted = tab(activity, AcceptedTravelsFragment.class);
            pagesOnAfterARefusedPage(accepted.getView(), accepted::reload, "R-21");
        } finally {
            TestServer.admin("reset", "{}"); // the open travels are everyone's: the other tests' lists start without these
        }
    }

    @Test
    public void acceptedTravelIsCancelledAndStartedOnTheServer() throws Exception {
        session("sc2", true);
        // reservation_timer 45 is shown in the detail as "Time to pick-up: 45".
        travel("{\"_id\":\"at1\",\"state\":\"reserved\",\"taxi_id\":\"sc2\",\"code\":\"A-201\",\"reservation_timer\":45,\"customer_name\":\"Sara\"}");
        travel("{\"_id\":\"at2\",\"state\":\"reserved\",\"taxi_id\":\"sc2\",\"code\":\"A-202\",\"customer_name\":\"Reza\"}");
        DrawerActivity activity = drawer("parent_scheduled_travel");
        ((ViewPager) activity.findViewById(ViewIds.view_pager)).setCurrentItem(1);
        View content = activity.findViewById(ViewIds.CONTENT_FRAME);
        waitFor(() -> shown(content, "A-201") != null);
        tapWhileChanging(content, "A-201");
        // The tap made while the list was changing must not open the accepted travel's detail.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("accepted_travel_info_fragment"));

        tapRow(content, "A-201");
        View detail = screen(activity, "accepted_travel_info_fragment");
        waitFor(() -> shown(detail, "Time to pick-up: 45") != null);
        // The menu icon asks for the reservation to be cancelled; after confirmation the server
        // puts the travel back to scheduled with an empty taxi_id.
        activity.menuIcon.performClick();
        confirmDialog();
        waitFor(() -> "scheduled".equals(serverTravel("at1").optString("state")));
        assertEquals("", serverTravel("at1").getString("taxi_id"));

        View hub = screen(activity, "parent_scheduled_travels");
        assertEquals("1", openCount(activity)); // open again: one more than the stored 0
        ((ViewPager) activity.findViewById(ViewIds.view_pager)).setCurrentItem(1);
        waitFor(() -> shown(hub, "A-202") != null);
        tapRow(hub, "A-202");
        View second = screen(activity, "accepted_travel_info_fragment");
        waitFor(() -> shown(second, "A-202") != null);
        // A second reserved travel is started with the detail's action button: the server state
        // turns taxi_confirmed and the activity finishes.
        assertTrue(TestServer.readable(second.findViewById(ViewIds.detailsActionButton)));
        second.findViewById(ViewIds.detailsActionButton).performClick();
        waitFor(() -> "taxi_confirmed".equals(serverTravel("at2").optString("state")));
        waitFor(activity::isFinishing);
    }

    @Test
    public void offlineRequestIsCalledThroughTheServerAndConfirmed() throws Exception {
        session("sc3", true);
        // Secure calls are switched on both in the server's config and in the app's static flag.
        TestServer.admin("config", "{\"secure_call\":true}");
        App.secureCallEnabled = true;
        travel("{\"_id\":\"or1\",\"state\":\"taxi_not_found\",\"was_offline_request\":true,\"code\":\"O-301\","
                + "\"customer_phone_number\":\"09123333333\",\"source_place\":\"Bazaar\",\"destination_place\":\"Clinic\",\"cost\":80000}");
        DrawerActivity activity = drawer("offline_request_list");
        View content = activity.findViewById(ViewIds.CONTENT_FRAME);
        waitFor(() -> shown(content, "Bazaar") != null);
        tapRow(content, "Bazaar");
        View detail = screen(activity, "offline_request_info");
        assertTrue(shown(detail, "O-301") != null);
        assertTrue(TestServer.readable(detail.findViewById(ViewIds.full_screen_action_button)));

        // The full-screen icon sends a call request through the server instead of dialling, and
        // the app answers with the callRequestSent toast.
        detail.findViewById(ViewIds.full_screen_icon).performClick();
        waitFor(() -> activity.getString(app.resources.StringRes.callRequestSent).equals(ShadowToast.getTextOfLatestToast()));

        // The action button and its confirm dialog accept the offline request: the server sets
        // taxi_confirmed with this driver's id.
        detail.findViewById(ViewIds.full_screen_action_button).performClick();
        confirmDialog();
        waitFor(() -> "taxi_confirmed".equals(serverTravel("or1").optString("state")));
        assertEquals("sc3", serverTravel("or1").getString("taxi_id"));
        waitFor(activity::isFinishing);
    }

    @Test
    public void offlineRequestsPageOnAfterTheConnectionIsBackAndRefresh() throws Exception {
        session("sc6", true);
        // Twelve offline requests, Stop 10 to Stop 21, so the list needs a second page after the
        // first 10.
        for (int i = 10; i < 22; i++)
            travel("{\"_id\":\"or" + i + "\",\"state\":\"taxi_not_found\",\"was_offline_request\":true,\"source_place\":\"Stop " + i + "\"}");
        DrawerActivity activity = drawer("offline_request_list");
        RequestListFragment requests = (RequestListFragment) activity.getSupportFragmentManager().findFragmentByTag("offline_request_list");
        RecyclerView list = child(requests.getView(), RecyclerView.class);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // scrolled to the end while the server has dropped the connection; with it back the next scroll there asks
        TestServer.admin("drop_sockets", "{}");
        // The app must see the connection as lost before scrolling, so the next-page request is
        // attempted while offline.
        waitFor(() -> !App.getInstance().getStorage().isConnected());
        list.scrollToPosition(9);
        ShadowLooper.idleMainLooper();
        // Reconnecting alone does not fetch the missed page; scrolling away and back to the end
        // does, until Stop 10 is shown at the end.
        reconnect();
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shown(list, "Stop 10") != null;
        });

        // a pull to refresh (the reloadRequests that the pull calls) without the connection shows the
        // offline row, whose retry loads page 1; connected, a scroll before the answer
        TestServer.admin("drop_sockets", "{}");
        waitFor(() -> !App.getInstance().getStorage().isConnected());
        // Reloading while disconnected leaves a single row, the offline retry row with
        // retryMessage.
        requests.reloadRequests();
        waitFor(() -> list.getAdapter().getItemCount() == 1 && shown(list, activity.getString(StringRes.retryMessage)) != null);
        reconnect();
        // With the connection back, the retry loads page 1 again, which is 10 rows.
        list.findViewById(ViewIds.retryButton).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        requests.reloadRequests();
        // Scrolls far down before the reload's answer arrives; the list must still settle at 10
        // rows.
        list.scrollBy(0, 3000);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    private static void reconnect() throws InterruptedException {
        // Connects again and blocks until storage reports connected, so the next request goes out
        // over the socket.
        App.getInstance().getStorage().connect();
        waitFor(() -> App.getInstance().getStorage().isConnected());
    }

    @Test
    public void historyDetailShowsTheFinishedTripsValues() throws Exception {
        session("sc4", false);
        // One finished trip with cost 95000, wallet payment and no second destination, which the
        // detail shows as "Wallet" and "No second destination".
        TestServer.admin("finished_travel", "{\"taxi_id\":\"sc4\",\"code\":\"H-401\",\"cost\":95000,\"source_place\":\"Park\","
                + "\"destination_place\":\"Museum\",\"full_date\":\"2024-03-02 17:45\",\"payment_type\":\"wallet\"}");
        DrawerActivity activity = drawer("travel_list_item");
        View content = activity.findViewById(ViewIds.CONTENT_FRAME);
        waitFor(() -> shown(content, "H-401") != null);
        tapWhileChanging(content, "H-401");
        // As in the accepted list, a tap made during a data change opens no detail; the normal tap
        // that follows does.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("travel_info_fragment"));
        tapRow(content, "H-401");
        View detail = screen(activity, "travel_info_fragment");
        // the cost is grouped in thousands with the digits of the app's language
        java.text.DecimalFormatSymbols symbols = new java.text.DecimalFormatSymbols();
        // Builds the expected cost with ',' grouping and the default locale's digits, e.g. 95000
        // becomes "95,000" when those digits are ASCII.
        symbols.setGroupingSeparator(',');
        String cost = new java.text.DecimalFormat("###,###", symbols).format(95000);
        for (String value : new String[]{"H-401", "Park", "Museum", "2024-03-02 17:45", cost, "Wallet", "No second destination"})
            assertTrue(value, shown(detail, value) != null);
        // the code and the date share one row, each with room
        assertTrue(shown(detail, "2024-03-02 17:45").getWidth() > 0 && shown(detail, "H-401").getWidth() > 0);

        // system back leaves the detail as the toolbar arrow does, with the list's title back
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        // The toolbar title returns to the travel list's title, showing the detail was left.
        assertEquals(activity.getString(StringRes.travelListTitle), ((TextView) activity.findViewById(ViewIds.TITLE)).getText().toString());
    }

    @Test
    public void historyLoadsTheNextPageOnAPullAtTheBottom() throws Exception {
        session("sc7", false);
        // Eleven finished trips: the first page shows 10, and a pull at the bottom must bring the
        // 11th.
        for (int i = 1; i <= 11; i++)
            TestServer.admin("finished_travel", "{\"taxi_id\":\"sc7\",\"code\":\"H-7" + i + "\"}");
        DrawerActivity activity = drawer("travel_list_item");
        View content = activity.findViewById(ViewIds.CONTENT_FRAME);
        RecyclerView list = child(content, RecyclerView.class);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // The list is scrolled to its last row first, so the bottom refresh layout can take the
        // pull.
        list.scrollToPosition(9);
        ShadowLooper.idleMainLooper();
        pullUp(child(content, SwipeRefreshLayoutBottom.class));
        waitFor(() -> list.getAdapter().getItemCount() == 11);
    }
}
