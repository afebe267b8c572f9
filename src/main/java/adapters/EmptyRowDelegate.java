/*
 * Supplies a placeholder row: the empty row layout is inflated into an anonymous holder, and
 * binding leaves it as it is because it has no data to show.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;

public class EmptyRowDelegate implements rows.RowCreator {

     @Override
     public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View row = inflater.inflate(LayoutIds.empty_row, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

     @Override
     public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
