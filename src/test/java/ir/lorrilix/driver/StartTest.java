/*
 * Tests here check what the app shows at launch, without starting the test server. The launcher
 * intent is resolved from the package manager and must name LoginActivity. Then each test varies
 * the stored state first. With nothing stored, the login form appears with its submit enabled and
 * nothing else is started. A stored session forwards to MainActivity and finishes the login
 * screen. A stored announcement opens a dialog that can't be cancelled and stays until its accept
 * button clears the announcement and records it as seen.
 */
package ir.lorrilix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.resources.ViewIds;
import ir.lorrilix.driver.activities.LoginActivity;
import ir.lorrilix.driver.activities.MainActivity;
import ir.lorrilix.driver.application.App;
import login.LoginFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private LoginActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving the manifest's launcher entry, instead of naming the activity, checks the app
        // actually starts on LoginActivity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void launcherShowsTheLoginScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        LoginActivity activity = launch();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(ViewIds.LOGIN_CONTAINER);
        assertTrue(fragment instanceof LoginFragment);
        assertTrue(fragment.getView().findViewById(ViewIds.request_frame).isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storedSessionGoesToMain() {
        App.getInstance().getPreferences().saveDriverInfo("t1", "0912", 0, "Pride", "Ali", "12A345", "", "token", 100);
        // These two calls are the state a completed login leaves, which is enough for the launcher
        // to skip the form.
        App.getInstance().getPreferences().setLoginState(1);
        LoginActivity activity = launch();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedAnnouncementWaitsForItsButton() {
        // The announcement is written straight into the "driver_session" preferences file; commit
        // rather than apply makes it stored before launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("driver_session", Context.MODE_PRIVATE).edit()
                .putString("announcement", "pending").commit();
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancellable, so back or an outside touch can't close it; only the accept button
        // below can.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(ViewIds.DIALOG_ACCEPT).performClick();
        assertFalse(dialog.isShowing());
        // Accepting both removes the pending announcement and sets the announcement_seen flag.
        assertNull(App.getInstance().getPreferences().getAnnouncement());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("driver_session", Context.MODE_PRIVATE).getBoolean("announcement_seen", false));
    }
}
