/*
 * Hosts a route map for driver screens and keeps it in step with one-shot device location fixes.
 * initMapIfReady checks Play services and then creates or reuses a map controller under a fixed
 * tag in mainMapRouter; that controller is shared by every camera, marker, padding and route
 * method, and each of them does nothing while it is null or not ready. Three marker fields track
 * the origin, destination and second destination, and updateRoutePoint adds, moves or keeps each
 * one. onCreate builds the fused callback and network listener that startLocationUpdates
 * registers, so it must run first; each listener hands over one usable fix and then stops updates,
 * which onPause and onStop stop as well.
 */
package ir.lorrilix.driver.activities;

import dialogs.DialogCallback;
import interfaces.MapParentInterface;

import org.greenrobot.eventbus.EventBus;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.Priority;

import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.Dialogs.AnnoncementDialog;
import ir.lorrilix.driver.utils.Components.Dialogs.DialogsBuilder;
import ir.lorrilix.driver.utils.DialogHelper;

import app.resources.DrawableRes;
import app.resources.StringRes;

import app.map.RoutePathMapFragment;
import app.map2.RouteMapFragment;

import base.BaseActivity;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import maps.RouteRenderer;

import java.util.Arrays;
import java.util.List;

import model.GeoPoint;
import model.MapMarker;

import activity.ActivityCallbacks;

/**
 * Abstract base activity for driver-facing map-based screens.
 * Handles map controller setup, location updates and Google Play Services checks.
 */
public abstract class DriverMapActivity extends ActivityCallbacks implements com.google.android.gms.location.LocationListener, MapParentInterface {

    /**
     * Not assigned in this class; while it is null, showGooglePlayServiceError shows nothing.
     */
    public DialogsBuilder dialogsBuilder;
    private LocationManager locationManager;
    private LocationCallback locationCallback;
    /**
     * Null when Play services are unavailable, which makes startLocationUpdates fall back to the
     * network provider.
     */
    public FusedLocationProviderClient fusedLocationClient;
    /**
     * Rebuilt by createLocationRequest on every startLocationUpdates call.
     */
    public LocationRequest locationRequest;
    /**
     * Set only by setupMainMapController; every map method checks it for null before use.
     */
    RouteRenderer mapController;
    /**
     * Must be set before initMapIfReady runs, or setupMainMapController leaves mapController null.
     */
    public Router mainMapRouter;
    /**
     * Searched by tag in hasMapEntry and removeMapEntry; while null, both treat every key as
     * absent.
     */
    public Router panelRouter;

    /**
     * Holds what addRouteMarker or moveRouteMarker returned; set back to null when cleared, so
     * updateRoutePoint adds a fresh marker next time.
     */
    public MapMarker destinationMarker;
    public MapMarker secondDestinationMarker;
    public MapMarker originMarker;
    LocationListener locationListener;

    private AnnoncementDialog announcementDialog = null;
    /**
     * Only read in onResume, where true restarts location updates.
     */
    boolean locationPending = false;
    public DialogHelper notificationHelper;

    @Override
    public abstract void onLocationChanged(Location location);
    public abstract void showErrorMessage(String msg);
    /**
     * Does nothing until a map controller has been set up.
     */
    public void moveCamera(final GeoPoint point, final int zoom) {
        if (mapController != null) {

            mapController.moveCamera(point, zoom);
        }
    }


    public void fitMarkersInView(int topPadding, int bottomPadding, GeoPoint... points) {
        // The varargs become a list, so fitMarkersInView(40, 200, a, b) fits both points with 40
        // and 200 as top and bottom padding.
        if (mapController != null) mapController.showRoute(Arrays.asList(points), topPadding, bottomPadding);
    }

