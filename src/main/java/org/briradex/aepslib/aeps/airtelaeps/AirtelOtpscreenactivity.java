/*
 * Collects a six-digit OTP, verifies it with the server and, on success, moves on to
 * AirtelScanverifyactivity; it can also ask the server for a fresh OTP. The verificationToken
 * field links the calls: it starts as the launching Intent's "verificationtoken" extra, a
 * successful resend replaces it, and verification sends whatever value it holds at that moment.
 * Both requests send the BC id, the BC phone and the keys held in AuthorizedSingleton. Each shows
 * a progress dialog from util while it runs and dismisses it on every outcome. Resending is
 * throttled by two timers: a 10-second fallback that re-enables the link, and a 20-second visible
 * countdown that starts only after a successful resend.
 */
package org.briradex.aepslib.aeps.airtelaeps;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;

import java.util.Timer;
import java.util.TimerTask;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.Body.AirtelAepsOtpBody;
import org.briradex.aepslib.apiService.Body.AirtelAepsVerifyOtpBody;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsOtpModel;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsVerifyOtpModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AirtelOtpscreenactivity extends AppCompatActivity implements View.OnClickListener {

    private OtpView otpView;
    private String otp;
    private LinearLayout Next_btn;
    private RelativeLayout ParentLayout;
    private View cross, tittlebares;
    private TextView text_resned;
    private TextView text_no;
    /**
     * Token sent with the verify request; set in onCreate and overwritten by each successful
     * resend.
     */
    private String verificationToken;

    /**
     * Binds the views, attaches the click listeners, and shows the BC phone number from
     * AuthorizedSingleton in the prompt text.
     */
    private void init() {
        Next_btn = findViewById(R.id.Next_btn);
        text_resned = findViewById(R.id.text_resned);
        text_no = findViewById(R.id.text_no);
        ParentLayout = findViewById(R.id.ParentLayout);
        otpView = findViewById(R.id.otp_view);
        cross = findViewById(R.id.cross);
        tittlebares = findViewById(R.id.titlebares);
        text_resned.setOnClickListener(this);
        Next_btn.setOnClickListener(this);
        text_no.setText("A text message with a 6-digit \nverification code was just \nsent to " + AuthorizedSingleton.getInstance().getPhoneBc());
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtel_otpscreenactivity);
        init();
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                util util = new util();
                // The cross button does not close the screen directly; it asks for confirmation
                // through util, as back does.
                util.confirmationDialog(AirtelOtpscreenactivity.this);
            }
        });
        // Fires once the OTP view is full; it hides the keyboard and then re-evaluates the Next
        // button.
        otpView.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                util util = new util();
                util.hideKeyBoard(otpView, AirtelOtpscreenactivity.this);
                isAllInputValid();
            }
        });
        verificationToken = getIntent().getStringExtra("verificationtoken");
        // At start-up the OTP is empty, so this call greys out Next and makes it unclickable.
        isAllInputValid();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Next_btn) {
            String otp = otpView.getText().toString();
            // Enforces exactly six characters even when Next is clickable; for example, five
            // digits show a snackbar and send nothing.
            if (otp.length() != 6) {
                new util().snackBar(ParentLayout, "Please Fill OTP First!", AllString.SnackBarBackGroundColor);
            } else {
                // A missing activityName extra becomes the string "null"; the value is passed
                // unchanged to the scan screen after successful verification.
                AirtelAepsVerifyOtp(new util().showDialog(this),
                        getIntent().getStringExtra("activityName") + "");
            }
        } else if (v.getId() == R.id.text_resned) {
            // Disabled at once so repeated taps cannot send several resend requests while one is
            // still running.
            text_resned.setEnabled(false);
            AirtelAepsOtp(new util().showDialog(this));

            // TimerTask runs on a background thread, so the enable step is posted back to the UI
            // thread.
            Timer buttonTimer = new Timer();
            buttonTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // While the 20-second countdown runs, its label starts with "RESEND
                            // IN" and the countdown re-enables the link itself. Otherwise, for
                            // example after a failed request, the link is re-enabled after 10
                            // seconds.
                            if (!text_resned.getText().toString().startsWith("RESEND IN")) {
                                text_resned.setEnabled(true);
                            }
                        }
                    });
                }
            }, 10000);

        }

    }

    /**
     * Greys out and disables the resend link, then counts down 20 seconds in one-second ticks
     * before restoring it.
     */
    private void ResendButtonTimer() {
        text_resned.setEnabled(false);
        text_resned.setTextColor(getResources().getColor(R.color.bhartgray));
        new CountDownTimer(20000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division of the remaining milliseconds; for example, 15400 ms left shows
                // "RESEND IN 15".
                text_resned.setText("RESEND IN " + millisUntilFinished / 1000);
            }

            // Restores the label, the colour and the enabled state, which also lets the 10-second
            // fallback logic work on the next resend.
            public void onFinish() {
                text_resned.setText("RESEND OTP");
                text_resned.setEnabled(true);
                text_resned.setTextColor(Color.parseColor("#343352"));
            }
        }.start();
    }

    /**
     * Requests a new OTP for the current BC. The dialog passed in is dismissed in every response
     * and failure branch.
     */
    public void AirtelAepsOtp(Dialog dialog) {
        AirtelAepsOtpBody airtelAepsOtpBody = new AirtelAepsOtpBody();
        airtelAepsOtpBody.setBcId(AuthorizedSingleton.getInstance().getBcId());
        airtelAepsOtpBody.setBcMobile(AuthorizedSingleton.getInstance().getPhoneBc());
        Call<AirtelAepsOtpModel> call = RetroClient.getApiService("https://203.0.113.10/Airtel/AePS_Gateway/").getAirtelAepsOtp(AuthorizedSingleton.getInstance().getSecretkey() + "",
                AuthorizedSingleton.getInstance().getSaltkey() + "", airtelAepsOtpBody);
        call.enqueue(new Callback<AirtelAepsOtpModel>() {

            @Override
            public void onResponse(@NonNull Call<AirtelAepsOtpModel> call, Response<AirtelAepsOtpModel> response) {
                // Only an HTTP 200 whose body status code equals "000" counts as success; any
                // other outcome shows the same generic server-error snackbar.
                if (response.code() == 200) {
                    if (response.body().getStatuscode().equals("000")) {
                        dialog.dismiss();
                        ResendButtonTimer();
                        // Takes the token from the first data entry. Concatenation with "" turns a
                        // null token into the string "null", and that string would then be sent on
                        // verification.
                        verificationToken = response.body().getData().get(0).getVerificationtoken() + "";
                    } else {
                        dialog.dismiss();
                        new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                    }
                } else {
                    dialog.dismiss();
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }
            }

            @Override
            public void onFailure(@NonNull Call<AirtelAepsOtpModel> call, @NonNull Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
            }
        });
    }

    /**
     * Sends the entered OTP together with the current token, and on success opens the
     * scan-verification screen.
     */
    public void AirtelAepsVerifyOtp(Dialog dialog, String activityName) {
        AirtelAepsVerifyOtpBody airtelAepsVerifyOtpBody = new AirtelAepsVerifyOtpBody();
        airtelAepsVerifyOtpBody.setBcId(AuthorizedSingleton.getInstance().getBcId());
        airtelAepsVerifyOtpBody.setBcMobile(AuthorizedSingleton.getInstance().getPhoneBc());
        airtelAepsVerifyOtpBody.setOtp(otpView.getText().toString() + "");
        // Uses whichever token is current: the original extra, or the one stored by the latest
        // successful resend.
        airtelAepsVerifyOtpBody.setVerificationToken(verificationToken);
        Call<AirtelAepsVerifyOtpModel> call = RetroClient.getApiService("https://203.0.113.10/Airtel/AePS_Gateway/").getAirtelAepsVerifyOtp(AuthorizedSingleton.getInstance().getSecretkey() + "",
                AuthorizedSingleton.getInstance().getSaltkey() + "", airtelAepsVerifyOtpBody);
        call.enqueue(new Callback<AirtelAepsVerifyOtpModel>() {

            @Override
            public void onResponse(@NonNull Call<AirtelAepsVerifyOtpModel> call, Response<AirtelAepsVerifyOtpModel> response) {
                if (response.code() == 200) {
                    if (response.body().getStatuscode().equals("000")) {
                        dialog.dismiss();
                        Intent intent = new Intent(AirtelOtpscreenactivity.this, AirtelScanverifyactivity.class);
                        intent.putExtra("activityName", activityName + "");
                        // Forwards the token returned by this verify response, not the one that
                        // was sent.
                        intent.putExtra("verificationtoken", response.body().getData().get(0).getVerificationtoken() + "");
                        startActivity(intent);
                        // Finishing here means back on the scan screen does not return to this OTP
                        // screen.
                        finish();
                    } else {
                        dialog.dismiss();
                        // On a non-"000" status, the server's own description is shown instead of
                        // a generic message.
                        new util().snackBar(ParentLayout, response.body().getDescription() + "", AllString.SnackBarBackGroundColor);
                    }
                } else {
                    dialog.dismiss();
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }
            }

            @Override
            public void onFailure(@NonNull Call<AirtelAepsVerifyOtpModel> call, @NonNull Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
            }
        });
    }


    /**
     * Checks only that the OTP is non-empty and sets Next's clickability and background to match;
     * the six-digit length is checked in onClick.
     */
    private void isAllInputValid() {
        boolean isValid = true;
        if (TextUtils.isEmpty(otpView.getText().toString())) {
            isValid = false;
        }
        if (isValid) {
            Next_btn.setClickable(true);
            Next_btn.setBackgroundResource(R.drawable.layout_button_bg);
        } else {
            Next_btn.setClickable(false);
            Next_btn.setBackgroundResource(R.drawable.curve_rect_gray);
        }

    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation through util instead of closing the screen.
        util util = new util();
        util.confirmationDialog(this);
    }
}
