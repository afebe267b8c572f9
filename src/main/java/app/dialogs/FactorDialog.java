/*
 * Shows a full-screen, non-cancelable travel factor with two server messages, income, total, and
 * commission unless the plan is a subscription. The constructor only stores data; onCreate finds
 * the views, binds the stored data and wires the buttons. Until onCreate runs the view fields are
 * null, so bindFactor and the visibility setters check each view before touching it. loadFactor
 * asks the activity's travel manager for fresh data and rebinds it. Pay disables itself and hands
 * off to the activity, while close re-enables the activity's actionFrame and dismisses.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import callbacks.ResponseCallback;

import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.StringRes;
import app.resources.ViewIds;

import ir.lorrilix.driver.activities.MainActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.ServerObj;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.Components.CustomWaitLoading;
import ir.lorrilix.driver.utils.Components.RadialProgressView;
import ir.lorrilix.driver.utils.RialTextView;

public class FactorDialog extends Dialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    /**
     * The owning activity supplies the travel manager, the message display, the payment call and
     * actionFrame.
     */
    MainActivity activity;
    public FrameLayout payButton;
    RelativeLayout reloadLayout, commissionRow, footerLayout;
    AppCompatImageView closeButton;
    RadialProgressView progressView;
    BoldTextView messageOneText, reloadLabel, messageTwoText, incomeText, totalText;
    RialTextView commissionText;
    ProgressBar progressBar;
    /**
     * Set by the constructor and overwritten by every bindFactor call, including with null.
     */
    ServerObj.FactorData factorData;
    private CustomWaitLoading waitLoading;

    public FactorDialog(MainActivity context, ServerObj.FactorData factorData) {
        super(context);
        activity = context;
        this.factorData = factorData;
    }

    /**
     * Keeps progressView and reloadLabel mutually exclusive. Null checks make this callable before
     * onCreate.
     */
    public void setProgressVisible(boolean visible) {
        try {
            if (!visible) {
                if (progressView != null) progressView.setVisibility(View.GONE);
                if (reloadLabel != null) reloadLabel.setVisibility(View.VISIBLE);
            } else {
                if (progressView != null) progressView.setVisibility(View.VISIBLE);
                if (reloadLabel != null) reloadLabel.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Only the top progress bar is toggled; progressView and reloadLabel are left as they are.
     */
    public void setProgressBarVisible(boolean visible) {
        try {
            if (!visible) {
                if (progressBar != null) progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * When offline, no request is made: the bar is hidden and a connection error is shown. With
     * withProgress false the bar is not shown, but either response still hides it.
     */
    public void loadFactor(boolean withProgress) {
        if (App.getInstance().getConnectionChecker().isConnected()) {
            if (withProgress) setProgressBarVisible(true);
            activity.getTravelManager().loadTravelFactor(new ResponseCallback() {
                @Override
                public void onSuccess(Object... args) {
                    setProgressBarVisible(false);
                    // The first callback argument is cast to FactorData; anything else throws a
                    // ClassCastException here.
                    bindFactor((ServerObj.FactorData) args[0]);
                }

                @Override
                public void onFailure(String errorMessage) {
                    setProgressBarVisible(false);
                    activity.showMessage(AndroidUtilities.getString(StringRes.error_load_factor));
                }
            });
        } else {
            setProgressBarVisible(false);
            activity.showMessage(AndroidUtilities.getString(StringRes.error_no_connection));
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    public void bindFactor(ServerObj.FactorData data) {
        // The data is stored before the null check, so binding null clears factorData but leaves
        // the views showing the previous values.
        factorData = data;
        if (data != null) {

            if (messageOneText != null && data.getMessages() != null)
                messageOneText.setText(data.getMessages().factor_message_one);
            if (messageTwoText != null && data.getMessages() != null)
                messageTwoText.setText(data.getMessages().factor_message_two);
            if (incomeText != null)
                incomeText.setText(String.format(AndroidUtilities.getString(StringRes.format_price), AndroidUtilities.getFormatedText(data.getIncome())));
            if (totalText != null)
                totalText.setText(String.format(AndroidUtilities.getString(StringRes.format_price), AndroidUtilities.getFormatedText(data.getCost() - data.getDiscount_amount())));

            // The app-wide current subscription is replaced with whatever the factor carries,
            // which may be null.
            App.currentSubscription = data.getSubscriptionData();
            // Matching is case-insensitive. Under a subscription plan the commission row is
            // hidden; otherwise only its amount text is set.
            if (App.planType.equalsIgnoreCase("subscription")) {
                if (commissionRow != null) commissionRow.setVisibility(View.GONE);
            } else {
                if (commissionText != null)
                    commissionText.setText(String.format(AndroidUtilities.getString(StringRes.format_price), AndroidUtilities.getFormatedText(data.getCommission_amount())));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.dialog_factor);
        // Back presses and outside taps are ignored, so the close button or code must dismiss the
        // dialog.
        setCancelable(false);
        // The window fills the screen and its default background is removed, so only the layout
        // draws.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(null);
        // Both listeners are removed again in onDismiss.
        setOnShowListener(this);
        setOnDismissListener(this);

        // Any exception while finding views or wiring them is swallowed, and every step after the
        // failing one is skipped.
        try {

            waitLoading = new CustomWaitLoading(activity).cancelable(true);
            progressBar = findViewById(ViewIds.factor_progress_bar);
            // Tints the indeterminate spinner with progress_color using SRC_IN, so only the
            // drawable's shape takes the colour.
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(activity, ColorIds.progress_color), android.graphics.PorterDuff.Mode.SRC_IN);
            progressView = findViewById(ViewIds.factor_radial_progress);
            reloadLabel = findViewById(ViewIds.factor_progress_label);
            reloadLayout = findViewById(ViewIds.factor_reload);
            messageOneText = findViewById(ViewIds.factor_message_one);
            closeButton = findViewById(ViewIds.factor_close);
            messageTwoText = findViewById(ViewIds.factor_message_two);
            commissionRow = findViewById(ViewIds.factor_commission_row);
            footerLayout = findViewById(ViewIds.factor_footer);
            commissionText = findViewById(ViewIds.factor_commission);
            incomeText = findViewById(ViewIds.factor_income);
            totalText = findViewById(ViewIds.factor_total);
            payButton = findViewById(ViewIds.factor_pay);

            // The constructor's data is bound only now, because before this point every view field
            // was null.
            bindFactor(factorData);

            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button is disabled before the payment call so repeated taps cannot send
                    // more requests.
                    payButton.setEnabled(false);
                    activity.payTravelFactor(5);
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity's actionFrame is re-enabled before the dialog closes.
                    activity.actionFrame.setEnabled(true);
                    dismiss();
                }
            });
            // reloadLayout holds the factor_reload view. Tapping it reloads the factor with the
            // progress bar shown.
            reloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadFactor(true);
                }
            });
        } catch (Exception ignored) {
        }

    }



    @Override
    public void onShow(DialogInterface dialog) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Detaching the listeners on dismiss drops this dialog's references to itself as its own
        // listener.
        setOnShowListener(null);
        setOnDismissListener(null);
    }

}
