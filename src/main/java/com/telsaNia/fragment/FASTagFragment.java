/*
 * Collects a FASTag recharge: a provider, a vehicle registration number, an optional customer
 * mobile number and an amount. It then either opens a summary screen or sends the recharge at
 * once. The providers are the AppController operators whose service type id equals the Frag_Type
 * argument. A choice arrives from the spinner or from RechargeCommonOptorActivity, and both paths
 * go through setOperator, whose fields the bill-fetch and submit handlers read. Bill fetch sends
 * the vehicle number to the shared billFetchRequest and writes the amount, customer name and due
 * date back into the form.
 */
package com.telsaNia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
 * FASTag recharge (Frag_Type 25): provider, vehicle registration number, optional customer
 * mobile and amount. Bill fetch fills the amount, customer name and due date.
 */
public class FASTagFragment extends Fragment {

    /**
     * The filter key taken from the Frag_Type argument; the ServiceTypeID string below comes from
     * the chosen operator instead.
     */
    private int ServiceTypeId = 0;
    public PrefManager prefManager;
    private Spinner spinOperator;
    private FloatingActionButton fb_submit;
    private TextView tvOperator;
    /**
     * tv_cust_name and tv_due_date are EditTexts that bill fetch fills and makes visible; their
     * text is read back into the summary and the recharge request.
     */
    public EditText edNumber, edtAmt, ed_C_mob, tv_cust_name, tv_due_date;

    /**
     * Holds only the operators of this fragment's service type; its indices match the spinner
     * positions used in onItemSelected.
     */
    ArrayList<GetDashboardResponseBean.DataBean.OperatorArrayBean> operatorArrayBeans = new ArrayList<>();
    /**
     * Empty until an operator is chosen, and both the empty string and "0" count as "no provider"
     * in the validators.
     */
    public String operatorID = "";
    public String ServiceTypeID = "";
    public String operatorImage = "";
    public String operatorName = "";

