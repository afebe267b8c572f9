package app.callbacks;

/**
 * Told when the driver's subscription has changed.
 */
public interface SubscriptionListener {
    void onSubscriptionChanged();
}
