/*
 * Lists scheduled travels, one row per TravelListRowModel, and reports the travel id of a tapped
 * row to the list view. Every view type gets the same travel row layout. Binding fills the pick-up
 * date, code, source, destination and a second destination. The second destination falls back to a
 * fixed text for delivery and truck services, or when none is set.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.lorrilix.driver.models.TravelListRowModel;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.BoldTextView;

import java.util.ArrayList;

import ui.list.ScheduledTravelListView;

import app.resources.LayoutIds;
import app.resources.StringRes;
import app.resources.ViewIds;

public class TravelListAdapter extends RecyclerView.Adapter {

    /**
     * Kept as the caller's own list, not a copy; the methods assume it is non-null and holds
     * TravelListRowModel entries.
     */
    private ArrayList travels;
    ScheduledTravelListView listener;

    public TravelListAdapter(ScheduledTravelListView listener, ArrayList travels) {
        this.travels = travels;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        TravelListRowModel travelItem = (TravelListRowModel) travels.get(position);
        // The item's type is returned, but onCreateViewHolder inflates the same layout for every
        // type.
        return travelItem.getItemType();
    }

    @Override
    public int getItemCount() {
        return travels.size();
    }

    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    public long getItemId(int position) {
        // Ids are positions, so they shift when rows are inserted or removed before an item.
        return position;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder layout, int position) {
        // Any failure while binding, such as a null scheduled travel model, is swallowed and
        // leaves the rest of the row unfilled.
        try {
            if (layout instanceof TravelViewHolder) {
                TravelViewHolder baseHolder = (TravelViewHolder) layout;

                // Example for the second destination: a service type of "pickup truck" with second
                // destination "X" shows the no-second-destination text. A service type of
                // "Delivery" is not matched, because the exact check is case-sensitive, so "X" is
                // shown.
                baseHolder.pickUpDateView.setText(((TravelListRowModel) travels.get(position)).getScheduledTravelModel().getPick_up_date());

                baseHolder.codeView.setText(((TravelListRowModel) travels.get(position)).getCode());
                baseHolder.sourceView.setText(((TravelListRowModel) travels.get(position)).getSource_place());
                baseHolder.destinationView.setText(((TravelListRowModel) travels.get(position)).getDestination_place());
                // "delivery" must match exactly, but any service type containing "truck" matches.
                // Both, like an empty or missing second destination, show the no-second-destination
                // text; a missing service type is neither.
                baseHolder.secondDestinationView.setText(
                                ( "delivery".equals(((TravelListRowModel) travels.get(position)).getService_type()) || (((TravelListRowModel) travels.get(position)).getService_type() != null && ((TravelListRowModel) travels.get(position)).getService_type().contains("truck"))|| ((TravelListRowModel) travels.get(position)).getSecond_destination_place() == null || ((TravelListRowModel) travels.get(position)).getSecond_destination_place().equalsIgnoreCase("")) ? AndroidUtilities.getString(StringRes.no_second_destination) : ((TravelListRowModel) travels.get(position)).getSecond_destination_place());
            }
        } catch (Exception e) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View row = inflater.inflate(LayoutIds.travel_list_item, parent, false);
        // The holder's click listener is set once when the holder is made, so it reads the
        // position at tap time rather than capturing a bound item.
        return new TravelViewHolder(row);
    }

    public class TravelViewHolder extends RecyclerView.ViewHolder {
        private BoldTextView pickUpDateView;
        private BoldTextView codeView;
        private BoldTextView sourceView;
        private BoldTextView destinationView;
        private BoldTextView secondDestinationView;

        TravelViewHolder(View itemView) {
            super(itemView);
            pickUpDateView = itemView.findViewById(ViewIds.travel_pick_up_date);
            codeView = itemView.findViewById(ViewIds.travel_code);
            sourceView = itemView.findViewById(ViewIds.travel_source);
            destinationView = itemView.findViewById(ViewIds.travel_destination);
            secondDestinationView = itemView.findViewById(ViewIds.travel_second_destination);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the travel id at the holder's current adapter position, not the
                    // position it was bound at; a row tapped while the list changes has none.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.onTravelClicked(((TravelListRowModel) travels.get(getAdapterPosition())).getTravel_id());

                }
            });
        }
    }
}
