/*
 * Shows a paged list of requests in a RecyclerView with pull-to-refresh; it asks
 * RequestListPresenter for pages and receives the results through the RequestListView callbacks.
 * onActivityCreated builds the list views, then asks for page 1 when the socket is connected and
 * otherwise shows a status row. Scrolling near the end appends a loading row and requests
 * nextPage. onRequestsLoaded removes that row, appends the page and advances nextPage, while the
 * error and failure callbacks remove it or replace the list with a single status row. The loading
 * and endReached flags gate further page requests, and any update on the app's request-list stream
 * reloads from page 1.
 */
package app.travel.detail;

import app.ui.binding.CoordinatorBinding;

import components.DaggerRequestListComponent;

import ui.overlay.RefreshableListView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.picasso.Picasso;

import ir.lorrilix.driver.activities.DrawerActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.RequestListRowModel;
import ir.lorrilix.driver.utils.AppHelper;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.LayoutHelper;

import java.util.ArrayList;

import api.ApiService;

import preferences.AppPreferences;

import modules.RequestListModule;

import presenters.RequestListPresenter;

import contracts.RequestListView;

import base.BasePresenterDialogFragment;

import adapters.RequestListAdapter;

import app.resources.StringRes;

public class RequestListFragment extends BasePresenterDialogFragment<DrawerActivity, RequestListPresenter> implements RequestListView {

    ApiService apiService;
    AppPreferences preferences;
    Picasso picasso;

    RefreshableListView refreshableListView;
    RequestListAdapter adapter;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    CoordinatorBinding binding;
    // layout manager
    LinearLayoutManager layoutManager;
    // pagination
    private boolean loading;
    /**
     * Starts true, so scrolling fetches nothing before page 1 arrives; onRequestsLoaded and
     * showStatusRow set it false, and a page shorter than App.PAGE_SIZE sets it true again.
     */
    private boolean endReached = true;
    /**
     * Page that loadNextPage and loadMoreRequests request next; set to pageNumber + 1 after each
     * loaded page and back to 1 by reloadRequests.
     */
    private int nextPage = 1;
    /**
     * Number of rows left below the last visible one at which the next page is requested.
     */
    private int visibleThreshold = 3;
    /**
     * Backing list handed to each new RequestListAdapter; reloadRequests clears it.
     */
    private ArrayList<RequestListRowModel> requests = new ArrayList<>();
    private AppHelper appHelper;

    /**
     * The pushed value is ignored; any update reloads from page 1.
     */
    private void onDataUpdated(String value) {
        reloadRequests();
    }

