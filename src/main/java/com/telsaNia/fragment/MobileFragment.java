/*
 * Runs a mobile recharge screen for prepaid or postpaid numbers, where the user enters a number,
 * gets an operator from auto-detection or a picker, fills an amount from plans, offers or a bill
 * fetch, and then submits. onCreateView wires the bill-fetch link first and then bindView, which
 * reads the service type from the "Frag_Type" argument, sets up the prepaid or postpaid views and
 * calls setOperator to filter the global operator list and attach the submit handler. The fields
 * operatorID, operatorName, operatorImage, circleID and serviceTypeID are shared state, written by
 * the operator-fetch callback and by onActivityResult and read by the click handlers. Child
 * activities return amounts or an operator through result codes, and submission goes either to a
 * summary fragment or straight to a recharge request, depending on a stored preference.
 */
package com.telsaNia.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.telsaNia.R;
import com.telsaNia.activity.BrowsePlanActivity;
import com.telsaNia.activity.DialogClickListner;
import com.telsaNia.activity.ROfferActivity;
import com.telsaNia.activity.RechargeCommonOptorActivity;
import com.telsaNia.adapter.AdapterOperatorSpinner;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.BillFetchClickListner;
import com.telsaNia.utils.Constants;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetDashboardResponseBean;
import com.telsaNia.web_service.model.GetOperatorFetchResponseBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileFragment extends Fragment
{
    /**
     * Request code for the contact picker, so onActivityResult can tell its result apart from the
     * child activities, which all use request code 0.
     */
    static final int PICK_CONTACT = 12;
    public PrefManager prefManager;
    private Context context;
    private String mParam1;
    private String mParam2;
    public TextInputLayout input_number;
    private FloatingActionButton fb_submit;
    public EditText edtMobile, edtAmt;
    private RadioGroup rb_recharge;
    /**
     * Request code sent with the READ_CONTACTS permission request and matched in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 0;
    /**
     * Comes from the "Frag_Type" argument and is changed by the prepaid/postpaid radio group;
     * setOperator keeps only the operators whose service type ID parses to this value.
     */
    public int ServiceTypeId = 0;
    public ImageView img_bbps;
    /**
     * Set only from a successful operator-fetch response and passed to the plan browser; it stays
     * empty if no fetch has matched.
     */
    public String circleID = "";
    private String circleName = "";
    /**
     * Holds "Prepaid" or "Postpaid"; it is sent as Type in the operator fetch and to the plan
     * browser.
     */
    public String opType = "";
    public TextView txtFillFetch;
    private String cNumber;
    public TextView txt_cust_info;
    public Spinner spinOperator;
    /**
     * Null until setOperator first runs, then rebuilt on each call; the operator-fetch callback
     * and the operator picker both read it.
     */
    ArrayList<GetDashboardResponseBean.DataBean.OperatorArrayBean> operatorArrayBeans = null;
    /**
     * An operatorID of "" or "0" means no operator has been chosen, and the handlers check for
     * both; serviceTypeID is written only by an operator-picker result.
     */
    public String operatorID = "", serviceTypeID = "", operatorName = "",operatorImage="";
    private TextView txtBrowsePlan;
    public ProgressDialog progressDialog;
    public TextView txt_R_Offer;
    private TextView tvOperator;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Android re-creates fragments through this public no-argument constructor, so it must stay.
     */
    public MobileFragment() {
    }

    /**
     * Stores the two string parameters in the arguments bundle; bindView reads a separate
     * "Frag_Type" int from the same bundle, which this factory does not set.
     */
    public static MobileFragment newInstance(String param1, String param2) {
        MobileFragment fragment = new MobileFragment();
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
        View view=inflater.inflate(R.layout.fragment_mobile, container, false);
        // Must run before bindView, because billFetch assigns txtFillFetch and bindView changes
        // its visibility; in the other order that call would hit a null view.
        billFetch(view);
        bindView(view);
       return view;
    }

    /**
     * Makes the bill-fetch link request the bill for the entered number and chosen operator; of
     * the callback's values, only the fetched amount is used, and it is written into edtAmt.
     */
    private void billFetch(View view) {
        txtFillFetch=view.findViewById(R.id.txtBillFetch);
        txtFillFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // An operator must be set (not empty and not the "0" placeholder ID) before the
                // mobile field is checked, so with neither set the user only sees "Select
                // Operator".
                if (operatorID.length()>0 && !operatorID.equalsIgnoreCase("0"))
                {
                    if (Utitlity.getInstance().checkEmpty(edtMobile)) {

                        // serviceTypeID here is whatever the last operator-picker result set, and
                        // it is "" if the operator came from the automatic fetch.
                        Utitlity.getInstance().billFetchRequest(getActivity(),operatorID,edtMobile.getText().toString().trim(), serviceTypeID, "", "",
                                new BillFetchClickListner() {
                                    @Override
                                    public void onClick(String fetchAmount, String custName, String DueDate, String rowCount) {
                                        edtAmt.setText(fetchAmount);
                                    }
                                });

                    }else {
                        Utitlity.getInstance().showSnackBar("Enter Mobile Number",getActivity());
                    }
                }else {
                    Utitlity.getInstance().showSnackBar("Select Operator",getActivity());
                }


            }
        });

    }

    /**
     * Rebuilds the operator list for the current ServiceTypeId, gives it to the spinner adapter
     * and sets the submit handler; it runs on first bind and again on every prepaid/postpaid
     * switch.
     */
    public void setOperator() {
        try {

            GetDashboardResponseBean.DataBean.OperatorArrayBean operatorArrayBean=new GetDashboardResponseBean.DataBean.OperatorArrayBean();
            operatorArrayBean.setID("0");
            operatorArrayBean.setOperatorCode("0");
            operatorArrayBean.setOperatorID("0");
            operatorArrayBean.setOperatorImage("");
            operatorArrayBean.setOperatorName("Select Operator");
            operatorArrayBean.setServiceTypeID("0");
            operatorArrayBean.setServiceTypeName("0");

            // Keep only the operators of the current service type
            operatorArrayBeans=new ArrayList<>();
            if (AppController.operatorList!=null && AppController.operatorList.size()>0)
            {
                for (GetDashboardResponseBean.DataBean.OperatorArrayBean operatorArrayBean1:AppController.operatorList)
                {
                    // Integer.parseInt throws on a non-numeric service type ID; the outer catch
                    // then skips the adapter and the submit handler for this call.
                    if (Integer.parseInt(operatorArrayBean1.getServiceTypeID())==ServiceTypeId)
                    {operatorArrayBeans.add(operatorArrayBean1);}
                }
            }
            // The adapter receives the spinner itself along with the filtered list and row layout.
            AdapterOperatorSpinner adapterOperatorSpinner = new AdapterOperatorSpinner(getActivity(), R.layout.layout_spinner_dialog, operatorArrayBeans, spinOperator);
            spinOperator.setAdapter(adapterOperatorSpinner);
            spinOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Checks run in order: valid mobile number, then a chosen operator, then a non-empty
            // amount; only when all three pass is anything submitted.
            fb_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // With an invalid number nothing is submitted; a second "Select Operator"
                    // message appears only when no operator is chosen either.
                    if (!Utitlity.getInstance().checkMobile(edtMobile)) {
                        Utitlity.getInstance().showSnackBar("Enter Valid Mobile Number",getActivity());


                        if (operatorID.length()>0 && !operatorID.equalsIgnoreCase("0")){
                        }else{
                            Utitlity.getInstance().showSnackBar("Select Operator",getActivity());
                            return;
                        }
                    } else if (operatorID.length()==0 || operatorID.equalsIgnoreCase("0")) {
                        Utitlity.getInstance().showSnackBar("Select Operator",getActivity());
                    } else if (Utitlity.getInstance().checkEmpty(edtAmt)) {

                        // A stored summaryenable of "0" routes through SummaryFragment for
                        // confirmation; any other value, or a missing preference, sends the
                        // recharge request at once.
                        if (prefManager.getString("summaryenable") != null) {


                            if (prefManager.getString("summaryenable").equals("0")) {
                                summaryRequest();
                            } else {
                                callApiRechargeRequest();
                            }

                        } else {
                            callApiRechargeRequest();

                        }

                    }else {
                        Utitlity.getInstance().showSnackBar("Enter Amount",getActivity());
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the trimmed mobile number twice, the operator ID, the fixed value "16" and the trimmed
     * amount, with the remaining arguments empty or "0".
     */
    private void callApiRechargeRequest() {

        Utitlity.getInstance().rechargeRequest(getActivity(),edtMobile.getText().toString().trim(),operatorID,"16",
                edtAmt.getText().toString().trim(),"","","","","0","",edtMobile.getText().toString().trim(),"");

    }

    /**
     * Puts the operator and the entered values into the summary fragment's arguments, leaving
     * blank the fields that do not apply to a mobile recharge, and then swaps it into the recharge
     * container; any exception is shown as a toast.
     */
    private void summaryRequest() {
        Fragment fragment = new SummaryFragment();
        if (!fragment.isAdded()) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("sumary_operator_name", operatorName);
                bundle.putString("sumary_operator_id", operatorID);
                bundle.putString("sumary_image",operatorImage);
                bundle.putString("sumary_mobileno", edtMobile.getText().toString().trim());
                bundle.putString("sumary_Amt", edtAmt.getText().toString().trim());
                bundle.putString("mobileno_optional", "");
                bundle.putString("cust_name", "");
                bundle.putString("cust_duedate", "");
                bundle.putString("cycle_unit", "");
                bundle.putString("email", "");

                fragment.setArguments(bundle);
                replaceFragment(fragment);

            } catch (Exception e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Finds the views, sets the initial prepaid or postpaid state and attaches the listeners; the
     * order matters, because setOperator needs ServiceTypeId, spinOperator and fb_submit to be
     * assigned first.
     */
    private void bindView(View view) {
        try {
            context=getActivity();
            prefManager= new PrefManager(getActivity());
            spinOperator = view.findViewById(R.id.sp_operator);
             // Bundle.getInt gives 0 when the key is absent, and 0 matches neither service-type
             // branch below, so those views keep their layout defaults.
             ServiceTypeId = getArguments().getInt("Frag_Type");
             edtAmt = view.findViewById(R.id.edt_amt);

            edtMobile = view.findViewById(R.id.ed_number);
            fb_submit = view.findViewById(R.id.fb_submit);
            txtBrowsePlan=view.findViewById(R.id.txtBrosePlan);
            txt_R_Offer=view.findViewById(R.id.txt_R_Offer);
            tvOperator=view.findViewById(R.id.tvOperator);

            progressDialog=Utitlity.getInstance().getProgressDialog(getActivity(),"Please wait");

            input_number = view.findViewById(R.id.input_number);
            img_bbps = view.findViewById(R.id.img_bbps);
            RadioButton rb_Prepaid = view.findViewById(R.id.rb_prepaid);
            RadioButton rb_postpaid = view.findViewById(R.id.rb_postpaid);

            // Opens the operator picker with the filtered list and the current name; a result with
            // code 3 brings the chosen operator back to onActivityResult.
            tvOperator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(getActivity(),RechargeCommonOptorActivity.class);
                    intent.putExtra("DasboardResponse",operatorArrayBeans);
                    intent.putExtra("OperatorName",operatorName);
                    startActivityForResult(intent,0);
                }
            });

            // Prepaid shows the R-Offer link and hides bill fetch, and postpaid does the opposite;
            // the BBPS image is hidden in both cases.
            if (ServiceTypeId==Constants.MobileRechare) {
                rb_postpaid.setChecked(false);
                rb_Prepaid.setChecked(true);
                input_number.setHint(getString(R.string.enterMobile));
                opType="Prepaid";
                    txt_R_Offer.setVisibility(View.VISIBLE);
                    txtFillFetch.setVisibility(View.GONE);
                    img_bbps.setVisibility(View.GONE);

            } else if (ServiceTypeId==Constants.MobileRecharePostPaid) {
                rb_postpaid.setChecked(true);
                rb_Prepaid.setChecked(false);
                input_number.setHint(getString(R.string.enterMobilePostpaid));
                opType="Postpaid";
                txt_R_Offer.setVisibility(View.GONE);
                txtFillFetch.setVisibility(View.VISIBLE);
                img_bbps.setVisibility(View.GONE);


            }

            // Runs only after ServiceTypeId and fb_submit are set above, because it filters by the
            // one and attaches a listener to the other.
            setOperator();

            rb_recharge = view.findViewById(R.id.rg_mb_recharge);



            // Switching type clears the amount, resets the hint, offer and bill-fetch visibility,
            // and reloads the operator list for the new service type.
            rb_recharge.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {


                    if (checkedId == R.id.rb_prepaid) {

                        input_number.setHint(getString(R.string.enterMobile));
                        ServiceTypeId = Constants.MobileRechare;
                        opType = "Prepaid";
                        edtAmt.setText("");

                            txt_R_Offer.setVisibility(View.VISIBLE);
                            txtFillFetch.setVisibility(View.GONE);
                            img_bbps.setVisibility(View.GONE);
                        setOperator();

                    } else if (checkedId == R.id.rb_postpaid) {
                        input_number.setHint(getString(R.string.enterMobilePostpaid));

                        ServiceTypeId = Constants.MobileRecharePostPaid;
                        opType = "Postpaid";
                        edtAmt.setText("");
                        txt_R_Offer.setVisibility(View.GONE);
                        txtFillFetch.setVisibility(View.VISIBLE);
                        img_bbps.setVisibility(View.GONE);
                        setOperator();
                    }

                }
            });

            edtMobile.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // The fetch runs on every edit that leaves exactly 10 trimmed characters, so
                // deleting and retyping the last digit of "9876543210" starts a second fetch.
                @Override
                public void afterTextChanged(Editable s) {

                    // Detect the operator once a full 10-digit number is entered
                    if (s.toString().trim().length()==10){
                        callAPIOperatorFetch();
                    }

                }
            });

            // Opens the plan browser only when an operator is set and the number passes
            // checkMobile; a RESULT_OK reply carrying "rechAmt" fills the amount.
            txtBrowsePlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!operatorID.equalsIgnoreCase("")&& operatorID.length()>0 && !operatorID.equalsIgnoreCase("0"))
                    {

                        if (!Utitlity.getInstance().checkMobile(edtMobile)) {
                            Utitlity.getInstance().showSnackBar("Enter Valid Mobile",getActivity());
                        }else {
                            Intent intent = new Intent(getActivity(), BrowsePlanActivity.class);
                            intent.putExtra("OperatorID", operatorID);
                            intent.putExtra("operatorName", operatorName);
                            intent.putExtra("CircleID", circleID);
                            intent.putExtra("MobileNumber", edtMobile.getText().toString().trim());
                            intent.putExtra("Type", opType);
                            intent.putExtra("Frag_Type", ServiceTypeId);
                            startActivityForResult(intent, 0);
                        }
                    }else {
                        Utitlity.getInstance().showSnackBar("Select Operator",getActivity());
                    }

                }
            });
            // Opens the R-Offer screen under the same operator and number checks; onActivityResult
            // takes the amount from a code-2 result with "ROfferrechAmt".
            txt_R_Offer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!operatorID.equalsIgnoreCase("")&& operatorID.length()>0 && !operatorID.equalsIgnoreCase("0"))
                    {

                        if (!Utitlity.getInstance().checkMobile(edtMobile)) {
                            Utitlity.getInstance().showSnackBar("Enter Mobile Number",getActivity());
                        }else {
                            Intent intent = new Intent(getActivity(), ROfferActivity.class);
                            intent.putExtra("OperatorID", operatorID);
                            intent.putExtra("operatorName", operatorName);
                            intent.putExtra("MobileNumber", edtMobile.getText().toString().trim());
                            startActivityForResult(intent, 0);
                        }
                    }else {
                        Utitlity.getInstance().showSnackBar("Select Operator",getActivity());
                    }

                }
            });




        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the number and opType, with the stored login credentials, as one JSON string in the
     * "RequestJson" form field; Retrofit's enqueue returns at once and delivers the callbacks on
     * the main thread.
     */
    public void callAPIOperatorFetch() {
        try {
            // The dialog is dismissed in both onResponse and onFailure, so each request path
            // closes it.
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "OperatorFetch");
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("RechargeNumber", edtMobile.getText().toString().trim());
            jsonObject.put("Type", opType);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("RequestJson", jsonObject.toString());

            RetrofitBuilder.getRetrofitInstance().create(APIService.class).getOperatorFetch(hashMap)
                    .enqueue(new Callback<GetOperatorFetchResponseBean>() {
                        @Override
                        public void onResponse(Call<GetOperatorFetchResponseBean> call, Response<GetOperatorFetchResponseBean> response) {
                            progressDialog.dismiss();
                            // A null body, as Retrofit gives for a non-success HTTP status, closes
                            // the dialog without any message.
                            if (response.body() == null) return;
                            // A StatusCode of "0" means success; any other status shows the
                            // server's message instead.
                            if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                                // Only operators in the filtered list can be selected, so a
                                // fetched operator ID missing from the current service type's list
                                // leaves the selection unchanged.
                                for (GetDashboardResponseBean.DataBean.OperatorArrayBean operatorBean:operatorArrayBeans)
                                {
                                    if (operatorBean.getOperatorID().equalsIgnoreCase(response.body().getData().getOperatorID()))
                                    {
                                        // The spinner returns to its first row, while the detected
                                        // operator is shown in tvOperator instead.
                                        spinOperator.setSelection(0);
                                        operatorID =response.body().getData().getOperatorID();
                                        circleID=response.body().getData().getCircleID();

                                        // Copies the name and image of the matching entry; if
                                        // several entries share the ID, the last one's values
                                        // remain.
                                        for (int i=0;i<operatorArrayBeans.size();i++)
                                        {
                                            if (operatorID.equals(operatorArrayBeans.get(i).getOperatorID()))
                                            {
                                                tvOperator.setText(operatorArrayBeans.get(i).getOperatorName());
                                                operatorName=operatorArrayBeans.get(i).getOperatorName();
                                                operatorID =operatorArrayBeans.get(i).getOperatorID();
                                                operatorImage=operatorArrayBeans.get(i).getOperatorImage();
                                            }
                                        }


                                    }
                                }
                            }
                            else {
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(),getActivity());
                            }
                        }

                        @Override
                        public void onFailure(Call<GetOperatorFetchResponseBean> call, Throwable t) {
                            progressDialog.dismiss();
                            Utitlity.getInstance().showSnackBar(t.getMessage(),getActivity());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the contact picker directly when READ_CONTACTS is already granted; otherwise it asks
     * for it, and onRequestPermissionsResult opens the picker once it is granted.
     */
    private void drawableClickListner() {
        try {

            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{Manifest.permission.READ_CONTACTS},
                        MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
            } else {
                callIntentContactBook();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_PICK on the contacts URI returns the chosen contact's URI, handled under PICK_CONTACT
     * in onActivityResult.
     */
    private void callIntentContactBook() {
        try {
            Intent intent1 = new Intent(Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent1, PICK_CONTACT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Contact-picker results are matched by request code; every other result is dispatched by
     * result code: RESULT_OK for plan amounts, 2 for R-Offer amounts and 3 for an operator
     * selection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_CONTACT) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Uri contactData = data.getData();
                    // The activity manages this cursor's lifecycle, so it is not closed here,
                    // unlike the phone cursor below.
                    Cursor cursor = getActivity().managedQuery(contactData, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                        String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                        // HAS_PHONE_NUMBER is "1" when the contact has at least one phone number;
                        // otherwise the mobile field is left as it is.
                        if (hasPhone.equalsIgnoreCase("1")) {
                            Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                            // Only the first phone row is read; "data1" is the column that holds
                            // the phone number for phone rows.
                            phones.moveToFirst();
                            cNumber = phones.getString(phones.getColumnIndex("data1"));
                            phones.close();

                            Log.d("number", cNumber);
                            // Strip a leading trunk zero or a three-character country code
                            String number;
                            if (cNumber.startsWith("0")) {
                                number = cNumber.substring(1).replaceAll(" ", "");
                            } else if (cNumber.startsWith("+")) {
                                number = cNumber.substring(3);
                                Log.d("numbercontacut", number);
                            } else {
                                number = cNumber;
                            }

                            number = number.replaceAll(" ", "");
                            System.out.println("number is:" + number);

                            // Setting the text fires the TextWatcher, so a 10-character result
                            // also starts an operator fetch.
                            edtMobile.setText(number);

                        }
                        String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else {
            // Results from the plan browser, R-Offer and operator picker all arrive here, each
            // with request code 0.
            try {
                if (Activity.RESULT_OK == resultCode) {
                    Bundle bundle1 = new Bundle();
                    bundle1 = data.getExtras();
                    if (bundle1 != null) {
                        if (bundle1.containsKey("rechAmt")) {
                            edtAmt.setText(bundle1.getString("rechAmt"));
                        }
                    }
                }else if (2 == resultCode) {

                    Bundle bundle1 = new Bundle();
                    bundle1 =data.getExtras();
                    if (bundle1 != null) {
                        if (bundle1.containsKey("ROfferrechAmt")) {
                            edtAmt.setText(bundle1.getString("ROfferrechAmt"));
                        }
                    }



                }else if (3 == resultCode) {
                    Bundle bundle1 = new Bundle();
                    bundle1 =data.getExtras();
                    if (bundle1 != null) {
                        // If any one of the three keys is present, all the operator fields are
                        // overwritten; Bundle.getString returns null for a key that is absent, and
                        // that includes ServiceTypeID, which is not among the keys checked.
                        if (bundle1.containsKey("OperatorName") || bundle1.containsKey("OperatorID") || bundle1.containsKey("OperatorImage")) {
                            tvOperator.setText(bundle1.getString("OperatorName"));
                            operatorName=bundle1.getString("OperatorName");
                            operatorImage=bundle1.getString("OperatorImage");
                            operatorID=bundle1.getString("OperatorID");
                            serviceTypeID=bundle1.getString("ServiceTypeID");
                        }
                    }



                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Handles only the contacts request code; a denial, or an empty result from a cancelled
     * request, shows a non-cancellable alert whose callback does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callIntentContactBook();
                } else {
                    Utitlity.getInstance().ShowDialogNoCancable(getActivity(), "Alert..!", "Ok", "Please allow permission after choose contact. \n Thank Your...!",
                            new DialogClickListner() {
                                @Override
                                public void onDialogClick(boolean isClicked) {
                                }
                            });
                }
                return;
            }
        }
    }

    /**
     * Replaces whatever is in the host's recharge container without adding a back-stack entry, and
     * commit applies the change asynchronously.
     */
    private void replaceFragment(Fragment fragment) {
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_recharge, fragment).commit();
    }

}
