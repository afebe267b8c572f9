package com.onesignal.user.subscriptions;

/**
 * The device's push subscription; its id is what the server stores as player_id.
 */
public interface IPushSubscription {
    String getId();
}
