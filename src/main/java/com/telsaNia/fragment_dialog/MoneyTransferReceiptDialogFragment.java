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

import com.google.gson.Gson;
import com.telsaNia.R;
import com.telsaNia.utils.Constants;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.web_service.model.GetMoneyTransferResponseBean;

/**
 * A simple {@link DialogFragment} subclass.
 * Use the {@link MoneyTransferReceiptDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MoneyTransferReceiptDialogFragment extends DialogFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private Context context;
    private ImageView imgClose;
    private TextView txt_OPT_reference,txt_tr_ID,txt_tr_status,txt_Date,txt_tr_status_msg,txt_AMT;

    public MoneyTransferReceiptDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MoneyTransferReceiptDialogFragment.
     */
    public static MoneyTransferReceiptDialogFragment newInstance(String param1, String param2) {
        // The two strings are stored in the arguments and read back in onCreate. The receipt
        // itself is filled from the Frag_Type argument, which this method does not set.
        MoneyTransferReceiptDialogFragment fragment = new MoneyTransferReceiptDialogFragment();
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
        View v= inflater.inflate(R.layout.layout_money_transfer_receipt, container, false);
        // Views are bound before the root is returned, so the receipt is filled before it first
        // appears.
        bindView(v);
        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside touches do not close this dialog. Only the close image
        // dismisses it, with or without a transfer to show.
        this.setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    private void bindView(View v) {
        imgClose=v.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Any failure while parsing or binding is only logged. The inflated layout is still shown
        // with whatever was set before the failure.
        try{
            Bundle bundle=getArguments();
            if(bundle!=null) {
                context = getActivity();
                // The PrefManager instance is not kept.
                new PrefManager(context);
                // The caller must put the transfer as a JSON string under Constants.Frag_Type.
                // When that key is absent, Gson returns null for the null input.
                GetMoneyTransferResponseBean.DataBean dataBean=new Gson().fromJson(bundle.getString(Constants.Frag_Type),GetMoneyTransferResponseBean.DataBean.class);
                // With no data, the layout keeps its default texts.
                if(dataBean!=null) {
                    txt_Date=v.findViewById(R.id.txt_Date);
                    txt_tr_status_msg=v.findViewById(R.id.txt_tr_status_msg);
                    txt_AMT=v.findViewById(R.id.txt_AMT);
                    txt_OPT_reference=v.findViewById(R.id.txt_OPT_reference);
                    txt_tr_ID=v.findViewById(R.id.txt_tr_ID);
                    txt_tr_status=v.findViewById(R.id.txt_tr_status);

                    txt_Date.setText(dataBean.getDateTime());
                    // The same status value fills both the message view and the status view.
                    txt_tr_status_msg.setText(dataBean.getStatus());
                    txt_AMT.setText(dataBean.getAmount());
                    txt_OPT_reference.setText(dataBean.getOperatorReference());
                    txt_tr_ID.setText(dataBean.getAPITransID());
                    txt_tr_status.setText(dataBean.getStatus());
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
