package notification;

import android.app.Activity;
import android.content.Intent;

import c5.r_2;

import h5.d_2;

/**
 * Contract to process Huawei HMS notification open intents.
 */
public interface HmsNotificationHandler {
    /**
     * Unlike IntentProcessor, this starts from an Activity rather than any Context.
     */
    Object handleHMSNotificationOpenIntent(Activity activity, Intent intent, d_2<? super r_2> continuation);
}
