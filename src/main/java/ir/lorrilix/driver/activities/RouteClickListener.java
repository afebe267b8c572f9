/*
 * Click handler on the title text. When the map is ready it redraws the ride's route from source
 * to destination with the same 200 and 150 arguments used in TravelInfoBinder.onSuccess.
 */
package ir.lorrilix.driver.activities;

import android.view.View;

import model.GeoPoint;

class RouteClickListener implements View.OnClickListener {

    final TravelInfoBinder binder;

    RouteClickListener(TravelInfoBinder travelInfoBinder) {
        binder = travelInfoBinder;
    }

    @Override
    public void onClick(View v) {
        if (binder.activity.isMapReady()) {
            MainActivity activity = binder.activity;
            GeoPoint origin = new GeoPoint(binder.ride.sourceLat, binder.ride.sourceLng);
            GeoPoint destination = new GeoPoint(binder.ride.destinationLat, binder.ride.destinationLng);
            // A second-destination latitude of exactly 0 passes null, so the route has only two
            // points.
            GeoPoint secondDestination = binder.ride.secondDestinationLat != 0 ? new GeoPoint(binder.ride.secondDestinationLat, binder.ride.secondDestinationLng) : null;
            activity.showRoute(200, 150, origin, destination, secondDestination);
        }
    }
}
