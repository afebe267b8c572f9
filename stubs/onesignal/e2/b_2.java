package e2;

import java.util.UUID;

/**
 * Stand-in for the OneSignal push SDK (com.onesignal.OneSignal, not served), under the obfuscated
 * name the app calls (NAMES.md B3). Only the called members: c() gives the device's user, whose
 * push subscription hands out an id (one random id per process). It sends and receives no push.
 */
public final class b_2 {
    private static final User user = new User();

    private b_2() {
    }

    /**
     * OneSignal.getUser().
     */
    public static User c() {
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
