/*
 * Shows income entries in a swipe-to-refresh list that onActivityCreated builds and that the
 * presenter's loadIncomes fills; that call takes no page argument. The presenter answers through
 * showIncomes, showMessage(int, String, int) or onEmpty. These either append entries or replace
 * the list with a single state row made by showState. Every adapter created here wraps the shared
 * items list, and reload clears it before asking again. Swipe-to-refresh calls reload, and onRetry
 * asks again after showing state row 2.
 */
package app.travel.detail;

import components.IncomeComponent;

import modules.IncomeModule;

import api.ApiService;

import preferences.AppPreferences;

import adapters.IncomeAdapter;

import app.resources.StringRes;

import app.ui.binding.CoordinatorBinding;

import base.BasePresenterDialogFragment;

import contract.IncomeContract;

import views.IncomeView;

import ui.overlay.RefreshableListView;

import android.content.Context;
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
import ir.lorrilix.driver.models.IncomeItem;
import ir.lorrilix.driver.utils.AppHelper;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.LayoutHelper;

import java.util.ArrayList;

public class IncomeFragment extends BasePresenterDialogFragment<DrawerActivity, IncomeContract> implements IncomeView {


    IncomeAdapter incomeAdapter;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    private AppHelper appHelper;
    RefreshableListView layoutView;
    /**
     * Only ever set to 1 in this class, and requestPage ignores its argument, so the value matters
     * only as the type passed to onEmpty.
     */
    private int page = 1;
    private boolean loading;
    CoordinatorBinding binding;

    AppPreferences preferences;

    ApiService apiService;

    Picasso imageLoader;
    /**
     * Backing list passed to each IncomeAdapter created by showState and showIncomes; reload
     * clears it before requesting again.
     */
    private ArrayList<IncomeItem> items = new ArrayList<>();
    SwipeRefreshLayout refreshLayout;


    @Override
    public void onClose() {
        super.onClose();
        try {
            getHostActivity().handleBack();
        } catch (Exception e) {
        }
    }

    /**
     * Turns off only the spinner; the null check is on layoutView, which is set in
     * onActivityCreated in the same step that supplies refreshLayout.
     */
    public void stopRefreshing() {
        try {
            if (layoutView != null) {
                refreshLayout.setRefreshing(false);
            }

        } catch (Exception e) {
        }

    }

