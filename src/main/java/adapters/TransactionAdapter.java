/*
 * Lists payment transactions in a RecyclerView from a list held in a static field, so every
 * instance shares one set of rows. Creating an instance clears that list when the page is 1 and
 * starts a TransactionsRequest with this adapter, "10" and the given page number. addTransaction
 * appends rows while the fragment is attached, and showResult tells the fragment whether the list
 * came out empty. bindView fills each row's date, formatted cost, description and a debtor or
 * creditor icon.
 */
package adapters;

import app.travel.detail.NearbyTaxisFragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.StringRes;
import app.resources.ViewIds;

import ir.lorrilix.driver.activities.DrawerActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.TransactionModel;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.RialTextView;

import java.util.ArrayList;

public class TransactionAdapter extends RecyclerView.Adapter {

    /**
     * Static, so rows outlive any one adapter: an adapter made for page 2 appends to the same rows
     * the page 1 adapter shows.
     */
    private static ArrayList transactions = new ArrayList();
    private NearbyTaxisFragment fragment;
    private TransactionModel.JsonObjectModel transaction;

    /**
     * page_number must be a decimal integer string; Integer.parseInt throws NumberFormatException
     * otherwise, before any request is created.
     */
    public TransactionAdapter(NearbyTaxisFragment fragment, String page_number) {
        this.fragment = fragment;
        // the first page starts a fresh list
        if (Integer.parseInt(page_number) == 1) {
            transactions.clear();
        }
        new requests.TransactionsRequest(fragment, this, "10", page_number);
    }

    public void addTransaction(TransactionModel.JsonObjectModel transactionJsonObject) {
        // Rows that arrive after the fragment has left its activity are dropped.
        if (fragment.getActivity() != null) {
            if (fragment.getActivity() != null) {
                transactions.add(transactionJsonObject);
                fragment.onLoadFailed();
            }
        }
    }

    /**
     * Both outcomes end with onLoadStarted on the fragment; an empty list also shows the empty
     * view, a non-empty one the loaded message.
     */
    public void showResult() {
        if (fragment.getActivity() != null) {
            if (transactions.isEmpty()) {
                fragment.showEmptyView();
                fragment.onLoadStarted();
            } else {
                // The host activity is cast to DrawerActivity, so any other host throws
                // ClassCastException.
                App.getInstance().showMessage(AndroidUtilities.getString(StringRes.listLoadedMessage), (DrawerActivity) fragment.getActivity());
                fragment.onLoadStarted();
            }
        }

    }

    public void bindView(TransactionViewHolder holder, int position) {
        // transaction is a field overwritten on every bind, so it only ever holds the row bound
        // last.
        transaction = (TransactionModel.JsonObjectModel) transactions.get(position);

        holder.getDate().setText(transaction.getFull_date());
        // The cost number goes through getFormatedText first, then its result fills the costFormat
        // pattern via String.format.
        holder.getCost().setText(String.format(AndroidUtilities.getString(StringRes.costFormat), AndroidUtilities.getFormatedText(String.valueOf(transaction.getTransaction_payment_cost()))));
        holder.getDescription().setText(transaction.getDescription_long());
        // Any turnover type other than "debtor", compared ignoring case, gets the creditor icon; a
        // null type throws NullPointerException.
        if (transaction.getTurnover_type().equalsIgnoreCase("debtor"))
            holder.getIcon().setImageResource(DrawableRes.debtorIcon);
        else
            holder.getIcon().setImageResource(DrawableRes.creditorIcon);
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        View view = li.inflate(LayoutIds.transactionRow, parent, false);

        return new TransactionViewHolder(view);
    }

    @Override
    public int getItemCount() {

        return transactions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates TransactionViewHolder.
        bindView((TransactionViewHolder) holder, position);
    }

    /**
     * Looks up the four row views by id once per inflated row, so binds only set their content.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        private final BoldTextView dateView;
        private final AppCompatImageView iconView;
        private final RialTextView costView;
        private final RialTextView descriptionView;

        TransactionViewHolder(View itemView) {
            super(itemView);

            dateView = itemView.findViewById(ViewIds.transactionDate);
            costView = itemView.findViewById(ViewIds.transactionCost);
            descriptionView = itemView.findViewById(ViewIds.transactionDescription);
            iconView = itemView.findViewById(ViewIds.transactionIcon);
        }

        AppCompatImageView getIcon() {
            return iconView;
        }

        BoldTextView getDate() {
            return dateView;
        }

        RialTextView getDescription() {
            return descriptionView;
        }

        RialTextView getCost() {
            return costView;
        }
    }
}
