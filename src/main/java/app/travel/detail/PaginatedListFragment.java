/*
 * Shows a paginated travel-history list with two refresh controls: refreshLayout at the top
 * reloads from page 1, and swipeRefresh at the bottom asks for the next page. The fragment never
 * fetches data itself. Each request is the construction of a TravelHistoryAdapter that is given
 * this fragment, the list and a page number as a string. The page field is shared between these
 * paths. hideLoading, showError, stopLoading and showContent switch the indicator, the retry
 * button and the refresh controls between states. onActivityCreated must run setupRecycler first,
 * because the later steps use the appHelper and layoutManager it creates.
 */
package app.travel.detail;

import app.di.ComponentHolder;
import app.modules.ListModule;
import api.ApiService;
import preferences.AppPreferences;
import app.resources.StringRes;
import app.ui.binding.SwipeRefreshListBinding;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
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
import ir.lorrilix.driver.utils.AppHelper;
import ir.lorrilix.driver.utils.BaseFragment;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.SwipeRefreshLayoutBottom;

import adapters.TravelHistoryAdapter;

public class PaginatedListFragment extends BaseFragment {
    /**
     * picasso is package-private while apiService and preferences are public.
     * PaginatedListFragmentInjector assigns all three.
     */
    Picasso picasso;
    public ApiService apiService;
    public AppPreferences preferences;
    SwipeRefreshListBinding binding;
    /**
     * Cached in onAttach. getDrawerActivity falls back to getActivity() while it is null.
     */
    private DrawerActivity activity;
    private AppHelper appHelper;
    private LinearLayoutManager layoutManager;
    /**
     * The last page number requested, 1-based. A top refresh or a retry resets it to 1.
     */
    private int page = 1;

    /**
     * Creates the appHelper that every later connectivity check uses. Item animations, layout
     * animation and predictive animations are all turned off, so rows appear and change without
     * animation.
     */
    private void setupRecycler() {
        appHelper = new AppHelper(getDrawerActivity());
        binding.list.setHasFixedSize(true);
        binding.list.setItemAnimator(null);
        binding.list.setLayoutAnimation(null);
        binding.list.addItemDecoration(new SpaceItemDecoration());
        layoutManager = new LinearLayoutManager(getDrawerActivity()) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.list.setLayoutManager(layoutManager);
    }

    /**
     * A tap while offline does nothing, and retry stays visible.
     */
    private void onRetryClick(View view) {
        if (appHelper.isConnected()) {
            binding.header.retryButton.setVisibility(View.GONE);
            binding.loadingIndicator.smoothToShow();

            loadPage();
        }
    }

    private void loadPage() {
        // Always asks for page "1" and replaces whatever adapter the list had, so later bottom
        // pulls continue from 2.
        page = 1;
        binding.list.setAdapter(new TravelHistoryAdapter(getDrawerActivity(), picasso, this, binding.list, "1"));
    }

    /**
     * The retry listener is bound in both branches, so a user who starts offline can load later.
     * loadPage sits outside the try, so it runs even if the indicator calls fail.
     */
    private void setupLoadingState() {
        if (appHelper.isConnected()) {
            try {
                binding.header.retryButton.setVisibility(View.GONE);
                binding.loadingIndicator.smoothToShow();
            } catch (Exception ignored) {
            }
            loadPage();
        } else {
            try {
                binding.header.retryButton.setVisibility(View.VISIBLE);
                binding.loadingIndicator.smoothToHide();
            } catch (Exception ignored) {
            }
        }
        binding.header.retryButton.setOnClickListener(this::onRetryClick);
    }

