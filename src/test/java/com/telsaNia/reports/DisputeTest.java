/*
 * Drives RaisedisputeActivity with Frag_Type 111 and a transID extra, checking the form, its
 * validation order and the dispute the server appends to the signed-in member's Disputes array.
 * One test also opens HistoryActivity's dispute history (115) to check paging. @Before resets the
 * shared StandInServer and signs in the same member, who starts with exactly one dispute. The
 * service spinner is filled from a server reply, so services waits for its adapter before anything
 * is selected. Holding the lock on the server's state() delays replies until the screen is
 * destroyed or a second request is under way.
 */
package com.telsaNia.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telsaNia.R;
import com.telsaNia.Ui;
import com.telsaNia.activity.HistoryActivity;
import com.telsaNia.activity.RaisedisputeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.StandInServer;

/** Raise a dispute (RaisedisputeActivity 111, as the recharge status screen opens it). */
@RunWith(RobolectricTestRunner.class)
public class DisputeTest {

    /**
     * Member record whose Disputes array grows as the server accepts disputes.
     */
    private JsonObject anita;

    @Before
    public void signIn() {
        StandInServer.shared().reset();
        anita = SignIn.as("9876500002");
    }

    private static RaisedisputeActivity open(String transId) {
        // transID prefills the transaction field; passing an empty string leaves the field blank
        // for the validation test.
        Intent i = new Intent().putExtra("Frag_Type", 111).putExtra("transID", transId);
        return Robolectric.buildActivity(RaisedisputeActivity.class, i).setup().get();
    }

    private static Spinner services(RaisedisputeActivity a) {
        Spinner sp = a.findViewById(R.id.sp_service);
        // The adapter only appears once the service list reply has landed.
        Ui.await(() -> sp.getAdapter() != null);
        return sp;
    }

    @Test
    public void raiseDisputeOnARecharge() {
        RaisedisputeActivity a = open("TR24031201");
        assertEquals("Raise Dispute/Complaint", a.getTitle().toString());
        assertEquals("TR24031201", ((EditText) a.findViewById(R.id.ed_TransId)).getText().toString());
        Spinner sp = services(a);
        assertEquals(6, sp.getAdapter().getCount());
        assertEquals("Mobile Prepaid", sp.getAdapter().getItem(1));
        // Spinner position 1 is stored as ServiceTypeID 1, as the assertions below show, so here
        // the position maps straight to the id.
        Ui.select(sp, 1);
        ((EditText) a.findViewById(R.id.ed_Remart)).setText("Recharge not received");
        a.findViewById(R.id.fb_submit).performClick();
        // Reuses AccountTest.dialogTitle to wait for the result dialog.
        Ui.await(() -> "Dispute Status".equals(AccountTest.dialogTitle()));

        JsonArray disputes = anita.getAsJsonArray("Disputes");
        // New disputes are appended, so the newest one is the last element.
        JsonObject d = disputes.get(disputes.size() - 1).getAsJsonObject();
        assertEquals("TR24031201", d.get("TransID").getAsString());
        assertEquals("1", d.get("ServiceTypeID").getAsString());
        assertEquals("Recharge not received", d.get("Remark").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void serviceListAnsweredAfterLeavingTheScreen() {
        Intent i = new Intent().putExtra("Frag_Type", 111).putExtra("transID", "TR24031201");
        // the service list is held back until the user has gone back and the screen is gone
        synchronized (StandInServer.shared().state()) {
            // The test has no assertion and passes as long as the held service list, delivered
            // during Ui.settle to a destroyed activity, causes no exception.
            Robolectric.buildActivity(RaisedisputeActivity.class, i).setup().pause().stop().destroy();
        }
        Ui.settle();
    }

    @Test
    public void emptyFieldsAndUnknownTransactionAreRefused() {
        RaisedisputeActivity a = open("");
        // Checks run in a fixed order: service type, transaction id, remark, then the server
        // lookup. Each submit shows only the first check that fails.
        a.findViewById(R.id.fb_submit).performClick();
        Ui.awaitSnackbar(a, "Select Service Type");
        Ui.select(services(a), 3);
        a.findViewById(R.id.fb_submit).performClick();
        assertEquals("Enter Transaction ID", String.valueOf(((TextInputLayout) a.findViewById(R.id.input_TransId)).getError()));
        ((EditText) a.findViewById(R.id.ed_TransId)).setText("TR999");
        a.findViewById(R.id.fb_submit).performClick();
        // Filling the transaction id clears its error before the remark error is set.
        assertNull(((TextInputLayout) a.findViewById(R.id.input_TransId)).getError());
        assertEquals("Enter Remark", String.valueOf(((TextInputLayout) a.findViewById(R.id.input_Remarrk)).getError()));
        ((EditText) a.findViewById(R.id.ed_Remart)).setText("Wrong amount");
        a.findViewById(R.id.fb_submit).performClick();
        Ui.awaitSnackbar(a, "Transaction TR999 not found");
        // The refused dispute leaves the member with only the one dispute they started with.
        assertEquals(1, anita.getAsJsonArray("Disputes").size());
    }

    @Test
    public void disputeHistoryOpensWithEachDisputeOnce() {
        // The new disputes are dated now so that the history's default list, which covers today,
        // includes them.
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // Twelve disputes are more than one page of ten, so scrolling has to load page 2.
        for (int i = 0; i < 12; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("TransID", "TR" + i);
            d.addProperty("ServiceTypeID", "1");
            d.addProperty("Remark", "Dispute " + i);
            d.addProperty("Status", "Pending");
            d.addProperty("AddDate", today);
            anita.getAsJsonArray("Disputes").add(d);
        }
        // page 1 is asked as the list is made and again as the screen resumes; the first answer is laid out
        // (and asks for page 2) before the second lands
        HistoryActivity a;
        synchronized (StandInServer.shared().state()) {
            a = Robolectric.buildActivity(HistoryActivity.class, new Intent().putExtra("Frag_Type", 115)).setup().get();
        }
        RecyclerView rv = a.findViewById(R.id.rcycler_transaHist);
        // Releasing the lock lets the two page-1 answers arrive; the wait takes the adapter
        // condition and the list.
        Ui.firstReplyLaidOut(() -> rv.getAdapter() != null, rv);
        Ui.settle();
        // Scrolling to the end loads page 2. A count of exactly 12 shows that the second page-1
        // answer did not add its rows again.
        rv.scrollBy(0, 5000);
        Ui.settle();
        assertEquals(12, rv.getAdapter().getItemCount());
    }
}
