package ir.lorrilix.driver.utils.Components.Dialogs;

import dialogs.DialogCallback;

import android.view.View;

/**
 * Click handler that hands a message, a callback, origin and destination coordinates, and the
 * clicked view to DialogsBuilder.openWaze.
 */
public final class DialogButtonClickListener implements View.OnClickListener {

    /**
     * All values are final and fixed when the listener is created.
     */
    public final DialogsBuilder builder;
    public final String message;
    public final DialogCallback callback;
    public final double originLat;
    public final double originLng;
    public final double destLat;
    public final double destLng;

    public DialogButtonClickListener(DialogsBuilder builder, String message, DialogCallback callback, double originLat, double originLng, double destLat, double destLng) {
        this.builder = builder;
        this.message = message;
        this.callback = callback;
        this.originLat = originLat;
        this.originLng = originLng;
        this.destLat = destLat;
        this.destLng = destLng;
    }

    @Override
    public final void onClick(View v) {
        DialogsBuilder.openWaze(
                this.builder, this.message, this.callback, this.originLat, this.originLng, this.destLat, this.destLng, v
        );
    }
}
