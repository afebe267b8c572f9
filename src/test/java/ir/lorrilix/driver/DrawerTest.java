/*
 * Robolectric tests that open each drawer screen in a DrawerActivity against TestServer and check
 * what the screen shows. session writes a driver record on the server and the same id and token
 * into the app's preferences, so the screens' requests are accepted. Overwriting only the server's
 * token afterwards makes the server refuse them, which is how the tests reach the error and retry
 * paths. The screens answer asynchronously, so the tests wait on conditions through
 * TestServer.waitFor and search the view tree with shows, rows and item. Each test uses its own
 * driver id because the server is started once for the whole class.
 */
package ir.lorrilix.driver;

import static ir.lorrilix.driver.TestServer.child;
import static ir.lorrilix.driver.TestServer.drawer;
import static ir.lorrilix.driver.TestServer.pullUp;
import static ir.lorrilix.driver.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.resources.StringRes;
import app.resources.ViewIds;
import app.travel.detail.IncomeFragment;
import app.travel.detail.MessageFragment;
import ir.lorrilix.driver.activities.DrawerActivity;
import ir.lorrilix.driver.activities.MainActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.SwipeRefreshLayoutBottom;

/**
 * The drawer's screens (income, wallet transactions, messages, bank account), each opened as the
 * drawer opens it (DrawerActivity with the replaced_fragment extra), against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * Runs once before any test, so every test shares one server and its records.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** A driver on the server with a known session, stored in the app as after a login. */
    private static void session(String id) throws Exception {
        // The server's token is "token-" plus the id; the tests later overwrite just this member
        // to make the server refuse and then restore it.
        TestServer.admin("taxi", "{\"_id\":\"" + id + "\",\"username\":\"u" + id + "\",\"password\":\"secret1\",\"token\":\"token-" + id
                + "\",\"driver_name\":\"Drawer Driver\"}");
        // The local session repeats the server's id and token, and login state 1 is the value
        // LoginTest sees after a good login.
        App.getInstance().getPreferences().saveDriverInfo(id, "u" + id, 0, "Car", "Drawer Driver", "11A111", "", "token-" + id, 0);
        App.getInstance().getPreferences().setLoginState(1);
    }

    /** Whether a shown text view under root has this text. */
    private static boolean shows(View root, String text) {
        // Exact equality, so "Trip 1" does not match "Trip 12", and isShown needs the view and its
        // ancestors to be visible, so rows a list has not laid out never match.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text))
            return true;
        // Depth-first over the children; it returns at the first match.
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (shows(((ViewGroup) root).getChildAt(i), text))
                    return true;
        return false;
    }

    /**
     * The RecyclerView that TestServer.child finds under the content frame, where the drawer's
     * screen is placed.
     */
    private static RecyclerView list(DrawerActivity activity) {
        return child(activity.findViewById(ViewIds.CONTENT_FRAME), RecyclerView.class);
    }

    private static int rows(DrawerActivity activity) {
        RecyclerView list = list(activity);
        // -1 means no list or no adapter yet, which a wait on an exact count cannot mistake for a
        // loaded list.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void incomeShowsTheServersRowsAndARefusalShowsTheErrorRowWithRetry() throws Exception {
        session("d1");
        // Two finished travels: 12000 with no finished_at, and 5000 ten days back (10 × 86400000
        // ms). The first row shows 12000 and "1 travels"; the third shows 12000 + 5000 = 17000
        // over "2 travels" for the last 30 days.
        TestServer.admin("finished_travel", "{\"taxi_id\":\"d1\",\"income\":12000}");
        App.navigationEnabled = true; // the server's app options (taxi_navigation)
        TestServer.admin("finished_travel", "{\"taxi_id\":\"d1\",\"income\":5000,\"finished_at\":" + (System.currentTimeMillis() - 10 * 86400000L) + "}");
        DrawerActivity activity = drawer("income_fragment");
        View content = activity.findViewById(ViewIds.CONTENT_FRAME);
        // Waits for the count and a bound value together, since rows can exist before their text
        // is set.
        waitFor(() -> rows(activity) == 3 && shows(content, "12000 Toman"));
        assertTrue(shows(content, "1 travels")); // navigation: the server's count of finished travels
        // Scrolling and then idling the main looper lays out the third row, which shows needs
        // before it can see it.
        list(activity).scrollToPosition(2);
        ShadowLooper.idleMainLooper();
        assertTrue(shows(content, "17000 Toman"));
        assertTrue(shows(content, "Last 30 days"));
        assertTrue(shows(content, "2 travels"));
        // a pull to refresh (the fragment's reload, which the pull calls) and a scroll before the answer
        ((IncomeFragment) activity.getSupportFragmentManager().findFragmentByTag("income_fragment")).reload();
        // A negative dy scrolls toward the top while the reload's answer is still on its way; the
        // count settling back at 3 shows that the answer replaced the rows.
        list(activity).scrollBy(0, -2000);
        waitFor(() -> rows(activity) == 3);

        // the server refuses (the stored session is no longer valid): the error row, whose retry asks again
        TestServer.admin("taxi", "{\"_id\":\"d1\",\"token\":\"other\"}");
        // A new DrawerActivity, so its first load is the request that meets the refusal.
        DrawerActivity again = drawer("income_fragment");
        View refused = again.findViewById(ViewIds.CONTENT_FRAME);
        // The error row carries income_button_alt_title as its text.
        waitFor(() -> shows(refused, again.getString(StringRes.income_button_alt_title)));
        // The token is restored before the tap, so the retry's request is accepted.
        TestServer.admin("taxi", "{\"_id\":\"d1\",\"token\":\"token-d1\"}");
        refused.findViewById(ViewIds.income_row_button).performClick();
        waitFor(() -> shows(refused, "12000 Toman"));

        // back from a drawer screen closes the drawer activity
        again.getOnBackPressedDispatcher().onBackPressed();
        // The back press finishes the activity at once, with no looper idle needed.
        assertTrue(again.isFinishing());
    }

    @Test
    public void transactionsShowTheFirstPageAndAPullAtTheBottomAppendsTheNext() throws Exception {
        session("d2");
        // Twelve transactions with amounts 1000 to 12000: even i is debtor, odd i creditor,
        // described "Trip 1" to "Trip 12".
        for (int i = 1; i <= 12; i++)
            TestServer.admin("transaction", "{\"taxi_id\":\"d2\",\"amount\":" + (1000 * i) + ",\"turnover_type\":\""
                    + (i % 2 == 0 ? "debtor" : "creditor") + "\",\"description_long\":\"Trip " + i + "\"}");
        DrawerActivity activity = drawer("transaction_list");
        // The first page holds 10 of the 12 rows; "Trip 12" is among the shown rows and "Trip 2"
        // is not, and the last two arrive with the second pull.
        waitFor(() -> rows(activity) == 10);
        ShadowLooper.idleMainLooper();
        View content = activity.findViewById(ViewIds.CONTENT_FRAME);
        assertTrue(shows(content, "Trip 12"));
        assertFalse(shows(content, "Trip 2"));

        // drag up at the end of the list: refused by the server (the session is no longer valid), then again
        SwipeRefreshLayoutBottom pull = child(content, SwipeRefreshLayoutBottom.class);
        // Index 9 is the last row of the first page, so the pull starts at the end of the list.
        list(activity).scrollToPosition(9);
        ShadowLooper.idleMainLooper();
        // From here the append request is refused.
        TestServer.admin("taxi", "{\"_id\":\"d2\",\"token\":\"other\"}");
        pullUp(pull);
        // The bar going GONE marks the end of the refused request; the count stays 10.
        waitFor(() -> child(pull, ProgressBar.class).getVisibility() == View.GONE);
        TestServer.admin("taxi", "{\"_id\":\"d2\",\"token\":\"token-d2\"}");
        pullUp(pull);
        // 10 + the remaining 2 = 12 once the server accepts again.
        waitFor(() -> rows(activity) == 12);
        list(activity).scrollToPosition(11);
        ShadowLooper.idleMainLooper();
        // Index 11 is the last row, where "Trip 1" appears after the append.
        assertTrue(shows(content, "Trip 1"));
    }

    @Test
    public void messagesLoadTheNextPageAtTheEndAndRetryAfterAFailure() throws Exception {
        session("d3");
        // Twelve messages, then a thirteenth whose id, read from the reply's data, is the newest
        // one.
        for (int i = 1; i <= 12; i++)
            TestServer.admin("message", "{\"taxi_id\":\"d3\",\"title\":\"Notice " + i + "\",\"text\":\"Text " + i + "\"}");
        int newest = TestServer.admin("message", "{\"taxi_id\":\"d3\",\"title\":\"Notice 13\",\"text\":\"Text 13\"}")
                .getJSONObject("data").getInt("id");
        DrawerActivity activity = drawer("message_box");
        // The first page is 10 of the 13 messages.
        waitFor(() -> rows(activity) == 10);
        View content = activity.findViewById(ViewIds.CONTENT_FRAME);
        waitFor(() -> shows(content, "Notice 13"));
        // page 1 tells the server which message is the newest seen
        waitFor(() -> serverTaxi("d3").optInt("last_pushed_message") == newest);

        // scrolled to the end without a network nothing is asked; back online, the next scroll there asks
        ConnectivityManager connectivity = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after each offline step.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the app sees itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        list(activity).scrollToPosition(9);
        ShadowLooper.idleMainLooper();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Back to the top first, so the next scroll to index 9 reaches the end again instead of
        // staying there.
        list(activity).scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        // scrolled to the end: the next page is appended after a loading row
        list(activity).scrollToPosition(9);
        // 10 + the remaining 3 = 13.
        waitFor(() -> rows(activity) == 13);
        list(activity).scrollToPosition(12);
        ShadowLooper.idleMainLooper();
        // "Notice 1", the first one written, sits at the last index, 12.
        assertTrue(shows(content, "Notice 1"));

        // a pull to refresh (the fragment's stopRefreshingOrReload, which the pull calls) without a
        // network shows the retry row, whose retry loads page 1; online, a scroll before the answer
        MessageFragment messages = (MessageFragment) activity.getSupportFragmentManager().findFragmentByTag("message_box");
        shadowOf(connectivity).setActiveNetworkInfo(null);
        messages.stopRefreshingOrReload();
        // A single row: the list is replaced by the retry row.
        waitFor(() -> rows(activity) == 1 && shows(content, activity.getString(StringRes.retryMessage)));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        content.findViewById(ViewIds.retryButton).performClick();
        waitFor(() -> rows(activity) == 10 && shows(content, "Notice 13"));
        messages.stopRefreshingOrReload();
        // A scroll of 3000 pixels while page 1 is on its way; the count staying at 10 shows page 1
        // answered, not a second page.
        list(activity).scrollBy(0, 3000);
        waitFor(() -> rows(activity) == 10);

        // without a network the screen shows the retry row; its retry loads the list
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // A new activity opened while offline, so its first load finds no network.
        DrawerActivity offline = drawer("message_box");
        View offlineContent = offline.findViewById(ViewIds.CONTENT_FRAME);
        waitFor(() -> shows(offlineContent, offline.getString(StringRes.retryMessage)));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        offlineContent.findViewById(ViewIds.retryButton).performClick();
        waitFor(() -> shows(offlineContent, "Notice 13"));
    }

    @Test
    public void bankAccountShowsTheServersDataAndASavedIbanReachesTheServer() throws Exception {
        session("d4");
        // The bank details as stored on the server, read back into the three fields.
        TestServer.admin("taxi", "{\"_id\":\"d4\",\"bank\":{\"account_name\":\"Ali Driver\",\"account_bank\":\"Melli\",\"sheba_number\":\"111122223333444455556666\"}}");
        DrawerActivity activity = drawer("my_bank");
        // As used on this screen, password_field holds the account name, name_field the bank and
        // phone_field the IBAN.
        EditText name = activity.findViewById(ViewIds.password_field);
        EditText bank = activity.findViewById(ViewIds.name_field);
        EditText sheba = activity.findViewById(ViewIds.phone_field);
        // The bank field filling in marks the server's answer; the other two are read straight
        // after.
        waitFor(() -> bank.getText().toString().equals("Melli"));
        assertEquals("Ali Driver", name.getText().toString());
        // Spaces are removed before comparing, so a grouped display of the IBAN still matches.
        assertEquals("111122223333444455556666", sheba.getText().toString().replace(" ", ""));

        // an IBAN that is not 24 characters stays on the phone
        sheba.setText("IR12");
        activity.findViewById(ViewIds.pad).performClick();
        assertEquals(activity.getString(StringRes.invalid_sheba), ShadowToast.getTextOfLatestToast());

        // 24 digits pass the length rule; the bank changes while the name is left as it was.
        sheba.setText("123456789012345678901234");
        bank.setText("Saderat");
        activity.findViewById(ViewIds.pad).performClick();
        // The saved toast marks the server's answer, so the server record is read only after it.
        waitFor(() -> activity.getString(StringRes.account_info_saved).equals(ShadowToast.getTextOfLatestToast()));
        JSONObject saved = serverTaxi("d4").getJSONObject("bank");
        assertEquals("123456789012345678901234", saved.getString("sheba_number"));
        assertEquals("Saderat", saved.getString("account_bank"));
        // The unchanged name is sent with the save as well.
        assertEquals("Ali Driver", saved.getString("account_name"));
    }

    @Test
    public void drawerMenuShowsTheDriverFromTheServerAndOpensTheTappedScreen() throws Exception {
        session("d5");
        // The server's name differs from the stored "Drawer Driver", so seeing it proves the
        // drawer asked the server.
        TestServer.admin("taxi", "{\"_id\":\"d5\",\"driver_name\":\"Reza From Server\"}");
        TestServer.admin("message", "{\"taxi_id\":\"d5\",\"title\":\"Hello\",\"text\":\"Unread\"}");
        // The whole main screen with its drawer, torn down in the finally block even when an
        // assertion fails.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            View panel = main.findViewById(R.id.main_drawer_panel);
            waitFor(() -> item(panel, "Reza From Server") != null);
            // a message the driver has not seen marks the messages item
            waitFor(() -> {
                // item returns the parent of the "new" label, and searching inside it for the
                // messages label asks that both sit in the same row.
                View pill = item(panel, main.getString(R.string.drawer_new));
                return pill != null && item(pill, main.getString(R.string.drawer_messages)) != null;
            });
            item(panel, main.getString(R.string.drawer_income)).performClick();
            // getNextStartedActivity takes the intent off the queue, so the next call returns the
            // bank screen's intent.
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(DrawerActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("income_fragment", page.getStringExtra("replaced_fragment"));
            item(panel, main.getString(R.string.drawer_bank_account)).performClick();
            assertEquals("my_bank", shadowOf(main).getNextStartedActivity().getStringExtra("replaced_fragment"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The drawer row (the parent of the visible text view) that has this text. */
    private static View item(View root, String label) {
        // Checks each child's own text before searching inside it; only the text view's own
        // visibility counts, not its ancestors'.
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                if (child instanceof TextView && child.getVisibility() == View.VISIBLE && ((TextView) child).getText().toString().equals(label))
                    return root;
                View found = item(child, label);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static JSONObject serverTaxi(String id) {
        try {
            // A write with only the id returns the record under data; wrapping the checked
            // exceptions lets it be called inside the wait conditions.
            return TestServer.admin("taxi", "{\"_id\":\"" + id + "\"}").getJSONObject("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
