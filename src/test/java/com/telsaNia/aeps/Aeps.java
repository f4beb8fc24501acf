/*
 * Shared helpers for the AePS tests. signIn writes the preferences and static AppController fields
 * that a signed-in member would have. server resets the shared StandInServer. mahagram and hub
 * read a member's Mahagram keys from the server state and start the library's DashboardActivity
 * with them. next and capture follow the intents an activity has started, building each target
 * with Robolectric; capture also feeds the fingerprint screen's result back to the caller. click,
 * shown and find press views and search the view tree. Tests reset the server in @Before and only
 * then sign in.
 */
package com.telsaNia.aeps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telsaNia.Ui;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.PrefManager;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import in.gov.uidai.rdservice.FingerprintCaptureActivity;
import standin.StandInServer;

/** Test helpers: sign-in state, the AePS hub with a BC's keys, the fingerprint device. */
final class Aeps {
    /**
     * The class only holds static helpers, so it is never instantiated.
     */
    private Aeps() {
    }

    /** What login and the home screen leave for a seed member (voice on). */
    static JsonObject signIn(String loginId) {
        // Every field read below must be present in the seed member: get returns null for a
        // missing key, and getAsString then throws.
        JsonObject m = StandInServer.shared().state().member(loginId);
        // The stored profile is a JSON string carrying only MemberID.
        JsonObject profile = new JsonObject();
        profile.addProperty("MemberID", m.get("MemberID").getAsString());
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        prefs.setLoginDetail(loginId, m.get("Password").getAsString(), m.get("MsrNo").getAsString(), m.get("MemberID").getAsString(),
                m.get("Name").getAsString(), m.get("LastName").getAsString(), m.get("Email").getAsString(), m.get("Mobile").getAsString(),
                profile.toString(), "", "", true);
        prefs.putString("voiceenable", "0");
        AppController.loginId = loginId;
        AppController.loginPassword = m.get("Password").getAsString();
        // The wallet balance is copied as its string form, the same way the home screen leaves it.
        AppController.balance = m.get("WalletBalance").getAsString();
        return m;
    }

    /** The stand-in, back to its seed; it serves the AePS gateways too (RetroClient's setting). */
    static StandInServer server() {
        StandInServer server = StandInServer.shared();
        server.reset();
        return server;
    }

    static JsonObject mahagram(String memberId) {
        // This takes the first Mahagram_Data entry under the member's provider object. It throws
        // if the member has no such entry.
        return StandInServer.shared().state().root().getAsJsonObject("Aeps").getAsJsonObject("Providers")
                .getAsJsonObject(memberId).getAsJsonArray("Mahagram_Data").get(0).getAsJsonObject();
    }

    /** The hub as AepsMahagramFragment starts it, once the gateway has authorized the BC. */
    static DashboardActivity hub(String memberId) {
        JsonObject k = mahagram(memberId);
        // The JSON keys are lower-case with underscores, while the extras use the names the hub
        // reads, for example bc_userid becomes UserId.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class)
                .putExtra("saltKey", k.get("saltkey").getAsString()).putExtra("secretKey", k.get("secretkey").getAsString())
                .putExtra("BcId", k.get("bc_id").getAsString()).putExtra("UserId", k.get("bc_userid").getAsString())
                .putExtra("bcEmailId", k.get("bc_email").getAsString()).putExtra("Phone1", k.get("bc_phone1").getAsString())
                .putExtra("cpid", k.get("cpid").getAsString());
        DashboardActivity hub = Robolectric.buildActivity(DashboardActivity.class, i).setup().get();
        // This blocks until servicesLayout is visible, which happens only after the gateway has
        // authorized the keys.
        Ui.await(() -> hub.findViewById(R.id.servicesLayout).getVisibility() == View.VISIBLE);
        return hub;
    }

    /** Builds the screen the activity started last (its intent, as the system would). */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The type is asserted before building, so a wrong destination fails with both class names
        // rather than with a later cast error.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** The fingerprint device answers the capture the activity asked for. */
    static void capture(Activity a) {
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        // Resolving through the package manager shows that the capture intent, as sent, reaches
        // FingerprintCaptureActivity.
        String device = a.getPackageManager().resolveActivity(asked.intent, 0).activityInfo.name;
        assertEquals(FingerprintCaptureActivity.class.getName(), device);
        // The intent is copied and made explicit because buildActivity needs a component, and the
        // original intent must stay unchanged for receiveResult.
        Activity d = Robolectric.buildActivity(FingerprintCaptureActivity.class, new Intent(asked.intent).setClassName(a, device)).setup().get();
        // The capture screen's result code and data are handed to the asking activity's
        // onActivityResult, the way the system returns a result.
        shadowOf(a).receiveResult(asked.intent, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Ui.await(() -> true);
    }

    /** Whether a view on the screen (the action bar's items too) shows this text. */
    static boolean shown(Activity a, String text) {
        // A one-element array serves as a mutable holder that the recursive search can write into.
        String[] found = {""};
        // The predicate may cast without a check, because find only tests views that are
        // TextViews.
        find(a.getWindow().getDecorView(), v -> ((TextView) v).getText().toString().equals(text), found);
        return found[0].equals(text);
    }

    private static void find(View v, java.util.function.Predicate<View> match, String[] text) {
        // The search is depth-first over the whole decor view, which includes the action bar. A
        // later match overwrites an earlier one, but every match carries the same text.
        if (v instanceof TextView && match.test(v)) text[0] = ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), match, text);
        }
    }
}
