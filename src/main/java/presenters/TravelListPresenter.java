/*
 * Fetches one page of open scheduled travels from the secondary service. It sends the driver id,
 * token, page number and App.PAGE_SIZE. The reply is parsed into travel rows and handed to the
 * view together with its page number, and replies that arrive after the view detaches are dropped.
 */
package presenters;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import base.BasePresenterHolder;

import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.GsonHelper;

import network.RequestCallback;

import preferences.AppPreferences;

import views.TravelListView;

/**
 * Loads the open scheduled travels page by page from the remote store.
 */
public class TravelListPresenter extends BasePresenterHolder<TravelListView> {

    public TravelListPresenter(TravelListView view, AppPreferences preferences) {
        super(view, preferences);
    }

    public void loadPage(final int page) {
        JsonObject param = new JsonObject();
        param.addProperty("driverId", getPreferences().getTaxiId());
        param.addProperty("token", getPreferences().getToken());
        param.addProperty("page", page);
        // This service names the page size perPage, in camel case.
        param.addProperty("perPage", App.PAGE_SIZE);
        subscribe("schedule_travel_list_req", getSecondaryApiService().getScheduleTravels(param), new RequestCallback() {
            @Override
            public void onSuccess(Object... data) {
                // Unlike RequestListPresenter, there is no special case for an empty page; an
                // empty list is passed on as it is.
                if (isViewAttached())
                    getView().onItemsLoaded(page, GsonHelper.parseTravelListRowList((JsonElement) data[0]));
            }

            @Override
            public void onFailure(int code, String message, JsonElement data) {
                if (!isViewAttached())
                    return;
                // No reply at all reads as no connection; a refusal by the server as an error.
                if (code == -1000)
                    getView().onLoadError(page, message, code);
                else
                    getView().onErrorCode(page);
            }
        });
    }
}
