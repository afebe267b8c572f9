/*
 * Dialog with two modes chosen by constructor. The context-only constructor shows a
 * loading-indicator layout, and the five-argument constructor shows a message layout with a title,
 * text and two buttons. Builder-style setters store listeners and the cancelable flag and return
 * this. onCreate inflates the layout, wires the views and registers the dialog as its own show
 * listener, so the indicator animates in on show, and dismiss animates it out first.
 */
package ir.lorrilix.driver.utils.Components;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wang.avi.AVLoadingIndicatorView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public class CustomWaitLoading extends Dialog implements DialogInterface.OnShowListener {

    /**
     * These default to empty strings, and onCreate treats an empty title as loading mode.
     */
    String title, text, positive_btn_text, negative_btn_text;

    View.OnClickListener okBtnListener, cancelBtnListener;
    FrameLayout cancel_btn;
    BoldTextView cancel_btn_txt;
    FrameLayout ok_btn;

    BoldTextView ok_btn_txt;
    AVLoadingIndicatorView loading;
    int contentViewId = 0;

    public CustomWaitLoading(@NonNull Context context) {
        super(context);
        title = "";
        text = "";
        positive_btn_text = "";
        negative_btn_text = "";
        contentViewId = LayoutIds.loadingDialog;
    }

    public CustomWaitLoading cancelable(boolean cancelable) {
        this.setCancelable(cancelable);
        return this;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void dismiss() {
        // Hides the indicator with its animation before the window goes away.
        if (loading != null && loading.isShown()) {
            loading.smoothToHide();
        }
        super.dismiss();
    }

    public void dismissListener(@NonNull OnDismissListener listener) {
        this.setOnDismissListener(listener);
    }

    protected CustomWaitLoading(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        title = "";
        text = "";
        positive_btn_text = "";
        negative_btn_text = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the window rejects feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        setContentView(contentViewId);
        // The mode is decided by the title, not by which layout was chosen, so a message dialog
        // needs a non-empty title to get its texts and listeners.
        if (!title.equals("")) {
            ((TextView) this.findViewById(ViewIds.dialogText)).setText(text);
            ((TextView) this.findViewById(ViewIds.dialogTitle)).setText(title);
            ok_btn = this.findViewById(ViewIds.dialogOkButton);

            ok_btn_txt = this.findViewById(ViewIds.dialogOkButtonText);
            cancel_btn_txt = this.findViewById(ViewIds.dialogCancelButtonText);

            ok_btn_txt.setText(positive_btn_text);
            cancel_btn = this.findViewById(ViewIds.dialogCancelButton);

            cancel_btn_txt.setText(negative_btn_text);

            // Listeners are read here, when the dialog is first created during show, so set them
            // before showing.
            if (okBtnListener != null) {
                ok_btn.setOnClickListener(okBtnListener);
            }
            if (cancelBtnListener != null) {
                cancel_btn.setOnClickListener(cancelBtnListener);
            }
        } else {
            // Set only in loading mode and null otherwise, which is why onShow and dismiss check
            // it.
            loading = this.findViewById(ViewIds.loadingIndicator);
        }

        setOnShowListener(this);
    }


    public CustomWaitLoading onNegativeBtnClickListener(@NonNull View.OnClickListener cancelBtnListener) {
        this.cancelBtnListener = cancelBtnListener;
        return this;
    }

    public CustomWaitLoading onPositiveBtnClickListener(@NonNull View.OnClickListener okBtnListener) {
        this.okBtnListener = okBtnListener;
        return this;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (loading != null) {
            loading.smoothToShow();
        }
    }

    public CustomWaitLoading(@NonNull Context context, String title, String text, String positive_btn_text, String negative_btn_text) {
        super(context);
        this.title = title;
        this.text = text;
        this.positive_btn_text = positive_btn_text;
        this.negative_btn_text = negative_btn_text;
        contentViewId = LayoutIds.messageDialog;

    }

}
