/*
 * Drives the sign-in flow through Robolectric against the shared StandInServer. It covers the
 * splash screen's company fetch, password sign-in, field checks and server refusals, the
 * two-factor OTP step, the personal/business choice screen and the update dialog. The server state
 * is reset before every test. All tests but the first call Core.launched, then build screens and
 * click their views. Outcomes are read from PrefManager, the AppController statics and the member
 * records held in the server state.
 */
package com.telsaNia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.telsaNia.R;
import com.telsaNia.Ui;
import com.telsaNia.activity.LoginActivity;
import com.telsaNia.activity.MainActivity;
import com.telsaNia.activity.Project_Type_Activity;
import com.telsaNia.activity.SplashActivity;
import com.telsaNia.controller.AppController;
import com.telsaNia.fragment.OTPFragment;
import com.telsaNia.utils.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * One server object shared by all tests; its state is what the app's requests read and change,
     * and what the assertions inspect.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.shared();
        // Resetting before each test keeps one test's writes (DeviceToken, LoginOTP, MobileSetting
        // edits) out of the next, which is what lets a test assert that a field is absent.
        server.reset();
    }

    /**
     * Builds a fresh LoginActivity, fills the ID, password and terms checkbox, then clicks verify.
     * It returns at once without waiting for any reply, so callers await the outcome themselves.
     * Each call makes a new activity, so a caller that checks several inputs finishes the previous
     * one first.
     */
    private LoginActivity signIn(String id, String password, boolean agree) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edt_loginID)).setText(id);
        ((TextView) login.findViewById(R.id.edt_loginPssword)).setText(password);
        ((AppCompatCheckBox) login.findViewById(R.id.checkbox)).setChecked(agree);
        login.findViewById(R.id.fb_VerifyLoginID).performClick();
        return login;
    }

    @Test
    public void launcherFetchesCompanyAndOpensSignInWithItsName() {
        // The "from" extra set on the splash intent must come through on the intent it starts for
        // LoginActivity, which Core.started hands back.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("from", "notification")).setup().get();
        Intent next = Core.started(splash, LoginActivity.class, -1);
        assertEquals("notification", next.getStringExtra("from"));
        // The company name fetched by the splash screen is kept in a static field on
        // SplashActivity, and the login screen below shows it in its terms text.
        assertEquals("Telsania Payments", SplashActivity.company_name);
        // The splash screen finishes itself once it hands over to sign-in.
        assertTrue(splash.isFinishing());

        // Built from the intent the splash screen started, so it sees the same extras as in the
        // real launch path.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("I agree Terms & Conditions of Telsania Payments", ((TextView) login.findViewById(R.id.iagreetv)).getText().toString());
    }

    @Test
    public void passwordSignInOpensHomeAndRecordsTheDevice() {
        Core.launched();
        LoginActivity login = signIn("9876500002", "Anita@123", true);
        Core.started(login, MainActivity.class, -1);
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        assertEquals("RT1002", prefs.getString("memberID_"));
        // A successful sign-in leaves the member ID in preferences and the reseller number in the
        // AppController static.
        assertEquals("1", AppController.resellerMsrNo);
        // The device's Firebase token must reach Anita's server record, so sign-in sends it along.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.state().member("9876500002").get("DeviceToken").getAsString());
        // verifydata_ is written some time after the home screen opens, so it is polled rather
        // than asserted at once.
        Ui.await(() -> prefs.getString("verifydata_") != null);
    }

    @Test
    public void signInChecksItsFieldsAndShowsTheServersRefusal() {
        Core.launched();
        // An empty ID fails locally before any request, and the error is set on the
        // TextInputLayout rather than on the text field.
        LoginActivity login = signIn("", "x", true);
        assertEquals(login.getString(R.string.error_verifyMobile), ((TextInputLayout) login.findViewById(R.id.input_loginID)).getError().toString());
        // Finished so the next signIn call works on its own fresh activity.
        login.finish();
        // A password of one space is refused as if it were empty.
        login = signIn("9876500002", " ", true);
        assertEquals(login.getString(R.string.error_password), ((TextInputLayout) login.findViewById(R.id.input_LoginPasswod)).getError().toString());
        login.finish();
        // Unticked terms are refused with a snackbar even though the credentials are right.
        Ui.awaitSnackbar(signIn("9876500002", "Anita@123", false), "Please check Terms & Conditions");
        LoginActivity wrong = signIn("9876500002", "wrong", true);
        Ui.awaitSnackbar(wrong, "Invalid LoginID or Password");
        // A refused password must not record the device, so Anita's record still has no
        // DeviceToken after the reset.
        assertFalse(server.state().member("9876500002").has("DeviceToken"));
    }

    @Test
    public void memberWithTwoFactorSignsInWithTheOtp() {
        Core.launched();
        // Karan's account has two-factor sign-in, so a correct password leads to the OTP fragment
        // instead of the home screen.
        LoginActivity login = signIn("9876500003", "Karan@123", true);
        Ui.await(() -> login.getSupportFragmentManager().findFragmentById(R.id.container_main) instanceof OTPFragment);
        JsonObject karan = server.state().member("9876500003");
        // The wrong code is picked to differ from the real one: 654321 if the OTP happens to be
        // 123456, otherwise 123456.
        String otp = karan.get("LoginOTP").getAsString();

        ((TextView) login.findViewById(R.id.edt_Password)).setText(otp.equals("123456") ? "654321" : "123456");
        login.findViewById(R.id.fb_Password).performClick();
        Ui.awaitSnackbar(login, "Invalid OTP");
        ((TextView) login.findViewById(R.id.edt_Password)).setText(otp);
        login.findViewById(R.id.fb_Password).performClick();
        Core.started(login, MainActivity.class, -1);
        // A successful OTP check removes LoginOTP from Karan's record.
        assertFalse(karan.has("LoginOTP"));
        assertEquals("RT1003", new PrefManager(login).getString("memberID_"));
    }

    @Test
    public void otpAnsweredAfterGoingBackToTheSignInForm() {
        Core.launched();
        LoginActivity login = signIn("9876500003", "Karan@123", true);
        Ui.await(() -> login.getSupportFragmentManager().findFragmentById(R.id.container_main) instanceof OTPFragment);
        // the reply is held back until the user has gone back to the sign-in form
        synchronized (server.state()) {
            ((TextView) login.findViewById(R.id.edt_Password)).setText(server.state().member("9876500003").get("LoginOTP").getAsString());
            login.findViewById(R.id.fb_Password).performClick();
            login.onBackPressed();
        }
        // Ui.settle lets the held reply be handled. The test passes only if the activity neither
        // throws nor finishes when the late answer arrives.
        Ui.settle();
        assertFalse(login.isFinishing());
    }

    @Test
    public void personalUseChoiceSignsInAsB2C() {
        Core.launched();
        Project_Type_Activity choice = Robolectric.buildActivity(Project_Type_Activity.class).setup().get();
        // The personal-use card sets the app type to B2C before moving on to sign-in.
        choice.findViewById(R.id.personal_use_card).performClick();
        assertEquals("B2C", AppController.appType);
        Core.started(choice, LoginActivity.class, -1);
        String device = Settings.Secure.getString(choice.getContentResolver(), Settings.Secure.ANDROID_ID);
        JsonObject seen = new JsonObject();
        // A null ANDROID_ID is mapped to an empty string in the expected entry.
        seen.addProperty("DeviceID", device == null ? "" : device);
        seen.addProperty("AppType", "B2C");
        // The device entry in Home.Devices is written some time after the choice, so it is polled.
        // JsonArray.contains compares by JSON equality, so the stored entry must have exactly
        // these two properties and values.
        Ui.await(() -> server.state().root().getAsJsonObject("Home").has("Devices")
                && server.state().root().getAsJsonObject("Home").getAsJsonArray("Devices").contains(seen));
    }

    @Test
    public void newerForcedVersionAsksToUpdateAndNotNowCloses() {
        Core.launched();
        // getAsJsonObject returns the object held in the server state, so editing it changes what
        // the choice screen receives when it checks the version.
        JsonObject setting = server.state().root().getAsJsonObject("Home").getAsJsonObject("MobileSetting");
        setting.addProperty("VersionName", "2.0");
        // VersionName 2.0 with IsForceUpdate "True" makes choosing business use bring up the
        // update dialog.
        setting.addProperty("IsForceUpdate", "True");
        Project_Type_Activity choice = Robolectric.buildActivity(Project_Type_Activity.class).setup().get();
        choice.findViewById(R.id.bussiness_Use_card).performClick();
        assertEquals("B2B", AppController.appType);
        // The dialog appears only after the version reply, so the test waits until its negative
        // button exists.
        Ui.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative) != null);
        assertEquals("A new version of the app is available.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMsgDialog)).getText().toString().trim());
        // Declining a forced update closes the choice screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative).performClick();
        assertTrue(choice.isFinishing());
    }

    @Test
    public void threePartVersionAsksToUpdateAndOpensSignIn() {
        Core.launched();
        // Only VersionName changes here and IsForceUpdate keeps its reset value. The dialog still
        // appears, yet the screen goes on to open sign-in without any button being pressed.
        server.state().root().getAsJsonObject("Home").getAsJsonObject("MobileSetting").addProperty("VersionName", "1.7.1");
        Project_Type_Activity choice = Robolectric.buildActivity(Project_Type_Activity.class).setup().get();
        choice.findViewById(R.id.bussiness_Use_card).performClick();
        Ui.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative) != null);
        Core.started(choice, LoginActivity.class, -1);
    }
}
