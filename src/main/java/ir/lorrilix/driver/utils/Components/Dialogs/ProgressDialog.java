/*
 * Shows a loading dialog with an optional message. ProgresDialogBuilder collects a context, a
 * message and a cancelable flag, and build() passes it to the private constructor, which copies
 * them. onCreate then inflates the layout, applies the cancelable flag and sets the message text.
 */
package ir.lorrilix.driver.utils.Components.Dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import ir.lorrilix.driver.utils.Components.BoldTextView;

public class ProgressDialog extends CustomDialog {

    // Variables :
    private Context context;
    /**
     * Starts empty so a dialog from a builder whose setMessage was never called keeps the layout's
     * default text.
     */
    private String message = "";
    private BoldTextView tv_message;
    private boolean cancelable;

    // Override functions :

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.progress_dialog);
        // Applies the builder's flag; when it is false, neither the back key nor a touch outside
        // closes the dialog.
        setCancelable(cancelable);
        tv_message = findViewById(ViewIds.tv_progress_message);
        // An empty message keeps the layout's text; a null message set through the builder makes
        // this equals call throw NullPointerException.
        if (!message.equals(""))
        tv_message.setText(message);
    }

    // Self defined functions :

    private ProgressDialog(ProgresDialogBuilder loadingBuilder) {
        super(ProgresDialogBuilder.getContext(loadingBuilder));
        context = ProgresDialogBuilder.getContext(loadingBuilder);
        message = ProgresDialogBuilder.getMessage(loadingBuilder);
        cancelable = loadingBuilder.cancelable;
    }

    // Static Classes :

    public static class ProgresDialogBuilder {


        private Context context;
        private String message = "";
        /**
         * Package-private and false by default, so the dialog cannot be cancelled unless
         * setCancelable(true) is called; the constructor reads it directly.
         */
        boolean cancelable ;

        public ProgresDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ProgresDialogBuilder(Context context) {
            this.context = context;
        }


        public ProgresDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ProgressDialog build() {
            return new ProgressDialog(this);
        }

        static Context getContext(ProgresDialogBuilder loadingBuilder) {
            return loadingBuilder.context;
        }

        static String getMessage(ProgresDialogBuilder loadingBuilder) {
            return loadingBuilder.message;
        }
    }

}
