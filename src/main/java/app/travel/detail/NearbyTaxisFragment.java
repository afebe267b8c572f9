/*
 * Shows a paged list of rows inside a DrawerActivity, backed by TransactionAdapter and a page
 * counter shared by all instances. onActivityCreated resets the counter to 1, wires the swipe
 * listener, and then either builds the adapter or shows a retry view, depending on connectivity.
 * Loading is reported back through the public callbacks onLoadStarted, hideProgress, onLoadFailed
 * and hideLoadingViews, which advance the page, clear the loading flag and switch the indicator
 * and swipe control. The swipe control starts disabled, and only hideProgress or onLoadFailed turn
 * it on, so a swipe can ask for a page only after an earlier load has ended.
 */
package app.travel.detail;

import app.ui.binding.SwipeListBinding;

import taxi.TaxiService;

import modules.NearbyTaxisModule;

import components.DaggerNearbyTaxisComponent;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.StringRes;

import ir.lorrilix.driver.activities.DrawerActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.BaseFragment;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.SwipeRefreshLayoutBottom;

import adapters.TransactionAdapter;

import api.ApiService;

import preferences.AppPreferences;

public class NearbyTaxisFragment extends BaseFragment {

    public ApiService apiService;
    public AppPreferences preferences;
    DrawerActivity activity;
    TaxiService taxiService;
    private LinearLayoutManager layoutManager;
    private TransactionAdapter adapter;
    /**
     * Static, so every instance of this fragment reads and advances the same counter; resetPage
     * puts it back to 1 each time an instance's activity is created.
     */
    private static int pageNumber = 1;
    /**
     * Starts false. onLoadFailed and hideLoadingViews leave it unchanged, so after a swipe
     * followed by either of those, further swipes do nothing until onLoadStarted or hideProgress
     * runs.
     */
    private Boolean loading = false;
    SwipeListBinding binding;


    public NearbyTaxisFragment() {
    }

    /**
     * Runs first in onActivityCreated, before any listener or adapter exists, so this instance's
     * first swipe request is for page 1.
     */
    private void resetPage() {
        pageNumber = 1;
        binding.list.setHasFixedSize(true);
    }

    private void prepareViews() {
    }

