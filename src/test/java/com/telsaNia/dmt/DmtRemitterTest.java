/*
 * Drives DMRActivity through remitter work in both variants, DMT (116) and Express (117). The
 * tests look a remitter up by mobile, register one and confirm its OTP, add a beneficiary through
 * AddBeneficiaryActivity and delete one through BeneficiryDeleteVefiryActivity. Each test resets
 * the server and signs Anita in. Checks rely on which fragment sits in container_dmr and on the
 * remitter records in the server's DMT state. Several tests hold the server state's lock while the
 * user leaves or the screen is destroyed, then settle. Those replies arrive only after the screen
 * is gone, and the tests check the app does not throw and the server still applies them.
 */
package com.telsaNia.dmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.telsaNia.R;
import com.telsaNia.Ui;
import com.telsaNia.activity.AddBeneficiaryActivity;
import com.telsaNia.activity.BeneficiryDeleteVefiryActivity;
import com.telsaNia.activity.DMRActivity;
import com.telsaNia.dmr_fragment.DMR_VerificationFragment;
import com.telsaNia.dmr_fragment.Remittar_Fragment;
import com.telsaNia.dmr_fragment.Remittar_Fragment_Two;
import com.telsaNia.dmr_fragment.Remittor_Reg_Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Remitter lookup, registration with OTP, adding and deleting beneficiaries (DMRActivity 116 / 117). */
@RunWith(RobolectricTestRunner.class)
public class DmtRemitterTest {

    @Before
    public void signIn() {
        StandInServer.shared().reset();
        Dmt.signIn("9876500002", "1");
    }

    /** 116 = Domestic Money Transfer, 117 = Express Payments (HomePageFragment's tiles). */
    static ActivityController<DMRActivity> open(int fragType) {
        // ServiceTypeName follows the type: "DMT" for 116 and "Express Payout" for any other
        // value.
        Intent i = new Intent().putExtra("Frag_Type", fragType).putExtra("ServiceTypeName", fragType == 116 ? "DMT" : "Express Payout");
        // setup runs create, start and resume, so the views exist when the controller is returned.
        return Robolectric.buildActivity(DMRActivity.class, i).setup();
    }

    static Fragment shown(DMRActivity a) {
        // Each remitter step replaces the fragment in container_dmr, so tests tell the step apart
        // by the fragment's class.
        return a.getSupportFragmentManager().findFragmentById(R.id.container_dmr);
    }

    /** Looks the remitter up by mobile on the login screen. */
    static void lookUp(DMRActivity a, String mobile) {
        ((TextView) a.findViewById(R.id.edt_r_mobileNo)).setText(mobile);
        // Only submits; callers wait for the reply themselves.
        a.findViewById(R.id.fb_submit).performClick();
    }

    /** Once the states have loaded, fills the registration form for Kavita Rao of Pune with the given pincode. */
    private static void fillRegistration(DMRActivity a, String pinCode) {
        Spinner states = a.findViewById(R.id.sp_State);
        // The state spinner is filled from a server reply; the test waits for all 4 entries before
        // choosing position 2.
        Ui.await(() -> states.getAdapter() != null && states.getAdapter().getCount() == 4);
        states.setSelection(2);
        Dmt.type(a, R.id.edt_F_name, "Kavita");
        Dmt.type(a, R.id.edt_L_name, "Rao");
        Dmt.type(a, R.id.edt_Mobileno, "9812355555");
        Dmt.type(a, R.id.edt_Address, "4 Lake Road");
        Dmt.type(a, R.id.edt_City, "Pune");
        // The pincode is typed into edt_STDcode; its errors appear on input_PINCode.
        Dmt.type(a, R.id.edt_STDcode, pinCode);
        // Gives the UI one pass after the typing before the caller submits.
        Ui.await(() -> true);
    }

    private static RecyclerView beneficiaries(DMRActivity a) {
        return a.findViewById(R.id.recycler_beneficiary);
    }

