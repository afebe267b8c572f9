package ir.lorrilix.driver;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Runs the replacement server of stubs/server once per test run, on a free port, and points the
 * app's server setting (system property "driver.server") at it.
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
}
