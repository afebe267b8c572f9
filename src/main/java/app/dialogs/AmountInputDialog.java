/*
 * Collects a payment amount for a MainActivity context, shows the stored credit balance, and
 * checks the typed value before asking the travel manager for a first payment. Submit strips
 * commas, rejects empty input and values under 100, and needs a live connection. It then cancels
 * the dialog, shows a wait loader and passes this dialog to requestFirstPayment. The travel
 * manager later answers through showFailure, showError or openUrl. Each of these closes the loader
 * and the dialog, so they rely on submit having created waitLoading first.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.resources.LayoutIds;
import app.resources.StringRes;
import app.resources.ViewIds;

import ir.lorrilix.driver.activities.MainActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.CustomWaitLoading;
import ir.lorrilix.driver.utils.RialTextView;

public class AmountInputDialog extends Dialog {

    /**
     * Every use casts this to MainActivity, so the dialog must be built with a MainActivity.
     */
    private Context context;
    private RialTextView balanceText;
    private FrameLayout cancelButton, submitButton;
    private EditText amountInput;
    private InputMethodManager inputMethodManager;
    /**
     * Created only on the successful submit path; the three result callbacks dismiss it.
     */
    CustomWaitLoading waitLoading;

    /**
     * When hasAmount is true, the field is prefilled with the amount, formatted through the same helpers
     * used for display.
     */
    public AmountInputDialog(Context context, boolean hasAmount, float amount) {
        super(context);

        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent decor view means the window adds no default background around the layout.
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        // The content view must be set before the findViewById calls below, or they return null.
        setContentView(LayoutIds.dialog_amount_input);

        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        balanceText = findViewById(ViewIds.amount_balance);
        cancelButton = findViewById(ViewIds.amount_cancel);
        submitButton = findViewById(ViewIds.amount_submit);
        amountInput = findViewById(ViewIds.amount_input);
        // Text aligns to the reading side: right under RTL, left otherwise, and always centred
        // vertically.
        amountInput.setGravity((AndroidUtilities.isRTL() ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
        if (hasAmount) {
            amountInput.setText(AndroidUtilities.getFormatedText(AndroidUtilities.formatedFloatString(amount)));
        }
        // The balance comes from the credit kept in the app preferences and is converted to a
        // string before formatting.
        balanceText.setText(AndroidUtilities.getFormatedText(String.valueOf(App.getInstance().getPreferences().getCredit())));

        amountInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                amountInput.removeTextChangedListener(this);
                amountInput.addTextChangedListener(this);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is hidden first so it does not cover the message or loader
                // shown next.
                if (inputMethodManager.isActive())
                    inputMethodManager.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                //check amount for error
                try {
                    // Commas are treated as grouping marks and removed before checking. For
                    // example, "1,500" becomes "1500", parses to 1500 and passes the minimum of
                    // 100. Input of only commas counts as empty.
                    if (amountInput.getText().toString().replaceAll(",","").equals("")) {
                        App.getInstance().showMessage(AndroidUtilities.getString(StringRes.error_empty_amount), (MainActivity) context);
                    }
                    else if (Integer.parseInt(amountInput.getText().toString().replaceAll(",","")) >= 100) {
                        if (App.getInstance().getConnectionChecker().isConnected()) {
                            // The input dialog is cancelled but this object is still passed to the
                            // travel manager, which calls back into it after the request.
                            cancel();
                            waitLoading = new CustomWaitLoading(context);
                            waitLoading.show();
                            ((MainActivity) context).getTravelManager().requestFirstPayment(AmountInputDialog.this, Integer.valueOf(amountInput.getText().toString().replaceAll(",","")));
                        }
                        else
                            App.getInstance().showMessage(AndroidUtilities.getString(StringRes.error_no_connection), ((MainActivity) context));
                    } else {
                        // The minimum-amount message is filled with 100 as formatted by the
                        // balance view, so it matches how amounts are displayed.
                        String errorText = String.format(AndroidUtilities.getString(StringRes.error_min_amount),balanceText.formatNumber("100").toString());
                        App.getInstance().showMessage(errorText, ((MainActivity) context));
                    }
                } catch (NumberFormatException e) {
                    // More digits than an int holds, or a prefilled amount with a fraction.
                    App.getInstance().showMessage(AndroidUtilities.getString(StringRes.error_general), (MainActivity) context);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inputMethodManager.isActive())
                    inputMethodManager.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                dismiss();
            }
        });
    }

    /**
     * Only delegates to Dialog.cancel; no extra behaviour is added.
     */
    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * Travel-manager callback for a failed request. It requires waitLoading to have been created
     * by submit.
     */
    public void showFailure() {
        if (context != null) {
            App.getInstance().showMessage(AndroidUtilities.getString(StringRes.error_request_failed), ((MainActivity) context));
            waitLoading.dismiss();
            dismiss();
        }
    }

    /**
     * A null message from the server is replaced with the general error string.
     */
    public void showError(String errorMessage) {
        if (context != null) {
            App.getInstance().showMessage(errorMessage == null ? AndroidUtilities.getString(StringRes.error_general) : errorMessage, ((MainActivity) context));
            waitLoading.dismiss();
            dismiss();
        }
    }

    /**
     * Opens the payment URL in whatever app handles ACTION_VIEW. The travelId is stored on the
     * activity as pendingFetchTravelId even when no app handled the URL, and then the loader and
     * dialog close.
     */
    public void openUrl(String urlToken, String travelId) {
        if (context != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(urlToken));
                context.startActivity(intent);
            }catch (ActivityNotFoundException e){
                App.getInstance().showMessage(AndroidUtilities.getString(StringRes.error_general), ((MainActivity) context));
            }
            ((MainActivity) context).pendingFetchTravelId = travelId;
            waitLoading.dismiss();
            dismiss();
        }
    }
}