    /**
     * Builds a fresh vertical layout manager and TransactionAdapter on each call; setupEmptyView
     * and its retry click both call it, so a retry replaces the adapter rather than reusing it.
     */
    private void initAdapter() {

        layoutManager = new LinearLayoutManager(getDrawerActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.list.setLayoutManager(layoutManager);
        adapter = new TransactionAdapter(this, "1");
        binding.list.setAdapter(adapter);

    }

    /**
     * The control starts disabled; hideProgress and onLoadFailed enable it once a load has ended,
     * and hideLoadingViews disables it again.
     */
    private void setupSwipeRefresh() {
        // Setup refresh listener which triggers new data loading
        binding.swipeRefresh.setEnabled(false);
        binding.swipeRefresh.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_blue_light, android.R.color.holo_blue_dark, android.R.color.holo_green_dark);

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayoutBottom.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline, no request is made and only the spinner stops; the loading flag is left
                // as it was.
                if (App.getInstance().getConnectionChecker().isConnected()) {
                    // Blocks a second request until onLoadStarted or hideProgress clears loading.
                    if (!loading) {
                        // Passes the current page as text, for example "2" once onLoadStarted has
                        // run once after resetPage.
                        new TransactionAdapter(NearbyTaxisFragment.this, "" + pageNumber);
                        loading = true;
                    }
                } else {
                    // Stop animation
                    binding.swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Any failure while popping the back stack is ignored, so the press still completes after
        // super.onBackPressed.
        try {
            getDrawerActivity().getSupportFragmentManager().popBackStack();
        } catch (Exception e) {

        }
    }

    /**
     * Online, it hides the retry view, shows the indicator and builds the adapter; offline, it
     * shows the retry view. The retry click does nothing while still offline, so the view stays
     * until a tap made with a connection.
     */
    private void setupEmptyView() {
        if (App.getInstance().getConnectionChecker().isConnected()) {
            binding.header.retryView.setVisibility(View.GONE);
            binding.loadingIndicator.smoothToShow();
            initAdapter();
        } else {
            binding.header.retryView.setVisibility(View.VISIBLE);
            binding.loadingIndicator.smoothToHide();
        }

        binding.header.retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (App.getInstance().getConnectionChecker().isConnected()) {
                    binding.header.retryView.setVisibility(View.GONE);

                    binding.loadingIndicator.smoothToShow();
                    initAdapter();
                }
            }
        });
    }

    public DrawerActivity getDrawerActivity() {
        // Prefers the activity stored in onAttach and falls back to getActivity; the callbacks
        // below test the result for null and check isAdded before touching views.
        return activity == null ? (DrawerActivity) getActivity() : activity;
    }


    /**
     * Ends a load: on page 1 it also shows the retry view, then hides the indicator, stops the
     * spinner, enables swiping and clears loading.
     */
    public void hideProgress() {
        if (getDrawerActivity() != null) {
            if (isAdded()) {
                if (pageNumber == 1)
                    binding.header.retryView.setVisibility(View.VISIBLE);
                binding.loadingIndicator.smoothToHide();
                binding.swipeRefresh.setRefreshing(false);
                binding.swipeRefresh.setEnabled(true);
                loading = false;
            }
        }
    }

    public void onLoadStarted() {
        if (getDrawerActivity() != null) {
            if (isAdded()) {
                // The page went into the rows that every TransactionAdapter shares; the one the
                // list shows redraws them.
                binding.list.getAdapter().notifyDataSetChanged();
                // Added only on the first page, because each addItemDecoration call stacks another
                // offset, and adding one per page would widen the gaps every time.
                if (pageNumber == 1) {
                    binding.list.addItemDecoration(new PageSpacingDecoration(10));
                }
                // Advances the shared counter, for example from 1 to 2, so the next swipe asks for
                // the following page.
                pageNumber += 1;

                loading = false;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetPage();

        prepareViews();
        setupSwipeRefresh();
        setupEmptyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Drops these named socket listeners each time the screen becomes visible.
        App.getInstance().getStorage().off("get_Around_taxies");
        App.getInstance().getStorage().off("costreq");
        App.getInstance().getStorage().off("centermarkeraddress");
        // The title is set again on every resume, so it is restored whenever this screen returns
        // to the front.
        getDrawerActivity().setTitleText(AndroidUtilities.getString(StringRes.nearbyTaxisTitle));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SwipeListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    /**
     * Unlike hideProgress, leaves swiping disabled and leaves the loading flag and retry view
     * unchanged.
     */
    public void hideLoadingViews() {
        if (getDrawerActivity() != null) {
            if (isAdded()) {
                binding.loadingIndicator.smoothToHide();
                binding.swipeRefresh.setEnabled(false);
                binding.swipeRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Makes none of the attachment checks the other callbacks make, so it needs a live binding
     * when called.
     */
    public void showEmptyView() {
        binding.emptyText.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the indicator and spinner and re-enables swiping so another pull is possible; the
     * loading flag is not cleared here.
     */
    public void onLoadFailed() {
        if (getDrawerActivity() != null) {
            if (isAdded()) {
                binding.loadingIndicator.smoothToHide();
                binding.swipeRefresh.setEnabled(true);
                binding.swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Unchecked cast, so the host must be a DrawerActivity. Injection then fills apiService,
        // preferences and taxiService through NearbyTaxisFieldSetter.
        activity = (DrawerActivity) context;
        DaggerNearbyTaxisComponent.builder()

                .nearbyTaxisModule(new NearbyTaxisModule(this))

                .appComponent(App.get(activity).appComponent)

                .build()

                .inject(this);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with the view; onCreateView inflates a new binding for the next view.
        binding = null;
    }

    /**
     * Applies the given offset as raw pixels on the top, left and right of every row and none at
     * the bottom; onLoadStarted passes 10, so rows sit 10 px apart.
     */
    public class PageSpacingDecoration extends RecyclerView.ItemDecoration {

        private int offset;

        public PageSpacingDecoration(int offset) {
            this.offset = offset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = offset;
            outRect.right = offset;
            outRect.bottom = 0;
            outRect.left = offset;
        }
    }
}
