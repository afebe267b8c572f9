/*
 * Builds and shows a dialog with a title, a message, OK and cancel buttons and an optional text
 * field. Callers fill an InputDialogBuilder and call build(), which hands the builder to the
 * private constructor. That constructor copies each value into the dialog's fields through the
 * builder's static getters. No view is touched until onCreate, which inflates the layout, applies
 * the copied texts, shows or hides the text field, sets its hint, text and input type, and
 * attaches the click listeners; changing the builder after build() does not affect a dialog
 * already made.
 */
package ir.lorrilix.driver.utils.Components.Dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public class InputDialog extends CustomDialog {

    // Variables :
    private String tit, desc, txt_btn_ok;
    private String txt_btn_cancel;
    private Context context;
    private String hint_et;
    private String text_et;
    private View.OnClickListener positiveListener, negativeListener;
    /**
     * Input type for the text field, copied from the builder, where it defaults to
     * TYPE_CLASS_TEXT.
     */
    private int input_et;
    /**
     * Decides whether the text field and its surrounding layout are shown; it is read only in
     * onCreate.
     */
    private boolean has_input = false;
    private EditText et_email_dialog;
    private TextView btn_ok;
    private TextView btn_cancel;
    private TextView tv_message;
    private TextView tv_title;
    private TextView tv_txt_progressbar;
    private TextInputLayout lay_et_email;


    // Override functions :
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws if a
        // window feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.input_dialog);
        btn_ok = findViewById(ViewIds.btn_ok);
        btn_cancel = findViewById(ViewIds.btn_cancel);
        tv_message = findViewById(ViewIds.tv_message);
        tv_title = findViewById(ViewIds.tv_title);
        // The four basic views are forced visible whatever the layout's default is, so the title,
        // the message and both buttons always show, empty if their text is null.
        tv_title.setVisibility(View.VISIBLE);
        tv_message.setVisibility(View.VISIBLE);
        btn_ok.setVisibility(View.VISIBLE);
        btn_cancel.setVisibility(View.VISIBLE);

        lay_et_email = findViewById(ViewIds.lay_et_email);
        et_email_dialog = findViewById(ViewIds.et_email_dialog);
        // GONE rather than INVISIBLE, so the hidden field and its layout take no space.
        lay_et_email.setVisibility(has_input ? View.VISIBLE : View.GONE);
        et_email_dialog.setVisibility(has_input ? View.VISIBLE : View.GONE);

        // Texts are applied only here, so calling a setter such as setTit after onCreate changes
        // the field but not the text on screen.
        settxt();

        // A null hint or null starting text leaves the layout's own value in place.
        if (this.hint_et != null)
            et_email_dialog.setHint(this.hint_et);
        if (this.text_et != null)
            et_email_dialog.setText(text_et);

        et_email_dialog.setInputType(InputType.TYPE_CLASS_TEXT);

        // TYPE_CLASS_TEXT is already set above, so only a different type is
        // applied.
        if (input_et != InputType.TYPE_CLASS_TEXT)
            et_email_dialog.setInputType(input_et);

        // With no positive listener the OK button gets none and tapping it does nothing. A given
        // listener runs on its own, and the dialog stays open unless that listener dismisses it.
        if (positiveListener != null) {
            btn_ok.setOnClickListener(positiveListener);
        }
        if (negativeListener != null) {
            btn_cancel.setOnClickListener(negativeListener);
        } else {
            // With no negative listener, the cancel button falls back to closing the dialog.
            btn_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    private void settxt() {
        tv_title.setText(tit);
        tv_message.setText(desc);
        btn_ok.setText(txt_btn_ok);
        btn_cancel.setText(txt_btn_cancel);
    }

    @Override
    public void dismiss() {
        // Drops the dialog's references to the caller's listeners before closing; the listeners
        // already attached to the buttons in onCreate stay on those views.
        positiveListener = null;
        negativeListener = null;
        super.dismiss();
    }

    // Self defined functions :


    private InputDialog(InputDialogBuilder builder) {
        // Private, so build() is the only way to make a dialog; the builder's context goes to the
        // superclass constructor.
        super(InputDialogBuilder.getContext(builder));
        tit = InputDialogBuilder.getTit(builder);
        desc = InputDialogBuilder.getDesc(builder);
        txt_btn_ok = InputDialogBuilder.getTxtBtnOk(builder);
        txt_btn_cancel = InputDialogBuilder.getTxtBtnCancel(builder);
        positiveListener = InputDialogBuilder.getPositiveListener(builder);
        negativeListener = InputDialogBuilder.getNegativeListener(builder);
        has_input = InputDialogBuilder.isHasInput(builder);
        hint_et = InputDialogBuilder.getHintEt(builder);
        text_et = InputDialogBuilder.getTextEt(builder);
        input_et = InputDialogBuilder.getInputtypeEt(builder);


    }


    public static class InputDialogBuilder {
        private String hint_et, text_et;
        /**
         * The default matches the type onCreate sets first, so an untouched builder keeps plain
         * text input.
         */
        private int inputtype_et = InputType.TYPE_CLASS_TEXT;

        private boolean has_input = false;

        private Context context;
        private String tit, desc, txt_btn_ok, txt_btn_cancel;
        private View.OnClickListener positiveListener, negativeListener;


        /**
         * Each call makes a new dialog from the builder's current values.
         */
        public InputDialog build() {
            return new InputDialog(this);
        }

        /**
         * Shows the text field with no hint and no starting text unless those are set too.
         */
        public InputDialogBuilder has_input() {

            this.has_input = true;
            return this;
        }

        public InputDialogBuilder has_input(boolean has_input) {
            this.has_input = has_input;
            return this;
        }

        /**
         * Turns the field on and stores the hint, which is applied only when it is not null.
         */
        public InputDialogBuilder has_input(boolean haas_input, String hint_et) {
            this.has_input = true;
            this.hint_et = hint_et;
            return this;
        }

        /**
         * Also turns the field on; in onCreate this type replaces the plain-text type set first.
         */
        public InputDialogBuilder setInputType(boolean input_et, int type_et) {
            this.has_input = true;
            this.inputtype_et = type_et;
            return this;
        }

        /**
         * Also turns the field on; the text fills the field when onCreate runs.
         */
        public InputDialogBuilder settext(boolean set_text, String text_et) {
            this.has_input = true;
            this.text_et = text_et;
            return this;
        }

        /**
         * Only the context and the message are set here. The title and button labels stay null
         * until set, and passing null to setText leaves those views empty.
         */
        public InputDialogBuilder(Context context, String desc) {
            this.context = context;
            this.desc = desc;

        }


        public InputDialogBuilder onNegativeBtnClickListener(
                View.OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public InputDialogBuilder onPositiveBtnClickListener(
                View.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }


        public InputDialogBuilder setTit(String tit) {
            this.tit = tit;
            return this;
        }


        public InputDialogBuilder setTxtbtncancel(String txt) {
            this.txt_btn_cancel = txt;
            return this;
        }

        public InputDialogBuilder setTxtbtnok(String txt) {
            this.txt_btn_ok = txt;
            return this;
        }


        /**
         * Static accessors that the dialog's private constructor uses to read the builder's
         * private fields.
         */
        static Context getContext(InputDialogBuilder dialog) {
            return dialog.context;
        }

        static String getDesc(InputDialogBuilder dialog) {
            return dialog.desc;
        }



        static String getHintEt(InputDialogBuilder dialog) {
            return dialog.hint_et;
        }

        static String getTextEt(InputDialogBuilder dialog) {
            return dialog.text_et;
        }

        static String getTit(InputDialogBuilder dialog) {
            return dialog.tit;
        }

        static String getTxtBtnCancel(InputDialogBuilder dialog) {
            return dialog.txt_btn_cancel;
        }

        static String getTxtBtnOk(InputDialogBuilder dialog) {
            return dialog.txt_btn_ok;
        }


        static boolean isHasInput(InputDialogBuilder dialog) {
            return dialog.has_input;
        }

        static int getInputtypeEt(InputDialogBuilder dialog) {
            return dialog.inputtype_et;
        }

        static View.OnClickListener getPositiveListener(InputDialogBuilder dialog) {
            return dialog.positiveListener;
        }


        static View.OnClickListener getNegativeListener(InputDialogBuilder dialog) {
            return dialog.negativeListener;
        }


    }











    /**
     * Returns the value stored by setContext; the context the dialog was built with went to the
     * superclass instead.
     */
    public Context getContexts() {
        return context;
    }

    public void setContext(Context contexts) {
        this.context = contexts;
    }

    public String getTit() {
        return tit;
    }

    public void setTit(String tit) {
        this.tit = tit;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTxt_btn_ok() {
        return txt_btn_ok;
    }

    public void setTxt_btn_ok(String txt_btn_ok) {
        this.txt_btn_ok = txt_btn_ok;
    }

    public String getTxt_btn_cancel() {
        return txt_btn_cancel;
    }

    public void setTxt_btn_cancel(String txt_btn_cancel) {
        this.txt_btn_cancel = txt_btn_cancel;
    }

    public String getHint_et() {
        return hint_et;
    }

    public void setHint_et(String hint_et) {
        this.hint_et = hint_et;
    }

    public String getText_et() {
        return text_et;
    }


    public int getInput_et() {
        return input_et;
    }


    public boolean isHas_input() {
        return has_input;
    }

    /**
     * Changes only the flag, and visibility is decided in onCreate, so this has an effect only
     * before the dialog is first created.
     */
    public void setHas_input(boolean has_input) {
        this.has_input = has_input;
    }


}
