/*
 * Shows travel options as text chips built in code, each with an icon. bindOption picks the text,
 * then either downloads the icon through Picasso into a Target kept on the holder or, for the
 * option whose id is dispatcher, uses a local vector icon. Before starting a download it cancels
 * the holder's previous Target, so an icon that finishes late cannot land on a row that now shows
 * another option. setOptions replaces the list and rebinds every row.
 */
package adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import app.resources.ColorIds;
import app.resources.DimenIds;
import app.resources.DrawableRes;

import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.TravelOptionsModel;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.BoldTextView;

import java.util.ArrayList;

public class TravelOptionsAdapter extends RecyclerView.Adapter {

    private Picasso picasso;
    private ArrayList options;

    /**
     * Leaves options null, so RecyclerView sees an empty list until setOptions is called.
     */
    public TravelOptionsAdapter(Picasso picasso) {
        this.picasso = picasso;
    }

    public TravelOptionsAdapter(Picasso picasso, ArrayList options) {
        this.picasso = picasso;
        this.options = options;
    }

    public void setOptions(ArrayList options) {
        this.options = options;
        notifyDataSetChanged();
    }

    /**
     * Needs options to be set; unlike getItemCount, it does not treat null as empty.
     */
    public boolean hasOptions() {
        return !options.isEmpty();
    }

    public void bindOption(OptionHolder holder, int position) {
        TravelOptionsModel option = (TravelOptionsModel) options.get(position);

        // Prefer the option's data text over its title
        if (TextUtils.isEmpty(option.getData_text())) {
            holder.getTextView().setText(option.getTitle());
        } else {
            holder.getTextView().setText(option.getData_text());
        }

        // Callback that sets the downloaded icon.
        Target image = new Target() {
            @Override
            public void onBitmapFailed(Exception e, Drawable drawable) {

            }

            @Override
            public void onPrepareLoad(Drawable drawable) {

            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                if (!option.getId().equals("dispatcher")) {
                    holder.getTextView().setCompoundDrawablesWithIntrinsicBounds(
                            null, null, new BitmapDrawable(App.getContext().getResources(), bitmap), null
                    );
                }
                // Downloaded icons get 4 dp of padding, against 10 dp for the dispatcher icon.
                holder.getTextView().setCompoundDrawablePadding(AndroidUtilities.dp(4));
            }
        };

        // A rebound row drops the icon download of the option it showed before.
        if (holder.image != null)
            picasso.cancelRequest(holder.image);

        if (!option.getId().equals("dispatcher")) {
            // Download the icon, in place of the one a reused row still shows. The holder keeps the
            // callback, since Picasso holds it only weakly.
            holder.getTextView().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.image = image;
            picasso.load(App.BASE_URL + "/" + option.getActive_icon_path()).into(image);

        } else {
            // The dispatcher icon goes above the text, while downloaded icons go at the right; any
            // earlier download on this holder was already cancelled above.
            holder.getTextView().setCompoundDrawablesWithIntrinsicBounds(
                    null, VectorDrawableCompat.create(App.getContext().getResources(), DrawableRes.dispatcherIcon, null), null, null
            );
            holder.getTextView().setCompoundDrawablePadding(AndroidUtilities.dp(10));
        }
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BoldTextView v = new BoldTextView(parent.getContext());
        // Each chip sizes to its text.
        v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        v.setGravity(Gravity.CENTER);
        v.setTextColor(ContextCompat.getColor(parent.getContext(), ColorIds.colorThird));
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getContext().getResources().getDimension(DimenIds.dimenFirst));
        v.setPadding(AndroidUtilities.dp(5), AndroidUtilities.dp(5), AndroidUtilities.dp(5), AndroidUtilities.dp(5));
        // This 3 dp default is replaced by 4 or 10 dp once an icon is set.
        v.setCompoundDrawablePadding(AndroidUtilities.dp(3));
        v.setBackground(parent.getContext().getResources().getDrawable(DrawableRes.optionBackground));
        v.changeTypeFace(true);

        return new OptionHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null options list counts as zero rows, which lets the one-argument constructor be used
        // before any data arrives.
        return options != null ? options.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOption((OptionHolder) holder, position);
    }

    public class OptionHolder extends RecyclerView.ViewHolder {

        private BoldTextView textView;
        /**
         * The last Target given to Picasso for this row, which bindOption cancels before starting
         * another download.
         */
        private Target image;

        public OptionHolder(View itemView) {
            super(itemView);

            textView = (BoldTextView) itemView;
        }

        BoldTextView getTextView() {
            return textView;
        }
    }
}
