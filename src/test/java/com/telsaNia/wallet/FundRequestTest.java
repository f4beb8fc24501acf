/*
 * Drives FundRequestActivity under Robolectric through fund requests, approvals, transfers and
 * debits, and checks each outcome in the shared StandInServer state as well as on screen. The
 * Frag_Type passed to open picks the flow. Each test starts from a reset state, signs a seed
 * member in through Wallet.signIn, then clicks and types into views and waits on Ui helpers for
 * replies. Money checks read wallet balances back from the member records, and request checks read
 * the FundRequests array. Three tests hold the state's monitor while leaving a screen or dialog,
 * so the request's status is checked after the UI that sent it is gone.
 */
package com.telsaNia.wallet;

import static com.telsaNia.wallet.Wallet.ANITA;
import static com.telsaNia.wallet.Wallet.KARAN;
import static com.telsaNia.wallet.Wallet.RAVI;
import static com.telsaNia.wallet.Wallet.text;
import static com.telsaNia.wallet.Wallet.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telsaNia.R;
import com.telsaNia.Ui;
import com.telsaNia.activity.BankDetailsActivity;
import com.telsaNia.activity.FundRequestActivity;
import com.telsaNia.fragment_dialog.FundReqDialogFragment;
import com.telsaNia.web_service.RetrofitBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.StandInServer;

/** FundRequestActivity's jobs, started with the extras MainActivity.fundRequestIntent passes. */
@RunWith(RobolectricTestRunner.class)
public class FundRequestTest {

    /**
     * Tests append requests and move balances in the shared state, and the assertions count from
     * seed values such as ANITA at 2500.75 and RAVI at 52000, so the state is reset before each
     * test.
     */
    @Before
    public void reset() {
        StandInServer.shared().reset();
    }

    /**
     * Frag_Type picks the flow and code carries scanned text; Wallet.start sets the activity up
     * and calls Ui.settle before returning.
     */
    static FundRequestActivity open(int type, String code) {
        return Wallet.start(FundRequestActivity.class, new Intent().putExtra("Frag_Type", type).putExtra("code", code));
    }

    /**
     * Reads the array from the server state on each call, so a size read after a submit sees what
     * the server added. The seed holds one request at index 0, which the first assert of the next
     * test relies on.
     */
    private static JsonArray requests() {
        return Wallet.wallet().getAsJsonArray("FundRequests");
    }

    private static void select(FundRequestActivity a, int spinnerId, int position) {
        Ui.select(a.findViewById(spinnerId), position);
    }

