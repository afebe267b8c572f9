package network;

import com.google.gson.JsonElement;

/**
 * Result of a REST call run by RequestManager: onSuccess gets the reply's "data" element as
 * data[0]; onFailure gets the reply's code, message and data, or code -1000 when no reply came.
 */
public interface RequestCallback {
    void onSuccess(Object... data);

    void onFailure(int code, String message, JsonElement data);
}
