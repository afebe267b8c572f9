/*
 * Item-click handler for a route list. It passes the coordinates of one of MainActivity's
 * destination markers to showNavigationApps.
 */
package ir.lorrilix.driver.activities;

import android.view.View;
import android.widget.AdapterView;

import model.MapMarker;

/**
 * Item 0 offers navigation to the destination marker and item 1 to the second destination marker.
 * A null marker or any other index does nothing.
 */
class RouteItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    RouteItemClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        switch (i) {
            case 0:
                // The marker field is read at click time, so the result depends on whether the
                // activity has set that marker by then.
                MapMarker destination = activity.destinationMarker;
                if (destination != null) {
                    activity.showNavigationApps(destination.latitude, destination.longitude);
                    break;
                }
                break;
            case 1:
                // Item 1 reads secondDestinationMarker, which stays null on rides without a second
                // stop, so for those rides the tap does nothing.
                MapMarker secondDestination = activity.secondDestinationMarker;
                if (secondDestination != null) {
                    activity.showNavigationApps(secondDestination.latitude, secondDestination.longitude);
                    break;
                }
                break;
            default:
                break;
        }
    }
}
