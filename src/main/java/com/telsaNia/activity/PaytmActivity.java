/*
 * Lets a user send an entered amount to a mobile-number wallet and then shows a printable receipt
 * on the same screen. Submitting validates the number and amount, then either calls the transfer
 * at once or, when the stored "summaryenable" preference is "0", first opens a summary dialog
 * whose submit button only works after the TPIN is verified. The transfer's error code picks
 * Success ("00"), Pending ("01") or Failure styling for a receipt filled from the stored profile,
 * the form and the returned ids. The options menu shows the balance held in AppController.
 */
package com.telsaNia.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.print.PrintManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.telsaNia.R;
import com.telsaNia.adapter.ViewPrintAdapter;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.RoundView;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.API_DMR_Service;
import com.telsaNia.web_service.model.GetLoginDetailResponseBean;
import com.telsaNia.web_service.model.MoneyTransferBankitBean;
import com.poovam.pinedittextfield.PinField;
import com.poovam.pinedittextfield.SquarePinField;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds both the entry form (clTopSection) and the result receipt (card_result); after a transfer
 * answer the form is hidden and the receipt shown, with no new activity started.
 */
public class PaytmActivity extends AppCompatActivity {

    private EditText edComment;
    private EditText edPaytmMobile;
    private TextView tvOperator;
    private EditText edAmt;
    private TextView txtTitle;
    private LinearLayout clTopSection;
    private ConstraintLayout clSecondSection;
    private Button btnSubmit;
    /**
     * Kept from onCreateOptionsMenu so UpdateBalance can retitle the balance item; null until the
     * menu has been created.
     */
    private Menu menu;
    public Context context;
    public ProgressDialog progressDialog;
    /**
     * Parsed from the "CompletedProfile_" preference each time a receipt is filled; supplies the
     * member id, name and email printed on it.
     */
    public GetLoginDetailResponseBean.DataBean getLoginDetailResponseBean;
    public PrefManager prefManager;
    public ImageView iv_printer;
    public Button btn_trans;

