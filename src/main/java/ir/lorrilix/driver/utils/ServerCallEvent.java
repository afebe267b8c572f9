package ir.lorrilix.driver.utils;

import org.json.JSONObject;

/**
 * EventBus event with a travel the server has just answered about: the event name, the travel's
 * state and the travel itself.
 */
public class ServerCallEvent {
    public String name;
    public String state;
    public JSONObject json;
    public boolean silent;

    public ServerCallEvent(String name, String state, JSONObject json, boolean silent) {
        this.name = name;
        this.state = state;
        this.json = json;
        this.silent = silent;
    }
}
