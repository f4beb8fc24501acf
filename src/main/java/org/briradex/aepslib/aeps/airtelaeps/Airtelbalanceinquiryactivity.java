/*
 * Collects a mini statement request: the customer's mobile (prefilled from edit_mobile_verify when
 * present), Aadhaar number and bank, then a fingerprint. The bank picker and the RD service
 * capture both return through onActivityResult and are told apart by request code. The picker
 * fills bankName and bankIin, and a good capture sends the form plus the PID data to the Airtel
 * gateway in miniStatement. On status "000" the first data row and the form values open
 * AirtelMiniStatement and this screen finishes; other outcomes show a snackbar and keep the form.
 */
package org.briradex.aepslib.aeps.airtelaeps;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.AadhaarVerify;
import org.briradex.aepslib.aeps.AirtelBankSelectionacitiy;
import org.briradex.aepslib.apiService.DataModel.CommonDataModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Airtel mini statement's input (extras TransactionType, customerName, edit_mobile_verify): the
 * customer's mobile, Aadhaar and bank, then the customer's fingerprint; the gateway's answer opens
 * AirtelMiniStatement.
 */
public class Airtelbalanceinquiryactivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Distinct request codes let onActivityResult tell a bank pick from a fingerprint capture.
     */
    private static final int BANK_REQUEST = 1, CAPTURE_REQUEST = 2;
    private EditText edit_mobile, edit_aadhaar;
    private TextView tv_bank;
    private RelativeLayout ParentLayout;
    /**
     * Both stay null until the bank picker returns, and a null bankIin blocks the scan.
     */
    private String bankName, bankIin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtelbalanceinquiry);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ParentLayout = findViewById(R.id.ParentLayout);
        edit_mobile = findViewById(R.id.edit_mobile);
        edit_aadhaar = findViewById(R.id.edit_aadhaar);
        tv_bank = findViewById(R.id.tv_bank);
        ((TextView) findViewById(R.id.tv_customerName)).setText("Welcome " + getIntent().getStringExtra("customerName") + " !");
        String mobile = getIntent().getStringExtra("edit_mobile_verify");
        // The extra may arrive as the literal text "null", so that value is skipped as well as a
        // missing one.
        if (mobile != null && !mobile.equals("null")) {
            edit_mobile.setText(mobile);
        }
        tv_bank.setOnClickListener(this);
        findViewById(R.id.btn_scan).setOnClickListener(this);
        findViewById(R.id.cross).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the bank field, the cross and the scan button; the last branches can
        // be reached only through btn_scan.
        int id = v.getId();
        if (id == R.id.tv_bank) {
            startActivityForResult(new Intent(this, AirtelBankSelectionacitiy.class), BANK_REQUEST);
        } else if (id == R.id.cross) {
            new util().confirmationDialog(this);
        } else if (edit_mobile.getText().toString().length() != 10) {
            new util().snackBar(ParentLayout, "Please enter customer's 10 digit mobile number!", AllString.SnackBarBackGroundColor);
        } else if (!AadhaarVerify.validateVerhoeff(edit_aadhaar.getText().toString())) {
            new util().snackBar(ParentLayout, "Please enter valid Aadhar Number!", AllString.SnackBarBackGroundColor);
        } else if (bankIin == null) {
            new util().snackBar(ParentLayout, "Please select the customer's bank", AllString.SnackBarBackGroundColor);
        } else {
            Intent capture = new Intent(AllString.RdServiceCapture);
            capture.putExtra("PID_OPTIONS", AllString.PidOptions);
            startActivityForResult(capture, CAPTURE_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty bank pick changes nothing, so any earlier choice stays.
        if (requestCode == BANK_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            bankName = data.getStringExtra("BankName");
            bankIin = data.getStringExtra("BankIIN");
            tv_bank.setText(bankName);
        } else if (requestCode == CAPTURE_REQUEST) {
            String pidData = data == null ? null : data.getStringExtra("PID_DATA");
            // Only a RESULT_OK capture whose PID XML carries errCode="0" is sent; a device error
            // reported inside the XML is rejected here too.
            if (resultCode != Activity.RESULT_OK || pidData == null || !pidData.contains("errCode=\"0\"")) {
                new util().snackBar(ParentLayout, "Fingerprint not captured. Please try again.", AllString.SnackBarBackGroundColor);
            } else {
                miniStatement(new util().showDialog(this), pidData);
            }
        }
    }

    private void miniStatement(final Dialog dialog, String pidData) {
        AuthorizedSingleton bc = AuthorizedSingleton.getInstance();
        HashMap<String, String> body = new HashMap<>();
        body.put("BcId", bc.getBcId());
        // The Airtel access token is read from a static field on DashboardActivity, so it must be
        // set before this request; otherwise null goes into the body.
        body.put("Accesstoken", DashboardActivity.accesstokenAirtel);
        body.put("Mobilenumber", edit_mobile.getText().toString());
        body.put("Aadharnumber", edit_aadhaar.getText().toString());
        body.put("Iin", bankIin);
        body.put("PidData", pidData);
        // + "" turns a null key into the text "null".
        RetroClient.getApiService(AllString.AirtelGatewayUrl).getAirtelAepsMiniStatement(bc.getSecretkey() + "", bc.getSaltkey() + "", body)
                .enqueue(new Callback<CommonDataModel>() {
                    @Override
                    public void onResponse(Call<CommonDataModel> call, Response<CommonDataModel> response) {
                        dialog.dismiss();
                        if (response.code() != 200) {
                            new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                        } else if (!response.body().getStatuscode().equals("000")) {
                            new util().snackBar(ParentLayout, "" + response.body().getMessage(), AllString.SnackBarBackGroundColor);
                        } else {
                            // Only the first row is read.
                            HashMap<String, String> data = response.body().getData().get(0);
                            Intent intent = new Intent(Airtelbalanceinquiryactivity.this, AirtelMiniStatement.class);
                            intent.putExtra("terminalid", data.get("terminalid"));
                            intent.putExtra("bankMessage", data.get("bankmessage"));
                            intent.putExtra("BankCode", data.get("bankcode"));
                            intent.putExtra("StanNo", data.get("stanno"));
                            intent.putExtra("RRN", data.get("rrn"));
                            intent.putExtra("aadharNo", data.get("aadharno"));
                            // The bank name comes from the picker, not from the server row.
                            intent.putExtra("bankName", bankName);
                            intent.putExtra("uidaiauthcode", data.get("uidaiauthcode"));
                            intent.putExtra("Balance", data.get("balance"));
                            intent.putExtra("ministatement", data.get("ministatement"));
                            intent.putExtra("TransactionType", getIntent().getStringExtra("TransactionType"));
                            // Passed on under the same extra name this screen reads in onCreate,
                            // so a screen that sends it back here gets the mobile prefilled.
                            intent.putExtra("edit_mobile_verify", edit_mobile.getText().toString());
                            intent.putExtra("customerName", getIntent().getStringExtra("customerName"));
                            startActivity(intent);
                            // Finishing drops the form from the back stack once the statement
                            // screen opens.
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonDataModel> call, Throwable t) {
                        // Reached when no response exists; the form keeps its values for a retry.
                        dialog.dismiss();
                        new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        new util().confirmationDialog(this);
    }
}
