/*
 * Writes the signed-in state for a seed member read from the StandInServer state. The login
 * details and a profile JSON go into PrefManager, the company record goes in wrapped as a
 * one-element Data array, and the session fields are set on AppController's statics. It does not
 * reset the server itself, so callers reset first, as PagesTest does in its @Before; the member
 * object is returned for further checks.
 */
package com.telsaNia.reports;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.PrefManager;

import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Test helper: leaves the sign-in state that login, the launcher and the home screen leave for a seed member. */
final class SignIn {
    private SignIn() {
    }

    /**
     * If the member lacks any field read here, Gson's get returns null and getAsString throws, so
     * the method fails fast on incomplete seed data.
     */
    static JsonObject as(String loginId) {
        JsonObject m = StandInServer.shared().state().member(loginId);
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        JsonObject profile = new JsonObject();
        profile.addProperty("MsrNo", m.get("MsrNo").getAsString());
        profile.addProperty("MemberID", m.get("MemberID").getAsString());
        profile.addProperty("FirstName", m.get("Name").getAsString());
        profile.addProperty("LastName", m.get("LastName").getAsString());
        profile.addProperty("Mobile", m.get("Mobile").getAsString());
        profile.addProperty("EmailID", m.get("Email").getAsString());
        profile.addProperty("P_Address", "12 Park Street");
        profile.addProperty("P_CityName", "Jaipur");
        profile.addProperty("P_StateName", "Rajasthan");
        profile.addProperty("P_CountryName", "India");
        profile.addProperty("P_ZIP", "302001");
        // Verification flags default to "False" when the seed member has none, so the profile
        // always carries both keys.
        profile.addProperty("IsMobileVerify", m.has("IsMobileVerify") ? m.get("IsMobileVerify").getAsString() : "False");
        profile.addProperty("IsEmailVerify", m.has("IsEmailVerify") ? m.get("IsEmailVerify").getAsString() : "False");
        profile.addProperty("LastLoginDate", "2024-03-15 10:00:00");
        profile.addProperty("RemainingDays", "200");
        profile.addProperty("ExpiryDate", "2030-01-01");
        // The profile is stored serialised with toString, next to the separate fields passed in
        // the same call.
        prefs.setLoginDetail(loginId, m.get("Password").getAsString(), m.get("MsrNo").getAsString(), m.get("MemberID").getAsString(),
                m.get("Name").getAsString(), m.get("LastName").getAsString(), m.get("Email").getAsString(), m.get("Mobile").getAsString(),
                profile.toString(), "", "12 Park Street", true);
        // deepCopy keeps the stored company snapshot independent of later changes to the server's
        // own company object.
        JsonObject company = StandInServer.shared().state().company().deepCopy();
        JsonArray data = new JsonArray();
        data.add(company);
        JsonObject detail = new JsonObject();
        detail.add("Data", data);
        prefs.setCompanyDetail(detail.toString());
        // Screens read the session from these statics as well as from prefs, so both are set here.
        AppController.loginId = loginId;
        AppController.loginPassword = m.get("Password").getAsString();
        AppController.resellerMsrNo = m.get("ParentResellerMsrNo").getAsString();
        AppController.balance = m.get("WalletBalance").getAsString();
        AppController.creditbalance = m.get("CreditBalance").getAsString();
        AppController.lockedbalance = m.get("LockedBalance").getAsString();
        return m;
    }
}
