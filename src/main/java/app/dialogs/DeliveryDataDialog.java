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
 * showReciever false the receiver's name and phone are left out. The close button closes it.
 */
public class DeliveryDataDialog extends CustomDialog {

    private final TextView tv_title;
    private final TextView tv_order;
    private final TextView tv_name;
    private final TextView tv_phone;
    private final TextView tv_address;
    private final TextView tv_note;
    private final TextView tv_status;

    public DeliveryDataDialog(BaseActivity activity, DeliveryData deliveryData, String orderId, boolean showReciever) {
        super(activity);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        setContentView(LayoutIds.dialog_delivery_data);
        setCancelable(true);

        tv_title = (TextView) findViewById(ViewIds.delivery_data_title);
        tv_order = (TextView) findViewById(ViewIds.delivery_data_order);
        tv_name = (TextView) findViewById(ViewIds.delivery_data_name);
        tv_phone = (TextView) findViewById(ViewIds.delivery_data_phone);
        tv_address = (TextView) findViewById(ViewIds.delivery_data_address);
        tv_note = (TextView) findViewById(ViewIds.delivery_data_note);
        tv_status = (TextView) findViewById(ViewIds.delivery_data_status);
        FrameLayout btn_close = (FrameLayout) findViewById(ViewIds.btn_delivery_data_close);
        btn_close.setOnClickListener(v -> dismiss());

        update(activity, deliveryData, orderId, showReciever);
    }

    /**
     * Fills the views again, also on a dialog that is already showing. The dialog stays on the
     * activity it was created with.
     */
    public void update(BaseActivity activity, DeliveryData deliveryData, String orderId, boolean showReciever) {
        tv_title.setText(AndroidUtilities.getString(showReciever ? StringRes.receiver_data_title : StringRes.delivery_data_title));

        if (!TextUtils.isEmpty(orderId)) {
            tv_order.setVisibility(View.VISIBLE);
            tv_order.setText(String.format(AndroidUtilities.getString(StringRes.delivery_order_label), orderId));
        } else
            tv_order.setVisibility(View.GONE);

        if (showReciever) {
            tv_name.setVisibility(View.VISIBLE);
            tv_phone.setVisibility(View.VISIBLE);
            tv_name.setText(String.format(AndroidUtilities.getString(StringRes.delivery_name_label), deliveryData.getName()));
            tv_phone.setText(String.format(AndroidUtilities.getString(StringRes.delivery_phone_label), deliveryData.getPhone()));
        } else {
            tv_name.setVisibility(View.GONE);
            tv_phone.setVisibility(View.GONE);
        }

        tv_address.setText(String.format(AndroidUtilities.getString(StringRes.delivery_address_label), deliveryData.getAddress()));

        if (!TextUtils.isEmpty(deliveryData.getNote())) {
            tv_note.setVisibility(View.VISIBLE);
            tv_note.setText(String.format(AndroidUtilities.getString(StringRes.delivery_note_label), deliveryData.getNote()));
        } else
            tv_note.setVisibility(View.GONE);

        tv_status.setText(AndroidUtilities.getString(deliveryData.isPaid() ? StringRes.delivery_after_pay : StringRes.delivery_prepaid));
    }
}
