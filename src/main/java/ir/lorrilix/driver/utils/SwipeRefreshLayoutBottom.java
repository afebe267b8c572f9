/*
 * Puts a spinner over scrolling content and watches the touches meant for it.
 * onInterceptTouchEvent takes the gesture from the content once the finger has moved up past the
 * touch slop while no child can scroll further down. onTouchEvent then follows the gesture to
 * ACTION_UP, where a pull longer than 64 dp starts a refresh. downY, dragging and refreshing are
 * shared by both handlers, and refreshing blocks new pulls until the host calls
 * setRefreshing(false).
 */
package ir.lorrilix.driver.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import ir.lorrilix.driver.utils.Components.AndroidUtilities;

/**
 * Pull-up-to-refresh at the bottom of a list: when its content cannot scroll further down, an
 * upward drag longer than the trigger distance calls the listener and shows a spinner at the
 * bottom until setRefreshing(false).
 */
public class SwipeRefreshLayoutBottom extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;
    private final ProgressBar progress;
    private final int touchSlop;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public SwipeRefreshLayoutBottom(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayoutBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Minimum movement in px before a move counts as a drag, so taps and small jitters still
        // reach the content.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        // Added in the constructor, so children inflated from XML come after it; canPull skips it
        // by identity.
        addView(progress, new LayoutParams(AndroidUtilities.dp(36), AndroidUtilities.dp(36), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setColorSchemeResources(int... colorResIds) {
        // Only the first color is used; an empty call leaves the tint unchanged.
        if (colorResIds.length > 0)
            progress.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorResIds[0])));
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        progress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        // FrameLayout draws its children in order, so moving the spinner last draws it over the
        // list.
        progress.bringToFront();
    }

    private boolean canPull() {
        if (!isEnabled() || refreshing)
            return false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // canScrollVertically(1) asks whether the child can still scroll down; any child that
            // can blocks the pull.
            if (child != progress && child.canScrollVertically(1))
                return false;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull() && downY - ev.getY() > touchSlop) {
            dragging = true;
        }
        // Returning true takes the gesture: the child gets ACTION_CANCEL and the remaining events
        // go to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Reached only when no child took the DOWN; returning false gives up the rest of
                // the gesture.
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (canPull() && downY - ev.getY() > touchSlop)
                    dragging = true;
                return dragging;
            case MotionEvent.ACTION_UP:
                // Measured from the DOWN point: down at y 900 and up at 700 is a 200 px pull,
                // which must exceed dp(64); canPull is checked again at release.
                boolean pulled = dragging && canPull() && downY - ev.getY() > AndroidUtilities.dp(64);
                dragging = false;
                if (pulled) {
                    setRefreshing(true);
                    if (listener != null)
                        listener.onRefresh();
                }
                return pulled;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return false;
        }
        return false;
    }
}
