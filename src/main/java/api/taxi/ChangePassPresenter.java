/*
 * Sends a password change request for ChangePasswordFragment and reports the outcome through a
 * ResponseCallback. changePassword passes the caller's params map unchanged to
 * ApiService.changePassInfo. The call runs on the io scheduler, the reply arrives on the Android
 * main thread, and the subscription is registered in the disposable container under
 * change_pass_info. A true boolean reply calls onSuccess, and a false one or a stream error calls
 * onFailure with a message.
 */
package api.taxi;

import java.util.Map;

import preferences.AppPreferences;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.travel.detail.ChangePasswordFragment;
import api.ApiService;
import callbacks.ResponseCallback;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.ServerObj;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.CompositeDisposable;
import ir.lorrilix.driver.utils.DisposableObserver;
import app.resources.StringRes;

public class ChangePassPresenter {
    public ApiService api;
    ChangePasswordFragment context;
     /**
      * Taken from the App instance when the presenter is built, not created here; each request is
      * added to it under a string key.
      */
     CompositeDisposable requestSender = App.getInstance().getDisposables();
    AppPreferences dataSource;

    /**
     * Package-private: ChangePassPresenterFactory.create in the same package builds instances.
     */
    ChangePassPresenter(ChangePasswordFragment context, ApiService api
            , AppPreferences dataSource) {
        this.context = context;
        this.api = api;
        this.dataSource = dataSource;
    }

    public void changePassword(Map<String, Object> params, final ResponseCallback callback) {
        this.requestSender.add("change_pass_info", this.api.changePassInfo(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted reply is cast to ServerObj.BooleanResponse before handling.
                        handleResponse((ServerObj.BooleanResponse) o);
                    }

                    public void handleResponse(ServerObj.BooleanResponse booleanResponse) {
                        if (booleanResponse.getData()) {
                            callback.onSuccess();
                        } else {
                            // A false result shows the server's message, or general_error from the
                            // fragment's resources when it sent none. A transport error reads it
                            // through AndroidUtilities.
                            callback.onFailure(booleanResponse.getMessage().isEmpty() ? context.getResources().getString(StringRes.general_error) : booleanResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(AndroidUtilities.getString(StringRes.general_error));
                    }
                }));
    }
}
