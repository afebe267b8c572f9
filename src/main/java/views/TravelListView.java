package views;

import base.MvpView;

import java.util.ArrayList;

import ui.list.ScheduledTravelListView;

/**
 * The list of open scheduled travels. Every report carries the page it answers.
 */
public interface TravelListView extends MvpView, ScheduledTravelListView {
    void onItemsLoaded(int page, ArrayList items);

    /**
     * The server could not be reached.
     */
    void onLoadError(int page, String message, int code);

    /**
     * The server refused the request.
     */
    void onErrorCode(int page);
}
