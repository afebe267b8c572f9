package views;

import base.MvpView;

/**
 * A screen that asks for a wallet payment, as the view of its payment presenter.
 */
public interface PaymentRequestView extends MvpView {
}
