package com.telsaNia.wallet;

import static com.telsaNia.wallet.Wallet.ANITA;
import static com.telsaNia.wallet.Wallet.RAVI;
import static com.telsaNia.wallet.Wallet.text;
import static com.telsaNia.wallet.Wallet.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.telsaNia.R;
import com.telsaNia.Ui;
import com.telsaNia.activity.DownlineMemberActivity;
import com.telsaNia.activity.MyQRCodeActivity;
import com.telsaNia.activity.PaytmActivity;
import com.telsaNia.activity.RechargeActivity;
import com.telsaNia.activity.RechargeCommonOptorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Wallet transfer (RechargeActivity 33), the Paytm transfer screen, the downline picker and my QR code. */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {

    @Before
    public void reset() {
        StandInServer.shared().reset();
    }

    /** Picks the provider on RechargeCommonOptorActivity as the user does. */
    private static void pickProvider(RechargeActivity a, String name) {
        a.findViewById(R.id.tvOperator).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        RechargeCommonOptorActivity picker = Wallet.start(RechargeCommonOptorActivity.class, pick);
        type(picker, R.id.edt_filter, name);
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        Ui.await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        shadowOf(a).receiveResult(pick, 3, shadowOf(picker).getResultIntent());
    }

    @Test
    public void walletTransferShowsPrepaidCardAndPaysTheChosenWallet() {
        Wallet.signIn(ANITA);
        Wallet.loadOperators();
        RechargeActivity a = Wallet.start(RechargeActivity.class, new Intent().putExtra("Frag_Type", 33).putExtra("ServiceTypeName", "Wallet Transfer"));
        a.findViewById(R.id.fb_submit).performClick();
        Ui.awaitText(a, "Select Wallet Transfer Provider");
        pickProvider(a, "Prepaid Card");
        Ui.awaitText(a, "4321 5678 9012 3456");

        pickProvider(a, "Paytm");
        assertEquals(View.GONE, a.findViewById(R.id.debitCardFront).getVisibility());
        type(a, R.id.ed_C_mob, "9811100001");
        type(a, R.id.edt_amt, "150");
        a.findViewById(R.id.fb_submit).performClick();
        Ui.await(() -> Wallet.balance(ANITA) == 2350.75);
        JsonArray recharges = Wallet.member(ANITA).getAsJsonArray("Recharges");
        assertEquals("Paytm Wallet", recharges.get(recharges.size() - 1).getAsJsonObject().get("OperatorName").getAsString());
    }

    private static PaytmActivity paytm(String amount) {
        PaytmActivity a = Wallet.start(PaytmActivity.class, new Intent().putExtra("Frag_Type", 33));
        type(a, R.id.edPaytmMobile, "9811100001");
        type(a, R.id.edAmt, amount);
        a.findViewById(R.id.btnSubmit).performClick();
        Ui.await(() -> a.findViewById(R.id.card_result).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void paytmTransferOverBalanceFailsThenWithinBalanceSucceeds() {
        Wallet.signIn(ANITA);
        assertEquals("Failure", text(paytm("5000"), R.id.txt_Status));
        assertEquals(2500.75, Wallet.balance(ANITA), 0.001);
        PaytmActivity a = paytm("250");
        assertEquals("Success", text(a, R.id.txt_Status));
        assertTrue(text(a, R.id.txt_tr_ID).startsWith("PW"));
        assertEquals(2250.75, Wallet.balance(ANITA), 0.001);
    }

    @Test
    public void downlinePickerFiltersAndReturnsTheMember() {
        Wallet.signIn(RAVI);
        DownlineMemberActivity a = Wallet.start(DownlineMemberActivity.class, new Intent());
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        Ui.await(() -> rv.getChildCount() == 2);
        type(a, R.id.edt_filter, "karan");
        Ui.await(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).performClick();
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals("Karan Mehta", shadowOf(a).getResultIntent().getStringExtra("DownlineMemberName"));
        assertEquals("1003", shadowOf(a).getResultIntent().getStringExtra("DownlineMemberMSRNO"));
    }

    @Test
    public void myQrCodeShowsTheMemberAndSharesTheCard() {
        Wallet.signIn(ANITA);
        MyQRCodeActivity a = Wallet.start(MyQRCodeActivity.class, new Intent());
        assertEquals("9876500002", text(a, R.id.mobileNoTv));
        assertEquals("Anita Verma", text(a, R.id.QR_user_name));
        ImageView qr = a.findViewById(R.id.qrImageIv);
        Ui.await(() -> qr.getDrawable() != null);
        a.findViewById(R.id.iv_screenshot).performClick();
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        a.findViewById(R.id.iv_printer).performClick();
    }
}
