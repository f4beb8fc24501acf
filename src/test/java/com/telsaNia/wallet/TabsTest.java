/*
 * Checks that each row or card on the home screen's wallet and account tabs, and the scan tab's
 * result handler, start the expected screen with the expected Frag_Type. tab resets the server,
 * sets AppController.appType, signs RAVI in and opens one tab. started turns the intent recorded
 * by the last click into a short label. rows clicks list rows in order, card clicks single views,
 * and both compare those labels.
 */
package com.telsaNia.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.telsaNia.R;
import com.telsaNia.Ui;
import com.telsaNia.activity.MainActivity;
import com.telsaNia.controller.AppController;
import com.telsaNia.fragment.QRscanFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The wallet, account and scan tabs of the home screen, B2B and B2C: each row opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * appType is a static field that tab changes, so it is set back to B2B after each test to keep
     * later tests on the B2B home screen.
     */
    @After
    public void b2b() {
        AppController.appType = "B2B";
    }

    private static MainActivity tab(String appType, int tabId) {
        // There is no @Before here, so the server is reset in this helper. appType is set before
        // MainActivity is started so the screen is built with it.
        StandInServer.shared().reset();
        AppController.appType = appType;
        Wallet.signIn(Wallet.RAVI);
        MainActivity m = Wallet.start(MainActivity.class, new Intent());
        m.findViewById(tabId).performClick();
        Ui.await(() -> true);
        // Drops intents recorded while the home screen opened, so started sees only what a row or
        // card click starts.
        shadowOf(m).clearNextStartedActivities();
        return m;
    }

    /** "Screen Frag_Type" of the screen the click started. */
    private static String started(MainActivity m) {
        Intent i = shadowOf(m).getNextStartedActivity();
        // Implicit intents such as a web link have no component and are labelled by their data.
        // Otherwise the regex strips everything up to the last dot, so
        // .activity.FundRequestActivity becomes FundRequestActivity.
        String target = i.getComponent() == null ? i.getDataString() : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
        // Frag_Type is appended only when present, giving labels like FundRequestActivity 109 or
        // just MyLanguage.
        return target + (i.hasExtra("Frag_Type") ? " " + i.getIntExtra("Frag_Type", 0) : "");
    }

    private static void rows(MainActivity m, int listId, String... expected) {
        RecyclerView rv = m.findViewById(listId);
        for (int i = 0; i < expected.length; i++) {
            // The lambda below cannot capture the loop variable i, so it is copied into an
            // effectively final local.
            int row = i;
            // Rows off screen have no view holder until scrolled to, hence the scroll and the wait
            // before each click.
            rv.scrollToPosition(row);
            Ui.await(() -> rv.findViewHolderForAdapterPosition(row) != null);
            rv.findViewHolderForAdapterPosition(row).itemView.performClick();
            String target = started(m);
            // startsWith lets an expected prefix match a longer label, and the message shows both
            // labels on failure.
            assertTrue(expected[i] + " <> " + target, target.startsWith(expected[i]));
        }
    }

    private static String card(MainActivity m, int id) {
        m.findViewById(id).performClick();
        return started(m);
    }

    @Test
    public void walletTabRowsOpenTheirScreens() {
        // The last row starts an implicit intent, so its expectation is the full data string.
        rows(tab("B2B", R.id.myMoneyLl), R.id.rvMyWalletFiled, "FundRequestActivity 109", "FundRequestActivity 110",
                "FundRequestActivity 116", "WebViewActivity 142", "FundRequestActivity 107", "RaisedisputeActivity 111",
                "WebViewActivity 167", "https://www.paymentportal.example/ApiServices/Mobile/App_Content.aspx?AppType=B2B&type=AddMoneyViaGateway");
    }

    @Test
    public void accountTabRowsOpenTheirScreens() {
        MainActivity m = tab("B2B", R.id.accountLl);
        rows(m, R.id.rvMyAcFiled, "WebViewActivity 138", "WebViewActivity 139", "WebViewActivity 140", "WebViewActivity 141",
                "NormalActivity 112", "MyLanguage", "MyQRCodeActivity", "WebViewActivity 146", "ProfileSettingActivity 101",
                "ProfileSettingActivity 102", "WebViewActivity 147", "PoliciesActivity");
        assertEquals("ProfileSettingActivity 103", card(m, R.id.editProfileTv));
    }

    @Test
    public void b2cWalletAndAccountCardsOpenTheirScreens() {
        MainActivity m = tab("B2C", R.id.myMoneyLl);
        assertEquals("FundRequestActivity 107", card(m, R.id.my_fund_requestCard));
        assertEquals("RaisedisputeActivity 111", card(m, R.id.Raise_dispute_card));
        assertEquals("WebViewActivity 166", card(m, R.id.add_fund_gateway_requestCard));
        m.findViewById(R.id.accountLl).performClick();
        Ui.await(() -> true);
        // cards and expected are parallel arrays: entry i of one goes with entry i of the other.
        int[] cards = {R.id.bank_accountCard, R.id.my_kyc_detailsCard, R.id.Reffer_earn_Card, R.id.my_languageCard, R.id.my_qr_codeCard,
                R.id.change_passwordCard, R.id.change_tpinCard, R.id.step_verificationCard, R.id.policiesCard};
        String[] expected = {"WebViewActivity 140", "WebViewActivity 141", "WebViewActivity 172", "MyLanguage", "MyQRCodeActivity",
                "ProfileSettingActivity 101", "ProfileSettingActivity 102", "WebViewActivity 147", "PoliciesActivity"};
        for (int i = 0; i < cards.length; i++) {
            assertEquals(expected[i], card(m, cards[i]));
        }
    }

    @Test
    public void aScannedQrCodeOpensTheQrFundTransfer() {
        MainActivity m = tab("B2B", R.id.scanQRLl);
        QRscanFragment scan = (QRscanFragment) m.getSupportFragmentManager().findFragmentById(R.id.container_main);
        // handleResult is called directly with a built ZXing Result, so no camera is involved.
        scan.handleResult(new Result("Anita Verma$9876500002", null, null, BarcodeFormat.QR_CODE));
        Intent next = shadowOf(m).getNextStartedActivity();
        assertEquals("FundRequestActivity 1081 Anita Verma$9876500002", next.getComponent().getShortClassName().replaceAll(".*\\.", "")
                + " " + next.getIntExtra("Frag_Type", 0) + " " + next.getStringExtra("code"));
    }
}
