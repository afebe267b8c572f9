/*
 * Wraps an inflated travel offer popup tree and exposes sixteen of its child views as final
 * fields. inflate builds the tree with no parent and passes it to bind. bind looks up each id
 * under the given root and stores the result in an array. The private constructor then reads that
 * array by position, casting some entries to TextView or RecyclerView. The array index is the only
 * link between an id and its field, so the id list in bind and the constructor must stay in the
 * same order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Binding for the travelSuggestPopup layout (the travel offer sheet). Every view is required, and
 * bind throws on the first one it cannot find.
 */
public final class TravelSuggestPopupBinding implements ViewBinding {

    @NonNull private final LinearLayout rootView;

    @NonNull public final TextView timerText;
    @NonNull public final View waitingView;
    @NonNull public final View fromLabel;
    @NonNull public final TextView priceText;
    @NonNull public final View originButton;
    @NonNull public final TextView originText;
    @NonNull public final View destinationButton;
    @NonNull public final TextView destinationText;
    @NonNull public final View secondDestinationLine;
    @NonNull public final View secondDestinationContainer;
    @NonNull public final View secondDestinationButton;
    @NonNull public final TextView secondDestinationText;
    @NonNull public final RecyclerView optionsList;
    @NonNull public final View routeButton;
    @NonNull public final View acceptButton;
    @NonNull public final View rejectButton;

    /**
     * views[i] is the view found for the i-th id in bind's list. For example, views[3] came from
     * suggestPrice and is cast to TextView, so a view of another class under that id throws
     * ClassCastException here rather than being reported as missing.
     */
    private TravelSuggestPopupBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
        this.rootView = rootView;
        this.timerText = (TextView) views[0];
        this.waitingView = views[1];
        this.fromLabel = views[2];
        this.priceText = (TextView) views[3];
        this.originButton = views[4];
        this.originText = (TextView) views[5];
        this.destinationButton = views[6];
        this.destinationText = (TextView) views[7];
        this.secondDestinationLine = views[8];
        this.secondDestinationContainer = views[9];
        this.secondDestinationButton = views[10];
        this.secondDestinationText = (TextView) views[11];
        // Index 12 must be the suggestOptionsList lookup, and the view there must be a
        // RecyclerView, or this cast throws.
        this.optionsList = (RecyclerView) views[12];
        this.routeButton = views[13];
        this.acceptButton = views[14];
        this.rejectButton = views[15];
    }

    @Override
    @NonNull public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull public static TravelSuggestPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes are not applied against any
        // container. The returned view is the layout's own root, which bind then casts to
        // LinearLayout.
        return bind(inflater.inflate(LayoutIds.travelSuggestPopup, null, false));
    }

    /**
     * The ids are looked up in the order of the fields above.
     */
    @NonNull public static TravelSuggestPopupBinding bind(@NonNull View view) {
        // One id per public field, sixteen in all. A new view needs its id inserted here at the
        // same position the constructor reads it from.
        int[] ids = {ViewIds.suggestTimerText, ViewIds.suggestWaiting, ViewIds.suggestFromLabel,
                ViewIds.suggestPrice, ViewIds.suggestOriginButton, ViewIds.suggestOriginText,
                ViewIds.suggestDestinationButton, ViewIds.suggestDestinationText,
                ViewIds.suggestSecondDestinationLine, ViewIds.suggestSecondDestinationContainer,
                ViewIds.suggestSecondDestinationButton, ViewIds.suggestSecondDestinationText,
                ViewIds.suggestOptionsList, ViewIds.suggestRouteButton, ViewIds.suggestAcceptButton,
                ViewIds.suggestRejectButton};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The assignment inside the test stores each result before the null check. The first
            // null ends the loop by throwing, so later ids are never looked up.
            if ((views[i] = ViewBindings.findChildViewById(view, ids[i])) == null) throw noView(view, ids[i]);
        }
        // The root cast comes after every lookup, so a root that is not a LinearLayout fails with
        // ClassCastException only once all children were found.
        return new TravelSuggestPopupBinding((LinearLayout) view, views);
    }

    /**
     * Builds the exception without throwing it; bind throws it. getResourceName turns the int id
     * into its full package:type/entry name for the message.
     */
    @NonNull private static NullPointerException noView(@NonNull View view, @IdRes int id) {
        return new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
