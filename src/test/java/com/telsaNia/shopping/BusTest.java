/*
 * Checks the bus search screen. open() signs in, builds BusActivity and waits until both place
 * spinners hold two entries each. One test picks a date through the DatePickerDialog, searches,
 * and feeds the started Intent into AvailableBusActivity to check the listed buses and their
 * seats; the other searches without a date and expects a message and no next screen.
 */
package com.telsaNia.shopping;

import static com.telsaNia.shopping.Shop.rows;
import static com.telsaNia.shopping.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.Ui;
import com.telsaNia.activity.AvailableBusActivity;
import com.telsaNia.activity.BusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Bus search (BusActivity, which nothing in the app starts) and its results. */
@RunWith(RobolectricTestRunner.class)
public class BusTest {

    /**
     * The spinners are filled after setup, so tests wait here for both to hold their two places
     * before touching them.
     */
    private BusActivity open() {
        Shop.signIn("9876500002");
        BusActivity activity = Robolectric.buildActivity(BusActivity.class).setup().get();
        Spinner from = activity.findViewById(R.id.sp_source);
        Spinner to = activity.findViewById(R.id.sp_destination);
        Ui.await(() -> from.getCount() == 2 && to.getCount() == 2);
        return activity;
    }

    @Test
    public void searchBetweenTwoPlacesOnADateListsTheBusesWithSeatsLeft() {
        BusActivity activity = open();
        assertEquals("Delhi", ((Spinner) activity.findViewById(R.id.sp_source)).getSelectedItem());
        assertEquals("Jaipur", ((Spinner) activity.findViewById(R.id.sp_destination)).getSelectedItem());
        activity.findViewById(R.id.ed_TransDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 0 is January, giving the 2030-01-15 text
        // awaited below.
        picker.updateDate(2030, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EditText date = activity.findViewById(R.id.ed_TransDate);
        Ui.await(() -> date.getText().toString().equals("2030-01-15"));

        activity.findViewById(R.id.search_buses).performClick();
        // The search starts the next activity asynchronously; peek waits without consuming it, so
        // getNextStartedActivity below can still take it.
        Ui.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        AvailableBusActivity results = Robolectric.buildActivity(AvailableBusActivity.class, next).setup().get();
        RecyclerView buses = results.findViewById(R.id.recycler_view);
        Ui.await(() -> rows(buses) == 2);
        assertEquals("Royal Travels", text(buses.getChildAt(0), R.id.Bus_travl_name));
        assertEquals("26 Seats", text(buses.getChildAt(0), R.id.Bus_avilable_seat));
        assertEquals("41 Seats", text(buses.getChildAt(1), R.id.Bus_avilable_seat));
    }

    @Test
    public void searchWithoutADateIsRefused() {
        // Clears the static list_search_response, which outlives each activity, so this test
        // starts without results from an earlier search.
        BusActivity.list_search_response = null;
        BusActivity activity = open();
        activity.findViewById(R.id.search_buses).performClick();
        // The refusal message is looked for anywhere in the activity window's view tree.
        Ui.await(() -> Shop.shows(activity, "Select a journey date from today on"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
