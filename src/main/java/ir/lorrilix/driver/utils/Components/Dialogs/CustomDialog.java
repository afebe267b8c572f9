package ir.lorrilix.driver.utils.Components.Dialogs;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import callbacks.DismissListener;

/**
 * Base of the app's dialogs. Each instance gets a timeStamp at creation that no other dialog of
 * the process has, so DialogsBuilder can tell which dialog registered under a tag has closed.
 */
public class CustomDialog extends AppCompatDialog {

    private static long lastTimeStamp = 0;

    /**
     * Creation time in milliseconds, raised by one where two dialogs are created in the same
     * millisecond.
     */
    public final long timeStamp = nextTimeStamp();

    public CustomDialog(Context context) {
        super(context);
    }

    private static synchronized long nextTimeStamp() {
        lastTimeStamp = Math.max(lastTimeStamp + 1, System.currentTimeMillis());
        return lastTimeStamp;
    }

    /**
     * Reports every close of this dialog, however it is closed, with this dialog's timeStamp.
     * Replaces any dismiss listener set before.
     */
    public void onCloseDialogListener(DismissListener listener) {
        setOnDismissListener(dialog -> listener.onDismiss(timeStamp));
    }
}
