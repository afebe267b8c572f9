package app.callbacks;

import ir.lorrilix.driver.models.SubscriptionModel;

/**
 * Result of a subscription purchase: a payment page to open, a plan paid from the wallet, or a
 * failure message.
 */
public interface SubscriptionPaymentCallback {
    void onPaymentUrl(String url, String transactionId);

    void onPaid(SubscriptionModel subscriptionModel);

    void onFailure(String message);
}
