/*
 * Runs the main screen against the test server with a stored driver session and Play services
 * reported present. It checks which map fragment the server's client_map option selects, and how
 * the heat map follows the server's travels as options reload. Each test seeds the server through
 * admin calls, then open saves a fresh driver and builds the activity, and waitFor polls until the
 * asynchronous loads settle. The server is started once per class and reset before and after each
 * test, and close destroys the activity before it clears the Play services flag.
 */
package ir.lorrilix.driver;

import static ir.lorrilix.driver.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.sources.SourceUtils;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.map.RoutePathMapFragment;
import app.map2.RouteMapFragment;
import ir.lorrilix.driver.activities.MainActivity;
import ir.lorrilix.driver.application.App;

/**
 * The main map as a stored session opens the main screen, on a device with Play services: the
 * map of the provider the server's app options name, and the demand heat map from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /**
     * Holds the open screen so it can be paused, stopped and destroyed later; null when no screen
     * is open.
     */
    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void resetServer() throws Exception {
        // Set before any screen is built, because the main screen makes no map without Play
        // services.
        PlayServicesShadow.present = true;
        TestServer.admin("reset", "{}");
    }

    @After
    public void close() throws Exception {
        closeScreen();
        PlayServicesShadow.present = false;
        TestServer.admin("reset", "{}");
    }

    private void closeScreen() {
        if (controller != null)
            controller.pause().stop().destroy();
        // Cleared so that close, after a test that already called this, does not tear the same
        // activity down twice.
        controller = null;
    }

    private MainActivity open(String options) throws Exception {
        // The options go to the server before the activity is built, because the screen loads them
        // as it starts.
        TestServer.admin("config", options);
        // A nanoTime suffix gives every call its own driver, so records left from an earlier open
        // in the same test never collide.
        String id = "map" + System.nanoTime();
        TestServer.admin("taxi", "{\"_id\":\"" + id + "\",\"username\":\"" + id + "\",\"token\":\"tok" + id + "\"}");
        // The stored token matches the one just given to the server's driver record, and with
        // login state 1 the activity starts as a logged-in session.
        App.getInstance().getPreferences().saveDriverInfo(id, "0912", 0, "Pride", "Ali", "12A345", "", "tok" + id, 0);
        App.getInstance().getPreferences().setLoginState(1);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static Object mainMap(MainActivity activity) {
        // Null until the router has attached the map; the fragment's type depends on the provider
        // chosen.
        return activity.mainMapRouter.getControllerWithTag("main_map_controller");
    }

    /** Points of the heat map on the main (Mapbox) map; -1 when it has none. */
    private static int heatMapPoints(MainActivity activity) {
        // Casts to the Mapbox fragment without checking; callers test the type first, as the heat
        // map wait does through short-circuit evaluation.
        Style style = ((MapView) ((RouteMapFragment) mainMap(activity)).getView()).getMapboxMap().getStyle();
        // The style is null until the map has loaded it, and the source is absent while no heat
        // map is drawn; both cases give -1.
        GeoJsonSource source = style == null ? null : (GeoJsonSource) SourceUtils.getSource(style, "HEATMAP_SOURCE_ID");
        return source == null ? -1 : source.getFeatureCollection().features().size();
    }

    @Test
    public void mainMapIsTheProvidersMap() throws Exception {
        MainActivity activity = open("{\"client_map\":{\"name\":\"Google\"}}");
        waitFor(() -> mainMap(activity) != null);
        // With Google as provider the main map is the route-path fragment.
        assertTrue(mainMap(activity) instanceof RoutePathMapFragment);
        assertEquals("Google", App.mapProvider);
        // Closed so that the second open builds a new activity against the changed options.
        closeScreen();

        MainActivity mapbox = open("{\"client_map\":{\"name\":\"mapbox\",\"url\":\"mapbox://styles/test/night\"}}");
        // Waits for map readiness as well as the fragment type, because the style read next is
        // only set once the map is ready.
        waitFor(() -> mainMap(mapbox) instanceof RouteMapFragment && mapbox.isMapReady());
        Style style = ((MapView) ((RouteMapFragment) mainMap(mapbox)).getView()).getMapboxMap().getStyle();
        assertEquals("mapbox://styles/test/night", style.getStyleURI());
    }

    @Test
    public void heatMapShowsTheServersDemandAndARedrawReplacesIt() throws Exception {
        // Three travels are seeded; the wait below expects two points from them, the first being
        // this travel with no state.
        TestServer.admin("travel", "{\"source_lat\":28.95,\"source_lan\":53.61}");
        TestServer.admin("travel", "{\"source_lat\":28.97,\"source_lan\":53.66,\"state\":\"taxi_founded\"}");
        TestServer.admin("travel", "{\"source_lat\":28.99,\"source_lan\":53.70,\"state\":\"finished\"}");
        MainActivity activity = open("{\"appoption\":{\"taxi_heat_map\":true}}");
        waitFor(() -> mainMap(activity) instanceof RouteMapFragment && heatMapPoints(activity) == 2);
        Style style = ((MapView) ((RouteMapFragment) mainMap(activity)).getView()).getMapboxMap().getStyle();
        Point first = (Point) ((GeoJsonSource) SourceUtils.getSource(style, "HEATMAP_SOURCE_ID")).getFeatureCollection().features().get(0).geometry();
        assertEquals(28.95, first.latitude(), 1e-9);
        assertEquals(53.61, first.longitude(), 1e-9);

        // The app options load again: the heat map is drawn anew from the server, in place of the first.
        TestServer.admin("travel", "{\"source_lat\":29.01,\"source_lan\":53.62}");
        // Reloads the options with a null argument; the server now holds four travels, and three
        // points are expected.
        activity.getTravelManager().loadAppOptions(null);
        waitFor(() -> heatMapPoints(activity) == 3);
        // The layer still exists after the reload, so the redraw changed the source's data while
        // the layer stayed.
        assertTrue(style.styleLayerExists("HEATMAP_LAYER_ID"));

        // Turned off in the options: the heat map goes.
        TestServer.admin("config", "{\"appoption\":{\"taxi_heat_map\":false}}");
        activity.getTravelManager().loadAppOptions(null);
        // Here -1 means the source has left the style, and the check below shows the layer went
        // with it.
        waitFor(() -> heatMapPoints(activity) == -1);
        assertFalse(style.styleLayerExists("HEATMAP_LAYER_ID"));
    }
}
