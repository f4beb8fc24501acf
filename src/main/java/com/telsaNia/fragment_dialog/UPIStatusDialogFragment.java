/*
 * Shows the outcome of a UPI payment: status code "0" gets the success icon and a green message,
 * and any other code gets the failure icon and red text. The code and message travel in the
 * arguments bundle, so onCreate restores them after the framework rebuilds the dialog through the
 * empty constructor. The dialog cannot be cancelled; OK closes it and finishes the hosting
 * activity, while the close icon only dismisses it.
 */
package com.telsaNia.fragment_dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telsaNia.R;
import com.telsaNia.utils.PrefManager;

/**
 * A simple {@link DialogFragment} subclass showing the result of a UPI payment.
 */
public class UPIStatusDialogFragment extends DialogFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_CODE = "st_code";
    private static final String ARG_MSG = "st_msg";
    public static final String TAG = "UPIStatusDialogFragment";
    private String mParam1;
    private String mParam2;
    private Context context;
    private ImageView imgClose;
    /**
     * Empty defaults mean a dialog created without arguments shows the failure look with an empty
     * message.
     */
    private String st_code="",st_msg="";

    /**
     * Used by the framework when it recreates the dialog; the status comes back from the
     * arguments.
     */
    public UPIStatusDialogFragment() {
    }

    /**
     * st_code and st_msg are kept in fields and in the arguments bundle. st_code must not be null,
     * because bindView calls equals on it.
     */
    public UPIStatusDialogFragment(String st_code, String st_msg) {
        this.st_code=st_code;
        this.st_msg=st_msg;
        Bundle args = new Bundle();
        args.putString(ARG_CODE, st_code);
        args.putString(ARG_MSG, st_msg);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // Replaces the constructor's values with the bundle copies; a bundle that lacks the
            // code key yields null here, and bindView cannot compare null.
            st_code = getArguments().getString(ARG_CODE);
            st_msg = getArguments().getString(ARG_MSG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.layout_upi_status, container, false);
        bindView(v);
        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside touches are ignored, so only the OK text and the close icon end
        // the dialog.
        this.setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    private void bindView(View v) {
        context=getActivity();
        new PrefManager(context);

        TextView ok=v.findViewById(R.id.ok);
        ImageView ivStatus=v.findViewById(R.id.iv_status);
        ImageView iv_close=v.findViewById(R.id.iv_close);
        TextView tvMsg=v.findViewById(R.id.tvMsg);

        // status code "0" means success
        if(st_code.equals("0")){
            ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.success));
            tvMsg.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
            // Both branches set the same message text; only the icon and the text colour depend on
            // the code.
            tvMsg.setText(st_msg);
        }else{
            // The match is exact, so "", "00" or " 0" all fall into this failure branch.
            ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_failed_24dp));
            tvMsg.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
            tvMsg.setText(st_msg);
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // OK also closes the screen that showed the dialog, unlike the close icon below.
                getActivity().finish();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
