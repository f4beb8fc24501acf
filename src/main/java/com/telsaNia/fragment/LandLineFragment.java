/*
 * Collects a landline bill payment: an operator picked from a spinner or a picker activity, an STD
 * code, a landline number, an account number, a customer mobile and an amount. onCreateView
 * inflates the layout, then bindView binds the fields and calls getOpertarot, which builds the
 * operator list filtered by the "Frag_Type" argument and wires the spinner and submit button;
 * billFetch then wires the bill-fetch link. The operator fields (operatorID, operatorName,
 * operatorImage, ServiceTypeID) are shared state, written by the spinner listener and
 * onActivityResult and read by both click handlers. Submit joins the STD code and number, then
 * either opens SummaryFragment or sends the recharge request directly, depending on a stored
 * preference.
 */
package com.telsaNia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telsaNia.R;
import com.telsaNia.activity.RechargeCommonOptorActivity;
import com.telsaNia.adapter.AdapterOperatorSpinner;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.BillFetchClickListner;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.model.GetDashboardResponseBean;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LandLineFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LandLineFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private Context context;
    /**
     * Integer service type read from the "Frag_Type" argument and used only to filter
     * AppController.operatorList; it is separate from the String ServiceTypeID below, which holds
     * the chosen operator's own value.
     */
    private int ServiceTypeId = 0;

    public PrefManager prefManager;
    private Spinner spinOperator;
    private FloatingActionButton fb_submit;

    /**
     * Operator choices shown by the spinner and passed to the picker activity; index 0 is always
     * the placeholder built in getOpertarot, followed by the matching operators in global-list
     * order.
     */
    ArrayList<GetDashboardResponseBean.DataBean.OperatorArrayBean> operatorArrayBeans = null;
    /**
     * Stays "" until a selection arrives; both "" and "0" count as no operator in the submit and
     * bill-fetch checks.
     */
    public String operatorID = "";
    public String ServiceTypeID = "";
    public String operatorName = "";
    public String operatorImage = "";

    private TextView tvOperator;

    public EditText edNumber, edtAmt, ed_STDCode, ed_CANumber, ed_C_mob;

    public LandLineFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LandLineFragment.
     */
    public static LandLineFragment newInstance(String param1, String param2) {
        LandLineFragment fragment = new LandLineFragment();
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
        View view = inflater.inflate(R.layout.fragment_landline, container, false);
        // bindView must run first, because it fills the EditText fields and operator state that
        // the bill-fetch listener reads when clicked.
        bindView(view);
        billFetch(view);
        return view;
    }

    private void bindView(View view) {
        context = getActivity();
        prefManager = new PrefManager(context);

        spinOperator = view.findViewById(R.id.sp_operator);
        // Read before getOpertarot runs at the end of this method, because the operator filter
        // compares against it; Bundle.getInt yields 0 when the key is absent.
        ServiceTypeId = getArguments().getInt("Frag_Type");
        fb_submit = view.findViewById(R.id.fb_submit);
        ed_STDCode = view.findViewById(R.id.ed_STDCode);
        edNumber = view.findViewById(R.id.ed_number);
        ed_CANumber = view.findViewById(R.id.ed_CANumber);
        ed_C_mob = view.findViewById(R.id.ed_C_mob);
        edtAmt = view.findViewById(R.id.edt_amt);

        tvOperator = view.findViewById(R.id.tvOperator);
        tvOperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RechargeCommonOptorActivity.class);
                // The whole filtered list, placeholder included, goes to the picker along with the
                // current name; the picked operator comes back in onActivityResult, which checks
                // only the result code and not the request code.
                intent.putExtra("DasboardResponse", operatorArrayBeans);
                intent.putExtra("OperatorName", operatorName);
                startActivityForResult(intent, 0);
            }
        });

        getOpertarot();
    }

    private void getOpertarot() {
        // Placeholder whose operator ID is "0", which the click handlers reject as no operator
        // selected; it holds position 0 so list indexes and spinner positions line up.
        GetDashboardResponseBean.DataBean.OperatorArrayBean operatorArrayBean = new GetDashboardResponseBean.DataBean.OperatorArrayBean();
        operatorArrayBean.setID("0");
        operatorArrayBean.setOperatorCode("0");
        operatorArrayBean.setOperatorID("0");
        operatorArrayBean.setOperatorImage("");
        operatorArrayBean.setOperatorName("Select Operator");
        operatorArrayBean.setServiceTypeID("0");
        operatorArrayBean.setServiceTypeName("0");

        operatorArrayBeans = new ArrayList<>();
        operatorArrayBeans.add(operatorArrayBean);

        // A null or empty global list leaves the spinner with only the placeholder entry.
        if (AppController.operatorList != null && AppController.operatorList.size() > 0) {
            for (GetDashboardResponseBean.DataBean.OperatorArrayBean bean : AppController.operatorList) {
                // Service type IDs arrive as strings and are parsed for comparison; a value that
                // is not an integer makes parseInt throw NumberFormatException, which is not
                // caught here.
                if (Integer.parseInt(bean.getServiceTypeID()) == ServiceTypeId) {
                    operatorArrayBeans.add(bean);
                }
            }
        }

        spinOperator.setAdapter(new AdapterOperatorSpinner(getActivity(), R.layout.layout_spinner_dialog, operatorArrayBeans, spinOperator));

        spinOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes operatorArrayBeans directly, so the adapter must show that
                // same list in the same order. operatorName and ServiceTypeID are set here and by
                // onActivityResult.
                operatorID = operatorArrayBeans.get(position).getOperatorID();
                operatorImage = operatorArrayBeans.get(position).getOperatorImage();
                operatorName = operatorArrayBeans.get(position).getOperatorName();
                ServiceTypeID = operatorArrayBeans.get(position).getServiceTypeID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        fb_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: operator, landline number,
                // STD code, customer mobile (via checkMobile), then amount; a failing check only
                // shows a snackbar.
                if (operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {
                    if (!Utitlity.getInstance().checkEmpty(edNumber)) {
                        Utitlity.getInstance().showSnackBar("Enter Valid Mobile Number", getActivity());
                    } else if (!Utitlity.getInstance().checkEmpty(ed_STDCode)) {
                        Utitlity.getInstance().showSnackBar("Enter Valid STD Code", getActivity());
                    } else if (!Utitlity.getInstance().checkMobile(ed_C_mob)) {
                        Utitlity.getInstance().showSnackBar("Enter Mobile", getActivity());
                    } else if (!Utitlity.getInstance().checkEmpty(edtAmt)) {
                        Utitlity.getInstance().showSnackBar("Enter Amount", getActivity());
                    } else {
                        // Drop a leading zero from the STD code and the number, then join them as "STD-number"
                        String std = ed_STDCode.getText().toString().trim();
                        String mobileNo = edNumber.getText().toString().trim();
                        // Only one leading zero is removed from each part: STD "011" and number
                        // "23456789" give "11-23456789", while "0011" keeps "011".
                        String firstDigit = String.valueOf(std.charAt(0));
                        if (firstDigit.equalsIgnoreCase("0")) {
                            std = std.substring(1);
                        }
                        String firstMobileDigit = String.valueOf(mobileNo.charAt(0));
                        if (firstMobileDigit.equalsIgnoreCase("0")) {
                            mobileNo = mobileNo.substring(1);
                        }
                        final StringBuilder mobileNumberBuilder = new StringBuilder();
                        mobileNumberBuilder.append(std);
                        mobileNumberBuilder.append("-");
                        mobileNumberBuilder.append(mobileNo);

                        // A stored "summaryenable" of "0" routes to the summary screen; any other
                        // value, or no stored value, sends the recharge request directly.
                        if (prefManager.getString("summaryenable") != null) {
                            if (prefManager.getString("summaryenable").equals("0")) {
                                summaryRequest(mobileNumberBuilder.toString());
                            } else {
                                callApiRechargeRequest(mobileNumberBuilder.toString());
                            }
                        } else {
                            callApiRechargeRequest(mobileNumberBuilder.toString());
                        }
                    }
                } else {
                    Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                }

            }
        });
    }

    private void callApiRechargeRequest(String mobileNumber) {
        // Arguments follow rechargeRequest's parameter order: the joined "STD-number", the
        // operator, the fixed "16", the trimmed amount, the account number from ed_CANumber, and
        // the customer mobile near the end; the remaining slots get "" or "0".
        Utitlity.getInstance().rechargeRequest(getActivity(), mobileNumber,
                operatorID, "16", edtAmt.getText().toString().trim(), ed_CANumber.getText().toString().trim(),
                "", "",
                "", "0", "", ed_C_mob.getText().toString().trim(), "");
    }

    private void summaryRequest(String mobileNumber) {
        SummaryFragment fragInformation = new SummaryFragment();

        if (!fragInformation.isAdded()) {
            try {

                Bundle args = new Bundle();
                // operatorName is filled after a pick in the spinner or the operator activity, and
                // is empty otherwise.
                args.putString("sumary_operator_name", operatorName);
                args.putString("sumary_operator_id", operatorID);
                args.putString("sumary_image", operatorImage);
                args.putString("sumary_mobileno", mobileNumber);
                args.putString("sumary_Amt", edtAmt.getText().toString().trim());
                args.putString("mobileno_optional", ed_C_mob.getText().toString().trim());
                // The account number from ed_CANumber is passed under the "cust_name" key; due
                // date, cycle unit and email are sent empty.
                args.putString("cust_name", ed_CANumber.getText().toString().trim());
                args.putString("cust_duedate", "");
                args.putString("cycle_unit", "");
                args.putString("email", "");
                fragInformation.setArguments(args);
                // Replaces the content of R.id.container_recharge with the summary screen; if
                // building the arguments or the transaction throws, the exception message is shown
                // in a toast instead.
                replaceFragment(fragInformation);
            } catch (Exception ex) {
                Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }
    }

    private void billFetch(View view) {
        TextView buttonBillFetch = view.findViewById(R.id.txtBillFetch);
        buttonBillFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same operator check as submit; the bill fetch requires only the
                // landline number and STD code, not the amount or the customer mobile.
                if (operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {
                    if (!Utitlity.getInstance().checkEmpty(edNumber)) {
                        Utitlity.getInstance().showSnackBar("Enter Landline Number", getActivity());
                    } else if (!Utitlity.getInstance().checkEmpty(edNumber)) {
                        Utitlity.getInstance().showSnackBar("Enter Valid Mobile Number", getActivity());
                    } else if (!Utitlity.getInstance().checkEmpty(ed_STDCode)) {
                        Utitlity.getInstance().showSnackBar("Enter Valid STD Code", getActivity());
                    } else {
                        String std = ed_STDCode.getText().toString().trim();
                        String mobileNo = edNumber.getText().toString().trim();
                        String firstDigit = String.valueOf(std.charAt(0));
                        if (firstDigit.equalsIgnoreCase("0")) {
                            std = std.substring(1);
                        }
                        String firstMobileDigit = String.valueOf(mobileNo.charAt(0));
                        if (firstMobileDigit.equalsIgnoreCase("0")) {
                            mobileNo = mobileNo.substring(1);
                        }
                        // The number gets the same leading-zero trimming and "STD-number" joining
                        // as on submit. ServiceTypeID stays empty until an operator is picked in
                        // the spinner or comes back from the picker activity.
                        Utitlity.getInstance().billFetchRequest(getActivity(), operatorID,
                                std + "-" + mobileNo, ServiceTypeID, ed_CANumber.getText().toString().trim(), ed_C_mob.getText().toString().trim(), new BillFetchClickListner() {
                                    @Override
                                    public void onClick(String amount, String custName, String dueDate, String cycleUnit) {
                                        // Only the fetched amount is used, and it fills the amount
                                        // field that submit later requires; the customer name, due
                                        // date and cycle unit are ignored.
                                        edtAmt.setText(amount);
                                    }
                                });
                    }
                } else {
                    Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent data) {
        super.onActivityResult(requestcode, resultcode, data);
        // Only result code 3 is handled; a null Intent makes data.getExtras() throw, and that
        // exception, like any other here, is caught and printed.
        if (3 == resultcode) {
            try {
                Bundle bundle = new Bundle();
                bundle = data.getExtras();
                // Any one of the three keys is enough to accept the whole result; Bundle.getString
                // returns null for an absent key, so missing entries overwrite the fields with
                // null, and ServiceTypeID is copied without being tested.
                if (bundle != null && (bundle.containsKey("OperatorName") || bundle.containsKey("OperatorID") || bundle.containsKey("OperatorImage"))) {
                    // Only picker results set this label; the spinner listener leaves it
                    // unchanged.
                    tvOperator.setText(bundle.getString("OperatorName"));
                    operatorName = bundle.getString("OperatorName");
                    operatorImage = bundle.getString("OperatorImage");
                    operatorID = bundle.getString("OperatorID");
                    ServiceTypeID = bundle.getString("ServiceTypeID");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void replaceFragment(Fragment frame) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Replaces whatever occupies R.id.container_recharge, this fragment included; the
        // transaction is not added to the back stack.
        transaction.replace(R.id.container_recharge, frame);
        transaction.commit();
    }
}
