/*
 * Covers sending money to a remitter's beneficiary. The DMT screen MoneyTransferActivity asks for
 * a T-PIN in a summary dialog; the Express screen MoneyTransferActivity_Two checks the remitter's
 * limit and offers NEFT. Other tests cover a refusal when the wallet is short and the receipt and
 * charges dialogs, including across rotation. sendMoneyScreen reaches the send screen through
 * DMRActivity as a user would, and receipt follows the DMTStatusActivity the send screen starts.
 * Results are checked both on the receipt fields and in the server state: the wallet balance, the
 * remitter's remaining limit and the Transfers array, which holds 12 entries when nothing has been
 * sent.
 */
package com.telsaNia.dmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telsaNia.R;
import com.telsaNia.Ui;
import com.telsaNia.activity.DMRActivity;
import com.telsaNia.activity.DMTStatusActivity;
import com.telsaNia.activity.MoneyTransferActivity;
import com.telsaNia.activity.MoneyTransferActivity_Two;
import com.telsaNia.fragment.Dialog_Bni_AC_varificationChargesFragment;
import com.telsaNia.fragment_dialog.MoneyTransferReceiptDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import standin.StandInServer;

/** Send money (MoneyTransferActivity for DMT, MoneyTransferActivity_Two for Express), the T-PIN summary and the receipt. */
@RunWith(RobolectricTestRunner.class)
public class DmtTransferTest {

    @Before
    public void reset() {
        StandInServer.shared().reset();
    }

    /** From the remitter screen of the variant, taps the first beneficiary (Meena Kumari) and opens the send-money screen. */
    private static <T extends Activity> T sendMoneyScreen(int fragType, Class<T> screen) {
        // Reuses the remitter-screen helpers, so fragType also picks which send screen is
        // expected.
        DMRActivity a = DmtRemitterTest.open(fragType).get();
        DmtRemitterTest.lookUp(a, Dmt.SURESH);
        Ui.await(() -> a.findViewById(R.id.recycler_beneficiary) != null
                && ((RecyclerView) a.findViewById(R.id.recycler_beneficiary)).getChildCount() == 2);
        RecyclerView rv = a.findViewById(R.id.recycler_beneficiary);
        // Tapping row 0 starts the variant's send screen; the class-name check catches the wrong
        // variant.
        rv.getChildAt(0).findViewById(R.id.rl_benefecry).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T t = Robolectric.buildActivity(screen, next).setup().get();
        // The balance text is filled after the screen opens, so the test waits for it before
        // reading the beneficiary name.
        Ui.await(() -> ((TextView) t.findViewById(R.id.txtgetbal)).length() > 0);
        assertEquals("Meena Kumari", ((TextView) t.findViewById(R.id.txt_Name_To)).getText().toString());
        return t;
    }

