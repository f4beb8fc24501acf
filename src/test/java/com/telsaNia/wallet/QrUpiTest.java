/*
 * Exercises paying a scanned member code, adding money by UPI and the B2C transfer screen, then
 * checks wallet balances in the shared server state after each flow. The QR tests open
 * FundRequestActivity with Frag_Type 1081 and the scanned text as the code extra. The UPI tests
 * use Frag_Type 125 and register an activity for upi links when one is needed. rrnTyped builds the
 * UPI screen through an ActivityController, so later tests can destroy or recreate it while a
 * status check is in flight.
 */
package com.telsaNia.wallet;

import static com.telsaNia.wallet.Wallet.ANITA;
import static com.telsaNia.wallet.Wallet.RAVI;
import static com.telsaNia.wallet.Wallet.text;
import static com.telsaNia.wallet.Wallet.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaNia.R;
import com.telsaNia.Ui;
import com.telsaNia.B2C_Activity.FundRequest_activity_B2C;
import com.telsaNia.activity.FundRequestActivity;
import com.telsaNia.activity.MainActivity;
import com.telsaNia.activity.QRCode_ResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Paying a scanned member QR code, adding money by UPI, and the B2C fund transfer screen. */
@RunWith(RobolectricTestRunner.class)
public class QrUpiTest {

    @Before
    public void reset() {
        // The assertions count from the seed balances, ANITA at 2500.75 and RAVI at 52000, so the
        // state is reset before each test.
        StandInServer.shared().reset();
    }