    public FASTagFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fastag, container, false);
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        prefManager = new PrefManager(getActivity());
        spinOperator = view.findViewById(R.id.sp_fastag_provider);
        fb_submit = view.findViewById(R.id.fb_submit);
        edNumber = view.findViewById(R.id.ed_vehicle_reg_number);
        ed_C_mob = view.findViewById(R.id.ed_C_mob);
        edtAmt = view.findViewById(R.id.edt_amt);
        tv_cust_name = view.findViewById(R.id.tv_cust_name);
        tv_due_date = view.findViewById(R.id.tv_due_date);
        tvOperator = view.findViewById(R.id.tvOperator);
        // The fragment must be created with an arguments bundle carrying the Frag_Type int, 25 for
        // this screen according to the class comment.
        ServiceTypeId = getArguments().getInt("Frag_Type");

        for (GetDashboardResponseBean.DataBean.OperatorArrayBean bean : AppController.operatorList) {
            // Each operator's service type id is stored as text and parsed for the comparison, so
            // "25" matches a Frag_Type of 25.
            if (Integer.parseInt(bean.getServiceTypeID()) == ServiceTypeId) {
                operatorArrayBeans.add(bean);
            }
        }
        spinOperator.setAdapter(new AdapterOperatorSpinner(getActivity(), R.layout.layout_spinner_dialog, operatorArrayBeans, spinOperator));
        // A Spinner reports its initial selection once laid out, so with a non-empty list the
        // first provider is chosen without a tap.
        spinOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setOperator(operatorArrayBeans.get(position).getOperatorName(), operatorArrayBeans.get(position).getOperatorID(),
                        operatorArrayBeans.get(position).getOperatorImage(), operatorArrayBeans.get(position).getServiceTypeID());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        tvOperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RechargeCommonOptorActivity.class);
                // The picker receives the filtered operator list and the current name, and it
                // answers through onActivityResult.
                intent.putExtra("DasboardResponse", operatorArrayBeans);
                intent.putExtra("OperatorName", operatorName);
                // Request code 0 is never checked on return; onActivityResult tests only the
                // result code.
                startActivityForResult(intent, 0);
            }
        });

        view.findViewById(R.id.txtBillFetch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same checks as submit, minus the amount, since bill fetch supplies the
                // amount.
                if (operatorID.length() == 0 || operatorID.equals("0")) {
                    Utitlity.getInstance().showSnackBar("Select FASTag Provider", getActivity());
                } else if (!Utitlity.getInstance().checkEmpty(edNumber)) {
                    Utitlity.getInstance().showSnackBar("Enter Vehicle Number", getActivity());
                } else {
                    // The handler ignores the rowCount value from the fetch; the other three
                    // values overwrite the amount, name and due-date fields.
                    Utitlity.getInstance().billFetchRequest(getActivity(), operatorID, edNumber.getText().toString().trim(), ServiceTypeID,
                            "", ed_C_mob.getText().toString().trim(), new BillFetchClickListner() {
                                @Override
                                public void onClick(String amount, String custName, String dueDate, String rowCount) {
                                    edtAmt.setText(amount);
                                    tv_cust_name.setText(custName);
                                    tv_due_date.setText(dueDate);
                                    tv_cust_name.setVisibility(View.VISIBLE);
                                    tv_due_date.setVisibility(View.VISIBLE);
                                }
                            });
                }
            }
        });

        fb_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: provider, then vehicle number, then amount, and the first
                // failure shows its message and stops.
                if (operatorID.length() == 0 || operatorID.equals("0")) {
                    Utitlity.getInstance().showSnackBar("Select FASTag Provider", getActivity());
                } else if (!Utitlity.getInstance().checkEmpty(edNumber)) {
                    Utitlity.getInstance().showSnackBar("Enter Vehicle Number", getActivity());
                } else if (!Utitlity.getInstance().checkEmpty(edtAmt)) {
                    Utitlity.getInstance().showSnackBar("Enter Amount", getActivity());
                } else if ("0".equals(prefManager.getString("summaryenable"))) {
                    summaryRequest();
                } else {
                    // Sends the form values directly, with fixed strings in the positions this
                    // screen has no field for.
                    Utitlity.getInstance().rechargeRequest(getActivity(), edNumber.getText().toString().trim(), operatorID, "16",
                            edtAmt.getText().toString().trim(), tv_cust_name.getText().toString().trim(), "",
                            tv_due_date.getText().toString().trim(), "", "0", "", ed_C_mob.getText().toString().trim(), "");
                }
            }
        });
    }

    /**
     * The only place where the four operator fields change, so they always describe the same
     * operator.
     */
    private void setOperator(String name, String id, String image, String serviceTypeID) {
        operatorName = name;
        operatorID = id;
        operatorImage = image;
        ServiceTypeID = serviceTypeID;
    }

    private void summaryRequest() {
        // The vehicle number is stored under the sumary_mobileno key, and the cycle unit and email
        // are sent empty.
        Bundle args = new Bundle();
        args.putString("sumary_operator_name", operatorName);
        args.putString("sumary_operator_id", operatorID);
        args.putString("sumary_image", operatorImage);
        args.putString("sumary_mobileno", edNumber.getText().toString().trim());
        args.putString("sumary_Amt", edtAmt.getText().toString().trim());
        args.putString("mobileno_optional", ed_C_mob.getText().toString().trim());
        args.putString("cust_name", tv_cust_name.getText().toString().trim());
        args.putString("cust_duedate", tv_due_date.getText().toString().trim());
        args.putString("cycle_unit", "");
        args.putString("email", "");
        Fragment fragment = new SummaryFragment();
        fragment.setArguments(args);
        // Replaces the form in container_recharge without adding the transaction to the back
        // stack, so Back does not return to this form.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_recharge, fragment).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the operator picker answers with result code 3
        if (resultCode == 3 && data != null) {
            // Updates both the label and the stored operator fields, so what is shown matches what
            // is sent.
            tvOperator.setText(data.getStringExtra("OperatorName"));
            setOperator(data.getStringExtra("OperatorName"), data.getStringExtra("OperatorID"),
                    data.getStringExtra("OperatorImage"), data.getStringExtra("ServiceTypeID"));
        }
    }
}
