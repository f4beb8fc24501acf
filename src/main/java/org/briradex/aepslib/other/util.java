/*
 * Instance helpers that take the context, view or activity they act on as arguments and keep no
 * state between calls.
 */
package org.briradex.aepslib.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

import org.briradex.aepslib.R;

/** Small helpers the library's screens share: progress, messages, keyboard, leaving a flow. */
public class util {

    /** A shown, non-cancelable progress dialog; the caller dismisses it when the reply is in. */
    public Dialog showDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * backgroundColor must be a string that Color.parseColor accepts, such as
     * AllString.SnackBarBackGroundColor "#C62828", or it throws IllegalArgumentException.
     */
    public void snackBar(View view, String message, String backgroundColor) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(Color.parseColor(backgroundColor));
        snackbar.show();
    }

    /**
     * The view must be attached to a window, because its window token identifies which keyboard to
     * hide.
     */
    public void hideKeyBoard(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Asks before leaving the flow; leaving hands "cancelled" back to the screen that started it. */
    public void confirmationDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Do you want to cancel this transaction?")
                .setNegativeButton("No", null)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The result carries StatusCode "001" and a message, unlike the "000"
                        // success code, so the starting screen can tell a cancellation from a
                        // completed flow.
                        Intent intent = new Intent();
                        intent.putExtra("StatusCode", "001");
                        intent.putExtra("Message", "Transaction cancelled");
                        // The result must be set before finish so the starting screen receives it
                        // in onActivityResult.
                        activity.setResult(Activity.RESULT_CANCELED, intent);
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * overridePendingTransition applies to the transition just requested, so call this right after
     * startActivity or finish.
     */
    public void OpenActivityAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }
}
