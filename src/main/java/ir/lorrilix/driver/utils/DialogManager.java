/*
 * Keeps a wait-loading dialog, an optional Dialog and the Activity they belong to, and shows or
 * dismisses both together while that Activity is not finishing.
 */
package ir.lorrilix.driver.utils;

import android.app.Activity;
import android.app.Dialog;

import ir.lorrilix.driver.utils.Components.CustomWaitLoading;

public class DialogManager {

    CustomWaitLoading waitLoading;
    Dialog dialog;
    Activity activity;



    public void dismissAll() {
        try {
            // The activity is set only by createWaitLoading; any exception in this block, such as
            // one from a null activity, is swallowed, so dismissAll never throws.
            if (waitLoading != null && waitLoading.isShowing() && !activity.isFinishing()) {
                waitLoading.dismiss();
            }

            if (dialog!= null && dialog.isShowing() && !activity.isFinishing()) {
                dialog.dismiss();
            }


        }catch (Exception ignored){}
    }



    /**
     * Replaces any earlier wait-loading reference without dismissing it, and records context as
     * the activity that showAll and dismissAll check.
     */
    public CustomWaitLoading createWaitLoading(Activity context, boolean cancelable) {

        waitLoading = new CustomWaitLoading(context).cancelable(cancelable);
        activity = context;
        return waitLoading;
    }


    public void showAll(){
        try {


            if (waitLoading!= null && !activity.isFinishing()) {
                waitLoading.show();
            }

            if (dialog!= null && !activity.isFinishing()) {
                dialog.show();
            }

        }catch (Exception ignored){}


    }


}