    @Test
    public void knownRemitterShowsDetailsLimitsAndBeneficiaries() {
        DMRActivity a = open(116).get();
        lookUp(a, Dmt.SURESH);
        // The DMT variant shows Remittar_Fragment, and Suresh has two beneficiaries.
        Ui.await(() -> shown(a) instanceof Remittar_Fragment && beneficiaries(a).getChildCount() == 2);
        assertEquals("Suresh Kumar", ((TextView) a.findViewById(R.id.txtRL_Name)).getText().toString());
        assertEquals(Dmt.SURESH, ((TextView) a.findViewById(R.id.txt_RM_Mobile)).getText().toString());
        // The limits arrive after the remitter details, so the test waits for the remaining-limit
        // text before reading the monthly limit.
        Ui.await(() -> ((TextView) a.findViewById(R.id.txtRemaningLimit)).length() > 0);
        assertTrue(((TextView) a.findViewById(R.id.txtMonthlyLimit)).getText().toString().endsWith("25000.00"));
        TextView name = beneficiaries(a).getChildAt(1).findViewById(R.id.txtBenfName);
        assertEquals("Rohit Das", name.getText().toString());

        // the account filter narrows the list
        Dmt.type(a, R.id.edt_filter_ac, "9876");
        // Typing "9876" into the account filter leaves one of the two beneficiaries in the list.
        Ui.await(() -> beneficiaries(a).getChildCount() == 1);
    }

    @Test
    public void invalidMobileIsRefusedAndUnknownOneLeadsToRegistration() {
        DMRActivity a = open(117).get();
        // A five-digit number is refused locally with an error on the mobile field.
        lookUp(a, "98123");
        assertEquals("Enter Valid Remittor Number", ((TextInputLayout) a.findViewById(R.id.input_R_mNo)).getError().toString());

        // A ten-digit number that no remitter has leads to the registration form.
        lookUp(a, "9812399999");
        Ui.await(() -> shown(a) instanceof Remittor_Reg_Fragment);
        Ui.awaitText(a, "Remitter not registered");
    }

    @Test
    public void registersRemitterAndVerifiesOtp() {
        DMRActivity a = open(117).get();
        RecyclerView menu = a.findViewById(R.id.rvAeps);
        // The first entry of the Express menu opens remitter registration.
        menu.getChildAt(0).performClick(); // Remitter Registration
        Ui.await(() -> shown(a) instanceof Remittor_Reg_Fragment);
        fillRegistration(a, "41100");
        a.findViewById(R.id.fb_submit).performClick();
        // "41100" has only five digits, so submit is refused before any request; "411001" then
        // passes.
        assertEquals("Enter Valid Pincode", ((TextInputLayout) a.findViewById(R.id.input_PINCode)).getError().toString());
        Dmt.type(a, R.id.edt_STDcode, "411001");
        a.findViewById(R.id.fb_submit).performClick();
        Ui.await(() -> shown(a) instanceof DMR_VerificationFragment);
        // Registration stores the remitter unverified (is_verified 0) with an OTP in the server
        // state, and the screen moves on to verification.
        JsonObject stored = Dmt.remitter("9812355555");
        assertEquals("Kavita Rao", stored.get("name").getAsString());
        assertEquals(0, stored.get("is_verified").getAsInt());

        Dmt.type(a, R.id.edt_OTP, "000000");
        a.findViewById(R.id.fb_submit).performClick();
        Ui.awaitText(a, "Invalid OTP");
        // A wrong OTP keeps the verification fragment on screen.
        assertTrue(shown(a) instanceof DMR_VerificationFragment);

        Dmt.type(a, R.id.edt_OTP, stored.get("OTP").getAsString());
        a.findViewById(R.id.fb_submit).performClick();
        // In the Express variant a verified remitter leads to Remittar_Fragment_Two, and the
        // record's is_verified becomes 1.
        Ui.await(() -> shown(a) instanceof Remittar_Fragment_Two);
        assertEquals(1, stored.get("is_verified").getAsInt());
        assertEquals("Kavita Rao", ((TextView) a.findViewById(R.id.txtRL_Name)).getText().toString());
    }

