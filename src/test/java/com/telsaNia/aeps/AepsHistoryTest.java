/*
 * Checks AePs2HistoryActivity, opened with Frag_Type 120 or 121, against transactions held in the
 * server state. addToday appends rows dated today for a member, and shown counts the rows in the
 * list's adapter. The first test checks the page size and the totals, then scrolls for the next
 * page and applies the status filter. The second picks dates through the date-picker callbacks and
 * searches a range. The third recreates the screen while the filter dialog is open.
 */
package com.telsaNia.aeps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telsaNia.R;
import com.telsaNia.Ui;
import com.telsaNia.activity.AePs2HistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.StandInServer;

/** AePS history (menu rows 3 and 4): today's rows page by page, today's totals, a date range, the filter. */
@RunWith(RobolectricTestRunner.class)
public class AepsHistoryTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = Aeps.server();
    }

    private JsonArray rows() {
        // This array holds the AePS rows of every member; addToday appends to it directly.
        return server.state().root().getAsJsonObject("Aeps").getAsJsonArray("Transactions");
    }

    private void addToday(String memberId, int n, String status, String amount) {
        // Today's date in dd-MM-yyyy, the format the screen's today view compares against.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        for (int i = 0; i < n; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("MemberID", memberId);
            // The id is built as member, status and index, for example "RT1002Failed1", so ids
            // stay distinct across calls that use different statuses.
            t.addProperty("TransID", memberId + status + i);
            t.addProperty("ServiceTypeName", "AePS Cash Withdrawal");
            t.addProperty("Narration", "Withdrawal " + i);
            t.addProperty("Amount", amount);
            t.addProperty("Status", status);
            // The index becomes the minute, so i = 3 gives "09:03:00". Indexes stay valid only
            // below 60.
            t.addProperty("AddDate", today + String.format(Locale.US, " 09:%02d:00", i));
            rows().add(t);
        }
    }

    private static AePs2HistoryActivity open(int fragType) {
        return Robolectric.buildActivity(AePs2HistoryActivity.class, new Intent().putExtra("Frag_Type", fragType)).setup().get();
    }

    private static int shown(AePs2HistoryActivity a) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(R.id.rcycler_transaHist)).getAdapter();
        // A list with no adapter yet counts as zero rows.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void ownHistoryPagesWithoutDuplicatesAndShowsTodaysTotals() {
        Aeps.signIn("9876500002");
        // RT1002 gets 11 successes at 100.00 and 2 failures at 250.00, giving totals of 1100.00
        // and 500.00 and 13 rows. The RT1003 row belongs to another member and must not appear.
        addToday("RT1002", 11, "Success", "100.00");
        addToday("RT1002", 2, "Failed", "250.00");
        addToday("RT1003", 1, "Success", "999.00");
        // page 1 is asked as the list is made and again as the screen resumes; the first answer is laid out
        // (and asks for page 2) before the second lands
        AePs2HistoryActivity a;
        // The screen is built while this thread holds the state object's monitor, so any server
        // code that synchronizes on that object waits until setup has returned.
        synchronized (server.state()) {
            a = open(120);
        }
        RecyclerView rv = a.findViewById(R.id.rcycler_transaHist);
        // The first page shows 10 of the member's 13 rows.
        Ui.firstReplyLaidOut(() -> shown(a) == 10, rv);
        Ui.settle();
        assertEquals("AePS History", a.getTitle().toString());
        assertEquals("₹1100.00", ((TextView) a.findViewById(R.id.txtAvailBalace)).getText().toString());
        assertEquals("₹500.00", ((TextView) a.findViewById(R.id.tvcreditbal)).getText().toString());

        rv.scrollBy(0, 5000);
        Ui.settle();
        // Scrolling to position 12, the last index, brings every row on the second page into view.
        rv.scrollToPosition(12);
        Ui.settle();
        // 13 means the 3 rows from page 2 were added once, and the second page-1 reply did not add
        // rows again.
        assertEquals(13, shown(a));

        // the filter: failed rows only, then back to all
        a.findViewById(R.id.fb_filter).performClick();
        // Without running pending transactions, the dialog fragment is not added yet and
        // findFragmentByTag would return null.
        a.getFragmentManager().executePendingTransactions();
        View dialog = ((DialogFragment) a.getFragmentManager().findFragmentByTag("fragment")).getView();
        Spinner status = dialog.findViewById(R.id.sp_statustype);
        // Selecting by the label's position keeps the test independent of the order of the
        // spinner's choices.
        Ui.select(status, ((ArrayAdapter<String>) status.getAdapter()).getPosition("Failed"));
        dialog.findViewById(R.id.filter_apply).performClick();
        Ui.await(() -> shown(a) == 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.remove_filter).getVisibility());
        a.findViewById(R.id.img_close).performClick();
        // This is asserted at once with no wait, so clearing the filter restores all 13 rows
        // without a new request.
        assertEquals(13, shown(a));
    }

    @Test
    public void dateRangeAndDownlineRows() {
        Aeps.signIn("9876500001");
        AePs2HistoryActivity a = open(121);
        Ui.settle(); // today's list lands before the search is made
        a.findViewById(R.id.txtFromDate).performClick();
        DatePickerDialog from = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 2 means March and the field shows "01-03-2024".
        shadowOf(from).getOnDateSetListenerCallback().onDateSet(from.getDatePicker(), 2024, 2, 1);
        a.findViewById(R.id.txtEndDate).performClick();
        DatePickerDialog to = (DatePickerDialog) ShadowDialog.getLatestDialog();
        shadowOf(to).getOnDateSetListenerCallback().onDateSet(to.getDatePicker(), 2024, 2, 5);
        assertEquals("01-03-2024", ((TextView) a.findViewById(R.id.txtFromDate)).getText().toString());
        a.findViewById(R.id.imgSearch).performClick();
        // The seeded rows dated 1 to 5 March 2024 that this view returns add up to 3.
        Ui.await(() -> shown(a) == 3);
        RecyclerView rv = a.findViewById(R.id.rcycler_transaHist);
        Ui.await(() -> rv.findViewHolderForAdapterPosition(0) != null);
        View newest = rv.findViewHolderForAdapterPosition(0).itemView;
        // The newest row comes first and shows the name with the member id in parentheses.
        assertEquals("Karan Mehta(RT1003)", ((TextView) newest.findViewById(R.id.txtMemberName)).getText().toString());
        assertEquals("Pending", ((TextView) newest.findViewById(R.id.txtMessage)).getText().toString());
        assertEquals("₹2000.00", ((TextView) newest.findViewById(R.id.txtTranAmt)).getText().toString());

        // a range with no rows empties the list
        a.findViewById(R.id.txtFromDate).performClick();
        from = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // No seeded rows fall between 3 and 4 March 2024.
        shadowOf(from).getOnDateSetListenerCallback().onDateSet(from.getDatePicker(), 2024, 2, 3);
        a.findViewById(R.id.txtEndDate).performClick();
        to = (DatePickerDialog) ShadowDialog.getLatestDialog();
        shadowOf(to).getOnDateSetListenerCallback().onDateSet(to.getDatePicker(), 2024, 2, 4);
        a.findViewById(R.id.imgSearch).performClick();
        Ui.settle();
        // A search that finds nothing must clear the list rather than leave the previous 3 rows
        // showing.
        assertEquals(0, shown(a));
    }

    @Test
    public void filterDialogComesBackWithItsRowsAfterRotation() {
        Aeps.signIn("9876500002");
        addToday("RT1002", 1, "Success", "100.00");
        addToday("RT1002", 1, "Failed", "250.00");
        // The controller is kept so that recreate can be called on it later.
        ActivityController<AePs2HistoryActivity> screen =
                Robolectric.buildActivity(AePs2HistoryActivity.class, new Intent().putExtra("Frag_Type", 120)).setup();
        Ui.await(() -> shown(screen.get()) == 2);
        screen.get().findViewById(R.id.fb_filter).performClick();
        screen.get().getFragmentManager().executePendingTransactions();

        // recreate destroys the activity and builds a new one, as a configuration change would.
        // The FragmentManager brings the dialog fragment back into the new activity.
        screen.recreate();
        AePs2HistoryActivity a = screen.get();
        a.getFragmentManager().executePendingTransactions();
        View dialog = ((DialogFragment) a.getFragmentManager().findFragmentByTag("fragment")).getView();
        Spinner status = dialog.findViewById(R.id.sp_statustype);
        // A count of 2 shows that the restored dialog still offers its status choices rather than
        // an empty spinner.
        assertEquals(2, status.getAdapter().getCount()); // Success, Failed
        Ui.select(status, ((ArrayAdapter<String>) status.getAdapter()).getPosition("Failed"));
        dialog.findViewById(R.id.filter_apply).performClick();
        // Applying the filter dismisses the dialog, so the test waits until the tag no longer
        // finds it.
        Ui.await(() -> a.getFragmentManager().findFragmentByTag("fragment") == null);
    }
}
