/*
 * Shows messages as a paged list. onActivityCreated builds the list and, when online, asks the
 * presenter for page 1, and each showMessages call appends a batch and stores the next page
 * number. Scrolling near the end adds a footer row of type 5 and requests that page. loadingMore
 * blocks repeat requests and reachedEnd blocks requests past the last page. Errors and empty
 * results either drop that footer or replace the list with a single state row from showState.
 * Swipe-to-refresh is enabled only when the first row sits at the top, and it restarts from page
 * 1.
 */
package app.travel.detail;

import components.MessageComponent;

import modules.MessageModule;

import api.ApiService;

import preferences.AppPreferences;

import adapters.MessageListAdapter;

import app.resources.StringRes;

import app.ui.binding.CoordinatorBinding;

import base.BasePresenterDialogFragment;

import app.messages.MessageListContract;

import views.MessageListView;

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
import ir.lorrilix.driver.models.Message;
import ir.lorrilix.driver.utils.AppHelper;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.LayoutHelper;

import java.util.ArrayList;

public class MessageFragment extends BasePresenterDialogFragment<DrawerActivity, MessageListContract> implements MessageListView {


    MessageListAdapter messageAdapter;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    private AppHelper appHelper;
    RefreshableListView layoutView;
    /**
     * Starts true, so no further pages are requested until showMessages(1) or showState opens
     * paging; a batch shorter than App.PAGE_SIZE sets it again.
     */
    private boolean reachedEnd = true;
    /**
     * Next page to request; showMessages stores the loaded page plus one, and
     * stopRefreshingOrReload resets it to 1.
     */
    private int page = 1;
    /**
     * Set when a footer is added and a page requested, and cleared when a batch, an error or an
     * empty result comes back; while it is set, scrolling triggers no further load.
     */
    private boolean loadingMore;
    private int visibleThreshold = 3;
    CoordinatorBinding binding;

    AppPreferences preferences;

    ApiService apiService;

    Picasso imageLoader;
    private ArrayList<Message> messages = new ArrayList<>();
    SwipeRefreshLayout refreshLayout;


