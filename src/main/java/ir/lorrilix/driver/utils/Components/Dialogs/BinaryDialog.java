package ir.lorrilix.driver.utils.Components.Dialogs;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Dialog with a title, a message and two buttons, ok and cancel. Built only through
 * BinaryDialogBuilder. The buttons do not close the dialog by itself: their listeners decide. A
 * button without a listener just closes the dialog.
 */
public class BinaryDialog extends CustomDialog {

    private final TextView tv_title;
    private final TextView tv_message;
    private final TextView tv_ok;
    private final TextView tv_cancel;
    private final FrameLayout btn_ok;
    private final FrameLayout btn_cancel;

    private BinaryDialog(BinaryDialogBuilder builder) {
        super(builder.context);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        setContentView(LayoutIds.dialog_binary);
        setCancelable(builder.cancelable);

        tv_title = findViewById(ViewIds.binary_title);
        tv_message = findViewById(ViewIds.binary_message);
        tv_ok = findViewById(ViewIds.binary_ok_txt);
        tv_cancel = findViewById(ViewIds.binary_cancel_txt);
        btn_ok = findViewById(ViewIds.btn_binary_ok);
        btn_cancel = findViewById(ViewIds.btn_binary_cancel);

        tv_title.setText(builder.title);
        tv_message.setText(builder.message);
        // Without a button text the layout's own text stays.
        if (builder.txtBtnOk != null)
            tv_ok.setText(builder.txtBtnOk);
        if (builder.txtBtnCancel != null)
            tv_cancel.setText(builder.txtBtnCancel);
        onPositiveBtnClickListener(builder.positiveListener);
        onNegativeBtnClickListener(builder.negativeListener);
    }

    /**
     * Replaces the ok button's listener, also on a dialog that is already showing.
     */
    public void onPositiveBtnClickListener(View.OnClickListener positiveListener) {
        if (positiveListener != null)
            btn_ok.setOnClickListener(positiveListener);
        else
            btn_ok.setOnClickListener(v -> dismiss());
    }

    /**
     * Replaces the cancel button's listener, also on a dialog that is already showing.
     */
    public void onNegativeBtnClickListener(View.OnClickListener negativeListener) {
        if (negativeListener != null)
            btn_cancel.setOnClickListener(negativeListener);
        else
            btn_cancel.setOnClickListener(v -> dismiss());
    }

    /**
     * Also updates a dialog that is already showing.
     */
    public void setMessage(String message) {
        tv_message.setText(message);
    }

    public static class BinaryDialogBuilder {

        private final Context context;
        private final String title;
        private final String message;
        private String txtBtnOk;
        private String txtBtnCancel;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;
        private boolean cancelable = true;

        public BinaryDialogBuilder(Context context, String title, String message) {
            this.context = context;
            this.title = title;
            this.message = message;
        }

        public BinaryDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public BinaryDialogBuilder setTxtBtnOk(String txtBtnOk) {
            this.txtBtnOk = txtBtnOk;
            return this;
        }

        public BinaryDialogBuilder setTxtBtnCancel(String txtBtnCancel) {
            this.txtBtnCancel = txtBtnCancel;
            return this;
        }

        public BinaryDialogBuilder onPositiveBtnClickListener(View.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public BinaryDialogBuilder onNegativeBtnClickListener(View.OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public BinaryDialog build() {
            return new BinaryDialog(this);
        }
    }
}
