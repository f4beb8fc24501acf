/*
 * The BC scans a finger on an RD service device, and the capture is sent with the verification
 * token to the Airtel gateway. The scan button starts the capture intent for a result, and
 * onActivityResult accepts only a successful capture. It passes the capture's PID XML to
 * scanVerify, which posts it with the BC id and the gateway keys. On status "000" the screen named
 * by the activityName extra opens and this one finishes; other outcomes show a snackbar and allow
 * another scan.
 */
package org.briradex.aepslib.aeps.airtelaeps;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.DataModel.CommonDataModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The BC's fingerprint step after the OTP (extras verificationtoken, activityName): the fingerprint
 * device captures, the gateway verifies, and the Airtel screen named by activityName opens.
 */
public class AirtelScanverifyactivity extends AppCompatActivity {

    /**
     * Request code that ties the capture result back to the scan button.
     */
    private static final int CAPTURE_REQUEST = 1;
    private RelativeLayout ParentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtel_scanverify);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ParentLayout = findViewById(R.id.ParentLayout);
        findViewById(R.id.cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new util().confirmationDialog(AirtelScanverifyactivity.this);
            }
        });
        findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens whichever installed RD service app answers this action, with the PID
                // options the capture needs.
                Intent capture = new Intent(AllString.RdServiceCapture);
                capture.putExtra("PID_OPTIONS", AllString.PidOptions);
                startActivityForResult(capture, CAPTURE_REQUEST);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from any other request are left to the superclass.
        if (requestCode != CAPTURE_REQUEST) {
            return;
        }
        // A cancelled capture can return no intent, so data is checked before PID_DATA is read.
        String pidData = data == null ? null : data.getStringExtra("PID_DATA");
        // The RD service reports device errors inside the PID XML. Only errCode="0" counts as a
        // good capture, so a scan that returns but failed is rejected as well.
        if (resultCode != Activity.RESULT_OK || pidData == null || !pidData.contains("errCode=\"0\"")) {
            new util().snackBar(ParentLayout, "Fingerprint not captured. Please try again.", AllString.SnackBarBackGroundColor);
        } else {
            scanVerify(new util().showDialog(this), pidData);
        }
    }

    private void scanVerify(final Dialog dialog, String pidData) {
        AuthorizedSingleton bc = AuthorizedSingleton.getInstance();
        HashMap<String, String> body = new HashMap<>();
        body.put("BcId", bc.getBcId());
        body.put("VerificationToken", getIntent().getStringExtra("verificationtoken"));
        body.put("PidData", pidData);
        // The keys are passed as strings; + "" turns a null key into the text "null".
        RetroClient.getApiService(AllString.AirtelGatewayUrl).getAirtelAepsScanVerify(bc.getSecretkey() + "", bc.getSaltkey() + "", body)
                .enqueue(new Callback<CommonDataModel>() {
                    @Override
                    public void onResponse(Call<CommonDataModel> call, Response<CommonDataModel> response) {
                        dialog.dismiss();
                        // A non-200 answer is reported without reading the body.
                        if (response.code() != 200) {
                            new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                        } else if (response.body().getStatuscode().equals("000")) {
                            Intent intent = new Intent();
                            // The target class is this package's name plus activityName, so the
                            // extra must be a simple class name inside airtelaeps. If no such
                            // activity is declared, startActivity throws
                            // ActivityNotFoundException.
                            intent.setClassName(AirtelScanverifyactivity.this, AirtelScanverifyactivity.class.getPackage().getName() + "." + getIntent().getStringExtra("activityName"));
                            // The next screen is always told it is a mini statement, and
                            // customerName carries the BC's user id, whatever the caller passed.
                            intent.putExtra("TransactionType", "MiniStatement");
                            intent.putExtra("customerName", AuthorizedSingleton.getInstance().getUserId());
                            startActivity(intent);
                            // Finishing drops this screen from the back stack once verification
                            // succeeds.
                            finish();
                        } else {
                            // Any status other than "000" keeps the screen open so the BC can scan
                            // again.
                            new util().snackBar(ParentLayout, "" + response.body().getMessage(), AllString.SnackBarBackGroundColor);
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonDataModel> call, Throwable t) {
                        dialog.dismiss();
                        new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
                    }
                });
    }

    /**
     * Back asks for confirmation through the shared dialog instead of closing the screen at once.
     */
    @Override
    public void onBackPressed() {
        new util().confirmationDialog(this);
    }
}