    @Test
    public void payingAScannedMemberQrShowsTheResultPage() {
        Wallet.signIn(RAVI);
        // The code text joins a member's name and mobile number with '$'; the screen resolves it
        // to the member whose label is awaited next.
        FundRequestActivity a = FundRequestTest.open(1081, "Anita Verma$9876500002");
        Ui.awaitText(a, "Anita Verma (RT1002)");
        // Per the balances below, this sets an amount of 100: RAVI goes from 52000 to 51900 and
        // ANITA from 2500.75 to 2600.75.
        a.findViewById(R.id.txt_pay_hunderd).performClick();
        a.findViewById(R.id.QR_fb_submit).performClick();
        Ui.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(51900, Wallet.balance(RAVI), 0.001);
        assertEquals(2600.75, Wallet.balance(ANITA), 0.001);

        // The result page is only recorded as an intent, so QRCode_ResultActivity is built here
        // from that intent.
        QRCode_ResultActivity page = Wallet.start(QRCode_ResultActivity.class, shadowOf(a).getNextStartedActivity());
        assertTrue(text(page, R.id.QR_result_Amt).endsWith(" 100.00"));
        assertEquals("9876500002", text(page, R.id.QR_result_mobNo));
        page.findViewById(R.id.btn_backhome).performClick();
        // Only the class name of the recorded intent is compared.
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aQrCodeThatIsNotAMembersOpensEmpty() {
        Wallet.signIn(RAVI);
        FundRequestActivity a = FundRequestTest.open(1081, "upi://pay?pa=shop@okbank");
        // A upi link is not in the name$mobile form, so both member fields stay empty; joining
        // them checks both at once.
        assertEquals("", text(a, R.id.tv_QR_mob_number) + text(a, R.id.QR_tv_user_name));
    }

    /** The message of the newest UPIStatusDialogFragment (after the progress dialog). */
    private static String statusMessage(Dialog previous) {
        // Passing null accepts the first dialog with tvMsg, while passing the previous status
        // dialog makes the wait skip it until a new one is shown.
        Ui.await(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString();
    }

    @Test
    public void addMoneyByUpiCreditsTheWalletOnceForTheRrn() {
        Wallet.signIn(ANITA);
        FundRequestActivity a = FundRequestTest.open(125, "");
        type(a, R.id.QR_amount, "500");
        a.findViewById(R.id.btn_GE_QR).performClick();
        Ui.await(() -> a.findViewById(R.id.Iv_QRCode) != null && ((ImageView) a.findViewById(R.id.Iv_QRCode)).getDrawable() != null);

        a.findViewById(R.id.btn_pay).performClick();
        // No activity handles upi links yet, so the first pay click only toasts.
        assertEquals("No UPI applications installed in this device.", ShadowToast.getTextOfLatestToast());
        // Registers an activity whose filter matches ACTION_VIEW, the upi scheme and the default
        // category, so the pay intent resolves on the second click.
        IntentFilter upi = new IntentFilter(Intent.ACTION_VIEW);
        upi.addDataScheme("upi");
        upi.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName app = new ComponentName("com.example.upi", "com.example.upi.Pay");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(app, upi);
        a.findViewById(R.id.btn_pay).performClick();
        // The intent started for a result wraps the pay intent under EXTRA_INTENT, as a chooser
        // does. Its data carries the 500 typed earlier as am=500.
        Intent pay = shadowOf(a).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("upi://pay?pa=telsania@hdfcbank&pn=Telsania Payments&am=500&tn=", pay.getDataString());

        a.findViewById(R.id.btn_checkstatus_upi).performClick();
        type(a, R.id.ed_rrn_number, "412345678901");
        a.findViewById(R.id.btn_status).performClick();
        // The first check of this RRN credits 500, taking ANITA from 2500.75 to 3000.75.
        assertEquals("Rs 500.00 added to your wallet", statusMessage(null));
        Dialog status = ShadowDialog.getLatestDialog();
        assertEquals(3000.75, Wallet.balance(ANITA), 0.001);

        // A second check of the same RRN must be refused and leave the balance at 3000.75; the
        // newer dialog's ok button finishes the screen.
        status.findViewById(R.id.iv_close).performClick();
        a.findViewById(R.id.btn_status).performClick();
        assertEquals("RRN 412345678901 is already credited", statusMessage(status));
        assertEquals(3000.75, Wallet.balance(ANITA), 0.001);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void b2cFundTransferSendsTheAmount() {
        Wallet.signIn(RAVI);
        FundRequest_activity_B2C a = Wallet.start(FundRequest_activity_B2C.class, new Intent());
        // The mobile typed is KARAN's, so the wait watches KARAN's balance reach 250 while RAVI's
        // falls from 52000 to 51750.
        type(a, R.id.edt_mobileNo_b2c, "9876500003");
        type(a, R.id.edt_Amount_B2C, "250");
        a.findViewById(R.id.fb_submit_b2c).performClick();
        Ui.await(() -> Wallet.balance(Wallet.KARAN) == 250);
        assertEquals(51750, Wallet.balance(RAVI), 0.001);
        // the server's answer is shown and the button is free again
        Ui.await(() -> a.findViewById(R.id.fb_submit_b2c).isEnabled());
        // The toast text doubles as the assert message, so a failure shows what the server said.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Rs 250.00 transferred to "));
    }

    /** Anita's add-money screen with a Rs 500 QR code made and its RRN typed, ready to check the status. */
    private static ActivityController<FundRequestActivity> rrnTyped() {
        Wallet.signIn(ANITA);
        // Built through an ActivityController rather than Wallet.start, so callers can pause,
        // destroy or recreate the screen; setup() runs it through to resumed and visible.
        ActivityController<FundRequestActivity> screen = Robolectric.buildActivity(FundRequestActivity.class,
                new Intent().putExtra("Frag_Type", 125).putExtra("code", "")).setup();
        FundRequestActivity a = screen.get();
        type(a, R.id.QR_amount, "500");
        a.findViewById(R.id.btn_GE_QR).performClick();
        Ui.await(() -> a.findViewById(R.id.Iv_QRCode) != null && ((ImageView) a.findViewById(R.id.Iv_QRCode)).getDrawable() != null);
        a.findViewById(R.id.btn_checkstatus_upi).performClick();
        type(a, R.id.ed_rrn_number, "412345678901");
        return screen;
    }

    @Test
    public void upiStatusAnsweredAfterLeavingTheScreen() {
        ActivityController<FundRequestActivity> screen = rrnTyped();
        // the status is held back until the user has gone back and the screen is gone
        synchronized (StandInServer.shared().state()) {
            screen.get().findViewById(R.id.btn_status).performClick();
            // The screen is paused, stopped and destroyed inside the block. After settling, the
            // 500 credit must still reach ANITA, giving 3000.75.
            screen.pause().stop().destroy();
        }
        Ui.settle();
        assertEquals(3000.75, Wallet.balance(ANITA), 0.001);
    }

    @Test
    public void upiStatusComesBackAfterRotation() {
        ActivityController<FundRequestActivity> screen = rrnTyped();
        screen.get().findViewById(R.id.btn_status).performClick();
        assertEquals("Rs 500.00 added to your wallet", statusMessage(null));

        // recreate() replaces the activity the way a rotation does, so the activity is read again
        // from the controller.
        screen.recreate();
        FundRequestActivity a = screen.get();
        // Runs the pending fragment transactions so the dialog fragment restored under tag
        // fragment is attached and has a view.
        a.getFragmentManager().executePendingTransactions();
        View status = a.getFragmentManager().findFragmentByTag("fragment").getView();
        assertEquals("Rs 500.00 added to your wallet", ((TextView) status.findViewById(R.id.tvMsg)).getText().toString());
        // The restored dialog's ok button must still finish the new activity.
        status.findViewById(R.id.ok).performClick();
        assertTrue(a.isFinishing());
    }
}
