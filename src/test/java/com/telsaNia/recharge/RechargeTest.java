/*
 * Exercises RechargeActivity for each Frag_Type it serves: mobile prepaid and postpaid, DTH, the
 * bill forms and FASTag. It also covers the pickers and plan lists the forms start, the TPIN
 * summary step and the status screen. setUp resets the shared StandInServer and fills the static
 * AppController operator and circle lists from the server's seed, the data the home screen would
 * hold. signIn sets the static login fields and PrefManager and returns the member's JSON record.
 * Each test fills a form through views, taps a button, then awaitStatus builds the status screen
 * the form started on closing. Assertions check both screen text and the member's records and
 * wallet in the server state.
 */
package com.telsaNia.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telsaNia.R;
import com.telsaNia.Ui;
import com.telsaNia.activity.BrowsePlanActivity;
import com.telsaNia.activity.ROfferActivity;
import com.telsaNia.activity.RechargeActivity;
import com.telsaNia.activity.RechargeCommonOptorActivity;
import com.telsaNia.activity.RechargeStatusActivity;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.web_service.model.GetDashboardResponseBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/** Recharge and bill payment jobs, started as the home screen starts RechargeActivity. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /**
     * Reset in setUp; tests read members, bills and DTH customers from its state.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.shared();
        server.reset();
        // what GetImportantData gives the home screen: the seed's operators and circles
        JsonObject data = new JsonObject();
        data.add("OperatorArray", server.state().root().get("Operators"));
        data.add("CircleArray", server.state().root().get("Circles"));
        JsonArray rows = new JsonArray();
        rows.add(data);
        JsonObject dashboard = new JsonObject();
        dashboard.add("Data", rows);
        GetDashboardResponseBean.DataBean bean = new Gson().fromJson(dashboard, GetDashboardResponseBean.class).getData().get(0);
        // The lists are static and outlive a single test, so they are cleared before refilling.
        AppController.operatorList.clear();
        AppController.operatorList.addAll(bean.getOperatorArray());
        AppController.circleList.clear();
        AppController.circleList.addAll(bean.getCircleArray());
    }

    /**
     * The returned object is the server's own member record; tests read later wallet and recharge
     * changes through it, as the balance assertions do.
     */
    static JsonObject signIn(String loginId) {
        JsonObject m = StandInServer.shared().state().member(loginId);
        AppController.loginId = loginId;
        AppController.loginPassword = m.get("Password").getAsString();
        // AppController.balance holds the wallet as a string; after a recharge the prepaid test
        // expects it updated to the server's new balance.
        AppController.balance = m.get("WalletBalance").getAsString();
        new PrefManager(RuntimeEnvironment.getApplication()).setLoginDetail(loginId, AppController.loginPassword,
                m.get("MsrNo").getAsString(), m.get("MemberID").getAsString(), m.get("Name").getAsString(),
                m.get("LastName").getAsString(), m.get("Email").getAsString(), m.get("Mobile").getAsString(), "{}", "", "", true);
        return m;
    }

    /**
     * Frag_Type picks the form; ServiceTypeName goes with it as the home screen sends it.
     */
    static RechargeActivity open(int fragType, String serviceTypeName) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)
                .putExtra("Frag_Type", fragType).putExtra("ServiceTypeName", serviceTypeName);
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class, i).setup().get();
        Ui.await(() -> true);
        return a;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The status screen the recharge opened, after the form closed. */
    static RechargeStatusActivity awaitStatus(Activity form) {
        // The form finishes itself after a payment and starts the status screen, which is built
        // from that exact intent.
        Ui.await(form::isFinishing);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(RechargeStatusActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RechargeStatusActivity.class, next).setup().get();
    }

    static JsonObject lastRecharge(JsonObject member) {
        // The newest record is the last element; an empty Recharges array makes get(-1) throw.
        JsonArray r = member.getAsJsonArray("Recharges");
        return r.get(r.size() - 1).getAsJsonObject();
    }

    /** Picks the operator of this name in the form's operator spinner, as a user does. */
    static void pickOperator(Activity a, int spinnerId, String name) {
        // The spinner holds OperatorArrayBean items. The loop does not stop at a match, so with
        // duplicate names the last one stays selected, and no match leaves the selection
        // unchanged.
        Spinner sp = a.findViewById(spinnerId);
        for (int i = 0; i < sp.getCount(); i++) {
            if (((GetDashboardResponseBean.DataBean.OperatorArrayBean) sp.getItemAtPosition(i)).getOperatorName().equals(name)) Ui.select(sp, i);
        }
    }

    /** Clicks the Select button of the bill the bill-fetch dialog shows. */
    static void selectFetchedBill(Activity a) {
        // The dialog is added to the platform fragment manager under the tag "BillFetch", and
        // appears only after the fetch returns, hence the wait.
        Ui.await(() -> a.getFragmentManager().findFragmentByTag("BillFetch") != null);
        DialogFragment dialog = (DialogFragment) a.getFragmentManager().findFragmentByTag("BillFetch");
        dialog.getDialog().findViewById(R.id.btnSelectBillAmt).performClick();
    }

    @Test
    public void prepaidRechargeDetectsOperatorAndShowsStatus() {
        JsonObject anita = signIn("9876500002");
        RechargeActivity a = open(2, "Mobile Postpaid");
        assertEquals("Mobile Recharge or Bill Payment", text(a, R.id.txtRechageTitle));
        ((RadioButton) a.findViewById(R.id.rb_prepaid)).setChecked(true);
        type(a, R.id.ed_number, "9811100001");
        Ui.await(() -> text(a, R.id.tvOperator).equals("Airtel"));
        type(a, R.id.edt_amt, "199");
        a.findViewById(R.id.fb_submit).performClick();

        RechargeStatusActivity status = awaitStatus(a);
        // The member record is live, so the new recharge already appears at the end of its list.
        JsonObject r = lastRecharge(anita);
        assertEquals("9811100001", r.get("RechargeNumber").getAsString());
        assertEquals("Success", r.get("Status").getAsString());
        assertEquals("2301.75", anita.get("WalletBalance").getAsBigDecimal().toPlainString());
        // The status screen formats the amount with two decimals and a rupee sign and space.
        assertEquals("\u20b9 199.00", text(status, R.id.txtRSamt));
        assertEquals("Airtel - 9811100001", text(status, R.id.txtRSOperatorNmeNumber));
        assertEquals("Transaction ID: " + r.get("TransID").getAsString(), text(status, R.id.txtRSTid));
        assertEquals("1", r.get("OperatorID").getAsString());
        assertEquals("2301.75", AppController.balance);
    }

    @Test
    public void postpaidBillFetchFillsAmountAndPaysTheBill() {
        JsonObject anita = signIn("9876500002");
        RechargeActivity a = open(2, "Mobile Postpaid");
        assertEquals(View.VISIBLE, a.findViewById(R.id.txtBillFetch).getVisibility());
        type(a, R.id.ed_number, "9820000002");
        Ui.await(() -> text(a, R.id.tvOperator).equals("Jio Postpaid"));
        a.findViewById(R.id.txtBillFetch).performClick();
        selectFetchedBill(a);
        assertEquals("649.00", text(a, R.id.edt_amt));
        a.findViewById(R.id.fb_submit).performClick();
        awaitStatus(a);
        assertEquals("649.00", lastRecharge(anita).get("RechargeAmount").getAsString());
        // the paid bill is no longer due
        RechargeActivity again = open(2, "Mobile Postpaid");
        type(again, R.id.ed_number, "9820000002");
        Ui.await(() -> text(again, R.id.tvOperator).equals("Jio Postpaid"));
        again.findViewById(R.id.txtBillFetch).performClick();
        Ui.awaitSnackbar(again, "No bill due, the last bill is paid");
    }

    @Test
    public void mobileFormRefusesBadInputAndAmountOverBalance() {
        JsonObject karan = signIn("9876500003");
        RechargeActivity a = open(1, "Mobile Prepaid");
        type(a, R.id.ed_number, "9811100001");
        Ui.await(() -> text(a, R.id.tvOperator).equals("Airtel"));
        a.findViewById(R.id.fb_submit).performClick();
        Ui.awaitSnackbar(a, "Enter Amount");
        type(a, R.id.ed_number, "98111");
        a.findViewById(R.id.fb_submit).performClick();
        Ui.awaitSnackbar(a, "Enter Valid Mobile Number");
        type(a, R.id.ed_number, "9811100001");
        type(a, R.id.edt_amt, "50");
        a.findViewById(R.id.fb_submit).performClick();
        Ui.awaitSnackbar(a, "Insufficient balance: available 0.00, required 50.00");
        assertFalse(a.isFinishing());
        assertEquals(0, karan.get("WalletBalance").getAsBigDecimal().signum());
        // a number of no known series
        type(a, R.id.ed_number, "7000000000");
        Ui.awaitSnackbar(a, "Operator not found for this number");
    }

    @Test
    public void operatorPickerFiltersAndReturnsTheChoice() {
        signIn("9876500002");
        RechargeActivity a = open(1, "Mobile Prepaid");
        a.findViewById(R.id.tvOperator).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        RechargeCommonOptorActivity picker = Robolectric.buildActivity(RechargeCommonOptorActivity.class, pick).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        assertEquals(4, list.getAdapter().getItemCount());
        type(picker, R.id.edt_filter, "JI");
        assertEquals(1, list.getAdapter().getItemCount());
        // The adapter count changes at once, but the row view exists only after layout, so the
        // click waits for it.
        Ui.await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertEquals(3, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("Uploads/Operator/op2.png", result.getStringExtra("OperatorImage"));
        assertEquals("1", result.getStringExtra("ServiceTypeID"));
        // Hands the picker's result back to the form by hand, with the request intent the form
        // started.
        shadowOf(a).receiveResult(pick, 3, result);
        assertEquals("Jio", text(a, R.id.tvOperator));
    }

    @Test
    public void browsePlanByCircleAndROfferFillTheAmount() {
        signIn("9876500002");
        RechargeActivity a = open(1, "Mobile Prepaid");
        type(a, R.id.ed_number, "9811100001");
        Ui.await(() -> text(a, R.id.tvOperator).equals("Airtel"));
        a.findViewById(R.id.txtBrosePlan).performClick();
        Intent browse = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("5", browse.getStringExtra("CircleID"));
        BrowsePlanActivity plans = Robolectric.buildActivity(BrowsePlanActivity.class, browse).setup().get();
        TabLayout tabs = plans.findViewById(R.id.tabLayout);
        Ui.await(() -> tabs.getTabCount() == 2);
        assertEquals("Unlimited", tabs.getTabAt(0).getText().toString());
        assertEquals("Talktime", tabs.getTabAt(1).getText().toString());
        ViewPager pager = plans.findViewById(R.id.pager);
        // The plan list lives inside the pager's current page, so it is found through the pager.
        RecyclerView rows = pager.findViewById(R.id.recyclerBrosePlan);
        Ui.await(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).findViewById(R.id.txtAmt).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(plans).getResultCode());
        shadowOf(a).receiveResult(browse, Activity.RESULT_OK, shadowOf(plans).getResultIntent());
        assertEquals("299", text(a, R.id.edt_amt));

        a.findViewById(R.id.txt_R_Offer).performClick();
        Intent offer = shadowOf(a).getNextStartedActivityForResult().intent;
        ROfferActivity offers = Robolectric.buildActivity(ROfferActivity.class, offer).setup().get();
        RecyclerView offerRows = offers.findViewById(R.id.recycler_view);
        Ui.await(() -> offerRows.getChildCount() == 2);
        offerRows.getChildAt(1).findViewById(R.id.txt_roffer_price).performClick();
        shadowOf(a).receiveResult(offer, 2, shadowOf(offers).getResultIntent());
        assertEquals("155", text(a, R.id.edt_amt));
    }

    @Test
    public void dthCustomerInfoThenRechargeCreditsTheSubscriber() {
        JsonObject anita = signIn("9876500002");
        RechargeActivity a = open(3, "DTH");
        assertEquals("DTH Recharge", text(a, R.id.txtRechageTitle));
        pickOperator(a, R.id.sp_operator, "Tata Play");
        type(a, R.id.ed_number, "1234567890");
        a.findViewById(R.id.txt_cust_info).performClick();
        Ui.await(() -> a.getFragmentManager().findFragmentByTag("CustomerInfo") != null);
        View info = ((DialogFragment) a.getFragmentManager().findFragmentByTag("CustomerInfo")).getDialog().getWindow().getDecorView();
        assertEquals(":  Meena Iyer", ((TextView) info.findViewById(R.id.txt_BF_Name)).getText().toString());
        assertEquals(":  120.00", ((TextView) info.findViewById(R.id.txt_BF_BillAMT)).getText().toString());
        // a plan chosen in Browse Plan fills the amount
        a.findViewById(R.id.txtBrosePlan).performClick();
        Intent browse = shadowOf(a).getNextStartedActivityForResult().intent;
        BrowsePlanActivity plans = Robolectric.buildActivity(BrowsePlanActivity.class, browse).setup().get();
        ViewPager pager = plans.findViewById(R.id.pager);
        // The pager's page is created after setup, so the wait first checks that the list exists
        // before counting its rows.
        Ui.await(() -> pager.findViewById(R.id.recyclerBrosePlan) != null
                && ((RecyclerView) pager.findViewById(R.id.recyclerBrosePlan)).getChildCount() == 1);
        RecyclerView rows = pager.findViewById(R.id.recyclerBrosePlan);
        rows.getChildAt(0).findViewById(R.id.txtAmt).performClick();
        shadowOf(a).receiveResult(browse, Activity.RESULT_OK, shadowOf(plans).getResultIntent());
        assertEquals("350", text(a, R.id.edt_amt));
        a.findViewById(R.id.fb_recharge).performClick();
        awaitStatus(a);
        assertEquals("Tata Play", lastRecharge(anita).get("OperatorName").getAsString());
        assertEquals("470.00", server.state().root().getAsJsonObject("RechargeData").getAsJsonArray("DTHCustomers")
                .get(0).getAsJsonObject().get("Balance").getAsString());
    }

    @Test
    public void dthCustomerInfoOutlivesTheScreenBeingRecreated() {
        signIn("9876500002");
        ActivityController<RechargeActivity> c = Robolectric.buildActivity(RechargeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RechargeActivity.class).putExtra("Frag_Type", 3).putExtra("ServiceTypeName", "DTH")).setup();
        pickOperator(c.get(), R.id.sp_operator, "Tata Play");
        type(c.get(), R.id.ed_number, "1234567890");
        c.get().findViewById(R.id.txt_cust_info).performClick();
        Ui.await(() -> c.get().getFragmentManager().findFragmentByTag("CustomerInfo") != null);
        // the screen turns while the dialog shows; the dialog comes back and its close icon still closes it
        RechargeActivity a = c.recreate().get();
        ((DialogFragment) a.getFragmentManager().findFragmentByTag("CustomerInfo")).getDialog().findViewById(R.id.img_close).performClick();
        Ui.await(() -> a.getFragmentManager().findFragmentByTag("CustomerInfo") == null);
    }

    @Test
    public void billPaymentsFetchTheBillAndPayIt() {
        JsonObject ravi = signIn("9876500001");
        // Each row gives Frag_Type, the number field, the number, the expected bill amount, the
        // operator spinner and the operator name.
        Object[][] forms = {
                {6, R.id.ed_number, "60012345678", "845.50", R.id.sp_operator, "Tata Power Delhi"},
                {7, R.id.ed_number, "5000123456", "412.00", R.id.sp_operator, "Indraprastha Gas"},
                {11, R.id.ed_number, "KNO7781234", "230.00", R.id.sp_operator, "Delhi Jal Board"},
                {5, R.id.ed_number, "23456789", "599.00", R.id.sp_operator, "BSNL Landline"},
                {8, R.id.ed_number, "512345678", "5320.00", R.id.sp_operator, "LIC"},
                {32, R.id.ed_number, "1800123456", "903.00", R.id.sp_operator, "HP Gas"},
                {31, R.id.ed_vehicle_reg_number, "LN4456001", "2750.00", R.id.sp_fastag_provider, "Bajaj Finance"},
                {25, R.id.ed_vehicle_reg_number, "DL01AB1234", "500.00", R.id.sp_fastag_provider, "ICICI FASTag"},
                {12, R.id.ed_number, "ACT10029", "1180.00", R.id.sp_operator, "ACT Fibernet"},
        };
        JsonArray bills = server.state().root().getAsJsonObject("RechargeData").getAsJsonArray("Bills");
        for (Object[] f : forms) {
            RechargeActivity a = open((Integer) f[0], "Bill");
            pickOperator(a, (Integer) f[4], (String) f[5]);
            type(a, (Integer) f[1], (String) f[2]);
            // Type 5 also needs an STD code, types 5 and 8 a customer mobile, and type 8 a date of
            // birth, or the fetch or submit stops at validation.
            if (f[0].equals(5)) {
                type(a, R.id.ed_STDCode, "011");
            }
            if (f[0].equals(5) || f[0].equals(8)) {
                type(a, R.id.ed_C_mob, "9876543210");
            }
            if (f[0].equals(8)) {
                type(a, R.id.ed_DOB, "05-03-1980");
            }
            a.findViewById(R.id.txtBillFetch).performClick();
            selectFetchedBill(a);
            // The "type N" message names the failing row, since one test covers all nine forms.
            assertEquals("type " + f[0], f[3], text(a, R.id.edt_amt));
            // Type 12 pays with fb_recharge; the other forms use fb_submit.
            a.findViewById(f[0].equals(12) ? R.id.fb_recharge : R.id.fb_submit).performClick();
            awaitStatus(a);
            JsonObject r = lastRecharge(ravi);
            assertEquals(f[3], r.get("RechargeAmount").getAsString());
        }
        for (int i = 0; i < bills.size(); i++) {
            JsonObject b = bills.get(i).getAsJsonObject();
            // Every seeded bill must be paid except the one with OperatorID "22", which no row
            // pays.
            assertEquals(b.get("OperatorID").getAsString(), !b.get("OperatorID").getAsString().equals("22"), b.get("Paid").getAsBoolean());
        }
        // The nine amounts add up to 12739.50. setScale(2) without a rounding mode turns a balance
        // such as 39260.5 into "39260.50", but throws if the balance has more than two decimals.
        assertEquals("39260.50", ravi.get("WalletBalance").getAsBigDecimal().setScale(2).toPlainString());
    }

    @Test
    public void billFormsShowTheirMessages() {
        signIn("9876500001");
        RechargeActivity elec = open(6, "Electricity");
        elec.findViewById(R.id.fb_submit).performClick();
        Ui.awaitSnackbar(elec, "Select Operator");
        pickOperator(elec, R.id.sp_operator, "BSES Rajdhani");
        elec.findViewById(R.id.fb_submit).performClick();
        Ui.awaitSnackbar(elec, "Enter CA Number");
        type(elec, R.id.ed_number, "999");
        elec.findViewById(R.id.txtBillFetch).performClick();
        Ui.awaitSnackbar(elec, "No bill found for this number");
        RechargeActivity ins = open(8, "Insurance");
        ins.findViewById(R.id.fb_submit).performClick();
        Ui.awaitSnackbar(ins, "Select Operator");
        pickOperator(ins, R.id.sp_operator, "LIC");
        type(ins, R.id.ed_number, "512345678");
        ins.findViewById(R.id.fb_submit).performClick();
        Ui.awaitSnackbar(ins, "Please Select DOB");
        RechargeActivity fastag = open(25, "FASTag");
        assertEquals("FASTag Recharge", text(fastag, R.id.txtRechageTitle));
        fastag.findViewById(R.id.fb_submit).performClick();
        Ui.awaitSnackbar(fastag, "Enter Vehicle Number");
    }

    @Test
    public void summaryStepNeedsTheRightTpin() {
        JsonObject anita = signIn("9876500002");
        int before = anita.getAsJsonArray("Recharges").size();
        new PrefManager(RuntimeEnvironment.getApplication()).putString("summaryenable", "0");
        RechargeActivity a = open(1, "Mobile Prepaid");
        type(a, R.id.ed_number, "9811100001");
        Ui.await(() -> text(a, R.id.tvOperator).equals("Airtel"));
        type(a, R.id.edt_amt, "99");
        a.findViewById(R.id.fb_submit).performClick();
        Ui.await(() -> a.findViewById(R.id.squarePinField) != null);
        assertEquals("Airtel", text(a, R.id.sumary_tvOperator_name));
        // The summary shows the amount as typed, with no space after the rupee sign, unlike the
        // status screen.
        assertEquals("\u20b999", text(a, R.id.sumary_tvAmt));

        // A wrong TPIN leaves the pay button without effect: no screen starts and no recharge is
        // stored.
        type(a, R.id.squarePinField, "9999");
        Ui.awaitSnackbar(a, "Invalid TPIN");
        a.findViewById(R.id.sumary_btnWallet).performClick();
        Ui.await(() -> true);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(before, anita.getAsJsonArray("Recharges").size());

        type(a, R.id.squarePinField, "2222");
        // The button becomes fully opaque once the TPIN 2222 is accepted, and only then does the
        // click pay.
        Ui.await(() -> a.findViewById(R.id.sumary_btnWallet).getAlpha() == 1f);
        a.findViewById(R.id.sumary_btnWallet).performClick();
        awaitStatus(a);
        assertEquals("99.00", lastRecharge(anita).get("RechargeAmount").getAsString());
    }

    @Test
    public void statusScreenRaisesDisputeSharesAndPrints() {
        signIn("9876500002");
        android.os.Bundle b = new android.os.Bundle();
        b.putString("RechargeStatus", "Success");
        b.putString("RechargeMSG", "Success");
        b.putString("RechargeAmount", "199.00");
        b.putString("TransID", "TR24031201");
        b.putString("Provider", "Airtel");
        b.putString("tdate", "2024-03-12 11:00:00");
        b.putString("optURL", "Uploads/Operator/airtel.png");
        b.putString("statusType", "1");
        b.putString("disupRaiseStatus", "false");
        b.putString("APIMessage", "OP1");
        b.putString("AdditionalInfo", "Number: 9812345678");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RechargeStatusActivity.class).putExtra("rechagStatus", b);
        ActivityController<RechargeStatusActivity> c = Robolectric.buildActivity(RechargeStatusActivity.class, i).setup();
        RechargeStatusActivity s = c.get();
        assertEquals("Transaction Status", s.getTitle().toString());
        assertEquals(View.VISIBLE, s.findViewById(R.id.txtDisupt).getVisibility());
        s.findViewById(R.id.txtDisupt).performClick();
        Intent dispute = shadowOf(s).getNextStartedActivity();
        assertEquals("TR24031201", dispute.getStringExtra("transID"));
        assertEquals(111, dispute.getIntExtra("Frag_Type", 0));
        type(s, R.id.edt_Remark, "Talktime not credited");
        s.findViewById(R.id.fb_submit).performClick();
        JsonArray disputes = StandInServer.shared().state().member("9876500002").getAsJsonArray("Disputes");
        // The member's Disputes array is live; the submit is asynchronous, so the check waits for
        // it to hold two entries before reading the last.
        Ui.await(() -> disputes.size() == 2);
        assertEquals("TR24031201", disputes.get(disputes.size() - 1).getAsJsonObject().get("TransID").getAsString());
        assertEquals("Talktime not credited", disputes.get(disputes.size() - 1).getAsJsonObject().get("Remark").getAsString());

        s.findViewById(R.id.ivShare).performClick();
        Intent share = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT, and the attached content sits in
        // that inner intent's EXTRA_STREAM.
        assertNotNull(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        s.findViewById(R.id.iv_printer).performClick();
        assertTrue(s.findViewById(R.id.txtDisupt).getVisibility() == View.GONE);
        // The dispute text comes back after a pause and resume, so it is hidden only while
        // printing.
        c.pause().resume();
        assertEquals(View.VISIBLE, s.findViewById(R.id.txtDisupt).getVisibility());
    }
}
