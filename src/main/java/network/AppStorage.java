package network;

import org.json.JSONObject;

import java.net.URISyntaxException;
import java.util.List;

import callbacks.RequestCallback;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.thread.EventThread;

/**
 * The app's one socket.io connection to the server.
 */
public class AppStorage {
    private final Socket socket;

    public AppStorage(String url) {
        try {
            socket = IO.socket(url);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Opens the connection unless it is open or on its way (once opened, the socket reconnects by
     * itself). A second open while the server's answer is on its way sends a second CONNECT, and
     * the server closes the connection for it. Checked on the socket's own thread, where its state
     * changes.
     */
    public void connect() {
        EventThread.exec(() -> {
            if (!socket.isActive())
                socket.connect();
        });
    }

    public boolean isConnected() {
        return socket.connected();
    }

    /**
     * Sends the event with an acknowledgement. Without a connection the callback fails at once.
     */
    public void emit(String event, JSONObject payload, RequestCallback callback) {
        if (!socket.connected()) {
            connect();
            if (callback != null)
                callback.onFailure();
            return;
        }
        socket.emit(event, new Object[]{payload}, args -> {
            if (callback != null)
                callback.call(args);
        });
    }

    public void on(String event, Emitter.Listener listener) {
        socket.on(event, listener);
    }

    public void off(String event, Emitter.Listener listener) {
        socket.off(event, listener);
    }

    public void off(String event) {
        socket.off(event);
    }

    public List<Emitter.Listener> listeners(String event) {
        return socket.listeners(event);
    }
}
