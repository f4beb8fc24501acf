/*
 * Shows a fetched bill in a dialog that can only be closed by its close icon or its select button,
 * since it is made non-cancelable. The bill arrives as JSON in the arguments and Gson decodes it
 * into a bill data bean. Its fields are shown with a ": " prefix. Pressing the select button
 * dismisses the dialog and passes the due amount, customer name and due date to the listener given
 * in the constructor. A disclaimer text is set whether or not a bill was supplied.
 */
package com.telsaNia.fragment_dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telsaNia.R;
import com.telsaNia.utils.BillFetchClickListner;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.web_service.model.GetOperatorBillFetchResponseBean;

public class BillFetchDialogFragment extends DialogFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private Context context;
    private String mParam1;
    private String mParam2;
    private TextView txtDesclaimer;

    private ImageView imgClose;
    private TextView txt_BF_Name, txt_BF_BillAMT, txt_BF_DueDate, txt_BF_BillNumber, txt_BF_BillDate;
    private Button btnSelectBillAmt;

    /**
     * Set only by the one-argument constructor. The no-argument constructor, which is also what
     * the system uses to rebuild a fragment, leaves it null.
     */
    BillFetchClickListner billFetchClickListner;

    public BillFetchDialogFragment(BillFetchClickListner clickListner) {

        this.billFetchClickListner = clickListner;
    }

    public BillFetchDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BillFetchDialogFragment.
     */
    public static BillFetchDialogFragment newInstance(String param1, String param2) {
        BillFetchDialogFragment fragment = new BillFetchDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_layout_bill_fetch, container, false);
        bindView(view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Stops back presses and outside touches from closing the dialog, so only dismiss() calls
        // in the handlers close it.
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }


    private void bindView(View view) {
        try {
            imgClose = view.findViewById(R.id.img_close);

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // With no arguments, none of the bill views are filled; the close icon and the
            // disclaimer are still set.
            Bundle bundle = getArguments();
            if (bundle != null) {
                context = getActivity();

                PrefManager prefManager = new PrefManager(getActivity());

                // the fetched bill arrives as JSON under this key
                String operatorID = bundle.getString("Frag_Type");

                // A null JSON string makes Gson return null, and then the view lookups below are
                // skipped.
                GetOperatorBillFetchResponseBean.DataBean dataBean = new Gson().fromJson(operatorID, GetOperatorBillFetchResponseBean.DataBean.class);

                if (dataBean != null) {
                    txt_BF_Name = view.findViewById(R.id.txt_BF_Name);
                    txt_BF_BillAMT = view.findViewById(R.id.txt_BF_BillAMT);
                    txt_BF_DueDate = view.findViewById(R.id.txt_BF_DueDate);
                    txt_BF_BillNumber = view.findViewById(R.id.txt_BF_BillNumber);
                    txt_BF_BillDate = view.findViewById(R.id.txt_BF_BillDate);
                    btnSelectBillAmt = view.findViewById(R.id.btnSelectBillAmt);
                }
                // An exception while filling the views, including from views that were never
                // looked up, is printed. The dialog then shows without bill details.
                try {

                    txt_BF_Name.setText(":  " + dataBean.getCustomername());
                    txt_BF_BillAMT.setText(":  " + dataBean.getDueamount());
                    txt_BF_DueDate.setText(":  " + dataBean.getDuedate());
                    txt_BF_BillNumber.setText(":  " + dataBean.getBillnumber());
                    txt_BF_BillDate.setText(":  " + dataBean.getBilldate());
                    // The label joins "Select ", the rs string resource and the due amount. For
                    // example, with an amount of "450" the label ends in the rs text followed by
                    // 450.
                    btnSelectBillAmt.setText("Select " + context.getResources().getString(R.string.rs) + dataBean.getDueamount());
                    btnSelectBillAmt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog is dismissed before the listener runs, so the listener
                            // works with the dialog already closing.
                            dismiss();
                            if (billFetchClickListner != null) {
                                // The fourth argument, the bill number, is always an empty string
                                // here even though the bean has one.
                                billFetchClickListner.onClick(dataBean.getDueamount(), dataBean.getCustomername(), dataBean.getDuedate(), "");
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }





            txtDesclaimer = view.findViewById(R.id.txtDesclimer);
            // The bold "Disclaimer:" label is rendered from the HTML tags by Html.fromHtml.
            txtDesclaimer.setText(Html.fromHtml("<b>Disclaimer:</b>  Your service provider will take two working days to consider bill paid in their accounts. You can check status of your payment on the Payment history page of your service provider's website."));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
