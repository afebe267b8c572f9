package ir.lorrilix.driver;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ir.lorrilix.driver.activities.DrawerActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.SwipeRefreshLayoutBottom;

/**
 * Runs the replacement server of stubs/server once per test run, on a free port, and points the
 * app's server setting (system property "driver.server") at it; also the helpers the tests share.
 */
public final class TestServer {
    public static synchronized String start() throws Exception {
        String url = System.getProperty("driver.server");
        if (url != null)
            return url;
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        ProcessBuilder builder = new ProcessBuilder("node", "stubs/server/server.js").redirectErrorStream(true);
        builder.environment().put("PORT", String.valueOf(port));
        Process process = builder.start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line = output.readLine();
        if (line == null || !line.startsWith("listening"))
            throw new IllegalStateException("server did not start: " + line + " (run npm ci --prefix stubs/server)");
        url = "http://127.0.0.1:" + port + "/";
        System.setProperty("driver.server", url);
        return url;
    }

    /** POSTs a JSON body to one of the server's test operations (/admin/taxi, /admin/state, /admin/reset ...). */
    public static JSONObject admin(String operation, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(start() + "admin/" + operation).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /** The item with this _id in one of the server's state lists (taxis, travels ...). */
    public static JSONObject find(String list, String id) throws Exception {
        JSONArray items = admin("state", "{}").getJSONObject("data").getJSONArray(list);
        for (int i = 0; i < items.length(); i++)
            if (items.getJSONObject(i).getString("_id").equals(id))
                return items.getJSONObject(i);
        throw new AssertionError("no " + id + " in " + list);
    }

    /** Whether the taxi's socket has joined the server. */
    public static boolean bound(String taxiId) {
        try {
            return admin("state", "{}").getJSONObject("data").getJSONObject("bound_sockets").has(taxiId);
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds (at most 15 s), then asserts it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The latest showing dialog of this type, or null; not necessarily the one on top, since the
     * main screen opens its Play-services dialog over the others whenever the app options come in.
     */
    public static <T extends Dialog> T shownDialog(Class<T> type) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> type.isInstance(d) && d.isShowing()).map(type::cast).reduce((a, b) -> b).orElse(null);
    }

    /** Whether a CustomDynamicButton's label has another colour than its (accent) background. */
    public static boolean readable(View button) {
        return ((TextView) ((ViewGroup) button).getChildAt(0)).getCurrentTextColor() != button.getContext().getColor(R.color.accent);
    }

    /** The first view of this type under root (root included), or null. */
    public static <T extends View> T child(View root, Class<T> type) {
        if (type.isInstance(root))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = child(((ViewGroup) root).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** An upward drag at the bottom of the pull-up layout, as a finger at the end of its list makes it. */
    public static void pullUp(SwipeRefreshLayoutBottom pull) {
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f, y = pull.getHeight() - 10;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    /** A drawer screen, opened as the drawer opens it (DrawerActivity with the replaced_fragment extra). */
    public static DrawerActivity drawer(String page) {
        Intent intent = new Intent(App.getContext(), DrawerActivity.class).putExtra("replaced_fragment", page);
        return Robolectric.buildActivity(DrawerActivity.class, intent).setup().get();
    }
}
