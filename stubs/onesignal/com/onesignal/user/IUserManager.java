package com.onesignal.user;

import com.onesignal.user.subscriptions.IPushSubscription;

/**
 * The device's user (OneSignal.getUser()).
 */
public interface IUserManager {
    IPushSubscription getPushSubscription();
}
