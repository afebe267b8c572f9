/*
 * Builds an account-blocked dialog from values gathered in a nested builder whose setters return
 * the builder, so calls can be chained. build() hands the builder to the private constructor,
 * which inflates the layout, fills in the texts, shows or hides the chat button and wires the
 * three buttons. Listeners and visibility are fixed at construction. Only the message can change
 * afterwards, through setMessage.
 */
package ir.lorrilix.driver.utils.Components.Dialogs;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * "Account blocked" dialog with a title, a message and three buttons: call support, try again
 * and chat with support. withMehr shows the chat button; without it only call and try are shown.
 * Built only through BlockDialogBuilder. A button without a listener just closes the dialog.
 */
public class BlockDialog extends CustomDialog {

    private final TextView tv_title;
    private final TextView tv_message;
    private final TextView tv_call;
    private final TextView tv_try;
    private final TextView tv_chat;
    private final FrameLayout btn_call;
    private final FrameLayout btn_try;
    private final FrameLayout btn_chat;

    private BlockDialog(BlockDialogBuilder builder) {
        super(builder.context);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent decor background leaves only the layout's own background visible.
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        setContentView(LayoutIds.dialog_block);
        // Takes the builder's value, which is true unless setCancelable(false) was called, so the
        // back key closes the dialog by default.
        setCancelable(builder.cancelable);

        // These lookups depend on setContentView having run just above; before it they would find
        // nothing.
        tv_title = findViewById(ViewIds.block_title_txt);
        tv_message = findViewById(ViewIds.block_message_txt);
        tv_call = findViewById(ViewIds.block_call_txt);
        tv_try = findViewById(ViewIds.block_try_txt);
        tv_chat = findViewById(ViewIds.block_chat_txt);
        btn_call = findViewById(ViewIds.btn_block_call);
        btn_try = findViewById(ViewIds.btn_block_try);
        btn_chat = findViewById(ViewIds.btn_block_chat);

        tv_title.setText(builder.title);
        tv_message.setText(builder.message);
        // Without a button text the layout's own text stays.
        if (builder.txtBtnCall != null)
            tv_call.setText(builder.txtBtnCall);
        if (builder.txtBtnTry != null)
            tv_try.setText(builder.txtBtnTry);
        if (builder.txtBtnChat != null)
            tv_chat.setText(builder.txtBtnChat);
        // With withMehr false the chat button is GONE and takes no space, yet it still gets a
        // listener below.
        btn_chat.setVisibility(builder.withMehr ? View.VISIBLE : View.GONE);
        btn_call.setOnClickListener(listenerOrDismiss(builder.callListener));
        btn_try.setOnClickListener(listenerOrDismiss(builder.tryListener));
        btn_chat.setOnClickListener(listenerOrDismiss(builder.chatListener));
    }

    /**
     * Each missing listener gets its own dismiss lambda. For example, a builder given only
     * onCallClickListener yields try and chat buttons that just close the dialog, which also fires
     * any dismiss listener set through onCloseDialogListener.
     */
    private View.OnClickListener listenerOrDismiss(View.OnClickListener listener) {
        if (listener != null)
            return listener;
        return v -> dismiss();
    }

    /**
     * Also updates a dialog that is already showing.
     */
    public void setMessage(String message) {
        tv_message.setText(message);
    }

    public static class BlockDialogBuilder {

        private final Context context;
        private final String title;
        private final String message;
        /**
         * Final and set only by the constructor, with no setter, so whether the chat button shows
         * is decided when the builder is created.
         */
        private final boolean withMehr;
        /**
         * Null means the layout's own text stays on that button.
         */
        private String txtBtnCall;
        private String txtBtnTry;
        private String txtBtnChat;
        /**
         * Null listeners fall back to dismissing through listenerOrDismiss.
         */
        private View.OnClickListener callListener;
        private View.OnClickListener tryListener;
        private View.OnClickListener chatListener;
        private boolean cancelable = true;

        public BlockDialogBuilder(Context context, String title, String message, boolean withMehr) {
            this.context = context;
            this.title = title;
            this.message = message;
            this.withMehr = withMehr;
        }

        public BlockDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public BlockDialogBuilder setTxtBtnCall(String txtBtnCall) {
            this.txtBtnCall = txtBtnCall;
            return this;
        }

        public BlockDialogBuilder setTxtBtnTry(String txtBtnTry) {
            this.txtBtnTry = txtBtnTry;
            return this;
        }

        public BlockDialogBuilder setTxtBtnChat(String txtBtnChat) {
            this.txtBtnChat = txtBtnChat;
            return this;
        }

        public BlockDialogBuilder onCallClickListener(View.OnClickListener callListener) {
            this.callListener = callListener;
            return this;
        }

        public BlockDialogBuilder onTryClickListener(View.OnClickListener tryListener) {
            this.tryListener = tryListener;
            return this;
        }

        public BlockDialogBuilder onChatClickListener(View.OnClickListener chatListener) {
            this.chatListener = chatListener;
            return this;
        }

        /**
         * Each call creates a new dialog from the builder's current values, so building twice
         * gives two separate dialogs sharing the same listeners and texts.
         */
        public BlockDialog build() {
            return new BlockDialog(this);
        }
    }
}
