/*
 * Keeps a registry of the app's dialogs keyed by string tag, and builds each specific dialog with
 * its text, buttons and callback wiring. Every Show method follows the same path: it dismisses any
 * dialog already under its tag, builds a new one (or reuses the registered instance), attaches
 * button listeners that call back into the supplied DialogCallback, and hands the dialog to
 * ShowStackDialog. ShowStackDialog puts the dialog in the tag map and then either shows it at once
 * or, when the activity is not resumed, queues it in the pending set. ShowStackedDialog later
 * shows the queued dialogs once the lifecycle state reaches RESUMED. A dismiss listener removes a
 * tag from the map only when the timestamp it reports matches the registered instance's timestamp.
 */
package ir.lorrilix.driver.utils.Components.Dialogs;

import app.dialogs.DeliveryDataDialog;

import callbacks.DismissListener;
import dialogs.DialogCallback;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.resources.LayoutIds;
import app.resources.StringRes;
import app.resources.ViewIds;

import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.DeliveryData;
import base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

/**
 * One instance owns both the tag map and the pending queue, so callers must route every show and
 * dismiss for a tag through the same builder for one dialog to replace another under that tag.
 */
public class DialogsBuilder implements LifecycleObserver {

    /**
     * Dialogs built while the activity was not resumed, waiting for ShowStackedDialog.
     * ShowStackDialog is the only place that adds to this set, and it first removes entries with
     * the same tag (case ignored), so after any call it holds at most one entry per tag.
     */
    Set<StackedDialogData> dialog_stack = new HashSet<>();
    /**
     * Tags that clearStackedDialogs leaves in the pending queue. dismissAllDialogs does not
     * consult this set and empties the queue completely.
     */
    Set<String> noDismissTag = new HashSet<>(Arrays.asList("app-update", "block-dialog", "play-error-dialog"));

    /**
     * Maps each tag to the latest dialog registered under it, whether it is showing or only
     * queued. Several Show methods cast entries back to a concrete dialog class, so each tag is
     * expected to hold the same class every time; the two block-dialog overloads check the class
     * with instanceof before casting.
     */
    public HashMap<String, CustomDialog> dialogs = new HashMap<>();

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onActivityResumed() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onActivityPaused() {

    }

