package socket;

import org.json.JSONObject;

/**
 * A screen that receives socket messages.
 */
public interface SocketListener {
    void onMessage(String event, JSONObject args);
}
