/*
 * Builds an insurance payment screen. The operator spinner is filled from the shared
 * AppController.operatorList, filtered by the Frag_Type service type. The chosen operator's ID and
 * service type ID are kept in public fields that the bill-fetch and submit handlers read at click
 * time. A bill fetch checks the policy and mobile numbers and writes the returned amount into the
 * amount field. Submit checks the policy number, date of birth and amount, then either opens a
 * SummaryFragment or sends the recharge request directly. RechargeCommonOptorActivity can also
 * pick an operator, and its result overwrites the same fields.
 */
package com.telsaNia.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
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
import com.telsaNia.web_service.model.GetDashboardResponseBean.DataBean.OperatorArrayBean;

import java.util.ArrayList;
import java.util.Calendar;

public class InsuranceFragment extends Fragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public EditText edNumber, ed_DOB, ed_C_mob, edtAmt;
    public PrefManager prefManager;
    /**
     * Spinner data: index 0 is the "Select Operator" placeholder built in getOpertarot, followed
     * by the matching operators. The same list is handed to RechargeCommonOptorActivity.
     */
    ArrayList<OperatorArrayBean> operatorArrayBeans = null;
    DatePickerDialog.OnDateSetListener date = null;
    /**
     * Holds the last picked date so the dialog reopens on it. It starts at the current date when
     * the fragment is constructed.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * operatorID stays empty or "0" until a real operator is chosen, and both click handlers
     * reject those two values with a Select Operator message. ServiceTypeID is the string taken
     * from the chosen bean and is separate from the int ServiceTypeId below.
     */
    public String operatorID = "", ServiceTypeID = "", operatorImage = "", operatorName = "";
    /**
     * Numeric service type read from the Frag_Type argument; getOpertarot uses it to filter
     * operators.
     */
    private int ServiceTypeId = 0;
    private Spinner spinOperator;
    private FloatingActionButton fb_submit;
    private Context context;

    private String mParam1;
    private String mParam2;
    private TextView tvOperator;

    public InsuranceFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the two strings under ARG_PARAM1 and ARG_PARAM2. No Frag_Type entry is added, and
     * Bundle.getInt in bindView yields 0 for a missing key.
     */
    public static InsuranceFragment newInstance(String param1, String param2) {
        InsuranceFragment fragment = new InsuranceFragment();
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
        View view = inflater.inflate(R.layout.fragment_insurance, container, false);
        // setCalance creates the listener that the ed_DOB click handler in bindView later hands to
        // DatePickerDialog.
        setCalance();
        bindView(view);
        billFetch(view);


        return view;
    }

    private void setCalance() {
        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int day) {
                // Keeping the pick in myCalendar makes the next dialog open on this date rather
                // than on today.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);
                // DatePicker months are zero-based, so picking 5 March 2020 arrives as month 2 and
                // builds "5-3-2020". Utitlity.updateLabel turns that string into the text shown.
                String myFormat = day + "-" + (month + 1) + "-" + year;
                ed_DOB.setText(Utitlity.getInstance().updateLabel(myFormat));
            }

        };


    }

    private void billFetch(View view) {
        TextView txtBillFetch = view.findViewById(R.id.txtBillFetch);
        txtBillFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty ID means nothing has been chosen yet, and "0" is the placeholder row's
                // ID. In either case no request is sent.
                if (operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {

                    // A false result from checkEmpty counts as a missing value. The policy number
                    // is checked before the customer mobile, and only the first failure is
                    // reported.
                    if (!Utitlity.getInstance().checkEmpty(edNumber)) {
                        Utitlity.getInstance().showSnackBar("Enter Policy Number", getActivity());
                    } else if (!Utitlity.getInstance().checkEmpty(ed_C_mob)) {
                        Utitlity.getInstance().showSnackBar("Enter Mobile Number", getActivity());
                    } else {
                        // Sends the operator, the policy number, the selected ServiceTypeID and
                        // the customer mobile, with an empty string in the last text slot. Of the
                        // callback's values only the amount is used; the name, due date and cycle
                        // unit are dropped.
                        Utitlity.getInstance().billFetchRequest(getActivity(), operatorID,
                                edNumber.getText().toString().trim(), ServiceTypeID,
                                ed_C_mob.getText().toString().trim(), "",
                                new BillFetchClickListner() {
                                    @Override
                                    public void onClick(String amount, String cust_name, String due_date, String cycle_unit) {

                                        // A failure while filling the amount field is shown as a
                                        // snackbar instead of leaving the callback.
                                        try {
                                            edtAmt.setText(amount);
                                        } catch (Exception e) {
                                            Utitlity.getInstance().showSnackBar(e.getLocalizedMessage(), getActivity());
                                        }

                                    }
                                });
                    }

                } else {
                    Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                }


            }
        });
    }


    private void bindView(View view) {
        // context and prefManager are tied to the host activity, so bindView must run while the
        // fragment is attached.
        this.context = getActivity();
        prefManager = new PrefManager(getActivity());
        spinOperator = view.findViewById(R.id.sp_operator);
        fb_submit = view.findViewById(R.id.fb_submit);
        edNumber = view.findViewById(R.id.ed_number);
        ed_DOB = view.findViewById(R.id.ed_DOB);
        ed_C_mob = view.findViewById(R.id.ed_C_mob);
        edtAmt = view.findViewById(R.id.edt_amt);
        tvOperator = view.findViewById(R.id.tvOperator);
        Bundle bundle = getArguments();
        // Requires an arguments Bundle. This value must be set before getOpertarot runs, because
        // it filters operators by it.
        ServiceTypeId = bundle.getInt("Frag_Type");
        // Runs only after spinOperator and fb_submit are found, since it attaches the adapter and
        // the submit handler to them.
        getOpertarot();

        tvOperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker receives the current list, placeholder included, and the current
                // name. Its answer comes back through onActivityResult, which tests only the
                // result code, so the request code 0 used here is not compared.
                Intent i = new Intent(getActivity(),
                        RechargeCommonOptorActivity.class);
                i.putExtra("DasboardResponse",
                        operatorArrayBeans);
                i.putExtra("OperatorName", operatorName);
                startActivityForResult(i, 00);

            }
        });

        ed_DOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog opens on myCalendar's date and reports the pick through the listener
                // that setCalance created.
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

    }

    private void getOpertarot() {
        // Placeholder row whose OperatorID "0" is what the submit and bill-fetch checks treat as
        // no operator chosen.
        OperatorArrayBean operatorArrayBean = new OperatorArrayBean();
        operatorArrayBean.setID("0");
        operatorArrayBean.setOperatorCode("0");
        operatorArrayBean.setOperatorID("0");
        operatorArrayBean.setOperatorImage("");
        operatorArrayBean.setOperatorName("Select Operator");
        operatorArrayBean.setServiceTypeID("0");
        operatorArrayBean.setServiceTypeName("0");

        // Rebuilt on each call, so the placeholder always sits at index 0.
        operatorArrayBeans = new ArrayList<>();
        operatorArrayBeans.add(operatorArrayBean);
        if (AppController.operatorList != null
                && AppController.operatorList.size() > 0) {
            for (OperatorArrayBean bean : AppController.operatorList) {
                // Each bean's ServiceTypeID must parse as an int. For example, with Frag_Type 5
                // only beans whose ServiceTypeID is "5" are added.
                if (Integer.parseInt(bean.getServiceTypeID()) == ServiceTypeId) {
                    operatorArrayBeans.add(bean);
                }
            }
        }

        spinOperator.setAdapter(new AdapterOperatorSpinner(getActivity(), R.layout.layout_spinner_dialog, operatorArrayBeans, spinOperator));

        spinOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same list as the adapter, so choosing row 0 sets
                // operatorID back to "0" and the guards treat it as unselected.
                operatorID = operatorArrayBeans.get(i).getOperatorID();
                operatorImage = operatorArrayBeans.get(i).getOperatorImage();
                ServiceTypeID = operatorArrayBeans.get(i).getServiceTypeID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        fb_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {
                    // Checks run in this order: policy number, date of birth, amount. The customer
                    // mobile is not required here.
                    if (!Utitlity.getInstance().checkEmpty(edNumber)) {
                        Utitlity.getInstance().showSnackBar("Enter Valid Insurance Number", getActivity());
                    } else if (!Utitlity.getInstance().checkEmpty(ed_DOB)) {
                        Utitlity.getInstance().showSnackBar("Please Select DOB", getActivity());
                    } else if (!Utitlity.getInstance().checkEmpty(edtAmt)) {
                        Utitlity.getInstance().showSnackBar("Enter Amount", getActivity());
                    } else {
                        // A stored summaryenable of "0" opens the summary screen. Any other value,
                        // for example "1", or no stored value at all, sends the request at once.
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
                    Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                }
            }
        });
    }

    private void callApiRechargeRequest() {
        // Trimmed field values go into fixed argument slots alongside the literals "16" and "0".
        // The date of birth follows two empty strings, and the slot order must match
        // Utitlity.rechargeRequest's parameters.
        Utitlity.getInstance().rechargeRequest(getActivity(), edNumber.getText().toString().trim(),
                operatorID, "16", edtAmt.getText().toString().trim(),
                "", "", ed_DOB.getText().toString().trim(),
                "", "0", "", ed_C_mob.getText().toString().trim(), "");
    }

    private void summaryRequest() {
        // The policy number is stored under the mobile-number key. cust_name, due date, cycle unit
        // and email are sent empty because this form has none of them.
        SummaryFragment summaryFragment = new SummaryFragment();
        if (!summaryFragment.isAdded()) {
            try {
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
                summaryFragment.setArguments(bundle);
                this.replaceFragment(summaryFragment);
            } catch (Exception e) {
                // Any failure while building the bundle or committing the transaction is reported
                // in a Toast.
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 carries the operator picked in RechargeCommonOptorActivity
        if (3 == resultCode) {
            // getExtras on a null Intent throws, and that exception is caught and logged below.
            try {
                Bundle bundle = new Bundle();
                bundle = data.getExtras();
                if (bundle != null && bundle.containsKey("OperatorName")
                        || bundle.containsKey("OperatorID")
                        || bundle.containsKey("OperatorImage")) {
                    // The picked name is shown in tvOperator and kept for the summary, and the
                    // image replaces the one the spinner stored.
                    tvOperator.setText(bundle.getString("OperatorName"));
                    operatorName = bundle.getString("OperatorName");
                    operatorImage = bundle.getString("OperatorImage");
                    // Overwrites the operator and ServiceTypeID chosen in the spinner.
                    operatorID = bundle.getString("OperatorID");
                    ServiceTypeID = bundle.getString("ServiceTypeID");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the host activity's container_recharge content with the given fragment. getActivity
     * must be non-null, and the transaction is committed without addToBackStack.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_recharge, fragment);
        fragmentTransaction.commit();
    }
}
