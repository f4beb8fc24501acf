/*
 * Checks the history screens of HistoryActivity, chosen by the Frag_Type extra: the member's own
 * DMT history (117), the downline's (119), bank downtime (118), and the mobile OTP dialog shown
 * over any screen. Each test resets the server, signs in a seed member through Dmt.signIn and
 * opens the screen. The history tests then search one fixed day through the two date pickers and
 * count adapter rows as pages load on scrolling and as filters apply.
 */
package com.telsaNia.dmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telsaNia.R;
import com.telsaNia.Ui;
import com.telsaNia.activity.HistoryActivity;
import com.telsaNia.fragment_dialog.MobileVerifyDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** DMT history own/downline (HistoryActivity 117/119), bank downtime (118) and the mobile OTP dialog. */
@RunWith(RobolectricTestRunner.class)
public class DmtHistoryTest {

    @Before
    public void reset() {
        StandInServer.shared().reset();
    }

    private static HistoryActivity open(int fragType) {
        // Frag_Type picks the view the activity shows; open(0) is used only to host a dialog.
        return Robolectric.buildActivity(HistoryActivity.class, new Intent().putExtra("Frag_Type", fragType)).setup().get();
    }

    /** Picks 10-03-2024 in both date pickers and searches. */
    private static RecyclerView search(HistoryActivity a) {
        Ui.settle(); // today's list lands before the search is made
        for (int id : new int[]{R.id.txtFromDate, R.id.txtEndDate}) {
            a.findViewById(id).performClick();
            // Each date field opens its own DatePickerDialog, picked up as the latest dialog
            // shown.
            DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // The month is zero-based, so (2024, 2, 10) is 10 March, shown as 10-03-2024.
            d.updateDate(2024, 2, 10);
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Waiting for the picker to close before clicking the next field keeps getLatestDialog
            // from returning the first picker again.
            Ui.await(() -> !d.isShowing());
        }
        assertEquals("10-03-2024", ((EditText) a.findViewById(R.id.txtFromDate)).getText().toString());
        a.findViewById(R.id.imgSearch).performClick();
        // Returns the list before the search results land, so callers await the item counts.
        return a.findViewById(R.id.rcycler_transaHist);
    }

    @Test
    public void ownHistoryPagesFiltersAndOpensStatus() {
        Dmt.signIn("9876500002", "1");
        HistoryActivity a = open(117);
        Ui.awaitText(a, "No transaction found"); // today: nothing yet
        RecyclerView rv = search(a);
        // 11 seeded transfers of Anita that day: page 1 (10) and, on scrolling down, page 2 (1)
        Ui.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        // A scroll far past the last row reaches the end of the list, which is what loads the next
        // page.
        rv.scrollBy(0, 5000);
        Ui.await(() -> rv.getAdapter().getItemCount() == 11);
        rv.scrollToPosition(0);
        // An await on a constant true gives the layout one pass after scrolling back, so child 0
        // is the first row.
        Ui.await(() -> true);
        View first = rv.getChildAt(0);
        assertEquals("IMPS to Meena Kumari A/c 123456789012", ((TextView) first.findViewById(R.id.txtNerration)).getText().toString());
        // Own history hides the member-name column; downline history shows it.
        assertEquals(View.GONE, first.findViewById(R.id.txtMemberName).getVisibility());

        first.performClick();
        Intent status = shadowOf(a).getNextStartedActivity();
        // Tapping a row starts the status screen with a Bundle under the Frag_Type key carrying
        // that row's transfer ID and amount.
        assertEquals("DMT1011", status.getBundleExtra("Frag_Type").getString("DMTTransID"));
        assertEquals("1600.00", status.getBundleExtra("Frag_Type").getString("DMTAmount"));

        a.findViewById(R.id.fb_filter).performClick();
        Ui.await(() -> a.getFragmentManager().findFragmentByTag("fragment") != null);
        android.app.Fragment filter = a.getFragmentManager().findFragmentByTag("fragment");
        Spinner statuses = filter.getView().findViewById(R.id.sp_statustype);
        // Choosing position 1 and applying leaves 2 of the 11 rows.
        Ui.select(statuses, 1); // Success, Failed
        filter.getView().findViewById(R.id.filter_apply).performClick();
        Ui.await(() -> rv.getAdapter().getItemCount() == 2);
        // While a filter is active the remove-filter control is visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.remove_filter).getVisibility());
        a.findViewById(R.id.img_close).performClick();
        // Closing the filter brings all 11 rows back at once, with no await.
        assertEquals(11, rv.getAdapter().getItemCount());
    }

