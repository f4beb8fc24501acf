/*
 * Drives MainActivity, the home screen, for seed members signed in through Core against the shared
 * StandInServer. It checks what the dashboard shows and which activity, with which Frag_Type, each
 * tile, quick link, toolbar item, drawer entry and tab opens. Before each test the server goes
 * back to its seed data, and after each test pending replies are let land. home signs a member in
 * and waits until the dashboard replies have filled the tiles and the balance. Some tests change
 * the server's member data to see the screen follow it, and one flips the static
 * AppController.appType.
 */
package com.telsaNia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telsaNia.B2C_fragment.HistoryFragment_B2C;
import com.telsaNia.B2C_fragment.MyAccountsFragment_B2C;
import com.telsaNia.B2C_fragment.MyWalletFragment_B2C;
import com.telsaNia.R;
import com.telsaNia.Ui;
import com.telsaNia.activity.MainActivity;
import com.telsaNia.activity.NotificationActivity;
import com.telsaNia.activity.UnderConstractionActivity;
import com.telsaNia.controller.AppController;
import com.telsaNia.fragment.HistoryFragment;
import com.telsaNia.fragment.MyAccountsFragment;
import com.telsaNia.fragment.MyWalletFragment;
import com.telsaNia.fragment.QRscanFragment;
import com.telsaNia.utils.PrefManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The routing table: service type id, screen, Frag_Type. */
    private static final Object[][] TILES = {
            {1, "RechargeActivity", 1}, {2, "RechargeActivity", 2}, {3, "RechargeActivity", 3}, {4, "RechargeActivity", 4},
            {5, "RechargeActivity", 5}, {6, "RechargeActivity", 6}, {7, "RechargeActivity", 7}, {8, "RechargeActivity", 8},
            {10, "RechargeActivity", 10}, {11, "RechargeActivity", 11}, {12, "RechargeActivity", 12}, {25, "RechargeActivity", 25},
            {31, "RechargeActivity", 31}, {32, "RechargeActivity", 32}, {33, "RechargeActivity", 33},
            {13, "DMRActivity", 116}, {27, "DMRActivity", 117}, {14, "Main_Aeps_Activity", 14}, {26, "Main_Aeps_Activity", 15},
            {34, "Main_Aeps_Activity", 14}, {35, "Main_Aeps_Activity", 14}, {23, "Main_Aeps_Activity", 16}, {29, "MATMCashoutActivity", 17},
            {9, "WebViewActivity", 126}, {15, "WebViewActivity", 128}, {16, "WebViewActivity", 129}, {17, "WebViewActivity", 130},
            {21, "WebViewActivity", 127}, {22, "WebViewActivity", 148}, {28, "WebViewActivity", 169}, {18, "WebViewActivity", 131},
            {19, "WebViewActivity", 132}, {20, "WebViewActivity", 133}, {24, "com.telsaNia.activity.shoppingActivity.MainShoppingActivity", 150}};

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.shared();
        // Earlier tests change members and notifications, so the shared server is put back to its
        // seed data.
        server.reset();
    }

    /** Lets the replies a test's screens asked for land before the next test sets up its own. */
    @After
    public void settle() {
        Ui.settle();
    }

    private MainActivity home(String loginId) {
        Core.signedIn(loginId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tiles = main.findViewById(R.id.recyclerViewMenu);
        TextView balance = main.findViewById(R.id.txt_walletbal);
        // Together these mean the dashboard replies have arrived: the adapter is set, at least one
        // tile is laid out and the balance text is filled.
        Ui.await(() -> tiles.getAdapter() != null && tiles.getChildCount() > 0 && balance.length() > 0);
        return main;
    }

    @Test
    public void dashboardShowsSectionsBalancesBannersNoticeAndNews() {
        MainActivity main = home("9876500002");
        assertEquals("9876500002", AppController.loginId);
        assertEquals("₹2500.75", ((TextView) main.findViewById(R.id.txt_walletbal)).getText().toString());
        assertEquals("₹350.00", ((TextView) main.findViewById(R.id.txt_micoatm_bal)).getText().toString());
        assertEquals("New: FASTag recharge is now live for all retailers.", ((TextView) main.findViewById(R.id.tv_news)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.card_banner).getVisibility());
        // The notice comes up as a dialog, so it is read from the latest dialog rather than from
        // the activity's views.
        assertEquals("AePS will be down on Sunday from 1 AM to 3 AM.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textTv)).getText().toString());
        // Every operator in the server data must end up in the static AppController.operatorList.
        assertEquals(server.state().root().getAsJsonArray("Operators").size(), AppController.operatorList.size());
        assertEquals("2", ((TextView) main.findViewById(R.id.count_badge)).getText().toString());

        // Only the server's balance changes, so the refresh click has to fetch it again, and 1000
        // shows as ₹1000.00.
        server.state().member("9876500002").addProperty("WalletBalance", 1000);
        main.findViewById(R.id.iv_refresh).performClick();
        Ui.await(() -> "₹1000.00".contentEquals(((TextView) main.findViewById(R.id.txt_walletbal)).getText()));
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp")
    public void everyTileOpensTheScreenOfTheRoutingTable() {
        MainActivity main = home("9876500002");
        assertEquals(View.VISIBLE, main.findViewById(R.id.card_banner).getVisibility());
        Map<String, Integer> ids = new HashMap<>();
        // Maps each service's display name to its id, since a tile shows only the name.
        for (JsonElement e : server.state().root().getAsJsonObject("Home").getAsJsonArray("Services")) {
            ids.put(e.getAsJsonObject().get("ServiceTypeName").getAsString(), e.getAsJsonObject().get("ServiceTypeID").getAsInt());
        }
        int shown = 0;
        for (int grid : new int[]{R.id.recyclerViewMenu, R.id.recyclerFinanceServices, R.id.recyclerCitizenSer, R.id.recyclerTravel}) {
            RecyclerView rv = main.findViewById(grid);
            // Only laid-out children are counted in shown, so a tile that got no view makes the
            // final count fall short.
            for (int i = 0; i < rv.getChildCount(); i++, shown++) {
                View tile = rv.getChildAt(i);
                // Scrolls the tile into view first; the check below fails if it stays off screen.
                tile.requestRectangleOnScreen(new Rect(0, 0, tile.getWidth(), tile.getHeight()), true);
                assertTrue(tile.getGlobalVisibleRect(new Rect()));
                String name = ((TextView) tile.findViewById(R.id.txtName)).getText().toString();
                // A name missing from the server's services unboxes null here and throws, and an
                // id missing from TILES throws AssertionError in route.
                Object[] route = route(ids.get(name));
                tile.performClick();
                Intent next = Core.started(main, (String) route[1], (Integer) route[2]);
                // The tile with id 28 is not checked for a ServiceTypeName extra.
                if (ids.get(name) != 28) assertEquals(name, next.getStringExtra("ServiceTypeName"));
            }
        }
        assertEquals(TILES.length, shown);
        ((RecyclerView) main.findViewById(R.id.recyclerConsultation)).getChildAt(1).performClick();
        // The consultation grid is outside the routing table: its second tile must open
        // WebViewActivity 174 with "Lawyer" in Demoservicename.
        assertEquals("Lawyer", Core.started(main, "WebViewActivity", 174).getStringExtra("Demoservicename"));
    }

    private static Object[] route(int id) {
        for (Object[] r : TILES) if ((Integer) r[0] == id) return r;
        throw new AssertionError("tile " + id + " is not in the routing table");
    }

    @Test
    public void quickLinksToolbarAndDrawerOpenTheirScreens() {
        MainActivity main = home("9876500002");
        // Pairs of clicked view id and the FundRequestActivity Frag_Type it must open.
        int[][] links = {{R.id.img_fundTransfer, 108}, {R.id.img_addFundRequest, 106}, {R.id.tv_addmoney, 125}};
        for (int[] l : links) {
            main.findViewById(l[0]).performClick();
            Core.started(main, "FundRequestActivity", l[1]);
        }
        main.findViewById(R.id.img_passbook).performClick();
        Core.started(main, "HistoryActivity", 104);
        main.findViewById(R.id.tv_movetobnk).performClick();
        Core.started(main, "WebViewActivity", 165);

        shadowOf(main).clickMenuItem(R.id.action_ScanQR);
        Core.started(main, UnderConstractionActivity.class, -1);
        shadowOf(main).clickMenuItem(R.id.action_Notification);
        Core.started(main, NotificationActivity.class, -1);
        shadowOf(main).clickMenuItem(R.id.action_referal_share);
        // This start carries the share intent inside EXTRA_INTENT, as a chooser does, so the text
        // is read from the inner intent.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.wallet-app.example/BecomeMember.aspx?SponsorID=RT1002", share.getStringExtra(Intent.EXTRA_TEXT));

        // Each row holds a menu or view id, the target activity as a short name or Class, and the
        // Frag_Type. The same Frag_Type can go with different activities, such as 112 for
        // WebViewActivity and NormalActivity.
        Object[][] drawer = {{R.id.nav_Pin, "ProfileSettingActivity", 102}, {R.id.nav_ChangePassword, "ProfileSettingActivity", 101},
                {R.id.nav_Profile, "ProfileSettingActivity", 103}, {R.id.nav_share, UnderConstractionActivity.class, -1},
                {R.id.nav_AcceptPaymetn, UnderConstractionActivity.class, -1}, {R.id.nav_RechargeHisty, "HistoryActivity", 105},
                {R.id.nav_DisputSattelment, "HistoryActivity", 115}, {R.id.nav_TermsCondi, "WebViewActivity", 113},
                {R.id.nav_FAQ, "WebViewActivity", 112}, {R.id.nav_MyCommission, "NormalActivity", 112},
                {R.id.nav_FundRequestHistory, "FundRequestActivity", 107}, {R.id.nav_FundRequestDownline, "FundRequestActivity", 109},
                {R.id.nav_DownlineFundTransfer, "FundRequestActivity", 110},
                {R.id.newsEventsRl, "WebViewActivity", 121}, {R.id.helpSupportRl, "WebViewActivity", 122}, {R.id.aboutUsRl, "WebViewActivity", 123},
                {R.id.contactUsRl, "WebViewActivity", 124}, {R.id.feedbackRl, "WebViewActivity", 125}, {R.id.faqsRl, "WebViewActivity", 112}};
        NavigationView nav = main.findViewById(R.id.nav_view);
        for (Object[] d : drawer) {
            int id = (Integer) d[0];
            // Ids found in the drawer menu go through onNavigationItemSelected; the rest are views
            // in the drawer header and are clicked.
            if (nav.getMenu().findItem(id) != null) main.onNavigationItemSelected(nav.getMenu().findItem(id));
            else nav.getHeaderView(0).findViewById(id).performClick();
            // A Class target is turned into its full name, which Core.started uses whole.
            Core.started(main, d[1] instanceof Class ? ((Class<?>) d[1]).getName() : (String) d[1], (Integer) d[2]);
        }
    }

    @Test
    public void drawerHeaderSwitchesAndLogout() {
        // This is set on the server before sign-in, so Core.signedIn copies IsMobileVerify "True"
        // into the stored profile, which the header shows as the verified icon.
        server.state().member("9876500002").addProperty("IsMobileVerify", "True");
        MainActivity main = home("9876500002");
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Hi, Anita", ((TextView) header.findViewById(R.id.userNameTv)).getText().toString());
        assertEquals("anita.verma@example.com", ((TextView) header.findViewById(R.id.emailTv)).getText().toString());
        assertEquals(View.VISIBLE, header.findViewById(R.id.Iv_verifyed).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.Iv_email_verify).getVisibility());
        PrefManager prefs = new PrefManager(main);

        Switch finger = header.findViewById(R.id.finger_switch);
        // Turning the fingerprint switch on first asks for the TPIN in a dialog, and setting the
        // text is enough for the dialog to check it.
        finger.performClick();
        Dialog pinDialog = ShadowDialog.getLatestDialog();
        TextView pin = pinDialog.findViewById(R.id.squarePinField);
        pin.setText("1111");
        TextView status = pinDialog.findViewById(R.id.tvStausMsg);
        // A wrong TPIN leaves the preference unset. The right one stores "0", checks the switch
        // and closes the dialog.
        Ui.await(() -> "Invalid TPIN".contentEquals(status.getText()));
        assertNull(prefs.getString("fingerenable"));
        pin.setText("2222");
        Ui.await(() -> "0".equals(prefs.getString("fingerenable")));
        assertTrue(finger.isChecked());
        assertFalse(pinDialog.isShowing());

        Switch summary = header.findViewById(R.id.summary_switch);
        summary.performClick();
        // Closing the summary dialog without confirming leaves the switch off and nothing stored.
        ShadowDialog.getLatestDialog().findViewById(R.id.closeIv).performClick();
        assertFalse(summary.isChecked());
        assertNull(prefs.getString("summaryenable"));
        header.findViewById(R.id.VoiceStatusSwitch).performClick();
        // The voice switch stores "0" at once, with no dialog.
        assertEquals("0", prefs.getString("voiceenable"));

        header.findViewById(R.id.logoutRl).performClick();
        Ui.await(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative) != null);
        // Declining the logout question must leave the server with no LastLogoutDate and the
        // screen open. settle lets any reply land before these checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative).performClick();
        Ui.settle();
        assertFalse(server.state().member("9876500002").has("LastLogoutDate"));
        assertFalse(main.isFinishing());

        header.findViewById(R.id.logoutRl).performClick();
        // Confirming ends the session: the screen finishes, the stored user id is cleared and the
        // server drops the device token Core.signedIn set.
        Core.confirm("Do you want to Logout?");
        Ui.await(main::isFinishing);
        assertNull(prefs.getString("userID_"));
        Ui.await(() -> !server.state().member("9876500002").has("DeviceToken"));
    }

    @Test
    public void badgeCountsUnreadUpTo99AndNotificationExtraOpensThem() {
        JsonObject karan = server.state().member("9876500003");
        // Adds 120 unread notifications on the server, more than the badge can show.
        for (int i = 0; i < 120; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("NotificationID", i);
            n.addProperty("IsRead", false);
            karan.getAsJsonArray("Notifications").add(n);
        }
        MainActivity main = home("9876500003");
        // The count is capped, so 120 unread shows as 99.
        Ui.await(() -> "99".contentEquals(((TextView) main.findViewById(R.id.count_badge)).getText()));

        Core.signedIn("9876500003");
        // The extra "from" makes the home screen open NotificationActivity as soon as it starts.
        MainActivity fromNotice = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("from", "from")).setup().get();
        Core.started(fromNotice, NotificationActivity.class, -1);
    }

    @Test
    public void tabsShowTheirFragmentsAndTheB2CVariants() {
        MainActivity main = home("9876500002");
        int[] tabs = {R.id.accountLl, R.id.scanQRLl, R.id.myMoneyLl, R.id.historyLl};
        Class<?>[] b2b = {MyAccountsFragment.class, QRscanFragment.class, MyWalletFragment.class, HistoryFragment.class};
        Class<?>[] b2c = {MyAccountsFragment_B2C.class, QRscanFragment.class, MyWalletFragment_B2C.class, HistoryFragment_B2C.class};
        // The first pass checks the B2B fragments. appType is then set to B2C, and the same tabs
        // must show the _B2C variants, with QRscanFragment in both passes.
        for (Class<?>[] expected : new Class<?>[][]{b2b, b2c}) {
            for (int i = 0; i < tabs.length; i++) {
                main.findViewById(tabs[i]).performClick();
                // Runs the posted fragment transaction before the container is read.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container_main);
                assertEquals(expected[i], shown.getClass());
            }
            AppController.appType = "B2C";
        }
        // Back to B2B, so the history tab shows HistoryFragment, whose third row must open
        // HistoryActivity 105.
        AppController.appType = "B2B";
        main.findViewById(R.id.historyLl).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((ViewGroup) main.findViewById(R.id.rvMyHistoryFiled)).getChildAt(2).performClick();
        Core.started(main, "HistoryActivity", 105);
    }
}
