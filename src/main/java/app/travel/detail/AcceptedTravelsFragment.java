/*
 * Shows the driver's claimed travels as a paged list. loadPage asks the presenter for a page, and
 * the presenter answers through onItemsLoaded, onTravelsError or onLoadErrorCode. The isLoading
 * flag, the page counter and the items list are shared by those callbacks, the scroll listener and
 * reload. The items list is the same instance the adapter reads. Four show methods switch the
 * screen between loading, list, empty text and error panel, and each leaves exactly one of them
 * visible.
 */
package app.travel.detail;

import modules.AcceptedTravelsModule;
import components.DaggerAcceptedTravelsComponent;
import pagination.Paginator;
import callbacks.LoadMoreListener;
import api.taxi.ClaimedSchedulePresenter;
import views.ClaimedScheduleView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ColorIds;
import app.resources.StringRes;

import app.ui.binding.RefreshListBinding;

import adapters.ButtonRowDelegate;
import adapters.EmptyRowDelegate;
import adapters.TravelListAdapter;

import base.BasePresenterDialogFragment;

import ir.lorrilix.driver.activities.DrawerActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;

import java.util.ArrayList;

public class AcceptedTravelsFragment extends BasePresenterDialogFragment<DrawerActivity, ClaimedSchedulePresenter> implements ClaimedScheduleView {
    /**
     * Set before each request started by load-more or reload and cleared in every result callback,
     * so a second request is not sent while one is pending.
     */
    private boolean isLoading;
    /**
     * Next page to request, starting at 1. It advances only in onItemsLoaded, so after a failure
     * it still names the page that failed.
     */
    private int page = 1;
    /**
     * Handed to TravelListAdapter as is, so callbacks change it in place and notify the adapter
     * instead of replacing it.
     */
    private ArrayList<Object> items = new ArrayList<>();

    TravelListAdapter adapter;

    Paginator paginator = null;
    RefreshListBinding binding;

