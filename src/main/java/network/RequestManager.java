package network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import ir.lorrilix.driver.utils.ApiObserver;
import ir.lorrilix.driver.utils.CompositeDisposable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs REST calls whose reply is the envelope {result, code, message, data}: the call runs on the
 * IO scheduler, the callback on the main thread, and the call is kept under its key so that a new
 * call with the same key, or disposing the container, cancels it.
 */
public final class RequestManager {
    /**
     * Code reported when no reply was received (no network, timeout, unreadable reply).
     */
    private static final int NO_REPLY = -1000;

    private static final RequestManager instance = new RequestManager();

    public static RequestManager getInstance() {
        return instance;
    }

    private RequestManager() {
    }

    public void execute(String key, Observable<?> request, CompositeDisposable disposables, final RequestCallback callback) {
        disposables.add(key, request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<Object>() {
                    @Override
                    public void onResult(Object reply) {
                        deliver(reply, callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(NO_REPLY, "", null);
                    }
                }));
    }

    static void deliver(Object reply, RequestCallback callback) {
        JsonElement body = reply instanceof JsonElement ? (JsonElement) reply : new Gson().toJsonTree(reply);
        if (body == null || !body.isJsonObject()) {
            callback.onFailure(NO_REPLY, "", body);
            return;
        }
        JsonObject envelope = body.getAsJsonObject();
        JsonElement data = envelope.get("data");
        if (isTrue(envelope.get("result"))) {
            callback.onSuccess(data);
        } else {
            JsonElement code = envelope.get("code");
            JsonElement message = envelope.get("message");
            callback.onFailure(code != null && code.isJsonPrimitive() ? code.getAsInt() : 0,
                    message != null && message.isJsonPrimitive() ? message.getAsString() : "", data);
        }
    }

    private static boolean isTrue(JsonElement element) {
        return element != null && element.isJsonPrimitive() && element.getAsBoolean();
    }
}