    private static DMTStatusActivity receipt(Activity from) {
        Intent[] next = new Intent[1];
        // The transfer reply arrives some time later, so the test polls for the started activity;
        // the one-slot array lets the lambda keep that intent.
        Ui.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(DMTStatusActivity.class.getName(), next[0].getComponent().getClassName());
        // The send screen finishes itself when it hands over to the receipt.
        assertTrue(from.isFinishing());
        return Robolectric.buildActivity(DMTStatusActivity.class, next[0]).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JsonObject lastTransfer() {
        JsonArray t = Dmt.dmt().getAsJsonArray("Transfers");
        // The newest transfer is read as the last entry of the array.
        return t.get(t.size() - 1).getAsJsonObject();
    }

    @Test
    public void dmtTransferWithTpinSummaryShowsReceiptAndDebits() {
        JsonObject anita = Dmt.signIn("9876500002", "0");
        MoneyTransferActivity t = sendMoneyScreen(116, MoneyTransferActivity.class);
        // 2500.75 is Anita's wallet balance after the reset.
        assertTrue(text(t, R.id.txtgetbal).endsWith("2500.75"));
        Dmt.type(t, R.id.edt_Amt, "1000");
        t.findViewById(R.id.fb_submit).performClick();

        // With summaryenable "0", submit opens the summary dialog instead of sending.
        Dialog summary = ShadowDialog.getLatestDialog();
        assertEquals("State Bank of India", ((TextView) summary.findViewById(R.id.tvBankName)).getText().toString());
        ((TextView) summary.findViewById(R.id.squarePinField)).setText("1234");
        // The PIN is checked as it is typed, with no click, and a wrong one is refused with a
        // toast.
        Ui.await(() -> "Invalid TPIN".equals(ShadowToast.getTextOfLatestToast()));
        summary.findViewById(R.id.btSubmit).performClick(); // not armed: nothing is sent
        // Still 12 transfers, so the wrong PIN sent nothing.
        assertEquals(12, Dmt.dmt().getAsJsonArray("Transfers").size());
        ((TextView) summary.findViewById(R.id.squarePinField)).setText("2222");
        // The submit button is armed, with alpha 1, only once the PIN is accepted.
        Ui.await(() -> summary.findViewById(R.id.btSubmit).getAlpha() == 1f);
        summary.findViewById(R.id.btSubmit).performClick();
        // Submitting closes the summary and sends the transfer.
        assertFalse(summary.isShowing());

        DMTStatusActivity r = receipt(t);
        JsonObject sent = lastTransfer();
        assertEquals("Success", text(r, R.id.txt_Status));
        assertEquals("1000.00", text(r, R.id.txt_AMT));
        assertEquals("Meena Kumari", text(r, R.id.txt_benef_name));
        assertEquals("123456789012", text(r, R.id.txt_ac_num));
        assertEquals(sent.get("TransID").getAsString(), text(r, R.id.txt_tr_ID));
        assertEquals("Transfer successful", text(r, R.id.txt_resion));
        // 1000 + 1% charge (min 10) = 1010 off the wallet; 1000 off the remitter's limit
        assertEquals(new BigDecimal("1490.75"), anita.get("WalletBalance").getAsBigDecimal());
        // 25000 − 1000 = 24000. compareTo is used because it ignores a difference in scale such as
        // 24000 against 24000.00.
        assertEquals(0, new BigDecimal("24000").compareTo(Dmt.remitter(Dmt.SURESH).get("Remaining").getAsBigDecimal()));
        assertEquals("1002", sent.get("MsrNo").getAsString());
    }

    @Test
    public void expressTransferIsRefusedOverTheLimitThenSent() {
        JsonObject anita = Dmt.signIn("9876500002", "1");
        // A remaining limit of 700 makes the 800 below too much for the remitter.
        Dmt.remitter(Dmt.SURESH).addProperty("Remaining", 700);
        MoneyTransferActivity_Two t = sendMoneyScreen(117, MoneyTransferActivity_Two.class);
        Dmt.type(t, R.id.edt_Amt, "800");
        t.findViewById(R.id.fb_submit).performClick();
        Ui.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("exceeds the remitter's remaining limit of 700.00"));
        // A refused transfer leaves the wallet at 2500.75 and keeps the send screen open.
        assertEquals(new BigDecimal("2500.75"), anita.get("WalletBalance").getAsBigDecimal());
        assertFalse(t.isFinishing());

        // Switching to NEFT sets the Mode stored with the transfer.
        t.findViewById(R.id.txtNEFT).performClick();
        Dmt.type(t, R.id.edt_Amt, "600");
        t.findViewById(R.id.fb_submit).performClick();
        DMTStatusActivity r = receipt(t);
        assertEquals("600.00", text(r, R.id.txt_AMT));
        assertEquals("NEFT", lastTransfer().get("Mode").getAsString());
        assertEquals("27", lastTransfer().get("Service").getAsString());
        // 2500.75 − 600 − 10 = 1890.75. The charge is 1% of 600, which is 6, raised to the minimum
        // of 10.
        assertEquals(new BigDecimal("1890.75"), anita.get("WalletBalance").getAsBigDecimal());
        // 700 − 600 leaves a remaining limit of 100.
        assertEquals(0, new BigDecimal("100").compareTo(Dmt.remitter(Dmt.SURESH).get("Remaining").getAsBigDecimal()));
    }

    @Test
    public void transferOverTheWalletBalanceIsRefused() {
        Dmt.signIn("9876500003", "1"); // Karan: wallet 0.00
        MoneyTransferActivity t = sendMoneyScreen(116, MoneyTransferActivity.class);
        Dmt.type(t, R.id.edt_Amt, "100");
        t.findViewById(R.id.fb_submit).performClick();
        Ui.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Insufficient balance"));
        // Refused before anything is stored: the array still has 12 transfers.
        assertEquals(12, Dmt.dmt().getAsJsonArray("Transfers").size());
        assertFalse(t.isFinishing());
    }

    @Test
    public void receiptWithoutATransferClosesAndChargesDialogComesBackAfterRotation() {
        Dmt.signIn("9876500002", "0");
        ActivityController<DMRActivity> screen = DmtRemitterTest.open(116);
        // Shown with empty arguments, the receipt dialog has no transfer to display and is only
        // closed.
        MoneyTransferReceiptDialogFragment.newInstance("", "").show(screen.get().getFragmentManager(), "receipt");
        screen.get().getFragmentManager().executePendingTransactions();
        screen.get().getFragmentManager().findFragmentByTag("receipt").getView().findViewById(R.id.img_close).performClick();
        // Runs the pending dismissal so the fragment is gone before the assertion.
        screen.get().getFragmentManager().executePendingTransactions();
        assertNull(screen.get().getFragmentManager().findFragmentByTag("receipt"));

        // The message is rendered as HTML, so the shown text loses the bold tags.
        new Dialog_Bni_AC_varificationChargesFragment("<b>Rs 3</b> a check").show(screen.get().getSupportFragmentManager(), "charges");
        screen.get().getSupportFragmentManager().executePendingTransactions();
        // recreate rebuilds the activity; the charges dialog must be restored with its text.
        screen.recreate();
        DMRActivity a = screen.get();
        View charges = a.getSupportFragmentManager().findFragmentByTag("charges").getView();
        assertEquals("Rs 3 a check", ((TextView) charges.findViewById(R.id.txt_bni_ac_varify)).getText().toString());
        // The close control dismisses the restored dialog.
        charges.findViewById(R.id.txt_close).performClick();
        a.getSupportFragmentManager().executePendingTransactions();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("charges"));
    }
}