    @Test
    public void addFundRequestToTheParentBankAfterTheInstruction() {
        Wallet.signIn(ANITA);
        FundRequestActivity a = open(106, "");
        // The instruction dialog is kept so the later wait can tell the confirmation dialog apart
        // from it.
        Dialog instruction = ShadowDialog.getLatestDialog();
        instruction.findViewById(R.id.btSubmit).performClick();
        // Waits for the request form's spinner to be findable after the instruction is accepted,
        // before any field is used.
        Ui.await(() -> a.findViewById(R.id.sp_RequestTo) != null);
        a.findViewById(R.id.tvBankDetails).performClick();
        // Robolectric only records the intent a click starts, so BankDetailsActivity is built here
        // from the recorded intent.
        BankDetailsActivity banks = Wallet.start(BankDetailsActivity.class, shadowOf(a).getNextStartedActivity());
        Ui.awaitText(banks, "HDFC0000123");
        // Tapping tvParent switches the shown list, so the second wait checks that the parent's
        // banks load as well as the member's own.
        banks.findViewById(R.id.tvParent).performClick();
        Ui.awaitText(banks, "SBIN0000691");

        // Per the assertion below, these positions give a ToMsrNo of 1001, a parent bank and
        // payment mode IMPS.
        select(a, R.id.sp_RequestTo, 2);
        select(a, R.id.sp_ParentBank, 1);
        select(a, R.id.sp_PaymentMode, 1);
        type(a, R.id.ed_TransId, "IMPS77001");
        type(a, R.id.ed_TransDate, "15-03-2024");
        a.findViewById(R.id.fb_submit).performClick();
        assertEquals(1, requests().size()); // no amount: not sent
        // With an amount typed, the same submit goes through and the server appends the request at
        // index 1, after the seed.
        type(a, R.id.edt_amt, "1200");
        a.findViewById(R.id.fb_submit).performClick();
        Ui.await(() -> requests().size() == 2);
        JsonObject r = requests().get(1).getAsJsonObject();
        // Joins five fields into one string so a failure shows them all at once; the typed 1200 is
        // stored as 1200.00 with status Pending.
        assertEquals("Pending 1001 State Bank of India IMPS 1200.00", r.get("Status").getAsString() + " " + r.get("ToMsrNo").getAsString()
                + " " + r.get("ToBank").getAsString() + " " + r.get("PaymentMode").getAsString() + " " + r.get("Amount").getAsString());
        // Waits for a dialog other than the instruction that has a positive button; clicking it
        // must finish the activity.
        Ui.await(() -> ShadowDialog.getLatestDialog() != instruction && ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void switchingTheRequestTargetAsksForTheBankAgain() {
        Wallet.signIn(ANITA);
        FundRequestActivity a = open(106, "");
        ShadowDialog.getLatestDialog().findViewById(R.id.btSubmit).performClick();
        Ui.await(() -> a.findViewById(R.id.sp_RequestTo) != null);
        // A parent bank is picked, then the target is switched away and back. The bank choice must
        // not survive the switch, so the submit is refused even though every other field is
        // filled.
        select(a, R.id.sp_RequestTo, 2);
        select(a, R.id.sp_ParentBank, 1);
        select(a, R.id.sp_RequestTo, 1);
        select(a, R.id.sp_RequestTo, 2); // back to Parent: the bank list shows "Select Parent Bank"
        select(a, R.id.sp_PaymentMode, 1);
        type(a, R.id.ed_TransId, "IMPS77001");
        type(a, R.id.ed_TransDate, "15-03-2024");
        type(a, R.id.edt_amt, "1200");
        a.findViewById(R.id.fb_submit).performClick();
        // The settle lets any request the click sent reach the server, so a count still at 1 shows
        // nothing was sent; the refusal is shown as a snackbar.
        Ui.settle();
        assertEquals(1, requests().size());
        Ui.awaitSnackbar(a, "Select Parent Bank");
    }

    /** A request of Anita's to Ravi made today. */
    private static void pendingRequest(String id, String amount) {
        // Copies the seed request so sender and receiver fields carry over, and changes only id,
        // amount, status and date. deepCopy leaves the seed entry at index 0 untouched. Locale.US
        // keeps the timestamp digits ASCII whatever the default locale is.
        JsonObject r = requests().get(0).getAsJsonObject().deepCopy();
        r.addProperty("FundRequestID", id);
        r.addProperty("Amount", amount);
        r.addProperty("Status", "Pending");
        r.addProperty("AddDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        requests().add(r);
    }

    @Test
    public void downlineListAnsweredAfterLeavingTheScreen() {
        pendingRequest("FR4100", "1000.00");
        Wallet.signIn(RAVI);
        // the first page is held back until the user has gone back and the screen is gone
        synchronized (StandInServer.shared().state()) {
            // A first screen for the list is set up and torn down while the monitor is held. A
            // second screen opened after settling must still list the one pending request.
            Robolectric.buildActivity(FundRequestActivity.class, new Intent().putExtra("Frag_Type", 109).putExtra("code", ""))
                    .setup().pause().stop().destroy();
        }
        Ui.settle();
        FundRequestActivity a = open(109, "");
        Ui.await(() -> ((RecyclerView) a.findViewById(R.id.rcycler_transaHist)).getChildCount() == 1);
    }

    @Test
    public void downlineRequestsPageInAndASecondSearchAddsNoDuplicates() {
        // The parentheses keep 4200 + n numeric, and 100 + n is summed before the join, so n = 3
        // gives id FR4203 and amount 103.00.
        for (int n = 0; n < 12; n++) {
            pendingRequest("FR" + (4200 + n), 100 + n + ".00");
        }
        Wallet.signIn(RAVI);
        FundRequestActivity a = open(109, "");
        RecyclerView rv = a.findViewById(R.id.rcycler_transaHist);
        // Waiting for 10 or more rows accepts a first page that holds all 12 requests or only some
        // of them.
        Ui.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 10);
        // The first adapter is kept so the search result can be told apart by a new adapter
        // instance.
        RecyclerView.Adapter<?> first = rv.getAdapter();
        a.findViewById(R.id.imgSearch).performClick();
        Ui.await(() -> rv.getAdapter() != first && rv.getAdapter().getItemCount() >= 10);
        // Scrolling to the last row three times gives the list repeated chances to load more. The
        // exact count of 12 afterwards catches any page added twice.
        for (int n = 0; n < 3; n++) {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            Ui.await(() -> rv.getAdapter().getItemCount() >= 12);
        }
        assertEquals(12, rv.getAdapter().getItemCount());
    }

    /** Opens the detail of a request in the list of type 107 or 109. */
    private static FundRequestActivity detail(String loginId, int type) {
        Wallet.signIn(loginId);
        FundRequestActivity a = open(type, "");
        RecyclerView rv = a.findViewById(R.id.rcycler_transaHist);
        // Exactly one row is expected, so callers add only one pending request before opening the
        // detail.
        Ui.await(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).findViewById(R.id.txtViewDetail).performClick();
        Ui.await(() -> a.findViewById(R.id.ll_fundApprove) != null);
        return a;
    }

    @Test
    public void ownRequestShowsWithoutApproval() {
        pendingRequest("FR4100", "750.00");
        FundRequestActivity a = detail(ANITA, 107);
        // For the member's own request the approval block is GONE, and only the amount and status
        // are shown.
        assertEquals(View.GONE, a.findViewById(R.id.ll_fundApprove).getVisibility());
        assertEquals("750.00 Pending", text(a, R.id.txt_Amount) + " " + text(a, R.id.txt_Status));
    }

    @Test
    public void ownRequestsShowTheLockedBalance() {
        Wallet.signIn(ANITA);
        FundRequestActivity a = open(107, "");
        Ui.settle();
        assertEquals("₹100.00", text(a, R.id.txtLockedBalance));
    }

    @Test
    public void approvingADownlineRequestCreditsTheMemberLessTheCharge() {
        pendingRequest("FR4100", "1000.00");
        FundRequestActivity a = detail(RAVI, 109);
        // With 1000 requested and an extra charge of 10, 990 moves: ANITA goes from 2500.75 to
        // 3490.75 and RAVI from 52000 to 51010. Index 1 is the request pendingRequest added.
        type(a, R.id.ed_extraCharge, "10");
        a.findViewById(R.id.btnApprove).performClick();
        Ui.await(a::isFinishing);
        assertEquals("Approved", requests().get(1).getAsJsonObject().get("Status").getAsString());
        assertEquals(2500.75 + 990, Wallet.balance(ANITA), 0.001);
        assertEquals(52000 - 990, Wallet.balance(RAVI), 0.001);
    }

    @Test
    public void detailDialogApprovalLandingAfterItClosedIsStillMade() {
        pendingRequest("FR4100", "1000.00");
        Wallet.signIn(RAVI);
        FundRequestActivity a = open(109, "");
        Bundle args = new Bundle();
        // The request is passed to the fragment as JSON text under Frag_Type, with FrgType set to
        // Downline.
        args.putString("FrgType", "Downline");
        args.putString("Frag_Type", requests().get(1).toString());
        FundReqDialogFragment detail = new FundReqDialogFragment();
        detail.setArguments(args);
        detail.show(a.getFragmentManager(), "detail");
        // executePendingTransactions makes show() take effect at once, so getView below returns
        // the dialog's view.
        a.getFragmentManager().executePendingTransactions();
        View v = detail.getView();
        // the reply is held back until the user has closed the dialog
        synchronized (StandInServer.shared().state()) {
            v.findViewById(R.id.btnApprove).performClick();
            v.findViewById(R.id.img_close).performClick();
        }
        // Both clicks happen inside the block; after it, settling lets the approval complete, and
        // the status must read Approved.
        Ui.settle();
        assertEquals("Approved", requests().get(1).getAsJsonObject().get("Status").getAsString());
    }

    @Test
    public void approvingOverTheBalanceIsRefusedAndRejectingMovesNoMoney() {
        pendingRequest("FR4100", "1000.00");
        FundRequestActivity a = detail(RAVI, 109);
        // Cuts RAVI's balance to 500 after the detail is open, below the 1000 requested, so
        // approval is refused. The reject then finishes the screen, and neither 2500.75 nor 500
        // moves.
        Wallet.member(RAVI).addProperty("WalletBalance", 500);
        a.findViewById(R.id.btnApprove).performClick();
        Ui.awaitText(a, "Insufficient balance to approve");
        a.findViewById(R.id.btnReject).performClick();
        Ui.await(a::isFinishing);
        assertEquals("Rejected", requests().get(1).getAsJsonObject().get("Status").getAsString());
        assertEquals(2500.75, Wallet.balance(ANITA), 0.001);
        assertEquals(500, Wallet.balance(RAVI), 0.001);
    }

    private static FundRequestActivity transferByMobile(String from, String to, String amount) {
        Wallet.signIn(from);
        // Returns once the result card is shown, which happens for both a completed and a refused
        // transfer.
        FundRequestActivity a = open(108, "");
        type(a, R.id.edt_mobileNo, to);
        type(a, R.id.edt_Amount, amount);
        a.findViewById(R.id.fb_submit).performClick();
        Ui.await(() -> a.findViewById(R.id.card_result) != null && a.findViewById(R.id.card_result).isShown());
        return a;
    }

    @Test
    public void fundTransferByMobileMovesTheAmountAndShowsTheReceipt() {
        FundRequestActivity a = transferByMobile(RAVI, ANITA, "500");
        assertTrue(text(a, R.id.txt_trans_id).startsWith("FT"));
        assertEquals("Anita Verma (RT1002)", text(a, R.id.txt_tomember_info));
        // Sending 500 takes RAVI from 52000 to 51500 and ANITA from 2500.75 to 3000.75.
        assertEquals(51500, Wallet.balance(RAVI), 0.001);
        assertEquals(3000.75, Wallet.balance(ANITA), 0.001);
    }

    @Test
    public void fundTransferOverTheBalanceIsRefused() {
        FundRequestActivity a = transferByMobile(KARAN, ANITA, "100");
        // KARAN cannot cover 100, so the card shows a failure with a Try Again button and ANITA
        // stays at the seed 2500.75.
        assertEquals("Try Again", text(a, R.id.btn_trans_failure));
        assertTrue(text(a, R.id.txt_tr_status_top_msg).startsWith("Insufficient balance"));
        assertEquals(2500.75, Wallet.balance(ANITA), 0.001);
    }

    /** 110 / 116 with the member DownlineMemberActivity returns. */
    private static FundRequestActivity downline(int type, String amount) {
        Wallet.signIn(RAVI);
        FundRequestActivity a = open(type, "");
        a.findViewById(R.id.sp_DownMemberList).performClick();
        // The picker is only recorded as an intent, so receiveResult hands back result code 2 with
        // the member's name and MSRNO extras.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, 2, new Intent().putExtra("DownlineMemberName", "Anita Verma").putExtra("DownlineMemberMSRNO", "1002"));
        type(a, R.id.edt_Amount, amount);
        a.findViewById(R.id.fb_submit).performClick();
        Ui.await(() -> a.findViewById(R.id.card_result) != null && a.findViewById(R.id.card_result).isShown());
        return a;
    }

    @Test
    public void downlineTransferAndDebitMoveMoneyBothWays() {
        downline(110, "300");
        // The 110 flow sends 300 (ANITA 2500.75 to 2800.75) and the 116 flow takes 800 back
        // (2800.75 to 2000.75), so RAVI ends at 52000 - 300 + 800 = 52500.
        assertEquals(2800.75, Wallet.balance(ANITA), 0.001);
        FundRequestActivity debit = downline(116, "800");
        assertEquals("Anita Verma 9876500002", text(debit, R.id.txt_name) + " " + text(debit, R.id.txt_to_mobile));
        assertEquals(2000.75, Wallet.balance(ANITA), 0.001);
        assertEquals(52000 - 300 + 800, Wallet.balance(RAVI), 0.001);
    }

    @Test
    public void approvalLandingAfterGoingBackToTheListIsStillMade() {
        pendingRequest("FR4100", "1000.00");
        FundRequestActivity a = detail(RAVI, 109);
        // the reply is held back until the user has gone back to the list
        synchronized (StandInServer.shared().state()) {
            a.findViewById(R.id.btnApprove).performClick();
            a.onBackPressed();
        }
        // After settling, the request at index 1 must read Approved even though the detail was
        // left.
        Ui.settle();
        assertEquals("Approved", requests().get(1).getAsJsonObject().get("Status").getAsString());
    }

    @Test
    public void approvingWithoutAConnectionSaysSo() throws Exception {
        pendingRequest("FR4100", "1000.00");
        FundRequestActivity a = detail(RAVI, 109);
        // the app's client is rebuilt for an address nothing listens on, and put back after
        Field client = RetrofitBuilder.class.getDeclaredField("retrofit");
        client.setAccessible(true);
        Object online = client.get(null);
        String url = System.getProperty("telsania.api.url");
        client.set(null, null);
        System.setProperty("telsania.api.url", "http://127.0.0.1:1/");
        try {
            a.findViewById(R.id.btnApprove).performClick();
            Ui.awaitText(a, "Failed to connect");
        } finally {
            client.set(null, online);
            System.setProperty("telsania.api.url", url);
        }
        // A failed connection must leave the screen open and the request still Pending on the
        // server.
        assertFalse(a.isFinishing());
        assertEquals("Pending", requests().get(1).getAsJsonObject().get("Status").getAsString());
    }
}
