/*
 * Confirms a deposit that an earlier step started, using the OTP the customer received. onCreate
 * shows the deposit details from the launching intent's extras and wires the buttons. The Next
 * button checks the OTP length, opens a progress dialog and hands it to confirmDeposit, which
 * posts the deposit keys and the OTP to the ICICI cash deposit endpoint. A 200 answer with data
 * builds the receipt's extras, starts the receipt and closes this screen; every other outcome
 * shows a snackbar and leaves the screen open for another try.
 */
package org.briradex.aepslib.aeps.CashDeposite;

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
 * The cash deposit's OTP step: shows the deposit the gateway took (the extras IciciCashDepositActivity
 * passes), confirms it with the OTP sent to the customer, and opens the receipt with the bank's answer.
 */
public class IciciCashDepositeOtpActivity extends AppCompatActivity {

    /**
     * Holds the 6-digit entry that both the length check and the request body read.
     */
    private OtpView otpView;
    /**
     * Anchor for every snackbar this screen shows.
     */
    private RelativeLayout ParentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icici_cash_deposite_otp);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        otpView = findViewById(R.id.otp_view);
        ParentLayout = findViewById(R.id.ParentLayout);
        // A missing extra is concatenated as the text "null" in the message below rather than
        // failing.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.text_no)).setText("Deposit of ₹" + intent.getStringExtra("Amount") + " to A/c "
                + intent.getStringExtra("Account_no") + " (" + intent.getStringExtra("beneficiaryname") + ").\nEnter the 6-digit code sent to "
                + intent.getStringExtra("mobilenumber"));
        findViewById(R.id.cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new util().confirmationDialog(IciciCashDepositeOtpActivity.this);
            }
        });
        findViewById(R.id.Next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked here; the server decides whether the code is right.
                if (otpView.getText().toString().length() != 6) {
                    new util().snackBar(ParentLayout, "Please Fill OTP First!", AllString.SnackBarBackGroundColor);
                } else {
                    // The dialog is passed along so each callback branch can dismiss it.
                    confirmDeposit(new util().showDialog(IciciCashDepositeOtpActivity.this));
                }
            }
        });
    }

    private void confirmDeposit(final Dialog dialog) {
        // Kept final so the callback can copy the launching extras into the receipt.
        final Intent in = getIntent();
        HashMap<String, String> body = new HashMap<>();
        body.put("Bcid", AuthorizedSingleton.getInstance().getBcId());
        body.put("Cdpkid", in.getStringExtra("cdpkid"));
        body.put("Fingpaytransactionid", in.getStringExtra("fingpaytransactionid"));
        body.put("Otp", otpView.getText().toString());
        // enqueue runs the call in the background, and Retrofit on Android delivers the callbacks
        // on the main thread, so they can touch views directly.
        RetroClient.getApiService(AllString.IciciCashDepositUrl).getIcicICashDepositeConfirm(body).enqueue(new Callback<CommonDataModel>() {
            @Override
            public void onResponse(Call<CommonDataModel> call, Response<CommonDataModel> response) {
                // Dismissed first so the progress dialog closes on every branch.
                dialog.dismiss();
                // A non-200 answer is reported without reading the body.
                if (response.code() != 200) {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                } else if (response.body().getData() == null || response.body().getData().isEmpty()) {
                    new util().snackBar(ParentLayout, "" + response.body().getMessage(), AllString.SnackBarBackGroundColor);
                } else {
                    // Only the first row is read; any others are ignored.
                    HashMap<String, String> data = response.body().getData().get(0);
                    AuthorizedSingleton bc = AuthorizedSingleton.getInstance();
                    Intent intent = new Intent(IciciCashDepositeOtpActivity.this, IciciCashDepostieRecepit.class);
                    // Receipt fields come from three places: the server row (bank code, message,
                    // location, time, terminal), the launching extras (mobile, stan, RRN, names)
                    // and the BC profile in AuthorizedSingleton.
                    intent.putExtra("StatusCode", response.body().getStatuscode());
                    intent.putExtra("BankStatusCode", data.get("bankstatuscode"));
                    intent.putExtra("customerNo", in.getStringExtra("mobilenumber"));
                    intent.putExtra("customeraadharno", in.getStringExtra("accountnumber"));
                    intent.putExtra("bcCode", bc.getBcId());
                    intent.putExtra("BCName", bc.getUserId());
                    intent.putExtra("BCLocation", data.get("bclocation"));
                    intent.putExtra("bankMessage", data.get("bankmessage"));
                    intent.putExtra("StanNo", in.getStringExtra("stan"));
                    intent.putExtra("RRN", in.getStringExtra("bankrrn"));
                    intent.putExtra("dateTime", data.get("datetime"));
                    intent.putExtra("TerminalId", data.get("terminalid"));
                    intent.putExtra("bcEmail", bc.getEmailBc());
                    intent.putExtra("bcMobile", bc.getPhoneBc());
                    intent.putExtra("benificaryname", in.getStringExtra("beneficiaryname"));
                    intent.putExtra("TransactionType", in.getStringExtra("TransactionType"));
                    intent.putExtra("customerName", in.getStringExtra("customerName"));
                    // The receipt passes any result it sets straight back to whoever started this
                    // screen for a result, since this screen finishes right after.
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    // Finishing keeps back navigation from the receipt off this already-confirmed
                    // OTP screen.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<CommonDataModel> call, Throwable t) {
                // Reached when no response exists, such as a network fault or an answer that could
                // not be parsed.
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
