/*
 * Loads one page of the driver's claimed scheduled travels and pushes the rows or an error to
 * ClaimedScheduleView. loadClaimedTravels sends driver id, token, page number and App.PAGE_SIZE to
 * the secondary API service via the base class's subscribe, keyed
 * claimed_schedule_travel_list_req. On success each row is configured before the list reaches
 * onItemsLoaded. On failure the status code picks between a load-error callback, the server
 * message and the generic error. The page number is passed on every view call, so the view can
 * tell which request answered.
 */
package api.taxi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;

import preferences.AppPreferences;
import views.ClaimedScheduleView;
import contract.ClaimedScheduleContract;
import network.RequestCallback;
import base.BasePresenterHolder;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.TravelListRowModel;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.GsonHelper;
import app.resources.StringRes;

public class ClaimedSchedulePresenter extends BasePresenterHolder implements ClaimedScheduleContract {

    public ClaimedSchedulePresenter(ClaimedScheduleView claimedScheduleView, AppPreferences appPreferences) {
        super(claimedScheduleView, appPreferences);
    }

    @Override
    public void loadClaimedTravels(final int page) {
        JsonObject param = new JsonObject();
        param.addProperty("driverId", this.getPreferences().getTaxiId());
        param.addProperty("token", getPreferences().getToken());
        param.addProperty("page", page);
        param.addProperty("perPage", App.PAGE_SIZE);
        this.subscribe("claimed_schedule_travel_list_req", this.getSecondaryApiService().getClaimedScheduleTravels(param), new RequestCallback() {
            @Override
            public void onSuccess(Object... objects) {
                // A parse or configuration exception fails this page with the generic error.
                try {
                    // Parses the reply into rows; if the parser returns an empty list, the loop
                    // does nothing and onItemsLoaded still receives it.
                    ArrayList<TravelListRowModel> rows = GsonHelper.parseTravelListRowList((JsonElement) objects[0]);
                    Iterator iterator = rows.iterator();

                    while (iterator.hasNext()) {
                        TravelListRowModel item = (TravelListRowModel) iterator.next();
                        // configTravelListItem runs on every row before display, so the view
                        // receives prepared rows; an exception from any single row sends the whole
                        // page to the error path.
                        item.configTravelListItem();
                    }
                    if (isViewAttached()) {
                        ((ClaimedScheduleView) getView()).onItemsLoaded(page, rows);
                    }
                } catch (Exception e) {
                    if (isViewAttached()) {
                        ((ClaimedScheduleView) getView()).onTravelsError(page, AndroidUtilities.getString(StringRes.general_error), 0);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message, JsonElement data) {
                try {
                    if (isViewAttached()) {
                        // Code -1000 goes to onLoadErrorCode with no message; 403 and 404 show the
                        // server's message; any other code, for example 500, shows the generic
                        // error string.
                        switch (code) {
                            case -1000:
                                ((ClaimedScheduleView) getView()).onLoadErrorCode(page);
                                break;
                            case 403:
                            case 404:
                                ((ClaimedScheduleView) getView()).onTravelsError(page, message, 0);
                                break;
                            default:
                                ((ClaimedScheduleView) getView()).onTravelsError(page, AndroidUtilities.getString(StringRes.general_error), 0);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }
}
