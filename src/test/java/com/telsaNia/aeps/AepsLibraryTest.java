/*
 * Runs the AePS library's services from the hub that Aeps.hub opens with RT1002's keys. Each step
 * is checked against what the gateway recorded in the server state under Aeps.Gateway. The eKYC
 * test walks the input checks, the OTP request and the verification. The cash deposit test covers
 * the amount limits, the OTP and the receipt. The Airtel test covers the OTP resend, two
 * fingerprint captures, bank selection and the mini statement. The last test calls
 * AadhaarVerify.validateVerhoeff directly.
 */
package com.telsaNia.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telsaNia.Ui;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.AadhaarVerify;
import org.briradex.aepslib.aeps.AirtelBankSelectionacitiy;
import org.briradex.aepslib.aeps.CashDeposite.IciciCashDepositActivity;
import org.briradex.aepslib.aeps.CashDeposite.IciciCashDepositeOtpActivity;
import org.briradex.aepslib.aeps.CashDeposite.IciciCashDepostieRecepit;
import org.briradex.aepslib.aeps.Ekyc.AadhaarPanInput;
import org.briradex.aepslib.aeps.Ekyc.EnterekycOtpActivity;
import org.briradex.aepslib.aeps.airtelaeps.AirtelMiniStatement;
import org.briradex.aepslib.aeps.airtelaeps.AirtelOtpscreenactivity;
import org.briradex.aepslib.aeps.airtelaeps.AirtelScanverifyactivity;
import org.briradex.aepslib.aeps.airtelaeps.Airtelbalanceinquiryactivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

