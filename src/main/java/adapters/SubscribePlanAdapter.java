/*
 * Lists subscription plans and lets the user choose one by tapping it. Selection keeps the chosen
 * index and the one chosen before it. A tap updates both, and refreshSelection redraws those two
 * rows so that bindPlan gives only the chosen row a visible outline. getItemViewType returns the
 * position, so each holder is built for one position and its click handler can keep that number.
 * getSelectedPlan reads the plan at the chosen index.
 */
package adapters;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.StringRes;
import app.resources.ViewIds;
import ir.lorrilix.driver.models.SubscribePlanModel;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.BoldTextView;

import java.util.ArrayList;

public class SubscribePlanAdapter extends RecyclerView.Adapter {

    Selection selection;
    private ArrayList plans;

    public SubscribePlanAdapter(ArrayList plans, int default_selected) {
        this.plans = plans;

        // default_selected must be a valid index into plans, or getSelectedPlan throws
        // IndexOutOfBoundsException.
        selection = new Selection(default_selected);

        refreshSelection();
    }

    public SubscribePlanModel getSelectedPlan() {
        return (SubscribePlanModel) plans.get(selection.selected);
    }

    public GradientDrawable createBackground(boolean selected) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.RECTANGLE);
        d.setColor(Color.parseColor("#f4f4f4"));

        // The eight radii are the x and y values for each of the four corners in turn, all 10 dp,
        // which gives evenly rounded corners.
        float radius = AndroidUtilities.dpToPx(10);
        ((GradientDrawable) d.mutate()).setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});

        // Only the selected row's stroke is visible, because the unselected one uses color 0,
        // which is fully transparent.
        d.setStroke(AndroidUtilities.dp(1), selected ? -78582 : 0);

        return d;
    }

    public final PlanHolder createPlanHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.subscribePlanItem, viewGroup, false);
        return new PlanHolder(v, viewType);
    }

    public void refreshSelection() {
        // Notifies both the old and the new index; for example, moving from plan 0 to plan 2
        // rebinds rows 0 and 2, and tapping the selected plan again rebinds the same row twice.
        notifyItemChanged(selection.previous);
        notifyItemChanged(selection.selected);
    }

    public void bindPlan(PlanHolder holder, int position) {
        // Name
        holder.nameView.setText(((SubscribePlanModel) plans.get(position)).getPlan_name());
        // Time
        holder.timeView.setText(((SubscribePlanModel) plans.get(position)).getPlan_time());
        // Cost
        holder.costView.setText(String.format(AndroidUtilities.getString(StringRes.costFormat), AndroidUtilities.getFormatedText(Integer.valueOf(((SubscribePlanModel) plans.get(position)).getPlan_cost()))));
        // Background
        holder.container.setBackground(createBackground(selection.selected == position));
    }

    @Override
    public PlanHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createPlanHolder(viewGroup, viewType);
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position keeps each PlanHolder bound to the position it was created
        // for, and its click handler relies on that.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPlan((PlanHolder) holder, position);
    }

    public class Selection {
        public int selected, previous;

        Selection(int index) {
            this.selected = index;
            this.previous = index;
        }
    }

    public class PlanHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public BoldTextView nameView, timeView, costView;

        public PlanHolder(View v, int position) {
            super(v);

            container = (RelativeLayout) v;

            nameView = container.findViewById(ViewIds.planName);
            costView = container.findViewById(ViewIds.planCost);
            timeView = container.findViewById(ViewIds.planTime);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // previous must be saved before selected is overwritten, or refreshSelection
                    // could not clear the old outline.
                    selection.previous = selection.selected;
                    selection.selected = position;
                    refreshSelection();
                }
            });
        }
    }
}
