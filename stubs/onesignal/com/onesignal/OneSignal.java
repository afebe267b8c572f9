package com.onesignal;

import java.util.UUID;

/**
 * Stand-in for the OneSignal push SDK (not served). Only the called members: getUser() gives the
 * device's user, whose push subscription hands out an id (one random id per process). It sends and
 * receives no push.
 */
public final class OneSignal {
    private static final User user = new User();

    private OneSignal() {
    }

    public static User getUser() {
        return user;
    }

    public static final class User {
        private final PushSubscription pushSubscription = new PushSubscription();

        public PushSubscription getPushSubscription() {
            return pushSubscription;
        }
    }

    public static final class PushSubscription {
        private final String id = UUID.randomUUID().toString();

        public String getId() {
            return id;
        }
    }
}
