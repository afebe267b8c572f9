/*
 * Tests that fill in and submit the real login screen against TestServer's demo driver and check
 * the toast, the next started activity and the stored session. submit types the phone and
 * password, taps the button, then polls until a toast or a started activity appears. Good, wrong
 * and short passwords and a missing network each end in a different one of these results.
 */
package ir.lorrilix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.resources.StringRes;
import app.resources.ViewIds;
import ir.lorrilix.driver.activities.LoginActivity;
import ir.lorrilix.driver.activities.MainActivity;
import ir.lorrilix.driver.application.App;

/**
 * Login through the real screen against the replacement server's demo driver.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * A fresh screen for each call.
     */
    private LoginActivity submit(String phone, String password) throws InterruptedException {
        return submit(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, password);
    }

    private LoginActivity submit(LoginActivity activity, String phone, String password) throws InterruptedException {
        // Inside the container, the secondary field takes the phone number and the other field the
        // password.
        View screen = activity.findViewById(ViewIds.request_container);
        ((EditText) screen.findViewById(ViewIds.request_secondary_edit_text)).setText(phone);
        ((EditText) screen.findViewById(ViewIds.request_edit_text)).setText(password);
        screen.findViewById(ViewIds.request_frame).performClick();
        ShadowLooper.idleMainLooper();
        // At most 200 rounds of 50 ms, about 10 s; it stops at the first toast or started
        // activity, and on a timeout the test's assertions fail instead. peek leaves the intent in
        // place for the test to take.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    @Test
    public void goodPasswordStoresTheSessionAndOpensMain() throws Exception {
        LoginActivity activity = submit("09120000000", "secret1");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(App.getInstance().getPreferences().isLoggedIn());
        assertEquals(1, App.getInstance().getPreferences().getLoginState());
        // The server's driver name is kept under "name" in the driver_session preferences.
        assertEquals("Demo Driver", activity.getSharedPreferences("driver_session", 0).getString("name", null));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity activity = submit("09120000000", "wrong-password");
        assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast());
        // After the refusal the button is enabled again for another try.
        assertTrue(activity.findViewById(ViewIds.request_frame).isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(App.getInstance().getPreferences().isLoggedIn());
    }

    @Test
    public void shortPasswordAndNoNetworkStopBeforeTheServer() throws Exception {
        // Four characters are refused on the phone with password_length_error, before any request.
        LoginActivity activity = submit("09120000000", "abcd");
        assertEquals(activity.getString(StringRes.password_length_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(ViewIds.request_frame).isEnabled());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // A toast already exists from the first submit, so the wait loop ends at once; the
        // no-network toast has to appear during the single idle after the tap.
        submit(activity, "09120000000", "secret1");
        assertEquals(activity.getString(StringRes.loginUnavailable), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
