/*
 * Shows scheduled travels as rows of a single layout, each filled from a TravelListRowModel in the
 * list given at construction. onBindViewHolder writes the pick-up date, code, source, destination
 * and second destination. A row click sends that item's travel id to the ScheduledTravelListView
 * listener. There are no placeholder row kinds, because onCreateViewHolder ignores viewType.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.StringRes;
import app.resources.ViewIds;
import ir.lorrilix.driver.models.TravelListRowModel;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.BoldTextView;
import ui.list.ScheduledTravelListView;

import java.util.ArrayList;

public class ScheduledTravelAdapter extends RecyclerView.Adapter {

    private ArrayList items = null;
    ScheduledTravelListView listener;

    public ScheduledTravelAdapter(ScheduledTravelListView listener, ArrayList items) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so any change to that list needs a notification from
        // the caller.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mHolder, int position) {
        ScheduledTravelHolder holder;
        // The first exception stops binding at that field; for example, a null
        // getScheduledTravelModel result leaves the date, code and every place showing the reused
        // row's previous item.
        try {
            if (mHolder instanceof ScheduledTravelHolder) {
                holder = (ScheduledTravelHolder) mHolder;
                holder.getDateView().setText(((TravelListRowModel) items.get(position)).getScheduledTravelModel().getPick_up_date());
                holder.getCodeView().setText(((TravelListRowModel) items.get(position)).getCode());
                holder.getSourceView().setText(((TravelListRowModel) items.get(position)).getSource_place());
                holder.getDestinationView().setText(((TravelListRowModel) items.get(position)).getDestination_place());
                // Shows the "no second destination" text when the service type is "delivery",
                // contains "truck", or the second destination is empty or missing. A missing
                // service type is neither.
                holder.getSecondDestinationView().setText("delivery".equals(((TravelListRowModel) items.get(position)).getService_type()) || (((TravelListRowModel) items.get(position)).getService_type() != null && ((TravelListRowModel) items.get(position)).getService_type().contains("truck")) || ((TravelListRowModel) items.get(position)).getSecond_destination_place() == null || ((TravelListRowModel) items.get(position)).getSecond_destination_place().equalsIgnoreCase("") ? AndroidUtilities.getString(StringRes.noSecondDestination) : ((TravelListRowModel) items.get(position)).getSecond_destination_place());
            }
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same scheduled-travel layout, and attachToRoot false leaves
        // adding the row to RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.scheduledTravelItem, parent, false);
        return new ScheduledTravelHolder(v);
    }

    /*
  Holder object for containing child views of the list items in recycler view
   */
    public class ScheduledTravelHolder extends RecyclerView.ViewHolder {
        private BoldTextView dateView;
        private BoldTextView codeView;
        private BoldTextView sourceView;
        private BoldTextView destinationView;
        private BoldTextView secondDestinationView;

        /**
         * Looks up the five text views once and installs a single click handler that lasts for the
         * holder's whole life.
         */
        ScheduledTravelHolder(View v) {
            super(v);
            dateView = v.findViewById(ViewIds.scheduledTravelDate);
            codeView = v.findViewById(ViewIds.scheduledTravelCode);
            sourceView = v.findViewById(ViewIds.scheduledTravelSource);
            destinationView = v.findViewById(ViewIds.scheduledTravelDestination);
            secondDestinationView = v.findViewById(ViewIds.scheduledTravelSecondDestination);


            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at click time because the holder is rebound to
                        // other positions; NO_POSITION during a removal or a data change skips the
                        // click.
                        int position = getBindingAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            // Only the travel id is passed on, not the model.
                            listener.onTravelClicked(((TravelListRowModel) items.get(position)).getTravel_id());
                        }
                    }
                }
            });
        }

        BoldTextView getDateView() {
            return dateView;
        }

        BoldTextView getDestinationView() {
            return destinationView;
        }

        BoldTextView getSecondDestinationView() {
            return secondDestinationView;
        }

        BoldTextView getSourceView() {
            return sourceView;
        }

        BoldTextView getCodeView() {
            return codeView;
        }

    }
}
