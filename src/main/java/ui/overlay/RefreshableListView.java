/*
 * Wraps a vertical RecyclerView in a SwipeRefreshLayout on a colorFirst background to give callers
 * a pull-to-refresh list. The constructor creates both views, and buildView nests the list inside
 * the refresh layout and attaches it. The two getters hand the same instances to callers, who set
 * adapters and refresh listeners on them. buildView should run once, since re-adding attached
 * children throws.
 */
package ui.overlay;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources.ColorIds;
import ir.lorrilix.driver.utils.Components.LayoutHelper;
import ir.lorrilix.driver.utils.ForegroundFrameLayout;

public class RefreshableListView extends ForegroundFrameLayout {

    private SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView recyclerView;

    public RefreshableListView(Context context) {
        super(context);
        setBackgroundColor(ContextCompat.getColor(getContext(), ColorIds.colorFirst));
        initSwipeRefreshLayout();
        initRecyclerView();
    }

    private void initSwipeRefreshLayout() {
        if (swipeRefreshLayout != null) return;
        swipeRefreshLayout = new SwipeRefreshLayout(getContext());
    }

    private void initRecyclerView() {
        if (recyclerView != null) return;
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public View buildView(Object... args) {

        // The RecyclerView is the refresh layout's only child, so it is the scrolling target that
        // SwipeRefreshLayout watches for pull gestures.
        swipeRefreshLayout.addView(recyclerView, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.TOP, 5.0f, 10.0f, 5.0f, 5.0f));
        addView(swipeRefreshLayout, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.TOP, 0.0f, 0.0f, 0.0f, 5.0f));
        return this;
    }

    /**
     * Creates the layout if it is missing; after the constructor this returns the instance built
     * there.
     */
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        initSwipeRefreshLayout();
        return swipeRefreshLayout;
    }

    /**
     * Same lazy guard as above, returning the list built in the constructor.
     */
    public RecyclerView getTravelRecyclerView() {
        initRecyclerView();
        return recyclerView;
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions are forced to the offered size with EXACTLY, so the list fills its
        // parent even under wrap_content.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),MeasureSpec.EXACTLY));
    }


}
