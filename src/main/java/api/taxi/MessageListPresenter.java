/*
 * Presents the driver's paginated message inbox. loadMessages requests one page, clears the
 * new-message flag and hands the list to the attached view. On a non-empty first page it also
 * sends the first item's id to the server through updateLastPushedMessage. Preferences, API
 * service, disposables and the view all come from BasePresenterHolder.
 */
package api.taxi;

import com.google.gson.JsonObject;

import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.BaseModel;
import ir.lorrilix.driver.models.Message;
import ir.lorrilix.driver.models.MessageBoxModel;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.ApiObserver;
import ir.lorrilix.driver.utils.ServerRequest;

import views.MessageListView;
import app.messages.MessageListContract;
import preferences.AppPreferences;
import app.resources.StringRes;
import base.BasePresenterHolder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class MessageListPresenter extends BasePresenterHolder<MessageListView> implements MessageListContract {

    public MessageListPresenter(MessageListView view, AppPreferences session) {
        super(view, session);
    }

    /**
     * Sends the given message id to the server as last_pushed_message. The reply and any error are
     * both ignored, so a failed report is neither retried nor shown.
     */
    public void updateLastPushedMessage(String lastPushedMessage) {

        JsonObject object = new JsonObject();
        object.addProperty("taxi_id", getPreferences().getTaxiId());
        object.addProperty("token", getPreferences().getToken());
        object.addProperty("last_pushed_message", lastPushedMessage);

        getDisposables().add("notifications_list_req", getApiService()
                .updateLastPushedMessage(object)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new ApiObserver<BaseModel>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onResult(BaseModel response) {

                        handleResponse(response);
                    }

                    public void handleResponse(BaseModel response) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));

    }

    /**
     * Requests one page of App.PAGE_SIZE messages. Offline, no request is made and the view gets
     * onEmpty(page) rather than an error.
     */
    @Override
    public void loadMessages(final int page) {

        JsonObject object = new JsonObject();
        object.addProperty("page", page);
        object.addProperty("per_page", App.PAGE_SIZE);
        object.addProperty("taxi_id", getPreferences().getTaxiId());
        object.addProperty("token", getPreferences().getToken());
        object.addProperty("is_android", true);

        if (App.getInstance().getConnectionChecker().isConnected()) {

            getDisposables().add("notifications_list_req", getApiService()
                    .getNotifications(object)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new ApiObserver<MessageBoxModel>() {
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onResult(MessageBoxModel response) {

                            handleResponse(response);
                        }

                        public void handleResponse(MessageBoxModel response) {

                            try {

                                // Every delivered reply clears App.newTaxiMessage and posts
                                // newMessagesSeen if the flag was set; postSticky keeps the event
                                // on the default EventBus, so subscribers that register later
                                // still receive it.
                                if (App.newTaxiMessage) {
                                    App.newTaxiMessage = false;
                                    EventBus.getDefault().postSticky(new ServerRequest("newMessagesSeen"));
                                }

                                ArrayList<Message> temp = response.getPushList();

                                // Example: page 1 with no items calls onNoMessages, while page 3
                                // with no items still goes to showMessages with an empty list.
                                if (temp.size() == 0 && page == 1) {
                                    getView().onNoMessages();

                                } else {

                                    // Only on page 1 is the first item's id reported through
                                    // updateLastPushedMessage; later pages report nothing.
                                    if (page == 1) {

                                        // load last message status
                                        updateLastPushedMessage(temp.get(0).getId());
                                    }

                                    // The view may have detached while the request was running;
                                    // the results are then dropped.
                                    if (isViewAttached()) {
                                        getView().showMessages(page, temp);
                                    }
                                }

                            } catch (Exception e) {
                                // A reply without its list fails the page.
                                if (isViewAttached()) {
                                    getView().onError(page, AndroidUtilities.getString(StringRes.request_failed), 0);
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The try surrounds the view call, so an exception thrown by the
                            // view's onError is swallowed.
                            try {
                                if (isViewAttached()) {

                                    getView().onError(page, AndroidUtilities.getString(StringRes.connection_error), 0);
                                }
                            } catch (Exception ignored) {

                            }
                        }
                    }));

        } else {
            if (isViewAttached()) {
                getView().onEmpty(page);
            }
        }
    }
}