    /**
     * Creates the main map controller for the configured map provider and sets it
     * as root, or reuses the one already attached under its tag.
     */
    private synchronized void setupMainMapController() {
        // Any exception is swallowed: if the tagged controller is not the class the current
        // provider expects, the cast fails and mapController keeps its previous value.
        try {
            if (mainMapRouter != null) {
                // A new controller is made and set as root only when none carries the tag;
                // otherwise the attached one is reused, so repeated calls do not create another
                // map.
                if (mainMapRouter.getControllerWithTag("main_map_controller") == null) {

                    // The provider is compared ignoring case; any value other than "google"
                    // selects RouteMapFragment with the map style from preferences.
                    if (App.mapProvider.equalsIgnoreCase("google")) {
                        // Starts centered at 0.0, 0.0 until moveCamera or centerMapOn changes it.
                        RoutePathMapFragment controller = new RoutePathMapFragment(0.0, 0.0);
                        mapController = controller;
                        mainMapRouter.setRoot(RouterTransaction.with(controller).tag("main_map_controller"));

                    } else {
                        RouteMapFragment controller = new RouteMapFragment(0.0, 0.0,
                                App.getInstance().getPreferences().getMapStyle());
                        mapController = controller;
                        mainMapRouter.setRoot(RouterTransaction.with(controller).tag("main_map_controller"));
                    }

                } else {
                    // The same provider test decides which class the tagged controller is cast to.
                    if (App.mapProvider.equalsIgnoreCase("google")) {
                        mapController = (RoutePathMapFragment) (mainMapRouter.getControllerWithTag("main_map_controller"));
                    } else
                        mapController = (RouteMapFragment) (mainMapRouter.getControllerWithTag("main_map_controller"));
                }

            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Removes the destination marker from the map.
     */
    private void clearDestinationMarker() {
        // The field is cleared only after the marker is actually removed, so while there is no
        // controller the marker reference stays.
        if (destinationMarker != null && mapController != null) {
            mapController.removeMarker(destinationMarker.nativeMarker);
            destinationMarker = null;
        }
    }

    /**
     * Removes the origin marker from the map.
     */
    private void clearOriginMarker() {
        if (originMarker != null && mapController != null) {
            mapController.removeMarker(originMarker.nativeMarker);
            originMarker = null;
        }
    }

    /**
     * Prompts the user that Google Play Services is unavailable
     * and redirects them to the Play Store to install/update it.
     */
    public void showGooglePlayServiceError() {
        if (dialogsBuilder != null) {
            // The confirm handler below runs only on the dialog's confirm action; nothing handles
            // a dismissal.
            dialogsBuilder.ShowGooglePlayServiceErrorDialog(new DialogCallback() {
                @Override
                public void onConfirm(Object... args) {
                    try {
                        // Opens the Play services store page; finish follows only a successful
                        // startActivity, so without a handler for the link the activity stays open
                        // and shows the error message instead.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms"));
                        startActivity(intent);
                        finish();

                    } catch (ActivityNotFoundException e) {
                        showErrorMessage(AndroidUtilities.getString(StringRes.PLAY_STORE_NOT_FOUND));

                    }
                }

                @Override
                public BaseActivity getActivity() {
                    // Gives the dialog this activity as its host.
                    return DriverMapActivity.this;
                }
            });
        }
    }

    /**
     * Requests location updates through the fused provider when available,
     * otherwise through the network provider. Asks for the location permission
     * when neither fine nor coarse location is granted.
     */
    public void startLocationUpdates() {
        try {
            // build always returns a request, so the null check below passes whenever this line
            // does not throw.
            createLocationRequest();
            if (locationRequest != null) {
                // Permission is requested only when neither fine nor coarse location is granted;
                // either one is enough to start updates.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestLocationPermission();
                } else {
                    if (fusedLocationClient != null) {
                        // Results arrive on the main looper, so onLocationChanged runs on the UI
                        // thread.
                        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback,
                                Looper.getMainLooper());
                    } else {
                        if (locationManager != null && locationListener != null) {
                            // Minimum time 1000 ms and minimum distance 0 m, from the network
                            // provider only.
                            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0,
                                    locationListener);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Stops location updates from both the fused and the network provider.
     */
    public void stopLocationUpdates() {
        try {
            // Both sources are removed whichever one was started; exceptions are swallowed, so a
            // failure here leaves no trace.
            if (fusedLocationClient != null && locationCallback != null) {
                fusedLocationClient.removeLocationUpdates(locationCallback);

            }
            if (locationManager != null && locationListener != null) {
                locationManager.removeUpdates(locationListener);
            }

        } catch (Exception ignored) {
        }
    }


    @Override
    public void onMapAttached() {
    }

    @Override
    public void onMapEvent() {
        // Sets the global flag on any map event; the other map callbacks here do nothing.
        App.mapEventReceived = true;
    }


    @Override
    public void onMapDetached() {
    }

    @Override
    public void onMapFailed() {
    }

    @Override
    public void onMapDestroyed() {

    }

    public void drawHeatMap(List points) {
        // The list is passed as-is to drawRoute, and nothing is drawn until the map is ready.
        if (isMapReady()) mapController.drawRoute(points);
    }

    /**
     * Removes the heat map that drawHeatMap drew.
     */
    public void clearHeatMap() {
        if (isMapReady()) mapController.resetRoute();
    }

    /**
     * Returns null when there is no controller, so a caller that stores the result loses its
     * marker reference.
     */
    public MapMarker addRouteMarker(MapMarker marker, int iconRes) {
        if (mapController != null) {
            return mapController.addMarker(marker, iconRes);
        }
        return null;
    }

    public void centerMapOn(GeoPoint point) {
        if (mapController != null) {
            mapController.centerMapOn(point);
        }
    }

    public void updateRoutePoint(String role, double lat, double lng) {
        // Roles other than the three cases below are ignored; a null role makes the string switch
        // throw NullPointerException.
        switch (role) {
            case "DESTINATION":
                if (isMapReady()) {
                    if (destinationMarker == null) {
                        destinationMarker = addRouteMarker(new MapMarker("DESTINATION", lat, lng), DrawableRes.DESTINATION_ICON);
                    } else if (destinationMarker.latitude != lat || destinationMarker.longitude != lng) {
                        destinationMarker = moveRouteMarker(destinationMarker, lat, lng, DrawableRes.DESTINATION_ICON);
                    }
                }
                break;
            case "SECOND_DESTINATION":
                if (isMapReady()) {
                    if (secondDestinationMarker == null) {
                        secondDestinationMarker = addRouteMarker(new MapMarker("SECOND_DESTINATION", lat, lng), DrawableRes.SECOND_DESTINATION_ICON);
                    } else if (secondDestinationMarker.latitude != lat || secondDestinationMarker.longitude != lng) {
                        secondDestinationMarker = moveRouteMarker(secondDestinationMarker, lat, lng, DrawableRes.SECOND_DESTINATION_ICON);
                    }
                }
                break;
            case "ORIGIN":
                if (isMapReady()) {
                    if (originMarker == null) {
                        originMarker = addRouteMarker(new MapMarker("ORIGIN", lat, lng), DrawableRes.ORIGIN_ICON);
                    } else if (originMarker.latitude != lat || originMarker.longitude != lng) {
                        originMarker = moveRouteMarker(originMarker, lat, lng, DrawableRes.ORIGIN_ICON);
                    }
                }
                break;
        }
    }


    /**
     * Moving uses the addMarker overload that takes the existing marker and new coordinates, and
     * its result replaces the caller's field.
     */
    public MapMarker moveRouteMarker(MapMarker marker, double lat, double lng, int iconRes) {
        if (mapController != null) {
            return mapController.addMarker(marker, lat, lng, iconRes);
        }
        return null;
    }

    public boolean hasMapEntry(String key) {
        // True only when the panel router exists and holds a controller with this tag.
        return (panelRouter != null && panelRouter.getControllerWithTag(key) != null);
    }

    public void removeMapEntry(String key) {
        if (panelRouter != null && panelRouter.getControllerWithTag(key) != null) {
            // Pops that tagged controller from the panel router's stack; an unknown key changes
            // nothing.
            panelRouter.popController(panelRouter.getControllerWithTag(key));
        }
    }

    /**
     * Erases all markers and paths from the map once it is ready.
     */
    public void clearMap() {
        if (isMapReady()) {
            mapController.clearMap();
            // The three marker fields are nulled only when the map was actually cleared, so later
            // updateRoutePoint calls add new markers.
            originMarker = destinationMarker = secondDestinationMarker = null;
        }
    }

    /**
     * Removes the second destination marker from the map.
     */
    public void clearSecondDestinationMarker() {
        if (secondDestinationMarker != null && mapController != null) {
            mapController.removeMarker(secondDestinationMarker.nativeMarker);
            secondDestinationMarker = null;
        }
    }


    /**
     * Removes the origin, destination and second destination markers.
     */
    public void clearRoutes() {
        // Each clear checks its own marker, so any that are already null are skipped.
        clearOriginMarker();
        clearDestinationMarker();
        clearSecondDestinationMarker();
    }

    /**
     * Shows the location announcement dialog. Accepting it asks for the location permissions
     * that are missing.
     */
    @Override
    public void showAnnouncement() {
        // Built once per activity instance; later calls show the same dialog again.
        super.showAnnouncement();
        if (announcementDialog != null) {
            announcementDialog.show();
            return;
        }
        announcementDialog = new AnnoncementDialog.AnnoncementDialogBuilder(this, AndroidUtilities.getString(StringRes.ANNONCEMENT_TITLE), AndroidUtilities.getString(StringRes.ANNONCEMENT_MESSAGE))
                .setCancelable(false)
                .setTxtBtn(AndroidUtilities.getString(StringRes.ANNONCEMENT_ACCEPT))
                .onAcceptBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed before the permission branch runs.
                        announcementDialog.dismiss();
                        // When permissions are missing, they are asked for now.
                        if (!hasPermissions(permissions)) {
                            proceed();
                        } else DriverMapActivity.super.requestLocationPermission();


                    }
                })
                .build();
        announcementDialog.show();
    }


    /**
     * Configures the location request with high accuracy and a 5-second
     * update interval.
     */
    public void createLocationRequest() {
        // Both the interval and the minimum update interval are 5000 ms.
        locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000)
                .setMinUpdateIntervalMillis(5000)
                .build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without Play services the fused client stays null, so the network provider is used.
        fusedLocationClient = isPlayServicesAvailable() ? LocationServices.getFusedLocationProviderClient(this) : null;
        // Built here so that startLocationUpdates can register it; before onCreate runs it is
        // null.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Fixes are checked in the order the batch lists them.
                for (android.location.Location location : locationResult.getLocations()) {
                    // deliver the first usable fix, then stop listening
                    if (location != null && location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
                        onLocationChanged(location);
                        // Stopping right after delivery means each startLocationUpdates call
                        // yields at most one fix.
                        stopLocationUpdates();
                        break;
                    }
                }
            }
        };
        // Always obtained, but used only when the fused client is null.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationListener = location -> {
            // the same one-shot rule as the fused callback
            if (location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
                onLocationChanged(location);
                stopLocationUpdates();
            }
        };
        // The check keeps the activity from registering with EventBus a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
        notificationHelper = new DialogHelper(DriverMapActivity.this);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Updates stop before the application-wide pause hooks run.
        stopLocationUpdates();
        App.onActivityPaused();
        App.afterActivityPaused();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Updates resume only when locationPending is true; otherwise no fix is requested on
        // resume.
        if (locationPending)
            startLocationUpdates();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops updates again on stop, covering paths where onPause did not already remove them.
        stopLocationUpdates();
    }

    /**
     * Checks if Google Play Services is available on the device.
     */
    public boolean isPlayServicesAvailable() {
        // Only SUCCESS counts; any other result, such as an outdated Play services version, counts
        // as unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
    }

    /**
     * Indicates that the map controller is ready and can be used for
     * markers, camera, etc.
     */
    public boolean isMapReady() {
        if(mapController != null) {
            // A controller that exists but is not ready yet reports false, so drawHeatMap,
            // clearHeatMap, updateRoutePoint and clearMap wait for it.
            return mapController.isReady();
        }
        return false;
    }


    public void setMapPadding(int left, int top, int right, int bottom) {
        if(mapController != null) {
            mapController.setPadding(left, top, right, bottom);
        }
    }

    public void resetMapPadding() {
        if(mapController != null) {
            // Restores the default padding of 160 at top and bottom and none at the sides, then
            // clears overlays.
            mapController.setPadding(0, 160, 0, 160);
            mapController.clearOverlays();
        }
    }

    /**
     * Shows the Play Services error when it is missing, otherwise sets up
     * the main map controller once a map provider is configured.
     */
    public void initMapIfReady() {
        // Without Play services the map is not set up, even when the provider is not "google".
        if (!isPlayServicesAvailable()) {
            showGooglePlayServiceError();
        } else {
            // With no provider configured nothing happens and mapController stays null.
            if (App.mapProvider != null)
                setupMainMapController();
        }
    }
}
