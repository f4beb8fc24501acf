/*
 * Drives the micro-ATM flow in Robolectric, checking both the screen text and the JSON state held
 * by StandInServer. setUp resets the shared server, signs a member in through PrefManager and
 * fixes the device ID, GPS fix, bonded Bluetooth reader and inserted card, then disconnects the
 * reader through Controler. A typical round opens the host screen, picks a transaction and taps
 * Proceed, then takes the NewMatmArrActivity intent the host starts. It builds that session, waits
 * for it to finish and hands its result back to the host, whose result text is returned. The first
 * session on a fresh server registers the reader, so later tests run one session before the
 * transaction they check.
 */
package com.telsaNia.matm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralelix.rapipaymatm10arr.rapipaymatm100.activity.BluetoothList_Activty;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.activity.MatmArrSyncActivity;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.activity.NewMatmArrActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mf.mpos.pub.Controler;
import com.telsaNia.R;
import com.telsaNia.Ui;
import com.telsaNia.activity.MATMCashoutActivity;
import com.telsaNia.activity.Main_Aeps_Activity;
import com.telsaNia.utils.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Collections;

import standin.StandInServer;

/** Micro-ATM with the Bluetooth card reader stand-in, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MicroAtmTest {

    /**
     * Address of the one bonded device; the picker returns it as "mac1", and tests pass it to
     * Controler.connectPos and as "BluetoothID".
     */
    private static final String MAC = "00:11:22:AA:BB:01";
    /**
     * Value the server is expected to store as the device's "Serial" once registration succeeds.
     */
    private static final String SERIAL = "MF001122AABB01";
    private StandInServer server;

    @Before
    public void setUp() {
        // The instance is shared, so reset clears what earlier tests left in its state.
        server = StandInServer.shared();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        // MsrNo and MemberID come from the server's own record, so the signed-in member matches
        // the one whose balances the tests later read.
        JsonObject m = server.state().member("9876500002");
        new PrefManager(app).setLoginDetail("9876500002", "Anita@123", m.get("MsrNo").getAsString(), m.get("MemberID").getAsString(),
                "Anita", "Verma", "", "9876500002", "", "", "", true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // A fixed ANDROID_ID gives the app the same device identity on every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        // GPS is enabled with a last known fix; deviceSyncWaitsForTheFirstLocationFix clears this
        // fix to cover the case with none.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(26.9124);
        here.setLongitude(75.7873);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice reader = ShadowBluetoothDevice.newInstance(MAC);
        shadowOf(reader).setName("MPOS reader");
        // Exactly one bonded device, so the picker lists "MPOS reader" at position 0.
        shadowOf(adapter).setBondedDevices(Collections.singleton(reader));
        // Every test starts with the reader disconnected; those that skip the picker call
        // connectPos themselves.
        Controler.disconnectPos();
        // Card and PIN 1234 inserted 5 seconds ago; a card inserted 200 seconds ago is declined by
        // time, so the small offset keeps this read acceptable.
        Controler.insertCard("4761730000000011", "1234", System.currentTimeMillis() - 5000);
    }

    /** The micro-ATM screen as the home screen opens it (Main_Aeps_Activity, Frag_Type 16). */
    private static Main_Aeps_Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main_Aeps_Activity.class);
        // Frag_Type 16 is the value the home screen uses for micro-ATM; setup() runs create, start
        // and resume before the view lookups.
        intent.putExtra("Frag_Type", 16);
        intent.putExtra("ServiceTypeName", "MicroATM");
        return Robolectric.buildActivity(Main_Aeps_Activity.class, intent).setup().get();
    }

    /** Chooses the transaction, taps Proceed; the card-reader session the screen starts. */
    private static Intent ask(Activity host, boolean balance, String amount) {
        host.findViewById(balance ? R.id.rb_matm_balance : R.id.rb_matm_withdrawal).performClick();
        ((EditText) host.findViewById(R.id.edt_matm_amount)).setText(amount);
        host.findViewById(R.id.btn_matm_proceed).performClick();
        // A one-slot array lets the lambda store the intent it polls for, because locals captured
        // by lambdas must be effectively final.
        Intent[] started = new Intent[1];
        Ui.await(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(NewMatmArrActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Runs the session to its end and hands the result back to the screen; returns what it shows. */
    private static String run(Activity host, ActivityController<? extends Activity> session) {
        // The session ends by finishing itself, so this waits for that before its result code and
        // intent can be read.
        Activity a = session.get();
        Ui.await(a::isFinishing);
        // Delivers the result as if the session had been started for a result with its own launch
        // intent as the request.
        shadowOf(host).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        return ((TextView) host.findViewById(R.id.txt_matm_result)).getText().toString();
    }

    private static String session(Activity host, boolean balance, String amount) {
        return run(host, Robolectric.buildActivity(NewMatmArrActivity.class, ask(host, balance, amount)).setup());
    }

    /**
     * The first entry of Matm.Devices, the record that registration and sync update.
     */
    private JsonObject device() {
        return server.state().root().getAsJsonObject("Matm").getAsJsonArray("Devices").get(0).getAsJsonObject();
    }

    @Test
    public void choosesPairedReaderThenRegistersItWhenServerAsks() {
        Main_Aeps_Activity host = open();
        ActivityController<NewMatmArrActivity> session = Robolectric.buildActivity(NewMatmArrActivity.class, ask(host, true, "")).setup();
        Intent[] started = new Intent[1];
        Ui.await(() -> (started[0] = shadowOf(session.get()).getNextStartedActivity()) != null);
        Intent pick = started[0];
        assertEquals(BluetoothList_Activty.class.getName(), pick.getComponent().getClassName());
        BluetoothList_Activty picker = Robolectric.buildActivity(BluetoothList_Activty.class, pick).setup().get();
        ListView list = picker.findViewById(R.id.listview);
        assertEquals("MPOS reader", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.checkBox)).getText().toString());
        shadowOf(list).performItemClick(0);
        picker.findViewById(R.id.saveBtn).performClick();
        assertEquals(202, shadowOf(picker).getResultCode());
        assertEquals(MAC, shadowOf(picker).getResultIntent().getStringExtra("mac1"));
        // Passes the picker's result to the session by hand.
        shadowOf(session.get()).receiveResult(pick, 202, shadowOf(picker).getResultIntent());
        // The pause and resume mimic the session coming back to the foreground after the picker
        // closes.
        session.pause().resume();

        assertEquals("Device Register Successfully", run(host, session));
        assertEquals(SERIAL, device().get("Serial").getAsString());
        assertTrue(device().get("Registered").getAsBoolean());
    }

    @Test
    public void cashWithdrawalThenBalanceEnquiry() {
        Controler.connectPos(MAC); // the reader is still connected from an earlier session
        Main_Aeps_Activity host = open();
        assertEquals("Device Register Successfully", session(host, false, "1500"));

        String shown = session(host, false, "1500");
        assertTrue(shown, shown.startsWith("Transaction Successful\nCash Withdrawal: ₹ 1500.00\nAccount balance: ₹ 23500.00\nCard: XXXXXXXX0011"));
        JsonObject member = server.state().member("9876500002");
        // The member's MicroATMBalance is 1850 after the withdrawal, and the balance enquiry below
        // must leave it there.
        assertEquals(1850.0, member.get("MicroATMBalance").getAsDouble(), 0.001);
        // The host updates this label asynchronously, so the check polls until it ends with the
        // new amount.
        Ui.await(() -> ((TextView) host.findViewById(R.id.txt_matm_balance)).getText().toString().endsWith("1850.00"));

        shown = session(host, true, "");
        assertTrue(shown, shown.startsWith("Transaction Successful\nBalance Enquiry: ₹ 0.00\nAccount balance: ₹ 23500.00"));
        assertEquals(1850.0, member.get("MicroATMBalance").getAsDouble(), 0.001);
    }

    @Test
    public void declinedAndTimedOutReadsReturnTheirMessage() {
        Controler.connectPos(MAC);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MATMCashoutActivity.class);
        intent.putExtra("Frag_Type", 17);
        intent.putExtra("ServiceTypeName", "MATM Cash Out");
        MATMCashoutActivity host = Robolectric.buildActivity(MATMCashoutActivity.class, intent).setup().get();
        session(host, false, "100");

        // The same card as in setUp but with PIN 9999.
        Controler.insertCard("4761730000000011", "9999", System.currentTimeMillis() - 5000);
        assertEquals("Incorrect PIN (55)", session(host, false, "100"));
        Controler.insertCard("6521600000000017", "4321", System.currentTimeMillis() - 5000);
        assertEquals("Insufficient funds (51)", session(host, false, "1000"));
        // The card was inserted 200 seconds before the session, which the session declines by
        // time.
        Controler.insertCard("4761730000000011", "1234", System.currentTimeMillis() - 200000);
        assertEquals("Transaction Declined  By Time", session(host, false, "100"));
        // With no card inserted, the read times out.
        Controler.removeCard();
        assertEquals("Card read timed out... Please try again", session(host, false, "100"));
        // MicroATMBalance is 350 after the four failed sessions.
        assertEquals(350.0, server.state().member("9876500002").get("MicroATMBalance").getAsDouble(), 0.001);
    }

    @Test
    public void tamperedLaunchDataIsRefused() {
        // The launch intent the host built is altered after the fact; the session refuses it while
        // being created, with code -5 and "Invalid salt data.".
        Intent intent = ask(open(), true, "");
        intent.putExtra("ClientRefID", "MATM999999");
        NewMatmArrActivity a = Robolectric.buildActivity(NewMatmArrActivity.class, intent).setup().get();
        assertEquals(-5, shadowOf(a).getResultCode());
        assertEquals("Invalid salt data.", shadowOf(a).getResultIntent().getStringExtra("Responce"));
    }

    @Test
    public void deviceSyncLoadsAidsOnceRegistered() {
        Controler.connectPos(MAC);
        Main_Aeps_Activity host = open();
        // Reuses the host's launch extras, retargeted to MatmArrSyncActivity and given the
        // reader's address.
        Intent sync = ask(host, true, "").setClass(host, MatmArrSyncActivity.class).putExtra("BluetoothID", MAC);
        MatmArrSyncActivity a = Robolectric.buildActivity(MatmArrSyncActivity.class, sync).setup().get();
        Ui.await(a::isFinishing);
        assertEquals(122, shadowOf(a).getResultCode());

        session(host, true, "");
        sync = ask(host, true, "").setClass(host, MatmArrSyncActivity.class).putExtra("BluetoothID", MAC);
        MatmArrSyncActivity b = Robolectric.buildActivity(MatmArrSyncActivity.class, sync).setup().get();
        Ui.await(b::isFinishing);
        assertEquals(121, shadowOf(b).getResultCode());
        assertEquals("Device Sync Successfully.", shadowOf(b).getResultIntent().getStringExtra("Responce"));
        assertEquals("200", device().get("AidStatus").getAsString());
    }

    @Test
    public void deviceSyncWaitsForTheFirstLocationFix() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null); // no fix yet
        Controler.connectPos(MAC);
        Main_Aeps_Activity host = open();
        Intent sync = ask(host, true, "").setClass(host, MatmArrSyncActivity.class).putExtra("BluetoothID", MAC);
        MatmArrSyncActivity a = Robolectric.buildActivity(MatmArrSyncActivity.class, sync).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.9124);
        fix.setLongitude(75.7873);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        Ui.await(a::isFinishing);
        assertEquals(122, shadowOf(a).getResultCode());
    }

    @Test
    public void deviceSyncReportsAnAidThatFailedToLoad() {
        Controler.connectPos(MAC);
        Main_Aeps_Activity host = open();
        session(host, true, "");
        JsonArray aids = server.state().root().getAsJsonObject("Matm").getAsJsonArray("AIDs");
        // Only index 0 is replaced; the other AIDs stay as seeded.
        aids.set(0, new JsonPrimitive("NOT-AN-AID")); // the reader refuses the first, takes the rest
        Intent sync = ask(host, true, "").setClass(host, MatmArrSyncActivity.class).putExtra("BluetoothID", MAC);
        MatmArrSyncActivity a = Robolectric.buildActivity(MatmArrSyncActivity.class, sync).setup().get();
        Ui.await(a::isFinishing);
        assertEquals("150", device().get("AidStatus").getAsString());
    }
}
