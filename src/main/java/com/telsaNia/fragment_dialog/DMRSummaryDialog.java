/*
 * Shows a transfer confirmation that cannot be cancelled and only allows submission after a PIN
 * check. The constructor only stores the values. onCreate binds the views, parses beneficiryDetail
 * as JSON into a beneficiary bean and fills the labels through setData. Completing the square PIN
 * field sends a ValidateTPINMemberLogin request built from the static login values in
 * AppController. Only a response carrying data gives the submit button a click handler, which
 * reports true to the listener and closes; cancel reports false and the close icon closes without
 * notifying.
 */
package com.telsaNia.fragment_dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.telsaNia.R;
import com.telsaNia.activity.DialogClickListner;
import com.telsaNia.activity.SplashActivity;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.RoundView;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetDMRLoginResponseBean;
import com.telsaNia.web_service.model.GetLoginDetailResponseBean;
import com.poovam.pinedittextfield.PinField;
import com.poovam.pinedittextfield.SquarePinField;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A plain Dialog that is itself the click listener for cancel and close; submit gets its own
 * listener only inside the verification callback.
 */
public class DMRSummaryDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Kept as passed in: amt and AvailableBalance are shown as text without parsing, and
     * beneficiryDetail is expected to be the JSON form of a beneficiary bean.
     */
    private String title,transferMode,AvailableBalance,amt,beneficiryDetail;
    private TextView tvBankName,tvBankType,tvAcNo,tvIFSC,tvUserName,tvAmount,
            tvAvailableAmount,tvNote;

    private Button btCancel,btSubmit;
    private ImageView ivClose;
    /**
     * Created in onCreate, shown while the PIN request is in flight and hidden in either callback.
     */
    public ProgressDialog progressDialog;
    private SquarePinField squarePinField;
    private DialogClickListner dialogClickListner;
    /**
     * Filled from beneficiryDetail in onCreate; setData reads its account, IFSC, name and bank
     * from it.
     */
    GetDMRLoginResponseBean.DataBean.BeneficiaryBean beneficiaryBean;

    public DMRSummaryDialog(Context context, String beneficiryDetail, String title,String transferMode,String amt,
                            String AvailableBalance,DialogClickListner dialogClickListner) {
        super(context);
        this.context = context;
        this.title = title;
        this.beneficiryDetail = beneficiryDetail;
        this.transferMode = transferMode;
        this.amt = amt;
        this.AvailableBalance = AvailableBalance;
        this.dialogClickListner = dialogClickListner;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches do not close the dialog, so it ends only through
        // cancel, close or a verified submit.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dmr_summary_dailog);

        tvBankName=findViewById(R.id.tvBankName);
        tvBankType=findViewById(R.id.tvBankType);
        tvAcNo=findViewById(R.id.tvAcNo);
        tvIFSC=findViewById(R.id.tvIFSC);
        tvUserName=findViewById(R.id.tvUserName);
        tvAmount=findViewById(R.id.tvAmount);
        tvAvailableAmount=findViewById(R.id.tvAvailableAmount);
        tvNote=findViewById(R.id.tvNote);
        btCancel=findViewById(R.id.btCancel);
        btSubmit=findViewById(R.id.btSubmit);
        ivClose=findViewById(R.id.ivClose);
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        squarePinField = findViewById(R.id.squarePinField);
   // Must be parsed before setData runs, since every beneficiary label reads from this bean.
   beneficiaryBean=new Gson().fromJson(beneficiryDetail,GetDMRLoginResponseBean.DataBean.BeneficiaryBean.class);
        tvAmount.setBackground(new RoundView(ContextCompat.getColor(context,R.color.colorGreen),RoundView.getRadiusRight(20.0f)));
        btCancel.setBackground(new RoundView(ContextCompat.getColor(context,R.color.colorRed),RoundView.getRadius(100.0f)));
        btSubmit.setBackground(new RoundView(ContextCompat.getColor(context,R.color.colorPrimary),RoundView.getRadius(100.0f)));



        squarePinField.setOnTextCompleteListener(new PinField.OnTextCompleteListener() {
            @Override
            public boolean onTextComplete(String enteredText) {
                // Runs each time all PIN boxes are filled, so entering the PIN again sends another
                // request.
                verifyMail(enteredText);
                return true;
            }
        });
        // Submit is not registered here; it receives a listener only after the server accepts the
        // PIN.
        btCancel.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // Full width with a transparent window background, so only the layout and the rounded
        // backgrounds set above are drawn.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
       // Runs last so that every view is bound and beneficiaryBean is parsed before any text is
       // set.
       setData();

    }

    private void setData() {
        tvAcNo.setText(beneficiaryBean.getAccount());
        tvIFSC.setText(beneficiaryBean.getIfsc());
        tvUserName.setText(beneficiaryBean.getName());
        tvBankType.setText(transferMode);
        tvBankName.setText(beneficiaryBean.getBank());
        tvAmount.setText(context.getString(R.string.rs)+amt);
        tvAvailableAmount.setText("Available wallet balance: Rs. "+AvailableBalance);
        tvNote.setText(SplashActivity.company_name+" recommends to verify the beneficiary account details, if Amount sent to the \"wrong beneficiary\" "+SplashActivity.company_name+" will not be Responsible\n" +
                "Please confirm before submitting your Transaction.");
    }

    /**
     * Sends the PIN for validation asynchronously; the outcome arrives only in the callbacks, so
     * this returns before the submit button changes.
     */
    public void verifyMail(String tpin) {
        try {
            progressDialog.show();
            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> map = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "ValidateTPINMemberLogin");
            // Credentials come from static AppController fields, so they must already hold the
            // logged-in user's values when the PIN is entered.
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("ResellerMsrNo", AppController.resellerMsrNo);
            jsonObject.put("LoginIP", Utitlity.getLocalIpAddress());
            jsonObject.put("AppType", AppController.appType);
            jsonObject.put("LoginTPIN", tpin);
            // The whole request travels as one JSON string under the RequestJson form key.
            map.put("RequestJson", jsonObject.toString());
            service.getTPINVerify(map).enqueue(new Callback<GetLoginDetailResponseBean>() {
                @Override
                public void onResponse(Call<GetLoginDetailResponseBean> call, Response<GetLoginDetailResponseBean> response) {
                    progressDialog.dismiss();
                    // A missing body, as Retrofit gives for a non-success HTTP status, ends
                    // quietly: progress hidden, no message, submit still without a handler.
                    if (response.body() == null) {
                        return;
                    }
                    // Non-null data is taken as a valid PIN; otherwise the server's message is
                    // shown as a toast.
                    if (response.body().getData() != null) {
                        // TPIN verified: enable the submit button
                        btSubmit.setAlpha(1.0f);
                        // Attaching the listener only at this point is what keeps submit inactive
                        // until the PIN is accepted.
                        btSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogClickListner.onDialogClick(true);
                                dismiss();
                            }
                        });
                    }

                    else
                    {
                        Toast.makeText(context,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<GetLoginDetailResponseBean> call, Throwable t) {
                    // A network failure hides the progress dialog and is reported; submit remains inactive.
                    progressDialog.dismiss();
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            // Errors while building or sending the request are only logged; the user sees nothing.
            e.printStackTrace();
        }
    }
    /**
     * Cancel notifies the listener with false, while the close icon skips the listener; both paths
     * end in the dismiss below.
     */
    @Override
    public void onClick(View v) {
        if (v == btCancel) {
          dialogClickListner.onDialogClick(false);
         }
          else if (v == ivClose) {
            dismiss();
        }

        dismiss();
    }
}
