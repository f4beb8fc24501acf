/*
 * Confirms deletion of a beneficiary by sending the OTP the user types to the DMR service. onClick
 * does a first length check on the field, then callAPISubmitOTP requires exactly six characters.
 * It builds a BeneficiaryDelete_Validate request from the login and remitter data held in
 * AppController plus the BeneficiaryId intent extra, and posts it through Retrofit. A TXN status
 * closes the screen; any other status, a network failure or a local validation error keeps the
 * user here with a message.
 */
package com.telsaNia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telsaNia.R;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.API_DMR_Service;
import com.telsaNia.web_service.model.GetBeneficryDeleteValidateResponseBean;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BeneficiryDeleteVefiryActivity extends AppCompatActivity implements View.OnClickListener {


    private String mParam1;
    private String mParam2;

    private TextInputLayout input_Password;
    private TextInputEditText edt_Password;
    private FloatingActionButton btn_Submit;

    String loginID = "";
    public String password = "";

    public PrefManager prefManager;
    public ProgressDialog progressDialog;
    public Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiry_delete_vefiry);
        bindView();
    }


    /**
     * Creates the progress dialog and binds the OTP field; the submit button is the floating
     * button with id fb_Password.
     */
    private void bindView() {
        context = this;
        prefManager = new PrefManager(this);
        progressDialog = Utitlity.getInstance().getProgressDialog(context,"Please wait");

        edt_Password = findViewById(R.id.edt_Password);
        input_Password = findViewById(R.id.input_Password);

        btn_Submit = findViewById(R.id.fb_Password);
        btn_Submit.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (view == btn_Submit) {
            // Clears any error left from a previous attempt before validating again.
            input_Password.setErrorEnabled(false);
            input_Password.setError("");
            // Passes any trimmed entry longer than three characters; callAPISubmitOTP then applies
            // the six-character rule, so an entry of four or five characters gets past here but
            // ends in its snackbar.
            if (edt_Password.getText()!=null && edt_Password.getText().toString().trim().length() > 3){
                callAPISubmitOTP();
            }else{
                input_Password.setErrorEnabled(true);
                input_Password.setError(context.getResources().getString(R.string.enter_6digOtp));
            }
        }
    }


    private void callAPISubmitOTP(){
        try {
            // Exact-length check on the trimmed text: "123456" is sent, while "12345" or "1234567"
            // only shows the snackbar.
            if (edt_Password.getText()!=null && !edt_Password.getText().toString().trim().equalsIgnoreCase("") && edt_Password.getText().toString().trim().length() == 6) {
                progressDialog.show();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ActionName", "BeneficiaryDelete_Validate");
                jsonObject.put("LoginID", AppController.loginId);
                jsonObject.put("LoginPassword", AppController.loginPassword);
                // AppController.remitterBean must already be non-null; otherwise this line throws
                // and the catch below dismisses the dialog.
                jsonObject.put("RemitterMobile", AppController.remitterBean.getMobile());
                jsonObject.put("RemitterId", AppController.remitterBean.getId());
                jsonObject.put("BeneficiaryId", getIntent().getStringExtra("BeneficiaryId"));
                jsonObject.put("AppType", AppController.appType);
                jsonObject.put("OTP", edt_Password.getText().toString().trim());

                // The service takes the whole JSON request as one string under the RequestJson
                // key.
                HashMap<String, String> maps = new HashMap<>();
                maps.put("RequestJson", jsonObject.toString());

                API_DMR_Service apiService = RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class);
                Call<GetBeneficryDeleteValidateResponseBean> loginCall = apiService.getBeneficiryDeleteValidate(maps);
                loginCall.enqueue(new Callback<GetBeneficryDeleteValidateResponseBean>() {
                    @Override
                    public void onResponse(Call<GetBeneficryDeleteValidateResponseBean> call, Response<GetBeneficryDeleteValidateResponseBean> response) {
                        progressDialog.dismiss();
                        // With a null body the dialog is dismissed but no message is shown.
                        if (response!=null && response.body()!=null){
                            // Only the status TXN counts as success; finish() closes this screen
                            // and returns to the one that opened it.
                            if (response.body().getStatusCode().equalsIgnoreCase("TXN")){
                                finish();


                            }else{
                                Utitlity.getInstance().showToast(context, response.body().getMessage());
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<GetBeneficryDeleteValidateResponseBean> call, Throwable t) {
                        progressDialog.dismiss();
                        Utitlity.getInstance().showToast(context, "Unable to verify, please try again");
                    }
                });
            }else{
                Utitlity.getInstance().showSnackBar("Enter valid 6 ditg. OTP",BeneficiryDeleteVefiryActivity.this);
            }

        }catch (Exception e){
            // Dismissed here too because show() may already have run before the exception was
            // thrown.
            progressDialog.dismiss();
            e.printStackTrace();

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
