/*
 * Sends money from the current remitter to one beneficiary, which arrives as a JSON string in the
 * "BeneficiryDetail" extra. bindView parses that string with Gson and fills the read-only account
 * fields and the editable name, and onCreate also shows the cached balance and requests a fresh
 * wallet balance. A submit checks the amount, then either opens a summary dialog or posts the
 * transfer right away, depending on a preference. A response that carries data is packed into a
 * Bundle for DMTStatusActivity, and this screen finishes. The IMPS/NEFT buttons change only
 * transferMode and their own styling, and the transfer request reads transferMode when it is
 * built. Login details, the reseller number and the remitter come from static fields on
 * AppController.
 */
package com.telsaNia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.telsaNia.R;
import com.telsaNia.controller.AppController;
import com.telsaNia.fragment_dialog.DMRSummaryDialog;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.API_DMR_Service;
import com.telsaNia.web_service.model.GetBalanceResponseBean;
import com.telsaNia.web_service.model.GetDMRLoginResponseBean;
import com.telsaNia.web_service.model.GetMoneyTransferResponseBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoneyTransferActivity extends AppCompatActivity implements View.OnClickListener {

    TextView txtBLTL = null;
    TextView txtTitle = null;
    private FloatingActionButton fb_submit;
    private TextInputLayout input_bene_name, input_Amt, input_MobileNo, input_Remark;
    private TextInputEditText edt_bene_name, edt_Amt, edt_Mobile, edt_Remark;
    private TextView txt_Name_From, txt_Name_To;
    private TextView txtToAcNumber, txtToIFSC;
    private TextView txtIMPS, txtNEFT,txtbal;
    private Context context;
    public PrefManager prefManager;
    public ProgressDialog progressDialog;
    String transferMode = "IMPS";
    String beneficiryDetail;
    String balance="";
    String bal;

    GetDMRLoginResponseBean.DataBean.BeneficiaryBean beneficiaryBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_transfer);
        bindView();
         // The action bar first shows the cached AppController.balance; CallAPIGetBalance then
         // fetches a fresh value.
         updateBalance();
        CallAPIGetBalance();
    }

    private void updateBalance() {
        try {
            String rs = getResources().getString(R.string.rs);

            String balance = AppController.balance;
            this.txtBLTL.setText(this.bal);

            // The rs string is joined to the cached balance with no space between them, so a
            // balance of "250.00" shows as the rs text followed directly by "250.00".
            txtBLTL.setText(rs + balance);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindView() {

        // The custom action-bar layout must be set before its txt_BL_TL and txt_dmr_title views
        // can be looked up.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setCustomView(R.layout.layout_dmr_actionbar);
        this.txtBLTL = getSupportActionBar().getCustomView().findViewById(R.id.txt_BL_TL);
        this.txtTitle = getSupportActionBar().getCustomView().findViewById(R.id.txt_dmr_title);
        this.txtTitle.setText("Send Money");

        context = this;
        prefManager = new PrefManager(this);
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");

        // Precondition: the caller supplies this extra as beneficiary JSON. Gson returns null for
        // a null string, and the setText calls below then throw.
        beneficiryDetail = getIntent().getStringExtra("BeneficiryDetail");
        beneficiaryBean= new Gson().fromJson(beneficiryDetail,GetDMRLoginResponseBean.DataBean.BeneficiaryBean.class);

        txtToAcNumber = findViewById(R.id.txtToAcNumber);
        txtToIFSC = findViewById(R.id.txtToIFSC);
        txt_Name_To = findViewById(R.id.txt_Name_To);
        txt_Name_From = findViewById(R.id.txt_Name_From);

        input_Amt = findViewById(R.id.input_Amt);
        input_MobileNo = findViewById(R.id.input_MobileNo);
        input_Remark = findViewById(R.id.input_Remark);
        input_bene_name = findViewById(R.id.input_bene_name);
        edt_bene_name = findViewById(R.id.edt_bene_name);

        edt_Amt = findViewById(R.id.edt_Amt);
        edt_Mobile = findViewById(R.id.edt_Mobile);
        edt_Remark = findViewById(R.id.edt_Remark);

        fb_submit = findViewById(R.id.fb_submit);
        txtIMPS = findViewById(R.id.txtIMPS);
        txtNEFT = findViewById(R.id.txtNEFT);
        txtbal = findViewById(R.id.txtgetbal);

        fb_submit.setOnClickListener(this);
        txtIMPS.setOnClickListener(this);
        txtNEFT.setOnClickListener(this);

        // Account, IFSC and bank stay as they came in the bean, but the name is also copied into
        // edt_bene_name, so the user may change the name that gets sent.
        txtToAcNumber.setText(beneficiaryBean.getAccount());
        txtToIFSC.setText(beneficiaryBean.getIfsc());
        txt_Name_To.setText(beneficiaryBean.getName());
        edt_bene_name.setText(beneficiaryBean.getName());
        // AppController.remitterBean must already be set before this screen opens.
        txt_Name_From.setText(AppController.remitterBean.getName());
    }

    @Override
    public void onClick(View v) {

        // The three checks are independent, and a click matches at most one of the views.
        if( v == fb_submit){
            input_Amt.setErrorEnabled(false);
            // A blank or whitespace-only amount such as "  " shows the error and sends nothing;
            // otherwise the trimmed text is used as the amount.
            if(edt_Amt.getText().toString().isEmpty() || edt_Amt.getText().toString().trim().length()==0){
                input_Amt.setErrorEnabled(true);
                input_Amt.setError("Enter Amount");
            }else {
                // "summaryenable" == "0" shows a confirmation summary before transferring
                if (prefManager.getString("summaryenable")!=null) {
                    if (prefManager.getString("summaryenable").equals("0")) {
                        openSummaryDailog();
                    } else {
                        callAPIMoneyTransfer();
                    }
                }else {
                    callAPIMoneyTransfer();
                }
            }
        }
        if( v == txtNEFT){
            // The selected mode gets the filled button with white text, and the other gets the
            // outlined button with primary-coloured text; transferMode starts as "IMPS".
            txtNEFT.setBackground(ContextCompat.getDrawable(this, R.drawable.colorprimary_button));
            txtNEFT.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));

            txtIMPS.setBackground(ContextCompat.getDrawable(this, R.drawable.colorprimary_border_button));
            txtIMPS.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            transferMode = "NEFT";
        }
        if( v == txtIMPS){
            txtNEFT.setBackground(ContextCompat.getDrawable(this, R.drawable.colorprimary_border_button));
            txtNEFT.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));


            txtIMPS.setBackground(ContextCompat.getDrawable(this, R.drawable.colorprimary_button));
            txtIMPS.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));

            transferMode = "IMPS";
        }
    }


    public boolean checkEmpty(EditText editText) {
        boolean flag = true;
        if (editText.getText() != null &&
                !editText.getText().toString().trim().equalsIgnoreCase("") &&
                editText.getText().toString().trim().length() == 1) {
            flag =true;
        } else {
            flag =false;
        }

        return flag;
    }

    private void openSummaryDailog() {
        // The dialog receives the raw beneficiary JSON, the current mode, the trimmed amount and
        // the fetched balance, which is still "" if GetAllBalance has not succeeded yet.
        DMRSummaryDialog dialog = new DMRSummaryDialog(context, beneficiryDetail,  "DMR Summary",transferMode,edt_Amt.getText().toString().trim(),balance,new DialogClickListner() {
            @Override
            public void onDialogClick(boolean isConfirm) {
                // Only a confirmed dialog sends the transfer; cancelling leaves the form as it
                // was.
                if (isConfirm){
                    callAPIMoneyTransfer();
                }
            }
        });
        dialog.show();
    }

    private void callAPIMoneyTransfer() {
        try {
            // The progress dialog is shown before the request and dismissed in onResponse,
            // onFailure and the catch block, so no path leaves it open.
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName","MoneyTransfer");
            jsonObject.put("LoginID",AppController.loginId);
            jsonObject.put("LoginPassword",AppController.loginPassword);

            jsonObject.put("ResellerMsrNo",AppController.resellerMsrNo);
            jsonObject.put("RemitterMobile",AppController.remitterBean.getMobile());
            jsonObject.put("BeneficiaryId",beneficiaryBean.getId());
            // The name comes from the editable field, while the account number, bank and IFSC come
            // from the parsed bean.
            jsonObject.put("BeneficiaryName",edt_bene_name.getText().toString());
            jsonObject.put("AccountNumber",beneficiaryBean.getAccount());
            jsonObject.put("BankName",beneficiaryBean.getBank());
            jsonObject.put("BankCode","");
            jsonObject.put("IFSC",beneficiaryBean.getIfsc());
            jsonObject.put("Amount",edt_Amt.getText().toString().trim());
            jsonObject.put("TransferMode",transferMode);
            // A new GUID is made for each call, so each submit is a separate request.
            jsonObject.put("GUID", Utitlity.getInstance().guidNubmer());

            Map<String,String> input = new HashMap<>();
            // The whole request travels as one JSON string under the single form key
            // "RequestJson".
            input.put("RequestJson",jsonObject.toString());
            RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class).getMoneyTransfer(input)
                    .enqueue(new Callback<GetMoneyTransferResponseBean>() {
                        @Override
                        public void onResponse(Call<GetMoneyTransferResponseBean> call, Response<GetMoneyTransferResponseBean> response) {
                            progressDialog.dismiss();
                            // If the body is null, the dialog is dismissed and the user sees
                            // nothing more.
                            if (response != null && response.body() != null){
                                if (response.body().getData() != null){
                                    String result = new Gson().toJson(response.body(), GetMoneyTransferResponseBean.class);
                                    try {
                                        // The beneficiary is parsed again as a JSONObject;
                                        // getString throws when any of "bank", "mobile", "account"
                                        // or "ifsc" is missing, and the catch below then shows the
                                        // exception message and keeps this screen open.
                                        JSONObject beneficiaryJson= new JSONObject(beneficiryDetail);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("DMTStatus", response.body().getData().getStatus());
                                        bundle.putString("DMTAPIErrorCode", response.body().getData().getAPIMessage());
                                        bundle.putString("DMTDate", response.body().getData().getDateTime());
                                        bundle.putString("DMTAmount", response.body().getData().getAmount());
                                        bundle.putString("OperatorReference", response.body().getData().getOperatorReference());
                                        bundle.putString("DMTTransID", response.body().getData().getAgentID());
                                        bundle.putString("statusType", "1");


                                        bundle.putString("bank", beneficiaryJson.getString("bank"));
                                        bundle.putString("mobile", beneficiaryJson.getString("mobile"));
                                        bundle.putString("account", beneficiaryJson.getString("account"));
                                        bundle.putString("ifsc", beneficiaryJson.getString("ifsc"));
                                        bundle.putString("benename", edt_bene_name.getText().toString());


                                        Intent intent = new Intent(MoneyTransferActivity.this, DMTStatusActivity.class);
                                        // The whole status Bundle is nested inside the intent
                                        // under the extra key "Frag_Type".
                                        intent.putExtra("Frag_Type", bundle);
                                        startActivity(intent);

                                        // Finishing removes the form from the back stack, so going
                                        // back from the status screen does not return to it.
                                        finish();
                                    }
                                   catch (Exception e)

                                   {
                                       Toast.makeText(getApplicationContext(), e.getMessage(),Toast.LENGTH_LONG).show();
                                   }





                                }else {
                                    // A body without data shows the server's message, and the user
                                    // stays on the form to retry.
                                    Toast.makeText(getApplicationContext(),response.body().getMessage(),Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        @Override
                        public void onFailure(Call<GetMoneyTransferResponseBean> call, Throwable t) {
                            progressDialog.dismiss();
                            Utitlity.getInstance().showSnackBar(t.getMessage(),MoneyTransferActivity.this);
                        }
                    });
        }catch (Exception e){
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    private void CallAPIGetBalance() {


        try
        {
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String,String> input = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName","GetAllBalance");
            // The balance request reads credentials from the stored preferences "password_" and
            // "userID_", unlike the transfer request, which uses AppController.
            jsonObject.put("LoginPassword",prefManager.getString("password_"));
            jsonObject.put("LoginID",prefManager.getString("userID_"));
            input.put("RequestJson",jsonObject.toString());
            apiService.getBalance(input).enqueue(new Callback<GetBalanceResponseBean>() {
                @Override
                public void onResponse(Call<GetBalanceResponseBean> call, Response<GetBalanceResponseBean> response) {
                    if (response != null && response.body() != null){
                        // Only status code "0" is used. The first data entry updates the shared
                        // cache, the field passed to the summary dialog and txtbal. The action-bar
                        // text set by updateBalance is left as it was.
                        if (response.body().getStatusCode().equalsIgnoreCase("0")){
                            AppController.balance = response.body().getData().get(0).getWalletBalance();
                         balance = response.body().getData().get(0).getWalletBalance();
                         txtbal.setText("Available wallet balance: Rs. " +balance);
                        }
                    }
                }
                @Override
                public void onFailure(Call<GetBalanceResponseBean> call, Throwable throwable) {
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow in the action bar behaves like the back button.
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }
}
