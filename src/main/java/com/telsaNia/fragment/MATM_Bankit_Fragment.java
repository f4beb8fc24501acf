/*
 * Runs a micro-ATM cash withdrawal or balance enquiry. The form collects the type and amount, a
 * server call returns merchant, reference, salt and hash values, and those values start
 * NewMatmArrActivity for the card reader. The result returns in onActivityResult, which formats
 * the returned JSON into the result text and refreshes the balance. request builds the map that
 * every call sends. callSession is protected, so a subclass can fetch the session from another
 * endpoint while openMicroAtm and the result handling stay shared.
 */
package com.telsaNia.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dralelix.rapipaymatm10arr.rapipaymatm100.activity.NewMatmArrActivity;
import com.telsaNia.R;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetBalanceResponseBean;
import com.telsaNia.web_service.model.GetMicroATMResponse;

import org.json.JSONObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Micro-ATM cash withdrawal and balance enquiry with the Bluetooth card reader: fetches a session
 * for the member (getMicroAtmResponse), runs it in NewMatmArrActivity and shows what it returns.
 */
public class MATM_Bankit_Fragment extends Fragment {

    /** Request code of the card-reader session (NewMatmArrActivity). */
    private static final int MATM_CODE = 131;
    /**
     * Shown by startSession and dismissed by whichever callSession callback runs, including the
     * callbacks of a subclass.
     */
    public ProgressDialog progressDialog;
    public PrefManager prefManager;
    protected Context context;
    private TextView txt_matm_balance, txt_matm_result;
    private RadioButton rb_matm_balance;
    private EditText edt_matm_amount;

