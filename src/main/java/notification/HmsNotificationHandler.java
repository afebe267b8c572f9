package notification;

import android.app.Activity;
import android.content.Intent;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Contract to process Huawei HMS notification open intents.
 */
public interface HmsNotificationHandler {
    /**
     * Unlike IntentProcessor, this starts from an Activity rather than any Context.
     */
    Object handleHMSNotificationOpenIntent(Activity activity, Intent intent, Continuation<? super Unit> continuation);
}
