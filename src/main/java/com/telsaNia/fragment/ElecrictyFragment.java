/*
 * Lets the user pick an electricity operator, enter a consumer number, optionally fetch the bill,
 * and submit a payment either directly as a recharge request or through a summary screen.
 * onCreateView calls bindView, which binds the views, reads the service type and ends in
 * getOpertarot; getOpertarot fills the operator spinner and wires the submit button, and billFetch
 * wires the fetch link. The chosen operator lives in shared fields (operatorID, operatorName,
 * operatorImage, ServiceTypeID), written by the spinner or by the result from
 * RechargeCommonOptorActivity. Fetch and submit both refuse to run until operatorID is non-empty
 * and not "0". A fetched customer name and due date are sent on submit only while the operator and
 * number still match the fetch.
 */
package com.telsaNia.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.ConsumerVerifyDetailBean;
import com.telsaNia.web_service.model.GetDashboardResponseBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ElecrictyFragment extends Fragment {

    /**
     * Bill-fetch output fields: hidden until a fetch succeeds, then filled with the returned name
     * and due date and made visible.
     */
    EditText tv_due_date, tv_cust_name;
    /**
     * Set from the "Frag_Type" argument in bindView and compared with each operator's parsed
     * service type ID to filter the list.
     */
    private int ServiceTypeId = 0;
    private String st_custname = "", st_duedate = "";
    /**
     * Holds operatorID + "|" + the trimmed number as they were when the last fetch was sent, e.g.
     * operator "12" and number "4501" give "12|4501"; it stays "" until a fetch succeeds.
     */
    private String st_fetchkey = "";

    private Context context;

    public PrefManager prefManager;

    public ProgressDialog progressDialog;

    private Spinner spinOperator;

    public EditText edNumber, edtAmt, ed_C_mob, ed_CycleUnit;

    private FloatingActionButton fb_submit;

    ArrayList<GetDashboardResponseBean.DataBean.OperatorArrayBean> operatorArrayBeans = null;

    /**
     * All start as "", so fetch and submit are rejected until an operator is chosen;
     * consumerNumber is written only by the consumer-verify call.
     */
    public String operatorName = "", ServiceTypeID = "", operatorID = "", operatorImage = "", consumerNumber = "";

    private TextView tvOperator, txtVerifyDetail;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public ElecrictyFragment() {
    }


    /**
     * Only param1 and param2 are stored here; bindView also reads an int "Frag_Type" from the same
     * bundle, and Bundle.getInt yields 0 when that key is absent.
     */
    public static ElecrictyFragment newInstance(String param1, String param2) {
        ElecrictyFragment fragment = new ElecrictyFragment();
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

        View view = inflater.inflate(R.layout.fragment_electricty, container, false);
        // Both calls only bind views and attach listeners; the listeners read the fields bindView
        // sets, so both must run before the view is returned and can be clicked.
        bindView(view);
        billFetch(view);
        return view;
    }

    private void billFetch(View view) {
        TextView textView = view.findViewById(R.id.txtBillFetch);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "0" is the ID of the "Select Operator" placeholder, so this rejects both no
                // selection yet ("") and the placeholder itself.
                if (operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {
                    if (Utitlity.getInstance().checkEmpty(edNumber)) {
                        // The key is captured before the request starts, so it records the
                        // operator and number the fetch was made for; if either is edited
                        // afterwards, submit sees a different key and drops the fetched name and
                        // due date.
                        final String fetchKey = operatorID + "|" + edNumber.getText().toString().trim();
                        Utitlity.getInstance().billFetchRequest(getActivity(), operatorID, edNumber.getText().toString().trim(), ServiceTypeID, ed_CycleUnit.getText().toString().trim(), ed_C_mob.getText().toString().trim(), new BillFetchClickListner() {
                            @Override
                            public void onClick(String amount, String custName, String dueDate, String extra) {

                                // The fetched amount overwrites any amount the user typed.
                                edtAmt.setText(amount);
                                tv_cust_name.setText(custName);
                                tv_due_date.setText(dueDate);
                                tv_cust_name.setVisibility(View.VISIBLE);
                                tv_due_date.setVisibility(View.VISIBLE);

                                // These fields are kept so that the recharge and summary paths
                                // send the fetched name and due date. They stay "" until a fetch
                                // succeeds, and are cleared on submit if the number or operator changed.
                                st_custname = custName;
                                st_duedate = dueDate;
                                st_fetchkey = fetchKey;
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

    /**
     * The context is set first because PrefManager needs it, and getOpertarot runs last because it
     * uses spinOperator, fb_submit and ServiceTypeId set above.
     */
    private void bindView(View view) {
        context = getActivity();
        prefManager = new PrefManager(context);
        spinOperator = view.findViewById(R.id.sp_operator);
        fb_submit = view.findViewById(R.id.fb_submit);
        edNumber = view.findViewById(R.id.ed_number);
        ed_CycleUnit = view.findViewById(R.id.ed_CycleUnit);
        ed_C_mob = view.findViewById(R.id.ed_C_mob);
        edtAmt = view.findViewById(R.id.edt_amt);
        tv_cust_name = view.findViewById(R.id.tv_cust_name);
        tv_due_date = view.findViewById(R.id.tv_due_date);

        // Reads the int that selects which service type's operators are listed.
        ServiceTypeId = getArguments().getInt("Frag_Type");

        tvOperator = view.findViewById(R.id.tvOperator);
        txtVerifyDetail = view.findViewById(R.id.txtVerifyDetail);
        // A single progress dialog is created per view and reused by the consumer-verify request.
        progressDialog = Utitlity.getInstance().getProgressDialog(getActivity(), "Please wait");
        tvOperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RechargeCommonOptorActivity.class);
                // Sends the filtered list, placeholder included, and the current operator name;
                // the reply comes back through onActivityResult, which switches on the result code
                // rather than this request code 0.
                intent.putExtra("DasboardResponse", operatorArrayBeans);
                intent.putExtra("OperatorName", operatorName);
                startActivityForResult(intent, 0);
            }
        });


        getOpertarot();
    }

    /**
     * Builds a JSON request with action "GETBILLDETAILS", the AppController credentials and the
     * trimmed number as SearchID, and posts it as the single form field "RequestJson".
     */
    private void callAPIVerifyConsumerDetail() {
        try {
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "GETBILLDETAILS");
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("AppType", AppController.appType);
            jsonObject.put("SearchID", edNumber.getText().toString().trim());

            HashMap<String, String> map = new HashMap<>();
            map.put("RequestJson", jsonObject.toString());
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            Call<ConsumerVerifyDetailBean> cal = apiService.getVerifyConsumerDetail(map);
            cal.enqueue(new Callback<ConsumerVerifyDetailBean>() {
                @Override
                public void onResponse(Call<ConsumerVerifyDetailBean> call, Response<ConsumerVerifyDetailBean> response) {
                    progressDialog.dismiss();
                    // A missing response or body only dismisses the progress dialog; nothing is
                    // shown to the user.
                    if (response == null || response.body() == null) {

                    } else {
                        // Status code "0" counts as success: the first data record fills a
                        // bottom-sheet dialog; any other code shows the server's message.
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                            Dialog dialog = Utitlity.getInstance().openBootmSheetDailog(R.layout.dailog_electric_consumer_detail, R.style.AppBottomSheetDialogTheme, getActivity());
                            ImageView img_close = dialog.findViewById(R.id.img_close);
                            TextView tvConsumerName = dialog.findViewById(R.id.tvConsumerName);
                            TextView tvConsumerId = dialog.findViewById(R.id.tvConsumerId);
                            TextView tvMeterId = dialog.findViewById(R.id.tvMeterId);
                            TextView tvAddress = dialog.findViewById(R.id.tvAddress);

                            tvConsumerName.setText(response.body().getData().get(0).getCustomerName());
                            tvConsumerId.setText(response.body().getData().get(0).getCustomerID());
                            tvMeterId.setText(response.body().getData().get(0).getMeterNumber());
                            tvAddress.setText(response.body().getData().get(0).getAddress());

                            img_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });

                            // The returned customer ID replaces the typed number, so a later fetch
                            // or submit uses this ID; if it differs from what was typed before a
                            // fetch, the fetch key no longer matches.
                            consumerNumber = response.body().getData().get(0).getCustomerID();
                            edNumber.setText(consumerNumber);
                        } else {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        }
                    }

                }

                @Override
                public void onFailure(Call<ConsumerVerifyDetailBean> call, Throwable t) {
                    progressDialog.dismiss();
                    Utitlity.getInstance();
                    Utitlity.showSnackBar(getActivity(), t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getOpertarot() {
        // Placeholder entry with every ID set to "0", kept at index 0 so the spinner opens on
        // "Select Operator".
        GetDashboardResponseBean.DataBean.OperatorArrayBean firstOp = new GetDashboardResponseBean.DataBean.OperatorArrayBean();
        firstOp.setID("0");
        firstOp.setOperatorCode("0");
        firstOp.setOperatorID("0");
        firstOp.setOperatorImage("");
        firstOp.setOperatorName("Select Operator");
        firstOp.setServiceTypeID("0");
        firstOp.setServiceTypeName("0");

        // The list is rebuilt on every view creation from the shared AppController.operatorList.
        // It holds only the placeholder when that list is null or empty.
        operatorArrayBeans = new ArrayList<>();
        operatorArrayBeans.add(firstOp);

        if (AppController.operatorList != null && AppController.operatorList.size() > 0) {
            for (GetDashboardResponseBean.DataBean.OperatorArrayBean operator : AppController.operatorList) {
                // Keeps an operator only when its service type ID parses to ServiceTypeId; with
                // ServiceTypeId 5, entries "5" and "05" are kept and "4" is dropped.
                if (Integer.parseInt(operator.getServiceTypeID()) == ServiceTypeId) {
                    operatorArrayBeans.add(operator);
                }
            }
        }


        // The adapter is built on the same list object the selection listener indexes into.
        spinOperator.setAdapter(new AdapterOperatorSpinner(getActivity(), R.layout.layout_spinner_dialog, operatorArrayBeans, spinOperator));

        spinOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes operatorArrayBeans directly, so the adapter must show items
                // in list order; choosing the placeholder at position 0 resets operatorID to "0".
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

                if (operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {

                    // Clears the fetched name and due date when operator or number changed since
                    // the fetch; e.g. fetched "12|4501", then number edited to "4502" gives
                    // "12|4502", which does not match. This runs before the empty checks, so even
                    // a rejected submit clears them.
                    if (!st_fetchkey.equals(operatorID + "|" + edNumber.getText().toString().trim())) {
                        st_custname = "";
                        st_duedate = "";
                    }

                    if (!Utitlity.getInstance().checkEmpty(edNumber)) {
                        Utitlity.getInstance().showSnackBar("Enter CA Number", getActivity());
                        return;
                    } else if (!Utitlity.getInstance().checkEmpty(edtAmt)) {

                        Utitlity.getInstance().showSnackBar("Enter Amount", getActivity());
                        return;
                    } else if (prefManager.getString("summaryenable") != null) {
                        if (prefManager.getString("summaryenable").equals("0")) {
                            summaryRequest();
                        } else {
                            callApiRechargeRequest();
                        }
                    } else {
                        callApiRechargeRequest();
                    }

                } else {
                    Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                }

            }
        });
    }

    private void callApiRechargeRequest() {

            // st_custname and st_duedate are sent as "" unless the last successful fetch matches
            // the current operator and number.
            Utitlity.getInstance().rechargeRequest(getActivity(), edNumber.getText().toString().trim(), operatorID, "16", edtAmt.getText().toString().trim(), st_custname, ed_CycleUnit.getText().toString().trim(), st_duedate, "", "0", "", ed_C_mob.getText().toString().trim(), "");

    }

    private void summaryRequest() {
        // A freshly created fragment is not yet added, so the bundle is built and the screen
        // replaced on every call.
        Fragment fragment = new SummaryFragment();
        if (!fragment.isAdded()) {
            try {
                Bundle bundle = new Bundle();
                // These key strings, including the "sumary_" spelling, must match exactly what the
                // receiving fragment reads.
                bundle.putString("sumary_operator_name", operatorName);
                bundle.putString("sumary_operator_id", operatorID);
                bundle.putString("sumary_image", operatorImage);
                bundle.putString("sumary_mobileno", edNumber.getText().toString().trim());
                bundle.putString("sumary_Amt", edtAmt.getText().toString().trim());
                bundle.putString("cust_name", st_custname);
                bundle.putString("cust_duedate", st_duedate);
                bundle.putString("cycle_unit", ed_CycleUnit.getText().toString().trim());
                bundle.putString("mobileno_optional", ed_C_mob.getText().toString().trim());
                bundle.putString("email", "");

                fragment.setArguments(bundle);
                // Replaces the content of container_recharge in the host activity, so the host
                // layout must contain that view.
                replaceFragment(fragment);

            } catch (Exception e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3 carries an operator choice; other codes change nothing.
        switch (resultCode) {

            case 3:
                try {
                    Bundle bundle = new Bundle();
                    // The new Bundle is replaced at once by the intent's extras; if data is null
                    // the call throws, the catch prints it and the selection is left unchanged.
                    bundle = data.getExtras();
                    if (bundle != null) {
                        // Any one key being present is enough; the other values are still read,
                        // and a missing key reads as null.
                        if (bundle.containsKey("OperatorName") || bundle.containsKey("OperatorID") || bundle.containsKey("OperatorImage")) {
                            // The picker updates the label and the shared fields but not the
                            // spinner, so whichever of the two selected last decides what fetch
                            // and submit use.
                            tvOperator.setText(bundle.getString("OperatorName"));
                            operatorName = bundle.getString("OperatorName");
                            operatorImage = bundle.getString("OperatorImage");
                            operatorID = bundle.getString("OperatorID");
                            // This string ServiceTypeID is separate from the int ServiceTypeId
                            // read from the arguments. It is set by this result and by the
                            // spinner selection.
                            ServiceTypeID = bundle.getString("ServiceTypeID");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


        }

    }

    private void replaceFragment(Fragment fragment) {
        // Needs the fragment attached to its activity; commit schedules the replacement instead of
        // running it immediately.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_recharge, fragment).commit();
    }

}
