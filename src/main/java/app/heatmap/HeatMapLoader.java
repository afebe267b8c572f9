package app.heatmap;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ir.lorrilix.driver.activities.DriverMapActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.HeatMapModel;
import ir.lorrilix.driver.utils.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import model.GeoPoint;
import network.RequestCallback;
import network.RequestManager;
import preferences.AppPreferences;

/**
 * The demand heat map of the main map: where the app options turn it on, the server's demand
 * points are drawn (each load replaces the heat map before); where they turn it off, it is removed.
 */
public class HeatMapLoader {
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Nothing while the map is not ready: the map's host loads it once the map is.
     */
    public void load(final DriverMapActivity activity) {
        if (!activity.isMapReady())
            return;
        if (!App.taxiHeatMap) {
            activity.clearHeatMap();
            return;
        }
        AppPreferences session = App.getInstance().getPreferences();
        JsonObject params = new JsonObject();
        params.addProperty("taxi_id", session.getTaxiId());
        params.addProperty("token", session.getToken());
        RequestManager.getInstance().execute("heat_map_req", App.getInstance().getApiService().getHeatMap(params), disposables, new RequestCallback() {
            @Override
            public void onSuccess(Object... data) {
                List<GeoPoint> points = new ArrayList<>();
                JsonElement rows = (JsonElement) data[0];
                if (rows != null && rows.isJsonArray()) {
                    for (JsonElement row : rows.getAsJsonArray()) {
                        HeatMapModel.Places place = new Gson().fromJson(row, HeatMapModel.Places.class);
                        points.add(new GeoPoint(place.getLat(), place.getLng()));
                    }
                }
                activity.drawHeatMap(points);
            }

            @Override
            public void onFailure(int code, String message, JsonElement data) {
                // The heat map before stays until a load succeeds.
            }
        });
    }

    public void cancel() {
        disposables.dispose();
    }
}
