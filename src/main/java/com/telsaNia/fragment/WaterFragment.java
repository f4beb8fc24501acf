/*
 * Builds a water bill payment form. The operator spinner is filled from the global operator list,
 * filtered by the service type passed as the "Frag_Type" argument. A text field opens an operator
 * picker activity, a bill-fetch link fills in the amount, and a submit button either opens a
 * summary fragment or sends the recharge request directly. The spinner listener and
 * onActivityResult both write the shared selection fields operatorID, serviceTypeID, operatorName
 * and operatorImage, and the click handlers read them. bindView must run before any click, since
 * it finds the input views the handlers use.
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
import androidx.fragment.app.FragmentActivity;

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
 * Use the {@link WaterFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WaterFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private TextView tvOperator;
    private String mParam1;
    private String mParam2;
    private Context context;
    private Spinner spinOperator;
    /**
     * Service type used to filter the global operator list. It is read from the "Frag_Type"
     * argument and stays 0 if that key is absent.
     */
    private int ServiceTypeId = 0;
    /**
     * Placeholder entry at index 0, followed by the operators whose service type matches
     * ServiceTypeId; spinner positions index straight into this list.
     */
    ArrayList<GetDashboardResponseBean.DataBean.OperatorArrayBean> operatorArrayBeans = null;
    private FloatingActionButton fb_submit;
    /**
     * Empty until an operator is picked. The bill-fetch and submit checks treat both "" and the
     * placeholder's "0" as no operator selected.
     */
    public String operatorID = "";
    public String serviceTypeID = "";
    public String operatorImage = "";
    public String operatorName = "";
    /**
     * Read on submit for the "summaryenable" flag, which chooses between the summary screen and a
     * direct request.
     */
    public PrefManager prefManager;



    public WaterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WaterFragment.
     */
    public static WaterFragment newInstance(String param1, String param2) {
        // Stores only param1 and param2 and never "Frag_Type", so a fragment made here reads
        // ServiceTypeId as 0 in bindView.
        WaterFragment fragment = new WaterFragment();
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
        View view = inflater.inflate(R.layout.fragment_water, container, false);
        // bindView finds the fields that the handlers installed by billFetch read at click time,
        // so it has to run first.
        bindView(view);

        billFetch(view);

        return view;
    }


    /**
     * Assigned in bindView and null before onCreateView runs; the click handlers and request
     * builders read their trimmed text.
     */
    public EditText edtAmt, ed_C_mob, edNumber, ed_Email;


    private void bindView(View view) {

        context = getActivity();

        prefManager = new PrefManager(getActivity());

        spinOperator = view.findViewById(R.id.sp_operator);
        fb_submit = view.findViewById(R.id.fb_submit);
        edNumber = view.findViewById(R.id.ed_number);
        ed_Email = view.findViewById(R.id.ed_Email);
        ed_C_mob = view.findViewById(R.id.ed_C_mob);
        edtAmt = view.findViewById(R.id.edt_amt);

        tvOperator = view.findViewById(R.id.tvOperator);

        // Needs a non-null arguments bundle when the view is built; getInt returns 0 for a missing
        // key.
        ServiceTypeId = getArguments().getInt("Frag_Type");


        // Called only after spinOperator and fb_submit are found, because it sets the adapter and
        // listeners on them.
        getOpertarot();

        tvOperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker gets the whole filtered list, placeholder included, plus the current
                // name. Its answer comes back through onActivityResult, which ignores the request
                // code 0 passed here.
                Intent i = new Intent(getActivity(), RechargeCommonOptorActivity.class);
                i.putExtra("DasboardResponse", operatorArrayBeans);
                i.putExtra("OperatorName", operatorName);
                startActivityForResult(i, 0);
            }
        });
    }

    private void billFetch(View view) {
        TextView txtBillFetch = view.findViewById(R.id.txtBillFetch);
        txtBillFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rejects both an empty ID and the placeholder ID "0" before any network call is
                // made.
                if (operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {

                    // A true result from checkEmpty lets the fetch go ahead with the trimmed
                    // number and the optional contact mobile.
                    if (Utitlity.getInstance().checkEmpty(edNumber)) {

                        // serviceTypeID comes from the spinner or the operator picker.
                        Utitlity.getInstance().billFetchRequest(getActivity(), operatorID, edNumber.getText().toString().trim(), serviceTypeID, "", ed_C_mob.getText().toString().trim(), new BillFetchClickListner() {
                            @Override
                            public void onClick(String amt, String custName, String billDATE, String billNumber) {
                                // Only the amount is used; customer name, bill date and bill
                                // number from the callback are dropped.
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


    private void getOpertarot() {


        // A placeholder whose IDs are all "0", so the same checks that catch an empty ID also
        // reject it as "no operator".
        GetDashboardResponseBean.DataBean.OperatorArrayBean operatorBean = new GetDashboardResponseBean.DataBean.OperatorArrayBean();
        operatorBean.setID("0");
        operatorBean.setOperatorCode("0");
        operatorBean.setOperatorID("0");
        operatorBean.setOperatorImage("");
        operatorBean.setOperatorName("Select Operator");
        operatorBean.setServiceTypeID("0");
        operatorBean.setServiceTypeName("0");


        operatorArrayBeans = new ArrayList<>();
        operatorArrayBeans.add(operatorBean);
        // A null or empty global list leaves the spinner with only the placeholder entry, and no
        // operator can be chosen through it.
        if (AppController.operatorList != null && AppController.operatorList.size() > 0) {
            // Keeps only operators whose numeric service type equals ServiceTypeId. For example,
            // with ServiceTypeId 5, entries of type "5" are added and "3" is skipped. Each service
            // type ID must parse as an integer, or parseInt throws here.
            for (GetDashboardResponseBean.DataBean.OperatorArrayBean bean : AppController.operatorList) {
                if (Integer.parseInt(bean.getServiceTypeID()) == ServiceTypeId) {
                    operatorArrayBeans.add(bean);
                }
            }
        }


        // The adapter also receives the spinner itself along with the list it displays.
        AdapterOperatorSpinner adapterOperatorSpinner = new AdapterOperatorSpinner(getActivity(), R.layout.layout_spinner_dialog, operatorArrayBeans, spinOperator);
        spinOperator.setAdapter(adapterOperatorSpinner);

        spinOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 yields the placeholder's "0". Any other position copies the chosen
                // operator's values over whatever the picker last set.
                operatorID = operatorArrayBeans.get(position).getOperatorID();
                operatorImage = operatorArrayBeans.get(position).getOperatorImage();
                operatorName = operatorArrayBeans.get(position).getOperatorName();
                serviceTypeID = operatorArrayBeans.get(position).getServiceTypeID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        fb_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: operator, then number, then amount. Only the first failure
                // is reported in a snackbar.
                if (operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {

                    if (Utitlity.getInstance().checkEmpty(edNumber)) {

                        if (Utitlity.getInstance().checkEmpty(edtAmt)) {

                            // A missing "summaryenable" value or any value other than "0" sends
                            // the request directly. Exactly "0" shows the summary screen first.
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

                    } else {
                        Utitlity.getInstance().showSnackBar("Enter Valid CA Number", getActivity());
                    }

                } else {
                    Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                }


            }
        });
    }

    private void callApiRechargeRequest() {

        // Arguments are positional: number, operator ID, a fixed "16", amount, several blank
        // fields and a "0", then contact mobile and email.
        Utitlity.getInstance().rechargeRequest(
                getActivity(),
                edNumber.getText().toString().trim(),
                operatorID,
                "16",
                edtAmt.getText().toString().trim(),
                "",
                "",
                "",
                "",
                "0",
                "",
                ed_C_mob.getText().toString().trim(),
                ed_Email.getText().toString().trim()
        );

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 3 is acted on; any other result leaves the current selection unchanged.
        if (3 == resultCode) {

            try {
                Bundle extra = new Bundle();
                extra = data.getExtras();
                // On a match, the picker's extras overwrite the spinner's selection and tvOperator
                // shows the returned name. Any exception while reading them is printed and
                // swallowed.
                if ((extra != null && extra.containsKey("OperatorName")) || extra.containsKey("OperatorID") || extra.containsKey("OperatorImage")) {
                    tvOperator.setText(extra.getString("OperatorName"));
                    operatorName = extra.getString("OperatorName");
                    operatorImage = extra.getString("OperatorImage");
                    operatorID = extra.getString("OperatorID");
                    serviceTypeID = extra.getString("ServiceTypeID");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void summaryRequest() {
        // The fragment is newly created, so isAdded is false and the bundle-building branch always
        // runs.
        Fragment fragment = new SummaryFragment();
        if (!fragment.isAdded()) {
            try {


                Bundle bundle = new Bundle();

                // The summary fragment has to read these exact keys to recover the operator,
                // number, amount and contact fields.
                bundle.putString("sumary_operator_name", operatorName);
                bundle.putString("sumary_operator_id", operatorID);
                bundle.putString("sumary_image", operatorImage);
                bundle.putString("sumary_mobileno", edNumber.getText().toString().trim());
                bundle.putString("sumary_Amt", edtAmt.getText().toString().trim());
                bundle.putString("mobileno_optional", ed_C_mob.getText().toString().trim());
                // Customer name, due date and cycle unit are sent blank from this form.
                bundle.putString("cust_name", "");
                bundle.putString("cust_duedate", "");
                bundle.putString("cycle_unit", "");
                bundle.putString("email",ed_Email.getText().toString().trim());


                fragment.setArguments(bundle);

                replaceFragment(fragment);
            } catch (Exception e) {
                // Any failure while building or showing the summary is shown as a short toast with
                // the exception message.
                Toast.makeText(getActivity(), e.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }


        }

    }

    private void replaceFragment(Fragment fragment) {
        // Swaps out whatever sits in the host activity's container_recharge. The host must be a
        // FragmentActivity with that id, and commit only schedules the change.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_recharge, fragment).commit();
    }

}
