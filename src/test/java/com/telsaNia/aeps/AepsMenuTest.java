/*
 * Checks Main_Aeps_Activity as the home tiles open it, with Frag_Type 14 or 15. open builds the
 * screen from intent extras, and row waits for the 9-row menu before clicking one row. Rows 1 to 8
 * start fixed pages, each with a Frag_Type. Row 0 starts the provider flow: for Mahagram, the keys
 * are fetched and the library hub is started for a result; for AePS 2, the outlet id is loaded and
 * the provider's SDK screen is started. Each result is then fed back through receiveResult and
 * checked in toasts, views, speech and server state.
 */
package com.telsaNia.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import aeps.sdk.AepsSdkActivity;

import com.google.gson.JsonObject;
import com.telsaNia.R;
import com.telsaNia.Ui;
import com.telsaNia.activity.AePs2HistoryActivity;
import com.telsaNia.activity.Main_Aeps_Activity;
import com.telsaNia.activity.RaisedisputeActivity;
import com.telsaNia.activity.WebViewActivity;

import org.briradex.aepslib.DashboardActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The AePS menus (Frag_Type 14 Mahagram, 15 AePS 2) as the home tiles open them. */
@RunWith(RobolectricTestRunner.class)
public class AepsMenuTest {
    /**
     * Login ids of two seed members; in these tests KARAN has no agent id and no onboarding.
     */
    static final String ANITA = "9876500002", KARAN = "9876500003";
    private StandInServer server;

    @Before
    public void setUp() {
        server = Aeps.server();
    }

    private static Main_Aeps_Activity open(int fragType, int serviceTypeId, String serviceTypeName) {
        Intent i = new Intent().putExtra("Frag_Type", fragType).putExtra("ServiceTypeId", serviceTypeId).putExtra("ServiceTypeName", serviceTypeName);
        return Robolectric.buildActivity(Main_Aeps_Activity.class, i).setup().get();
    }

