package com.dralelix.rapipaymatm10arr.rapipaymatm100.utility;

import android.app.ProgressDialog;
import android.content.Context;

/** A spinner with a message, for a step that may take a moment; hide_progress takes it away. */
public class CustomProgessDialog {

    private final ProgressDialog dialog;

    public CustomProgessDialog(Context context, String message) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
    }

    public void hide_progress() {
        dialog.dismiss();
    }
}
