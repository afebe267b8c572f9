/*
 * Shows a toast built from a custom inflated layout, with the message put in its text view. The
 * toast sits at the bottom, offset 20 px up, and is long or short according to the flag.
 */
package ir.lorrilix.driver.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public abstract class ToastUtils {
    public static void showToast(Context context, String msg, boolean longDuration) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent because a toast view has no container, so the root layout
        // params from the XML are not applied.
        View snackView = inflater.inflate(LayoutIds.toast_layout, null);
        TextView textView = snackView.findViewById(ViewIds.toast_text);
        textView.setText(msg);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM, 0, 20);
        toast.setDuration(longDuration?Toast.LENGTH_LONG:Toast.LENGTH_SHORT);
        toast.setView(snackView);
        toast.show();
    }
}
