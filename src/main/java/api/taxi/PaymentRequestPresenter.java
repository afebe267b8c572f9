/*
 * Starts a payment for a given amount and reports the server's payment data or an error through a
 * ResponseCallback. requestPayment first checks connectivity and fails at once with no_connection
 * when offline. Otherwise it posts taxi id, token and amount to firstPaymentRequest on the io
 * scheduler, observes on the main thread and keeps the subscription under first_payment_request. A
 * true result passes payment_result and transaction_id to onSuccess, and a false result or stream
 * error gives general_error.
 */
package api.taxi;

import com.google.gson.JsonObject;

import preferences.AppPreferences;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import views.PaymentRequestView;
import contract.PaymentRequestContract;
import callbacks.ResponseCallback;
import base.BasePresenterHolder;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.PaymentRequestObj;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.DisposableObserver;
import app.resources.StringRes;

public class PaymentRequestPresenter extends BasePresenterHolder implements PaymentRequestContract {

    public PaymentRequestPresenter(PaymentRequestView view, AppPreferences appPreferences) {
        super(view, appPreferences);
    }

    @Override
    public void requestPayment(double amount, final ResponseCallback callback) {
        if (App.getInstance().getConnectionChecker().isConnected()) {
            JsonObject param = new JsonObject();
            param.addProperty("taxi_id", getPreferences().getTaxiId());
            param.addProperty("token", getPreferences().getToken());
            param.addProperty("amount", amount);
            // The description is the amount's text, built by string concatenation: an amount of
            // 2500.0 is sent as "2500.0", and 1.0E7 as "1.0E7".
            param.addProperty("description", amount + "");
            getDisposables().add("first_payment_request", getApiService().firstPaymentRequest(param)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((PaymentRequestObj) o);
                        }

                        public void handleResponse(PaymentRequestObj paymentRequestObj) {
                            if (paymentRequestObj.result) {
                                // onSuccess receives two arguments in this order: payment_result,
                                // then transaction_id.
                                callback.onSuccess(paymentRequestObj.payment_result, paymentRequestObj.transaction_id);
                            } else {
                                callback.onFailure(AndroidUtilities.getString(StringRes.general_error));
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            callback.onFailure(AndroidUtilities.getString(StringRes.general_error));
                        }
                    }));
        } else {
            callback.onFailure(AndroidUtilities.getString(StringRes.no_connection));
        }
    }
}
