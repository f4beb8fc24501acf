/*
 * Runs an LPG cylinder booking form. Operators from AppController.operatorList are filtered by the
 * Frag_Type service type into a spinner headed by a "Select Operator" placeholder. The chosen
 * operator's fields are shared by the bill-fetch and submit handlers. Bill fetch needs only the
 * consumer number and fills the amount from the response. Submit needs the consumer number and
 * amount, then opens a SummaryFragment or sends the request directly depending on the
 * summaryenable preference. The distributor ID field is made visible here and is sent with both
 * requests.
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
import com.google.android.material.textfield.TextInputLayout;
import com.telsaNia.R;
import com.telsaNia.activity.RechargeCommonOptorActivity;
import com.telsaNia.adapter.AdapterOperatorSpinner;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.BillFetchClickListner;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.model.GetDashboardResponseBean.DataBean.OperatorArrayBean;

import java.util.ArrayList;

public class LPGGasCylinderFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * ed_dis_id holds the agency or distributor ID sent with the bill fetch, the recharge request
     * and the summary.
     */
    public EditText edNumber, ed_CycleUnit, ed_dis_id, ed_C_mob, edtAmt;
    public PrefManager prefManager;
    ArrayList<OperatorArrayBean> operatorArrayBeans = null;
    /**
     * Wrapper around ed_dis_id. bindView sets it visible so the distributor field appears on this
     * form.
     */
    TextInputLayout input_disId;
    /**
     * operatorID is empty until a spinner or picker choice arrives, and "0" when the placeholder
     * row is selected. Both click guards reject either value.
     */
    public String ServiceTypeID = "", operatorID = "", operatorImage = "", operatorName = "";
    /**
     * Integer service type from Frag_Type, compared against each operator's parsed ServiceTypeID.
     */
    private int ServiceTypeId = 0;
    private Spinner spinOperator;
    private FloatingActionButton fb_submit;
    private Context context;

    private String mParam1;
    private String mParam2;
    private TextView tvOperator;

    public LPGGasCylinderFragment() {
        // Required empty public constructor
    }


    /**
     * Puts only the two param strings into the arguments. Frag_Type, which bindView reads with
     * getInt, is not set here.
     */
    public static LPGGasCylinderFragment newInstance(String param1, String param2) {
        LPGGasCylinderFragment fragment = new LPGGasCylinderFragment();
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
        View view = inflater.inflate(R.layout.fragment_gas, container, false);
        // bindView must run before getOpertarot, because it finds spinOperator and fb_submit and
        // reads ServiceTypeId, all of which getOpertarot needs.
        bindView(view);

        billFetch(view);
        getOpertarot();

        return view;
    }

    private void billFetch(View view) {
        TextView txtBillFetch = view.findViewById(R.id.txtBillFetch);
        txtBillFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {

                    // Only the consumer number is required. The distributor ID and mobile are sent
                    // as typed, possibly empty.
                    if (!Utitlity.getInstance().checkEmpty(edNumber)) {
                        Utitlity.getInstance().showSnackBar("ConsumerNo./Reg.Mobile", getActivity());
                    } else {
                        // The distributor ID fills the slot where the insurance form sends the
                        // customer mobile, and the mobile moves to the next slot. The order must
                        // match billFetchRequest's parameters.
                        Utitlity.getInstance().billFetchRequest(getActivity(), operatorID,
                                edNumber.getText().toString().trim(), ServiceTypeID, ed_dis_id.getText().toString(),
                                ed_C_mob.getText().toString().trim(),
                                new BillFetchClickListner() {
                                    @Override
                                    public void onClick(String amount, String cust_name, String due_date, String cycle_unit) {
                                        // Writes only the returned amount; the customer name, due
                                        // date and cycle unit are ignored.
                                        edtAmt.setText(amount);

                                    }
                                });
                    }
                } else {
                    Utitlity.getInstance().showSnackBar("Select LPG Cylinder Provider", getActivity());
                }

            }
        });
    }


    private void bindView(View view) {
        this.context = getActivity();
        prefManager = new PrefManager(getActivity());
        spinOperator = view.findViewById(R.id.sp_operator);
        fb_submit = view.findViewById(R.id.fb_submit);
        edNumber = view.findViewById(R.id.ed_number);
        ed_dis_id = view.findViewById(R.id.ed_dis_id);
        input_disId = view.findViewById(R.id.input_disId);
        ed_CycleUnit = view.findViewById(R.id.ed_CycleUnit);

        ed_C_mob = view.findViewById(R.id.ed_C_mob);
        edtAmt = view.findViewById(R.id.edt_amt);
        tvOperator = view.findViewById(R.id.tvOperator);
        Bundle bundle = getArguments();
        // Needs an arguments Bundle from the caller. A missing Frag_Type reads as 0, which keeps
        // only operators whose ServiceTypeID parses to 0.
        ServiceTypeId = bundle.getInt("Frag_Type");
        // The same edNumber field holds either a consumer number or a registered mobile, as the
        // hint shows.
        edNumber.setHint("ConsumerNo/Reg.Mobile");

        input_disId.setVisibility(View.VISIBLE);
        ed_dis_id.setHint("GASAgencyNo/DistributorID/LPGID");

        tvOperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the operator picker with the filtered list and current name. The result
                // code 3 path in onActivityResult applies its answer.
                Intent i = new Intent(getActivity(),
                        RechargeCommonOptorActivity.class);
                i.putExtra("DasboardResponse",
                        operatorArrayBeans);
                i.putExtra("OperatorName", operatorName);
                startActivityForResult(i, 00);

            }
        });
    }

    private void getOpertarot() {
        // Placeholder entry at index 0. Its OperatorID "0" marks the nothing-chosen state.
        OperatorArrayBean operatorArrayBean = new OperatorArrayBean();
        operatorArrayBean.setID("0");
        operatorArrayBean.setOperatorCode("0");
        operatorArrayBean.setOperatorID("0");
        operatorArrayBean.setOperatorImage("");
        operatorArrayBean.setOperatorName("Select Operator");
        operatorArrayBean.setServiceTypeID("0");
        operatorArrayBean.setServiceTypeName("0");

        operatorArrayBeans = new ArrayList<>();
        operatorArrayBeans.add(operatorArrayBean);

        if (AppController.operatorList != null
                && AppController.operatorList.size() > 0) {
            for (OperatorArrayBean bean : AppController.operatorList) {
                // Integer.parseInt needs every ServiceTypeID in the shared list to be numeric,
                // otherwise it throws inside onCreateView.
                if (Integer.parseInt(bean.getServiceTypeID()) == ServiceTypeId) {
                    operatorArrayBeans.add(bean);
                }
            }
        }
        spinOperator.setAdapter(new AdapterOperatorSpinner(getActivity(), R.layout.layout_spinner_dialog, operatorArrayBeans, spinOperator));

        spinOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The name is copied along with the ID, so a spinner pick alone gives the summary
                // an operator name. Row 0 resets the ID to "0".
                operatorID = operatorArrayBeans.get(i).getOperatorID();
                operatorImage = operatorArrayBeans.get(i).getOperatorImage();
                operatorName = operatorArrayBeans.get(i).getOperatorName();
                ServiceTypeID = operatorArrayBeans.get(i).getServiceTypeID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        fb_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks the consumer number, then the amount. The distributor ID and mobile are
                // optional here.
                if (operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {
                    if (!Utitlity.getInstance().checkEmpty(edNumber)) {
                        Utitlity.getInstance().showSnackBar("ConsumerNo./Reg.Mobile", getActivity());

                    } else if (!Utitlity.getInstance().checkEmpty(edtAmt)) {
                        Utitlity.getInstance().showSnackBar("Enter Amount", getActivity());
                    } else {
                        // Only the exact stored string "0" leads to the summary screen. A null or
                        // any other stored value calls callApiRechargeRequest.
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
                    Utitlity.getInstance().showSnackBar("Select LPG Cylinder Provider", getActivity());
                }
            }
        });
    }

    private void callApiRechargeRequest() {
        // The untrimmed distributor ID goes in the seventh argument and the date slot stays empty.
        // The literals "16" and "0" occupy the same slots as on the insurance form.
        Utitlity.getInstance().rechargeRequest(getActivity(), edNumber.getText().toString().trim(),
                operatorID, "16", edtAmt.getText().toString().trim(),
                "", ed_dis_id.getText().toString(), "",
                "", "0", "", ed_C_mob.getText().toString().trim(), "");
    }

    private void summaryRequest() {
        SummaryFragment summaryFragment = new SummaryFragment();
        if (!summaryFragment.isAdded()) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("sumary_operator_name", operatorName);
                bundle.putString("sumary_operator_id", operatorID);
                bundle.putString("sumary_image", operatorImage);
                // The consumer number travels under the mobile-number key.
                bundle.putString("sumary_mobileno", edNumber.getText().toString().trim());
                bundle.putString("sumary_Amt", edtAmt.getText().toString().trim());
                bundle.putString("mobileno_optional", ed_C_mob.getText().toString().trim());
                bundle.putString("cust_duedate", "");
                bundle.putString("cust_name", "");
                // The distributor ID is carried under the cycle_unit key.
                bundle.putString("cycle_unit", ed_dis_id.getText().toString());
                bundle.putString("email", "");
                summaryFragment.setArguments(bundle);
                this.replaceFragment(summaryFragment);
            } catch (Exception e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 carries the operator picked in RechargeCommonOptorActivity
        if (3 == resultCode) {
            try {
                Bundle bundle = new Bundle();
                // A null Intent makes getExtras throw, and the catch below logs it.
                bundle = data.getExtras();
                if (bundle != null && bundle.containsKey("OperatorName")
                        || bundle.containsKey("OperatorID")
                        || bundle.containsKey("OperatorImage")) {
                    // The picker's name, image, ID and ServiceTypeID replace the spinner's values,
                    // so the next fetch or submit uses the picker's choice.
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

    private void replaceFragment(Fragment fragment) {
        // getActivity must return the hosting activity. The summary replaces whatever fills
        // container_recharge, and no back-stack entry is added.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_recharge, fragment);
        fragmentTransaction.commit();
    }

}
