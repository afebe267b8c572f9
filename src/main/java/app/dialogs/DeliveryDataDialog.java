/*
 * Shows one trip's delivery details in a dialog whose views are looked up once in the constructor
 * and then filled by update, which is also called again to refresh a dialog already on screen.
 * Rows without data (order id, note) or hidden by showReceiver are set to GONE, and every toggled
 * row gets its visibility set on each call, so a refill never keeps the state of the fill before.
 */
package app.dialogs;

import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.StringRes;
import app.resources.ViewIds;

import base.BaseActivity;

import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.Dialogs.CustomDialog;
import ir.lorrilix.driver.utils.DeliveryData;

/**
 * Delivery data of a trip: order id, receiver name and phone, address, note and who pays. With
 * showReceiver false the receiver's name and phone are left out. The close button closes it.
 */
public class DeliveryDataDialog extends CustomDialog {

    /**
     * Views kept as fields so update can refill them later without looking them up again.
     */
    private final TextView titleText;
    private final TextView orderText;
    private final TextView nameText;
    private final TextView phoneText;
    private final TextView addressText;
    private final TextView noteText;
    private final TextView statusText;

    public DeliveryDataDialog(BaseActivity activity, DeliveryData deliveryData, String orderId, boolean showReceiver) {
        super(activity);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent decor background lets only the layout's own background show around the
        // content.
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        setContentView(LayoutIds.dialog_delivery_data);
        // The back key also dismisses the dialog, as well as the close button.
        setCancelable(true);

        titleText = findViewById(ViewIds.delivery_data_title);
        orderText = findViewById(ViewIds.delivery_data_order);
        nameText = findViewById(ViewIds.delivery_data_name);
        phoneText = findViewById(ViewIds.delivery_data_phone);
        addressText = findViewById(ViewIds.delivery_data_address);
        noteText = findViewById(ViewIds.delivery_data_note);
        statusText = findViewById(ViewIds.delivery_data_status);
        // The close button needs only its listener, so it is not kept as a field.
        FrameLayout closeButton = findViewById(ViewIds.btn_delivery_data_close);
        closeButton.setOnClickListener(v -> dismiss());

        // The first fill goes through update, so the first display and any later refresh follow
        // one path.
        update(activity, deliveryData, orderId, showReceiver);
    }

    /**
     * Fills the views again, also on a dialog that is already showing. The dialog stays on the
     * activity it was created with.
     */
    public void update(BaseActivity activity, DeliveryData deliveryData, String orderId, boolean showReceiver) {
        // The title text is chosen by showReceiver: the receiver title when true, the delivery
        // title otherwise.
        titleText.setText(AndroidUtilities.getString(showReceiver ? StringRes.receiver_data_title : StringRes.delivery_data_title));

        // TextUtils.isEmpty covers both null and "", so a missing order id hides the row instead
        // of printing an empty label.
        if (!TextUtils.isEmpty(orderId)) {
            orderText.setVisibility(View.VISIBLE);
            // Each label resource is used as a format pattern, here given the order id as its only
            // argument.
            orderText.setText(String.format(AndroidUtilities.getString(StringRes.delivery_order_label), orderId));
        } else
            orderText.setVisibility(View.GONE);

        // Both branches set visibility because update may run again with a different showReceiver;
        // a row left VISIBLE from an earlier call would otherwise stay on screen.
        if (showReceiver) {
            nameText.setVisibility(View.VISIBLE);
            phoneText.setVisibility(View.VISIBLE);
            nameText.setText(String.format(AndroidUtilities.getString(StringRes.delivery_name_label), deliveryData.getName()));
            phoneText.setText(String.format(AndroidUtilities.getString(StringRes.delivery_phone_label), deliveryData.getPhone()));
        } else {
            nameText.setVisibility(View.GONE);
            phoneText.setVisibility(View.GONE);
        }

        // The address row is always shown, so deliveryData must not be null here.
        addressText.setText(String.format(AndroidUtilities.getString(StringRes.delivery_address_label), deliveryData.getAddress()));

        // A null or empty note hides the row; any other note is shown through its label pattern.
        if (!TextUtils.isEmpty(deliveryData.getNote())) {
            noteText.setVisibility(View.VISIBLE);
            noteText.setText(String.format(AndroidUtilities.getString(StringRes.delivery_note_label), deliveryData.getNote()));
        } else
            noteText.setVisibility(View.GONE);

        statusText.setText(AndroidUtilities.getString(deliveryData.isPaid() ? StringRes.delivery_after_pay : StringRes.delivery_prepaid));
    }
}
