package com.telsaNia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.web_service.RetrofitBuilder;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** Test helpers: run the main looper until a condition holds (server replies arrive from OkHttp's threads). */
public final class Ui {
    private Ui() {
    }

    public static void await(BooleanSupplier condition) {
        poll(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return condition.getAsBoolean();
        });
    }

    /** Checks every 20 ms, for up to 10 s, until the check holds. */
    private static void poll(BooleanSupplier check) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            if (check.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the newest snackbar on the screen, or null. */
    public static String snackbar(Activity activity) {
        return snackbar(activity.getWindow().getDecorView());
    }

    private static String snackbar(View v) {
        String found = v.getId() == com.google.android.material.R.id.snackbar_text ? ((TextView) v).getText().toString() : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = snackbar(((ViewGroup) v).getChildAt(i));
                found = t != null ? t : found;
            }
        }
        return found;
    }

    /**
     * Waits for a snackbar with this text, then lets it time out: the clock moves on meanwhile, so that one still
     * shown leaves and the next is not held back behind it.
     */
    public static void awaitSnackbar(Activity activity, String text) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return text.equals(snackbar(activity));
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /** Waits until a shown view of the activity (snackbars included) shows text containing this. */
    public static void awaitText(Activity activity, String text) {
        await(() -> shows(activity.getWindow().getDecorView(), text));
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Picks a spinner entry as a user does, once the screen has laid out (and its spinners have reported their first
     * entries); the selection reaches the spinner's listener on the next layout.
     */
    public static void select(Spinner spinner, int position) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return spinner.getSelectedView() != null;
        });
        shadowOf(Looper.getMainLooper()).idle();
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits, without running the main looper, until every call the app sent is answered and its reply posted to it. */
    public static void awaitReplies() {
        poll(() -> inFlight() == 0);
    }

    /** Runs the replies and what they ask for next until no call is left. */
    public static void settle() {
        do {
            awaitReplies();
            shadowOf(Looper.getMainLooper()).idle();
        } while (inFlight() > 0);
    }

    private static int inFlight() {
        Dispatcher calls = ((OkHttpClient) RetrofitBuilder.getRetrofitInstance().callFactory()).dispatcher();
        return calls.runningCallsCount() + calls.queuedCallsCount();
    }

    /**
     * For replies the server held back: runs them one at a time until the first one has shown, then lays the list
     * out as the next frame does, before the later replies land.
     */
    public static void firstReplyLaidOut(BooleanSupplier shown, RecyclerView list) {
        awaitReplies();
        while (!shown.getAsBoolean()) shadowOf(Looper.getMainLooper()).runOneTask();
        laidOut(list);
    }

    /** Lays the list out 480 px wide and tall enough for all its rows, as a screen would show them. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }
}
