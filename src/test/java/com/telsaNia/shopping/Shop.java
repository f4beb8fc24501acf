/*
 * Shared helpers for the shopping and bus tests. signIn resets the StandInServer and writes a seed
 * member's login into PrefManager and AppController, passing empty strings for the remaining
 * detail fields and storing no company detail, unlike the reports SignIn. settle advances the main
 * looper in 100 ms steps until a condition holds. rows, text, row and shows read views so tests
 * can wait on list contents or on-screen messages.
 */
package com.telsaNia.shopping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.PrefManager;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Test helpers for the shopping and bus screens. */
final class Shop {
    private Shop() {
    }

    /** The sign-in state that login (prefs) and the home screen (AppController) leave for a seed member. */
    static JsonObject signIn(String loginId) {
        // Resetting inside signIn gives every test fresh server state without needing a @Before.
        StandInServer.shared().reset();
        JsonObject m = StandInServer.shared().state().member(loginId);
        String password = m.get("Password").getAsString();
        new PrefManager(RuntimeEnvironment.getApplication()).setLoginDetail(loginId, password, m.get("MsrNo").getAsString(),
                m.get("MemberID").getAsString(), m.get("Name").getAsString(), m.get("LastName").getAsString(),
                m.get("Email").getAsString(), m.get("Mobile").getAsString(), "", "", "", true);
        AppController.loginId = loginId;
        AppController.loginPassword = password;
        AppController.resellerMsrNo = m.get("ParentResellerMsrNo").getAsString();
        return m;
    }

    /** Like Ui.await, but lets the clock run too (debounces, delayed refreshes). */
    static void settle(BooleanSupplier condition) {
        // The ten-second deadline is measured in wall time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Moves the paused looper's clock forward 100 ms and runs what falls due, so posted
            // delays fire; a condition met at 300 ms of looper time returns on the third round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                // A short real sleep lets work on background threads progress between looper
                // steps.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    static int rows(RecyclerView rv) {
        // Returning -1 for no adapter keeps an unfilled list distinct from an empty one with 0
        // rows; it counts laid-out children, not adapter items.
        return rv.getAdapter() == null ? -1 : rv.getChildCount();
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, or NullPointerException if no
        // view with that id is under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of the list whose TextView id shows text. */
    static View row(RecyclerView rv, int id, String text) {
        // Only laid-out children are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i), id).equals(text)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** Whether a view under root (a snackbar, a dialog) shows this text. */
    static boolean shows(View root, String text) {
        // Depth-first walk of the tree; the first exact match ends it.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static boolean shows(Activity activity, String text) {
        // Starts at the window's decor view, covering the whole activity window rather than only
        // its content view.
        return shows(activity.getWindow().getDecorView(), text);
    }
}
