/*
 * Splits row creation from binding, as a RecyclerView adapter does. Binding also receives the
 * callback that the retry row uses.
 */
package rows;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.RowButtonCallback;

/**
 * Makes the Paginator's retry row.
 */
public interface ButtonRowCreator {
    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);

    void bindViewHolder(RecyclerView.ViewHolder holder, int position, RowButtonCallback callback);
}
