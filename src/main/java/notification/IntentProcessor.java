package notification;

import android.content.Context;
import android.content.Intent;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Shared contract for handlers that process intents starting from a Context.
 */
public interface IntentProcessor {
    /**
     * The result is declared as Object, and the continuation is passed last.
     */
    Object processFromContext(Context context, Intent intent, Continuation<? super Unit> continuation);
}