/** The AePS library's services, opened from the hub against the stand-in gateways. */
@RunWith(RobolectricTestRunner.class)
public class AepsLibraryTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = Aeps.server();
    }

    private JsonObject gateway() {
        // This object collects what the gateway received, in arrays such as EkycRequests,
        // Deposits, AirtelOtps and Accounts.
        return server.state().root().getAsJsonObject("Aeps").getAsJsonObject("Gateway");
    }

    private JsonObject last(String key) {
        JsonArray list = gateway().getAsJsonArray(key);
        // This returns the most recent entry of the named list. It throws if the list is empty.
        return list.get(list.size() - 1).getAsJsonObject();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void ekycChecksTheInputThenSendsAndVerifiesTheOtp() {
        DashboardActivity hub = Aeps.hub("RT1002");
        Aeps.click(hub, R.id.btn_ekyc);
        AadhaarPanInput in = Aeps.next(hub, AadhaarPanInput.class);
        // Each row holds a mobile number, an Aadhaar number, a PAN and the message expected. Only
        // one check fails per row: a 5-digit mobile, an Aadhaar number whose last digit breaks its
        // Verhoeff check (…2345 where …2346 passes), a PAN with a digit in the fifth place, and
        // finally valid input with consent left unchecked.
        String[][] refused = {{"98123", "234123412346", "ABCDE1234F", "Please enter customer's 10 digit mobile number!"},
                {"9812345670", "234123412345", "ABCDE1234F", "Please enter valid Aadhar Number!"},
                {"9812345670", "234123412346", "ABCD12345F", "Please Enter Valid Pan Number"},
                {"9812345670", "234123412346", "ABCDE1234F", "Please Enable the checkbox"}};
        for (String[] c : refused) {
            type(in, R.id.EditText_Mobile_Number, c[0]);
            type(in, R.id.EditText_Aadhar_Number, c[1]);
            type(in, R.id.EditText_Pan_Number, c[2]);
            in.findViewById(R.id.btn_scan_verify).performClick();
            Ui.awaitSnackbar(in, c[3]);
        }
        // No eKYC request reaches the gateway while any input check fails.
        assertFalse(gateway().has("EkycRequests"));
        ((CheckBox) in.findViewById(R.id.consentPermission)).setChecked(true);
        in.findViewById(R.id.btn_scan_verify).performClick();
        // The input screen finishes once the gateway has accepted the request and the OTP screen
        // has been started.
        Ui.await(in::isFinishing);
        JsonObject sent = last("EkycRequests");
        // The gateway saw the bc id taken from the hub's BcId extra.
        assertEquals("BC1002", sent.get("bcid").getAsString());
        EnterekycOtpActivity otp = Aeps.next(in, EnterekycOtpActivity.class);
        // This picks a wrong OTP that is sure to differ from the real one: 222222 if the real OTP
        // is 111111, and 111111 otherwise.
        type(otp, R.id.otp_view, sent.get("otp").getAsString().equals("111111") ? "222222" : "111111");
        otp.findViewById(R.id.Next_btn).performClick();
        Ui.awaitSnackbar(otp, "Invalid OTP");
        type(otp, R.id.otp_view, sent.get("otp").getAsString());
        otp.findViewById(R.id.Next_btn).performClick();
        Ui.await(otp::isFinishing);
        // The status is read from the request object fetched earlier, so this relies on the
        // gateway updating that entry in place.
        assertEquals("VERIFIED", sent.get("status").getAsString());
        assertEquals("000", shadowOf(otp).getResultIntent().getStringExtra("StatusCode"));
        // The masked Aadhaar number shows only its last four digits, 2346, after eight Xs.
        assertEquals("eKYC completed for XXXXXXXX2346", shadowOf(otp).getResultIntent().getStringExtra("Message"));
    }

    @Test
    public void cashDepositChecksLimitsTakesTheOtpAndShowsAReceipt() {
        DashboardActivity hub = Aeps.hub("RT1002");
        Aeps.click(hub, R.id.btn_cash_deposit);
        IciciCashDepositActivity in = Aeps.next(hub, IciciCashDepositActivity.class);
        type(in, R.id.edit_mobile, "9812345671");
        // 50 falls below the minimum of 100, and 10001 is above the maximum of 10000.
        String[][] limits = {{"50", "Amount should be more than ₹100!"}, {"10001", "Amount should be less than ₹10000!"}};
        for (String[] c : limits) {
            type(in, R.id.ammount_edit, c[0]);
            in.findViewById(R.id.btn_scan_cashdeposite).performClick();
            Ui.awaitSnackbar(in, c[1]);
        }
        type(in, R.id.ammount_edit, "9500");
        // The quick-amount buttons add to the typed amount, so the total is checked against the
        // limit here too.
        in.findViewById(R.id.btn_two).performClick(); // a quick amount may not pass the limit either
        Ui.awaitSnackbar(in, "Amount Should be less than ₹10000!");
        type(in, R.id.ammount_edit, "");
        in.findViewById(R.id.btn_one).performClick();
        in.findViewById(R.id.btn_two).performClick();
        // From an empty field, btn_one followed by btn_two gives 1500.
        assertEquals("1500", ((EditText) in.findViewById(R.id.ammount_edit)).getText().toString());
        in.findViewById(R.id.btn_scan_cashdeposite).performClick();
        // The account number is checked only after the amount has passed.
        Ui.awaitSnackbar(in, "Please Input Account Number");
        type(in, R.id.account_edit, "001201509876");
        in.findViewById(R.id.btn_scan_cashdeposite).performClick();
        Ui.await(in::isFinishing);

        JsonObject deposit = last("Deposits");
        IciciCashDepositeOtpActivity otp = Aeps.next(in, IciciCashDepositeOtpActivity.class);
        type(otp, R.id.otp_view, deposit.get("otp").getAsString());
        otp.findViewById(R.id.Next_btn).performClick();
        Ui.await(otp::isFinishing);
        // The second account's balance is expected to be 2700 once the 1500 deposit is credited to
        // it.
        assertEquals(2700.0, gateway().getAsJsonArray("Accounts").get(1).getAsJsonObject().get("balance").getAsDouble(), 0.001);
        IciciCashDepostieRecepit receipt = Aeps.next(otp, IciciCashDepostieRecepit.class);
        assertEquals("Cash Deposit Success", ((TextView) receipt.findViewById(R.id.tv_transactionStatus)).getText().toString());
        // On this receipt, BalanceTextView carries the account holder's name.
        assertEquals("Meena Devi", ((TextView) receipt.findViewById(R.id.BalanceTextView)).getText().toString());

        receipt.findViewById(R.id.iv_printer).performClick();
        assertNull(Ui.snackbar(receipt));
        // Storage permission is granted before sharing; the share builds an image/png intent.
        shadowOf(receipt.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        receipt.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(receipt).getNextStartedActivity();
        // The started intent is a chooser that wraps the real SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        receipt.onBackPressed();
        // Back on the receipt starts the deposit input screen again.
        assertEquals(IciciCashDepositActivity.class.getName(), shadowOf(receipt).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void airtelOtpWithResendThenFingerprintsBankAndMiniStatement() {
        DashboardActivity hub = Aeps.hub("RT1002");
        Aeps.click(hub, R.id.btn_airtel_ministatement);
        // The hub starts the OTP screen for a result only after an asynchronous call. peek does
        // not remove the intent, so next can still read it.
        Ui.await(() -> shadowOf(hub).peekNextStartedActivityForResult() != null);
        AirtelOtpscreenactivity otp = Aeps.next(hub, AirtelOtpscreenactivity.class);
        Aeps.click(otp, R.id.text_resned);
        // The label switches to a countdown starting with "RESEND IN" once the new OTP has been
        // issued.
        Ui.await(() -> ((TextView) otp.findViewById(R.id.text_resned)).getText().toString().startsWith("RESEND IN"));
        JsonObject resent = last("AirtelOtps"); // the screen now holds this OTP's token
        type(otp, R.id.otp_view, resent.get("otp").getAsString());
        otp.findViewById(R.id.Next_btn).performClick();
        Ui.await(otp::isFinishing);

        AirtelScanverifyactivity scan = Aeps.next(otp, AirtelScanverifyactivity.class);
        Aeps.click(scan, R.id.btn_scan);
        Aeps.capture(scan);
        Ui.await(scan::isFinishing);
        Airtelbalanceinquiryactivity inquiry = Aeps.next(scan, Airtelbalanceinquiryactivity.class);

        Aeps.click(inquiry, R.id.tv_bank);
        ShadowActivity.IntentForResult askBank = shadowOf(inquiry).getNextStartedActivityForResult();
        // The bank list is built from the for-result intent, so its result can be handed back to
        // the inquiry screen.
        AirtelBankSelectionacitiy banks = org.robolectric.Robolectric.buildActivity(AirtelBankSelectionacitiy.class, askBank.intent).setup().get();
        ListView list = banks.findViewById(R.id.listView);
        Ui.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 8);
        type(banks, R.id.filterEditTexts, "bank of");
        // Eight banks are listed, and the filter "bank of" leaves 3. Matching is case-insensitive,
        // since "Union Bank of India" passes with a capital B.
        Ui.await(() -> list.getAdapter().getCount() == 3);
        // Position 2 is the third row of the filtered list. Its result carries the bank name and
        // IIN.
        list.performItemClick(null, 2, 2);
        assertEquals("Union Bank of India", shadowOf(banks).getResultIntent().getStringExtra("BankName"));
        assertEquals("607161", shadowOf(banks).getResultIntent().getStringExtra("BankIIN"));
        shadowOf(inquiry).receiveResult(askBank.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());

        type(inquiry, R.id.edit_mobile, "9812345670");
        type(inquiry, R.id.edit_aadhaar, "234123412346");
        Aeps.click(inquiry, R.id.btn_scan);
        Aeps.capture(inquiry);
        Ui.await(inquiry::isFinishing);
        AirtelMiniStatement statement = Aeps.next(inquiry, AirtelMiniStatement.class);
        // The balance is shown with the rupee sign and two decimals.
        assertEquals("₹5400.50", ((TextView) statement.findViewById(R.id.BalanceTextView)).getText().toString());
        assertEquals("Union Bank of India", ((TextView) statement.findViewById(R.id.bankTextView)).getText().toString());
        RecyclerView rows = statement.findViewById(R.id.rcministatement);
        assertEquals(4, rows.getAdapter().getItemCount());
        statement.onBackPressed();
        Intent back = shadowOf(statement).getNextStartedActivity();
        assertEquals(Airtelbalanceinquiryactivity.class.getName(), back.getComponent().getClassName());
        // Back starts the inquiry screen again, with the mobile number carried in an extra.
        assertEquals("9812345670", back.getStringExtra("edit_mobile_verify"));
    }

    @Test
    public void verhoeffCheckDigit() {
        // 234123412346 and 987654321096 pass the Verhoeff check digit, while 234123412347 differs
        // only in its last digit and fails.
        assertTrue(AadhaarVerify.validateVerhoeff("234123412346"));
        assertTrue(AadhaarVerify.validateVerhoeff("987654321096"));
        assertFalse(AadhaarVerify.validateVerhoeff("234123412347"));
        assertFalse(AadhaarVerify.validateVerhoeff("123412341234"));
        // Spaces make the check fail, so the input must be digits only.
        assertFalse(AadhaarVerify.validateVerhoeff("2341 2341 2346"));
    }
}
