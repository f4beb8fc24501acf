/*
 * Collects an amount and an optional remark, asks the server to start a UPI transaction, and on
 * success moves to the QR code screen with the details it needs. onCreateView inflates a layout
 * that has more sections than this screen uses, binds the widgets, and hides the sections it does
 * not use. The generate button checks the amount, stores it in amt and calls CallAPIUPIQRCode.
 * That call posts the saved login and the amount as JSON, reads the UPI id and payer name from the
 * first record of a success reply into fields, and then calls replaceFragment. replaceFragment
 * copies amt, the remark, upi_id and payer_name into the next fragment's arguments, so it has to
 * run after the callback has set them.
 */
package com.telsaNia.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telsaNia.R;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.UPIResponseBean;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class UPIAddMoneyFragment extends Fragment implements View.OnClickListener {


    public ProgressDialog progressDialog;
    public PrefManager prefManager;
    public Context context;


    private TextView QR_tv_user_name;
    private LinearLayout LL_Rname_section;
    private TextView txt_pay_using;
    private RelativeLayout RR_pay_using_section;
    private FloatingActionButton QR_fb_submit;
    private EditText QR_amount;
    private EditText Ed_QR_remark;
    private TextView QR_remark;
    private Button btn_GE_QR;
    private TextView tv_gideline;
    private Button btn_pay_ten;
    private Button btn_pay_hunderd;
    private Button btn_fivehunderd;

    /**
     * Amount as it was when the generate button was pressed; replaceFragment sends this value, not
     * whatever the field holds later.
     */
    private String amt = "";
    private String msg = "";
    private int fragmentType = 0;
    /**
     * Both stay empty until a success reply fills them, and replaceFragment passes them on.
     */
    private String upi_id = "", payer_name = "";

    public UPIAddMoneyFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a new fragment with an empty argument bundle attached; neither parameter is put into
     * it.
     */
    public static UPIAddMoneyFragment newInstance(String userMobile, String userName) {
        UPIAddMoneyFragment fragment = new UPIAddMoneyFragment();
        Bundle args = new Bundle();


        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_fund_transfer, container, false);
        // setVisible uses the fields that view() binds, so it must run second.
        view(view);
        setVisible();
        return view;
    }

    /**
     * Takes the context and PrefManager from the host activity; CallAPIUPIQRCode later reads the
     * login values from this PrefManager.
     */
    private void view(View view) {
        context = getActivity();
        prefManager = new PrefManager(getActivity());
        QR_tv_user_name = view.findViewById(R.id.QR_tv_user_name);
        LL_Rname_section = view.findViewById(R.id.LL_Rname_section);
        txt_pay_using = view.findViewById(R.id.txt_pay_using);
        RR_pay_using_section = view.findViewById(R.id.RR_pay_using_section);
        QR_fb_submit = view.findViewById(R.id.QR_fb_submit);
        QR_amount = view.findViewById(R.id.QR_amount);
        Ed_QR_remark = view.findViewById(R.id.Ed_QR_remark);
        QR_remark = view.findViewById(R.id.QR_remark);
        btn_GE_QR = view.findViewById(R.id.btn_GE_QR);
        tv_gideline = view.findViewById(R.id.tv_gideline);
        btn_pay_ten = view.findViewById(R.id.txt_pay_ten);
        btn_pay_hunderd = view.findViewById(R.id.txt_pay_hunderd);
        btn_fivehunderd = view.findViewById(R.id.txt_fivehunderd);
        btn_GE_QR.setOnClickListener(this);
        QR_remark.setOnClickListener(this);
        btn_pay_ten.setOnClickListener(this);
        btn_pay_hunderd.setOnClickListener(this);
        btn_fivehunderd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each branch compares the clicked view with a bound field, so the handler only works
        // after view() has run.
        if (view == btn_GE_QR) {
            // When checkEmpty returns true the trimmed amount is sent; otherwise a snackbar asks
            // for an amount.
            if (Utitlity.getInstance().checkEmpty(QR_amount)) {
                amt = QR_amount.getText().toString().trim();
                CallAPIUPIQRCode(amt);
            } else
                Utitlity.getInstance().showSnackBar("Enter Amount", getActivity());
        }

        if (view == QR_remark) {
            // The remark field is only shown after its label is tapped, but replaceFragment reads
            // its text either way.
            Ed_QR_remark.setVisibility(View.VISIBLE);
        }
        if (view == btn_pay_ten) {
            // A preset label has its commas removed and is split on spaces, and the second token
            // becomes the amount. For example "X 1,000" becomes "X 1000", which splits to ["X",
            // "1000"] and fills in 1000. A label with no space would throw
            // ArrayIndexOutOfBoundsException here.
            QR_amount.setText(btn_pay_ten.getText().toString().replace(",", "").split(" ")[1]);
        }
        if (view == btn_pay_hunderd) {
            QR_amount.setText(btn_pay_hunderd.getText().toString().replace(",", "").split(" ")[1]);
        }
        if (view == btn_fivehunderd) {
            QR_amount.setText(btn_fivehunderd.getText().toString().replace(",", "").split(" ")[1]);
        }
    }


    /**
     * Keeps only the generate button and the guideline visible, and hides the name, pay-using and
     * submit sections of the layout.
     */
    private void setVisible() {
        btn_GE_QR.setVisibility(View.VISIBLE);
        tv_gideline.setVisibility(View.VISIBLE);

        QR_tv_user_name.setVisibility(View.GONE);
        LL_Rname_section.setVisibility(View.GONE);
        txt_pay_using.setVisibility(View.GONE);
        RR_pay_using_section.setVisibility(View.GONE);
        QR_fb_submit.setVisibility(View.GONE);


    }

    private void CallAPIUPIQRCode(String amt) {
        try {
            final APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("ActionName", "InitiateUPITransaction");
            jsonObj.put("LoginID", prefManager.getString("userID_"));
            jsonObj.put("LoginPassword", prefManager.getString("password_"));
            jsonObj.put("ResellerMsrNo", AppController.resellerMsrNo);
            jsonObj.put("UPIAmount", amt);
            HashMap<String, String> map = new HashMap<>();
            map.put("RequestJson", jsonObj.toString());
            // The server gets the whole request as one JSON string under the single form key
            // RequestJson.
            Call<UPIResponseBean> myRefreshCall = apiService.getUPiResponse(map);
            myRefreshCall.enqueue(new Callback<UPIResponseBean>() {
                @Override
                public void onResponse(@NonNull Call<UPIResponseBean> call, @NonNull Response<UPIResponseBean> response) {
                    // If the response or its body is null, nothing happens and the user sees no
                    // message.
                    if (response != null && response.body() != null) {
                        // Only status code "0" counts as success; any other code shows the
                        // server's message.
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                            if (response.body().getData() != null) {
                                try {

                                    // Uses the first entry of Data and the first entry of its
                                    // EMANTOR_Data list. A missing entry or a null value throws,
                                    // which is logged, and the method returns without navigating.
                                    upi_id = response.body().getData().get(0).getEMANTOR_Data().get(0).getAdmin_UPI_Id();
                                    payer_name = response.body().getData().get(0).getEMANTOR_Data().get(0).getPayer_Name();
                                } catch (Exception e) {
                                    Log.d("Error", e.getMessage());
                                    return;
                                }


                                try {
                                    // The next screen gets the amount sent with the request and
                                    // the remark from its field as it is now.
                                    replaceFragment(new UPIQRCodeFragment());
                                } catch (Exception e) {
                                }
                            } else {
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                            }

                        } else
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<UPIResponseBean> call, @NonNull Throwable t) {
                    // Runs on network or parsing failure, not on a non-zero status code.
                    Utitlity.getInstance().showSnackBar("Unable to connect, please try again", getActivity());
                }
            });
        } catch (Exception ex) {
            // Catches JSONException from the put calls and any failure while building the call;
            // nothing is shown to the user.
            ex.printStackTrace();
        }
    }
    /**
     * The bundle keys must match the ones UPIQRCodeFragment reads in bindView: Amount, msg, upiid
     * and payername.
     */
    public void replaceFragment(Fragment someFragment) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("Amount", amt);
            bundle.putString("msg", Ed_QR_remark.getText().toString().trim());
            bundle.putString("upiid", upi_id);
            bundle.putString("payername", payer_name);
            someFragment.setArguments(bundle);
            // If the fragment has been detached, getActivity() returns null and the
            // NullPointerException is caught and printed, so no screen change happens.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // Replaces the content of container_fundRequest without adding to the back stack, so
            // Back will not bring this screen back.
            fragmentTransaction.replace(R.id.container_fundRequest, someFragment, "");
            fragmentTransaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
