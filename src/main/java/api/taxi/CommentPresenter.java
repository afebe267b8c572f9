/*
 * Fetches the comment list for the logged-in taxi and submits a rating comment for a travel,
 * reporting both through a ResponseCallback. Each request carries the taxi id and token from
 * preferences, runs on the io scheduler and is observed on the main thread. Each is stored in the
 * base class's disposables under a key that is also passed to trackKey. getCommentList hands back
 * the comments array from the reply's JSON object, and sendComment succeeds only when the server
 * answers true.
 */
package api.taxi;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.sentry.Sentry;

import preferences.AppPreferences;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import views.CommentView;
import contracts.CommentApi;
import callbacks.ResponseCallback;
import base.BasePresenterHolder;
import ir.lorrilix.driver.models.ServerObj;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.DisposableObserver;
import ir.lorrilix.driver.utils.ErrorLogger;
import app.resources.StringRes;

public class CommentPresenter extends BasePresenterHolder implements CommentApi {

    public CommentPresenter(CommentView view, AppPreferences appPreferences) {
        super(view, appPreferences);
    }

    @Override
    public void getCommentList(final ResponseCallback callback) {
        JsonObject param = new JsonObject();
        param.addProperty("taxi_id", getPreferences().getTaxiId());
        param.addProperty("token", getPreferences().getToken());
        // The key given to trackKey matches the key used for the disposable just below.
        trackKey("getCommentList");
        getDisposables().add("getCommentList", getApiService().getCommentList(param)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ServerObj.JsonObjectResponse) o);
                    }

                    public void handleResponse(ServerObj.JsonObjectResponse jsonObjectResponse) {
                        try {
                            if (callback != null) {
                                // Passes the comments member as a JsonArray; if that member exists
                                // but is not an array, getAsJsonArray throws and the catch below
                                // reports the failure.
                                callback.onSuccess(jsonObjectResponse.getJsonObjectData().getAsJsonArray("comments"));
                            }
                        } catch (Exception e) {
                            // If reading the reply throws, the error is logged locally and to
                            // Sentry, and the callback is told of the failure.
                            ErrorLogger.log(CommentPresenter.class.getSimpleName(), "getCommentList", e);
                            // The Sentry event is tagged where=getCommentList so it can be told
                            // apart from other reports.
                            Sentry.captureException(e, scope -> scope.setTag("where", "getCommentList"));
                            if (callback != null) {
                                callback.onFailure(AndroidUtilities.getString(StringRes.request_failed));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        try {
                            if (callback != null) {
                                // A transport error reports an empty message, unlike the
                                // reply-reading failure above, which uses request_failed;
                                // exceptions thrown by the callback itself are swallowed here.
                                callback.onFailure("");
                            }
                        } catch (Exception ignored) {

                        }
                    }
                }));
    }

    @Override
    public void sendComment(String travelId, JsonArray rateText, JsonArray rateTextIds, String text, int rateNum, final ResponseCallback callback) {
        JsonObject param = new JsonObject();
        param.addProperty("taxi_id", getPreferences().getTaxiId());
        param.addProperty("token", getPreferences().getToken());
        param.addProperty("travel_id", travelId);
        param.addProperty("rate", rateNum);
        param.addProperty("rate_text", text);
        // Both arrays are sent as their JSON text, so the server receives strings rather than
        // nested arrays; rate_text carries the free text.
        param.addProperty("rate_text_array", rateText.toString());
        param.addProperty("rate_text_ids", rateTextIds.toString());
        trackKey("send_comment_req");
        getDisposables().add("send_comment_req", getApiService().sendComment(param)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ServerObj.BooleanResponse) o);
                    }

                    public void handleResponse(ServerObj.BooleanResponse booleanResponse) {
                        // A null reply calls neither callback method.
                        if (booleanResponse != null) {
                            if (booleanResponse.getData()) {
                                callback.onSuccess();
                            } else {
                                // A false answer reports request_failed, while a transport error
                                // below reports general_error.
                                callback.onFailure(AndroidUtilities.getString(StringRes.request_failed));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(AndroidUtilities.getString(StringRes.general_error));
                    }
                }));
    }
}