    private static void row(Activity a, int pos) {
        RecyclerView rv = a.findViewById(R.id.rvAeps);
        // The menu must have all 9 rows. Scrolling to the target first makes sure its view holder
        // exists before it is clicked.
        Ui.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 9);
        rv.scrollToPosition(pos);
        Ui.await(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    @Test
    public void everyMenuRowOpensItsPage() {
        Aeps.signIn(ANITA);
        // In each array, the first entry is the menu's Frag_Type and the entry at index pos is the
        // Frag_Type that row pos must start. For example, in menu 14, row 3 starts the history
        // screen with 120.
        int[][] pages = {{14, 164, 161, 120, 121, 165, 168, 163, 162}, {15, 159, 156, 120, 121, 160, 168, 158, 157}};
        for (int[] menu : pages) {
            Main_Aeps_Activity a = open(menu[0], 0, "AePS");
            assertEquals(menu[0] == 14 ? "AePS" : "AePS 2", a.getTitle().toString());
            for (int pos = 1; pos < 9; pos++) {
                row(a, pos);
                Intent next = shadowOf(a).getNextStartedActivity();
                Class<?> screen = pos == 3 || pos == 4 ? AePs2HistoryActivity.class : WebViewActivity.class;
                assertEquals(screen.getName(), next.getComponent().getClassName());
                assertEquals(menu[pos], next.getIntExtra("Frag_Type", 0));
            }
        }
        // Service type 34, "Aadhaar Pay", opens the Mahagram menu showing the wallet balance.
        Main_Aeps_Activity pay = open(14, 34, "Aadhaar Pay");
        assertEquals("Aadhaar Pay", pay.getTitle().toString());
        // The balance appears with "₹ " and a space before the seeded WalletBalance string.
        Ui.await(() -> Aeps.shown(pay, "₹ " + server.state().member(ANITA).get("WalletBalance").getAsString()));
    }

    @Test
    public void mahagramFetchesKeysOpensTheHubAndShowsItsResult() {
        Aeps.signIn(ANITA);
        Main_Aeps_Activity a = open(14, 0, "AePS");
        row(a, 0);
        // The hub is started only after the keys arrive from the server, so the test polls for it.
        Ui.await(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        JsonObject keys = Aeps.mahagram("RT1002");
        assertEquals(DashboardActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(keys.get("saltkey").getAsString(), started.intent.getStringExtra("saltKey"));
        assertEquals(keys.get("bc_id").getAsString(), started.intent.getStringExtra("BcId"));

        DashboardActivity hub = Robolectric.buildActivity(DashboardActivity.class, started.intent).setup().get();
        Ui.await(() -> hub.findViewById(org.briradex.aepslib.R.id.servicesLayout).getVisibility() == View.VISIBLE);
        // Authorizing the BC leaves a session recorded under its bc id, BC1002.
        assertTrue(server.state().root().getAsJsonObject("Aeps").getAsJsonObject("Gateway").getAsJsonObject("Sessions").has("BC1002"));
        hub.onBackPressed();
        shadowOf(a).receiveResult(started.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        // The toast joins the status code and message with no separator: "000" followed by "BC
        // authorized".
        assertEquals("000BC authorized", ShadowToast.getTextOfLatestToast());

        // keys the gateway refuses: the hub hands the failure back at once
        row(a, 0);
        Ui.await(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        started = shadowOf(a).getNextStartedActivityForResult();
        // The intent is copied with secretKey replaced, so the gateway refuses these credentials.
        Intent wrongKey = new Intent(started.intent).putExtra("secretKey", "stale");
        DashboardActivity refused = Robolectric.buildActivity(DashboardActivity.class, wrongKey).setup().get();
        Ui.await(refused::isFinishing);
        shadowOf(a).receiveResult(started.intent, shadowOf(refused).getResultCode(), shadowOf(refused).getResultIntent());
        // The refusal toast reads "message " followed by the code 401 and the reason.
        assertEquals("message 401Invalid BC credentials", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberWithoutAgentIdIsToldSo() {
        Aeps.signIn(KARAN);
        Main_Aeps_Activity a = open(14, 0, "AePS");
        row(a, 0);
        // Mahagram checks the agent id before starting anything.
        Ui.awaitSnackbar(a, "BC(agent id)not register yet.");
        Main_Aeps_Activity two = open(15, 0, "AePS 2");
        row(two, 0);
        // AePS 2 reports that the provider onboarding is missing only after a provider button is
        // pressed.
        two.findViewById(R.id.btn_fino).performClick();
        Ui.awaitSnackbar(two, "User Not onborded yet.");
    }

    /** Anita's AePS 2 screen with the ICICI provider picked, once her outlet id has loaded. */
    private static Main_Aeps_Activity aepsTwoForAnita() {
        Aeps.signIn(ANITA);
        Main_Aeps_Activity a = open(15, 0, "AePS 2");
        row(a, 0);
        a.findViewById(R.id.btn_icici).performClick();
        // Once the outlet id is shown, the screen has also started the SDK screen for a result,
        // which callers read next.
        Ui.await(() -> ((TextView) a.findViewById(R.id.txt_outlet_id)).getText().toString().equals("NPA1002"));
        return a;
    }

    @Test
    public void aepsTwoShowsKeysThenTheProviderScreensResultWithBalanceVoiceAndDispute() throws Exception {
        Main_Aeps_Activity a = aepsTwoForAnita();

        // the provider's SDK screen (stand-in): a short Aadhaar number is refused there, then a withdrawal of 1500
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AepsSdkActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("NPA1002", started.intent.getStringExtra("agent_id"));
        AepsSdkActivity sdk = Robolectric.buildActivity(AepsSdkActivity.class, started.intent).setup().get();
        // The SDK form's views have no ids, so they are reached by index: 0 is Aadhaar, 1 is
        // amount and 3 submits.
        ViewGroup form = (ViewGroup) ((ViewGroup) sdk.findViewById(android.R.id.content)).getChildAt(0);
        EditText aadhaar = (EditText) form.getChildAt(0), amount = (EditText) form.getChildAt(1);
        aadhaar.setText("12345678");
        amount.setText("1500");
        form.getChildAt(3).performClick();
        // An 8-digit Aadhaar number sets an error and keeps the form open.
        assertNotNull(aadhaar.getError());
        assertFalse(sdk.isFinishing());
        aadhaar.setText("123456782346");
        form.getChildAt(3).performClick();
        assertTrue(sdk.isFinishing());

        // The balance is changed before the result is delivered, so the refresh that follows the
        // result shows 4000.75.
        server.state().member(ANITA).addProperty("WalletBalance", 4000.75); // the provider settled the withdrawal
        shadowOf(a).receiveResult(started.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        // The transaction id is read from the JSON carried in the "data" extra.
        String tid = new JSONObject(shadowOf(sdk).getResultIntent().getStringExtra("data")).getString("transactionId");

        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_View_second).getVisibility());
        assertEquals("1500", ((TextView) a.findViewById(R.id.txt_AMT)).getText().toString());
        assertEquals(tid, ((TextView) a.findViewById(R.id.txt_tr_number)).getText().toString());
        assertEquals("XXXXXXXX2346", ((TextView) a.findViewById(R.id.txt_uid_number)).getText().toString());
        assertEquals("Aeps Transaction successfull of 1500Rupee",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        Ui.await(() -> Aeps.shown(a, "₹ 4000.75"));
        // Matching the id with its quotes in the serialized array requires a full value equal to
        // the id, not just a substring of another.
        Ui.await(() -> server.state().root().getAsJsonObject("Aeps").getAsJsonArray("Transactions").toString().contains("\"" + tid + "\""));

        a.findViewById(R.id.txtDisupt).performClick();
        Intent dispute = shadowOf(a).getNextStartedActivity();
        assertEquals(RaisedisputeActivity.class.getName(), dispute.getComponent().getClassName());
        // The dispute screen gets Frag_Type 111 along with the transaction id.
        assertEquals(111, dispute.getIntExtra("Frag_Type", 0));
        assertEquals(tid, dispute.getStringExtra("transID"));
    }

    @Test
    public void aepsTwoShowsAFailedResultAsFailed() throws Exception {
        Main_Aeps_Activity a = aepsTwoForAnita();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();

        // the provider's screen hands back a declined withdrawal, still with a message
        JSONObject data = new JSONObject().put("bankName", "ICICI").put("transactionAmount", "1500")
                .put("transactionId", "AE1").put("uidNo", "XXXXXXXX2346").put("status", "Failed");
        // The result is built by hand, without the SDK screen, carrying a "Failed" status in its
        // data.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("message", "Transaction Failed").putExtra("data", data.toString()));
        Ui.settle();

        TextView status = a.findViewById(R.id.txt_tr_status_msg);
        assertEquals("Failed", status.getText().toString());
        // A failed status is shown in red with the icon_wrong image, and the spoken text says
        // "failed".
        assertEquals(a.getColor(R.color.colorRed), status.getCurrentTextColor());
        assertEquals(R.drawable.icon_wrong,
                shadowOf(((ImageView) a.findViewById(R.id.iv_transStatus)).getDrawable()).getCreatedFromResId());
        assertEquals("Aeps Transaction failed of 1500Rupee",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }
}
