/*
 * Fetches the driver's income summary from the server and hands it to the view as three list
 * entries: today, the last seven days and the last thirty days. loadIncomes checks connectivity,
 * sends the stored taxi id and token, and receives the reply through an ApiObserver on the main
 * thread. The subscription is registered under the key "income_info" in the holder's disposables.
 * Every view call is guarded by isViewAttached, so a detached view receives nothing.
 */
package api.taxi;

import com.google.gson.JsonObject;

import base.BasePresenterHolder;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import preferences.AppPreferences;
import contract.IncomeContract;
import views.IncomeView;
import app.resources.DrawableRes;
import app.resources.StringRes;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.BaseModel;
import ir.lorrilix.driver.models.IncomeModel;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.ApiObserver;
import ir.lorrilix.driver.utils.GsonHelper;

import java.util.ArrayList;

public class IncomeInfoPresenter extends BasePresenterHolder<IncomeView> implements IncomeContract {


    public IncomeInfoPresenter(IncomeView view, AppPreferences preferences) {
        super(view, preferences);
    }

    @Override
    public void loadIncomes() {
        // No request is sent while offline; the view only gets onEmpty(1).
        if (App.getInstance().getConnectionChecker().isConnected()) {
            JsonObject params = new JsonObject();
            // Both values come from preferences that LoginPresenter fills through saveDriverInfo,
            // so this request depends on a completed login.
            params.addProperty("taxi_id", getPreferences().getTaxiId());
            params.addProperty("token", getPreferences().getToken());
            // Network work runs on the io scheduler and results arrive on the Android main thread,
            // which the view calls in the observer require.
            getDisposables().add("income_info", getApiService().requestIncome(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ApiObserver() {
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onResult(Object o) {
                            // The cast assumes requestIncome emits a BaseModel; any other type
                            // throws ClassCastException here.
                            handleIncomeResult((BaseModel) o);
                        }

                        public void handleIncomeResult(BaseModel result) {
                            try {
                                // A false result flag shows the same no-connection message as
                                // onError, so the view cannot tell a rejected request from a
                                // network failure.
                                if (result.isResult()) {
                                    ArrayList incomes = new ArrayList<>();
                                    IncomeModel incomeModel = GsonHelper.fromJsonElement(result.getData(), IncomeModel.class);
                                    // Icons and localized titles are attached to each period
                                    // object after parsing, so the view can render all three
                                    // entries the same way.
                                    incomeModel.getToday().setImg(DrawableRes.ic_calendar_today_black_24dp);
                                    incomeModel.getToday().setTitle(AndroidUtilities.getString(StringRes.today));
                                    incomeModel.getWeek().setImg(DrawableRes.ic_date_range_black_24dp);
                                    incomeModel.getWeek().setTitle(AndroidUtilities.getString(StringRes.last_seven_days));
                                    incomeModel.getMonth().setImg(DrawableRes.ic_calendar_black_24dp);
                                    incomeModel.getMonth().setTitle(AndroidUtilities.getString(StringRes.last_thirty_days));
                                    // Insertion order fixes the display order: today first, then
                                    // the week, then the month.
                                    incomes.add(incomeModel.getToday());
                                    incomes.add(incomeModel.getWeek());
                                    incomes.add(incomeModel.getMonth());
                                    if (isViewAttached())
                                        getView().showIncomes(incomes);
                                } else {
                                    if (isViewAttached())
                                        getView().showMessage(1, AndroidUtilities.getString(StringRes.internet_no_connection), 0);

                                }
                            } catch (Exception e) {

                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                if (isViewAttached())
                                    getView().showMessage(1, AndroidUtilities.getString(StringRes.internet_no_connection), 0);
                            } catch (Exception e1) {

                            }
                        }
                    }));
        } else {
            if (isViewAttached())
                getView().onEmpty(1);
        }
    }
}