    @Test
    public void lookupAnsweredAfterLeavingTheScreen() {
        // The same late-reply check runs once for each variant.
        for (int fragType : new int[]{116, 117}) {
            ActivityController<DMRActivity> c = open(fragType);
            // the reply is held back until the user has gone back and the screen is gone
            synchronized (StandInServer.shared().state()) {
                lookUp(c.get(), Dmt.SURESH);
                c.get().onBackPressed();
                c.pause().stop().destroy();
            }
            // Settling lets the held lookup reply be handled after the screen is destroyed.
            Ui.settle();
        }
    }

    @Test
    public void remitterRepliesAnsweredAfterLeavingTheScreen() {
        for (int fragType : new int[]{116, 117}) {
            // Four runs: each variant, with and without a delete request pending.
            for (boolean delete : new boolean[]{false, true}) {
                ActivityController<DMRActivity> c = open(fragType);
                DMRActivity a = c.get();
                lookUp(a, Dmt.SURESH);
                Ui.await(() -> beneficiaries(a) != null && beneficiaries(a).getChildCount() == 2);
                // Settling first finishes the initial loads, so only the reply under test is held
                // back.
                Ui.settle();
                if (delete) beneficiaries(a).getChildAt(0).findViewById(R.id.imgDeactivate).performClick();
                synchronized (StandInServer.shared().state()) {
                    // In the delete case, confirming the dialog sends the delete request, whose
                    // reply is held by the lock.
                    if (delete) ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
                    else c.pause().resume(); // back on the screen, it reloads the remitter
                    // The screen is destroyed while the lock is still held, so the reply can only
                    // land afterwards.
                    c.pause().stop().destroy();
                }
                Ui.settle();
            }
        }
    }

    @Test
    public void registrationAnsweredAfterLeavingTheScreen() {
        // the states are asked for as the form opens; the user leaves before they land
        ActivityController<DMRActivity> first = open(117);
        synchronized (StandInServer.shared().state()) {
            ((RecyclerView) first.get().findViewById(R.id.rvAeps)).getChildAt(0).performClick();
            // This await only needs the fragment swap, which happens while the held states reply
            // is still pending.
            Ui.await(() -> shown(first.get()) instanceof Remittor_Reg_Fragment);
            first.pause().stop().destroy();
        }
        Ui.settle();

        ActivityController<DMRActivity> c = open(117);
        DMRActivity a = c.get();
        ((RecyclerView) a.findViewById(R.id.rvAeps)).getChildAt(0).performClick();
        Ui.await(() -> shown(a) instanceof Remittor_Reg_Fragment);
        fillRegistration(a, "411001");
        synchronized (StandInServer.shared().state()) {
            // The registration request goes out before the screen is destroyed, and its reply is
            // held until the lock is released.
            a.findViewById(R.id.fb_submit).performClick();
            c.pause().stop().destroy();
        }
        Ui.settle();
        // After settling, the server has still stored the new remitter.
        assertEquals("Kavita Rao", Dmt.remitter("9812355555").get("name").getAsString());
    }

    @Test
    public void otpCheckAnsweredAfterLeavingTheScreen() {
        ActivityController<DMRActivity> c = open(116);
        lookUp(c.get(), "9812300002"); // Pooja Singh, not verified yet
        Ui.await(() -> shown(c.get()) instanceof DMR_VerificationFragment);
        Dmt.type(c.get(), R.id.edt_OTP, Dmt.remitter("9812300002").get("OTP").getAsString());
        synchronized (StandInServer.shared().state()) {
            // The OTP check is sent, then the screen is destroyed before its reply.
            c.get().findViewById(R.id.fb_submit).performClick();
            c.pause().stop().destroy();
        }
        Ui.settle();
        // The verification still takes effect on the server after the screen is gone.
        assertEquals(1, Dmt.remitter("9812300002").get("is_verified").getAsInt());
    }

