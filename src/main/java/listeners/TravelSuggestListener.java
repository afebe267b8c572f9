package listeners;

import ir.lorrilix.driver.utils.RequestData;

import model.GeoPoint;

/**
 * What the travel offer popup reports to its host (the main screen), which is also the popup's
 * Context.
 */
public interface TravelSuggestListener {

    /** The offer's countdown ran out. */
    void onSuggestTimeout();

    void onAcceptTravel(RequestData travel);

    void onRejectTravel(String travelId);

    /**
     * Fits the map over the travel's points with the given top and bottom padding in px; the
     * second destination is null when the travel has none.
     */
    void showRoute(int topPadding, int bottomPadding, GeoPoint origin, GeoPoint destination, GeoPoint secondDestination);

    /** Shows one point of the travel above the given bottom padding in px. */
    void showLocation(int bottomPadding, GeoPoint point);
}
