package views;

import base.MvpView;

import java.util.ArrayList;

import ui.list.ScheduledTravelListView;

/**
 * The list of scheduled travels the driver has booked. Every report carries the page it answers.
 */
public interface ClaimedScheduleView extends MvpView, ScheduledTravelListView {
    void onItemsLoaded(int page, ArrayList items);

    /**
     * The server refused the request; message is its text or a generic one.
     */
    void onTravelsError(int page, String message, int code);

    /**
     * No reply came (no network).
     */
    void onLoadErrorCode(int page);

    void goBack();
}
