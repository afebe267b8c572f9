package com.onesignal;

import com.onesignal.user.IUserManager;
import com.onesignal.user.subscriptions.IPushSubscription;

import java.util.UUID;

/**
 * Stand-in for the OneSignal push SDK (not served). Only the called members: getUser() gives the
 * device's user, whose push subscription hands out an id (one random id per process). It sends and
 * receives no push.
 */
public final class OneSignal {
    private static final IUserManager user = new User();

    private OneSignal() {
    }

    public static IUserManager getUser() {
        return user;
    }

    private static final class User implements IUserManager {
        private final IPushSubscription pushSubscription = new PushSubscription();

        @Override
        public IPushSubscription getPushSubscription() {
            return pushSubscription;
        }
    }

    private static final class PushSubscription implements IPushSubscription {
        private final String id = UUID.randomUUID().toString();

        @Override
        public String getId() {
            return id;
        }
    }
}
