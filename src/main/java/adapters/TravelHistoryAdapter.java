/*
 * Shows the driver's travel history in a RecyclerView and opens a trip detail screen when a row is
 * tapped. Rows live in a static list shared by every instance: the constructor clears it for page
 * 1 and starts a TravelsRequest for the page, addTravel appends rows and refreshes whatever
 * adapter the RecyclerView currently holds, and onDataLoaded sets the fragment's loading and swipe
 * state. bindView copies a row's fields into a TravelViewHolder, whose click handler packs the
 * tapped row into a Bundle passed to a new TripDetailsFragment through the activity.
 */
package adapters;

import app.travel.detail.PaginatedListFragment;
import app.travel.detail.TripDetailsFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import app.resources.LayoutIds;
import app.resources.StringRes;
import app.resources.ViewIds;

import ir.lorrilix.driver.activities.DrawerActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.TravelListRowModel;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.BoldTextView;

import java.util.ArrayList;

public class TravelHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Static, so rows from every loaded page stay together across adapter instances; getTravels
     * and the view holders read this same list.
     */
    private static ArrayList<TravelListRowModel> travels = new ArrayList<>();
    private PaginatedListFragment fragment;
    private Picasso picasso;
    /**
     * Overwritten on each bind; it holds only the row bound last.
     */
    private TravelListRowModel travel;
    private DrawerActivity activity;
    private RecyclerView recyclerView;
    private int page;

    /**
     * page_number is parsed and kept as page; a non-numeric value throws NumberFormatException
     * before the request starts. Only page 1 clears the shared rows.
     */
    public TravelHistoryAdapter(DrawerActivity activity, Picasso picasso, PaginatedListFragment paginatedListFragment, RecyclerView recyclerView, String page_number) {
        this.activity = activity;
        this.fragment = paginatedListFragment;
        this.picasso = picasso;
        this.recyclerView = recyclerView;
        page = Integer.parseInt(page_number);
        // the first page starts a fresh list
        if (page == 1) {
            travels.clear();
        }
        new requests.TravelsRequest(paginatedListFragment, this, "10", page_number, activity);
    }

    /**
     * Package-private access to the shared list object itself, so callers see and can change the
     * rows the adapter shows.
     */
    static ArrayList getTravels() {
        return travels;
    }

    public void addTravel(TravelListRowModel row) {
        travels.add(row);
        // A later page is loaded by an instance that is not on the list, so the list's own
        // adapter is told about the shared rows.
        if (recyclerView.getAdapter() != null)
            recyclerView.getAdapter().notifyDataSetChanged();
        // showContent runs once for each appended row, not once per page.
        fragment.showContent();

    }

    /**
     * Only the shared list's size decides the branch: if page 1 loaded rows and page 2 returns
     * none, travels is still non-empty, so the loaded message shows and loading stops.
     */
    public void onDataLoaded() {
        if (travels.isEmpty()) {
            // With no rows at all, the swipe view is made visible and the loading indicator
            // hidden.
            fragment.setSwipeVisible(true);
            fragment.hideLoading();
        } else {
            App.getInstance().showMessage(AndroidUtilities.getString(StringRes.listLoadedMessage), activity);
            fragment.stopLoading();
        }

    }

    public void bindView(TravelViewHolder holder, int position) {
        travel = travels.get(position);
        holder.getCodeView().setText(this.travel.getCode());
        holder.getDateView().setText(this.travel.getFull_date());
        holder.getSourceView().setText(this.travel.getSource_place());
        holder.getDestinationView().setText(this.travel.getDestination_place());
        holder.getSecondDestinationView().setText((this.travel.getSecond_destination_place() == null) || (this.travel.getSecond_destination_place().equalsIgnoreCase("")) ? AndroidUtilities.getString(StringRes.noSecondDestination) : this.travel.getSecond_destination_place());
    }

    @NonNull
    @Override
    public TravelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(LayoutIds.travelRow, parent, false);
        return new TravelViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return travels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates TravelViewHolder.
        bindView((TravelViewHolder) holder, position);
    }

    /**
     * Each inflated row gets this holder as its click listener, so a tap on any row runs onClick
     * with that row's current adapter position.
     */
    public class TravelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private BoldTextView codeView;
        private BoldTextView dateView;
        private BoldTextView destinationView;
        private BoldTextView secondDestinationView;
        private BoldTextView sourceView;

        TravelViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            codeView = itemView.findViewById(ViewIds.travelCode);
            dateView = itemView.findViewById(ViewIds.travelDate);
            sourceView = itemView.findViewById(ViewIds.travelSource);
            destinationView = itemView.findViewById(ViewIds.travelDestination);
            secondDestinationView = itemView.findViewById(ViewIds.travelSecondDestination);
        }

        BoldTextView getCodeView() {
            return codeView;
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

        @Override
        public void onClick(View v) {
            // A row tapped while the list changes has no position yet: the tap is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            // Each value is read afresh from travels at the current position; the keys are plain
            // strings, including the capitalised "Destination_place", and must match exactly
            // wherever the arguments are read.
            Bundle args = new Bundle();
            args.putParcelableArrayList("options", travels.get(getAdapterPosition()).getItemModelList());
            args.putString("date_time", travels.get(getAdapterPosition()).getFull_date());
            args.putString("source_place", travels.get(getAdapterPosition()).getSource_place());
            args.putString("travel_code", travels.get(getAdapterPosition()).getCode());
            args.putString("Destination_place", travels.get(getAdapterPosition()).getDestination_place());
            args.putString("second_destination_place", travels.get(getAdapterPosition()).getSecond_destination_place());
            args.putString("stop_time", travels.get(getAdapterPosition()).getStop_time());
            args.putString("state", travels.get(getAdapterPosition()).getTravel_state());
            args.putInt("stop_time_value", travels.get(getAdapterPosition()).getStop_time_value());
            args.putBoolean("is_two_way", travels.get(getAdapterPosition()).is_two_way());
            args.putString("source_exact_address", travels.get(getAdapterPosition()).getSource_exact_address());
            args.putString("cost", travels.get(getAdapterPosition()).getCost());
            args.putBoolean("is_paid", travels.get(getAdapterPosition()).isIs_paid());
            args.putString("payment_type", travels.get(getAdapterPosition()).getPay_type());
            args.putBoolean("air_conditioner_on", travels.get(getAdapterPosition()).isAir_conditioner_on());
            args.putBoolean("has_over_load", travels.get(getAdapterPosition()).isHasOverLoad());
            args.putString("service_type", travels.get(getAdapterPosition()).getService_type());
            // receiver details only exist for delivery and truck services
            if (travels.get(getAdapterPosition()).getService_type().equals("delivery") || travels.get(getAdapterPosition()).getService_type().contains("truck")) {
                // For these services getReciver() must return an object, or a NullPointerException
                // stops the tap before anything is shown.
                args.putString("full_name", travels.get(getAdapterPosition()).getReciver().getName());
                args.putString("phone_number", travels.get(getAdapterPosition()).getReciver().getPhone());
                args.putString("address", travels.get(getAdapterPosition()).getReciver().getAddress());
                args.putString("info", travels.get(getAdapterPosition()).getReciver().getNote());
                args.putBoolean("afterpay", travels.get(getAdapterPosition()).getReciver().isPaid());
            }

            // A new TripDetailsFragment is made for each tap and receives the bundle built above
            // through the activity's showFragment.
            activity.showFragment(new TripDetailsFragment(), "travel_info_fragment", true, args);
        }
    }
}
