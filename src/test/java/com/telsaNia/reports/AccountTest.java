/*
 * Drives ProfileSettingActivity under Robolectric for three of its screen types: change password
 * (101), change T-PIN (102) and profile (103). Results are checked against the member JsonObject
 * that SignIn.as returns from the shared StandInServer. @Before resets the server and signs in one
 * member so each test starts from the same records; the profile tests then sign in a second
 * member. Forms are filled by submit, and dialogs are read through dialogTitle. Tests that hold
 * the lock on server.state() submit first, then leave the screen or close a dialog, and only then
 * let the reply through with Ui.settle.
 */
package com.telsaNia.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.telsaNia.R;
import com.telsaNia.Ui;
import com.telsaNia.activity.ProfileSettingActivity;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.StandInServer;

/** Profile, change password and change T-PIN (ProfileSettingActivity 101/102/103, as the drawer opens them). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Shared server whose state() object is the lock that the delayed-reply tests hold.
     */
    private StandInServer server;
    /**
     * Member record that the server updates in place; the tests read Password and T-PIN back from
     * it after a request without fetching it again.
     */
    private JsonObject anita;

    @Before
    public void signIn() {
        server = StandInServer.shared();
        // Reset runs before SignIn.as so every test starts from the seeded password and T-PIN that
        // the change tests type as the old value.
        server.reset();
        anita = SignIn.as("9876500002");
    }

    /**
     * Runs the activity through create, start and resume; the Frag_Type extra picks the screen
     * (101 password, 102 T-PIN, 103 profile).
     */
    private static ProfileSettingActivity open(int fragType) {
        return Robolectric.buildActivity(ProfileSettingActivity.class, new Intent().putExtra("Frag_Type", fragType)).setup().get();
    }

    /**
     * The T-PIN screen uses the same three fields and submit button as the password screen, so
     * this one helper serves both 101 and 102.
     */
    private static void submit(Activity a, String old, String next, String confirm) {
        ((EditText) a.findViewById(R.id.edt_oldPass)).setText(old);
        ((EditText) a.findViewById(R.id.edt_NewPass)).setText(next);
        ((EditText) a.findViewById(R.id.edt_ConPass)).setText(confirm);
        a.findViewById(R.id.fb_submit).performClick();
    }

    /**
     * Package-private so DisputeTest can reuse it; it returns null unless the newest dialog is
     * still showing, so a dismissed dialog does not satisfy a wait.
     */
    static String dialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView title = d == null || !d.isShowing() ? null : d.findViewById(R.id.txtDialogTitle);
        return title == null ? null : title.getText().toString();
    }

    @Test
    public void changePasswordThenTheNewOneSignsIn() {
        ProfileSettingActivity a = open(101);
        assertEquals("Change Password", ((TextView) a.findViewById(R.id.txtRechageTitle)).getText().toString());
        submit(a, "Anita@123", "Anita@456", "Anita@456");
        // The new password has to reach three places: the server's member record,
        // AppController.loginPassword and the password_ preference.
        Ui.await(() -> "Change Success".equals(dialogTitle()));
        assertEquals("Anita@456", anita.get("Password").getAsString());
        assertEquals("Anita@456", AppController.loginPassword);
        assertEquals("Anita@456", new PrefManager(a).getString("password_"));
        // The positive button of the success dialog closes the screen, which isFinishing confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void passwordChangedAfterLeavingTheScreenIsStillSaved() {
        ActivityController<ProfileSettingActivity> screen =
                Robolectric.buildActivity(ProfileSettingActivity.class, new Intent().putExtra("Frag_Type", 101)).setup();
        // the reply is held back until the user has gone back and the screen is gone
        synchronized (server.state()) {
            // The request goes out while the lock is held, so the back press and the full destroy
            // both happen before any answer arrives.
            submit(screen.get(), "Anita@123", "Anita@456", "Anita@456");
            screen.get().onBackPressed();
            screen.pause().stop().destroy();
        }
        // Once the lock is released the late answer lands on a destroyed activity. The preference
        // is then read through the application context, because the activity is gone.
        Ui.settle();
        assertEquals("Anita@456", anita.get("Password").getAsString());
        assertEquals("Anita@456", new PrefManager(RuntimeEnvironment.getApplication()).getString("password_"));
    }

    @Test
    public void passwordRules() {
        ProfileSettingActivity a = open(101);
        EditText next = a.findViewById(R.id.edt_NewPass);
        // A new password that is too short is refused on the field itself, with no wait. A
        // mismatched confirmation and a wrong old password are each reported in a snackbar.
        submit(a, "Anita@123", "abc", "abc");
        assertEquals("Enter Valid New Password", String.valueOf(next.getError()));
        submit(a, "Anita@123", "Anita@456", "Anita@789");
        Ui.awaitSnackbar(a, "Password Not Matched...");
        submit(a, "Wrong@123", "Anita@456", "Anita@456");
        Ui.awaitSnackbar(a, "Old password is incorrect");
        // None of the three refused attempts changes the stored password.
        assertEquals("Anita@123", anita.get("Password").getAsString());
    }

    @Test
    public void changeTpinChecksLengthAndOldValue() {
        ProfileSettingActivity a = open(102);
        // A two-digit new PIN fails the length check before the old PIN is looked at. A wrong old
        // PIN then gets a snackbar, and only the correct old PIN with a four-digit new one
        // succeeds.
        submit(a, "2222", "12", "12");
        assertEquals("Enter Valid New TPIN", String.valueOf(((EditText) a.findViewById(R.id.edt_NewPass)).getError()));
        submit(a, "9999", "4321", "4321");
        Ui.awaitSnackbar(a, "Old TPIN is incorrect");
        submit(a, "2222", "4321", "4321");
        Ui.await(() -> "Change Success".equals(dialogTitle()));
        assertEquals("4321", anita.get("TPIN").getAsString());
    }

    @Test
    public void profileShowsMemberAndVerifiesMobileAndEmail() {
        // Signs in a second member after the one from @Before, and the profile screen shows this
        // member's details.
        JsonObject karan = SignIn.as("9876500003");
        ProfileSettingActivity a = open(103);
        assertEquals("Karan Mehta", ((TextView) a.findViewById(R.id.txtPFName)).getText().toString());
        assertEquals("RT1003", ((TextView) a.findViewById(R.id.txt_memberID)).getText().toString());
        // The address is split over three lines: the street, then the city, state and country with
        // a trailing comma, then the postcode.
        assertEquals("12 Park Street\nJaipur, Rajasthan, India, \n302001", ((TextView) a.findViewById(R.id.txtPFAddress)).getText().toString());
        View verifyMobile = a.findViewById(R.id.tV_verifyed);
        assertEquals(View.VISIBLE, verifyMobile.getVisibility());

        verifyMobile.performClick();
        // Both conditions are needed: the OTP has to be stored on the member, where the test reads
        // it from, and the dialog fragment tagged fragment has to exist.
        Ui.await(() -> karan.has("MobileOTP") && a.getFragmentManager().findFragmentByTag("fragment") != null);
        android.app.DialogFragment otpDialog = (android.app.DialogFragment) a.getFragmentManager().findFragmentByTag("fragment");
        View v = otpDialog.getView();
        assertTrue(((TextView) v.findViewById(R.id.tv_otpmsg)).getText().toString().startsWith("OTP sent"));
        verifyMobile(v, karan);

        // Email verification only asks for a mail; success shows a Mail Sent dialog and sets
        // EmailVerifyMailSent on the member.
        a.findViewById(R.id.tV_email_verifyed).performClick();
        Ui.await(() -> "Mail Sent".equals(dialogTitle()));
        assertTrue(karan.get("EmailVerifyMailSent").getAsBoolean());
    }

    @Test
    public void changePhotoThroughThePicker() throws Exception {
        ProfileSettingActivity a = open(103);
        // The picker is started for a result but never run; only its target class is checked.
        a.findViewById(R.id.ivEdit).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity", pick.getComponent().getClassName());

        // A small real JPEG is written to the cache directory so that the path sent back in the
        // result points at an actual image file.
        File photo = new File(a.getCacheDir(), "me.jpg");
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(photo.getPath()));
        // The result uses the ImagePickerImages extra. The activity stores a file: URI under
        // PofileImage and then finishes itself.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerImages", images));
        String saved = new PrefManager(a).getString("PofileImage");
        assertNotNull(saved);
        assertTrue(saved.startsWith("file:"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void mobileOtpDialogComesBackAfterRotationAndStillVerifies() {
        JsonObject karan = SignIn.as("9876500003");
        ActivityController<ProfileSettingActivity> screen =
                Robolectric.buildActivity(ProfileSettingActivity.class, new Intent().putExtra("Frag_Type", 103)).setup();
        screen.get().findViewById(R.id.tV_verifyed).performClick();
        Ui.await(() -> karan.has("MobileOTP") && screen.get().getFragmentManager().findFragmentByTag("fragment") != null);

        // recreate destroys and rebuilds the activity the way a configuration change does. Pending
        // fragment transactions are then run so the restored OTP dialog has a view before it is
        // read.
        screen.recreate();
        ProfileSettingActivity a = screen.get();
        a.getFragmentManager().executePendingTransactions();
        View v = a.getFragmentManager().findFragmentByTag("fragment").getView();
        assertTrue(((TextView) v.findViewById(R.id.tv_otpmsg)).getText().toString().startsWith("OTP sent"));
        verifyMobile(v, karan);
    }

    @Test
    public void mobileOtpDialogClosedBeforeTheReplyLeavesTheProfileOpen() {
        JsonObject karan = SignIn.as("9876500003");
        ProfileSettingActivity a = open(103);
        a.findViewById(R.id.tV_verifyed).performClick();
        Ui.await(() -> karan.has("MobileOTP") && a.getFragmentManager().findFragmentByTag("fragment") != null);
        View v = a.getFragmentManager().findFragmentByTag("fragment").getView();
        // the reply is held back until the user has closed the dialog
        synchronized (server.state()) {
            // The OTP is submitted and the dialog closed while the reply is held, so the answer
            // arrives with no dialog on screen.
            enterMobileOtp(v, karan);
            v.findViewById(R.id.img_close).performClick();
        }
        Ui.settle();
        // The late answer still verifies the mobile, and it does not finish the profile activity.
        assertEquals("True", karan.get("IsMobileVerify").getAsString());
        assertFalse(a.isFinishing());
    }

    /** Types the member's mobile OTP into the dialog's six boxes, submits it and waits for the mobile to be verified. */
    private static void verifyMobile(View dialog, JsonObject member) {
        enterMobileOtp(dialog, member);
        // IsMobileVerify is stored as the string True rather than a boolean, so the key is checked
        // for first and then compared as text.
        Ui.await(() -> member.has("IsMobileVerify") && "True".equals(member.get("IsMobileVerify").getAsString()));
    }

    /** Types the member's mobile OTP into the dialog's six boxes and submits it. */
    private static void enterMobileOtp(View dialog, JsonObject member) {
        // The OTP must be at least six characters long or substring throws. Each box takes one
        // character, so 123456 puts 1 in the first box and 6 in the sixth.
        String otp = member.get("MobileOTP").getAsString();
        int[] boxes = {R.id.ed_Pin1, R.id.ed_Pin2, R.id.ed_Pin3, R.id.ed_Pin4, R.id.ed_Pin5, R.id.ed_Pin6};
        for (int i = 0; i < 6; i++) {
            ((EditText) dialog.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        }
        // filter_apply is the dialog's submit button.
        dialog.findViewById(R.id.filter_apply).performClick();
    }
}
