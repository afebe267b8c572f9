/*
 * Backs the request list. Each RequestListRowModel in the given list picks its row kind through
 * getItemType, and onCreateViewHolder maps kind 2 to a full-screen progress view, kind 3 to an
 * empty-list notice, kinds 1 and 4 to a retry row, kind 5 to a progress overlay and any other
 * value to a request row. onBindViewHolder writes cost, places and state only into request rows.
 * Clicks go to the RequestListView listener: a retry row calls loadNextPage, and a request row
 * passes the model at the clicked position. The list object is shared with the caller, so changes
 * made through it or through addRequests change the rows.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.StringRes;
import app.resources.ViewIds;
import ir.lorrilix.driver.models.RequestListRowModel;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.Components.CustomButton;
import contracts.RequestListView;
import ui.overlay.FullProgressView;
import ui.overlay.MessageView;
import ui.overlay.ProgressOverlayView;

import java.util.ArrayList;

/**
 * The class which holds required methods to show list items.
 */
public class RequestListAdapter extends RecyclerView.Adapter {

    private ArrayList items = null;
    boolean expanded;
    RequestListView listener;

    public RequestListAdapter(RequestListView listener, boolean expanded, ArrayList items) {
        this.items = items;
        this.expanded = expanded;
        this.listener = listener;
    }

    /**
     * Adds to the shared list without notifying RecyclerView, so the caller must report the
     * inserted range before the new rows show.
     */
    public void addRequests(ArrayList items) {
        this.items.addAll(items);
    }

    public ArrayList<RequestListRowModel> getRequests() {
        // Returns the live list, not a copy, so edits made to it reach the adapter as well.
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Using the position as the id means an item's id shifts when rows are inserted or removed
        // ahead of it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every entry must be a RequestListRowModel, placeholder rows included, because the row
        // kind is read from the item itself.
        return ((RequestListRowModel) items.get(position)).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mHolder, int position) {
        RequestHolder holder;

        // An exception in any getter or setter ends binding at that field, and the later fields
        // keep the text of the item the holder showed before.
        try {
            if (mHolder instanceof RequestHolder) {
                holder = (RequestHolder) mHolder;
                // The cost is concatenated into a string, passed through getFormatedText and then
                // placed into the costFormat pattern with String.format.
                holder.costView.setText(String.format(AndroidUtilities.getString(StringRes.costFormat), AndroidUtilities.getFormatedText("" + ((RequestListRowModel) items.get(position)).getCost())));
                holder.sourceView.setText(((RequestListRowModel) items.get(position)).getSource_place());
                holder.destinationView.setText(((RequestListRowModel) items.get(position)).getDestination_place());
                // An empty or missing second destination shows the placeholder text.
                holder.secondDestinationView.setText(((RequestListRowModel) items.get(position)).getSecond_destination_place() == null || ((RequestListRowModel) items.get(position)).getSecond_destination_place().equalsIgnoreCase("") ? AndroidUtilities.getString(StringRes.noSecondDestination) : ((RequestListRowModel) items.get(position)).getSecond_destination_place());
                holder.stateView.setText(((RequestListRowModel) items.get(position)).getShowing_travel_state());
            }
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View v = new FullProgressView(parent.getContext()).buildView();
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Type 2 gets a MATCH_PARENT progress view, and HeaderHolder only keeps references and
            // is never bound.
            return new HeaderHolder(v, parent);
        } else if (viewType == 3) {
            View v = new MessageView(parent.getContext(), AndroidUtilities.getString(StringRes.emptyRequests)).buildView();
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new FooterHolder(v, parent);
        } else if (viewType == 1 || viewType == 4) {
            View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.retryItem, parent, false);
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Kinds 1 and 4 share the retryItem layout and differ only in the label: kind 1 shows
            // retryMessage and kind 4 shows retryMessageAlt.
            return new ButtonHolder(v, AndroidUtilities.getString(viewType == 1 ? StringRes.retryMessage : StringRes.retryMessageAlt));
        } else if (viewType == 5) {
            View v = new ProgressOverlayView(parent.getContext()).buildView();
            return new ProgressHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.requestItem, parent, false);
            return new RequestHolder(v);
        }
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {

        View itemView;
        ViewGroup parent;

        public HeaderHolder(View itemView, ViewGroup mParent) {
            super(itemView);
            this.itemView = itemView;
            this.parent = mParent;
        }
    }

    private class FooterHolder extends RecyclerView.ViewHolder {

        View itemView;
        ViewGroup parent;

        public FooterHolder(View itemView, ViewGroup mParent) {
            super(itemView);
            this.itemView = itemView;
            this.parent = mParent;
        }
    }

    private class ButtonHolder extends RecyclerView.ViewHolder {

        CustomButton button;
        BoldTextView label;
        View itemView;

        public ButtonHolder(View mItemView, String text) {
            super(mItemView);

            this.itemView = mItemView;

            // A view missing from retryItem throws here and the exception is caught, which leaves
            // the row without its label or click handler.
            try {
                button = itemView.findViewById(ViewIds.retryButton);
                label = itemView.findViewById(ViewIds.retryText);
                label.setText(text);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a null listener, the click does nothing.
                        if (listener != null) {
                            listener.loadNextPage();
                        }
                    }
                });

            } catch (Exception ex) {
            }
        }
    }

    private class ProgressHolder extends RecyclerView.ViewHolder {

        public ProgressHolder(View v) {
            super(v);
        }
    }

    // Holder object for containing child views of the list items in recycler view
    public class RequestHolder extends RecyclerView.ViewHolder {
        // Child views
        BoldTextView sourceView;
        BoldTextView destinationView;
        BoldTextView secondDestinationView;
        BoldTextView costView;
        AppCompatImageView arrowView;
        BoldTextView stateView;

        /**
         * Finds each child view once per holder, sets the arrow direction and installs one click
         * handler that reads the position only when a click happens.
         */
        RequestHolder(View v) {
            super(v);

            // Find views.
            sourceView = v.findViewById(ViewIds.requestSource);
            destinationView = v.findViewById(ViewIds.requestDestination);
            secondDestinationView = v.findViewById(ViewIds.requestSecondDestination);
            costView = v.findViewById(ViewIds.requestCost);

            // Rotate arrow based on layout direction.
            arrowView = v.findViewById(ViewIds.requestArrow);
            // The arrow keeps its drawn direction in right-to-left layouts and is turned half a
            // turn in left-to-right ones.
            arrowView.setRotation(AndroidUtilities.isRTL() ? 0 : 180);

            stateView = v.findViewById(ViewIds.requestState);

            // Set click listener for each item
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at click time rather than captured at creation,
                        // because a reused holder shows different items; NO_POSITION, which is
                        // returned while the row is being removed or the data is changing, skips
                        // the click.
                        int position = getBindingAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onOfflineRequestClicked((RequestListRowModel)items.get(position));
                        }
                    }
                }
            });
        }
    }
}