    private void setupListeners() {
        // Reset each time the listeners are wired, so scroll paging starts unblocked.
        loading = false;
        if (recyclerView == null) return;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (!loading) {
                    // Example: with 20 rows and row 17 the last visible, 20 <= 17 + 3, so the next
                    // page is requested; with row 16 last visible it is not.
                    if (layoutManager.getItemCount() <= (layoutManager.findLastVisibleItemPosition()
                            + visibleThreshold)) {

                        // Paging starts only once the adapter holds at least App.PAGE_SIZE rows,
                        // so a list shorter than one full page never asks for more.
                        if (adapter != null && adapter.getItemCount() >= App.PAGE_SIZE) {
                            loadMoreRequests();
                        }
                    }
                }
                // Pull-to-refresh is enabled only when the first row is at the top and not
                // scrolled up, so a downward drag in mid-list does not start a reload.
                if (layoutManager.findFirstVisibleItemPosition() != 0) {
                    refreshLayout.setEnabled(false);

                } else {

                    View child = recyclerView.getChildAt(0);
                    if (child != null) {
                        // With position 0 this reduces to -top <= 0: a top of 0 enables refresh,
                        // while a top of -5 gives 5 and disables it.
                        if ((layoutManager.findFirstVisibleItemPosition() * child.getHeight()) - child.getTop() <= 0) {
                            refreshLayout.setEnabled(true);

                        } else {
                            refreshLayout.setEnabled(false);

                        }
                    }
                }


            }
        });
        if (refreshLayout != null) {
            // A pull restarts from page 1 through reloadRequests.
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    reloadRequests();
                }
            });
        }

    }

    @Override
    public void onOfflineRequestClicked(RequestListRowModel data) {
        if (getHostActivity() != null) {
            // Skips opening when a details screen with this tag is already on the back stack, so
            // repeated taps open one copy.
            if (!getHostActivity().hasBackStackEntry("offline_request_info")) {
                Bundle bundle = new Bundle();
                // The tapped row goes to TravelDetailsFragment as the serializable "data"
                // argument.
                bundle.putSerializable("data", data);
                getHostActivity().showFragment(new TravelDetailsFragment(), "offline_request_info", true, bundle);
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Errors from the host's back handling are ignored.
        try {
            getHostActivity().handleBack();
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestsLoaded(int pageNumber, ArrayList<RequestListRowModel> requests) {

        {
            // Drops a leading type-2 status row, such as the one loadNextPage and
            // onActivityCreated show while waiting, before any rows are added.
            if (this.requests != null && this.requests.size() != 0) {
                if (this.requests.get(0).getItemType() == 2) {
                    this.requests.remove(0);
                }
            }

            if (pageNumber == 1) {
                // Page 1 installs a new adapter over the backing list and reopens paging.
                this.recyclerView.setAdapter(adapter = new RequestListAdapter(this, AndroidUtilities.isRTL(), this.requests));
                endReached = false;
            }

            // A page shorter than App.PAGE_SIZE is taken as the last one.
            if (requests.size() < App.PAGE_SIZE) {
                endReached = true;
            }

            // Later pages first remove the trailing row added by loadMoreRequests; after removal
            // the count equals that row's old index, so with 21 rows the count becomes 20 and
            // position 20 is reported removed.
            if (pageNumber > 1) {
                if (adapter != null) {
                    adapter.getRequests().remove(adapter.getItemCount() - 1);
                    adapter.notifyItemRemoved(this.adapter.getItemCount());
                }
            }

            // Example: loading page 3 sets nextPage to 4.
            this.nextPage = pageNumber + 1;

            if (adapter != null) {
                adapter.addRequests(requests);
                adapter.notifyDataSetChanged();
            }


            // Stops the spinner and unblocks scroll paging once the rows are in.
            refreshLayout.setRefreshing(false);
            loading = false;


        }
    }

    @Override
    public void onRequestsError(int pageNumber, String message, int errorCode) {
        try {
            if (pageNumber == 1) {
                if (refreshLayout != null) {
                    refreshLayout.setEnabled(false);
                }
                if (adapter != null && adapter.getRequests() != null) {
                    adapter.getRequests().clear();
                }
                showStatusRow(4);
            } else {
                loading = false;
                refreshLayout.setEnabled(false);
                showMessage(AndroidUtilities.getString(StringRes.errorLoadingData));
                if (adapter != null && adapter.getRequests() != null) {

                    adapter.getRequests().remove(adapter.getItemCount() - 1);
                    adapter.notifyItemRemoved(adapter.getItemCount());
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestsFailed(int pageNumber) {
        try {
            if (pageNumber == 1) {
                showStatusRow(1);
            } else {
                if (adapter != null) {
                    adapter.getRequests().remove(adapter.getItemCount() - 1);
                    adapter.notifyItemRemoved(adapter.getItemCount());
                    adapter.notifyDataSetChanged();
                }
                showMessage(AndroidUtilities.getString(StringRes.noInternetConnection));
                loading = false;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void loadNextPage() {

        // Offline, only a message is shown and the spinner stopped; nextPage is unchanged.
        if (appHelper.socketConnected()) {

            // Replaces the rows with a status row before requesting; onRequestsLoaded drops it
            // again when the page arrives.
            showStatusRow(2);
            requestPage(nextPage);
        } else {
            showMessage(AndroidUtilities.getString(StringRes.noInternetConnection));
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onEmptyResult() {
        // An empty result replaces the list with status row 3.
        showStatusRow(3);
    }

    /**
     * Converts dp to pixels using the display density and truncates the result; for example, 10 dp
     * at density 2.5 gives 25 px.
     */
    public int dpToPx(int dp) {
        Resources r = getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Not retained, so the fragment and its fields are rebuilt on a configuration change.
        setRetainInstance(false);
        // Views and appHelper must exist before socketConnected and setupListeners below use
        // them.
        refreshableListView = (RefreshableListView) new RefreshableListView(getHostActivity()).buildView();
        binding.contentFrame.addView(refreshableListView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP));
        layoutManager = new LinearLayoutManager(getHostActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView = refreshableListView.getTravelRecyclerView();
        refreshLayout = refreshableListView.getSwipeRefreshLayout();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // With no item animator, the insert and remove notifications apply without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new SpacingDecoration());
        appHelper = new AppHelper(getHostActivity());
        // Connected: shows status row 2 and asks for page 1. Otherwise, status row 1 is shown and
        // nothing is requested until a refresh or an update arrives.
        if (appHelper.socketConnected()) {

            showStatusRow(2);
            if (getPresenter() != null) {
                getPresenter().loadPage(1);
            }

        } else {
            showStatusRow(1);
        }

        setupListeners();

        // Observed with the view's lifecycle, so the observer is removed with the view and each
        // new view registers once.
        App.getInstance().getRequestListUpdates().observe(getViewLifecycleOwner(), v -> onDataUpdated(v));
    }


    /**
     * Converts its offsets through dpToPx on each call; the bottom is 0, so the gap between rows
     * is the 10 dp top offset alone.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.top = dpToPx(10);      // item top
            outRect.right = dpToPx(10);
            outRect.bottom = 0;     // item bottom
            outRect.left = dpToPx(10);    // item left
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injects apiService, preferences and picasso, whose setters are in
        // RequestListFieldSetter.
        DaggerRequestListComponent.builder()

                .requestListModule(new RequestListModule(this))

                .appComponent(App.get(getHostActivity()).appComponent)

                .build().inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CoordinatorBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view; onActivityCreated uses it only after onCreateView has set it
        // again.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on each resume, and any failure is ignored.
        try {
            if (getHostActivity() != null) {
                getHostActivity().setTitleText(AndroidUtilities.getString(StringRes.requestListTitle));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    // Request data from the server.
    public void loadMoreRequests() {
        try {
            // Requires all three: a connected socket, no layout pass running, and more pages
            // expected.
            if (appHelper.socketConnected() && !recyclerView.isComputingLayout() && !endReached) {
                if (adapter != null) {
                    // A trailing row of type 5 means a page is already on its way, so no second
                    // loading row is added.
                    if (adapter.getRequests().get(adapter.getItemCount() - 1)
                            .getItemType() != 5) {
                        if (adapter.getItemCount() != 0) {
                            // whenever a user reaches the end of the list,
                            // add a loading row that is removed once the next page arrives
                            RequestListRowModel loadingRow = new RequestListRowModel();
                            loadingRow.setItemType(5);
                            adapter.getRequests().add(loadingRow);
                            adapter.notifyItemInserted(adapter.getItemCount() - 1);

                            // Set once a page is asked for, so further triggers stay off until a
                            // load callback or setupListeners clears it.
                            loading = true;
                            requestPage(nextPage);
                        }

                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Restarts paging at 1 with an emptied backing list. Offline, it reports a failure for page 1
     * instead.
     */
    public void reloadRequests() {
        try {
            // nextPage returns to 1 whether or not the reload can run.
            nextPage = 1;
            if (appHelper.socketConnected()) {
                if (requests != null) {
                    requests.clear();
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (getPresenter() != null) {
                    getPresenter().loadPage(1);
                }
            } else {
                showMessage(AndroidUtilities.getString(StringRes.noInternetConnection));
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // Offline, nextPage is 1 here, so onRequestsFailed shows status row 1.
                onRequestsFailed(this.nextPage);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Replaces whatever is shown with a single row of the given type on a fresh adapter, reopens
     * paging and stops the spinner; this class calls it with types 1 to 4.
     */
    public void showStatusRow(int statusRowType) {
        RequestListRowModel statusRow = new RequestListRowModel();
        statusRow.setItemType(statusRowType);
        if (adapter != null) {
            adapter.getRequests().clear();
        }
        this.recyclerView.setAdapter(adapter = new RequestListAdapter(this, AndroidUtilities.isRTL(), this.requests));
        adapter.getRequests().add(statusRow);
        adapter.notifyDataSetChanged();
        endReached = false;
        hideRefreshing();
    }

    /**
     * Does nothing until a presenter is attached.
     */
    public void requestPage(int page) {
        if (getPresenter() != null) {
            getPresenter().loadPage(page);
        }
    }

    /**
     * Tests refreshableListView rather than refreshLayout; onActivityCreated sets both together.
     */
    public void hideRefreshing() {
        try {
            if (refreshableListView != null) {
                refreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
        }

    }
}
