/*
 * A bill-payment form: the user picks an operator, enters an account (CA) number, an optional
 * mobile and an amount. On view creation the code builds an operator list filtered by the service
 * type from the arguments, with a placeholder first. The selection can come from the spinner or
 * from RechargeCommonOptorActivity, and both write the same public fields. Bill fetch fills in the
 * amount from Utitlity.billFetchRequest. Submit validates the operator, number and amount, then
 * either shows SummaryFragment or sends the recharge request directly, depending on the
 * "summaryenable" preference.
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
 * Use the {@link GasFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GasFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private Spinner spinOperator;
    private FloatingActionButton fb_submit;
    /**
     * The int from the arguments filters operators. ServiceTypeID below is a separate string, set
     * by the spinner or the operator picker and passed to bill fetch.
     */
    private int ServiceTypeId = 0;
    public EditText edNumber;
    /**
     * Stays "" until something is selected. Both the bill-fetch and submit checks treat "" and the
     * placeholder's "0" as no operator chosen.
     */
    public String operatorID = "";
    private Context context;
    public PrefManager prefManager;
    /**
     * Rebuilt in getOpertarot with the placeholder at index 0, so spinner positions map directly
     * to indexes in this list.
     */
    ArrayList<GetDashboardResponseBean.DataBean.OperatorArrayBean> operatorArrayBeans = null;
    /**
     * Set by the spinner or by the picker result, and passed to bill fetch as the service type of
     * the chosen operator.
     */
    public String ServiceTypeID = "";
    public String operatorImage = "", operatorName = "";
    public EditText edtAmt;
    private TextView tvOperator;
    public EditText ed_CycleUnit;
    public EditText ed_C_mob;

    public GasFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GasFragment.
     */
    public static GasFragment newInstance(String param1, String param2) {
        // Only the two string keys are set here. bindView also reads "Frag_Type", and a bundle
        // without it gives 0 from getInt, so callers that need a service-type filter must add that
        // key themselves.
        GasFragment fragment = new GasFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gas, container, false);
        // Order matters: bindView sets ServiceTypeId and finds the views before getOpertarot
        // filters by that value and wires the spinner and submit button.
        bindView(view);
        billFetch(view);
        getOpertarot();

        return view;
    }

    private void billFetch(View view) {
        TextView textView = view.findViewById(R.id.txtBillFetch);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same operator check the submit button uses, so the placeholder "0"
                // blocks fetching.
                if (operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {
                    if (Utitlity.getInstance().checkEmpty(edNumber)) {
                        // Sends the operator, CA number, service type, an empty fourth value and
                        // the optional mobile. The callback copies only the amount; the returned
                        // customer name, due date and cycle unit are not used.
                        Utitlity.getInstance().billFetchRequest(getActivity(), operatorID, edNumber.getText().toString().trim(),
                                ServiceTypeID, "", ed_C_mob.getText().toString().trim(), new BillFetchClickListner() {
                                    @Override
                                    public void onClick(String amt, String cusName, String cusDueDate, String cycleUnit) {
                                        edtAmt.setText(amt);
                                    }
                                });
                    } else {
                        Utitlity.getInstance().showSnackBar("Enter CA Number", getActivity());
                    }
                } else {
                    Utitlity.getInstance().showSnackBar("Select Operator", getActivity());

                }
            }
        });
    }

    private void bindView(View view) {
        context = getActivity();
        prefManager = new PrefManager(getActivity());

        spinOperator = view.findViewById(R.id.sp_operator);
        fb_submit = view.findViewById(R.id.fb_submit);
        edNumber = view.findViewById(R.id.ed_number);
        ed_CycleUnit = view.findViewById(R.id.ed_CycleUnit);
        ed_C_mob = view.findViewById(R.id.ed_C_mob);
        edtAmt = view.findViewById(R.id.edt_amt);

        tvOperator = view.findViewById(R.id.tvOperator);


        // getArguments() must be non-null here; the int read becomes the filter applied in
        // getOpertarot.
        ServiceTypeId = getArguments().getInt("Frag_Type");
       edNumber.setHint(getString(R.string.ac_knumber));
        tvOperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RechargeCommonOptorActivity.class);
                // The picker receives the filtered list, placeholder first, and the current name.
                // Its choice returns in onActivityResult with result code 3.
                intent.putExtra("DasboardResponse", operatorArrayBeans);
                intent.putExtra("OperatorName", operatorName);
                // Request code 0 is not checked on return; onActivityResult reacts to result code
                // 3 alone.
                startActivityForResult(intent, 0);
            }
        });

    }

    private void getOpertarot() {
        // The placeholder has ID, operator ID and service type all set to "0", so selecting it
        // counts as no operator in the validation checks.
        GetDashboardResponseBean.DataBean.OperatorArrayBean model = new GetDashboardResponseBean.DataBean.OperatorArrayBean();
        model.setID("0");
        model.setOperatorCode("0");
        model.setOperatorID("0");
        model.setOperatorImage("");
        model.setOperatorName("Select Operator");
        model.setServiceTypeID("0");
        model.setServiceTypeName("0");

        operatorArrayBeans = new ArrayList<>();
        operatorArrayBeans.add(model);

        if (AppController.operatorList != null && AppController.operatorList.size() > 0) {
            for (GetDashboardResponseBean.DataBean.OperatorArrayBean beanList : AppController.operatorList) {
                // Keeps only operators whose numeric service type equals ServiceTypeId. For
                // example, with ServiceTypeId 5 a bean with "5" is kept and one with "7" is
                // skipped; a non-numeric ID throws NumberFormatException.
                if (Integer.parseInt(beanList.getServiceTypeID()) == ServiceTypeId) {
                    operatorArrayBeans.add(beanList);
                }
            }
        }
        spinOperator.setAdapter(new AdapterOperatorSpinner(getActivity(), R.layout.layout_spinner_dialog, operatorArrayBeans, spinOperator));
        // Each spinner selection overwrites all four selection fields from the bean at that index.
        // Choosing index 0 puts back the placeholder's "0" values.
        spinOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                operatorID = operatorArrayBeans.get(i).getOperatorID();
                operatorImage = operatorArrayBeans.get(i).getOperatorImage();
                operatorName = operatorArrayBeans.get(i).getOperatorName();
                ServiceTypeID = operatorArrayBeans.get(i).getServiceTypeID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Checks run in order: operator, then CA number, then amount. Only after all three pass
        // does the preference choose between the summary and the direct request.
        fb_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {
                    if (!Utitlity.getInstance().checkEmpty(edNumber)) {
                        Utitlity.getInstance().showSnackBar("Enter Valid Account(CA) Number", getActivity());
                    } else {
                        if (Utitlity.getInstance().checkEmpty(edtAmt)) {
                            // A "summaryenable" value of "0" shows the summary fragment first; any
                            // other value, or no stored value, sends the request at once.
                            if (prefManager.getString("summaryenable") != null) {
                                if (prefManager.getString("summaryenable").equals("0")) {
                                    summaryRequest();
                                } else {
                                    callApiRechargeRequest();
                                }
                            } else {
                                callApiRechargeRequest();
                            }


                        } else {
                            Utitlity.getInstance().showSnackBar("Enter Amount", getActivity());

                        }
                    }
                } else {
                    Utitlity.getInstance().showSnackBar("Select Operator", getActivity());

                }
            }
        });

    }

    private void callApiRechargeRequest() {
        // Passes the CA number, operator, the fixed "16" string and the amount, then the optional
        // mobile near the end; the other slots are empty strings apart from one "0".
        Utitlity.getInstance().rechargeRequest(getActivity(), edNumber.getText().toString().trim(),
                operatorID, "16", edtAmt.getText().toString().trim(), "", "", "", "",
                "0", "", ed_C_mob.getText().toString().trim(), "");
    }

    private void summaryRequest() {
        Fragment fragment = new SummaryFragment();
        if (!fragment.isAdded()) {
            try {
                // The summary screen reads these keys. Customer name, due date, cycle unit and
                // email are sent empty from this form.
                Bundle bundle = new Bundle();
                bundle.putString("sumary_operator_name", operatorName);
                bundle.putString("sumary_operator_id", operatorID);
                bundle.putString("sumary_image", operatorImage);
                bundle.putString("sumary_mobileno", edNumber.getText().toString().trim());
                bundle.putString("sumary_Amt", edtAmt.getText().toString().trim());
                bundle.putString("mobileno_optional", ed_C_mob.getText().toString().trim());
                bundle.putString("cust_name", "");
                bundle.putString("cust_duedate", "");
                bundle.putString("cycle_unit", "");
                bundle.putString("email", "");
                fragment.setArguments(bundle);
                // Any exception while building or committing is shown as a toast instead of
                // crashing the form.
                replaceFragment(fragment);

            } catch (Exception e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 marks a choice from the operator picker. Its extras overwrite the
        // selection fields and the label, but the spinner's own position is not changed.
        if (3 == resultCode) {
            try {
                Bundle extras = new Bundle();
                // A null data intent makes getExtras throw; the catch below absorbs it and the
                // current selection is kept.
                extras = data.getExtras();
                if (null != extras) {
                    // If any one of the three keys is present, all four values are read; any
                    // missing key yields null for its field.
                    if (extras.containsKey("OperatorName") ||
                            extras.containsKey("OperatorID") ||
                            extras.containsKey("OperatorImage")) {
                        String getOperatorName = extras.getString("OperatorName");
                        tvOperator.setText(getOperatorName);
                        operatorName = extras.getString("OperatorName");
                        operatorImage = extras.getString("OperatorImage");
                        operatorID = extras.getString("OperatorID");
                        ServiceTypeID = extras.getString("ServiceTypeID");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void replaceFragment(Fragment fragment) {
        // The summary replaces this fragment in R.id.container_recharge without adding a
        // back-stack entry, so Back does not return to this form.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_recharge, fragment).commit();
    }


}
