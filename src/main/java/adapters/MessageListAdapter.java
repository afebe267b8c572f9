/*
 * Backs a RecyclerView of messages in which each Message item chooses its own row kind through
 * getItemType: a full-screen progress view, an empty-list notice, a retry row, a progress overlay
 * or a message row. onCreateViewHolder builds a different holder for each kind. onBindViewHolder
 * fills text only into message rows, since the other rows are complete once built. Retry rows call
 * the MessageListView listener's onRetry when clicked. The adapter keeps the caller's own list
 * object, so appends made through addMessages or by the caller change the rows, and the caller
 * must send the change notifications.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.StringRes;
import app.resources.ViewIds;
import ir.lorrilix.driver.models.Message;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.Components.CustomButton;
import views.MessageListView;
import ui.overlay.FullProgressView;
import ui.overlay.MessageView;
import ui.overlay.ProgressOverlayView;

import java.util.ArrayList;

public class MessageListAdapter extends RecyclerView.Adapter {

    private ArrayList messages = null;
    boolean enabled;
    MessageListView listener;

    public MessageListAdapter(MessageListView listener, boolean enabled, ArrayList messages) {
        this.messages = messages;
        this.enabled = enabled;
        this.listener = listener;
    }

    /**
     * Appends to the caller's list object held since construction and sends no change
     * notification, so a notifyItemRangeInserted or similar call must follow before the new rows
     * appear.
     */
    public void addMessages(ArrayList messages) {
        this.messages.addAll(messages);
    }

    public ArrayList<Message> getMessages() {
        return messages;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever rows before it are added or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every list entry must be a Message, placeholder rows included, because the row kind is
        // read from the item itself; onCreateViewHolder treats 1 to 5 as placeholders and any
        // other value as a message row.
        return ((Message) messages.get(position)).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mHolder, int position) {
        // An exception ends binding at the field that threw it, and the fields after it keep the
        // text the reused holder showed before.
        try {
            // Only message rows carry data; for example, a type-3 ContentHolder already got its
            // empty-list text when it was created.
            if (mHolder instanceof MessageHolder) {
                MessageHolder holder = (MessageHolder) mHolder;
                holder.getTitleView().setText(((Message)messages.get(position)).getTitle());
                holder.getTextView().setText(((Message)messages.get(position)).getText());
                holder.getDateView().setText(((Message) messages.get(position)).getDate());
            }
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types: 2 is a full progress view, 3 the empty message, 1 and 4 a retry row with
        // different texts, 5 a progress overlay, and any other value a message row.
        if (viewType == 2) {
            View v = new FullProgressView(parent.getContext()).buildView();
            // MATCH_PARENT in both directions lets the progress view fill the list's whole area.
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new LayoutHolder(v, parent);
        } else if (viewType == 3) {
            View v = new MessageView(parent.getContext(), AndroidUtilities.getString(StringRes.emptyMessages)).buildView();
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new ContentHolder(v, parent);
        } else if (viewType == 1 || viewType == 4) {
            View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.retryItem, parent, false);
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Types 1 and 4 share one layout and holder and differ only in the label: type 1 shows
            // retryMessage and type 4 shows retryMessageAlt.
            return new ButtonHolder(v, AndroidUtilities.getString(viewType == 1 ? StringRes.retryMessage : StringRes.retryMessageAlt));
        } else if (viewType == 5) {
            View v = new ProgressOverlayView(parent.getContext()).buildView();
            // Unlike the other placeholder rows, the overlay gets no MATCH_PARENT layout params
            // here.
            return new ProgressHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.messageItem, parent, false);
            return new MessageHolder(v);
        }
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    private class LayoutHolder extends RecyclerView.ViewHolder {

        View itemView;
        ViewGroup parent;

        public LayoutHolder(View itemView, ViewGroup mParent) {
            super(itemView);
            this.itemView = itemView;
            this.parent = mParent;
        }
    }

    /*
  Holder object for containing child views of the list items in recycler view
   */
    public class MessageHolder extends RecyclerView.ViewHolder {

        private BoldTextView titleView;
        private BoldTextView textView;
        private BoldTextView dateView;

        /**
         * Looks up the three text views once per holder, so binding does no view lookup for each
         * row.
         */
        MessageHolder(View v) {
            super(v);

            // Find views.
            titleView = v.findViewById(ViewIds.messageTitle);
            textView = v.findViewById(ViewIds.messageText);
            dateView = v.findViewById(ViewIds.messageDate);
        }

        BoldTextView getDateView() {
            return dateView;
        }

        BoldTextView getTextView() {
            return textView;
        }

        BoldTextView getTitleView() {
            return titleView;
        }
    }

    private class ContentHolder extends RecyclerView.ViewHolder {

        View itemView;
        ViewGroup parent;

        public ContentHolder(View itemView, ViewGroup mParent) {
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

            // An exception here, for example from a view id missing in retryItem, is caught and
            // ignored, and the row then stays without its text or its click handler.
            try {
                button = itemView.findViewById(ViewIds.retryButton);
                label = itemView.findViewById(ViewIds.retryText);
                label.setText(text);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a null listener, the click does nothing.
                        if (listener != null) {
                            listener.onRetry();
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
}
