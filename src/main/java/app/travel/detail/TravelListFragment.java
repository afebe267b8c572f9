/*
 * Shows a paged list of items that a presenter loads page by page. requestPage asks the presenter
 * for a page, and the presenter answers through onItemsLoaded, onLoadError or onErrorCode, which
 * update the shared items list and switch between the list, empty, progress and error views. The
 * isLoading flag keeps at most one request active across initial load, scroll load-more and
 * reload, and page holds the next page number, advanced only after a successful load.
 * Pull-to-refresh and the app's reload event both reset to page 1 through reload.
 */
package app.travel.detail;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.ButtonRowDelegate;
import adapters.EmptyRowDelegate;
import adapters.ScheduledTravelAdapter;

import app.resources.ColorIds;
import app.resources.StringRes;
import app.ui.binding.RefreshListBinding;

import base.BasePresenterDialogFragment;

import callbacks.LoadMoreListener;

import components.TravelListComponent;

import modules.TravelListModule;

import pagination.Paginator;

import presenters.TravelListPresenter;

import views.TravelListView;

import ir.lorrilix.driver.activities.DrawerActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;

import java.util.ArrayList;

public class TravelListFragment extends BasePresenterDialogFragment<DrawerActivity, TravelListPresenter>
    implements TravelListView {

    /**
     * True from the moment a page is requested until one of the three result callbacks clears it;
     * load-more and reload check it to avoid overlapping requests.
     */
    private boolean isLoading;
    RefreshListBinding binding;
    /**
     * The next page to request; starts at 1 and advances by one after each successful load.
     */
    private int page = 1;
    /**
     * The same list instance is handed to the adapter, so results are applied by mutating it and
     * then notifying the adapter.
     */
    private ArrayList items = new ArrayList<>();
    ScheduledTravelAdapter adapter;
    /**
     * Null until setupPaginator succeeds, so every use is null-checked.
     */
    Paginator paginator = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injects the presenter and other dependencies through the component built from this
        // fragment's module and the app component.
        TravelListComponent.builder().module(new TravelListModule(this)).appComponent(App.get(getHostActivity()).appComponent)
                .build().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RefreshListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(false);
        // Requests the first page only when no items are held, so a recreated view over existing
        // items reuses them.
        if (items.isEmpty()) {
            requestPage(page);
            isLoading = true;
        }
        setupList();
        setupListeners();
        // Tied to the view lifecycle, so reload events stop arriving once the view is destroyed.
        App.getInstance().getReloadEvent().observe(getViewLifecycleOwner(), this::onFilterChanged);
    }

    private void onRetryClicked(View view) {
        showProgressView();
        // Asks again for the current page number, which is still the one that failed.
        requestPage(page);
    }

    private void onFilterChanged(String filter) {
        // The filter value is ignored; any event reloads from page 1.
        this.reload();
    }

    private void setupListeners() {
        try {
            binding.refreshLayout.setColorSchemeResources(ColorIds.colorFifth, ColorIds.colorSeventh);
            binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    reload();
                }
            });
            binding.emptyStatePanel.retryButton.setOnClickListener(view -> onRetryClicked(view));
        } catch (Exception e) {
        }
    }

    private void setupPaginator() {
        try {
            // Load-more requests are dropped while isLoading is true; otherwise the flag is set
            // before the request.
            paginator = Paginator.with(binding.listView)
                    .setLoadMoreListener(new LoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            if (isLoading) {
                                return;
                            }
                            isLoading = true;
                            requestPage(page);
                        }
                    })
                    .setThreshold(3)
                    .setButtonRowDelegate(new ButtonRowDelegate())
                    .setEmptyRowDelegate(new EmptyRowDelegate())
                    .build();
        } catch (Exception e) {
        }

    }

    private void setupList() {
        try {
            binding.listView.addItemDecoration(new ItemSpacingDecoration());
            if (!items.isEmpty()) {
                showListView();
                // A size that is not a multiple of PAGE_SIZE means the last page came back short;
                // for example with a page size of 10, 25 items leave remainder 5, so nothing more
                // is loaded.
                if (items.size() % App.PAGE_SIZE != 0 && paginator != null) {
                    paginator.setAllLoaded(true);
                }
            }
            adapter = new ScheduledTravelAdapter(this, items);
            binding.listView.setAdapter(adapter);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            setupPaginator();
        } catch (Exception e) {
        }

    }

    private void showErrorView() {
        try {
            binding.loadingView.setVisibility(View.GONE);
            binding.listView.setVisibility(View.GONE);
            binding.emptyTextView.setVisibility(View.GONE);
            binding.emptyStatePanel.getRoot().setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    private void showEmptyView() {
        try {
            binding.loadingView.setVisibility(View.GONE);
            binding.listView.setVisibility(View.GONE);
            binding.emptyTextView.setVisibility(View.VISIBLE);
            binding.emptyStatePanel.getRoot().setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    private void showProgressView() {
        try {
            binding.loadingView.setVisibility(View.VISIBLE);
            binding.listView.setVisibility(View.GONE);
            binding.emptyTextView.setVisibility(View.GONE);
            binding.emptyStatePanel.getRoot().setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    private void showListView() {
        try {
            binding.loadingView.setVisibility(View.GONE);
            binding.listView.setVisibility(View.VISIBLE);
            binding.emptyTextView.setVisibility(View.GONE);
            binding.emptyStatePanel.getRoot().setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (getHostActivity() != null)
                getHostActivity().getSupportFragmentManager().popBackStack();
        } catch (Exception e) {

        }
    }

    @Override
    public void onItemsLoaded(int newpage, ArrayList newItems) {
        try {
            if (binding != null)
                binding.refreshLayout.setRefreshing(false);
            if (paginator != null) {
                paginator.setLoading(false);
                // A page shorter than PAGE_SIZE is taken as the last one, so the paginator stops
                // loading more.
                if (newItems.size() < App.PAGE_SIZE)
                    paginator.setAllLoaded(true);
            }
            isLoading = false;

            // Nothing shown and nothing received: show the empty state and return without
            // advancing page. An empty page 1 that replaces shown rows shows it as well.
            if (items.isEmpty() && newItems.isEmpty()) {
                showEmptyView();
                return;
            } else if (items.isEmpty() && !newItems.isEmpty() || newpage == 1) {
                if (newItems.isEmpty())
                    showEmptyView();
                else
                    showListView();
                items.clear();
                items.addAll(newItems);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Later pages are appended in the order they arrive.
                items.addAll(newItems);

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            // For example, a successful page 1 leaves page at 2, so the next load-more asks for
            // page 2.
            page++;
        } catch (Exception e) {
        }

    }

    @Override
    public void onLoadError(int newpage, String message, int code) {
        try {
            isLoading = false;
            if (binding.refreshLayout != null)
                binding.refreshLayout.setRefreshing(false);
            // A failed first page replaces the whole screen with the retry panel; a failed later
            // page keeps the list and only shows a message.
            if (newpage == 1) {
                showErrorView();
                binding.emptyStatePanel.messageText.setText(AndroidUtilities.getString(StringRes.no_connection));
            } else {
                showMessage(AndroidUtilities.getString(StringRes.no_connection));
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onErrorCode(int newpage) {
        try {
            isLoading = false;
            if (binding.refreshLayout != null)
                binding.refreshLayout.setRefreshing(false);
            // Same split as onLoadError, with the generic error text instead of the no-connection
            // text.
            if (newpage == 1) {
                showErrorView();
                binding.emptyStatePanel.messageText.setText(AndroidUtilities.getString(StringRes.error_occurred));
            } else {
                showMessage(AndroidUtilities.getString(StringRes.error_occurred));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onTravelClicked(String travelId) {
        // Skips opening the detail screen when one is already on the back stack under the same
        // tag, so repeated taps do not stack copies.
        if (getHostActivity() != null && !getHostActivity().hasBackStackEntry("new_travel_info_fragment")) {
            Bundle bundle = new Bundle();
            bundle.putString("travel_id", travelId);
            getHostActivity().showFragment(new TravelDetailFragment(), "new_travel_info_fragment", true, bundle);
        }
    }

    public void reload() {
        try {
            // While a request is running the refresh is dropped and only the spinner is stopped.
            if (isLoading) {
                binding.refreshLayout.setRefreshing(false);
                return;
            }
            page = 1;
            // Reopens the paginator, since the new page 1 may have more pages again.
            if (paginator != null)
                paginator.setAllLoaded(false);
            isLoading = true;
            requestPage(page);
        } catch (Exception e) {
        }

    }

    public void requestPage(int page) {
        // Does nothing when no presenter is attached; the parameter shadows the page field.
        if (getPresenter() != null)
            getPresenter().loadPage(page);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Later callbacks that touch binding fail inside their try blocks after this.
        binding = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            if (getHostActivity() != null)
                getHostActivity().changePassLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            
        }
    }

    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets 10dp top, left and right and no bottom, so neighboring items sit
            // 10dp apart.
            outRect.top = AndroidUtilities.dpToPx(10);
            outRect.right = AndroidUtilities.dpToPx(10);
            outRect.bottom = 0;
            outRect.left = AndroidUtilities.dpToPx(10);
        }
    }
}