    /**
     * Must run after recyclerView and refreshLayout are set, as onActivityCreated does; with no
     * recyclerView it attaches neither listener.
     */
    private void setupScrollAndRefresh() {
        loadingMore = false;

        if (recyclerView == null)
            return;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example with threshold 3: 20 rows and last visible position 17 give 20 <= 20, so
                // a load is attempted; at position 16 the test is 20 <= 19 and nothing happens.
                if (!loadingMore && layoutManager.getItemCount() <= (layoutManager.findLastVisibleItemPosition() + visibleThreshold)) {
                    // A load is tried only when the adapter already holds at least App.PAGE_SIZE
                    // rows.
                    if (messageAdapter != null && messageAdapter.getItemCount() >= App.PAGE_SIZE)
                        loadMoreIfNeeded();
                }

                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    View v = recyclerView.getChildAt(0);
                    if (v != null) {
                        // Position is 0 here, so offset is minus the first child's top. A top of
                        // 20 px gives -20 and enables refresh; a top of -5 px, with the row partly
                        // scrolled off, gives 5 and disables it.
                        int offset = (layoutManager.findFirstVisibleItemPosition() * v.getHeight()) - v.getTop();

                        if (offset <= 0) {
                            refreshLayout.setEnabled(true);
                        } else {
                            refreshLayout.setEnabled(false);
                        }
                    }
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });

        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    stopRefreshingOrReload();
                }
            });
        }

    }


    @Override
    public void onClose() {
        super.onClose();
        try {
            getHostActivity().handleBack();
        } catch (Exception e) {
        }
    }


    /**
     * page is the page just loaded. Page 1 rebuilds the adapter and reopens paging. A batch
     * shorter than App.PAGE_SIZE marks the end. For later pages the trailing footer is removed
     * before appending. The next request uses page + 1.
     */
    @Override
    public void showMessages(int page, ArrayList<Message> list) {
        // A leading row of type 2, shown by showState before the first request, is dropped before
        // the batch is added.
        if (messages != null && messages.size() != 0) {
            if (messages.get(0).getItemType() == 2) {
                messages.remove(0);
            }
        }
        if (page == 1) {
            messageAdapter = new MessageListAdapter(this, AndroidUtilities.isRTL(), messages);
            recyclerView.setAdapter(messageAdapter);
            // Must come before the size check below so that a short first page still ends paging:
            // a first page of 3 rows, when App.PAGE_SIZE is larger, opens paging here and closes
            // it again at once.
            reachedEnd = false;
        }

        if (list.size() < App.PAGE_SIZE) {
            reachedEnd = true;
        }
        if (page > 1) {
            if (messageAdapter != null) {
                // Removes the type 5 footer added by loadMoreIfNeeded, before the append so the
                // footer does not stay between two pages; after removal getItemCount() equals the
                // removed index, which is the position notified.
                messageAdapter.getMessages().remove(messageAdapter.getItemCount() - 1);
                messageAdapter.notifyItemRemoved(messageAdapter.getItemCount());
            }
        }
        this.page = page + 1;


        if (messageAdapter != null) {
            messageAdapter.addMessages(list);
            messageAdapter.notifyDataSetChanged();
        }


        refreshLayout.setRefreshing(false);
        loadingMore = false;
    }

    /**
     * type 1 disables refresh, clears the adapter's rows and shows state row 4. Any other type
     * clears loadingMore, shows the load-more error text and drops the footer so a later scroll
     * can try again. Exceptions are swallowed.
     */
    @Override
    public void onError(int type, String message, int callBackType) {

        try {
            if (type == 1) {
                if (refreshLayout != null) {
                    refreshLayout.setEnabled(false);
                }
                if (messageAdapter != null && messageAdapter.getMessages() != null) {
                    messageAdapter.getMessages().clear();
                }
                showState(4);
            } else {
                loadingMore = false;
                refreshLayout.setEnabled(false);
                showMessage(AndroidUtilities.getString(StringRes.loadMoreError));

                if (messageAdapter != null && messageAdapter.getMessages() != null) {
                    messageAdapter.getMessages().remove(messageAdapter.getItemCount() - 1);
                    messageAdapter.notifyItemRemoved(messageAdapter.getItemCount());
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * type 1 replaces the list with state row 1; any other type drops the footer, shows the
     * no-connection text and lets scrolling request again.
     */
    @Override
    public void onEmpty(int type) {
        try {
            if (type == 1)
                showState(1);
            else {
                if (messageAdapter != null) {
                    messageAdapter.getMessages().remove(messageAdapter.getItemCount() - 1);
                    messageAdapter.notifyItemRemoved(messageAdapter.getItemCount());
                    messageAdapter.notifyDataSetChanged();
                }
                showMessage(AndroidUtilities.getString(StringRes.noConnection));
                loadingMore = false;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onNoMessages() {
        showState(3);
    }

    /**
     * Truncates to whole pixels; at a display density of 2.0, 10 dp gives 20 px.
     */
    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public class MessageSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = dpToPx(10);
            outRect.right = dpToPx(10);
            outRect.bottom = 0;
            outRect.left = outRect.right = dpToPx(10);
        }
    }

    /**
     * Restarts from page 1. Online: with an empty list. Offline: stops the spinner and passes page 1
     * to onEmpty, which shows the offline row.
     */
    public void stopRefreshingOrReload() {
        try {
            // page is reset before the connectivity check, so both branches leave the next request
            // at page 1.
            page = 1;
            if (appHelper.isConnected()) {
                if (messages != null)
                    messages.clear();
                if (messageAdapter != null)
                    messageAdapter.notifyDataSetChanged();
                if (getPresenter() != null)
                    getPresenter().loadMessages(1);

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
     * Replaces the list with one marker row of the given type on a new adapter over messages and
     * stops the spinner. reachedEnd is opened, yet scrolling loads only once the adapter holds
     * App.PAGE_SIZE rows. Needs recyclerView, so it works only after onActivityCreated.
     */
    public void showState(int type) {
        Message message = new Message();
        message.setItemType(type);

        if (messageAdapter != null) {
            messageAdapter.getMessages().clear();
        }

        messageAdapter = new MessageListAdapter(this, AndroidUtilities.isRTL(), messages);
        recyclerView.setAdapter(messageAdapter);

        messageAdapter.getMessages().add(message);
        messageAdapter.notifyDataSetChanged();

        reachedEnd = false;

        stopRefreshing();
    }

    /**
     * Adds the footer and requests the stored page only when online, when the RecyclerView is not
     * computing layout, when paging is open and when the last row is not already a footer. The
     * layout check is there because RecyclerView throws when its adapter changes during layout
     * computation. Exceptions are swallowed, so a failed attempt loads nothing.
     */
    public void loadMoreIfNeeded() {
        try {
            if (appHelper.isConnected()) {
                if (!recyclerView.isComputingLayout() && !reachedEnd) {
                    if (messageAdapter != null && messageAdapter.getMessages().get(messageAdapter.getItemCount() - 1).getItemType() != 5 && messageAdapter.getItemCount() != 0) {
                        // loading footer, removed again when the next page arrives
                        Message message = new Message();
                        message.setItemType(5);
                        messageAdapter.getMessages().add(message);
                        messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
                        loadingMore = true;
                        requestPage(page);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void requestPage(int page) {
        if (getPresenter() != null)
            getPresenter().loadMessages(page);

    }


    /**
     * Online: state row 2 replaces the list and the stored page is requested again. Offline: only
     * the no-connection text and a stopped spinner; unlike IncomeFragment, onEmpty is not called.
     */
    @Override
    public void onRetry() {

        if (appHelper.isConnected()) {

            showState(2);
            requestPage(page);
        } else {
            showMessage(AndroidUtilities.getString(StringRes.noConnection));
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(false);

        // The list view is added to contentFrame, and recyclerView and refreshLayout are read from
        // it before showState, which needs the RecyclerView.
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

        recyclerView.addItemDecoration(new MessageSpacingDecoration());


        appHelper = new AppHelper(getHostActivity());


        // Online start shows state row 2 and asks for page 1; offline start shows state row 1 and
        // waits for a refresh or retry.
        if (appHelper.isConnected()) {
            showState(2);
            if (getPresenter() != null)
                getPresenter().loadMessages(1);


        } else {
            showState(1);

        }

        // Runs last so that recyclerView and refreshLayout exist when the listeners are attached.
        setupScrollAndRefresh();


    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fills apiService, imageLoader and preferences through injection.
        MessageComponent.builder().messageModule(new MessageModule(this)).appComponent(App.get(getHostActivity()).appComponent).build().inject(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CoordinatorBinding.inflate(inflater, container, false);

        return binding.getRoot();

    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            if (getHostActivity() != null)
                getHostActivity().setTitleText(AndroidUtilities.getString(StringRes.messagesTitle));
        } catch (Exception e) {

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    public void stopRefreshing() {
        try {
            if (layoutView != null) {
                refreshLayout.setRefreshing(false);
            }

        } catch (Exception e) {
        }

    }



}
