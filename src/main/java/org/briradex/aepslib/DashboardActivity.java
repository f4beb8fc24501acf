/*
 * onCreate copies the intent's credentials into the shared AuthorizedSingleton, then calls
 * authorize, which posts BcId, UserId and cpid with the secret and salt keys. On success it stores
 * the access token in a static field and the amount limits and logo url in the singleton, then
 * shows the services; any failure ends the activity through close. Every service opens with one
 * request code, so onActivityResult records each result, and back or the cross returns the last
 * recorded pair with RESULT_OK.
 */
package org.briradex.aepslib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import org.briradex.aepslib.aeps.CashDeposite.IciciCashDepositActivity;
import org.briradex.aepslib.aeps.Ekyc.AadhaarPanInput;
import org.briradex.aepslib.aeps.airtelaeps.AirtelOtpscreenactivity;
import org.briradex.aepslib.apiService.Body.AirtelAepsOtpBody;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsOtpModel;
import org.briradex.aepslib.apiService.DataModel.CommonDataModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The AePS hub. It takes the BC's keys and details (extras saltKey, secretKey, BcId, UserId, bcEmailId,
 * Phone1, cpid), has the gateway authorize them, and opens the services: ICICI cash deposit, Aadhaar +
 * PAN eKYC and the Airtel mini statement. It hands back StatusCode and Message: the authorization's
 * failure at once, else, when it is closed, those of the last service result that came back to it.
 */
