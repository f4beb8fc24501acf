/*
 * Puts the stored preferences and static AppController fields into the state the launcher or a
 * password sign-in leaves, using seed data from the shared StandInServer. It also gives the tests
 * two waiting checks. signedIn builds on launched, and tests call one of them before building an
 * activity. started consumes the next started intent and checks it, and confirm clicks through a
 * dialog once its message matches.
 */
package com.telsaNia.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telsaNia.Ui;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.PrefManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Test helpers: the state the launcher and sign-in leave, and what a screen shows or starts. */
final class Core {
    private Core() {
    }

    /** As the launcher leaves it: the company detail stored. */
    static PrefManager launched() {
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        JsonArray data = new JsonArray();
        data.add(StandInServer.shared().state().company().deepCopy());
        JsonObject detail = new JsonObject();
        detail.add("Data", data);
        // Stored as the JSON text {"Data":[company]}, with exactly one company in the array.
        prefs.setCompanyDetail(detail.toString());
        AppController.appType = "B2B";
        return prefs;
    }

    /** As a password sign-in of a seed member leaves it. */
    static PrefManager signedIn(String loginId) {
        PrefManager prefs = launched();
        JsonObject m = StandInServer.shared().state().member(loginId);
        JsonObject profile = new JsonObject();
        profile.addProperty("MemberID", m.get("MemberID").getAsString());
        profile.addProperty("LastLoginDate", "2024-03-15 10:00:00");
        // A seed member without these flags counts as unverified, "False".
        profile.addProperty("IsMobileVerify", m.has("IsMobileVerify") ? m.get("IsMobileVerify").getAsString() : "False");
        profile.addProperty("IsEmailVerify", m.has("IsEmailVerify") ? m.get("IsEmailVerify").getAsString() : "False");
        // If the seed member lacks any of these fields, get returns null and getAsString throws.
        prefs.setLoginDetail(loginId, m.get("Password").getAsString(), m.get("MsrNo").getAsString(), m.get("MemberID").getAsString(),
                m.get("Name").getAsString(), m.get("LastName").getAsString(), m.get("Email").getAsString(), m.get("Mobile").getAsString(),
                profile.toString(), "", "", true);
        prefs.setVerifyDetail(profile.toString());
        prefs.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
        // The same token goes onto the server's member, so a logout test can wait for the server
        // to drop it.
        m.addProperty("DeviceToken", FirebaseInstanceId.getInstance().getToken());
        AppController.resellerMsrNo = "1";
        return prefs;
    }

    /** Waits for the next activity the screen starts and checks its class and Frag_Type (-1: none). */
    static Intent started(Activity activity, Class<?> target, int fragType) {
        return started(activity, target.getName(), fragType);
    }

    static Intent started(Activity activity, String target, int fragType) {
        Ui.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent, so a later call checks the following start,
        // not this one again.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Short names are taken as classes in com.telsaNia.activity, so "WebViewActivity" is
        // checked as com.telsaNia.activity.WebViewActivity. A name from Class.getName starts with
        // com. and is used whole.
        assertEquals(target.startsWith("com.") ? target : "com.telsaNia.activity." + target, next.getComponent().getClassName());
        // An intent without Frag_Type reads as -1, which is why -1 stands for none.
        assertEquals(fragType, next.getIntExtra("Frag_Type", -1));
        return next;
    }

    /** Clicks the positive button of the latest CustomAlertDialog, once the server's answer showed it. */
    static void confirm(String message) {
        // Only the latest dialog is looked at, and its text is trimmed before comparing, so spaces
        // around the message do not matter.
        Ui.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.telsaNia.R.id.txtMsgDialog) != null
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(com.telsaNia.R.id.txtMsgDialog)).getText().toString().trim()));
        View yes = ShadowDialog.getLatestDialog().findViewById(com.telsaNia.R.id.btnPositive);
        yes.performClick();
    }
}
