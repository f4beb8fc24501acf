/*
 * Collects a fund request from the user and sends it to the server. The screen is built from a
 * bank-detail response cached in PrefManager. It fills the payment-mode spinner and keeps the
 * parent and company bank lists ready for when the user picks "Company" or "Parent" under Request
 * To. Spinner listeners write the chosen names into shared fields (bankType, parentBankName,
 * companyBankName, paymentModeName), which checkEmpty validates and callSubmitAPI puts into the
 * JSON body. onCreateView must call view() first, because it binds the widgets and sets context,
 * and only then setCalance and setSpinRequestTo.
 */
package com.telsaNia.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.telsaNia.R;
import com.telsaNia.activity.BankDetailsActivity;
import com.telsaNia.activity.DialogClickListner;
import com.telsaNia.activity.FundRequestActivity;
import com.telsaNia.adapter.AdapterCompanyBankNameSpinner;
import com.telsaNia.adapter.AdapterParentBankNameSpinner;
import com.telsaNia.adapter.AdapterPaymentModeSpinner;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.BaseResponse;
import com.telsaNia.web_service.model.GetParentBankResponseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFundRequestFragment extends Fragment implements View.OnClickListener {

    public Context context;
    private TextInputLayout input_AcNameNumber, input_RegistredMobNumber,input_amt;
    public TextInputLayout inpu_transId, input_TrDate, input_Remarrk;
    private EditText ed_AcNameNumber, ed_RegisterMobNumber,edt_amt, ed_TransId, ed_Remart;
    public EditText ed_TransDate;
    public ProgressDialog progressDialog;
    private Spinner sp_ParentBank, sp_PaymentMode,sp_RequestTo;
    TextToSpeech textToSpeech;
    private FloatingActionButton fb_submit;
    private TextView txtAvailBalace,tvcreditbal,txtAddMsg,tvBankDetails;
    public PrefManager prefManager;
    /**
     * Raw lists taken from the cached response in view(). They stay null when nothing is cached.
     */
    List<GetParentBankResponseBean.DataBean.ParentBankArrayBean> parentBankdata;
    List<GetParentBankResponseBean.DataBean.CompanyBankArray> companyBankdata;
    List<GetParentBankResponseBean.DataBean.PaymentModeArrayBean> paymentModeArraydata;

    /**
     * Created in setCalance during onCreateView. The date field's click listener reads this field
     * when tapped, so the picker gets the listener as long as setCalance has run by then.
     */
    DatePickerDialog.OnDateSetListener date = null;
    /**
     * Holds the last date picked, so the picker reopens on it. Until a pick it holds the time the
     * fragment was created.
     */
    final Calendar myCalendar = Calendar.getInstance();

    /**
     * Written by spinner listeners. An empty string means nothing has been picked, and checkEmpty
     * treats that as missing.
     */
    public String parentBankName = "", companyBankName = "", paymentModeName = "";
    /**
     * Stays "" until Company or Parent is chosen. Only the exact value "Parent" takes the parent
     * path; "Company" and "" both take the company path in checkEmpty and callSubmitAPI.
     */
    String bankType = "";
    /**
     * Spinner-backed lists with a placeholder at index 0 followed by the server entries, so a
     * spinner position is also the list index.
     */
    ArrayList<GetParentBankResponseBean.DataBean.ParentBankArrayBean> parentBankArrayBeansMain = new ArrayList<>();
    ArrayList<GetParentBankResponseBean.DataBean.CompanyBankArray> companyBankArrayBeansMain= new ArrayList<>();

    public static AddFundRequestFragment newInstance(String param1, String param2) {
        AddFundRequestFragment fragment = new AddFundRequestFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_fund_request, container, false);
        view(view);
        setCalance();
        setSpinRequestTo();
        return view;
    }
    /**
     * Puts a placeholder with ID "0" ahead of the server's modes. Unlike the bank listeners, this
     * one also records position 0, so paymentModeName becomes "Select Bank Mode", which checkEmpty
     * rejects. Throws if data is null, since addAll needs a collection; the only call, in view(),
     * passes the cached modes.
     */
    public void setBankMode(List<GetParentBankResponseBean.DataBean.PaymentModeArrayBean> data) {

        ArrayList<GetParentBankResponseBean.DataBean.PaymentModeArrayBean> paymentModeArrayMain = new ArrayList<>();

        GetParentBankResponseBean.DataBean.PaymentModeArrayBean paymentModeArrayBean = new GetParentBankResponseBean.DataBean.PaymentModeArrayBean();
        paymentModeArrayBean.setID("0");
        paymentModeArrayBean.setModeName("Select Bank Mode");

        paymentModeArrayMain.add(paymentModeArrayBean);
        paymentModeArrayMain.addAll(data);

        sp_PaymentMode.setAdapter(new AdapterPaymentModeSpinner(context, R.layout.layout_spinner_dialog, paymentModeArrayMain, sp_PaymentMode));
        sp_PaymentMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                paymentModeName = paymentModeArrayMain.get(position).getModeName();
                // Cheque payments use cheque-specific field labels
                if (paymentModeArrayMain.get(position).getModeName().equalsIgnoreCase("cheque")) {
                    // Only the hints change; the same two EditTexts feed either the cheque or the
                    // transaction keys in callSubmitAPI.
                    input_TrDate.setHint("Cheque Date");
                    inpu_transId.setHint("Cheque No");
                } else {
                    input_TrDate.setHint("Transaction Date");
                    inpu_transId.setHint("Transaction ID");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Rebuilds the list only for non-null data. Otherwise the previous list, at first an empty
     * one, is reused by the new adapter.
     */
    public void setSpinParentBank(List<GetParentBankResponseBean.DataBean.ParentBankArrayBean> data) {
        if (data != null) {
            parentBankArrayBeansMain = new ArrayList<>();
            GetParentBankResponseBean.DataBean.ParentBankArrayBean parentBankArrayBean = new GetParentBankResponseBean.DataBean.ParentBankArrayBean();
            parentBankArrayBean.setBankName("Select Parent Bank");
            parentBankArrayBean.setAccountName("0");
            parentBankArrayBean.setAccountNumber("0");
            parentBankArrayBean.setID("0");
            parentBankArrayBeansMain.add(parentBankArrayBean);
            parentBankArrayBeansMain.addAll(data);
        }

        sp_ParentBank.setAdapter(new AdapterParentBankNameSpinner(context, R.layout.layout_spinner_dialog, parentBankArrayBeansMain, sp_ParentBank));
        sp_ParentBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so picking it leaves parentBankName unchanged.
                // setSpinRequestTo clears it before calling here.
                if (position != 0) {
                    parentBankName = parentBankArrayBeansMain.get(position).getBankName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });
    }

    /**
     * Uses the same sp_ParentBank spinner as the parent list and replaces its adapter and
     * listener. One spinner therefore shows whichever bank list matches Request To, and only this
     * listener's field, companyBankName, is updated afterwards.
     */
    public void setSpinCompanyBank(List<GetParentBankResponseBean.DataBean.CompanyBankArray> data) {
        if (data != null) {
            companyBankArrayBeansMain = new ArrayList<>();
            GetParentBankResponseBean.DataBean.CompanyBankArray companyBankArray = new GetParentBankResponseBean.DataBean.CompanyBankArray();
            companyBankArray.setBankName("Select Company Bank");
            companyBankArray.setAccountName("0");
            companyBankArray.setAccountNumber("0");
            companyBankArray.setID("0");
            companyBankArrayBeansMain.add(companyBankArray);
            companyBankArrayBeansMain.addAll(data);
        }

        sp_ParentBank.setAdapter(new AdapterCompanyBankNameSpinner(context, R.layout.layout_spinner_dialog, companyBankArrayBeansMain, sp_ParentBank));
        sp_ParentBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    companyBankName = companyBankArrayBeansMain.get(position).getBankName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });
    }


    /**
     * Three fixed entries. Picking "Select" at position 0 does nothing, so bankType and both bank
     * names keep their earlier values.
     */
    public void setSpinRequestTo() {
        final List<String> spListRequestTo = new ArrayList<>();
        spListRequestTo.add("Select");
        spListRequestTo.add("Company");
        spListRequestTo.add("Parent");

        ArrayAdapter<String> dataAdapterRequestTo = new ArrayAdapter<String>(getActivity(), R.layout.spinner_bnk_layout, spListRequestTo);
        sp_RequestTo.setAdapter(dataAdapterRequestTo);
        sp_RequestTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                if (selectedItemPosition != 0) {
                    bankType = spListRequestTo.get(selectedItemPosition);
                    // Both names are cleared on every switch. Without this, a bank picked from the
                    // other list could pass validation and be sent.
                    parentBankName = "";
                    companyBankName = "";
                    sp_ParentBank.setVisibility(View.VISIBLE);
                    sp_PaymentMode.setVisibility(View.VISIBLE);
                    // "Parent" loads the parent list; "Company" loads the company list into the
                    // same spinner.
                    if(bankType.equals("Parent")){
                        setSpinParentBank(parentBankdata);
                    }else{
                        setSpinCompanyBank(companyBankdata);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }


    /**
     * Binds widgets and wires their listeners. context is assigned first because the balance
     * labels and PrefManager below depend on it. Balances come from AppController statics,
     * prefixed with the rupee string resource.
     */
    private void view(View view) {
        context = getActivity();

        txtAvailBalace = view.findViewById(R.id.txtAvailBalace);
        txtAvailBalace.setText(context.getResources().getString(R.string.rs) + AppController.balance);

        tvcreditbal = view.findViewById(R.id.tvcreditbal);
        tvcreditbal.setText(context.getResources().getString(R.string.rs) + AppController.creditbalance);


        prefManager = new PrefManager(context);
        sp_ParentBank = view.findViewById(R.id.sp_ParentBank);
        sp_PaymentMode = view.findViewById(R.id.sp_PaymentMode);
        sp_RequestTo=view.findViewById(R.id.sp_RequestTo);
        inpu_transId = view.findViewById(R.id.input_TransId);
        input_TrDate = view.findViewById(R.id.input_TrDate);
        input_amt=view.findViewById(R.id.input_amt);
        input_AcNameNumber = view.findViewById(R.id.input_AcNameNumber);
        input_RegistredMobNumber = view.findViewById(R.id.input_RegistredMobNumber);
        input_Remarrk = view.findViewById(R.id.input_Remarrk);
        fb_submit = view.findViewById(R.id.fb_submit);
        fb_submit.setOnClickListener(AddFundRequestFragment.this);
        ed_Remart = view.findViewById(R.id.ed_Remart);
        ed_RegisterMobNumber = view.findViewById(R.id.ed_RegisterMobNumber);
        ed_AcNameNumber = view.findViewById(R.id.ed_AcNameNumber);
        edt_amt=view.findViewById(R.id.edt_amt);
        ed_TransDate = view.findViewById(R.id.ed_TransDate);
        ed_TransId = view.findViewById(R.id.ed_TransId);
        progressDialog = Utitlity.getInstance().getProgressDialog(getActivity(), "Please wait");
        txtAddMsg=view.findViewById(R.id.txtAddMSG);
        tvBankDetails=view.findViewById(R.id.tvBankDetails);

        Utitlity.getInstance().voicecode(getContext());

        // Bank lists and payment modes come from the cached bank detail response
        if(prefManager.getFundRequestBankDetail()!=null) {
            Gson gson = new Gson();
            // Reads only the first element of getData(); an empty data list would throw
            // IndexOutOfBoundsException here.
            GetParentBankResponseBean getParentBankResponseBean = gson.fromJson(prefManager.getFundRequestBankDetail(), GetParentBankResponseBean.class);
            parentBankdata = getParentBankResponseBean.getData().get(0).getParentBankArray();
            companyBankdata = getParentBankResponseBean.getData().get(0).getCompanyBankArray();
            paymentModeArraydata = getParentBankResponseBean.getData().get(0).getPaymentModeArray();
            // Only the payment-mode spinner is filled now. The bank spinner waits for a Request To
            // choice.
            setBankMode(paymentModeArraydata);
            Log.d("respnse",gson.toJson(companyBankdata));
        }

        ed_TransDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens on myCalendar's current date; picking a date fires the listener built in
                // setCalance.
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        txtAddMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remarks input is shown only after tapping the add-message text; its value is
                // sent whether shown or not.
                input_Remarrk.setVisibility(View.VISIBLE);
            }
        });


        tvBankDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gson gson = new Gson();
                String parentBankDetail = gson.toJson(parentBankdata);
                String companyBankDetail=gson.toJson(companyBankdata);
                Intent intent = new Intent(context,BankDetailsActivity.class);
                // Passes the raw cached lists without the placeholder entries, so
                // BankDetailsActivity sees only real banks.
                intent.putExtra("parentBankdata",(Serializable) parentBankdata);
                intent.putExtra("companyBankdata",(Serializable) companyBankdata);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only fb_submit is registered with this fragment as its click listener, in view().
        if (v == fb_submit) {
            checkEmpty();
        }
    }


    /**
     * Builds the listener stored in date. DatePicker months are zero-based, hence monthOfYear + 1:
     * day 5 with month index 2 gives "5-3-" plus the year, which updateLabel then formats.
     */
    private void setCalance() {
        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                ed_TransDate.setText(Utitlity.getInstance().updateLabel(String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + year));
            }
        };
    }


    /**
     * Validates in a fixed order and stops at the first problem. Old field errors are cleared
     * first, so a corrected field does not keep its error. Bank checks come first: with bankType
     * still "" the company branch runs, companyBankName "" fails, and "Select Company Bank" is
     * shown. Account details, mobile number and remark are never checked.
     */
    private void checkEmpty() {
        input_RegistredMobNumber.setError("");
        input_RegistredMobNumber.setErrorEnabled(false);
        input_AcNameNumber.setError("");
        input_AcNameNumber.setErrorEnabled(false);
        input_amt.setError("");
        input_amt.setErrorEnabled(false);
        input_TrDate.setError("");
        input_TrDate.setErrorEnabled(false);
        inpu_transId.setError("");
        inpu_transId.setErrorEnabled(false);

        if(bankType.equals("Parent")){
            if (parentBankName.equalsIgnoreCase("0")) {
                Utitlity.getInstance().showSnackBar("Select Parent Bank", getActivity());
            }
            // The placeholder name can't be stored by the bank listeners, which skip position 0;
            // the empty string is the usual failing case.
            if (parentBankName.equalsIgnoreCase("Select Parent Bank") || parentBankName.equals("")) {
                Utitlity.getInstance().showSnackBar("Select Parent Bank", getActivity());
                return;
            }
        }else{
            if (companyBankName.equalsIgnoreCase("0")) {
                Utitlity.getInstance().showSnackBar("Select Company Bank", getActivity());
            }
            if (companyBankName.equalsIgnoreCase("Select Company Bank") || companyBankName.equals("")) {
                Utitlity.getInstance().showSnackBar("Select Company Bank", getActivity());
                return;
            }
        }
        // Catches both never-picked ("") and placeholder-picked ("Select Bank Mode") payment
        // modes.
        if (paymentModeName.equalsIgnoreCase("Select Bank Mode") || paymentModeName.equals("")) {
            Utitlity.getInstance().showSnackBar("Select Bank Mode", getActivity());
            return;
        }
        // if/else chain, so only one field error shows per tap: ID first, then date, then amount.
        // The API is called only when all three are non-empty by Utitlity's check.
        if (Utitlity.getInstance().checkEmpty(ed_TransId) == false) {
            inpu_transId.setError("Enter Transaction ID");
        } else if (Utitlity.getInstance().checkEmpty(ed_TransDate) == false) {
            input_TrDate.setError("Select Transaction Date");
        }else if(Utitlity.getInstance().checkEmpty(edt_amt)==false){
            input_amt.setError("Enter Amount");
        }
        else {
            callSubmitAPI();
        }
    }


    /**
     * Builds a JSON object, sends it as a string under the form key "RequestJson", and handles the
     * reply asynchronously. Credentials and app type come from AppController statics; the GUID
     * comes from FundRequestActivity's static field.
     */
    private void callSubmitAPI() {
        try {
            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "MakeFundRequest");
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("LoginPassword", AppController.loginPassword);
            // The key "ParentBankName" carries whichever bank was chosen; RequestTo below tells
            // the server which kind it is.
            if(bankType.equals("Parent")){
                jsonObject.put("ParentBankName", parentBankName);
            }else{
                jsonObject.put("ParentBankName", companyBankName);
            }
            jsonObject.put("PaymentMode", paymentModeName);
            jsonObject.put("RequestTo", bankType);

            // A cheque fills the cheque keys from the ID and date inputs and sends the transaction
            // keys as empty strings; any other mode does the reverse. Every request carries all
            // four keys.
            if(paymentModeName.equalsIgnoreCase("Cheque")){
                jsonObject.put("ChequeNumber", ed_TransId.getText().toString().trim());
                jsonObject.put("ChequeDate", ed_TransDate.getText().toString().trim());
                jsonObject.put("TransactionID", "");
                jsonObject.put("TransactionDate", "");
            }else{
                jsonObject.put("ChequeNumber", "");
                jsonObject.put("ChequeDate", "");
                jsonObject.put("TransactionID", ed_TransId.getText().toString().trim());
                jsonObject.put("TransactionDate", ed_TransDate.getText().toString().trim());
            }

            jsonObject.put("Amount",edt_amt.getText().toString().trim());
            jsonObject.put("MyAccountDetails", ed_AcNameNumber.getText().toString().trim());
            jsonObject.put("RegistredMobileNumber", ed_RegisterMobNumber.getText().toString().trim());
            jsonObject.put("Remark", ed_Remart.getText().toString().trim());
            jsonObject.put("GUID", FundRequestActivity.guiid);
            jsonObject.put("AppType", AppController.appType);


            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("RequestJson", jsonObject.toString());

            // Shown just before enqueue; each path below, and the catch, dismisses it.
            progressDialog.show();
            service.getFundRequest(hashMap).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    progressDialog.dismiss();
                    // With a null body the dialog is only dismissed and no message is shown.
                    if (response != null && response.body() != null) {

                        // Status code "0" means success: the voice message may play, then a
                        // non-cancelable dialog shows the server message and closes the host
                        // activity on OK. Any other code shows the server message and keeps the
                        // form for another try.
                        if (response.body().getStatusCode().equals("0")) {
                            String voicetext = "Fund Request successfull of " + edt_amt.getText().toString().trim() + "Rupee";
                            handleVoiceStatus(voicetext);
                            Utitlity.getInstance().ShowDialogNoCancable(context, "Status", "Ok", response.body().getMessage(), new DialogClickListner() {
                                @Override
                                public void onDialogClick(boolean messageTitle) {
                                    getActivity().finish();
                                }
                            });
                        } else {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    // Network or conversion failure: the form stays filled, so the user can
                    // resubmit.
                    progressDialog.dismiss();
                    Utitlity.getInstance().showSnackBar("Fund request failed, please try again", getActivity());
                }
            });
        } catch (Exception ex) {
            // Reached when building the JSON or the service throws, possibly before show();
            // dismissing keeps the progress dialog from staying up if show() had already run.
            progressDialog.dismiss();
            ex.printStackTrace();
        }
    }

    /**
     * Speaks only when the stored "voiceenable" value is exactly "0"; a missing (null) or any
     * other value stays silent.
     */
    public void handleVoiceStatus(String voicetext) {
        String voiceenable = prefManager.getString("voiceenable");
        if (voiceenable != null && voiceenable.equals("0")) {
            Utitlity.getInstance().RechargeStatusVoice(voicetext);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop then shutdown frees the speech engine; the null check skips this when no engine was
        // assigned.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }
}
