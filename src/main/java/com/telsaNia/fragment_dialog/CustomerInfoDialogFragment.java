/*
 * Shows the first customer-info record passed to the constructor in a non-cancelable dialog. When
 * types is "DTHHeavyRefresh", the balance, next-recharge, monthly-recharge and status rows are
 * hidden, and only the name and a scrollable description are shown. Any other type fills the name,
 * balance, next recharge date, monthly recharge and status into the bill-style text views, with
 * the plan name in the scrolling field. Processing needs a non-null arguments bundle, and any
 * exception is printed.
 */
package com.telsaNia.fragment_dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaNia.R;
import com.telsaNia.utils.CustomerInfoClickListner;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.web_service.model.CustomerInfoResponse;

import java.util.List;

public class CustomerInfoDialogFragment extends DialogFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private Context context;
    private String mParam1;
    private String mParam2;
    /**
     * Compared exactly, case included, with "DTHHeavyRefresh". The default "" from the no-argument
     * constructor takes the general branch.
     */
    private String types = "";
    private TextView txtDesclaimer;
    /**
     * Supplied by the two-argument constructor; only the element at index 0 is ever displayed.
     */
    public List<CustomerInfoResponse.Datum> mData;

    private ImageView imgClose;
    private LinearLayout LL_Balance,LL_nxt_recharge,LL_montly_recharge,LL_status;
    private TextView txt_BF_Name, txt_BF_BillAMT, txt_BF_DueDate, txt_BF_BillNumber, txt_BF_BillDate;
    private Button btnSelectBillAmt;

    CustomerInfoClickListner customerInfoClickListner;

    public CustomerInfoDialogFragment(List<CustomerInfoResponse.Datum> mData,String types) {

        this.mData=mData;
        this.types=types;

    }

    public CustomerInfoDialogFragment() {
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
        View view = inflater.inflate(R.layout.fragment_layout_customer_info, container, false);
        bindView(view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside touches do not close the dialog; the close icon's dismiss()
        // does.
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }


    private void bindView(View view) {
        try {
            Bundle bundle = getArguments();
            // Only the presence of the arguments bundle matters here, since its contents are never
            // read. Without one, nothing below runs, including the close icon's listener.
            if (bundle == null) {
                return;
            }
            context = getActivity();

            PrefManager prefManager = new PrefManager(getActivity());



            imgClose = view.findViewById(R.id.img_close);

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Views are looked up only when mData is set. Otherwise they stay null and the display
            // block below throws into its catch.
            if (mData!=null){
                txt_BF_Name = view.findViewById(R.id.txt_BF_Name);
                txt_BF_BillAMT = view.findViewById(R.id.txt_BF_BillAMT);
                txt_BF_DueDate = view.findViewById(R.id.txt_BF_DueDate);
                txt_BF_BillNumber = view.findViewById(R.id.txt_BF_BillNumber);
                txt_BF_BillDate = view.findViewById(R.id.txt_BF_BillDate);
                txtDesclaimer = view.findViewById(R.id.txtDesclimer);

                LL_Balance = view.findViewById(R.id.LL_Balance);
                LL_nxt_recharge = view.findViewById(R.id.LL_nxt_recharge);
                LL_montly_recharge = view.findViewById(R.id.LL_montly_recharge);
                LL_status = view.findViewById(R.id.LL_status);
            }
            try {

                    if (types.equals("DTHHeavyRefresh")){

                        // These rows hold fields the refresh record does not fill, so they are
                        // hidden rather than shown empty.
                        LL_Balance.setVisibility(View.GONE);
                        LL_nxt_recharge.setVisibility(View.GONE);
                        LL_montly_recharge.setVisibility(View.GONE);
                        LL_status.setVisibility(View.GONE);

                        txt_BF_Name.setText(":  " + mData.get(0).getCustName());

                        // The scrolling movement method lets a long description scroll inside the
                        // fixed text view.
                        txtDesclaimer.setMovementMethod(new ScrollingMovementMethod());
                        txtDesclaimer.setText("" +  mData.get(0).getDesc());
                    }else {
                        // The bill-named views are reused for other data: BillAMT shows balance,
                        // DueDate the next recharge date, BillNumber the monthly recharge and
                        // BillDate the status.
                        txt_BF_Name.setText(":  " + mData.get(0).getCustomerName());
                        txt_BF_BillAMT.setText(":  " + mData.get(0).getBalance());
                        txt_BF_DueDate.setText(":  " + mData.get(0).getNextRechargeDate());
                        txt_BF_BillNumber.setText(":  " + mData.get(0).getMonthlyRecharge());
                        txt_BF_BillDate.setText(":  " + mData.get(0).getStatus());

                        txtDesclaimer.setMovementMethod(new ScrollingMovementMethod());
                        txtDesclaimer.setText("" +  mData.get(0).getPlanName());

                    }


            } catch (Exception e) {
                // An empty mData list makes get(0) throw; the exception is printed and the dialog
                // shows whatever was already set.
                e.printStackTrace();

            }






        } catch (Exception e) {
            e.printStackTrace();


        }

    }


}
