/*
 * Every test here runs real activities under Robolectric against the node server, which
 * TestServer.start launches once before the first test. Each test plants a driver record with
 * admin("taxi", ...) and mirrors it into the app's preferences. It then opens a screen through
 * drawer(...) or the login form and clicks views by their ViewIds. It checks the views and the
 * intents the activity started, and reads the server record back to see what the app sent. Replies
 * arrive asynchronously, so checks on them go through waitFor, which idles the main looper between
 * polls; ShadowLooper.idleMainLooper runs posted fragment transactions before an assertion reads
 * the fragment manager.
 */
package ir.lorrilix.driver;

import static ir.lorrilix.driver.TestServer.drawer;
import static ir.lorrilix.driver.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.resources.ViewIds;
import ir.lorrilix.driver.Map.BackgroundLocationService;
import ir.lorrilix.driver.activities.DrawerActivity;
import ir.lorrilix.driver.activities.LoginActivity;
import ir.lorrilix.driver.activities.MainActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.DrawerLayoutModel;

/**
 * The drawer's settings screens (change password, about, language), logout and the push id, each
 * opened as the app opens it, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    @BeforeClass
    public static void server() throws Exception {
        // start returns the address already in the driver.server property when a server is up, so
        // other test classes in the same JVM reuse one process and its state.
        TestServer.start();
    }

    /** A driver on the server with a known session, stored in the app as after a login. */
    private static void session(String id, String username, String password) throws Exception {
        // The same token goes to the server record and to saveDriverInfo, so requests the app
        // sends with its stored session match the planted taxi; each test passes its own id,
        // keeping its record apart from the other tests' records.
        TestServer.admin("taxi", "{\"_id\":\"" + id + "\",\"username\":\"" + username + "\",\"password\":\"" + password
                + "\",\"token\":\"token-" + id + "\",\"driver_name\":\"Settings Driver\"}");
        App.getInstance().getPreferences().saveDriverInfo(id, username, 0, "Car", "Settings Driver", "11A111", "", "token-" + id, 0);
        App.getInstance().getPreferences().setLoginState(1);
    }

    private static JSONObject serverTaxi(String id) throws Exception {
        // Posting only the _id gets the server's record back under "data"; the tests read
        // password, token and player_id from it after the app has acted.
        return TestServer.admin("taxi", "{\"_id\":\"" + id + "\"}").getJSONObject("data");
    }

    private static String shownAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed or never-opened dialog yields null, so a waitFor on this only succeeds once
        // a new alert is actually on screen.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Logs in through the login screen; the activity it starts next. */
    private static Intent login(String username, String password) throws InterruptedException {
        // Without clearing, a stored session would make LoginActivity forward straight to the main
        // screen (as StartTest's stored-session case shows), and the form fields would never be
        // used.
        App.getInstance().getPreferences().clearSession();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View screen = login.findViewById(ViewIds.request_container);
        ((EditText) screen.findViewById(ViewIds.request_secondary_edit_text)).setText(username);
        ((EditText) screen.findViewById(ViewIds.request_edit_text)).setText(password);
        // The press sends the login request; the next activity is only started when the server's
        // reply comes back, hence the wait.
        screen.findViewById(ViewIds.request_frame).performClick();
        // peek leaves the intent in the queue; the following getNext takes it out and returns it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * Fills both fields and presses submit; callers read the outcome from shownAlert or the server
     * record.
     */
    private static void submitPasswords(DrawerActivity activity, String first, String second) {
        ((EditText) activity.findViewById(ViewIds.editFirstInput)).setText(first);
        ((EditText) activity.findViewById(ViewIds.editSecondInput)).setText(second);
        activity.findViewById(ViewIds.editSubmitButton).performClick();
    }

    @Test
    public void changedPasswordWorksAtTheNextLoginAndARefusalShowsTheServersMessage() throws Exception {
        session("settings-pass", "09125550001", "oldpass1");
        // The change-password entry sits on the "about" drawer page, which is why that page is
        // opened here.
        DrawerActivity activity = drawer("about");
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.CHANGE_PASS_LAYOUT).getVisibility());
        // The click only posts the fragment transaction; idling the looper commits it before the
        // tag lookup and the visibility check.
        activity.findViewById(ViewIds.CHANGE_PASS_LAYOUT).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("change_pass"));
        assertEquals(View.GONE, activity.findViewById(ViewIds.CHANGE_PASS_LAYOUT).getVisibility());

        // a repeat that differs only in case is refused by the screen itself
        submitPasswords(activity, "newpass2", "NEWPASS2");
        waitFor(() -> shownAlert() != null);
        assertEquals(activity.getString(R.string.password_mismatch), shownAlert());
        // The server still holding the old password shows the mismatch was caught on the device,
        // with no request sent.
        assertEquals("oldpass1", serverTaxi("settings-pass").getString("password"));
        // Closing it makes shownAlert return null again until the next reply opens a new dialog.
        ShadowDialog.getLatestDialog().dismiss();

        submitPasswords(activity, "newpass2", "newpass2");
        waitFor(() -> activity.getString(R.string.password_changed).equals(shownAlert()));
        ShadowLooper.idleMainLooper();
        // An empty back stack and the entry shown again mean the screen closed itself after the
        // success message.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.CHANGE_PASS_LAYOUT).getVisibility());
        activity.findViewById(ViewIds.CHANGE_PASS_LAYOUT).performClick();
        ShadowLooper.idleMainLooper();
        // Reopened, then backed out: the press pops the fragment instead of finishing the
        // activity, so the stack is back to zero and the activity stays.
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());

        // A fresh login through the real form with the new password reaching MainActivity proves
        // the server stored the change.
        assertEquals(MainActivity.class.getName(), login("09125550001", "newpass2").getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheServersTextAndOpensItsLinks() throws Exception {
        session("settings-about", "09125550002", "secret1");
        // One social_media item, so the list below has exactly one row, the one clicked.
        TestServer.admin("about", "{\"text\":\"About text from the server\",\"social_media\":[{\"logo\":\"logo.png\",\"address\":\"https://social.example/driver\"}]}");
        DrawerActivity activity = drawer("about");
        TextView caption = activity.findViewById(ViewIds.content_panel_caption);
        // The caption is filled from the server's reply, so it is polled instead of read once.
        waitFor(() -> "About text from the server".equals(caption.getText().toString()));

        RecyclerView list = activity.findViewById(ViewIds.content_panel_list);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 500, 100);
        list.getChildAt(0).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://social.example/driver", link.getDataString());
    }

    @Test
    public void chosenLanguageIsStoredAndTheScreensStartAgainInIt() throws Exception {
        session("settings-lang", "09125550003", "secret1");
        // Starting from en_US makes the choice of the first row a real change, so the stored value
        // and the restart can be checked.
        App.getInstance().getPreferences().setLanguage("en_US");
        DrawerActivity activity = drawer("change_language");
        ListView list = (ListView) activity.getSupportFragmentManager().findFragmentByTag("change_language").getView();
        // Position 0 is the entry that the assertions below expect to store fa_IR.
        list.performItemClick(list.getChildAt(0), 0, 0);

        assertEquals("fa_IR", App.getInstance().getPreferences().getLanguage());
        // The screen finishes itself and starts LoginActivity, whose intent is replayed below to
        // build the next activity.
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class, restart).setup().get();
        // The rebuilt activity's configuration carries the stored language, so a screen opened
        // after the choice uses "fa".
        assertEquals("fa", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void requiredSettingsShowEachStateAndOpenTheAppsOwnScreens() throws Exception {
        session("settings-perm", "09125550004", "secret1");
        DrawerActivity activity = drawer("required_setting");
        // Label 9 reports a permission state, which is inactive in this test environment.
        assertEquals(activity.getString(R.string.permission_inactive), ((TextView) activity.findViewById(ViewIds.scrollFormLabel9)).getText().toString());

        // Label 7 opens the system overlay-permission screen for this app's own package, as the
        // "package:" data shows.
        activity.findViewById(ViewIds.scrollFormLabel7).performClick();
        Intent overlay = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:" + activity.getPackageName(), overlay.getDataString());

        activity.findViewById(ViewIds.scrollFormLabel4).performClick();
        ShadowLooper.idleMainLooper();
        // A second tap while the first is pending must not add another fragment; the count below
        // checks exactly one "hurryUp" is attached.
        activity.findViewById(ViewIds.scrollFormLabel4).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> "hurryUp".equals(f.getTag())).count());

        // choosing Ringtone stores it, and the row shows it once the dialog closes
        AlertDialog sound = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row position 1 is picked without a view; position and id are both 1.
        sound.getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertTrue(App.getInstance().getPreferences().isRingtoneMode());
        assertEquals(activity.getString(R.string.alert_sound_ringtone), ((TextView) activity.findViewById(ViewIds.scrollFormLabel6)).getText().toString());
    }

    @Test
    public void chatSupportPageGoesBackThroughItsHistoryAndSurvivesRecreation() throws Exception {
        session("settings-web", "09125550005", "secret1");
        // The extra names the page DrawerActivity places, as TestServer.drawer passes it; the
        // controller is kept here so the activity can be recreated.
        ActivityController<DrawerActivity> controller = Robolectric.buildActivity(DrawerActivity.class,
                new Intent(App.getContext(), DrawerActivity.class).putExtra("replaced_fragment", "chat_support")).setup();
        // After recreation the chat_support fragment must come back under its tag and load the
        // support address again.
        controller.recreate();
        DrawerActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        WebView page = activity.getSupportFragmentManager().findFragmentByTag("chat_support").getView().findViewById(ViewIds.web_view);
        assertEquals(activity.getString(R.string.chat_support_url), shadowOf(page).getLastLoadedUrl());

        // Two history entries give the page somewhere to go back to, so the first back press is
        // handled by the WebView.
        shadowOf(page).pushEntryToHistory(activity.getString(R.string.chat_support_url));
        shadowOf(page).pushEntryToHistory("https://chat.service.example/ticket");
        activity.getOnBackPressedDispatcher().onBackPressed();
        // One goBack call and the activity still running mean the press went to the page, not to
        // finishing.
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // With no earlier page left, this press falls through and finishes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutFromTheDrawerEndsTheSessionAndShowsLogin() throws Exception {
        session("settings-out", "09125550006", "secret1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView menu = activity.findViewById(R.id.drawer_menu_list);
        // The logout entry is the last row of the drawer menu, so its index is the adapter count
        // minus one.
        int last = menu.getAdapter().getCount() - 1;
        assertEquals("logout", ((DrawerLayoutModel) menu.getAdapter().getItem(last)).getDrawerItemTag());
        // The row view is built from the adapter and clicked directly; the click listener is on
        // the row itself.
        menu.getAdapter().getView(last, null, menu).performClick();
        ShadowLooper.idleMainLooper();
        // by its tag: the Play-services dialog may open over it as the app options come in
        activity.dialogsBuilder.dialogs.get("logout-dialog").findViewById(ViewIds.btn_binary_ok).performClick();
        waitFor(activity::isFinishing);

        // Logout is checked on three sides: the session cleared locally, the token emptied on the
        // server, and the location service stopped.
        assertFalse(App.getInstance().getPreferences().isLoggedIn());
        assertEquals("", serverTaxi("settings-out").getString("token"));
        assertEquals(BackgroundLocationService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        Intent next;
        // Other activities may be started first; the loop drops them until LoginActivity appears,
        // and runs out to null if it never does.
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);
    }

    @Test
    public void afterLoginTheServerHoldsTheDevicesPushId() throws Exception {
        // No token is planted here; the session comes from a real login below.
        TestServer.admin("taxi", "{\"_id\":\"settings-push\",\"username\":\"09125550007\",\"password\":\"secret1\"}");
        Intent main = login("09125550007", "secret1");
        // The main screen is built from the intent the login started.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        String pushId = OneSignal.getUser().getPushSubscription().getId();
        // Polled because the id reaches the server asynchronously; a failed request or a missing
        // player_id field counts as not yet.
        waitFor(() -> {
            try {
                return pushId.equals(serverTaxi("settings-push").getString("player_id"));
            } catch (Exception e) {
                return false;
            }
        });
    }
}
