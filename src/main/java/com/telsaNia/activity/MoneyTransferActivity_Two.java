/*
 * Lets the user send money to one beneficiary, who arrives as a JSON intent extra. onCreate binds
 * the views and fills in the account, IFSC and names. It shows the cached balance in the action
 * bar, then fetches the wallet balance, which is stored in AppController.balance and in the
 * balance field handed to the summary dialog. The IMPS and NEFT buttons set transferMode, and the
 * submit button checks the amount, may show a summary dialog, then posts the transfer. A success
 * opens DMTStatusActivity with the result and closes this screen; any other outcome stays here
 * with a toast or snackbar.
 */
package com.telsaNia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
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

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoneyTransferActivity_Two extends AppCompatActivity implements View.OnClickListener {

    private TextView txtToAcNumber, txtToIFSC, txt_Name_To, txt_Name_From;
    private TextInputEditText edt_Amt, edt_Remark, edt_Mobile, edt_bene_name;
    private TextInputLayout input_Amt, input_Remark, input_MobileNo, input_bene_name;
    private FloatingActionButton fb_submit;
    private TextView txtIMPS, txtNEFT;
    /**
     * Sent as TransferMode; stays "IMPS" until the NEFT button is tapped, and onClick switches it
     * back and forth between the two values.
     */
    String transferMode = "IMPS";

    String bal;
    TextView txtBLTL = null;
    TextView txtTitle = null;
    private Context context;
    public PrefManager prefManager;
    GetDMRLoginResponseBean.DataBean.BeneficiaryBean beneficiaryBean;
    String beneficiryDetail;
    /**
     * Wallet balance filled in by CallAPIGetBalance and passed to the summary dialog; it is still
     * empty if the user submits before that call returns.
     */
    String balance = "";
    private TextView txtbal;
    public ProgressDialog progressDialog;
    /**
     * Both come from intent extras in bindView; dmrType is only logged, while type chooses between
     * the two transfer actions in callAPIExpressPayment2nd3.
     */
    private String dmrType = "";
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_transfer);
        bindView();
        // bindView must run first: updateBalance writes to txtBLTL, and CallAPIGetBalance reads
        // prefManager and txtbal, both set there.
        updateBalance();
        CallAPIGetBalance();
    }

    /**
     * Shows AppController.balance, the last known value rather than a fresh one, after the
     * currency string resource; any exception is printed and the label keeps its previous text.
     */
    private void updateBalance() {
        try {
            String rs = getResources().getString(R.string.rs);
            String balance = AppController.balance;
            txtBLTL.setText(bal);
            txtBLTL.setText(rs + balance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the custom action bar, reads the intent extras and fills the form from the
     * beneficiary; anything that uses prefManager, progressDialog or the views depends on this
     * having run.
     */
    private void bindView() {

        ActionBar actionBar = getSupportActionBar();
        // DISPLAY_SHOW_CUSTOM replaces the standard title with layout_dmr_actionbar, so the
        // balance and title labels are looked up inside that custom view rather than the activity
        // layout.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setCustomView(R.layout.layout_dmr_actionbar);
        txtBLTL = actionBar.getCustomView().findViewById(R.id.txt_BL_TL);
        txtTitle = actionBar.getCustomView().findViewById(R.id.txt_dmr_title);
        txtTitle.setText("Send Money");

        context = MoneyTransferActivity_Two.this;

        prefManager = new PrefManager(context);
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");

        Intent i = getIntent();

        beneficiryDetail = i.getStringExtra("BeneficiryDetail");
        dmrType = i.getStringExtra("dmrType");
        type = i.getStringExtra("type");

        Log.d("dmrtype", "dmrtype:" + dmrType);
        Log.d("type", "type:" + type);


        // Gson maps the extra into the bean used for display and request fields; the raw JSON
        // string is kept in beneficiryDetail as well, because the summary dialog and the success
        // path read it again.
        beneficiaryBean = new Gson().fromJson(beneficiryDetail, GetDMRLoginResponseBean.DataBean.BeneficiaryBean.class);

        txtToAcNumber = findViewById(R.id.txtToAcNumber);
        txtToIFSC = findViewById(R.id.txtToIFSC);
        txt_Name_To = findViewById(R.id.txt_Name_To);
        txt_Name_From = findViewById(R.id.txt_Name_From);
        input_Amt = findViewById(R.id.input_Amt);
        input_bene_name = findViewById(R.id.input_bene_name);
        edt_bene_name = findViewById(R.id.edt_bene_name);
        input_MobileNo = findViewById(R.id.input_MobileNo);
        input_Remark = findViewById(R.id.input_Remark);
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

        txtToAcNumber.setText(beneficiaryBean.getAccount());
        txtToIFSC.setText(beneficiaryBean.getIfsc());
        txt_Name_To.setText(beneficiaryBean.getName());
        // The beneficiary name is prefilled but editable; the edited text, not the bean's name, is
        // what the request and the status screen receive.
        edt_bene_name.setText(beneficiaryBean.getName());
        // Relies on AppController.remitterBean having been set before this screen opens.
        txt_Name_From.setText(AppController.remitterBean.getName());

    }

    @Override
    public void onClick(View v) {
        // Submit flow: clear any earlier error, reject a blank or whitespace-only amount such as "
        // " (trimmed length 0), then decide whether the summary step comes first.
        if (v == fb_submit) {
            input_Amt.setErrorEnabled(false);
            if (edt_Amt.getText().toString().isEmpty() || edt_Amt.getText().toString().trim().length() == 0) {
                input_Amt.setErrorEnabled(true);
                input_Amt.setError("Enter Amount");
            } else {
                // The summary dialog is shown only when the stored summaryenable value is exactly
                // "0"; a missing value or anything else, such as "1", sends the transfer straight
                // away.
                if (prefManager.getString("summaryenable") != null) {
                    if (prefManager.getString("summaryenable").equals("0")) {
                        openSummaryDailog();
                    } else {
                        callAPIExpressPayment2nd3();
                    }
                } else {
                    callAPIExpressPayment2nd3();
                }

            }
        }
        // NEFT and IMPS act as a two-way toggle: the chosen one gets the filled style and white
        // text, the other the outlined style, and transferMode follows the choice.
        if (v == txtNEFT) {
            txtNEFT.setBackground(ContextCompat.getDrawable(this, R.drawable.colorprimary_button));
            txtNEFT.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            txtIMPS.setBackground(ContextCompat.getDrawable(this, R.drawable.colorprimary_border_button));
            txtIMPS.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            transferMode = "NEFT";
        }
        if (v == txtIMPS) {
            txtNEFT.setBackground(ContextCompat.getDrawable(this, R.drawable.colorprimary_border_button));
            txtNEFT.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            txtIMPS.setBackground(ContextCompat.getDrawable(this, R.drawable.colorprimary_button));
            txtIMPS.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            transferMode = "IMPS";
        }
    }

    /**
     * Returns true only when the trimmed text is exactly one character long, e.g. " 5 " gives true
     * while "50" and "" give false.
     */
    public boolean checkEmpty(EditText editText) {
        if (editText.getText() != null && !editText.getText().toString().trim().equalsIgnoreCase("") && editText.getText().toString().trim().length() == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the beneficiary, amount, mode and balance for confirmation; the transfer is sent only
     * if the dialog reports true, and a false result sends nothing.
     */
    private void openSummaryDailog() {
        new DMRSummaryDialog(context, beneficiryDetail, "DMR Summary", transferMode, edt_Amt.getText().toString().trim(), balance, new DialogClickListner() {
            @Override
            public void onDialogClick(boolean status) {
                if (status) {
                    callAPIExpressPayment2nd3();
                }
            }
        }).show();
    }

    /**
     * Builds the request JSON from the cached login, remitter and beneficiary data plus the form,
     * wraps it as the single RequestJson form field and enqueues it. The progress dialog shown
     * first is dismissed on every exit: response, failure, or an exception while building.
     */
    private void callAPIExpressPayment2nd3() {
        try {
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            // type "117" requests MoneyTransfer_2; every other value, e.g. "118", requests
            // MoneyTransfer_3.
            if (type.equals("117")) {
                jsonObject.put("ActionName", "MoneyTransfer_2");
            } else {
                jsonObject.put("ActionName", "MoneyTransfer_3");
            }
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("ResellerMsrNo", AppController.resellerMsrNo);
            jsonObject.put("RemitterMobile", AppController.remitterBean.getMobile());
            jsonObject.put("BeneficiaryId", beneficiaryBean.getId());
            jsonObject.put("BeneficiaryName", edt_bene_name.getText().toString());
            jsonObject.put("AccountNumber", beneficiaryBean.getAccount());
            jsonObject.put("BankName", beneficiaryBean.getBank());
            jsonObject.put("BankCode", "");
            jsonObject.put("IFSC", beneficiaryBean.getIfsc());
            jsonObject.put("Amount", edt_Amt.getText().toString().trim());
            jsonObject.put("TransferMode", transferMode);
            jsonObject.put("GUID", Utitlity.getInstance().guidNubmer());

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("RequestJson", jsonObject.toString());
            API_DMR_Service getRetrofitTokenChange = RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class);
            Call<GetMoneyTransferResponseBean> responseBeanCall = getRetrofitTokenChange.getMoneyTransfer(hashMap);
            responseBeanCall.enqueue(new Callback<GetMoneyTransferResponseBean>() {
                @Override
                public void onResponse(Call<GetMoneyTransferResponseBean> call, Response<GetMoneyTransferResponseBean> response1) {
                    progressDialog.dismiss();
                    // Success needs a body with non-null data and status code "TXN"; a body with
                    // another code shows the server's message, and a missing body shows the HTTP
                    // response message.
                    if (response1 != null && response1.body() != null) {
                        if (response1.body().getData() != null && response1.body().getStatusCode().equals("TXN")) {

                            try {
                                // Bank, mobile, account and IFSC for the status screen come from
                                // the original extra JSON, so it must carry those lowercase keys;
                                // if one is missing, getString throws, the user sees a toast and
                                // stays on this form.
                                JSONObject jsonObject = new JSONObject(beneficiryDetail);
                                Bundle bundle = new Bundle();
                                bundle.putString("DMTStatus", response1.body().getData().getStatus());
                                bundle.putString("DMTAPIErrorCode", response1.body().getData().getAPIMessage());
                                bundle.putString("DMTDate", response1.body().getData().getDateTime());
                                bundle.putString("DMTAmount", response1.body().getData().getAmount());
                                bundle.putString("OperatorReference", response1.body().getData().getOperatorReference());
                                bundle.putString("DMTTransID", response1.body().getData().getAgentID());
                                bundle.putString("statusType", "1");
                                bundle.putString("bank", jsonObject.getString("bank"));
                                bundle.putString("mobile", jsonObject.getString("mobile"));
                                bundle.putString("account", jsonObject.getString("account"));
                                bundle.putString("ifsc", jsonObject.getString("ifsc"));
                                bundle.putString("benename", edt_bene_name.getText().toString());

                                Intent intent1 = new Intent(MoneyTransferActivity_Two.this, DMTStatusActivity.class);
                                intent1.putExtra("Frag_Type", bundle);
                                startActivity(intent1);
                                // Finishing removes this form from the back stack, so pressing
                                // back on the status screen does not return here.
                                MoneyTransferActivity_Two.this.finish();

                            } catch (Exception e) {
                                Toast.makeText(MoneyTransferActivity_Two.this.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(MoneyTransferActivity_Two.this.getApplicationContext(), response1.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(MoneyTransferActivity_Two.this.getApplicationContext(), response1.message(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<GetMoneyTransferResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    // Network or response-conversion failure: the message appears in a snackbar
                    // and the form stays filled in.
                    Utitlity.getInstance().showSnackBar(t.getMessage(), MoneyTransferActivity_Two.this);
                }
            });
        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }


    }

    /**
     * Fetches all balances using credentials from PrefManager, not the AppController login used
     * for transfers, and keeps the wallet balance of the first returned entry.
     */
    private void CallAPIGetBalance() {
        try {
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> apiPramateres = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "GetAllBalance");
            jsonObject.put("LoginPassword", prefManager.getString("password_"));
            jsonObject.put("LoginID", prefManager.getString("userID_"));
            apiPramateres.put("RequestJson", jsonObject.toString());
            Call<GetBalanceResponseBean> balanceResponseBeanCall = apiService.getBalance(apiPramateres);
            balanceResponseBeanCall.enqueue(new Callback<GetBalanceResponseBean>() {
                @Override
                public void onResponse(Call<GetBalanceResponseBean> call, Response<GetBalanceResponseBean> response) {
                    if (response != null && response.body() != null) {
                        // Only status code "0" (in any case) is accepted; other codes and
                        // onFailure leave the balance text unchanged and show nothing to the user.
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                            // Written to AppController so updateBalance and later screens see it;
                            // here only txtbal is refreshed, not the action bar label.
                            AppController.balance = response.body().getData().get(0).getWalletBalance();
                            balance = response.body().getData().get(0).getWalletBalance();
                            txtbal.setText("Available wallet balance: Rs. " + balance);
                            Log.e("balance ", response.body().getData().get(0).getWalletBalance());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetBalanceResponseBean> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow enabled in bindView behaves like back; returning true marks the item as
            // handled.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
    }
}
