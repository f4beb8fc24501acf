/*
 * Shows a non-cancelable alert with a title, an HTML-formatted message and up to two buttons, and
 * reports which button was pressed. The constructor only stores the texts and the listener, and
 * onCreate builds the views from them. A tap on either button calls the listener with true for
 * positive or false for negative, then dismisses the dialog.
 */
package com.telsaNia.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telsaNia.R;
import com.telsaNia.activity.DialogClickListner;

public class CustomAlertDialog extends Dialog implements
        android.view.View.OnClickListener {

    private Context context;
    private String title, message, btnNeg, btnPost;
    private TextView txtdialogtitle, txtmessagedialog;
    private DialogClickListner dialogClickListner;

    private TextView btnNegative,btnPositiv;

    public CustomAlertDialog(Context context, String title, String btnNeg, String btnPost, String msg, DialogClickListner dialogClickListner) {
        super(context);
        this.context = context;
        this.title = title;
        this.btnNeg = btnNeg;
        this.btnPost = btnPost;
        this.message = msg;
        this.dialogClickListner = dialogClickListner;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView below, because Android rejects window features that are
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        setContentView(R.layout.layout_alert_dialog);
        btnNegative = findViewById(R.id.btnNegative);
        btnPositiv = findViewById(R.id.btnPositive);
        btnNegative.setOnClickListener(this);
        btnPositiv.setOnClickListener(this);
        txtdialogtitle = findViewById(R.id.txtDialogTitle);
        txtmessagedialog =  findViewById(R.id.txtMsgDialog);
        txtdialogtitle.setText(title);

        // Html.fromHtml parses tags in the message, so text that contains angle brackets is read
        // as markup, not shown literally.
        txtmessagedialog.setText(Html.fromHtml(message));


        btnNegative.setTextColor(ContextCompat.getColor(context,R.color.colorRed));
        btnNegative.setText(btnNeg);
        btnPositiv.setText(btnPost);
        // hide the negative button when no label is given
        if (btnNeg.equalsIgnoreCase("")) {
            // btnNeg must be non-null because equalsIgnoreCase is called on it; an empty label
            // hides this button and leaves only the positive one.
            btnNegative.setVisibility(View.GONE);
        } else {

            btnNegative.setVisibility(View.VISIBLE);
        }


        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The transparent window background lets only the layout's own background show, and the
        // dialog spans the full screen width.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


    }

    @Override
    public void onClick(View v) {
        if (v == btnPositiv) {
            dialogClickListner.onDialogClick(true);
        } else if (v == btnNegative) {
            dialogClickListner.onDialogClick(false);
        }
        // Dismiss follows the callback, so the listener runs while the dialog is still showing; a
        // null listener throws before dismiss is reached.
        dismiss();
    }
}
