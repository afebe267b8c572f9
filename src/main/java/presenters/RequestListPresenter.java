/*
 * Fetches one page of offline requests and routes the outcome to the view. A request is built from
 * the stored taxi id and token, the page number and App.PAGE_SIZE, then subscribed through the
 * base class under a fixed key. Both callbacks do nothing once the view has detached.
 */
package presenters;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import base.BasePresenterHolder;

import contracts.RequestListView;

import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.RequestListRowModel;

import java.util.ArrayList;

import network.RequestCallback;

import preferences.AppPreferences;

/**
 * Loads the offline requests (travels no taxi took) page by page.
 */
public class RequestListPresenter extends BasePresenterHolder<RequestListView> {

    public RequestListPresenter(RequestListView view, AppPreferences preferences) {
        super(view, preferences);
    }

    public void loadPage(final int page) {
        JsonObject param = new JsonObject();
        param.addProperty("taxi_id", getPreferences().getTaxiId());
        param.addProperty("token", getPreferences().getToken());
        param.addProperty("page", page);
        param.addProperty("per_page", App.PAGE_SIZE);
        subscribe("offline_request_list_req", getApiService().getOfflineRequests(param), new RequestCallback() {
            @Override
            public void onSuccess(Object... data) {
                if (!isViewAttached())
                    return;
                // data[0] is parsed into a list of row models through a TypeToken, which keeps the
                // generic element type.
                ArrayList<RequestListRowModel> requests = new Gson().fromJson((JsonElement) data[0],
                        new TypeToken<ArrayList<RequestListRowModel>>() {
                        }.getType());
                // Only an empty first page counts as "no requests at all". An empty later page
                // still goes to onRequestsLoaded, so the view decides when paging stops.
                if (page == 1 && requests.isEmpty())
                    getView().onEmptyResult();
                else
                    getView().onRequestsLoaded(page, requests);
            }

            @Override
            public void onFailure(int code, String message, JsonElement data) {
                if (!isViewAttached())
                    return;
                // Code -1000, which TravelDetailPresenter turns into the no-connection text,
                // reaches the view with only the page. Every other code passes on the server's
                // message and code.
                if (code == -1000)
                    getView().onRequestsFailed(page);
                else
                    getView().onRequestsError(page, message, code);
            }
        });
    }
}
