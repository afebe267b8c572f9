package ir.lorrilix.driver.utils.Components.Dialogs;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Dialog with a title, a message and one accept button. Built only through
 * AnnoncementDialogBuilder. The button does not close the dialog by itself: its listener decides.
 * Without a listener the button just closes the dialog.
 */
public class AnnoncementDialog extends CustomDialog {

    private final TextView tv_title;
    private final TextView tv_message;
    private final TextView tv_accept;
    private final FrameLayout btn_accept;

    private AnnoncementDialog(AnnoncementDialogBuilder builder) {
        super(builder.context);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        setContentView(LayoutIds.dialog_announcement);
        setCancelable(builder.cancelable);

        tv_title = findViewById(ViewIds.announcement_title);
        tv_message = findViewById(ViewIds.announcement_message);
        tv_accept = findViewById(ViewIds.announcement_accept_txt);
        btn_accept = findViewById(ViewIds.btn_announcement_accept);

        tv_title.setText(builder.title);
        tv_message.setText(builder.message);
        // Without a button text the layout's own text stays.
        if (builder.txtBtn != null)
            tv_accept.setText(builder.txtBtn);
        if (builder.acceptListener != null)
            btn_accept.setOnClickListener(builder.acceptListener);
        else
            btn_accept.setOnClickListener(v -> dismiss());
    }

    /**
     * Also updates a dialog that is already showing.
     */
    public void setMessage(String message) {
        tv_message.setText(message);
    }

    public static class AnnoncementDialogBuilder {

        private final Context context;
        private final String title;
        private final String message;
        private String txtBtn;
        private View.OnClickListener acceptListener;
        private boolean cancelable = true;

        public AnnoncementDialogBuilder(Context context, String title, String message) {
            this.context = context;
            this.title = title;
            this.message = message;
        }

        public AnnoncementDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AnnoncementDialogBuilder setTxtBtn(String txtBtn) {
            this.txtBtn = txtBtn;
            return this;
        }

        public AnnoncementDialogBuilder onAcceptBtnClickListener(View.OnClickListener acceptListener) {
            this.acceptListener = acceptListener;
            return this;
        }

        public AnnoncementDialog build() {
            return new AnnoncementDialog(this);
        }
    }
}
