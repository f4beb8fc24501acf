/*
 * Drives the policy list, the web content pages and the commission slab screen under Robolectric,
 * each test starting from a freshly reset StandInServer and a signed-in member. Pages are built as
 * WebViewActivity from an Intent carrying Frag_Type. The URL each page would load is read back
 * from the WebView's shadow, so the checks cover the query string the page would use rather than
 * any rendered content.
 */
package com.telsaNia.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.Ui;
import com.telsaNia.activity.NormalActivity;
import com.telsaNia.activity.PoliciesActivity;
import com.telsaNia.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Policies, the web content pages and the commission slab. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * Runs before every test so server state and sign-in from one test cannot carry into the next.
     * The reset must come first because SignIn.as reads the member from the server state and does
     * not reset it.
     */
    @Before
    public void signIn() {
        StandInServer.shared().reset();
        SignIn.as("9876500002");
    }

    private static WebViewActivity web(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * Robolectric's WebView shadow records the URL the activity asked to load instead of fetching
     * it; this returns the last such URL.
     */
    private static String url(WebViewActivity a) {
        return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void policyRowOpensItsPageWithTheMembersCredentials() {
        PoliciesActivity policies = Robolectric.buildActivity(PoliciesActivity.class).setup().get();
        RecyclerView rows = policies.findViewById(R.id.rvMyAcFiled);
        // A RecyclerView creates no child rows until it is measured and laid out; without these
        // two calls getChildAt(0) would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        assertEquals(4, rows.getAdapter().getItemCount());
        rows.getChildAt(0).performClick();
        Intent next = shadowOf(policies).getNextStartedActivity();
        // The row's click must start a page with Frag_Type 135, which the next step turns into the
        // Grievance page.
        assertEquals(135, next.getIntExtra("Frag_Type", 0));

        WebViewActivity page = web(next);
        assertEquals("Grievance", page.getTitle().toString());
        // The member's login ID and password are appended as query parameters after ResellerMsrNo,
        // with the password URL-encoded.
        assertEquals("https://www.portal.example/ApiServices/Mobile/App_Content.aspx?AppType=B2B&type=Grievance"
                + "&ResellerMsrNo=1&LoginID=9876500002&LoginPassword=Anita%40123", url(page));
    }

    @Test
    public void publicPagesCarryNoCredentialsAndHelpShowsContacts() {
        // The FAQ URL ends right after ResellerMsrNo, so no login is appended, while the help page
        // (122) does carry LoginID.
        WebViewActivity faq = web(new Intent().putExtra("Frag_Type", 112));
        assertTrue(url(faq).endsWith("&type=FAQ&ResellerMsrNo=1"));
        WebViewActivity help = web(new Intent().putExtra("Frag_Type", 122));
        assertTrue(url(help).contains("&type=HelpAndSupport&") && url(help).contains("&LoginID=9876500002&"));
        // The contacts block LLTopSection is visible on the help page and gone on the FAQ page.
        assertEquals(View.VISIBLE, help.findViewById(R.id.LLTopSection).getVisibility());
        assertEquals(View.GONE, faq.findViewById(R.id.LLTopSection).getVisibility());
    }

    @Test
    public void commissionSlabListsTheMembersSlabAndFilters() {
        NormalActivity a = Robolectric.buildActivity(NormalActivity.class).setup().get();
        ExpandableListView list = a.findViewById(R.id.recylcer_myComs);
        // The slab list is filled after setup returns, so the test waits for the adapter before
        // counting rows.
        Ui.await(() -> list.getExpandableListAdapter() != null);
        assertEquals(4, list.getCount());
        ((EditText) a.findViewById(R.id.edt_filter)).setText("JIO");
        // Filtering is awaited rather than asserted at once; "JIO" leaves one row, and clearing
        // the text in the next step must bring back all four.
        Ui.await(() -> list.getCount() == 1);
        ((EditText) a.findViewById(R.id.edt_filter)).setText("");
        Ui.await(() -> list.getCount() == 4);
    }
}
