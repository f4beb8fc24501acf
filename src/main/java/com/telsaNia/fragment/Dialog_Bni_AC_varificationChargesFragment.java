/*
 * Shows caller-supplied HTML text in a dialog with a close button. The text survives recreation
 * because the one-argument constructor also stores it in the arguments, and binndView reads it
 * from there when the field is null.
 */
package com.telsaNia.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.telsaNia.R;

public class Dialog_Bni_AC_varificationChargesFragment extends DialogFragment {
    private TextView txtTermsCon, txtTitle;
    private Button btnClose;

    /**
     * Null after the framework recreates the fragment through the empty constructor, until
     * binndView restores it from the arguments.
     */
    public String mdata;

    /**
     * Used by the framework when it recreates the dialog; the text comes back from the arguments.
     */
    public Dialog_Bni_AC_varificationChargesFragment() {
    }

    /**
     * The text is kept in this field and in the fragment arguments.
     */
    public Dialog_Bni_AC_varificationChargesFragment(String mdata) {
        this.mdata = mdata;
        Bundle args = new Bundle();
        args.putString("mdata", mdata);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_bnif_ac_varification, container, false);
        binndView(view);
        return view;
    }

    private void binndView(View view) {
        txtTermsCon = view.findViewById(R.id.txt_bni_ac_varify);
        txtTitle = view.findViewById(R.id.txtTitle);

        if (mdata == null) {
            mdata = getArguments().getString("mdata");
        }
        // Html.fromHtml renders the caller's tags as formatting, so the text may hold lists or
        // emphasis rather than plain text.
        txtTermsCon.setText(Html.fromHtml(mdata));

        // Tapping it dismisses the dialog.
        btnClose = view.findViewById(R.id.txt_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Uses the default dialog; its content view comes from onCreateView.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);

    }
}
