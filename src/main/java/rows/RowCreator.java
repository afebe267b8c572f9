/*
 * Uses the same create-and-bind split; unlike ButtonRowCreator, binding takes no callback.
 */
package rows;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes the Paginator's loading row.
 */
public interface RowCreator {
    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);

    void bindViewHolder(RecyclerView.ViewHolder holder, int position);
}