    @Test
    public void downlineHistoryShowsEachMember() {
        // Signed in as the member whose downline includes Karan (RT1003).
        Dmt.signIn("9876500001", "1");
        HistoryActivity a = open(119);
        RecyclerView rv = search(a);
        Ui.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        rv.scrollBy(0, 5000);
        // The downline has 12 rows that day: 10 on the first page and 2 more after scrolling.
        Ui.await(() -> rv.getAdapter().getItemCount() == 12);
        rv.scrollToPosition(0);
        Ui.await(() -> true);
        TextView member = rv.getChildAt(0).findViewById(R.id.txtMemberName);
        assertEquals("Karan Mehta(RT1003)", member.getText().toString());
        assertEquals(View.VISIBLE, member.getVisibility());
    }

    @Test
    public void bankDowntimeListsTheBanksThatAreDown() {
        Dmt.signIn("9876500002", "1");
        HistoryActivity a = open(118);
        RecyclerView rv = a.findViewById(R.id.recycler_downbank);
        Ui.await(() -> rv.getChildCount() == 1);
        // Only one bank is down in the reset data, so the list holds a single row.
        assertEquals("Punjab National Bank", ((TextView) rv.getChildAt(0).findViewById(R.id.txtBankName)).getText().toString());
    }

    @Test
    public void mobileOtpDialogVerifiesTheMobile() {
        JsonObject anita = Dmt.signIn("9876500002", "1");
        anita.addProperty("MobileOTP", "482913"); // as VerifyCommunicationSystem keeps it
        HistoryActivity host = open(0); // any screen: ProfileFragment shows it over the profile
        // The message passed in is shown unchanged in tv_otpmsg.
        MobileVerifyDialogFragment d = new MobileVerifyDialogFragment("OTP sent to your mobile ******0002");
        d.show(host.getFragmentManager(), "otp");
        Ui.await(() -> d.getView() != null);
        View v = d.getView();
        assertEquals("OTP sent to your mobile ******0002", ((TextView) v.findViewById(R.id.tv_otpmsg)).getText().toString());
        int[] boxes = {R.id.ed_Pin1, R.id.ed_Pin2, R.id.ed_Pin3, R.id.ed_Pin4, R.id.ed_Pin5, R.id.ed_Pin6};
        // Six one-digit boxes; filling all of them with 1 does not match 482913.
        for (int i = 0; i < 6; i++) {
            ((EditText) v.findViewById(boxes[i])).setText("1");
        }
        v.findViewById(R.id.filter_apply).performClick();
        TextView msg = v.findViewById(R.id.tv_otpmsg);
        // A wrong code turns the message red and clears the boxes, and the host stays open.
        Ui.await(() -> "Invalid OTP".equals(msg.getText().toString()));
        assertEquals(Color.RED, msg.getCurrentTextColor());
        assertEquals("", ((EditText) v.findViewById(R.id.ed_Pin1)).getText().toString());
        assertFalse(host.isFinishing());

        for (int i = 0; i < 6; i++) {
            ((EditText) v.findViewById(boxes[i])).setText(String.valueOf("482913".charAt(i)));
        }
        v.findViewById(R.id.filter_apply).performClick();
        // A correct code finishes the host activity; the server then marks the mobile verified and
        // drops MobileOTP.
        Ui.await(host::isFinishing);
        assertEquals("True", anita.get("IsMobileVerify").getAsString());
        assertTrue(anita.get("MobileOTP") == null);
    }

    @Test
    public void filterDialogComesBackWithItsRowsAfterRotation() {
        Dmt.signIn("9876500002", "1");
        ActivityController<HistoryActivity> screen =
                Robolectric.buildActivity(HistoryActivity.class, new Intent().putExtra("Frag_Type", 117)).setup();
        RecyclerView rv = search(screen.get());
        Ui.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        screen.get().findViewById(R.id.fb_filter).performClick();
        // Runs the pending show so the dialog exists before the activity is rebuilt.
        screen.get().getFragmentManager().executePendingTransactions();

        // recreate rebuilds the activity; the filter dialog must come back with its status spinner
        // refilled.
        screen.recreate();
        HistoryActivity a = screen.get();
        a.getFragmentManager().executePendingTransactions();
        View dialog = a.getFragmentManager().findFragmentByTag("fragment").getView();
        Spinner statuses = dialog.findViewById(R.id.sp_statustype);
        assertEquals(2, statuses.getAdapter().getCount()); // Success, Failed
        Ui.select(statuses, 1);
        dialog.findViewById(R.id.filter_apply).performClick();
        // Applying the filter in the rebuilt activity dismisses the dialog.
        Ui.await(() -> a.getFragmentManager().findFragmentByTag("fragment") == null);
    }
}
