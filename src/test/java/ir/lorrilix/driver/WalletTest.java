/*
 * The tests drive the wallet flows of MainActivity against the node server. open creates a fresh
 * driver with a random id and a 10000 minimum credit plus each test's own fields, saves the
 * matching session and builds MainActivity. It returns once the credit from the server's status
 * reply is stored. A test then drives the pay button or the dialogs the status raises. For gateway
 * payments it checks the opened payment page and then, if paid, marks it with admin("pay"); a
 * pause and resume then lets the app verify it. Results are read from preferences, views and the
 * server's state list.
 */
package ir.lorrilix.driver;

import static ir.lorrilix.driver.TestServer.shownDialog;
import static ir.lorrilix.driver.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;
import java.util.UUID;

import app.dialogs.AmountInputDialog;
import app.dialogs.SubscriptionListDialog;
import app.resources.ViewIds;
import ir.lorrilix.driver.activities.MainActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.Components.Dialogs.BinaryDialog;
import ir.lorrilix.driver.utils.Components.Dialogs.BlockDialog;

/**
 * The wallet jobs of the status panel against the replacement server: buying a subscription from
 * the credit, a gateway payment left unpaid, a top-up that the test pays, a contract debt, and the
 * blocking dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Set by open and read by serverTaxi and the admin("pay") calls; JUnit makes a new instance
     * for each test, so each test has its own driver.
     */
    private String taxiId;

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** A new driver on the server with the given fields, logged in, and the main screen with its status loaded. */
    private ActivityController<MainActivity> open(String fields) throws Exception {
        // A UUID with its dashes removed is 32 hex characters, of which the first 24 are kept,
        // giving each test a new driver id.
        taxiId = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        String token = "token-" + taxiId;
        // The 10000 minimum is what the top-up test measures against: a credit of 4000 leaves a
        // 6000 shortfall.
        TestServer.admin("taxi", "{\"_id\":\"" + taxiId + "\",\"username\":\"w" + taxiId + "\",\"password\":\"secret1\",\"token\":\"" + token
                + "\",\"min_taxi_credit\":10000," + fields + "}");
        App.getInstance().getPreferences().saveDriverInfo(taxiId, "0912", 0, "Car", "Driver", "11A", "", token, 0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Every test plants a non-zero credit, so a zero here means the status reply hasn't been
        // applied yet.
        waitFor(() -> App.getInstance().getPreferences().getCredit() != 0);
        return controller;
    }

    private JSONObject serverTaxi() throws Exception {
        // Reads through the server's state list, failing with an AssertionError if no taxi has
        // this id.
        return TestServer.find("taxis", taxiId);
    }

    /** A number as a text view shows it (grouped, in the locale's digits). */
    private static int number(TextView view) {
        // Grouping commas are removed before parsing, e.g. "6,000" becomes 6000; Integer.parseInt
        // accepts Unicode decimal digits, so locale digits parse too.
        return Integer.parseInt(view.getText().toString().replace(",", ""));
    }

    private static View payButton(MainActivity activity) {
        return activity.findViewById(ViewIds.switchFormButton);
    }

    /** The subscription list from the panel's pay button, and its buy button pressed on the first plan (30000). */
    private void buyFirstPlan(MainActivity activity) throws Exception {
        waitFor(() -> payButton(activity).getVisibility() == View.VISIBLE);
        payButton(activity).performClick();
        waitFor(() -> shownDialog(SubscriptionListDialog.class) != null);
        // findViewById on the dialog finds the first button in its list, the first plan's.
        shownDialog(SubscriptionListDialog.class).findViewById(ViewIds.image_list_button).performClick();
    }

    /** The payment page address the app opened; the page itself says it is unpaid. */
    private String openedPaymentPage(MainActivity activity) throws Exception {
        // The page starts asynchronously after the server answers, so the intent is peeked until
        // present, then taken.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        String url = page.getDataString();
        assertTrue(url, url.startsWith(TestServer.start() + "pay/"));
        // The test fetches the page itself to confirm the server created an unpaid payment for it.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("Status: unpaid"));
        }
        return url;
    }

    @Test
    public void walletPurchaseChangesCreditAndSubscription() throws Exception {
        // A credit of 50000 covers the first plan's 30000, so the purchase is taken from the
        // credit and leaves 20000.
        ActivityController<MainActivity> controller = open("\"credit\":50000,\"plan_type\":\"subscription\",\"pending_message\":\"subscription\","
                + "\"subscription\":{\"is_active\":false,\"message\":\"No active subscription\"}");
        MainActivity activity = controller.get();
        buyFirstPlan(activity);
        // The hidden pay button shows the panel picked up the new active subscription.
        waitFor(() -> App.getInstance().getPreferences().getCredit() == 20000 && payButton(activity).getVisibility() == View.GONE);

        JSONObject taxi = serverTaxi();
        assertEquals(20000, taxi.getInt("credit"));
        assertTrue(taxi.getJSONObject("subscription").getBoolean("is_active"));
        assertTrue(App.currentSubscription.isActive());
        assertTrue(((TextView) activity.findViewById(ViewIds.switchFormTitle)).getText().toString().startsWith("Subscription Weekly active until"));
    }

    @Test
    public void gatewayPaymentLeftUnpaidChangesNothing() throws Exception {
        // 12000 can't cover the first plan's 30000, so the purchase goes through the payment page
        // instead.
        ActivityController<MainActivity> controller = open("\"credit\":12000,\"plan_type\":\"subscription\",\"pending_message\":\"subscription\","
                + "\"subscription\":{\"is_active\":false,\"message\":\"No active subscription\"}");
        MainActivity activity = controller.get();
        buyFirstPlan(activity);
        openedPaymentPage(activity);

        // back from the browser without paying: the server refuses the verification
        controller.pause().resume();
        // Nothing moved on either side: both credits stay 12000, the subscription stays inactive,
        // and the pay button is still offered.
        waitFor(() -> "The payment was not completed".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject taxi = serverTaxi();
        assertEquals(12000, taxi.getInt("credit"));
        assertFalse(taxi.getJSONObject("subscription").getBoolean("is_active"));
        assertEquals(12000, App.getInstance().getPreferences().getCredit());
        assertEquals(View.VISIBLE, payButton(activity).getVisibility());
    }

    @Test
    public void testPaidTopUpRaisesTheCreditShown() throws Exception {
        ActivityController<MainActivity> controller = open("\"credit\":4000");
        MainActivity activity = controller.get();
        // 4000 is below the planted 10000 minimum, so the status raises the insufficient-credit
        // dialog.
        waitFor(() -> activity.dialogsBuilder.dialogisShowing("notsufficientCredit"));
        activity.dialogsBuilder.dialogs.get("notsufficientCredit").findViewById(ViewIds.btn_binary_ok).performClick();

        // the top-up opens with the shortfall and the credit as the server reported it
        Dialog topUp = ShadowDialog.getLatestDialog();
        assertTrue(topUp instanceof AmountInputDialog);
        // The amount is prefilled with the shortfall, 10000 minus 4000.
        assertEquals(6000, number((EditText) topUp.findViewById(ViewIds.amount_input)));
        assertEquals(4000, number((TextView) topUp.findViewById(ViewIds.amount_balance)));
        // an amount with more digits than an int holds is refused with a message
        EditText amount = topUp.findViewById(ViewIds.amount_input);
        // Eleven digits exceed Integer.MAX_VALUE (2147483647, ten digits), so the amount can't be
        // read as an int.
        amount.setText("99999999999");
        topUp.findViewById(ViewIds.amount_submit).performClick();
        assertEquals(activity.getString(R.string.error_general), ShadowToast.getTextOfLatestToast());
        // After the refusal the dialog stays open, so the same input can be corrected and sent
        // again.
        assertTrue(topUp.isShowing());
        amount.setText("6000");
        topUp.findViewById(ViewIds.amount_submit).performClick();
        openedPaymentPage(activity);

        // Marks this taxi's pending payment as paid on the server, so the verification on resume
        // succeeds.
        TestServer.admin("pay", "{\"taxi_id\":\"" + taxiId + "\"}");
        controller.pause().resume();
        // 4000 plus the paid 6000 is 10000, which meets the minimum, so the insufficient-credit
        // dialog is removed.
        waitFor(() -> App.getInstance().getPreferences().getCredit() == 10000 && !activity.dialogsBuilder.dialogExist("notsufficientCredit"));
        assertEquals(10000, serverTaxi().getInt("credit"));
        // Reopening the top-up shows whether its balance field picks up the new credit.
        activity.showTopUpDialog(0f);
        assertEquals(10000, number((TextView) ShadowDialog.getLatestDialog().findViewById(ViewIds.amount_balance)));
    }

    @Test
    public void paidContractDebtIsSettled() throws Exception {
        // The debt of 25000 is below the 50000 credit, yet the flow below still goes through the
        // payment page.
        ActivityController<MainActivity> controller = open("\"credit\":50000,\"pending_message\":\"contract\","
                + "\"contract\":{\"debt\":25000,\"message\":\"Pay your contract debt\"}");
        MainActivity activity = controller.get();
        waitFor(() -> payButton(activity).getVisibility() == View.VISIBLE);
        payButton(activity).performClick();
        ShadowLooper.idleMainLooper();
        // The debt dialog is a fragment tagged "payContractDebt"; the click above only posts it,
        // hence the looper idle before the lookup.
        View debtDialog = activity.getSupportFragmentManager().findFragmentByTag("payContractDebt").getView();
        debtDialog.findViewById(ViewIds.contract_debt_pay).performClick();
        openedPaymentPage(activity);

        TestServer.admin("pay", "{\"taxi_id\":\"" + taxiId + "\"}");
        controller.pause().resume();
        waitFor(() -> payButton(activity).getVisibility() == View.GONE);
        assertEquals(0, serverTaxi().getJSONObject("contract").getInt("debt"));
        // The debt cleared while the credit stayed 50000 shows it was paid by the gateway, not
        // from the credit.
        assertEquals(50000, serverTaxi().getInt("credit"));
    }

    @Test
    public void blockedDriverSeesTheBlockDialog() throws Exception {
        MainActivity activity = open("\"credit\":50000,\"is_block\":true,\"block_description\":\"Documents expired\"").get();
        waitFor(() -> activity.dialogsBuilder.dialogisShowing("block-dialog"));
        assertEquals("Documents expired", ((TextView) activity.dialogsBuilder.dialogs.get("block-dialog").findViewById(ViewIds.binary_message)).getText().toString());
        // The server also holds a blocked driver offline.
        assertEquals(0, serverTaxi().getInt("is_online"));

        // "call support" opens the dialer with the support_phone setting
        activity.dialogsBuilder.dialogs.get("block-dialog").findViewById(ViewIds.btn_binary_ok).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + activity.getString(R.string.support_phone), dial.getDataString());

        // the three-button overload closes the two-button dialog and shows its own under the tag
        BinaryDialog binary = (BinaryDialog) activity.dialogsBuilder.dialogs.get("block-dialog");
        activity.dialogsBuilder.ShowBlockDialog(true, false, "Documents expired", () -> activity);
        assertTrue(activity.dialogsBuilder.dialogs.get("block-dialog") instanceof BlockDialog);
        assertFalse(binary.isShowing());
    }

    @Test
    public void forcedUpdateClosesTheAppOnDecline() throws Exception {
        // A minimum version of 999 forces the update dialog; the finally block lowers it again so
        // later tests are not shown it.
        TestServer.admin("config", "{\"checkupdate\":{\"min_version\":999,\"url\":\"market://details?id=ir.lorrilix.driver\"}}");
        try {
            MainActivity activity = open("\"credit\":50000").get();
            waitFor(() -> activity.dialogsBuilder.dialogisShowing("app-update"));
            // Declining a forced update finishes the activity.
            activity.dialogsBuilder.dialogs.get("app-update").findViewById(ViewIds.btn_binary_cancel).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            TestServer.admin("config", "{\"checkupdate\":{\"min_version\":0}}");
        }
    }
}