    /**
     * Does nothing when the tag is absent or the activity is null or finishing, and in that case
     * the map entry stays. Any exception is swallowed.
     */
    public void dismissDialog(String tag, BaseActivity activity) {
        try {
            if (dialogExist(tag) && checkActvityNotFinishing(activity)) {
                // The dismiss runs before the removal. If dismiss throws, the catch block skips
                // the removal and the tag stays registered.
                dialogs.get(tag).dismiss();
                dialogs.remove(tag);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Empties the queue first, so no queued dialog appears on the next resume, including tags in
     * noDismissTag. After that it dismisses each registered dialog. With a finishing activity,
     * each dismissDialog call does nothing, so the map keeps its entries.
     */
    public void dismissAllDialogs(BaseActivity activity) {
        try {
            if (dialog_stack != null) {
                this.dialog_stack.clear();
            }

            if (dialogs != null) {
                // iterate over a copy, dismissDialog removes entries from the map
                Iterator<String> dialogTags = new ArrayList<>(this.dialogs.keySet()).iterator();
                while (dialogTags.hasNext()) {
                    String t = dialogTags.next();
                    dismissDialog(t, activity);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * The result comes from the registered instance's isShowing. A dialog that is only queued
     * gives false here, while dialogExist gives true for it. requireNonNull cannot throw, because
     * the earlier null check fails first.
     */
    public boolean dialogisShowing(String tag) {
        if (dialogs.containsKey(tag) && dialogs.get(tag) != null && Objects.requireNonNull(dialogs.get(tag)).isShowing())
            return true;
        else
            return false;
    }

    /**
     * True for queued and showing dialogs alike, because ShowStackDialog registers both kinds in
     * the map.
     */
    public boolean dialogExist(String tag) {
        if (dialogs.containsKey(tag) && dialogs.get(tag) != null)
            return true;
        else
            return false;
    }


    /**
     * A null activity counts as finishing, so every guarded action is skipped for it.
     */
    public boolean checkActvityNotFinishing(BaseActivity activity) {
        return activity != null && !activity.isFinishing();
    }


    /**
     * Pairs a tag with the dialog object for the pending queue. The dialog is held so that
     * ShowStackedDialog can show it later without rebuilding it.
     */
    public class StackedDialogData {
        public String tag;
        public AppCompatDialog dialog;

        public StackedDialogData(String tag, AppCompatDialog dialog) {
            this.tag = tag;
            this.dialog = dialog;
        }

        /**
         * Two entries count as equal when their tags are equal (case-sensitive), whatever dialog
         * instance each one holds.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            StackedDialogData data = (StackedDialogData) obj;
            return data.tag.equals(this.tag);
        }
    }

    /**
     * Removes every queued entry whose tag matches with case ignored, so "note" and "NOTE" are
     * both dropped. It uses iterator.remove, which avoids a ConcurrentModificationException. It
     * neither dismisses anything nor touches the dialogs map.
     */
    public void removePendingDialog(String tag) {
        try {
            if (dialog_stack != null) {
                Iterator<StackedDialogData> iterator = dialog_stack.iterator();
                while (iterator.hasNext()) {
                    StackedDialogData d = iterator.next();
                    if (d.tag.equalsIgnoreCase(tag))
                        iterator.remove();
                }

            }
        } catch (Exception e) {

        }
    }


    /**
     * Drops queued entries except those whose tag is in noDismissTag, matched case-sensitively.
     * For example, a queue holding "note" and "app-update" keeps only "app-update". The dialogs
     * map is left alone, so dialogExist still reports true for the dropped tags.
     */
    public void clearStackedDialogs() {
        try {
            Iterator<StackedDialogData> dialogs_stack_tag = dialog_stack.iterator();
            while (dialogs_stack_tag.hasNext()) {
                StackedDialogData t = dialogs_stack_tag.next();
                if (!noDismissTag.contains(t.tag))
                    dialogs_stack_tag.remove();
            }

        } catch (Exception e) {

        }
    }

    /**
     * Every Show method ends here. The dismiss listener is attached before either branch runs, so
     * shown and queued dialogs both unregister themselves when closed. activityStarted is unboxed
     * in the if, so passing null would throw NullPointerException.
     */
    public void ShowStackDialog(String tag, CustomDialog dialog, Boolean activityStarted, BaseActivity activity) {
        dialog.onCloseDialogListener(new DismissListener() {
            @Override
            public void onDismiss(long time) {
                // Hands the reported time to unregisterDismissedDialog, which compares it with the
                // registered instance's timeStamp before removing the tag.
                unregisterDismissedDialog(tag, time, activity);
            }
        });

        if (!activityStarted) {
            // A queued entry for this tag is replaced, so a resume shows only the latest dialog.
            removePendingDialog(tag);
            StackedDialogData data = new StackedDialogData(tag, dialog);
            dialog_stack.add(data);
            // The dialog is registered at queue time, so dialogExist and the reuse branches of the
            // Show methods find it before it has ever been shown.
            dialogs.put(tag, dialog);
        } else {
            // Clears any queued copy under this tag, so that a later resume does not show a
            // second, older dialog after this one.
            removePendingDialog(tag);
            dialogs.put(tag, dialog);
            dialog.show();

        }

    }

    /**
     * The timestamp comparison stops a stale dismissal from unregistering a newer dialog under the
     * same tag. For example, if the map holds a dialog with timeStamp 200 and the listener reports
     * 100, the entry stays. A finishing activity also leaves the entry in place.
     */
    public void unregisterDismissedDialog(String tag, long time, BaseActivity activity) {
        try {
            if (dialogExist(tag) && Objects.requireNonNull(dialogs.get(tag)).timeStamp == time && checkActvityNotFinishing(activity))
                dialogs.remove(tag);
        } catch (Exception e) {

        }
    }

    /**
     * The caller supplies the current lifecycle state. Below RESUMED nothing happens and the queue
     * is kept for a later call. HashSet iteration order is unspecified, so queued dialogs appear
     * in no fixed order.
     */
    public void ShowStackedDialog(Lifecycle.State state) {
        try {

            if (dialog_stack != null && state.isAtLeast(Lifecycle.State.RESUMED)) {

                // iterate over a copy, removePendingDialog changes the stack
                for (StackedDialogData data : new ArrayList<>(dialog_stack)) {
                    // Removing the entry before showing it means each queued dialog is shown once.
                    // It stays registered in the dialogs map for later dismissal.
                    removePendingDialog(data.tag);
                    Dialog dialog = data.dialog;
                    if (dialog != null)
                        dialog.show();

                }

            }
        } catch (Exception e) {

        }
    }

    public void ShowTaxiConfirmedDialog(String message, String pre_customer_type, DialogCallback callback) {
        // && binds tighter than ||, so the test reads (not yet shown and type equals "delivery",
        // case ignored) or type contains "truck". The contains check is case-sensitive and ignores
        // the preference, so "truck" types pass every time, while "delivery" passes only until the
        // flag is set. A null type throws NullPointerException.
        if (!App.getInstance().getPreferences().isDeliveryConfirmShown() && pre_customer_type.equalsIgnoreCase("delivery") || pre_customer_type.contains("truck")) {
            if (!dialogExist("delivery-confirm-dialog")) {
                dismissDialog("delivery-confirm-dialog", callback.getActivity());
                // A new announcement titled with the app name; its accept button closes it and
                // then calls onConfirm.
                AnnoncementDialog deliveryDialog = new AnnoncementDialog.AnnoncementDialogBuilder(callback.getActivity(), AndroidUtilities.getShowingAppName()
                        , message).onAcceptBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog("delivery-confirm-dialog", callback.getActivity());
                        if (callback != null)
                            callback.onConfirm();
                    }
                }).build();
                ShowStackDialog("delivery-confirm-dialog", deliveryDialog, callback.getActivity().isInResumedState(), callback.getActivity());

            } else {
                // Reuses the registered instance and only swaps its message. Its accept listener
                // still holds the callback from the call that created it.
                AnnoncementDialog deliveryDialog = (AnnoncementDialog) dialogs.get("delivery-confirm-dialog");
                deliveryDialog.setMessage(message);
                ShowStackDialog("delivery-confirm-dialog", deliveryDialog, callback.getActivity().isInResumedState(), callback.getActivity());
            }
            // The flag is set even when the dialog was only queued and has not yet been seen.
            App.getInstance().getPreferences().setDeliveryConfirmShown(true);
        }
    }

    /**
     * Not cancelable, so only the two buttons close it. Each button dismisses the dialog before
     * reporting, so the callback runs with the tag already removed.
     */
    public void showAreYouSureDialog(DialogCallback callback) {

        dismissDialog("are-u-sure", callback.getActivity());
        BinaryDialog areYouSureDialog = new BinaryDialog.BinaryDialogBuilder(callback.getActivity(), AndroidUtilities.getString(StringRes.question_title),
                AndroidUtilities.getString(StringRes.are_you_sure))
                .setCancelable(false)
                .setTxtBtnCancel(AndroidUtilities.getString(StringRes.decline))
                .setTxtBtnOk(AndroidUtilities.getString(StringRes.accept))
                .build();

        areYouSureDialog.onNegativeBtnClickListener((v) -> {
            dismissDialog("are-u-sure", callback.getActivity());
            callback.onCancel();
        });

        areYouSureDialog.onPositiveBtnClickListener((v) -> {
            dismissDialog("are-u-sure", callback.getActivity());
            callback.onConfirm();
        });

        ShowStackDialog("are-u-sure", areYouSureDialog, callback.getActivity().isInResumedState(), callback.getActivity());
    }

    public void ShowCallWithPassengerDialog(DialogCallback callback) {

        dismissDialog("call-dialog", callback.getActivity());
        CustomDialog callWithCustomer = new CustomDialog(callback.getActivity());
        // The title feature must be requested before setContentView, which Android rejects once
        // content has been added. The transparent decor background leaves only the layout's own
        // background visible.
        callWithCustomer.requestWindowFeature(Window.FEATURE_NO_TITLE);
        callWithCustomer.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        callWithCustomer.setContentView(LayoutIds.dialog_call_passenger);
        callWithCustomer.setCancelable(true);

        // findViewById finds these views only after setContentView has inflated the layout.
        BoldTextView title_txt = callWithCustomer.findViewById(ViewIds.call_title_txt);

        BoldTextView calltocustomeInfo = callWithCustomer.findViewById(ViewIds.call_info_txt);
        TextView attention_txt = callWithCustomer.findViewById(ViewIds.call_attention_txt);

        TextView cancel_txt = callWithCustomer.findViewById(ViewIds.call_cancel_txt);
        FrameLayout btn_call_customer = callWithCustomer.findViewById(ViewIds.btn_call_customer);

        FrameLayout btn_cancel = callWithCustomer.findViewById(ViewIds.btn_call_cancel);
        attention_txt.setText(AndroidUtilities.getString(StringRes.call_attention));
        cancel_txt.setText(AndroidUtilities.getString(StringRes.call_cancel));
        title_txt.setText(AndroidUtilities.getString(StringRes.call_title));
        calltocustomeInfo.setText(AndroidUtilities.getString(StringRes.call_info));

        // Both buttons dismiss first and then report. Because the dialog is cancelable, a back
        // press closes it without calling either callback method.
        btn_call_customer.setOnClickListener((v) -> {
            dismissDialog("call-dialog", callback.getActivity());
            callback.onConfirm();

        });

        btn_cancel.setOnClickListener((v) -> {
            dismissDialog("call-dialog", callback.getActivity());
            callback.onCancel();
        });


        ShowStackDialog("call-dialog", callWithCustomer, callback.getActivity().isInResumedState(), callback.getActivity());
    }

    /**
     * The No button only closes the dialog and calls no callback. The Yes button calls onConfirm
     * without dismissing, so the dialog stays open and registered until "logout-dialog" is
     * dismissed elsewhere or the activity ends.
     */
    public void ShowLogOutDialog(DialogCallback callback) {
        dismissDialog("logout-dialog", callback.getActivity());
        BinaryDialog logoutDialog = new BinaryDialog.BinaryDialogBuilder(callback.getActivity(), AndroidUtilities.getString(StringRes.exit),
                AndroidUtilities.getString(StringRes.logout_message))
                .setCancelable(true)
                .setTxtBtnCancel(AndroidUtilities.getString(StringRes.no))
                .setTxtBtnOk(AndroidUtilities.getString(StringRes.yes))
                .build();


        logoutDialog.onNegativeBtnClickListener((v) -> {
            dismissDialog("logout-dialog", callback.getActivity());
        });

        logoutDialog.onPositiveBtnClickListener((v) -> {
            callback.onConfirm();
        });

        ShowStackDialog("logout-dialog", logoutDialog, callback.getActivity().isInResumedState(), callback.getActivity());


    }

    public void ShowGpsNotFoundDialog(DialogCallback callback) {
        if (checkActvityNotFinishing(callback.getActivity())) {
            dismissDialog("gps-dialog", callback.getActivity());
            // The preference selects between a two-button dialog, where Close dismisses it, and a
            // single-button announcement with no way to close it. Both variants share the
            // "gps-dialog" tag, so the dismiss above replaces whichever variant was open.
            if (App.getInstance().getPreferences().isGpsDialogDismissible()) {
                BinaryDialog locationError = new BinaryDialog.BinaryDialogBuilder(
                        callback.getActivity(),
                        AndroidUtilities.getString(StringRes.gps_not_found_title),
                        AndroidUtilities.getString(StringRes.gps_not_found_message)
                )
                        .setCancelable(false)
                        .setTxtBtnCancel(AndroidUtilities.getString(StringRes.close))
                        .setTxtBtnOk(AndroidUtilities.getString(StringRes.ok))
                        .build();


                locationError.onNegativeBtnClickListener((v) -> {

                    dismissDialog("gps-dialog", callback.getActivity());

                });


                // The OK button only calls onConfirm. The dialog stays open until something
                // dismisses "gps-dialog".
                locationError.onPositiveBtnClickListener((v) -> {
                    if (callback != null)
                        callback.onConfirm();

                });


                ShowStackDialog("gps-dialog", locationError, callback.getActivity().isInResumedState(), callback.getActivity());
            } else {

                AnnoncementDialog locationError = new AnnoncementDialog.AnnoncementDialogBuilder(
                        callback.getActivity(),
                        AndroidUtilities.getString(StringRes.gps_not_found_title),
                        AndroidUtilities.getString(StringRes.gps_not_found_message)
                )
                        .setCancelable(false)
                        .setTxtBtn(AndroidUtilities.getString(StringRes.ok))
                        .onAcceptBtnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // As in the two-button variant, accepting does not dismiss. The
                                // announcement can only be closed through the tag, because it is
                                // also not cancelable.
                                if (callback != null)
                                    callback.onConfirm();

                            }
                        })
                        .build();
                ShowStackDialog("gps-dialog", locationError, callback.getActivity().isInResumedState(), callback.getActivity());
            }
        }

    }

    /**
     * Not cancelable. The exit button finishes the activity rather than closing the dialog. This
     * tag is in noDismissTag, so a queued copy survives clearStackedDialogs.
     */
    public void ShowGooglePlayServiceErrorDialog(DialogCallback callback) {
        dismissDialog("play-error-dialog", callback.getActivity());
        BinaryDialog serviceCheckError = new BinaryDialog.BinaryDialogBuilder(
                callback.getActivity(),
                AndroidUtilities.getShowingAppName(),
                AndroidUtilities.getString(StringRes.play_services_error))
                .setTxtBtnOk(AndroidUtilities.getString(StringRes.update))
                .setTxtBtnCancel(AndroidUtilities.getString(StringRes.exit))
                .onPositiveBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog("play-error-dialog", callback.getActivity());
                        callback.onConfirm();
                    }
                }).onNegativeBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.getActivity().finish();
                    }
                })
                .setCancelable(false)
                .build();
        ShowStackDialog("play-error-dialog", serviceCheckError, callback.getActivity().isInResumedState(), callback.getActivity());
    }

    /**
     * Nothing is built for a finishing activity. The destination feeds every button's URI, while
     * the current position is passed only to the listener of the first button.
     */
    public void ShowChoosingRouteAppDialog(double current_lat, double current_long, double dest_lat, double dest_long, DialogCallback callback) {
        if (checkActvityNotFinishing(callback.getActivity())) {
            dismissDialog("route-dialog", callback.getActivity());
            CustomDialog routeChooser = new CustomDialog(callback.getActivity());
            routeChooser.requestWindowFeature(Window.FEATURE_NO_TITLE);
            routeChooser.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
            routeChooser.setContentView(LayoutIds.dialog_choose_route);
            routeChooser.setCancelable(true);
            FrameLayout btn_google_map = routeChooser.findViewById(ViewIds.btn_google_map);
            FrameLayout btn_waze_loc = routeChooser.findViewById(ViewIds.btn_waze);
            FrameLayout btn_neshan = routeChooser.findViewById(ViewIds.btn_neshan);
            FrameLayout btn_balad = routeChooser.findViewById(ViewIds.btn_balad);
            FrameLayout btn_all = routeChooser.findViewById(ViewIds.btn_all_apps);
            // Arguments are passed in the order destination latitude and longitude, then current
            // latitude and longitude, the same order openWaze takes them.
            btn_waze_loc.setOnClickListener(
                    new DialogButtonClickListener(this, "route-dialog", callback, dest_lat, dest_long, current_lat, current_long));
            // First tries the navigation URI limited to the Google Maps package. If that activity
            // is missing, it falls back to a web directions URL with no package, so any handler
            // such as a browser may open it. Only when both fail is the not-found message shown.
            // The second dismissDialog finds no entry, because the first one already removed the
            // tag.
            btn_google_map.setOnClickListener((v) -> {

                try {
                    dismissDialog("route-dialog", callback.getActivity());
                    // Coordinates are joined with Double.toString, so destination 35.7, 51.4 gives
                    // "google.navigation:q=35.7,51.4".
                    String maps = "google.navigation:q=" + dest_lat + "," + dest_long;
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(maps));
                    mapIntent.setPackage("com.google.android.apps.maps");
                    callback.getActivity().startActivity(mapIntent);

                } catch (ActivityNotFoundException innerEx) {

                    try {
                        dismissDialog("route-dialog", callback.getActivity());
                        String maps = "http://maps.google.com/maps?f=d&daddr=" + dest_lat + "," + dest_long;
                        Intent mapIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(maps));
                        callback.getActivity().startActivity(mapIntent);

                    } catch (ActivityNotFoundException e) {
                        AndroidUtilities.showMessage(AndroidUtilities.getString(StringRes.routing_app_not_found), callback.getActivity());
                    }
                }
            });

            // Sends the same navigation URI but restricts it to another package. This button has
            // no web fallback, so a missing app goes straight to the not-found message.
            btn_neshan.setOnClickListener((v) -> {

                try {
                    dismissDialog("route-dialog", callback.getActivity());
                    String neshan = "google.navigation:q=" + dest_lat + "," + dest_long;
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(neshan));
                    mapIntent.setPackage("org.rajman.neshan.traffic.tehran.navigator");
                    callback.getActivity().startActivity(mapIntent);
                } catch (ActivityNotFoundException ex) {
                    AndroidUtilities.showMessage(AndroidUtilities.getString(StringRes.routing_app_not_found), callback.getActivity());
                }
            });
            // Same pattern as the previous button with a different target package, and also no
            // fallback.
            btn_balad.setOnClickListener((v) -> {
                try {
                    dismissDialog("route-dialog", callback.getActivity());
                    String balad = "google.navigation:q=" + dest_lat + "," + dest_long;
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(balad));
                    mapIntent.setPackage("ir.balad");
                    callback.getActivity().startActivity(mapIntent);
                } catch (ActivityNotFoundException ex) {
                    AndroidUtilities.showMessage(AndroidUtilities.getString(StringRes.routing_app_not_found), callback.getActivity());
                }
            });
            // Lets the user pick any app that handles the navigation URI through the system
            // chooser.
            btn_all.setOnClickListener((v) -> {
                try {
                    dismissDialog("route-dialog", callback.getActivity());
                    String maps = "google.navigation:q=" + dest_lat + "," + dest_long;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(maps));
                    Intent shareIntent = Intent.createChooser(intent, AndroidUtilities.getString(StringRes.choose_routing_app));
                    // The check resolves the raw intent, not the chooser intent, because the
                    // chooser itself always resolves. Testing the raw intent tells whether at
                    // least one app accepts the navigation URI.
                    if (intent.resolveActivity(App.getInstance().getPackageManager()) != null) {
                        callback.getActivity().startActivity(shareIntent);
                    } else
                        AndroidUtilities.showMessage(AndroidUtilities.getString(StringRes.routing_app_not_found), callback.getActivity());
                } catch (ActivityNotFoundException ex) {

                    AndroidUtilities.showMessage(AndroidUtilities.getString(StringRes.routing_app_not_found), callback.getActivity());
                }
            });

            ShowStackDialog("route-dialog", routeChooser, callback.getActivity().isInResumedState(), callback.getActivity());
        }
    }

    /**
     * With dismiss false, any existing dialog is replaced by a new one built from the arguments.
     * With dismiss true, the dialog is refreshed only when it is currently showing: update is
     * applied to the registered instance, which is then passed through ShowStackDialog again. A
     * queued or missing dialog is left untouched.
     */
    public void ShowDeliveryDataDialog(DeliveryData deliveryData, boolean dismiss, String orderId, boolean showReciever, DialogCallback callback) {
        if (!dismiss) {
            dismissDialog("deliveryData", callback.getActivity());
            DeliveryDataDialog deliveryDataDialog = new DeliveryDataDialog(callback.getActivity(), deliveryData, orderId, showReciever);
            ShowStackDialog("deliveryData", deliveryDataDialog, callback.getActivity().isInResumedState(), callback.getActivity());
        } else {
            if (dialogisShowing("deliveryData")) {
                DeliveryDataDialog deliveryDataDialog = (DeliveryDataDialog) this.dialogs.get("deliveryData");
                deliveryDataDialog.update(callback.getActivity(), deliveryData, orderId, showReciever);
                ShowStackDialog("deliveryData", deliveryDataDialog, callback.getActivity().isInResumedState(), callback.getActivity());
            }
        }
    }

    /**
     * Both buttons dismiss before reporting. A back press closes it without calling either
     * callback method.
     */
    public void ShowFactorOpenQuestionDialog(DialogCallback callback) {
        dismissDialog("factor-question-dialog", callback.getActivity());
        BinaryDialog binaryDialog = new BinaryDialog.BinaryDialogBuilder(callback.getActivity(),
                AndroidUtilities.getString(StringRes.factor_question_title),
                AndroidUtilities.getString(StringRes.factor_question_message))
                .setCancelable(true)
                .setTxtBtnCancel(AndroidUtilities.getString(StringRes.no))
                .setTxtBtnOk(AndroidUtilities.getString(StringRes.yes))
                .build();

        binaryDialog.onNegativeBtnClickListener((v) -> {
            dismissDialog("factor-question-dialog", callback.getActivity());
            callback.onCancel();
        });

        binaryDialog.onPositiveBtnClickListener((v) -> {
            dismissDialog("factor-question-dialog", callback.getActivity());
            callback.onConfirm();
        });

        ShowStackDialog("factor-question-dialog", binaryDialog, callback.getActivity().isInResumedState(), callback.getActivity());

    }

    /**
     * The caller's note is used as the body. Accepting only dismisses, and no callback method is
     * ever called.
     */
    public void ShowNoteDialog(String note, DialogCallback callback) {
        dismissDialog("note", callback.getActivity());
        AnnoncementDialog noteDialog = new AnnoncementDialog.AnnoncementDialogBuilder(callback.getActivity(),
                AndroidUtilities.getString(StringRes.note_title),
                note)
                .setTxtBtn(AndroidUtilities.getString(StringRes.got_it))
                .onAcceptBtnClickListener((v) -> {
                    dismissDialog("note", callback.getActivity());
                })
                .setCancelable(true)
                .build();
        ShowStackDialog("note", noteDialog, callback.getActivity().isInResumedState(), callback.getActivity());
    }

    /**
     * Nothing is shown for a finishing activity. Confirm passes data back unchanged through
     * onConfirm.
     */
    public void ShowQuestionDialog(String data, int type, DialogCallback callback) {
        // The finishing check comes before dismissDialog, so a finishing activity also keeps any
        // older question dialog registered.
        if (checkActvityNotFinishing(callback.getActivity())) {
            dismissDialog("question-dialog", callback.getActivity());
            String message = AndroidUtilities.getString(StringRes.are_you_sure);
            String title = AndroidUtilities.getString(StringRes.question_title);
            String ok = AndroidUtilities.getString(StringRes.yes);
            String cancel = AndroidUtilities.getString(StringRes.no);
            // the question text depends on the request type, other types keep the default text
            switch (type) {
                // For example, type 4 selects question_go_to_source and type 5 selects
                // question_arrive_destination, while type 3 matches no case and keeps
                // are_you_sure.
                case 4:
                    message = AndroidUtilities.getString(StringRes.question_go_to_source);
                    break;
                case 5:
                    message = AndroidUtilities.getString(StringRes.question_arrive_destination);
                    break;
                case 2:
                    message = AndroidUtilities.getString(StringRes.question_arrive_source);
                    break;
            }

            BinaryDialog questionDialog = new BinaryDialog.BinaryDialogBuilder(callback.getActivity(), title, message).setTxtBtnOk(ok).setTxtBtnCancel(cancel).build();
            questionDialog.onPositiveBtnClickListener((v) -> {
                dismissDialog("question-dialog", callback.getActivity());
                // This overload passes the caller's data string back, unlike the no-argument
                // onConfirm used by the other dialogs.
                callback.onConfirm(data);
            });

            questionDialog.onNegativeBtnClickListener((v1) -> {
                dismissDialog("question-dialog", callback.getActivity());
                callback.onCancel();
            });

            ShowStackDialog("question-dialog", questionDialog, callback.getActivity().isInResumedState(), callback.getActivity());


        }


    }

    public void ShowNotSufficientCreditDialog(float credit_value, DialogCallback callback) {
        // Zero and negative values skip to the else branch and close the dialog. NaN also goes
        // there, because NaN > 0 is false.
        if (credit_value > 0.0F) {
            // When a credit override is set, a positive value does nothing, and any open dialog
            // stays as it was.
            if (App.getInstance().getPreferences().getCreditOverride() == null) {
                if (!dialogExist("notsufficientCredit")) {
                    dismissDialog("notsufficientCredit", callback.getActivity());
                    BinaryDialog notSufficeintCredit = new BinaryDialog.BinaryDialogBuilder(callback.getActivity(),
                            AndroidUtilities.getString(StringRes.insufficient_credit_title),
                            AndroidUtilities.getString(StringRes.insufficient_credit_message))
                            .setTxtBtnOk(AndroidUtilities.getString(StringRes.increase_credit))
                            .setTxtBtnCancel(AndroidUtilities.getString(StringRes.try_again))
                            .onPositiveBtnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Neither button dismisses, and the dialog is not cancelable.
                                    // It closes only when a later call reports a credit of zero or
                                    // less.
                                    callback.onResult(credit_value);
                                }
                            }).onNegativeBtnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    callback.onCancel();
                                }
                            }).setCancelable(false).build();
                    ShowStackDialog("notsufficientCredit", notSufficeintCredit, callback.getActivity().isInResumedState(), callback.getActivity());
                } else {
                    // Only the positive listener is replaced, so onResult receives the
                    // latest credit_value. The negative listener keeps the callback from the first
                    // call.
                    BinaryDialog notSufficeintCredit = (BinaryDialog) this.dialogs.get("notsufficientCredit");
                    notSufficeintCredit.onPositiveBtnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callback.onResult(credit_value);
                        }
                    });
                    ShowStackDialog("notsufficientCredit", notSufficeintCredit, callback.getActivity().isInResumedState(), callback.getActivity());
                }


            }
        } else
            dismissDialog("notsufficientCredit", callback.getActivity());
    }

    /**
     * The caller chooses the tag. Neither button dismisses, so the dialog stays open until the
     * caller dismisses that tag, or until a back press cancels it, since it is cancelable.
     */
    public void showBinaryDialog(String tag, String title, String body, String cancel_txt, String ok_txt, DialogCallback callback) {

        dismissDialog(tag, callback.getActivity());

        BinaryDialog binaryDialog = new BinaryDialog.BinaryDialogBuilder(callback.getActivity(), title, body)
                .setCancelable(true)
                .setTxtBtnCancel(cancel_txt)
                .setTxtBtnOk(ok_txt)
                .build();

        binaryDialog.onNegativeBtnClickListener((v) -> {
            callback.onCancel();
        });

        binaryDialog.onPositiveBtnClickListener((v) -> {
            callback.onConfirm();
        });

        ShowStackDialog(tag, binaryDialog, callback.getActivity().isInResumedState(), callback.getActivity());
    }

    /**
     * isBlocked false closes the block dialog instead of showing it. The same tag is shared
     * with the BlockDialog overload below, so a block dialog of the other type is closed and
     * replaced.
     */
    public void ShowBlockDialog(boolean isBlocked, String message_text, DialogCallback callback) {
        if (isBlocked) {
            // A missing entry fails the instanceof test, so the first call builds a new dialog. An
            // existing BinaryDialog is reused with only its message changed, keeping its listeners
            // and the callback from when it was built.
            if (!(dialogs.get("block-dialog") instanceof BinaryDialog)) {
                dismissDialog("block-dialog", callback.getActivity());
                BinaryDialog blockDialog = new BinaryDialog.BinaryDialogBuilder(callback.getActivity(),
                        AndroidUtilities.getString(StringRes.block_title),
                        message_text)
                        .setTxtBtnOk(AndroidUtilities.getString(StringRes.call_support))
                        .setTxtBtnCancel(AndroidUtilities.getString(StringRes.try_again))
                        .onPositiveBtnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_DIAL opens the dialer with the number filled in but does
                                // not place the call. The number is read from preferences when the
                                // button is tapped, not when the dialog is built.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + App.getInstance().getPreferences().getSupportPhone()));
                                callback.getActivity().startActivity(intent);
                            }
                        }).onNegativeBtnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callback.onCancel();
                            }
                        }).setCancelable(true).build();
                ShowStackDialog("block-dialog", blockDialog, callback.getActivity().isInResumedState(), callback.getActivity());
            } else {
                BinaryDialog blockDialog = (BinaryDialog) dialogs.get("block-dialog");
                blockDialog.setMessage(message_text);
                ShowStackDialog("block-dialog", blockDialog, callback.getActivity().isInResumedState(), callback.getActivity());
            }
        } else
            dismissDialog("block-dialog", callback.getActivity());
    }

    /**
     * withMehr is passed to the builder unchanged. Of the three buttons, call opens the dialer,
     * try maps to onCancel and chat maps to onConfirm. None of them dismisses the dialog.
     */
    public void ShowBlockDialog(boolean isBlocked, boolean withMehr, String message_text, DialogCallback callback) {
        if (isBlocked) {
            if (!(dialogs.get("block-dialog") instanceof BlockDialog)) {
                dismissDialog("block-dialog", callback.getActivity());
                BlockDialog blockDialog = new BlockDialog.BlockDialogBuilder(callback.getActivity(),
                        AndroidUtilities.getString(StringRes.block_title),
                        message_text, withMehr)
                        .setTxtBtnCall(AndroidUtilities.getString(StringRes.call_support))
                        .setTxtBtnTry(AndroidUtilities.getString(StringRes.try_again))
                        .setTxtBtnChat(AndroidUtilities.getString(StringRes.chat_support))
                        .onCallClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + App.getInstance().getPreferences().getSupportPhone()));
                                callback.getActivity().startActivity(intent);
                            }
                        }).onTryClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callback.onCancel();
                            }
                        }).onChatClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callback.onConfirm();
                            }
                        }).setCancelable(true).build();
                ShowStackDialog("block-dialog", blockDialog, callback.getActivity().isInResumedState(), callback.getActivity());
            } else {
                // Same reuse rule as the other overload: only the message changes, and the three
                // listeners keep the first callback.
                BlockDialog blockDialog = (BlockDialog) dialogs.get("block-dialog");
                blockDialog.setMessage(message_text);
                ShowStackDialog("block-dialog", blockDialog, callback.getActivity().isInResumedState(), callback.getActivity());
            }
        } else
            dismissDialog("block-dialog", callback.getActivity());
    }

    public void ShowAppUpdateDialog(String appErrorCode, String url, String message, DialogCallback callback) {
        if (checkActvityNotFinishing(callback.getActivity())) {
            dismissDialog("app-update", callback.getActivity());

            // Defaults for a regular update; "not_active" overrides only the title and the button
            // text.
            String ok, cancel, title, body;
            ok = AndroidUtilities.getString(StringRes.yes);
            cancel = AndroidUtilities.getString(StringRes.no);
            title = AndroidUtilities.getString(StringRes.update);
            body = AndroidUtilities.getString(StringRes.update_message);
            // Matching ignores case, so "NOT_ACTIVE" also selects this branch. A null code throws
            // NullPointerException.
            if (appErrorCode.equalsIgnoreCase("not_active")) {
                title = AndroidUtilities.getString(StringRes.app_not_active_title);
                ok = AndroidUtilities.getString(StringRes.ok);
            } else
                message = body;


            CustomDialog updateDialog;
            if (appErrorCode.equalsIgnoreCase("not_active")) {
                // For "not_active", the single button finishes the activity and then calls
                // onConfirm. The dialog is not cancelable, so this button is the only way out.
                updateDialog = new AnnoncementDialog.AnnoncementDialogBuilder(callback.getActivity(), title, message).setTxtBtn(ok).onAcceptBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.getActivity().finish();
                        callback.onConfirm();
                    }
                }).setCancelable(false).build();
            } else {
                BinaryDialog serviceCheckError = new BinaryDialog.BinaryDialogBuilder(callback.getActivity(), title, message)
                        .setTxtBtnOk(ok)
                        .setTxtBtnCancel(cancel)
                        .setCancelable(false)
                        .build();

                // With "normal_update", declining just closes the dialog. Any other code finishes
                // the activity instead. onCancel runs in both cases.
                serviceCheckError.onNegativeBtnClickListener(view -> {
                    if (appErrorCode.equalsIgnoreCase("normal_update"))
                        dismissDialog("app-update", callback.getActivity());
                    else
                        callback.getActivity().finish();
                    callback.onCancel();
                });
                serviceCheckError.onPositiveBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only "normal_update" closes the dialog before the URL is opened. For
                        // other codes the dialog stays up while the store or browser opens.
                        // onConfirm runs even when no app can handle the URL and the
                        // store-not-found message is shown.
                        if (appErrorCode.equalsIgnoreCase("normal_update"))
                            dismissDialog("app-update", callback.getActivity());
                        try {
                            Intent MarketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            callback.getActivity().startActivity(MarketIntent);
                        } catch (ActivityNotFoundException e) {
                            AndroidUtilities.showMessage(AndroidUtilities.getString(StringRes.store_not_found), callback.getActivity());
                        }

                        callback.onConfirm();

                    }
                });
                updateDialog = serviceCheckError;

            }

            ShowStackDialog("app-update", updateDialog, callback.getActivity().isInResumedState(), callback.getActivity());
        }
    }

    public void DisplayCancelDialog(String message, String title_txt, String button_txt, DialogCallback callback) {

        // Title, body and button text all come from the caller. The dialog is not cancelable, and
        // its button dismisses before calling onConfirm.
        dismissDialog("cancel_dialog", callback.getActivity());
        CustomDialog dialog = new AnnoncementDialog.AnnoncementDialogBuilder(callback.getActivity(), title_txt, message)
                .setTxtBtn(button_txt)
                .onAcceptBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog("cancel_dialog", callback.getActivity());
                        callback.onConfirm();
                    }
                })
                .setCancelable(false)
                .build();

        ShowStackDialog("cancel_dialog", dialog, callback.getActivity().isInResumedState(), callback.getActivity());

    }

    // Entry point for the waze button listener of the route chooser.
    public static void openWaze(DialogsBuilder builder, String tag, DialogCallback callback, double destLat, double destLng, double clat, double clng, View v) {
        // Forwards every argument unchanged to the private instance method, so code holding only a
        // builder reference can reach it.
        builder.navigateWithWaze(tag, callback, destLat, destLng, clat, clng, v);
    }

    /**
     * Tries the Waze link first, which opens the app or any handler of https links. The live-map
     * URL, which also carries the start point, is used only when no activity accepts the first
     * link. The message is shown only if both fail. The second dismissDialog finds no entry,
     * because the first one already removed the tag.
     */
    private void navigateWithWaze(String tag, DialogCallback callback, double destLat, double destLng, double clat, double clng, View v) {
        try {
            dismissDialog(tag, callback.getActivity());
            String url = "https://waze.com/ul?ll=" + destLat + "," + destLng + "&z=17&navigate=yes";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            callback.getActivity().startActivity(intent);
        } catch (ActivityNotFoundException afe) {

            try {
                dismissDialog(tag, callback.getActivity());
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.waze.com/en/livemap?zoom=17&from_lat=" + clat + "&from_lon=" + clng + "&to_lat=" + destLat + "&to_lon=" + destLng + "&at_req=0&at_text=Now"));
                callback.getActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AndroidUtilities.showMessage(AndroidUtilities.getString(StringRes.routing_app_not_found), callback.getActivity());
            }


        }
    }
}
