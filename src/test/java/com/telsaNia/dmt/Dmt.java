/*
 * Helpers shared by the DMT tests. They put the app in a signed-in state without driving the login
 * screen, and they read or edit the DMT part of the StandInServer state. signIn copies a seed
 * member's fields into PrefManager and the AppController statics, so it must run before any screen
 * that reads them is built. dmt and remitter return the JSON objects held in the server state
 * itself, so assertions see what the app's requests changed, and edits made through them reach
 * later replies.
 */
package com.telsaNia.dmt;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telsaNia.Ui;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.PrefManager;

import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Test helpers: the sign-in state login leaves and the server's DMT state. */
final class Dmt {
    static final String SURESH = "9812300001"; // verified remitter, beneficiaries B201 and B202

    private Dmt() {
    }

    /** Signs in a seed member; summaryenable "0" asks for the T-PIN summary before a transfer. */
    static JsonObject signIn(String loginId, String summaryenable) {
        JsonObject m = StandInServer.shared().state().member(loginId);
        // The profile JSON renames fields of the member record: Name becomes FirstName and Email
        // becomes EmailID.
        JsonObject profile = new JsonObject();
        profile.addProperty("MemberID", m.get("MemberID").getAsString());
        profile.addProperty("FirstName", m.get("Name").getAsString());
        profile.addProperty("LastName", m.get("LastName").getAsString());
        profile.addProperty("EmailID", m.get("Email").getAsString());
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        // Writes the member's stored password, numbers, names, email, mobile and the profile JSON
        // into preferences, as a completed login.
        prefs.setLoginDetail(loginId, m.get("Password").getAsString(), m.get("MsrNo").getAsString(), m.get("MemberID").getAsString(),
                m.get("Name").getAsString(), m.get("LastName").getAsString(), m.get("Email").getAsString(), m.get("Mobile").getAsString(),
                profile.toString(), "", "", true);
        prefs.putString("summaryenable", summaryenable);
        // The same login is mirrored in AppController statics. The reseller number comes from
        // ParentResellerMsrNo and the balance from WalletBalance at sign-in time.
        AppController.loginId = loginId;
        AppController.loginPassword = m.get("Password").getAsString();
        AppController.resellerMsrNo = m.get("ParentResellerMsrNo").getAsString();
        AppController.balance = m.get("WalletBalance").getAsString();
        // Returns the member record itself, so tests can check fields such as WalletBalance after
        // the app's requests.
        return m;
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static JsonObject dmt() {
        return StandInServer.shared().state().root().getAsJsonObject("DMT");
    }

    static JsonObject remitter(String mobile) {
        // A linear scan by the "mobile" field: the first match is returned, and null means no
        // remitter has that number.
        for (JsonElement e : dmt().getAsJsonArray("Remitters")) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