public class DashboardActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it outlives this activity and other classes can read it without a reference to
     * it; this class writes it only when authorization succeeds.
     */
    public static String accesstokenAirtel;

    /**
     * One request code serves all three services, so onActivityResult treats their results alike
     * and cannot tell which service answered.
     */
    private static final int SERVICE_REQUEST = 1;
    private RelativeLayout ParentLayout;
    private LinearLayout servicesLayout;
    private TextView tv_lastResult;
    /**
     * These start as empty strings, so leaving by back or the cross before authorization answers
     * returns an empty StatusCode and Message with RESULT_OK.
     */
    private String statusCode = "", message = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_dashboard);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ParentLayout = findViewById(R.id.ParentLayout);
        servicesLayout = findViewById(R.id.servicesLayout);
        tv_lastResult = findViewById(R.id.tv_lastResult);
        findViewById(R.id.cross).setOnClickListener(this);
        findViewById(R.id.btn_cash_deposit).setOnClickListener(this);
        findViewById(R.id.btn_ekyc).setOnClickListener(this);
        findViewById(R.id.btn_airtel_ministatement).setOnClickListener(this);

        Intent intent = getIntent();
        // The singleton is filled before authorize runs, because authorize reads the keys and ids
        // from it rather than from the intent; a missing extra is stored as null.
        AuthorizedSingleton bc = AuthorizedSingleton.getInstance();
        bc.setSaltkey(intent.getStringExtra("saltKey"));
        bc.setSecretkey(intent.getStringExtra("secretKey"));
        bc.setBcId(intent.getStringExtra("BcId"));
        bc.setUserId(intent.getStringExtra("UserId"));
        bc.setEmailBc(intent.getStringExtra("bcEmailId"));
        bc.setPhoneBc(intent.getStringExtra("Phone1"));
        ((TextView) findViewById(R.id.tv_bcName)).setText("Welcome " + bc.getUserId() + " (" + bc.getBcId() + ")");
        // The progress dialog is created here and handed to authorize, whose callbacks dismiss it
        // on every outcome.
        authorize(new util().showDialog(this), intent.getStringExtra("cpid"));
    }

    private void authorize(final Dialog dialog, String cpid) {
        AuthorizedSingleton bc = AuthorizedSingleton.getInstance();
        HashMap<String, String> body = new HashMap<>();
        body.put("BcId", bc.getBcId());
        body.put("UserId", bc.getUserId());
        body.put("cpid", cpid);
        RetroClient.getApiService(AllString.AirtelGatewayUrl).getAuthorize(bc.getSecretkey() + "", bc.getSaltkey() + "", body)
                .enqueue(new Callback<CommonDataModel>() {
                    @Override
                    public void onResponse(Call<CommonDataModel> call, Response<CommonDataModel> response) {
                        dialog.dismiss();
                        // Any HTTP code other than 200 ends the activity with status "500",
                        // whatever the server sent, so callers see one fixed code for every
                        // transport error.
                        if (response.code() != 200) {
                            close(Activity.RESULT_CANCELED, "500", "Server Error.Please try again later");
                        } else if (!response.body().getStatuscode().equals("000")) {
                            close(Activity.RESULT_CANCELED, response.body().getStatuscode(), response.body().getMessage());
                        } else {
                            // Only the first Data entry is read, and its keys are looked up by
                            // name; a missing key puts null into the singleton rather than raising
                            // an error.
                            HashMap<String, String> data = response.body().getData().get(0);
                            accesstokenAirtel = data.get("accesstoken");
                            AuthorizedSingleton.getInstance().setMinAmount(data.get("minamount"));
                            AuthorizedSingleton.getInstance().setMaxAmount(data.get("maxamount"));
                            AuthorizedSingleton.getInstance().setAndroidlogourl(data.get("logourl"));
                            // The success code and message become the result returned on back,
                            // until a service result replaces them.
                            statusCode = response.body().getStatuscode();
                            message = response.body().getMessage();
                            // The services are shown only on this path, after the token and limits
                            // are stored, so a service opened from here finds them in place.
                            servicesLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonDataModel> call, Throwable t) {
                        // A network failure gets its own message but the same "500" code as a
                        // non-200 reply.
                        dialog.dismiss();
                        close(Activity.RESULT_CANCELED, "500", "Connection Problem.Please try again later.");
                    }
                });
    }

    /** Sends the first OTP of the Airtel flow to the BC's mobile, then opens the OTP screen. */
    private void airtelOtp(final Dialog dialog) {
        AirtelAepsOtpBody body = new AirtelAepsOtpBody();
        body.setBcId(AuthorizedSingleton.getInstance().getBcId());
        body.setBcMobile(AuthorizedSingleton.getInstance().getPhoneBc());
        RetroClient.getApiService(AllString.AirtelGatewayUrl).getAirtelAepsOtp(AuthorizedSingleton.getInstance().getSecretkey() + "",
                AuthorizedSingleton.getInstance().getSaltkey() + "", body).enqueue(new Callback<AirtelAepsOtpModel>() {
            @Override
            public void onResponse(Call<AirtelAepsOtpModel> call, Response<AirtelAepsOtpModel> response) {
                dialog.dismiss();
                // Success needs both HTTP 200 and statuscode "000"; only then is the verification
                // token from the first Data entry passed on.
                if (response.code() == 200 && response.body().getStatuscode().equals("000")) {
                    Intent intent = new Intent(DashboardActivity.this, AirtelOtpscreenactivity.class);
                    intent.putExtra("verificationtoken", response.body().getData().get(0).getVerificationtoken());
                    intent.putExtra("activityName", "Airtelbalanceinquiryactivity");
                    // Opened with SERVICE_REQUEST like the other services, so its result reaches
                    // onActivityResult.
                    startActivityForResult(intent, SERVICE_REQUEST);
                } else {
                    // Failures here only show a snackbar and keep the dashboard open, unlike
                    // authorization failures, which close it.
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }
            }

            @Override
            public void onFailure(Call<AirtelAepsOtpModel> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cross) {
            onBackPressed();
        } else if (id == R.id.btn_cash_deposit) {
            // The cash deposit screen gets the user id as the customer name and its own class name
            // as TransactionType.
            Intent intent = new Intent(this, IciciCashDepositActivity.class);
            intent.putExtra("customerName", AuthorizedSingleton.getInstance().getUserId());
            intent.putExtra("TransactionType", "IciciCashDepositActivity");
            startActivityForResult(intent, SERVICE_REQUEST);
        } else if (id == R.id.btn_ekyc) {
            startActivityForResult(new Intent(this, AadhaarPanInput.class), SERVICE_REQUEST);
        } else if (id == R.id.btn_airtel_ministatement) {
            // The Airtel flow needs an OTP first, so this button starts that request instead of
            // opening a screen directly.
            airtelOtp(new util().showDialog(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry a StatusCode extra are recorded; a service that closes without
        // one, or with no data, leaves the last pair unchanged.
        if (requestCode == SERVICE_REQUEST && data != null && data.hasExtra("StatusCode")) {
            statusCode = data.getStringExtra("StatusCode");
            message = data.getStringExtra("Message");
            // For example, Message "Success" with StatusCode "000" shows as "Success (000)".
            tv_lastResult.setText(message + " (" + statusCode + ")");
        }
    }

    /**
     * Sets the result and finishes in one step, so every exit, error or not, returns the same two
     * extras.
     */
    private void close(int resultCode, String statusCode, String message) {
        Intent intent = new Intent();
        intent.putExtra("StatusCode", statusCode);
        intent.putExtra("Message", message);
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK with the last recorded pair, even when that pair came from
        // a service that failed.
        close(Activity.RESULT_OK, statusCode, message);
    }
}