    public MATM_Bankit_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matm, container, false);
        context = getActivity();
        prefManager = new PrefManager(context);
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        txt_matm_balance = view.findViewById(R.id.txt_matm_balance);
        txt_matm_result = view.findViewById(R.id.txt_matm_result);
        rb_matm_balance = view.findViewById(R.id.rb_matm_balance);
        edt_matm_amount = view.findViewById(R.id.edt_matm_amount);
        // Checking balance enquiry hides the amount field, and unchecking it shows the field
        // again.
        rb_matm_balance.setOnCheckedChangeListener((button, checked) -> edt_matm_amount.setVisibility(checked ? View.GONE : View.VISIBLE));
        view.findViewById(R.id.btn_matm_proceed).setOnClickListener(v -> startSession());
        // The balance is loaded once when the view opens and again after each card-reader session.
        getMATMBalance();
        return view;
    }

    /** The login fields of every request, with the action name. */
    protected HashMap<String, String> request(String actionName, String transactionType, String amount) {
        // Returned even when building fails, in which case the map is empty and carries no
        // RequestJson.
        HashMap<String, String> data = new HashMap<>();
        try {
            JSONObject postDataParams = new JSONObject();
            postDataParams.put("ActionName", actionName);
            // Login values are read from preferences under userID_ and password_.
            postDataParams.put("LoginID", prefManager.getString("userID_"));
            postDataParams.put("LoginPassword", prefManager.getString("password_"));
            postDataParams.put("TransactionType", transactionType);
            postDataParams.put("Amount", amount);
            data.put("RequestJson", postDataParams.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    private void startSession() {
        String type = rb_matm_balance.isChecked() ? "Balance Enquiry" : "Cash Withdrawal";
        String amount = rb_matm_balance.isChecked() ? "0" : edt_matm_amount.getText().toString().trim();
        // The amount must be 1 to 6 digits, and a withdrawal also needs a value above zero. For
        // example, "500" passes, while "0", "12.5" and "1234567" fail. Balance enquiry always uses
        // "0", which passes. The 6-digit limit also keeps parseInt within int range.
        if (!amount.matches("[0-9]{1,6}") || (!rb_matm_balance.isChecked() && Integer.parseInt(amount) <= 0)) {
            edt_matm_amount.setError("Enter the amount");
            return;
        }
        // Clears the previous session's result before the new request starts.
        txt_matm_result.setText("");
        progressDialog.show();
        // The server request and, later, the card-reader activity receive the same type and
        // amount.
        callSession(request("GetMicroATMDetail", type, amount), type, amount);
    }

    /** Fetches the member's micro-ATM session and opens it. */
    protected void callSession(HashMap<String, String> data, final String type, final String amount) {
        APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
        apiService.getMicroAtmResponse(data).enqueue(new Callback<GetMicroATMResponse>() {
            @Override
            public void onResponse(Call<GetMicroATMResponse> call, Response<GetMicroATMResponse> response) {
                progressDialog.dismiss();
                GetMicroATMResponse body = response.body();
                // Session data comes from the first data item's first RapiPay_Data row; any other
                // status or a null body shows the message or the generic error text.
                if (body != null && "0".equals(body.getStatusCode()) && body.getData() != null && body.getData().get(0).getRapiPay_Data() != null) {
                    GetMicroATMResponse.DataBean.RapiPayDataBean r = body.getData().get(0).getRapiPay_Data().get(0);
                    openMicroAtm(r.getMerchantid(), r.getSubmerchantid(), r.getClientRefID(), r.getSaltData(), r.getHashData(), type, amount);
                } else {
                    Utitlity.getInstance().showSnackBar(body != null ? body.getMessage() : "Server error, try again", getActivity());
                }
            }

            @Override
            public void onFailure(Call<GetMicroATMResponse> call, Throwable t) {
                progressDialog.dismiss();
                Utitlity.getInstance().showSnackBar("Server error, try again", getActivity());
            }
        });
    }

    /** Starts the card-reader session with the extras its view model reads. */
    protected void openMicroAtm(String merchantId, String subMerchantId, String clientRefId, String saltData, String hashData, String type, String amount) {
        // Each server value is passed under its own extra key, together with the type and amount
        // chosen on the form.
        Intent intent = new Intent(context, NewMatmArrActivity.class);
        intent.putExtra("Merchantid", merchantId);
        intent.putExtra("Submerchantid", subMerchantId);
        intent.putExtra("ClientRefID", clientRefId);
        intent.putExtra("SaltData", saltData);
        intent.putExtra("HashData", hashData);
        intent.putExtra("TransactionType", type);
        intent.putExtra("Amount", amount);
        // MATM_CODE marks this launch so that onActivityResult can tell its reply apart.
        startActivityForResult(intent, MATM_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a missing intent are ignored, and the result text and balance
        // stay as they were.
        if (requestCode != MATM_CODE || data == null) {
            return;
        }
        // The raw reply under the "Responce" key is shown unchanged when the result is not OK or
        // when it fails to parse as JSON.
        String message = data.getStringExtra("Responce");
        if (resultCode == Activity.RESULT_OK) {
            try {
                JSONObject result = new JSONObject(message);
                // optString gives "" for a missing key, so an absent field leaves its label blank.
                // For example, an amount of 500 shows as the transaction type, a colon, the rupee
                // string and 500.
                message = result.optString("responseMessage")
                        + "\n" + result.optString("transactionType") + ": " + getString(R.string.rs) + " " + result.optString("amount")
                        + "\nAccount balance: " + getString(R.string.rs) + " " + result.optString("balance")
                        + "\nCard: " + result.optString("cardNo") + "\nRRN: " + result.optString("rrn");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Green for RESULT_OK, red for any other result code.
        txt_matm_result.setTextColor(ContextCompat.getColor(context, resultCode == Activity.RESULT_OK ? R.color.colorGreen : R.color.colorRed));
        txt_matm_result.setText(message);
        getMATMBalance();
    }

    /** Shows the member's micro-ATM balance. */
    private void getMATMBalance() {
        APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
        // Reuses request with an empty type and amount, so the map still carries both keys.
        apiService.getMATMbal(request("GetAllBalance", "", "")).enqueue(new Callback<GetBalanceResponseBean>() {
            @Override
            public void onResponse(Call<GetBalanceResponseBean> call, Response<GetBalanceResponseBean> response) {
                GetBalanceResponseBean body = response.body();
                // isAdded guards getString and the text view in case the fragment was detached
                // during the call.
                if (body != null && "0".equals(body.getStatusCode()) && body.getData() != null && isAdded()) {
                    txt_matm_balance.setText("Micro ATM balance: " + getString(R.string.rs) + " " + body.getData().get(0).getMicroATMBalance());
                }
            }

            // A failed call leaves the previous balance text untouched.
            @Override
            public void onFailure(Call<GetBalanceResponseBean> call, Throwable t) {
            }
        });
    }
}
