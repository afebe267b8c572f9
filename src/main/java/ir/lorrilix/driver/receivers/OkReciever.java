package ir.lorrilix.driver.receivers;

import android.app.admin.DeviceAdminReceiver;

/**
 * The app's device administrator (asked for on the required-settings screen): while it is active
 * the system does not let the app be removed or stopped casually. It uses no policies.
 */
public class OkReciever extends DeviceAdminReceiver {
}