    /**
     * Receipt view: made visible after any transfer response with a body, and handed whole to
     * ViewPrintAdapter when printing.
     */
    private RelativeLayout card_result;
    public ImageView img_company_logo, img_status;
    public TextView txt_Status, txt_Date, txt_code, txt_kiosk, txt_phone, txt_email, txt_ac_num, txt_tr_ID;
    public TextView txt_OPT_reference, txt_AMT, txt_recipit, txt_resion;
    private String FistLastName = "", email_id = "", MemberId = "";
    private int fragmentType = 0;
    private boolean isOpen = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm_addmoney);
        setTitle("Wallet Transfer");
        bindView();
    }

    /**
     * Finds every view, enables the up arrow and attaches the printer, receipt-button and submit
     * listeners; the submit button's rounded primary-colour background is drawn in code with
     * RoundView.
     */
    private void bindView() {
        ActionBar ab = getSupportActionBar();
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);

        Bundle args = new Bundle();
        args = getIntent().getExtras();
        // getExtras() returns null when the intent carries no extras, so the null check must come
        // before containsKey.
        if (args != null)
            if (args.containsKey("Frag_Type"))
                fragmentType = args.getInt("Frag_Type");

        context = PaytmActivity.this;
        prefManager = new PrefManager(this);
        progressDialog = Utitlity.getInstance().getProgressDialog(this, "Please wait");
        edComment = findViewById(R.id.edComment);
        edPaytmMobile = findViewById(R.id.edPaytmMobile);
        tvOperator = findViewById(R.id.tvOperator);
        edAmt = findViewById(R.id.edAmt);
        txtTitle = findViewById(R.id.txtRechageTitle);
        clTopSection = findViewById(R.id.clTopSection);
        clSecondSection = findViewById(R.id.clSecondSection);
        btnSubmit = findViewById(R.id.btnSubmit);
        card_result = findViewById(R.id.card_result);
        img_company_logo = findViewById(R.id.img_company_logo);
        iv_printer = findViewById(R.id.iv_printer);
        img_status = findViewById(R.id.img_status);
        txt_Status = findViewById(R.id.txt_Status);
        txt_resion = findViewById(R.id.txt_resion);
        txt_Date = findViewById(R.id.txt_Date);
        txt_code = findViewById(R.id.txt_code);
        txt_kiosk = findViewById(R.id.txt_kiosk);
        txt_phone = findViewById(R.id.txt_phone);
        txt_email = findViewById(R.id.txt_email);
        txt_ac_num = findViewById(R.id.txt_ac_num);
        txt_tr_ID = findViewById(R.id.txt_tr_ID);
        txt_OPT_reference = findViewById(R.id.txt_OPT_reference);
        txt_AMT = findViewById(R.id.txt_AMT);
        txt_recipit = findViewById(R.id.txt_recipit);
        btn_trans = findViewById(R.id.btn_trans);
        btnSubmit.setBackground(new RoundView(ContextCompat.getColor(this, R.color.colorPrimary), RoundView.getRadius(100f)));

        iv_printer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prinPDF();

            }
        });

        // The receipt button only closes the screen, whatever label setDataPaytmWalletStatus gave
        // it ("Done" or "Try Again").
        btn_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValidate();

            }
        });

    }


    /**
     * Checks stop at the first problem: mobile number first, then a non-empty amount, each
     * reported as a snackbar on its field. Only when both pass does "summaryenable" choose the
     * path: "0" opens the TPIN summary dialog, any other value or no value transfers directly.
     * Example: a valid number, amount "100" and summaryenable "1" go straight to
     * callAPIAmountTransfer.
     */
    private void checkValidate() {
        if (!Utitlity.getInstance().checkMobile(edPaytmMobile))
            Utitlity.getInstance().showSnacbar_frg(edPaytmMobile, "Enter Valid Mobile Number");
        else if (!Utitlity.getInstance().checkEmpty(edAmt))
            Utitlity.getInstance().showSnacbar_frg(edAmt, "Enter Amount");
        else if (prefManager.getString("summaryenable") != null) {
            if (prefManager.getString("summaryenable").equals("0")) {
                openSummaryDailog();
            } else {
                callAPIAmountTransfer();
            }
        } else
            callAPIAmountTransfer();


    }

    /**
     * Reuses the DMR summary layout by hiding its bank name, type, IFSC, user name, note and
     * available-balance sections, leaving the mobile number (in the account-number slot) and the
     * amount. btSubmit gets no click listener here; verifyMail attaches one only after the PIN
     * passes. Cancel and the close icon just dismiss the dialog without any request.
     */
    private void openSummaryDailog() {
        final Dialog dialog = Utitlity.getInstance().fullScreenDailog(R.layout.dmr_summary_dailog, PaytmActivity.this);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        LinearLayout llBankNameSection = dialog.findViewById(R.id.llBankNameSection);
        LinearLayout llBankTypeSection = dialog.findViewById(R.id.llBankTypeSection);
        LinearLayout llBankIFSCSection = dialog.findViewById(R.id.llBankIFSCSection);
        LinearLayout llBankUserNameSection = dialog.findViewById(R.id.llBankUserNameSection);
        TextView tvAmount = dialog.findViewById(R.id.tvAmount);
        TextView tvAvailableAmount = dialog.findViewById(R.id.tvAvailableAmount);
        TextView tvNote = dialog.findViewById(R.id.tvNote);
        TextView tvAcNo = dialog.findViewById(R.id.tvAcNo);
        final Button btSubmit = dialog.findViewById(R.id.btSubmit);
        Button btCancel = dialog.findViewById(R.id.btCancel);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        SquarePinField squarePinField = dialog.findViewById(R.id.squarePinField);

        btCancel.setBackground(new RoundView(ContextCompat.getColor(PaytmActivity.this, R.color.colorRed), RoundView.getRadius(100f)));
        btSubmit.setBackground(new RoundView(ContextCompat.getColor(PaytmActivity.this, R.color.colorPrimary), RoundView.getRadius(100f)));
        tvAmount.setBackground(new RoundView(ContextCompat.getColor(PaytmActivity.this, R.color.colorGreen), RoundView.getRadiusRight(20f)));

        llBankNameSection.setVisibility(View.GONE);
        llBankTypeSection.setVisibility(View.GONE);
        llBankIFSCSection.setVisibility(View.GONE);
        llBankUserNameSection.setVisibility(View.GONE);
        tvNote.setVisibility(View.GONE);
        tvAvailableAmount.setVisibility(View.GONE);

        tvAcNo.setText(edPaytmMobile.getText().toString());
        tvAmount.setText(getString(R.string.rs) + edAmt.getText().toString());


        // The submit button is only armed once the entered TPIN has been verified
        squarePinField.setOnTextCompleteListener(new PinField.OnTextCompleteListener() {
            @Override
            public boolean onTextComplete(final String enteredText) {

                // Each completed PIN entry sends a fresh verification, so retyping after a
                // rejected PIN can still arm the button.
                verifyMail(enteredText, btSubmit, dialog);
                return true;
            }
        });
        squarePinField.requestFocus();

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }


    /**
     * Sends the entered PIN (mailNo) to the ValidateTPINMemberLogin action together with the login
     * id and password stored in PrefManager, the reseller number, this device's local IP and the
     * app type. The JSON is sent as a single "RequestJson" field, the same wrapping the transfer
     * uses. The call is asynchronous; the progress dialog shown here is dismissed in whichever
     * callback runs.
     */
    public void verifyMail(String mailNo, final Button btSubmit, final Dialog dialog) {
        try {
            progressDialog.show();
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> hashMap = new HashMap<String, String>();
            JSONObject jsonRequest = new JSONObject();


            jsonRequest.put("ActionName", "ValidateTPINMemberLogin");
            jsonRequest.put("LoginPassword", prefManager.getString("password_"));
            jsonRequest.put("LoginID", prefManager.getString("userID_"));
            jsonRequest.put("ResellerMsrNo", AppController.resellerMsrNo);
            jsonRequest.put("LoginIP", Utitlity.getLocalIpAddress());
            jsonRequest.put("AppType", AppController.appType);
            jsonRequest.put("LoginTPIN", mailNo);

            hashMap.put("RequestJson", jsonRequest.toString());


            apiService.getTPINVerify(hashMap)
                    .enqueue(new Callback<GetLoginDetailResponseBean>() {
                        @Override
                        public void onResponse(Call<GetLoginDetailResponseBean> call, Response<GetLoginDetailResponseBean> response) {
                            progressDialog.dismiss();
                            // The PIN counts as verified only when both the body and its data are
                            // present; the button is then made fully opaque and given a listener
                            // that starts the transfer and closes the dialog. A later success
                            // replaces that listener rather than adding another. Otherwise the
                            // server message is toasted, or the HTTP status message when there is
                            // no body.
                            if (response.body() != null && response.body().getData() != null) {
                                btSubmit.setAlpha(1f);
                                btSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        callAPIAmountTransfer();
                                        dialog.dismiss();
                                    }
                                });
                            }
                            else Toast.makeText(PaytmActivity.this, response.body() != null ? response.body().getMessage() : response.message(), Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onFailure(Call<GetLoginDetailResponseBean> call, Throwable t) {
                            progressDialog.dismiss();
                            // A failure without a message still shows "Network error".
                            Toast.makeText(PaytmActivity.this, t.getMessage() != null ? t.getMessage() : "Network error", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the WalletTransfer_Paytm request from the credentials held in AppController (not the
     * PrefManager ones verifyMail sends), the entered number, the trimmed amount and a GUID from
     * guidNubmer, wrapped as "RequestJson". The progress dialog is dismissed in both callbacks and
     * in the catch, so a JSON error before sending does not leave it on screen.
     */
    private void callAPIAmountTransfer() {
        try {
            progressDialog.show();
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("ActionName", "WalletTransfer_Paytm");
            jsonRequest.put("LoginID", AppController.loginId);
            jsonRequest.put("LoginPassword", AppController.loginPassword);
            jsonRequest.put("ResellerMsrNo", AppController.resellerMsrNo);
            jsonRequest.put("BeneficiaryPhoneNo", edPaytmMobile.getText().toString());
            jsonRequest.put("Amount", edAmt.getText().toString().trim());
            jsonRequest.put("GUID", Utitlity.getInstance().guidNubmer());
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("RequestJson", jsonRequest.toString());

            API_DMR_Service apiService = RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class);
            apiService.getMoneyTransferBankit(hashMap).enqueue(new Callback<MoneyTransferBankitBean>() {
                @Override
                public void onResponse(Call<MoneyTransferBankitBean> call, Response<MoneyTransferBankitBean> response) {
                    progressDialog.dismiss();
                    // A response without a body only dismisses the progress dialog; the form stays
                    // and no message appears.
                    if (response != null && response.body() != null) {
                        String statusCode = response.body().getErrorCode();

                        // Code "00" with data is success and is the only branch that retitles the
                        // screen; "01" with data is pending; every other case, including missing
                        // data, falls to the last branch. Each branch hides the form, shows the
                        // receipt, logs the data as JSON and fills the receipt with the same
                        // status code.
                        if (response.body().getData() != null && response.body().getErrorCode().equalsIgnoreCase("00")) {
                            try {
                                setTitle( "Wallet Transfer Status" );
                                clTopSection.setVisibility(View.GONE);
                                card_result.setVisibility(View.VISIBLE);
                                Log.d("response", "" + new Gson().toJson(response.body().getData()));
                                setDataPaytmWalletStatus(response.body().getData(), statusCode);
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                        else if (response.body().getData() != null && response.body().getErrorCode().equalsIgnoreCase("01")) {
                            try {
                                clTopSection.setVisibility(View.GONE);
                                card_result.setVisibility(View.VISIBLE);
                                Log.d("response", "" + new Gson().toJson(response.body().getData()));
                                setDataPaytmWalletStatus(response.body().getData(), statusCode);
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else {

                            try {
                                clTopSection.setVisibility(View.GONE);
                                card_result.setVisibility(View.VISIBLE);
                                Log.d("response", "" + new Gson().toJson(response.body().getData()));
                                setDataPaytmWalletStatus(response.body().getData(), statusCode);
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            // Only this branch also shows the server's error message as a
                            // snackbar, after the receipt is filled.
                            Utitlity.getInstance().showSnackBar(response.body().getErrorMsg(), PaytmActivity.this);

                        }
                    }
                }

                @Override
                public void onFailure(Call<MoneyTransferBankitBean> call, Throwable t) {

                    progressDialog.dismiss();
                    // Network or conversion failures leave the form visible and only report the
                    // throwable's message.
                    Utitlity.getInstance().showSnackBar(t.getMessage(), PaytmActivity.this);
                }
            });

        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Fills the receipt from three sources: the stored profile (member id, name, email), the form
     * (the number in both the phone and account lines, and the entered amount rather than one from
     * the response) and the response data (transaction id and client reference). statusCode picks
     * text, colour, icon and button label: "00" Success/green/Done, "01" Pending/orange/Try Again,
     * anything else Failure/red/Try Again.
     */
    private void setDataPaytmWalletStatus(MoneyTransferBankitBean.DataBean response, String statusCode) {

        getLoginDetailResponseBean = new Gson().fromJson(prefManager.getString("CompletedProfile_"), GetLoginDetailResponseBean.DataBean.class);

        FistLastName = getLoginDetailResponseBean.getFirstName() + " " + getLoginDetailResponseBean.getLastName();
        // Concatenating with "" turns a null email or id into the text "null" instead of throwing.
        email_id = getLoginDetailResponseBean.getEmailID() + "";
        MemberId = getLoginDetailResponseBean.getMemberID() + "";
        txt_code.setText(MemberId);
        txt_kiosk.setText(FistLastName);
        txt_email.setText(email_id);
        txt_phone.setText(edPaytmMobile.getText().toString());
        txt_recipit.setText("This receipt is computer generated and only valid at "+getString(R.string.app_name)+" SOFTWARE counters.");

        if (statusCode.equals("00")) {
            txt_Status.setText("Success");
            btn_trans.setText("Done");
            txt_Status.setTextColor(getResources().getColor(R.color.colorGreen));
            txt_resion.setTextColor(getResources().getColor(R.color.colorGreen));
            img_status.setImageDrawable(getResources().getDrawable(R.drawable.ic_success_24dp));
        } else if (statusCode.equals("01")) {
            txt_Status.setText("Pending");
            btn_trans.setText("Try Again");
            txt_Status.setTextColor(getResources().getColor(R.color.colorOranget));
            txt_resion.setTextColor(getResources().getColor(R.color.colorOranget));
            img_status.setImageDrawable(getResources().getDrawable(R.drawable.ic_pending_24dp));
        } else {
            txt_Status.setText("Failure");
            btn_trans.setText("Try Again");
            txt_Status.setTextColor(getResources().getColor(R.color.colorRed));
            txt_resion.setTextColor(getResources().getColor(R.color.colorRed));
            img_status.setImageDrawable(getResources().getDrawable(R.drawable.ic_failed_24dp));

        }

        txt_ac_num.setText(edPaytmMobile.getText().toString());
        txt_AMT.setText(edAmt.getText().toString());
        txt_tr_ID.setText(response.getTxnId());
        txt_OPT_reference.setText(response.getClientRefId());

    }


    /**
     * The up arrow behaves like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean checkEmpty(EditText editText) {
        if (editText.getText() != null && !editText.getText().toString().trim().equalsIgnoreCase(""))
            return editText.getText().toString().trim().length() == 1;
        return false;
    }

    /**
     * Sends the receipt view to the system print service through ViewPrintAdapter under a fixed
     * job name; null attributes leave page settings to the print dialog's defaults.
     */
    public void prinPDF() {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

        String jobName = "print_any_view_job_name";

        printManager.print(jobName, new ViewPrintAdapter(this, card_result), null);
    }

    /**
     * Keeps the menu for UpdateBalance and writes the current AppController balance into it;
     * returning true lets the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_balance, menu);
        this.menu = menu;
        UpdateBalance(AppController.balance);
        return true;
    }

    /**
     * Sets the balance item's title to the rs string resource, a space and the value, e.g.
     * resource + " 1500". Exceptions such as a missing menu or item are printed and ignored.
     */
    private void UpdateBalance(String newBalnce) {
        try {
            menu.findItem(R.id.action_balance).setTitle(getString(R.string.rs) + " " + newBalnce);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        }
    }
}