    /**
     * Both refresh controls start disabled. The scroll listener below turns the top one on and
     * off, and only showContent turns the bottom one on.
     */
    private void setupRefresh() {
        binding.refreshLayout.setEnabled(false);
        binding.swipeRefresh.setEnabled(false);

        binding.refreshLayout.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_blue_light, android.R.color.holo_blue_dark, android.R.color.holo_green_dark);
        binding.swipeRefresh.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_blue_light, android.R.color.holo_blue_dark, android.R.color.holo_green_dark);

        // Removing earlier listeners first keeps a repeated setup from stacking duplicates.
        binding.list.clearOnScrollListeners();
        binding.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Pull-to-refresh is only enabled while the list is scrolled to the very top.
                if (layoutManager.findFirstVisibleItemPosition() != 0) {

                    binding.refreshLayout.setEnabled(false);
                } else {
                    View v = binding.list.getChildAt(0);
                    if (v != null) {
                        // In this branch the first visible position is 0, so offset is just -top
                        // of the first child. A child at top 0 gives 0 and enables refresh. One
                        // scrolled up by 30 px has top -30, giving offset 30 and disabling it. An
                        // empty list, with no child, leaves the state unchanged.
                        int offset = layoutManager.findFirstVisibleItemPosition() * v.getHeight() - v.getTop();
                        if (offset <= 0) {

                            binding.refreshLayout.setEnabled(true);
                        } else {

                            binding.refreshLayout.setEnabled(false);
                        }
                    }
                }
            }
        });

        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides titleText on every top pull.
                setSwipeVisible(false);
                if (appHelper.isConnected()) {
                    // Online, the page resets and a fresh adapter for page "1" replaces the list's
                    // adapter. The top spinner is left for showContent or showError to stop.
                    // Offline, both spinners stop at once and page is unchanged.
                    page = 1;
                    binding.header.retryButton.setVisibility(View.GONE);
                    binding.list.setAdapter(new TravelHistoryAdapter(getDrawerActivity(), picasso, PaginatedListFragment.this, binding.list, "1"));
                } else {
                    binding.swipeRefresh.setRefreshing(false);
                    binding.refreshLayout.setRefreshing(false);
                }
            }
        });
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayoutBottom.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Offline pulls leave page untouched. Online, page is incremented before it is
                // turned into text, so page 1 requests "2". The new adapter is not attached to the
                // list here; it only receives the list. Both spinners stop immediately.
                if (appHelper.isConnected()) {
                    // Requests the next page.
                    new TravelHistoryAdapter(getDrawerActivity(), picasso, PaginatedListFragment.this, binding.list, ((page += 1) + ""));
                    binding.swipeRefresh.setRefreshing(false);
                    binding.refreshLayout.setRefreshing(false);
                } else {
                    binding.swipeRefresh.setRefreshing(false);
                    binding.refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        try {
            getDrawerActivity().getSupportFragmentManager().popBackStack();
        } catch (Exception ignored) {
        }
    }

    /**
     * Disables both refresh controls, so no pull works until showContent or a top-of-list scroll
     * enables one again.
     */
    public void hideLoading() {
        try {
            binding.loadingIndicator.smoothToHide();
            binding.refreshLayout.setEnabled(false);
            binding.swipeRefresh.setEnabled(false);
            binding.swipeRefresh.setRefreshing(false);
        } catch (Exception ignored) {
        }
    }

    public int dpToPx(int dp) {
        // The result is truncated to an int. At density 2.0, 10 dp gives 20. At 1.33, 10 dp gives
        // 13.3, stored as 13.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters: setupLoadingState needs appHelper, and setupRefresh's scroll listener
        // needs layoutManager, and setupRecycler creates both.
        super.onActivityCreated(savedInstanceState);
        setupRecycler();
        setupLoadingState();
        setupRefresh();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a DrawerActivity, or this cast throws. The component is then built with
        // a ListModule wrapping this fragment and injected.
        activity = (DrawerActivity) context;
        ComponentHolder.builder().listModule(new ListModule(this)).appComponent(App.get(activity).appComponent).build().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SwipeRefreshListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The public state methods swallow the resulting exception if called later.
        // setSwipeVisible has no such guard.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDrawerActivity().setTitleText(AndroidUtilities.getString(StringRes.travelListTitle));
    }

    public void setSwipeVisible(boolean visible) {
        // The top refresh calls this with false.
        binding.titleText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public DrawerActivity getDrawerActivity() {
        return (DrawerActivity) (activity == null ? getActivity() : activity);
    }

    public void showError() {
        try {
            // Shows retry, disables the bottom control and stops the top spinner. The top
            // control's enabled state is left to the scroll listener.
            binding.header.retryButton.setVisibility(View.VISIBLE);
            binding.loadingIndicator.smoothToHide();
            binding.swipeRefresh.setEnabled(false);
            binding.refreshLayout.setRefreshing(false);
        } catch (Exception ignored) {
        }
    }

    public void stopLoading() {
        try {
            // Unlike showError, this leaves retry as it is.
            binding.loadingIndicator.smoothToHide();
            binding.swipeRefresh.setEnabled(false);
        } catch (Exception ignored) {
        }
    }

    /**
     * The only place the bottom control is enabled, so next-page pulls become possible only after
     * this runs.
     */
    public void showContent() {
        try {
            binding.loadingIndicator.smoothToHide();
            binding.swipeRefresh.setEnabled(true);
            binding.swipeRefresh.setRefreshing(false);
            binding.refreshLayout.setRefreshing(false);
        } catch (Exception ignored) {
        }
    }

    /**
     * Adds 10 dp, converted by dpToPx, on the top, left and right of each item.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = dpToPx(10);
            outRect.right = dpToPx(10);
            outRect.bottom = 10;
            outRect.left = dpToPx(10);
        }
    }

}
