/*
 * Opens LoginActivity for a member that Core.signedIn has already stored on the device and checks
 * each way back in: a TPIN, a fingerprint, the forgot-TPIN page and logout. The shared
 * StandInServer is reset before each test, so member changes such as the DeviceToken set at
 * sign-in start again from seed data.
 */
package com.telsaNia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import com.telsaNia.R;
import com.telsaNia.Ui;
import com.telsaNia.activity.LoginActivity;
import com.telsaNia.activity.MainActivity;
import com.telsaNia.fragment_dialog.FingerLockDialog;
import com.telsaNia.utils.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReturningMemberTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.shared();
        server.reset();
    }

    @Test
    public void tpinUnlocksAfterAWrongOneIsRefused() {
        Core.signedIn("9876500002");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The welcome line uses the first name stored at sign-in.
        assertEquals("Welcome Back! \nAnita", ((TextView) login.findViewById(R.id.txtWlcmBack)).getText().toString());
        TextView pin = login.findViewById(R.id.squarePinField);
        pin.setText("9999");
        // A wrong TPIN only brings up a snackbar, and no activity is started.
        Ui.awaitSnackbar(login, "Invalid TPIN");
        assertNull(shadowOf(login).peekNextStartedActivity());
        pin.setText("2222");
        Core.started(login, MainActivity.class, -1);
        assertTrue(login.isFinishing());
    }

    @Test
    public void fingerprintUnlocksWhenEnabled() {
        // "0" is the stored value that marks fingerprint unlock as on, the same value the home
        // screen's switch stores.
        Core.signedIn("9876500002").putString("fingerenable", "0");
        FingerprintManager fingerprints = (FingerprintManager) RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager shadow = Shadow.extract(fingerprints);
        // The shadow reports the hardware as present with one enrolled fingerprint, so the login
        // screen can offer fingerprint unlock.
        shadow.setIsHardwareDetected(true);
        shadow.setDefaultFingerprints(1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Found by type among all dialogs shown so far; get throws if none was shown.
        Dialog lock = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof FingerLockDialog).findFirst().get();
        assertTrue(lock.isShowing());
        // A successful match must open MainActivity and close the lock dialog.
        shadow.authenticationSucceeds();
        Core.started(login, MainActivity.class, -1);
        assertFalse(lock.isShowing());
    }

    @Test
    public void forgotTpinOpensItsPageAndLogoutForgetsTheDevice() {
        PrefManager prefs = Core.signedIn("9876500003");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txt_ForgotTPIN).performClick();
        Core.started(login, "WebViewActivity", 145);

        login.findViewById(R.id.btn_logout).performClick();
        Core.confirm("Do you want to Logout?");
        // A confirmed logout here finishes the screen, clears the stored user id, drops the
        // server's device token and records LastLogoutDate.
        Ui.await(login::isFinishing);
        assertNull(prefs.getString("userID_"));
        Ui.await(() -> !server.state().member("9876500003").has("DeviceToken"));
        assertTrue(server.state().member("9876500003").has("LastLogoutDate"));
    }
}
