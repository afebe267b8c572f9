/*
 * Each JsonObjectModel is one wallet transaction row; with no SerializedName annotations, Gson
 * matches each field to the key of the same name.
 */
package ir.lorrilix.driver.models;

/**
 * Wallet transactions.
 */
public class TransactionModel {

    /**
     * One transaction row; turnover_type "debtor" is money taken from the wallet.
     */
    public static class JsonObjectModel {
        private String full_date;
        private int transaction_payment_cost;
        private String description_long;
        private String turnover_type;

        public String getFull_date() {
            return full_date;
        }

        /**
         * Read with getTurnover_type to know whether the wallet gained or lost this amount.
         */
        public int getTransaction_payment_cost() {
            return transaction_payment_cost;
        }

        public String getDescription_long() {
            return description_long;
        }

        public String getTurnover_type() {
            return turnover_type;
        }
    }
}
