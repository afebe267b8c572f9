package adapters;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import app.resources.DrawableRes;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.SocialMediaModel;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ui.list.SocialMediaListener;

import java.util.ArrayList;

public class SocialMediaAdapter extends RecyclerView.Adapter {

    // Instance Variables
    SocialMediaListener listener;
    private ArrayList items;
    private final Picasso picasso;

    /**
     * Instantiates a new Social Media Adapter Adapter
     *
     * @param items the list of items
     */
    public SocialMediaAdapter(SocialMediaListener listener, ArrayList items, Picasso picasso) {
        this.listener = listener;
        this.items = items;
        this.picasso = picasso;
    }

    /**
     * Helps to craft the view in the recycler view.
     *
     * @param viewGroup the parent view group
     * @param viewType  the type which describes its position
     * @return ImageHolder
     */
    public final ImageHolder createImageHolder(ViewGroup viewGroup, int viewType) {
        // Each logo sits in a fixed 48dp square with 8dp padding on every side, leaving 32dp for
        // the image.
        View v = new AppCompatImageView(viewGroup.getContext());
        v.setLayoutParams(new RecyclerView.LayoutParams(AndroidUtilities.dp(48), AndroidUtilities.dp(48)));
        v.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8));
        return new ImageHolder(v, viewType);
    }

    /**
     * Helps to for bind the contents to the views.
     *
     * @param holder   The view holder for image which contains image view.
     * @param position The position of the item.
     */
    public void bindImage(ImageHolder holder, int position) {
        if (picasso != null) {
            // RGB_565 uses 2 bytes per pixel instead of 4 and drops transparency. Without Picasso
            // nothing loads and the image stays empty.
            picasso.load(App.BASE_URL + "/" + (((SocialMediaModel) items.get(position)).getLogo())).fit().centerInside().config(Bitmap.Config.RGB_565).placeholder(AppCompatResources.getDrawable(App.getContext(), DrawableRes.socialMediaPlaceholder)).into(holder.imageView);
        }
    }

    /**
     * Use this method to create layout views.
     */
    @Override
    public ImageHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createImageHolder(viewGroup, viewType);
    }

    /**
     * Returns the number of items.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Uses the position as the view type, so each holder knows its item.
     */
    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never reused across positions. The
        // holder can then keep its position for clicks, which stays right only while the list
        // order is unchanged.
        return position;
    }

    /**
     * Use this method to link data to the views.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImage((ImageHolder) holder, position);
    }

    /**
     * The inner Class which represents the view.
     <p>
    Holds the logo image; a click passes the item's address to the listener.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        // Instance Variables
        public AppCompatImageView imageView;

        /**
         * Instantiates a new Image holder.
         *
         * @param v The view to add into the holder.
         */
        public ImageHolder(View v, int position) {
            // position is the view type passed from onCreateViewHolder, which equals the adapter
            // position.
            super(v);
            // Find the image view.
            this.imageView = (AppCompatImageView) v;

            // Initialize the on click listener.
            this.imageView.setOnClickListener(new View.OnClickListener() {
                // Override the on click method to implement the logic.
                @Override
                public void onClick(View v) {
                    // Without a listener the click is ignored.
                    if (listener != null) {
                        listener.openLink(((SocialMediaModel) items.get(position)).getAddress());
                    }
                }
            });
        }
    }
}