    /**
     * The try swallows the failure when binding is null after onDestroyView; the other show
     * methods do the same.
     */
    private void showRecycler() {
        try {
            binding.loadingView.setVisibility(View.GONE);
            binding.listView.setVisibility(View.VISIBLE);
            binding.emptyTextView.setVisibility(View.GONE);
            binding.emptyStatePanel.getRoot().setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
    }

    private void onRetryClick(View view) {
        // Requests the stored page again, which is the failed one because page did not advance.
        showLoading();
        loadPage(page);
    }

    private void onTravelsChanged(String s) {
        reload();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(false);

        // The field outlives the view, so when the fragment comes back with rows held, the new
        // view is filled from them without a request.
        if (items.isEmpty()) {
            loadPage(page);
            isLoading = true;
        }
        setupRecycler();
        setupListeners();
        // Any change signal triggers reload; the value is ignored. Tying the observer to the view
        // lifecycle drops it when the view is destroyed.
        App.getInstance().getTravelsChanged().observe(getViewLifecycleOwner(), this::onTravelsChanged);
    }

    private void setupListeners() {
        try {
            binding.refreshLayout.setColorSchemeResources(ColorIds.colorFifth, ColorIds.colorSeventh);
            // If a load is already in flight, reload returns at once, and the spinner is stopped
            // by whichever callback ends that load.
            binding.refreshLayout.setOnRefreshListener(this::reload);
            binding.emptyStatePanel.retryButton.setOnClickListener(AcceptedTravelsFragment.this::onRetryClick);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens here, before onActivityCreated calls loadPage, so the presenter is
        // ready for the first request.
        DaggerAcceptedTravelsComponent.builder()
                .acceptedTravelsModule(new AcceptedTravelsModule(this))
                .appComponent(App.get(getHostActivity()).appComponent)
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept until onDestroyView clears it. Code that runs after that must tolerate a null
        // binding.
        return (binding = RefreshListBinding.inflate(inflater, container, false)).getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void setupPagination() {
        try {
            paginator = Paginator.with(binding.listView)
                    .setLoadMoreListener(new LoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // Skips while a request is pending; otherwise it marks loading and
                            // asks for the stored next page.
                            if (isLoading) {
                                return;
                            }
                            isLoading = true;
                            loadPage(page);
                        }
                    })
                    .setThreshold(3).setButtonRowDelegate(new ButtonRowDelegate())
                    .setEmptyRowDelegate(new EmptyRowDelegate())
                    .build();

        } catch (Exception ignored) {
        }
    }

    private void setupRecycler() {
        try {

            binding.listView.addItemDecoration(new PaddingItemDecoration());

            if (!items.isEmpty()) {
                showRecycler();
                // A remainder means the last page was partial. For a page size of 20, 45 held rows
                // leave 5, so no more pages are requested.
                if (items.size() % App.PAGE_SIZE != 0) {
                    if (paginator != null) {
                        paginator.setAllLoaded(true);
                    }
                }
            }


            // A new adapter is made for each new view, and it wraps the same items list.
            adapter = new TravelListAdapter(this, items);
            binding.listView.setAdapter(adapter);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            // Pagination is attached after the adapter is set on the list.
            setupPagination();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (getHostActivity() != null) {
                // Hides the host's changePassLayout whenever this screen resumes.
                getHostActivity().changePassLayout.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    private void showError() {
        try {

            binding.loadingView.setVisibility(View.GONE);
            binding.listView.setVisibility(View.GONE);
            binding.emptyTextView.setVisibility(View.GONE);
            binding.emptyStatePanel.getRoot().setVisibility(View.VISIBLE);

        } catch (Exception ignored) {
        }
    }

    private void showEmpty() {
        try {
            binding.loadingView.setVisibility(View.GONE);
            binding.listView.setVisibility(View.GONE);
            binding.emptyTextView.setVisibility(View.VISIBLE);
            binding.emptyStatePanel.getRoot().setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
    }

    private void showLoading() {
        try {
            binding.loadingView.setVisibility(View.VISIBLE);
            binding.listView.setVisibility(View.GONE);
            binding.emptyTextView.setVisibility(View.GONE);
            binding.emptyStatePanel.getRoot().setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
    }

    public int dpToPx(int dp) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        // The cast truncates: 10 dp at density 1.5 gives 15, and 3 dp at 1.5 gives 4.
        return (int) px;
    }

    public class PaddingItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the top offset is converted from dp. Left and right are raw pixels, and bottom
            // is zero.
            outRect.top = dpToPx(10);
            outRect.right = 10;
            outRect.bottom = 0;
            outRect.left = 10;
        }
    }


    public void reload() {
        try {
            if (isLoading) {
                return;
            }
            // Requesting page 1 makes onItemsLoaded replace the rows instead of appending.
            // Clearing allLoaded lets scrolling fetch later pages again.
            page = 1;
            if (paginator != null) {
                paginator.setAllLoaded(false);
            }
            isLoading = true;
            loadPage(page);

        } catch (Exception ignored) {
        }
    }

    public void loadPage(int page) {
        // Does not touch isLoading; callers set it. The parameter shadows the page field.
        if (getPresenter() != null) {
            getPresenter().loadClaimedTravels(page);
        }

    }

    @Override
    public void onItemsLoaded(int page, ArrayList items) {
        try {
            if (binding != null)
                binding.refreshLayout.setRefreshing(false);
            if (paginator != null) {
                paginator.setLoading(false);
                // A page shorter than PAGE_SIZE is taken as the last one.
                if (items.size() < App.PAGE_SIZE) {
                    paginator.setAllLoaded(true);
                }
            }
            isLoading = false;
            // The empty text is shown when nothing was held before and nothing arrived, and for an
            // empty page 1 below. An empty later page leaves the existing rows in place.
            if (this.items.isEmpty() && items.isEmpty()) {
                showEmpty();
                return;
            }

            // Replace branch: the first data to arrive, or any page-1 answer from a reload. An
            // empty page 1 while rows are held shows the empty text and clears the list.
            if ((this.items.isEmpty() && !items.isEmpty()) || page == 1) {
                if (items.isEmpty())
                    showEmpty();
                else
                    showRecycler();
                this.items.clear();
                this.items.addAll(items);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            } else {

                // A later page is appended after the existing rows.
                this.items.addAll(items);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }


            // Advances after every successful answer, including an empty later page. A reload
            // answer on page 1 sets it to 2.
            this.page++;


        } catch (Exception ignored) {
        }
    }

    @Override
    public void onTravelsError(int page, String message, int errorCode) {
        try {
            // Page is not advanced, so the next load-more or retry asks for the same page.
            isLoading = false;
            // If binding is already null, this line throws and the catch ends the method.
            if (binding.refreshLayout != null) {
                binding.refreshLayout.setRefreshing(false);
            }

            // A failed first page replaces the screen with the error panel and its retry button. A
            // failed later page only shows a message and keeps the rows.
            if (page == 1) {
                showError();
                binding.emptyStatePanel.messageText.setText(AndroidUtilities.getString(StringRes.loadFailedMessage));
            } else {
                showMessage(AndroidUtilities.getString(StringRes.requestFailedMessage));
            }

        } catch (Exception ignored) {
        }
    }

    @Override
    public void onLoadErrorCode(int page) {
        try {
            // Same flow as onTravelsError, with the two message strings the other way round.
            isLoading = false;
            if (binding.refreshLayout != null) {
                binding.refreshLayout.setRefreshing(false);
            }

            if (page == 1) {
                showError();
                binding.emptyStatePanel.messageText.setText(AndroidUtilities.getString(StringRes.requestFailedMessage));
            } else {
                showMessage(AndroidUtilities.getString(StringRes.loadFailedMessage));
            }

        } catch (Exception ignored) {
        }
    }

    @Override
    public void goBack() {
        try {
            if (getHostActivity() != null) {
                // Pops the top entry of the host's back stack.
                getHostActivity().getSupportFragmentManager().popBackStack();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onTravelClicked(String travelId) {
        // The tag check stops rapid taps from stacking several detail screens. The id is passed
        // under "travel_id".
        if (getHostActivity() != null && !getHostActivity().hasBackStackEntry("accepted_travel_info_fragment")) {
            Bundle bundle = new Bundle();
            bundle.putString("travel_id", travelId);
            getHostActivity().showFragment(new AcceptedTravelFragment(), "accepted_travel_info_fragment", true, bundle);
        }

    }
}
