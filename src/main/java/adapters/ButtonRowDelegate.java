/*
 * Builds and binds rows that hold a single button: createViewHolder inflates the button row layout
 * into a plain anonymous holder, and bindViewHolder wires that row's button to the row's callback
 * item.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.RowButtonCallback;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public class ButtonRowDelegate implements rows.ButtonRowCreator {

     @Override
     public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View row = inflater.inflate(LayoutIds.button_row, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

     @Override
     public void bindViewHolder(RecyclerView.ViewHolder holder, int position, RowButtonCallback item) {
        holder.itemView.findViewById(ViewIds.row_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener is replaced on every bind, so a recycled row calls only its
                // latest item's callback, and a null item makes taps do nothing.
                if (item != null)
                    item.onButtonClick();
            }
        });
    }
}
