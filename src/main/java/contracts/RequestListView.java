package contracts;

import base.MvpView;

import ir.lorrilix.driver.models.RequestListRowModel;

import java.util.ArrayList;

/**
 * The offline-request list: its presenter's reports and the taps of its rows.
 */
public interface RequestListView extends MvpView {
    void onRequestsLoaded(int page, ArrayList<RequestListRowModel> requests);

    /**
     * The server refused the request.
     */
    void onRequestsError(int page, String message, int code);

    /**
     * No reply came (no network).
     */
    void onRequestsFailed(int page);

    /**
     * The first page is empty: there are no requests.
     */
    void onEmptyResult();

    void onOfflineRequestClicked(RequestListRowModel request);

    /**
     * The retry row was tapped.
     */
    void loadNextPage();
}
