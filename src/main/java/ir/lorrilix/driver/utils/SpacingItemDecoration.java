/*
 * Gives every RecyclerView item the same padding on each side: the four values passed in are dp,
 * and getItemOffsets turns them into pixels for the current display density each time an item is
 * laid out.
 */
package ir.lorrilix.driver.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 *
 * This is the SpacingItemDecoration class
 *
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private int right;
    private int left;
    private int top;
    private int bottom;

    public SpacingItemDecoration(Context context, int left, int top, int right, int bottom) {
        this.context = context;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * For example, 8 dp becomes 16 px at density 2.0; the cast to int truncates any fraction.
     */
    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same offsets whatever its position, so neighbours are separated by
        // bottom plus top.
        outRect.top = dpToPx(top);
        outRect.bottom = dpToPx(bottom);
        outRect.right = dpToPx(right);
        outRect.left = dpToPx(left);
    }
}
