/*
 * Feeds an income list whose rows come in three kinds, chosen by each IncomeItem's item type: a
 * full-size progress view, a button row that calls the view's retry, or an income item row.
 * onCreateViewHolder picks the holder from the type, and onBindViewHolder fills only income item
 * rows, leaving the other two as built. Whether navigation values show is read from
 * App.navigationEnabled both when a holder is made and when it is bound.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.IncomeItem;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.Components.CustomButton;

import java.util.ArrayList;

import views.IncomeView;
import ui.overlay.FullProgressView;

import app.resources.LayoutIds;
import app.resources.StringRes;
import app.resources.ViewIds;

public class IncomeAdapter extends RecyclerView.Adapter {

    /**
     * Kept as the caller's own list, not a copy; getItemCount and getItemViewType assume it is
     * non-null.
     */
    private ArrayList items;
    IncomeView listener;
    boolean showDetails;

    public IncomeAdapter(IncomeView listener, boolean showDetails, ArrayList items) {
        this.items = items;
        this.showDetails = showDetails;
        this.listener = listener;

    }

    @Override
    public int getItemViewType(int position) {
        IncomeItem travelItem = (IncomeItem) items.get(position);
        return travelItem.getItemType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItems(ArrayList items) {
        // Appends without notifying the list, so the caller has to trigger a redraw for the new
        // rows to appear.
        this.items.addAll(items);
    }

    public ArrayList getItems() {
        return items;
    }

    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when rows before it are added or removed.
        return position;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder layout, int position) {
        // Any failure while binding, such as a missing view or a bad drawable id, is swallowed and
        // leaves the row partly filled.
        try {
            if (layout instanceof IncomeViewHolder) {
                IncomeViewHolder baseHolder = (IncomeViewHolder) layout;

                // The income is turned into a string, formatted by getFormatedText and then placed
                // into the income_format template.
                baseHolder.income.setText(String.format(AndroidUtilities.getString(StringRes.income_format),
                        AndroidUtilities.getFormatedText(((IncomeItem) items.get(position)).getIncome() + "")));
                baseHolder.incomeLabel.setText(String.format("%s :", AndroidUtilities.getString(StringRes.income_label)));

                // The constructor hides these fields too; the check is repeated at every bind, and
                // the enabled branch only sets the text.
                if (App.navigationEnabled) {
                    baseHolder.navigationValue.setText(String.format(AndroidUtilities.getString(StringRes.navigation_format),
                            AndroidUtilities.getFormatedText(((IncomeItem) items.get(position)).getNavigation() + "")));
                } else {
                    baseHolder.navigationValue.setVisibility(View.GONE);
                    baseHolder.navigationLabel.setVisibility(View.GONE);
                }
                baseHolder.message.setText(((IncomeItem) items.get(position)).getMessage());
                baseHolder.title.setText(((IncomeItem) items.get(position)).getTitle());
                baseHolder.icon.setImageDrawable(VectorDrawableCompat.create(App.getInstance().getResources(), ((IncomeItem) items.get(position)).getImg(), null));

            }
        } catch (Exception e) {

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Example: type 2 gives the progress view. Types 1 and 4 give a button row, titled
        // income_button_title for 1 and income_button_alt_title for 4. Any other type gives an
        // income item row.
        if (viewType == 2) {
            View view = new FullProgressView(parent.getContext()).buildView();
            // The progress view fills the list.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new ContainerViewHolder(view, parent);
        } else if (viewType == 1 || viewType == 4) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View row = inflater.inflate(LayoutIds.income_button_row, parent, false);
            // Like the progress view, the button row is sized to fill the list.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new ButtonViewHolder(row, AndroidUtilities.getString(viewType == 1 ? StringRes.income_button_title : StringRes.income_button_alt_title));
        }

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View row = inflater.inflate(LayoutIds.income_item, parent, false);

        return new IncomeViewHolder(row);
    }

    private class ButtonViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        CustomButton actionButton;
        BoldTextView titleView;

        public ButtonViewHolder(View itemView, String title) {
            super(itemView);
            this.rootView = itemView;
            // A failure while finding the views or setting the title is swallowed, leaving the row
            // without a working button.
            try {
                actionButton = itemView.findViewById(ViewIds.income_row_button);
                titleView = itemView.findViewById(ViewIds.income_row_title);
                titleView.setText(title);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps go to the view's onRetry, or do nothing when no view was given.
                        if (listener != null)
                            listener.onRetry();
                    }
                });
            } catch (Exception e) {

            }

        }


    }

    private class ContainerViewHolder extends RecyclerView.ViewHolder {
        View contentView;
        ViewGroup parent;

        ContainerViewHolder(View view, ViewGroup parent) {
            super(view);
            contentView = view;
            this.parent = parent;
        }
    }

    public class IncomeViewHolder extends RecyclerView.ViewHolder {

        private BoldTextView title;
        private BoldTextView message;
        private AppCompatImageView icon;
        private BoldTextView income;
        private BoldTextView incomeLabel;
        private BoldTextView navigationValue;
        private BoldTextView navigationLabel;


        IncomeViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(ViewIds.income_title);
            message = itemView.findViewById(ViewIds.income_message);
            icon = itemView.findViewById(ViewIds.income_icon);
            income = itemView.findViewById(ViewIds.income_value);
            incomeLabel = itemView.findViewById(ViewIds.income_label);
            navigationValue = itemView.findViewById(ViewIds.navigation_value);
            navigationLabel = itemView.findViewById(ViewIds.navigation_label);

            // Hidden once here, so rows never show navigation while the flag is off.
            if (!App.navigationEnabled) {
                navigationValue.setVisibility(View.GONE);
                navigationLabel.setVisibility(View.GONE);
            }
        }
    }
}
