/*
 * Seed members are looked up by login id in StandInServer's shared state, so these helpers see the
 * state as the last reset left it, plus any changes tests made. signIn turns one member record
 * into the saved login, the company detail and the AppController fields the app reads. start, type
 * and text drive screens directly, and loadOperators fills the operator list from the seed.
 */
package com.telsaNia.wallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telsaNia.Ui;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.web_service.model.GetDashboardResponseBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Test helpers: the sign-in state login and the launcher leave for a seed member; screens; the server's wallet data. */
final class Wallet {
    static final String RAVI = "9876500001", ANITA = "9876500002", KARAN = "9876500003";

    private Wallet() {
    }

    static void signIn(String loginId) {
        JsonObject m = member(loginId);
        // The profile JSON repeats the member's id, names and email, and is saved as text with the
        // login detail.
        JsonObject profile = new JsonObject();
        profile.addProperty("MemberID", m.get("MemberID").getAsString());
        profile.addProperty("FirstName", m.get("Name").getAsString());
        profile.addProperty("LastName", m.get("LastName").getAsString());
        profile.addProperty("EmailID", m.get("Email").getAsString());
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        prefs.setLoginDetail(loginId, m.get("Password").getAsString(), m.get("MsrNo").getAsString(), m.get("MemberID").getAsString(),
                m.get("Name").getAsString(), m.get("LastName").getAsString(), m.get("Email").getAsString(), m.get("Mobile").getAsString(),
                profile.toString(), "", "", true);
        // The company record is wrapped as a Data array of one and saved as JSON text.
        JsonArray company = new JsonArray();
        company.add(StandInServer.shared().state().company().deepCopy());
        JsonObject detail = new JsonObject();
        detail.add("Data", company);
        prefs.setCompanyDetail(detail.toString());
        // These statics hold the signed-in member's login, password, parent reseller MsrNo and
        // balance as text; each call overwrites them, and nothing here clears them between tests.
        AppController.loginId = loginId;
        AppController.loginPassword = m.get("Password").getAsString();
        AppController.resellerMsrNo = m.get("ParentResellerMsrNo").getAsString();
        AppController.balance = m.get("WalletBalance").getAsString();
    }

    /** The operators the home screen keeps from GetImportantData (the seed's). */
    static void loadOperators() {
        // Builds the Data[0].OperatorArray shape that GetDashboardResponseBean parses. The list is
        // cleared first, so repeated calls do not add the operators twice.
        JsonObject data = new JsonObject();
        data.add("OperatorArray", StandInServer.shared().state().root().get("Operators"));
        JsonArray rows = new JsonArray();
        rows.add(data);
        JsonObject dashboard = new JsonObject();
        dashboard.add("Data", rows);
        AppController.operatorList.clear();
        AppController.operatorList.addAll(new Gson().fromJson(dashboard, GetDashboardResponseBean.class).getData().get(0).getOperatorArray());
    }

    static <T extends Activity> T start(Class<T> screen, Intent i) {
        // setup() runs create, start and resume and makes the activity visible; Ui.settle is then
        // called before the activity is returned.
        T a = Robolectric.buildActivity(screen, i).setup().get();
        Ui.settle();
        return a;
    }

    static JsonObject member(String loginId) {
        return StandInServer.shared().state().member(loginId);
    }

    static double balance(String loginId) {
        // getAsDouble reads WalletBalance whether it is stored as text or as a number, as when a
        // test sets it to 500.
        return member(loginId).get("WalletBalance").getAsDouble();
    }

    static JsonObject wallet() {
        return StandInServer.shared().state().root().getAsJsonObject("Wallet");
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
