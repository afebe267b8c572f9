package ir.lorrilix.driver.activities;

import android.view.View;
import android.widget.AdapterView;

import model.MapMarker;

/**
 * Item 0 centres on travelLocation and item 1 on secondaryRoute. A null marker or any other index
 * does nothing.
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
                MapMarker secondaryRoute = activity.destinationMarker;
                if (secondaryRoute != null) {
                    activity.requestCurrentLocation(secondaryRoute.latitude, secondaryRoute.longitude);
                    break;
                }
                break;
            case 1:
                MapMarker secondaryRoute1 = activity.secondDestinationMarker;
                if (secondaryRoute1 != null) {
                    activity.requestCurrentLocation(secondaryRoute1.latitude, secondaryRoute1.longitude);
                    break;
                }
                break;
            default:
                break;
        }
    }
}
