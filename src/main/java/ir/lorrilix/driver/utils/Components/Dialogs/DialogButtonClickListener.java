/*
 * Holds the values for one dialog button in final fields fixed at construction. On each click it
 * passes them, in constructor order and followed by the tapped view, to the static
 * DialogsBuilder.openWaze together with the builder itself.
 */
package ir.lorrilix.driver.utils.Components.Dialogs;

import dialogs.DialogCallback;

import android.view.View;

/**
 * Click handler that hands a dialog tag, a callback, destination and current coordinates, and the
 * clicked view to DialogsBuilder.openWaze.
 */
public final class DialogButtonClickListener implements View.OnClickListener {

    public final DialogsBuilder builder;
    public final String tag;
    public final DialogCallback callback;
    public final double destLat;
    public final double destLng;
    public final double currentLat;
    public final double currentLng;

    /**
     * Coordinates are stored as given, with no range check; the destination pair comes before the
     * current pair, the same order openWaze receives them.
     */
    public DialogButtonClickListener(DialogsBuilder builder, String tag, DialogCallback callback, double destLat, double destLng, double currentLat, double currentLng) {
        this.builder = builder;
        this.tag = tag;
        this.callback = callback;
        this.destLat = destLat;
        this.destLng = destLng;
        this.currentLat = currentLat;
        this.currentLng = currentLng;
    }

    @Override
    public final void onClick(View v) {
        DialogsBuilder.openWaze(
                this.builder, this.tag, this.callback, this.destLat, this.destLng, this.currentLat, this.currentLng, v
        );
    }
}
