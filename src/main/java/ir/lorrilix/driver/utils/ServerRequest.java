/*
 * Carries one outgoing request: a name plus whichever payload the chosen constructor fills in
 * (ride, request data, JSON, raw body, URL with params and callback, coordinates, or a count).
 * Fields a constructor does not set keep Java defaults: null references, 0.0 coordinates, false
 * silent, and count 0, so a consumer should read only the fields that fit the name.
 */
package ir.lorrilix.driver.utils;

import org.json.JSONObject;

import callbacks.RequestCallback;

/**
 *
 * This is the ServerRequest  class
 *
 */
public class ServerRequest {
    public String name;
    public RideModel ride;
    public RequestData data;
    public JSONObject json;
    public String body;
    public String url;
    public JSONObject params;
    public RequestCallback callback;

    /**
     * Three latitude/longitude pairs, set only by the seven-argument constructor; other
     * constructors leave them at 0.0.
     */
    public double lat1;
    public double lng1;
    public double lat2;
    public double lng2;
    public double lat3;
    public double lng3;

    public boolean silent;
    public int count = 0;

    public ServerRequest(String name){
        this.name = name;
    }

    /**
     * The path argument is stored in name, so this form is matched by name just like the others.
     */
    public ServerRequest(String path, String url, JSONObject params, RequestCallback callback) {
        this.name = path;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    public ServerRequest(String name, boolean silent) {
        this.name = name;
        this.silent = silent;
    }

    public ServerRequest(String name, RequestData data) {
        this.name = name;
        this.data = data;
    }

    public ServerRequest(String name, JSONObject json) {
        this.name = name;
        this.json = json;
    }

    public ServerRequest(String name, String body) {
        this.name = name;
        this.body = body;
    }

    public ServerRequest(String name, RideModel ride) {
        this.name = name;
        this.ride = ride;
    }

    public ServerRequest(String name, double lat1, double lng1, double lat2, double lng2, double lat3, double lng3) {
        this.name = name;
        this.lat1 = lat1;
        this.lng1 = lng1;
        this.lat2 = lat2;
        this.lng2 = lng2;
        this.lat3 = lat3;
        this.lng3 = lng3;
    }

    /**
     * The event argument becomes name, and count replaces its default of 0.
     */
    public ServerRequest(String event, int count) {
        this.name = event;
        this.count = count;
    }


}
