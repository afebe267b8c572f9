/*
 * Processes notification payload data as a Kotlin suspend-style call: the Continuation receives
 * completion, and the Object return may be the suspension marker instead of a result.
 */
package app.notifications;

import android.content.Context;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

public interface NotificationProcessor {
    Object processNotificationData(Context context, int priority, JSONObject content, boolean hasImage, long timestamp, Continuation<? super Unit> continuation);
}
