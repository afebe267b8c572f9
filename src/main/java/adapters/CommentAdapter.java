/*
 * Shows a list of comments the user can select several of, keeping the chosen ids and texts in two
 * lists that callers read through the getters. Tapping a row toggles its comment in both lists and
 * redraws the whole list. Binding then highlights any row whose id is in selectedIds.
 */
package adapters;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import ir.lorrilix.driver.models.CommentDialogModel;
import ir.lorrilix.driver.utils.Components.BoldTextView;

import java.util.ArrayList;

import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public class CommentAdapter extends RecyclerView.Adapter {

    /**
     * Kept as the caller's own list, not a copy; it may be null, which getItemCount treats as
     * empty.
     */
    ArrayList comments;
    /**
     * Filled and emptied together with selectedTexts on each tap, so both grow by one for each
     * added comment.
     */
    ArrayList selectedIds = new ArrayList();
    ArrayList selectedTexts = new ArrayList();
    private Resources resources;
    int maxSelected;

    public CommentAdapter(ArrayList comments, int maxSelected, Resources resources) {
        this.maxSelected = maxSelected;
        this.comments = comments;
        this.resources = resources;
    }

    /**
     * Returns the live list, so later taps change what a caller already holds.
     */
    public ArrayList getSelectedIds() {
        return selectedIds;
    }

    public ArrayList getSelectedTexts() {
        return selectedTexts;
    }

    public void bindComment(final CommentViewHolder holder, int position) {
        holder.textView.setText(((CommentDialogModel) comments.get(position)).getText());
        // The highlight depends only on whether the comment's id is selected, not on the position,
        // so it holds up through recycling and list redraws.
        if (selectedIds.contains(((CommentDialogModel) comments.get(position)).getId())) {
            holder.container.setBackground(ResourcesCompat.getDrawable(resources, DrawableRes.selected_item_background, null));
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.container.setBackgroundResource(DrawableRes.comment_item_background);
            holder.checkIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View row = inflater.inflate(LayoutIds.selectable_item, parent, false);
        return new CommentViewHolder(row);
    }

    @Override
    public int getItemCount() {
        return comments != null ? comments.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindComment((CommentViewHolder) holder, position);
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {

        final RelativeLayout container;
        AppCompatImageView checkIcon;
        BoldTextView textView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(ViewIds.selectable_item_title);
            container = itemView.findViewById(ViewIds.selectable_item_container);
            checkIcon = itemView.findViewById(ViewIds.selectable_item_check);
            itemView.setOnClickListener(view -> toggleSelection(view));
        }

        private void toggleSelection(View view) {
            // Membership is judged by id alone: an unselected comment is added to both lists, and
            // a selected one goes down the removal branch for both.
            if (!selectedIds.contains(((CommentDialogModel) comments.get(getAdapterPosition())).getId())) {
                selectedIds.add(((CommentDialogModel) comments.get(getAdapterPosition())).getId());
                selectedTexts.add(((CommentDialogModel) comments.get(getAdapterPosition())).getText());
            } else {
                selectedIds.remove(((CommentDialogModel) comments.get(getAdapterPosition())).getId());
                selectedTexts.remove(((CommentDialogModel) comments.get(getAdapterPosition())).getText());
            }
            // The full redraw is what makes the tapped row's highlight and check icon follow the
            // new state.
            notifyDataSetChanged();
        }
    }
}
