/*
 * Collects a loan repayment on the shared FASTag layout: a loan provider from a spinner or a
 * picker activity, a loan account number, a payment type/mobile/DOB field, an annexure ID, a
 * customer mobile and an amount. onCreateView inflates the layout, then bindView binds and
 * relabels the fields, reads the "Frag_Type" argument and calls getOpertarot, which builds the
 * filtered provider list and wires the spinner and submit button; billFetch then wires the
 * bill-fetch link. Both click handlers read the provider fields, which the spinner listener or
 * onActivityResult set. Submit either opens SummaryFragment or sends the repayment request,
 * depending on a stored preference.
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
import android.widget.LinearLayout;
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
 * Use the {@link LoanRepaymentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LoanRepaymentFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private Context context;
    /**
     * Integer service type from "Frag_Type", used only to filter providers in getOpertarot; the
     * String ServiceTypeID holds the chosen provider's own value.
     */
    private int ServiceTypeId = 0;

    public PrefManager prefManager;
    private Spinner spinOperator;
    private FloatingActionButton fb_submit;

    /**
     * Index 0 is always the "Select Loan Provider" placeholder, so spinner positions map directly
     * onto this list.
     */
    ArrayList<GetDashboardResponseBean.DataBean.OperatorArrayBean> operatorArrayBeans = null;
    public String operatorID = "";
    public String ServiceTypeID = "";
    public String operatorImage = "";
    public String operatorName = "";

    private TextView tvOperator;

    public EditText edNumber,edtAmt, ed_payment_type, ed_annexure_Id, ed_C_mob;
    public LinearLayout llLoanSection;

    public LoanRepaymentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LoanRepaymentFragment.
     */
    public static LoanRepaymentFragment newInstance(String param1, String param2) {
        LoanRepaymentFragment fragment = new LoanRepaymentFragment();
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

    EditText tv_cust_name, tv_due_date;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fastag, container, false);
        bindView(view);
        // Runs after bindView, because the bill-fetch listener reads the fields that bindView
        // binds when it is clicked.
        billFetch(view);

        return view;
    }
    private void billFetch(View view) {
        TextView buttonBillFetch = view.findViewById(R.id.txtBillFetch);
        buttonBillFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {
                    // Only the loan account number is required here; a false checkEmpty result
                    // shows the snackbar instead of fetching.
                    if (Utitlity.getInstance().checkEmpty(edNumber)) {
                        Utitlity.getInstance().billFetchRequest(getActivity(), operatorID,
                                edNumber.getText().toString().trim(), ServiceTypeID, ed_payment_type.getText().toString(), ed_annexure_Id.getText().toString(), new BillFetchClickListner() {
                                    @Override
                                    public void onClick(String amount, String custName, String dueDate, String cycleUnit) {
                                        // Only the fetched amount is used, filling the amount
                                        // field that submit requires; the name, due date and cycle
                                        // unit from the callback are dropped.
                                        edtAmt.setText(amount);
                                    }
                                });
                    } else {
                        Utitlity.getInstance().showSnackBar("Enter Loan Account Number", getActivity());
                    }

                } else {
                    Utitlity.getInstance().showSnackBar("Select Loan Provider", getActivity());
                }
            }
        });
    }

    private void bindView(View view) {
        context = getActivity();
        prefManager = new PrefManager(context);

        spinOperator = view.findViewById(R.id.sp_fastag_provider);
        fb_submit = view.findViewById(R.id.fb_submit);
        // The vehicle-registration field serves as the loan account number, which also becomes the
        // number argument of the recharge and summary calls.
        edNumber = view.findViewById(R.id.ed_vehicle_reg_number);
        ed_payment_type = view.findViewById(R.id.ed_payment_type);
        ed_annexure_Id = view.findViewById(R.id.ed_annexure_Id);
        llLoanSection = view.findViewById(R.id.llLoanSection);
        ed_C_mob = view.findViewById(R.id.ed_C_mob);
        edtAmt = view.findViewById(R.id.edt_amt);
        tv_cust_name = view.findViewById(R.id.tv_cust_name);
        tv_due_date = view.findViewById(R.id.tv_due_date);
        tvOperator = view.findViewById(R.id.tvOperator);
        // Must be read before the getOpertarot call below, because the provider filter compares
        // against it; Bundle.getInt returns 0 if the key is absent.
        ServiceTypeId = getArguments().getInt("Frag_Type");

        // The shared FASTag layout is relabelled for loan repayment
        edNumber.setHint("Loan Account Number");
        // Makes the section holding the payment type and annexure ID fields visible on this
        // screen.
        llLoanSection.setVisibility(View.VISIBLE);
        ed_payment_type.setHint("Payment Type/MobileNo/DOB");
        ed_annexure_Id.setHint("Annexure ID");

        getOpertarot();

        tvOperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RechargeCommonOptorActivity.class);
                // Sends the filtered provider list with the current name; the pick returns through
                // onActivityResult, which checks only the result code.
                intent.putExtra("DasboardResponse", operatorArrayBeans);
                intent.putExtra("OperatorName", operatorName);
                startActivityForResult(intent, 0);
            }
        });
    }

    private void getOpertarot() {
        GetDashboardResponseBean.DataBean.OperatorArrayBean operatorArrayBean = new GetDashboardResponseBean.DataBean.OperatorArrayBean();
        operatorArrayBean.setID("0");
        operatorArrayBean.setOperatorCode("0");
        // Operator ID "0" marks the placeholder, which the submit and bill-fetch checks treat as
        // no provider chosen.
        operatorArrayBean.setOperatorID("0");
        operatorArrayBean.setOperatorImage("");
        operatorArrayBean.setOperatorName("Select Loan Provider");
        operatorArrayBean.setServiceTypeID("0");
        operatorArrayBean.setServiceTypeName("0");

        operatorArrayBeans = new ArrayList<>();
        operatorArrayBeans.add(operatorArrayBean);

        if (AppController.operatorList != null && AppController.operatorList.size() > 0) {
            for (GetDashboardResponseBean.DataBean.OperatorArrayBean bean : AppController.operatorList) {
                // IDs are parsed from strings; a service type ID that is not an integer throws
                // NumberFormatException, which is not caught here.
                if (Integer.parseInt(bean.getServiceTypeID()) == ServiceTypeId) {
                    operatorArrayBeans.add(bean);
                }
            }
        }

        spinOperator.setAdapter(new AdapterOperatorSpinner(getActivity(), R.layout.layout_spinner_dialog, operatorArrayBeans, spinOperator));

        spinOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes operatorArrayBeans directly, so the adapter must show this
                // same list in the same order; picking the placeholder sets operatorID back to
                // "0".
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
                // Unlike bill fetch, submit also requires an amount; the checks stop at the first
                // failure and only show a snackbar.
                if (operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {
                    if (!Utitlity.getInstance().checkEmpty(edNumber)) {
                        Utitlity.getInstance().showSnackBar("Enter Loan Account Number", getActivity());
                    } else if (!Utitlity.getInstance().checkEmpty(edtAmt)) {
                        Utitlity.getInstance().showSnackBar("Enter Amount", getActivity());
                    } else {

                        // A "summaryenable" value of "0" opens the summary screen; any other
                        // stored value, or none, sends the request at once.
                        if (prefManager.getString("summaryenable") != null) {
                            if (prefManager.getString("summaryenable").equals("0")) {
                                summaryRequest();
                            } else {
                                callApiRechargeRequest();
                            }
                        } else {
                            callApiRechargeRequest();
                        }

                    }
                } else {
                    Utitlity.getInstance().showSnackBar("Select Loan Provider", getActivity());
                }

            }
        });
    }
    private void callApiRechargeRequest() {
        // The account number fills the number slot and the next-but-one slot after the amount is
        // left empty; payment type and annexure ID go untrimmed into the two slots after that,
        // together with the fixed "16" and the customer mobile.
        Utitlity.getInstance().rechargeRequest(getActivity(), edNumber.getText().toString().trim(),
                operatorID, "16", edtAmt.getText().toString().trim(), "", ed_payment_type.getText().toString(), ed_annexure_Id.getText().toString(),
                "", "0", "", ed_C_mob.getText().toString().trim(), "");
    }

    private void summaryRequest() {

        SummaryFragment fragInformation = new SummaryFragment();
        if (!fragInformation.isAdded()) {
            try {

                Bundle args = new Bundle();
                args.putString("sumary_operator_name", operatorName);
                args.putString("sumary_operator_id", operatorID);
                args.putString("sumary_image", operatorImage);
                args.putString("sumary_mobileno", edNumber.getText().toString().trim());
                args.putString("sumary_Amt", edtAmt.getText().toString().trim());
                args.putString("mobileno_optional", ed_C_mob.getText().toString().trim());
                // Summary keys carry other values here: the annexure ID goes under "cust_duedate"
                // and the payment type under "cycle_unit", while "cust_name" is empty.
                args.putString("cust_duedate", ed_annexure_Id.getText().toString());
                args.putString("cust_name", "");
                args.putString("cycle_unit", ed_payment_type.getText().toString());
                args.putString("email", "");
                fragInformation.setArguments(args);
                // Replaces the recharge container with the summary screen; any exception while
                // building or committing shows its message in a toast.
                replaceFragment(fragInformation);
            } catch (Exception ex) {
                Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent data) {
        super.onActivityResult(requestcode, resultcode, data);
        // Only result code 3 is handled; a null data Intent throws inside the try, and the
        // exception is only printed.
        if (3 == resultcode) {
            try {
                Bundle bundle = new Bundle();
                bundle = data.getExtras();
                // Any one of the three keys is enough; getString returns null for an absent key,
                // which then overwrites the matching field, and ServiceTypeID is copied without
                // being tested.
                if (bundle != null && (bundle.containsKey("OperatorName") || bundle.containsKey("OperatorID") || bundle.containsKey("OperatorImage"))) {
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
        // The transaction is not added to the back stack; it swaps this fragment out of
        // R.id.container_recharge.
        transaction.replace(R.id.container_recharge, frame);
        transaction.commit();
    }

}