    @Test
    public void addsBeneficiaryAndTheListReloads() {
        ActivityController<DMRActivity> c = open(116);
        DMRActivity a = c.get();
        lookUp(a, Dmt.SURESH);
        Ui.await(() -> shown(a) instanceof Remittar_Fragment && beneficiaries(a).getChildCount() == 2);
        a.findViewById(R.id.fb_add_beneficity).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The add button starts AddBeneficiaryActivity; the test then builds it from that intent.
        assertEquals(AddBeneficiaryActivity.class.getName(), next.getComponent().getClassName());

        AddBeneficiaryActivity add = Robolectric.buildActivity(AddBeneficiaryActivity.class, next).setup().get();
        Spinner banks = add.findViewById(R.id.sp_Bank);
        Ui.await(() -> banks.getAdapter() != null);
        // Choosing the bank at position 1 fills the IFSC with HDFC0000001, so the test waits for
        // that text.
        banks.setSelection(1);
        Ui.await(() -> "HDFC0000001".equals(((TextView) add.findViewById(R.id.edt_IFSC)).getText().toString()));
        Dmt.type(add, R.id.edt_bene_name, "Asha Patel");
        Dmt.type(add, R.id.edt_bene_mobile, "9812377777");
        Dmt.type(add, R.id.edt_Account, "55501234");
        add.findViewById(R.id.fb_submit).performClick();
        // An eight-digit account number is refused with an error; the twelve-digit one below is
        // accepted.
        assertEquals("Enter Valid Account Number", ((TextInputLayout) add.findViewById(R.id.input_Account)).getError().toString());
        Dmt.type(add, R.id.edt_Account, "555012345678");
        add.findViewById(R.id.fb_submit).performClick();
        Ui.await(add::isFinishing);
        // The new beneficiary is the third entry, after Suresh's two existing ones.
        JsonObject added = Dmt.remitter(Dmt.SURESH).getAsJsonArray("Beneficiaries").get(2).getAsJsonObject();
        assertEquals("HDFC Bank", added.get("bank").getAsString());
        assertEquals("555012345678", added.get("account").getAsString());

        // Pausing and resuming the remitter screen makes it reload, which shows the third row.
        c.pause().resume();
        Ui.await(() -> beneficiaries(a).getChildCount() == 3);
    }

    @Test
    public void deletesBeneficiaryWithOtp() {
        DMRActivity a = open(117).get();
        lookUp(a, Dmt.SURESH);
        // The Express variant shows Remittar_Fragment_Two for a known remitter.
        Ui.await(() -> shown(a) instanceof Remittar_Fragment_Two && beneficiaries(a).getChildCount() == 2);
        beneficiaries(a).getChildAt(0).findViewById(R.id.imgDeactivate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        Intent[] next = new Intent[1];
        // The delete reply leads to the OTP screen being started; the one-slot array lets the
        // polling lambda keep the intent it found.
        Ui.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals("B201", next[0].getStringExtra("BeneficiaryId"));

        BeneficiryDeleteVefiryActivity v = Robolectric.buildActivity(BeneficiryDeleteVefiryActivity.class, next[0]).setup().get();
        JsonObject remitter = Dmt.remitter(Dmt.SURESH);
        String otp = remitter.get("OTP").getAsString();
        // The wrong code is picked to differ from the real one: 222222 if the OTP is 111111,
        // otherwise 111111.
        Dmt.type(v, R.id.edt_Password, otp.equals("111111") ? "222222" : "111111");
        v.findViewById(R.id.fb_Password).performClick();
        Ui.await(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(v.isFinishing());
        // A wrong code changes nothing on the server: both beneficiaries remain.
        assertEquals(2, remitter.getAsJsonArray("Beneficiaries").size());

        Dmt.type(v, R.id.edt_Password, otp);
        v.findViewById(R.id.fb_Password).performClick();
        Ui.await(v::isFinishing);
        assertEquals(1, remitter.getAsJsonArray("Beneficiaries").size());
        // The correct code removes B201, leaving one beneficiary that is not B201.
        assertNotEquals("B201", remitter.getAsJsonArray("Beneficiaries").get(0).getAsJsonObject().get("id").getAsString());
    }
}
