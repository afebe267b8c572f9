package ui.list;

/**
 * Taps on the rows of a scheduled-travel list.
 */
public interface ScheduledTravelListView {
    void onTravelClicked(String travelId);
}
