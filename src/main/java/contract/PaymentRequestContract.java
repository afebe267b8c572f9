package contract;

import base.Presenter;

import callbacks.ResponseCallback;

/**
 * A wallet top-up: data[0] is the payment page address, data[1] the payment's transaction id.
 */
public interface PaymentRequestContract extends Presenter {
    void requestPayment(double amount, ResponseCallback callback);
}
