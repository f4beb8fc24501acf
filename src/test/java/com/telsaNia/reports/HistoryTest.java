/*
 * Drives HistoryActivity for the passbook (104), downline passbook (1041), recharge history (105)
 * and dispute history (115). It checks rows, totals, colours and the filter dialog against records
 * seeded in the shared StandInServer. Each test resets the server, signs in a member, often adds
 * entries through ReportOps, opens the screen and waits for the list to fill. Helpers search from
 * a date picked in the date picker and apply a spinner choice in the filter dialog, which is a
 * DialogFragment tagged fragment. filterAfterRotation does the same across an activity recreation.
 */
package com.telsaNia.reports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telsaNia.R;
import com.telsaNia.Ui;
import com.telsaNia.activity.HistoryActivity;
import com.telsaNia.activity.RechargeStatusActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import standin.ReportOps;
import standin.StandInServer;

/** Passbook, recharge and dispute history with their filters (HistoryActivity 104/1041/105/115, as the History tab opens it). */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Shared server, reset before each test so records seeded by one test do not leak into the
     * next.
     */
    private StandInServer server;

    @Before
    public void reset() {
        server = StandInServer.shared();
        server.reset();
    }

    private static HistoryActivity open(int fragType) {
        return Robolectric.buildActivity(HistoryActivity.class, new Intent().putExtra("Frag_Type", fragType)).setup().get();
    }

    private static RecyclerView rows(HistoryActivity a) {
        // The list is looked up again on every call because a search replaces its adapter.
        return Ui.laidOut(a.findViewById(R.id.rcycler_transaHist));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Picks 1 March 2024 as the from date through the date picker, then searches. */
    private static void searchFromMarch2024(HistoryActivity a) {
        a.findViewById(R.id.txtFromDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so the month argument 2 shows as 03 in the dd-MM-yyyy
        // text.
        picker.updateDate(2024, 2, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the picker's callback write the date into the field before
        // it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01-03-2024", ((TextView) a.findViewById(R.id.txtFromDate)).getText().toString());
        a.findViewById(R.id.imgSearch).performClick();
    }

    /** Opens the filter dialog, picks the spinner entry and applies it. */
    private static void filter(HistoryActivity a, int spinnerId, String value) {
        a.findViewById(R.id.fb_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) a.getFragmentManager().findFragmentByTag("fragment")).getView();
        Spinner sp = dialog.findViewById(spinnerId);
        SpinnerAdapter items = sp.getAdapter();
        // Every entry equal to value is selected. If none matches, the spinner keeps whatever it
        // had.
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i).equals(value)) Ui.select(sp, i);
        }
        dialog.findViewById(R.id.filter_apply).performClick();
        // remove_filter turning visible marks the filter as applied; callers clear it with
        // img_close, which brings all rows back.
        Ui.await(() -> a.findViewById(R.id.remove_filter).getVisibility() == View.VISIBLE);
    }

    @Test
    public void passbookPagesByDateAndShowsCreditsAndDebitsApart() {
        JsonObject anita = SignIn.as("9876500002");
        // Twelve credits dated now fill the default list past one page of ten.
        for (int i = 1; i <= 12; i++) {
            ReportOps.post(anita, "Cr", new BigDecimal("10"), "Cashback " + i, "CB" + i, "Cashback");
        }
        HistoryActivity a = open(104);
        assertEquals("My Passbook", a.getTitle().toString());
        // page 1 holds 10 rows; reaching the list's end loads page 2
        Ui.await(() -> rows(a).getAdapter() != null && rows(a).getAdapter().getItemCount() == 12);

        // The current adapter is kept so the wait can tell the search's new adapter apart from it.
        RecyclerView.Adapter<?> before = rows(a).getAdapter();
        searchFromMarch2024(a);
        Ui.await(() -> rows(a).getAdapter() != null && rows(a).getAdapter() != before && rows(a).getAdapter().getItemCount() >= 10);
        rows(a).scrollBy(0, 5000);
        // After the scroll the search shows 15 rows: the twelve credits at positions 0 to 11, then
        // three seeded entries from the searched range, with the newest of those at 12.
        Ui.await(() -> rows(a).getAdapter().getItemCount() == 15);
        View newestMarch = rows(a).getLayoutManager().findViewByPosition(12);
        assertEquals("Recharge of Tata Play DTH 1234567890", text(newestMarch, R.id.txtNerration));
        assertEquals("Debited from", text(newestMarch, R.id.txtCRDR));
        // A debit shows the bare amount in colorTransHisty; a credit, at position 14, gets a +
        // prefix, as in +3000.00.
        assertEquals("300.25", text(newestMarch, R.id.txtTranAmt));
        assertEquals(ContextCompat.getColor(a, R.color.colorTransHisty), ((TextView) newestMarch.findViewById(R.id.txtTranAmt)).getCurrentTextColor());
        assertEquals("Closing Balance : 2500.75", text(newestMarch, R.id.txtClosingBal));
        View credit = rows(a).getLayoutManager().findViewByPosition(14);
        assertEquals("Credited to", text(credit, R.id.txtCRDR));
        assertEquals("+3000.00", text(credit, R.id.txtTranAmt));

        // Only one of the 15 rows is of type Fund Transfer.
        filter(a, R.id.sp_transtype, "Fund Transfer");
        assertEquals(1, rows(a).getAdapter().getItemCount());
        a.findViewById(R.id.img_close).performClick();
        assertEquals(15, rows(a).getAdapter().getItemCount());
    }

    @Test
    public void downlinePassbookListsTheDownlinesEntries() {
        SignIn.as("9876500001");
        // This member's downline passbook lists entries of the members below it; a search from the
        // picked date returns three of them.
        HistoryActivity a = open(1041);
        assertEquals("My Downline Passbook", a.getTitle().toString());
        Ui.settle(); // today's list lands before the search is made
        searchFromMarch2024(a);
        Ui.await(() -> rows(a).getAdapter() != null && rows(a).getAdapter().getItemCount() == 3);
        // The row at position 2 names the sending member together with their id.
        assertEquals("Fund received from Ravi Sharma (DS1001)", text(rows(a).getLayoutManager().findViewByPosition(2), R.id.txtNerration));
    }

    @Test
    public void rechargeHistoryShowsTodaysTotalsFiltersAndOpensStatus() {
        JsonObject anita = SignIn.as("9876500002");
        // One success of 100 and one failure of 50. The header shows the success total in
        // txtAvailBalace and the failed total in tvcreditbal, both with two decimals.
        ReportOps.recordRecharge(anita, "RC1", "Mobile Prepaid", "Airtel", "", "9812345678", new BigDecimal("100"), "Success");
        ReportOps.recordRecharge(anita, "RC2", "DTH", "Tata Play", "", "1234567890", new BigDecimal("50"), "Failed");
        HistoryActivity a = open(105);
        Ui.await(() -> rows(a).getAdapter() != null && rows(a).getAdapter().getItemCount() == 2);
        // The totals are waited for separately from the rows.
        Ui.await(() -> text(a.getWindow().getDecorView(), R.id.txtAvailBalace).equals("₹100.00"));
        assertEquals("₹50.00", text(a.getWindow().getDecorView(), R.id.tvcreditbal));
        assertEquals("Today Success", text(a.getWindow().getDecorView(), R.id.txttitle_success));

        filter(a, R.id.sp_statustype, "Failed");
        assertEquals(1, rows(a).getAdapter().getItemCount());
        assertEquals("Recharge of Tata Play", text(rows(a).getChildAt(0), R.id.txtTitle));
        a.findViewById(R.id.img_close).performClick();
        assertEquals(2, rows(a).getAdapter().getItemCount());

        View success = rows(a).getChildAt(0);
        // The test does not assume a row order; the success row is found by its message text.
        if (!text(success, R.id.txtMessage).equals("Success")) success = rows(a).getChildAt(1);
        success.performClick();
        Intent status = shadowOf(a).getNextStartedActivity();
        assertEquals(RechargeStatusActivity.class.getName(), status.getComponent().getClassName());
        // The status bundle carries everything as strings: the amount with two decimals and
        // disupRaiseStatus as false.
        Bundle b = status.getBundleExtra("rechagStatus");
        assertEquals("RC1", b.getString("TransID"));
        assertEquals("100.00", b.getString("RechargeAmount"));
        assertEquals("false", b.getString("disupRaiseStatus"));

        // "DTH" is RC2's service type and also in its narration
        a.findViewById(R.id.fb_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) a.getFragmentManager().findFragmentByTag("fragment")).getView();
        // Status is set back to entry 0, so only the text filter applies.
        Ui.select(dialog.findViewById(R.id.sp_statustype), 0);
        ((TextView) dialog.findViewById(R.id.ed_filtertext)).setText("DTH");
        dialog.findViewById(R.id.filter_apply).performClick();
        Ui.await(() -> a.findViewById(R.id.remove_filter).getVisibility() == View.VISIBLE);
        assertEquals(1, rows(a).getAdapter().getItemCount());
    }

    @Test
    public void disputeHistoryListsTheMembersDisputes() {
        SignIn.as("9876500002");
        // The search returns the member's one seeded dispute, shown as Resolved in colorGreen.
        HistoryActivity a = open(115);
        Ui.settle(); // today's list lands before the search is made
        searchFromMarch2024(a);
        Ui.await(() -> rows(a).getAdapter() != null && rows(a).getAdapter().getItemCount() == 1);
        View row = rows(a).getChildAt(0);
        assertEquals("Recharge of Tata Play", text(row, R.id.txtTitle));
        assertEquals("Resolved", text(row, R.id.txtMessage));
        assertEquals(ContextCompat.getColor(a, R.color.colorGreen), ((TextView) row.findViewById(R.id.txtMessage)).getCurrentTextColor());
    }

    /** Opens the list of this type, shows its filter, recreates the screen, then applies the entry from the kept rows. */
    private static void filterAfterRotation(int fragType, int rowCount, int spinnerId, String value) {
        ActivityController<HistoryActivity> screen =
                Robolectric.buildActivity(HistoryActivity.class, new Intent().putExtra("Frag_Type", fragType)).setup();
        // The list must reach rowCount before the filter dialog is opened.
        Ui.await(() -> rows(screen.get()).getAdapter() != null && rows(screen.get()).getAdapter().getItemCount() == rowCount);
        screen.get().findViewById(R.id.fb_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog is open when the activity is recreated, and the restored fragment still has
        // to offer the spinner entries.
        screen.recreate();
        HistoryActivity a = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) a.getFragmentManager().findFragmentByTag("fragment")).getView();
        Spinner sp = dialog.findViewById(spinnerId);
        SpinnerAdapter items = sp.getAdapter();
        // The last matching index is kept; with no match, at stays -1.
        int at = -1;
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i).equals(value)) at = i;
        }
        Ui.select(sp, at);
        dialog.findViewById(R.id.filter_apply).performClick();
        // The wait ends when the applied dialog fragment has been removed.
        Ui.await(() -> a.getFragmentManager().findFragmentByTag("fragment") == null);
    }

    @Test
    public void filterDialogsComeBackWithTheirRowsAfterRotation() {
        JsonObject anita = SignIn.as("9876500002");
        ReportOps.recordRecharge(anita, "RC1", "Mobile Prepaid", "Airtel", "", "9812345678", new BigDecimal("100"), "Success");
        ReportOps.recordRecharge(anita, "RC2", "DTH", "Tata Play", "", "1234567890", new BigDecimal("50"), "Failed");
        filterAfterRotation(105, 2, R.id.sp_statustype, "Failed");
        ReportOps.post(anita, "Cr", new BigDecimal("10"), "Cashback 1", "CB1", "Cashback");
        // The passbook is expected to show one row here, the credit posted just before.
        filterAfterRotation(104, 1, R.id.sp_transtype, "Cashback");
    }
}
