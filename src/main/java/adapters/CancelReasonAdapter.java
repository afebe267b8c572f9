/*
 * Shows a single-choice list of cancel reasons and tracks which one the user picked. A tap on a
 * row records its position, empties selectedItems and asks the list to redraw both the new row and
 * the previously active one. The rebind of the new row then highlights it and refills
 * selectedItems with its id and text. So selectedItems holds the choice only after that rebind,
 * and it stays empty until the first tap.
 */
package adapters;

import interactions.CancelReasonView;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import ir.lorrilix.driver.models.CancelTravelModel;
import ir.lorrilix.driver.utils.Components.BoldTextView;

import java.util.ArrayList;
import java.util.List;

import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public class CancelReasonAdapter extends RecyclerView.Adapter {
    /**
     * Each entry is cast to CancelTravelModel on every bind, so entries must be of that type.
     */
    private List items = new ArrayList<>();
    /**
     * Position last drawn as selected, used to redraw that row when the choice moves; it is -1
     * before any selection.
     */
    private int activePosition = -1;
    /**
     * Position of the row last tapped, or -1 when none has been tapped.
     */
    private int selectedPosition = -1;
    Resources resources;
    public ArrayList selectedItems = new ArrayList<>();
    private CancelReasonView listener;

    public CancelReasonAdapter(Resources resources, CancelReasonView listener) {
        this.resources = resources;
        this.listener = listener;
        // The listener is told about the adapter while the constructor is still running, before
        // any items are added.
        listener.onAdapterCreated();
    }


    public void addItems(ArrayList items) {
        // Null input adds nothing, but the list is still redrawn; items are appended and never
        // replace the current ones.
        if (items != null)
            this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void bindItem(final CancelReasonViewHolder holder, int position) {
        // Binding the selected row makes it the active one and makes its id and text pair the
        // content of selectedItems, however often it is bound.
        if (selectedPosition == position) {

            activePosition = selectedPosition;
            holder.container.setBackgroundResource(DrawableRes.selected_item_background);
            holder.icon.setVisibility(View.VISIBLE);
            // Selected reason is kept as its id followed by its text
            selectedItems.clear();
            selectedItems.add(((CancelTravelModel) items.get(position)).getId());
            selectedItems.add(((CancelTravelModel) items.get(position)).getText());

        } else {
            holder.container.setBackgroundResource(DrawableRes.item_background);
            holder.icon.setVisibility(View.GONE);
        }
        holder.title.setText(((CancelTravelModel) items.get(position)).getText());

    }

    @Override
    public CancelReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View row = inflater.inflate(LayoutIds.selectable_item, parent, false);
        return new CancelReasonViewHolder(row);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CancelReasonViewHolder) holder, position);
    }

    public class CancelReasonViewHolder extends RecyclerView.ViewHolder {

        private BoldTextView title;
        private AppCompatImageView icon;

        private RelativeLayout container;

        public CancelReasonViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(ViewIds.selectable_item_title);
            icon = itemView.findViewById(ViewIds.selectable_item_check);
            container = itemView.findViewById(ViewIds.selectable_item_container);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with row 2 active, tapping row 5 sets selectedPosition to 5. Row 5
                    // is redrawn highlighted and fills selectedItems, and row 2 is redrawn plain.
                    selectedPosition = getAdapterPosition();
                    selectedItems.clear();
                    notifyItemChanged(selectedPosition);
                    notifyItemChanged(activePosition);
                }
            });
        }
    }
}
