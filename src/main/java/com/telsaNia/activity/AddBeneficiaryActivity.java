/*
 * Collects a beneficiary's name, mobile, account number and bank for the current remitter and
 * registers it with the remittance server through Retrofit. onCreate shows the remitter from
 * AppController and fetches the bank list, whose reply fills both the spinner and the banks field.
 * The item listener and the submit path then index banks by spinner position. onClick validates
 * the fields in order and only then calls the registration, whose "TXN" status closes the screen.
 * Both calls build their body through request().
 */
package com.telsaNia.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telsaNia.R;
import com.telsaNia.adapter.AdapterBanksSpinner;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.API_DMR_Service;
import com.telsaNia.web_service.model.BaseResponse;
import com.telsaNia.web_service.model.GetDownBankDetailsResponseBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a beneficiary to AppController.remitterBean. Picking a bank fills in its branch IFSC; on
 * success the screen closes and the remitter screen reloads its list.
 */
public class AddBeneficiaryActivity extends AppCompatActivity implements View.OnClickListener {
    private Spinner sp_Bank;
    private TextInputLayout input_bene_name, input_bene_mobile, input_Account, input_IFSC;
    private TextInputEditText edt_bene_name, edt_bene_mobile, edt_Account, edt_IFSC;
    private FloatingActionButton fb_submit;
    public ProgressDialog progressDialog;
    /**
     * Filled from the bank list reply in spinner order, so a spinner position indexes it directly.
     * While it is empty, onClick refuses to submit.
     */
    private ArrayList<GetDownBankDetailsResponseBean.DataBean> banks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_beneficiary);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Add Beneficiary");
        // One dialog is shared by both calls; each callback and each caught exception dismisses
        // it.
        progressDialog = Utitlity.getInstance().getProgressDialog(this, "Please wait");

        ((TextView) findViewById(R.id.txt_remitter)).setText("Remitter : " + AppController.remitterBean.getName()
                + " (" + AppController.remitterBean.getMobile() + ")");
        sp_Bank = findViewById(R.id.sp_Bank);
        input_bene_name = findViewById(R.id.input_bene_name);
        input_bene_mobile = findViewById(R.id.input_bene_mobile);
        input_Account = findViewById(R.id.input_Account);
        input_IFSC = findViewById(R.id.input_IFSC);
        edt_bene_name = findViewById(R.id.edt_bene_name);
        edt_bene_mobile = findViewById(R.id.edt_bene_mobile);
        edt_Account = findViewById(R.id.edt_Account);
        edt_IFSC = findViewById(R.id.edt_IFSC);
        fb_submit = findViewById(R.id.fb_submit);
        fb_submit.setOnClickListener(this);
        // The bank list is requested as soon as the screen is built. Until it answers, the spinner
        // is empty and submitting fails the IFSC check.
        callAPIBankList();
    }

    /**
     * Adds the login id, password and app type to the action's JSON, then sends the whole object
     * as the single form value RequestJson.
     */
    private HashMap<String, String> request(JSONObject jsonObject) throws Exception {
        jsonObject.put("LoginID", AppController.loginId);
        jsonObject.put("LoginPassword", AppController.loginPassword);
        jsonObject.put("AppType", AppController.appType);
        HashMap<String, String> map = new HashMap<>();
        map.put("RequestJson", jsonObject.toString());
        return map;
    }

    private void callAPIBankList() {
        try {
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "GetBankList");
            API_DMR_Service service = RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class);
            service.getDownBank(request(jsonObject)).enqueue(new Callback<GetDownBankDetailsResponseBean>() {
                @Override
                public void onResponse(Call<GetDownBankDetailsResponseBean> call, Response<GetDownBankDetailsResponseBean> response) {
                    progressDialog.dismiss();
                    // An empty body, as Retrofit gives for a non-success HTTP status, only closes
                    // the dialog and shows no message.
                    if (response.body() == null) {
                        return;
                    }
                    // Status "0" with data counts as success; any other reply shows the server's
                    // message.
                    if (response.body().getStatusCode().equalsIgnoreCase("0") && response.body().getData() != null) {
                        // A new list is built from the reply's data, and the adapter and listener
                        // below both use it.
                        banks = new ArrayList<>(response.body().getData());
                        sp_Bank.setAdapter(new AdapterBanksSpinner(AddBeneficiaryActivity.this, R.layout.layout_spinner_dialog, banks, sp_Bank));
                        sp_Bank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Each selection overwrites the IFSC field with that bank's branch
                                // code, so a manual edit lasts only until the next pick.
                                edt_IFSC.setText(banks.get(i).getBranch_ifsc());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                    } else {
                        Utitlity.getInstance().showSnackBar(response.body().getMessage(), AddBeneficiaryActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<GetDownBankDetailsResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    Utitlity.getInstance().showSnackBar(t.getMessage(), AddBeneficiaryActivity.this);
                }
            });
        } catch (Exception e) {
            // Building the JSON or the service can throw before the call is queued. The dialog is
            // closed here so the screen does not stay blocked.
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Clears all four errors first so only the current failure shows.
        input_bene_name.setErrorEnabled(false);
        input_bene_mobile.setErrorEnabled(false);
        input_Account.setErrorEnabled(false);
        input_IFSC.setErrorEnabled(false);
        // Checks stop at the first failing field, in screen order.
        if (!Utitlity.getInstance().checkEmpty(edt_bene_name)) {
            input_bene_name.setError("Enter Beneficiary Name");
        } else if (!Utitlity.getInstance().checkMobile(edt_bene_mobile)) {
            input_bene_mobile.setError("Enter Valid Mobile Number");
        } else if (!edt_Account.getText().toString().trim().matches("[0-9]{9,18}")) {
            input_Account.setError("Enter Valid Account Number");
        } else if (banks.isEmpty() || edt_IFSC.getText().toString().trim().length() != 11) {
            input_IFSC.setError("Enter Valid IFSC");
        } else {
            callAPIAddBeneficiary();
        }
    }

    private void callAPIAddBeneficiary() {
        try {
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "BeneficiaryRegistration");
            jsonObject.put("RemitterMobile", AppController.remitterBean.getMobile());
            jsonObject.put("RemitterId", AppController.remitterBean.getId());
            jsonObject.put("BeneficiaryName", edt_bene_name.getText().toString().trim());
            jsonObject.put("BeneficiaryMobile", edt_bene_mobile.getText().toString().trim());
            jsonObject.put("AccountNumber", edt_Account.getText().toString().trim());
            // The bank name is taken from the spinner position and the IFSC from the text field,
            // each read separately.
            jsonObject.put("BankName", banks.get(sp_Bank.getSelectedItemPosition()).getBank_name());
            // Upper-cased before sending, so "abcd0123456" goes as "ABCD0123456".
            jsonObject.put("IFSC", edt_IFSC.getText().toString().trim().toUpperCase());
            API_DMR_Service service = RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class);
            service.getBeneficiaryRegistration(request(jsonObject)).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    progressDialog.dismiss();
                    if (response.body() == null) {
                        return;
                    }
                    // Only status "TXN" counts as registered; the screen then shows the message
                    // and closes.
                    if (response.body().getStatusCode().equalsIgnoreCase("TXN")) {
                        Utitlity.getInstance().showToast(AddBeneficiaryActivity.this, response.body().getMessage());
                        finish();
                    } else {
                        Utitlity.getInstance().showSnackBar(response.body().getMessage(), AddBeneficiaryActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    Utitlity.getInstance().showSnackBar(t.getMessage(), AddBeneficiaryActivity.this);
                }
            });
        } catch (Exception e) {
            // Handled as for the bank list: the dialog closes and the user is shown nothing.
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
