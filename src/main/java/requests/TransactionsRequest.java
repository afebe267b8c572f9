/*
 * Starts its request as soon as it is constructed. The taxi id and token come from the fragment's
 * preferences, and the page and page size arrive as strings and are parsed to ints. Each row of
 * the reply is appended to the adapter, and the adapter is then told to show its result. A failure
 * only hides the fragment's progress view.
 */
package requests;

import adapters.TransactionAdapter;

import app.travel.detail.NearbyTaxisFragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ir.lorrilix.driver.models.TransactionModel;
import ir.lorrilix.driver.utils.CompositeDisposable;

import network.RequestCallback;
import network.RequestManager;

/**
 * Loads one page of the driver's wallet transactions into the adapter's rows. A page without rows
 * ends the list: the bottom pull is turned off.
 */
public class TransactionsRequest {
    /**
     * Owned by this request object and passed to RequestManager for the one call it makes.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public TransactionsRequest(final NearbyTaxisFragment fragment, final TransactionAdapter adapter, String perPage, String page) {
        JsonObject params = new JsonObject();
        params.addProperty("taxi_id", fragment.preferences.getTaxiId());
        params.addProperty("token", fragment.preferences.getToken());
        // A non-numeric page or perPage throws NumberFormatException here, before any request is
        // sent.
        params.addProperty("page", Integer.parseInt(page));
        params.addProperty("per_page", Integer.parseInt(perPage));
        RequestManager.getInstance().execute("transaction_list_req", fragment.apiService.getTransactions(params), disposables, new RequestCallback() {
            @Override
            public void onSuccess(Object... data) {
                JsonElement rows = (JsonElement) data[0];
                int count = 0;
                // A null or non-array reply counts as zero rows, so it ends the list just as an
                // empty page does.
                if (rows != null && rows.isJsonArray()) {
                    for (JsonElement row : rows.getAsJsonArray()) {
                        adapter.addTransaction(new Gson().fromJson(row, TransactionModel.JsonObjectModel.class));
                        count++;
                    }
                }
                // This runs even for an empty page, before the bottom loading views are hidden.
                adapter.showResult();
                if (count == 0)
                    fragment.hideLoadingViews();
            }

            @Override
            public void onFailure(int code, String message, JsonElement data) {
                // A failure leaves the adapter untouched and shows no message.
                fragment.hideProgress();
            }
        });
    }
}
