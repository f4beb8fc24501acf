/*
 * Shows a dialog listing the rules for a new password or PIN, chosen by the Frag_Type argument,
 * with a close icon that dismisses it.
 */
package com.telsaNia.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.telsaNia.R;
import com.telsaNia.utils.Constants;

public class DialogChangePassFragment extends DialogFragment {
    private TextView txtTermsCon, txtTitle;
    private ImageView imgClose;
    /**
     * HTML bullet list rendered through Html.fromHtml for the PIN case.
     */
    private static final String termsCondiPin = "<ul>" +
            "<li>Pin should be numeric only.</li>" +
            "<li>The pin length should be 4 characters.</li>" +
            "<li>New pin cannot be the same as any of the last three login pin.</li>" +
            "</ul>";
    /**
     * Same format for the password case; the doubled backslash is a Java escape and shows as a
     * single backslash among the listed characters.
     */
    private static final String termsCondiPass = "<ul>" +
            "<li>Password should be a mix of alphabets and numerals or alphabets and special characters($#^@\\&%_.~!*) without any space in between.</li>" +
            "<li>The password length should be between 8 to 20 characters.</li>" +
            "<li>New password cannot be the same as any of the last three login password.</li>" +
            "</ul>";
    String messge;

    public DialogChangePassFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_change_pass, container, false);
        binndView(view);
        return view;
    }

    private void binndView(View view) {
        txtTermsCon = view.findViewById(R.id.txt_termsCondition);
        txtTitle = view.findViewById(R.id.txtTitle);
        // Arguments must be set with a Frag_Type int, because getArguments is used without a null
        // check; a missing key reads as 0.
        int type = getArguments().getInt("Frag_Type");
        // Only Constants.ChangePassword selects the password rules; any other value shows the PIN
        // rules.
        if (type == Constants.ChangePassword) {
            txtTermsCon.setText(Html.fromHtml(termsCondiPass));
            txtTitle.setText("Please keep these in mind while changing your password");
        } else {
            txtTermsCon.setText(Html.fromHtml(termsCondiPin));
            txtTitle.setText("Please keep these in mind while changing your PIN");
        }


        imgClose = view.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Defers to DialogFragment's default dialog; the content comes from onCreateView.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);

    }
}
