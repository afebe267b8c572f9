package requests;

import adapters.TravelHistoryAdapter;

import app.travel.detail.PaginatedListFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import ir.lorrilix.driver.activities.DrawerActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.TravelListRowModel;
import ir.lorrilix.driver.utils.GsonHelper;

import network.RequestCallback;
import network.RequestManager;

/**
 * Loads one page of the driver's travel history into the adapter, as soon as it is made; a page
 * shorter than perPage tells the adapter that the list is complete. On failure the screen shows its
 * retry panel.
 */
public class TravelsRequest {

    public TravelsRequest(final PaginatedListFragment fragment, final TravelHistoryAdapter adapter, String perPage, String page, DrawerActivity activity) {
        JsonObject param = new JsonObject();
        param.addProperty("taxi_id", fragment.preferences.getTaxiId());
        param.addProperty("token", fragment.preferences.getToken());
        param.addProperty("page", page);
        param.addProperty("per_page", perPage);
        RequestManager.getInstance().execute("travel_list_req", fragment.apiService.getTravels(param),
                App.getInstance().getDisposables(), new RequestCallback() {
                    @Override
                    public void onSuccess(Object... data) {
                        ArrayList rows = GsonHelper.parseTravelListRowList((JsonElement) data[0]);
                        for (Object row : rows)
                            adapter.addTravel((TravelListRowModel) row);
                        // a short page is the last one: the list is complete
                        if (rows.size() < Integer.parseInt(perPage))
                            adapter.onDataLoaded();
                    }

                    @Override
                    public void onFailure(int code, String message, JsonElement data) {
                        fragment.showError();
                    }
                });
    }
}
