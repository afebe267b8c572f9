/*
 * Shows the driver's contract debt and, when the driver taps pay, asks the server for a payment
 * page covering all of it. The debt, taxi id and token travel in the arguments Bundle, which the
 * three-argument constructor fills and onCreateView and pay read back. The request runs off the
 * main thread, and its reply comes back on the main thread. A successful reply opens the returned
 * URL, hands the transaction id to MainActivity and dismisses the dialog. A refused or failed
 * request shows a message and leaves the dialog open. onDestroy disposes the pending request.
 */
package payment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;

import app.resources.LayoutIds;
import app.resources.StringRes;
import app.resources.ViewIds;

import ir.lorrilix.driver.activities.MainActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.PaymentRequestObj;
import ir.lorrilix.driver.utils.ApiObserver;
import ir.lorrilix.driver.utils.CompositeDisposable;
import ir.lorrilix.driver.utils.CustomDynamicButton;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Pays the driver's contract debt: the server gives a payment page for the whole debt, which opens
 * in the browser; MainActivity verifies the payment when the driver comes back.
 */
public class PayContractDebtDialog extends DialogFragment {

    /**
     * Holds the payment request under its key so that onDestroy can dispose it along with anything
     * else added here.
     */
    private final CompositeDisposable requests = new CompositeDisposable();

    /**
     * The framework calls this empty constructor when it recreates the fragment. The arguments
     * Bundle survives recreation, so the values live there and not in fields.
     */
    public PayContractDebtDialog() {
    }

    /**
     * The keys "debt", "taxi_id" and "token" must match the reads in onCreateView and pay.
     */
    public PayContractDebtDialog(long debt, String userId, String token) {
        Bundle args = new Bundle();
        args.putLong("debt", debt);
        args.putString("taxi_id", userId);
        args.putString("token", token);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.dialog_pay_contract_debt, container, false);
        // requireArguments throws if no Bundle was ever set, for example when the empty
        // constructor is used without setArguments.
        long debt = requireArguments().getLong("debt");
        ((TextView) view.findViewById(ViewIds.contract_debt_message)).setText(String.format(
                AndroidUtilities.getString(StringRes.contract_debt_message), AndroidUtilities.getFormatedText(debt)));
        CustomDynamicButton payButton = view.findViewById(ViewIds.contract_debt_pay);
        // The same button instance goes into pay, so the click and both callbacks switch the
        // loading state on the view the driver tapped.
        payButton.setOnClickListener(v -> pay(payButton, debt));
        view.findViewById(ViewIds.contract_debt_close).setOnClickListener(v -> dismiss());
        return view;
    }

    private void pay(CustomDynamicButton payButton, long debt) {
        // With no connection, a message is shown and nothing else happens: no loading state and no
        // request.
        if (!App.getInstance().getConnectionChecker().isConnected()) {
            AndroidUtilities.showMessage(AndroidUtilities.getString(StringRes.error_no_connection), getActivity());
            return;
        }
        // Loading starts before the request is sent. onResult and onError both switch it off.
        payButton.setLoading(true);
        JsonObject params = new JsonObject();
        params.addProperty("taxi_id", requireArguments().getString("taxi_id"));
        params.addProperty("token", requireArguments().getString("token"));
        // The amount is always the whole debt read from the arguments; the dialog offers no
        // partial payment.
        params.addProperty("amount", debt);
        // The work subscribes on the io scheduler and is observed on the main thread, so both
        // callbacks can touch views directly.
        requests.add("contract_debt_payment_request", App.getInstance().getApiService().contractDebtPaymentRequest(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<PaymentRequestObj>() {
                    @Override
                    public void onResult(PaymentRequestObj reply) {
                        payButton.setLoading(false);
                        // payment_result changes meaning with result. When result is true it holds
                        // the URL to open. When result is false it holds the server's error text,
                        // and the general error string replaces it if it is null.
                        if (reply.result)
                            openPayment(reply.payment_result, reply.transaction_id);
                        else
                            AndroidUtilities.showMessage(reply.payment_result == null ? AndroidUtilities.getString(StringRes.error_general) : reply.payment_result, getActivity());
                    }

                    @Override
                    public void onError(Throwable e) {
                        payButton.setLoading(false);
                        // Any failure, whatever its cause, shows the same request-failed text.
                        AndroidUtilities.showMessage(AndroidUtilities.getString(StringRes.error_request_failed), getActivity());
                    }
                }));
    }

    private void openPayment(String url, String transactionId) {
        // The cast assumes the host is MainActivity. When the dialog is no longer attached,
        // getActivity is null and the method returns without opening anything or dismissing.
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null)
            return;
        try {
            // If no installed app handles the VIEW intent, the general error is shown. Execution
            // then continues, so the transaction id is still stored and the dialog still closes.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            AndroidUtilities.showMessage(AndroidUtilities.getString(StringRes.error_general), activity);
        }
        // The id is stored before dismiss, while the activity reference is still in hand.
        activity.pendingFetchTravelId = transactionId;
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requests.dispose();
    }
}
