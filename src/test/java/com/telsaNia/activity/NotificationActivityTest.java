/*
 * Drives the notification list screen under Robolectric against the shared StandInServer, which
 * each test resets to its seed before it starts. open sets the static AppController credentials
 * before building the activity, because the screen loads its list with them as it starts. The
 * tests then poll with Ui.await until the asynchronous reply has filled the list. One test checks
 * each row's card colour against the seeded IsRead flag and follows a click into
 * NotificationDetailActivity. The others check the empty state and a second page.
 */
package com.telsaNia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telsaNia.R;
import com.telsaNia.Ui;
import com.telsaNia.controller.AppController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    private StandInServer server;

    @Before
    public void signIn() {
        // shared() returns one server for every test, so resetting it keeps edits from one test,
        // such as the 13 rows appended in the paging test, out of the next.
        server = StandInServer.shared();
        server.reset();
    }

    private NotificationActivity open(String loginId, String password) {
        // the home screen sets these after sign-in
        AppController.loginId = loginId;
        AppController.loginPassword = password;
        // setup() runs create, start and resume, so the list request has already gone out when
        // this returns; its reply lands later, which is why every caller waits before reading the
        // list.
        return Robolectric.buildActivity(NotificationActivity.class).setup().get();
    }

    private static RecyclerView list(NotificationActivity activity) {
        return activity.findViewById(R.id.rcycler_notificationList);
    }

    @Test
    public void listsNotificationsAndOpensUnreadOneMarkingItRead() {
        NotificationActivity activity = open("9876500002", "Anita@123");
        RecyclerView rv = list(activity);
        // This waits for child views and not just the adapter, because the colour loop below reads
        // rows laid out on screen through getChildAt.
        Ui.await(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.noNotificationLayout).getVisibility());

        int unread = -1;
        // This array is read again after the click, and the test waits for an IsRead flag in it to
        // change, so the test relies on it reflecting the server's live state.
        JsonArray seeded = server.state().member("9876500002").getAsJsonArray("Notifications");
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            String title = ((TextView) row.findViewById(R.id.txtTitle)).getText().toString();
            // Rows are matched to seed entries by title rather than by position, so the order the
            // screen sorts them in does not matter.
            boolean isRead = findByTitle(seeded, title).get("IsRead").getAsBoolean();
            int expected = ContextCompat.getColor(activity, isRead ? R.color.white : R.color.colorUnread);
            assertEquals(title, expected, ((CardView) row.findViewById(R.id.topCardView)).getCardBackgroundColor().getDefaultColor());
            // Only the first unread row on screen is kept; -1 means none has been seen yet, which
            // the assertion below turns into a failure.
            if (!isRead && unread < 0) unread = i;
        }
        assertTrue("seed has an unread notification", unread >= 0);

        View row = rv.getChildAt(unread);
        String title = ((TextView) row.findViewById(R.id.txtTitle)).getText().toString();
        row.performClick();
        // getNextStartedActivity also removes the intent from the shadow's queue, so it can be
        // read only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationDetailActivity.class.getName(), next.getComponent().getClassName());

        JsonObject stored = findByTitle(seeded, title);
        // The row is marked read by a server call made after the click, so the test polls the
        // seeded object until IsRead turns true.
        Ui.await(() -> stored.get("IsRead").getAsBoolean());

        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, next).setup().get();
        assertEquals(title, ((TextView) detail.findViewById(R.id.titleTv)).getText().toString());
        // The stored description may hold HTML, and the screen shows it as text. For example,
        // "<b>Due</b> today" has its tags stripped to "Due today", and trim drops any whitespace
        // the rendered text adds.
        assertEquals(stored.get("Description").getAsString().replaceAll("<[^>]+>", ""),
                ((TextView) detail.findViewById(R.id.descriptionTv)).getText().toString().trim());
    }

    @Test
    public void memberWithoutNotificationsSeesEmptyState() {
        NotificationActivity activity = open("9876500003", "Karan@123");
        // There is no adapter to wait on in this case, so the hidden progress bar is taken as the
        // sign that loading has finished.
        Ui.await(() -> activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertNull(list(activity).getAdapter());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noNotificationLayout).getVisibility());
    }

    @Test
    public void nextPageLoadsWhenListIsScrolledToItsEnd() {
        JsonArray seeded = server.state().member("9876500003").getAsJsonArray("Notifications");
        // The waits below expect the first load to show at least 10 of these 13 rows, and the rest
        // to arrive only after the scroll asks for the next page.
        for (int id = 1; id <= 13; id++) {
            JsonObject n = new JsonObject();
            n.addProperty("NotificationID", id);
            n.addProperty("Title", "Notice " + id);
            n.addProperty("Description", "Text " + id);
            n.addProperty("AddDate", "2024-03-01 10:00:00");
            n.addProperty("IsRead", true);
            seeded.add(n);
        }
        NotificationActivity activity = open("9876500003", "Karan@123");
        RecyclerView rv = list(activity);
        Ui.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 10);
        // A 5000-pixel scroll carries the list past its last row, which is what makes the screen
        // ask for the next page.
        rv.scrollBy(0, 5000);
        Ui.await(() -> rv.getAdapter().getItemCount() == 13);
    }

    /**
     * This is a linear scan, so with duplicate titles the first one wins. A title shown on screen
     * but missing from the seed fails the test with that title in the message.
     */
    private static JsonObject findByTitle(JsonArray notifications, String title) {
        for (int i = 0; i < notifications.size(); i++) {
            JsonObject n = notifications.get(i).getAsJsonObject();
            if (n.get("Title").getAsString().equals(title)) return n;
        }
        throw new AssertionError("no notification " + title);
    }
}
