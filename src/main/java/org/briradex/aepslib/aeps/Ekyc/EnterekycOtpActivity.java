/*
 * Verifies the eKYC OTP. onCreate shows the customer's mobile and wires the buttons, and the Next
 * button checks the code's length and opens a progress dialog. verifyOtp then posts the BC id, the
 * keys from the earlier step and the OTP to the ICICI eKYC endpoint. Status "000" returns
 * RESULT_OK to the caller and closes the screen; any other status shows the server's message and
 * keeps the screen open for another code.
 */
package org.briradex.aepslib.aeps.Ekyc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mukesh.OtpView;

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
 * The eKYC OTP step: checks the OTP sent to the customer (extras PrimaryKeyId, Encodefptxnid,
 * aadharnumber, mobilenumber) and hands the outcome (StatusCode, Message) back to the hub.
 */
public class EnterekycOtpActivity extends AppCompatActivity {

    private OtpView otpView;
    private RelativeLayout ParentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterekyc_otp);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        otpView = findViewById(R.id.otp_view);
        ParentLayout = findViewById(R.id.ParentLayout);
        ((TextView) findViewById(R.id.text_no)).setText("Enter the 6-digit code sent to " + getIntent().getStringExtra("mobilenumber"));
        findViewById(R.id.cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new util().confirmationDialog(EnterekycOtpActivity.this);
            }
        });
        findViewById(R.id.Next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length only; a wrong code is caught by the server.
                if (otpView.getText().toString().length() != 6) {
                    new util().snackBar(ParentLayout, "Please Fill OTP First!", AllString.SnackBarBackGroundColor);
                } else {
                    verifyOtp(new util().showDialog(EnterekycOtpActivity.this));
                }
            }
        });
    }

    /**
     * Reads PrimaryKeyId, Encodefptxnid and aadharnumber from the launching intent; a missing
     * extra puts null into the body map.
     */
    private void verifyOtp(final Dialog dialog) {
        HashMap<String, String> body = new HashMap<>();
        body.put("Bcid", AuthorizedSingleton.getInstance().getBcId());
        body.put("PrimaryKeyId", getIntent().getStringExtra("PrimaryKeyId"));
        body.put("Encodefptxnid", getIntent().getStringExtra("Encodefptxnid"));
        body.put("Aadharnumber", getIntent().getStringExtra("aadharnumber"));
        body.put("Otp", otpView.getText().toString());
        RetroClient.getApiService(AllString.IciciEkycUrl).getIciciekycOtpVerify(body).enqueue(new Callback<CommonDataModel>() {
            @Override
            public void onResponse(Call<CommonDataModel> call, Response<CommonDataModel> response) {
                dialog.dismiss();
                // A non-200 answer is reported without reading the body.
                if (response.code() != 200) {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                } else if (response.body().getStatuscode().equals("000")) {
                    Intent intent = new Intent();
                    intent.putExtra("StatusCode", response.body().getStatuscode());
                    intent.putExtra("Message", response.body().getMessage());
                    // The result reaches the caller only if it started this screen with
                    // startActivityForResult.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // On refusal the screen stays open and the entered code is not cleared, so the
                    // user can correct it and press Next again.
                    new util().snackBar(ParentLayout, "" + response.body().getMessage(), AllString.SnackBarBackGroundColor);
                }
            }

            @Override
            public void onFailure(Call<CommonDataModel> call, Throwable t) {
                // Reached when no response exists, so the progress dialog still has to be
                // dismissed here.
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