    /**
     * type 1 disables refresh, clears the adapter's rows and shows state row 4. Any other type
     * shows the load-more error text and removes the adapter's last row. Exceptions from either
     * branch are swallowed.
     */
    @Override
    public void showMessage(int type, String message, int callBackType) {

        try {
            if (type == 1) {
                if (refreshLayout != null) {
                    refreshLayout.setEnabled(false);
                }
                if (incomeAdapter != null && incomeAdapter.getItems() != null) {
                    incomeAdapter.getItems().clear();
                }
                showState(4);
            } else {
                loading = false;
                refreshLayout.setEnabled(false);
                showMessage(AndroidUtilities.getString(StringRes.loadMoreError));

                if (incomeAdapter != null && incomeAdapter.getItems() != null) {
                    incomeAdapter.getItems().remove(incomeAdapter.getItemCount() - 1);
                    // After the removal getItemCount() equals the index the row had, so it names
                    // the removed position: with 5 rows, index 4 is removed and position 4 is
                    // notified.
                    incomeAdapter.notifyItemRemoved(incomeAdapter.getItemCount());
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * type 1 replaces the list with state row 1; any other type drops the last row, shows the
     * no-connection text and clears the loading flag. reload and onRetry pass page, which is 1
     * here, so they take the first branch.
     */
    @Override
    public void onEmpty(int type) {
        try {
            if (type == 1) {
                showState(1);
            } else {
                if (incomeAdapter != null) {
                    incomeAdapter.getItems().remove(incomeAdapter.getItemCount() - 1);
                    incomeAdapter.notifyItemRemoved(incomeAdapter.getItemCount());
                    incomeAdapter.notifyDataSetChanged();
                }
                showMessage(AndroidUtilities.getString(StringRes.noConnection));
                loading = false;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Converts density-independent pixels to whole pixels, truncating; at a display density of
     * 2.0, 15 dp gives 30 px.
     */
    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Gives every row, state rows included, 15 dp of space at the top, left and right and none at
     * the bottom.
     */
    public class IncomeSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = dpToPx(15);
            outRect.right = dpToPx(15);
            outRect.bottom = 0;
            outRect.left = outRect.right = dpToPx(15);
        }
    }

    /**
     * Online: resets page, empties items, notifies the adapter and asks the presenter again.
     * Offline: shows the no-connection text, stops the spinner and calls onEmpty(1), which shows
     * state row 1. Exceptions, such as a null appHelper before onActivityCreated, are swallowed.
     */
    public void reload() {
        try {
            if (appHelper.isConnected()) {
                page = 1;
                if (items != null)
                    items.clear();
                if (incomeAdapter != null)
                    incomeAdapter.notifyDataSetChanged();
                if (getPresenter() != null)
                    getPresenter().loadIncomes();

            } else {
                showMessage(AndroidUtilities.getString(StringRes.noConnection));


                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                onEmpty(page);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Replaces the list with one marker row of the given type: the old adapter's rows are cleared,
     * a new adapter over items is attached, the marker is added and the spinner stops.
     * recyclerView must already be set, so this works only after onActivityCreated has built the
     * list.
     */
    public void showState(int type) {
        IncomeItem item = new IncomeItem();
        item.setItemType(type);

        if (incomeAdapter != null) {
            incomeAdapter.getItems().clear();
        }

        incomeAdapter = new IncomeAdapter(this, AndroidUtilities.isRTL(), items);
        recyclerView.setAdapter(incomeAdapter);

        incomeAdapter.getItems().add(item);

        incomeAdapter.notifyDataSetChanged();


        stopRefreshing();
    }

    public void requestPage(int page) {
        if (getPresenter() != null)
            getPresenter().loadIncomes();

    }

    /**
     * Online: state row 2 is shown before the new request. Offline: the no-connection text, a
     * stopped spinner, and onEmpty(page).
     */
    @Override
    public void onRetry() {

        if (appHelper.isConnected()) {

            showState(2);
            requestPage(page);
        } else {
            showMessage(AndroidUtilities.getString(StringRes.noConnection));
            refreshLayout.setRefreshing(false);
            onEmpty(page);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(false);

        // The list view must be added and recyclerView and refreshLayout read from it before
        // showState runs below, and setupRefresh comes last because it returns early without a
        // recyclerView.
        RefreshableListView refreshableListView = new RefreshableListView(getHostActivity());
        layoutView = (RefreshableListView) refreshableListView.buildView();
        binding.contentFrame.addView(layoutView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP));

        layoutManager = new LinearLayoutManager(getHostActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);


        recyclerView = layoutView.getTravelRecyclerView();
        refreshLayout = layoutView.getSwipeRefreshLayout();


        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);

        recyclerView.addItemDecoration(new IncomeSpacingDecoration());


        appHelper = new AppHelper(getHostActivity());


        // Online start: state row 2 is shown and loadIncomes runs, and showIncomes later strips
        // that row. Offline start: state row 1, with no request until a refresh or retry.
        if (appHelper.isConnected()) {
            showState(2);
            if (getPresenter() != null)
                getPresenter().loadIncomes();


        } else {
            showState(1);

        }

        setupRefresh();


    }

    /**
     * Returns before attaching the listener when recyclerView is null; a null refreshLayout on its
     * own also leaves no listener set.
     */
    private void setupRefresh() {
        loading = false;

        if (recyclerView == null)
            return;

        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    reload();
                }
            });
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fills apiService, imageLoader and preferences through IncomeFragmentInjector.
        IncomeComponent.builder().incomeModule(new IncomeModule(this)).appComponent(App.get(getHostActivity()).appComponent).build().inject(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CoordinatorBinding.inflate(inflater, container, false);

        return binding.getRoot();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (getHostActivity() != null)
                getHostActivity().setTitleText(AndroidUtilities.getString(StringRes.incomeTitle));
        } catch (Exception e) {

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    public void showIncomes(ArrayList<IncomeItem> items) {
        // this.items is the field and items is the batch just received. A leading row of type 2,
        // the marker shown while the first request runs, is removed before the batch is added.
        if (this.items != null && this.items.size() != 0) {
            if (this.items.get(0).getItemType() == 2) {
                this.items.remove(0);
            }
        }

        incomeAdapter = new IncomeAdapter(this, AndroidUtilities.isRTL(), this.items);
        recyclerView.setAdapter(incomeAdapter);

        if (incomeAdapter != null) {
            incomeAdapter.addItems(items);
            incomeAdapter.notifyDataSetChanged();
        }


        refreshLayout.setRefreshing(false);
        loading = false;
    }
}
