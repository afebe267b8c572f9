package notification;

import android.content.Context;
import android.content.Intent;

import c5.r_2;

import h5.d_2;

/**
 * Shared contract for handlers that process intents starting from a Context.
 */
public interface IntentProcessor {
    /**
     * The result is declared as Object, and the continuation is passed last.
     */
    Object processFromContext(Context context, Intent intent, d_2<? super r_2> continuation);
}
