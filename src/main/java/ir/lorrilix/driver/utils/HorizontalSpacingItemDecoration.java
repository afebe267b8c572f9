/*
 * Puts left spacing, converted from dp to pixels, on each RecyclerView item except the last
 * adapter position.
 */
package ir.lorrilix.driver.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public HorizontalSpacingItemDecoration(Context context, int spacingDp) {
        // The dp value is scaled by screen density and truncated; for example, 8 dp at density
        // 2.75 gives 22 px.
        spacing = (int) (spacingDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < state.getItemCount() - 1) {
            outRect.left = spacing;
        }
    }
}
