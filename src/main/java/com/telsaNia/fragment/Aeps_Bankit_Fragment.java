/*
 * Shows a bank-selection card; pressing a bank button fetches agent credentials from the server
 * and launches the SDK activity with them under request code 300. The SDK's answer comes back
 * through onActivityResult, which turns it into an on-screen receipt. onClick calls CallAPIAeps,
 * whose success callback calls AepsBankit. On a successful result, onActivityResult refreshes the
 * wallet balance, forwards the raw result JSON to the server and fills the receipt views. All
 * three network calls share one progress dialog and send the login ID and password saved in
 * PrefManager, and the menu's balance title reads the static AppController.balance.
 */
package com.telsaNia.fragment;

import aeps.sdk.AepsSdkActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.telsaNia.R;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.AepsResponseBean;
import com.telsaNia.web_service.model.BaseResponse;
import com.telsaNia.web_service.model.GetBalanceResponseBean;
import com.telsaNia.web_service.model.GetLoginDetailResponseBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for all four buttons registered in bindView.
 */
public class Aeps_Bankit_Fragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity captured in bindView; the callbacks cast it to Activity to show snackbars.
     */
    private Context context;
    /**
     * One dialog shared by every network call here; each callback dismisses it whether or not that
     * call showed it.
     */
    public ProgressDialog progressDialog;
    public PrefManager prefManager;
    TextView txt_trans_amt, txt_trans_num, txt_bnk_trans_id, txt_bnk_name,
            txt_uid_number, txt_top_status, txt_status, txtresult,
            txt_tr_date_time, txt_outlet_id, txt_member_id;
    CardView ll_View_second, card_select_bnk;
    Button another_trans, btn_icici, btn_fino, btn_yes;
    private Menu menu;
    /**
     * Label of the most recently pressed bank button; stays empty until one is pressed.
     */
    String selectbank = "";

    public Aeps_Bankit_Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bankit_aeps_recipt, container, false);
        try {
            // A failure while binding is printed and swallowed, so the inflated view is still
            // returned, though any listener set after the failing step stays unset.
            bindView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    private void bindView(View view) {
        context = getActivity();
        prefManager = new PrefManager(getActivity());
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");

        ll_View_second = view.findViewById(R.id.ll_View_second);
        txt_outlet_id = view.findViewById(R.id.txt_outlet_id);
        txt_trans_amt = view.findViewById(R.id.txt_AMT);
        txt_trans_num = view.findViewById(R.id.txt_tr_number);
        txt_bnk_trans_id = view.findViewById(R.id.txt_tr_bnk_ref_num);
        txt_bnk_name = view.findViewById(R.id.txt_bnk_name);
        txt_uid_number = view.findViewById(R.id.txt_uid_number);
        txt_top_status = view.findViewById(R.id.txt_tr_status_top_msg);
        txt_status = view.findViewById(R.id.txt_tr_status_msg);
        txt_tr_date_time = view.findViewById(R.id.txt_tr_date_time);
        another_trans = view.findViewById(R.id.another_trans);
        card_select_bnk = view.findViewById(R.id.card_select_bnk);
        btn_icici = view.findViewById(R.id.btn_icici);
        btn_fino = view.findViewById(R.id.btn_fino);
        btn_yes = view.findViewById(R.id.btn_yes);
        txt_member_id = view.findViewById(R.id.txt_member_id);

        Gson gson = new Gson();
        // Rebuilds the saved profile from the JSON stored under CompletedProfile_; when parsing
        // yields null the member ID field keeps its layout text.
        String json = prefManager.getString("CompletedProfile_");
        GetLoginDetailResponseBean.DataBean obj = gson.fromJson(json, GetLoginDetailResponseBean.DataBean.class);
        if (obj != null) {
            String txtMobile = obj.getMemberID();
            // Concatenating with an empty string turns a null member ID into the text null rather
            // than throwing.
            txt_member_id.setText("" + txtMobile);
        }

        // All four buttons route to onClick below, which tells them apart by object identity.
        btn_icici.setOnClickListener(this);
        btn_fino.setOnClickListener(this);
        btn_yes.setOnClickListener(this);
        another_trans.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // A bank button only records its label and then falls through to the settings request; the
        // selection card stays visible until a successful SDK result hides it.
        if (v == btn_icici) {
            selectbank = "ICICI";
        } else if (v == btn_fino) {
            selectbank = "FINO";

        } else if (v == btn_yes) {
            selectbank = "YES";

        } else if (v == another_trans) {
            // Closes the host activity and returns early, so no settings request is made.
            getActivity().finish();
            return;
        }

        CallAPIAeps();
    }

    /**
     * Builds an ID from the current time followed by a six-digit random suffix.
     */
    public final String createMultipleTransactionID() {
        String dateTimeStamp = "";
        try {
            // yy, MM, dd, HH, mm and ss give twelve digits, and SS prints milliseconds with at
            // least two digits, e.g. 5 ms prints 05 and 845 ms prints 845, so this part is 14 or
            // 15 characters.
            String dateTimeformat = "yyMMddHHmmssSS";
            DateFormat formatterDateTime = new SimpleDateFormat(dateTimeformat);
            Date dates = new Date();
            Random random = new Random();
            int max = 999999;
            int min = 99999;
            // The starting values of min and max are replaced: min becomes 100000 and max becomes
            // 1000000 - 100000 = 900000.
            min = (int) Math.pow(10, 5);
            max = (int) (Math.pow(10, 6) - min);
            String df = formatterDateTime.format(dates);
            // nextInt(900000) gives 0..899999, so adding 100000 yields 100000..999999, always six
            // digits; the whole ID is therefore 20 or 21 characters.
            int randomPart = random.nextInt(max) + min;
            dateTimeStamp = df + String.valueOf(randomPart);
        } catch (Throwable th) {
        }
        // Any throwable leaves the result empty, so callers get an empty string rather than an
        // exception.
        return dateTimeStamp;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Read before the request-code check because both the success branch and the cancel branch
        // use it.
        String status = data != null ? data.getStringExtra("message") : null;

        // 300 is the code AepsBankit launches the SDK with; other result codes for it, and
        // RESULT_OK under other request codes, fall through with no effect.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            try {
                // Malformed JSON in the data extra throws JSONException, which is caught below,
                // leaving the selection card on screen.
                JSONObject basicObj = new JSONObject(data.getStringExtra("data"));

                // Re-serialises the parsed object to compact JSON for the upload.
                String json = String.valueOf(basicObj);
                // The balance request is asynchronous, so the next line still shows the previously
                // cached balance; the callback writes the title again once the new value arrives.
                CallAPIGetBalance();
                UpdateBalance(AppController.balance);
                // Sends the raw SDK result to the server; this call shows the shared progress
                // dialog, and the balance callback dismisses that same dialog whenever it answers.
                CallAPIAepsResponse(json);
                // optString returns an empty string for absent keys, so missing fields appear as
                // blank text.
                String bankName = basicObj.optString("bankName");
                String bankrefrenceNo = basicObj.optString("bankrefrenceNo");
                String service = basicObj.optString("service");
                String stanNo = basicObj.optString("stanNo");
                String transactionAmount = basicObj.optString("transactionAmount");
                String txt_transaction_id = basicObj.optString("transactionId");
                String transactionNo = basicObj.optString("transactionNO");
                String uidNo = basicObj.optString("uidNo");

                // Swaps the bank selection card for the receipt panel.
                card_select_bnk.setVisibility(View.GONE);
                ll_View_second.setVisibility(View.VISIBLE);
                try {
                    // A present message turns both status texts green and an absent one turns them
                    // red; in the red case the top status keeps whatever text it already had.
                    if (status != null) {
                        txt_top_status.setText(status);
                        txt_status.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
                        txt_top_status.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
                    } else {
                        txt_status.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                        txt_top_status.setTextColor(ContextCompat.getColor(context, R.color.colorRed));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                txt_bnk_name.setText(bankName);
                txt_trans_amt.setText(transactionAmount);
                txt_trans_num.setText(txt_transaction_id);
                txt_bnk_trans_id.setText(transactionNo);
                txt_uid_number.setText(uidNo);
                txt_status.setText(status);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (status != null && !status.equalsIgnoreCase("")){
                Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
                Log.i("Message", "" + status);
            }

        }
    }

    /**
     * Refreshes the cached wallet balance; it does not show the progress dialog itself but
     * dismisses the shared one on both outcomes.
     */
    private void CallAPIGetBalance() {
        try {
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> hashMap = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "GetBalance");
            jsonObject.put("LoginPassword", prefManager.getString("password_"));
            jsonObject.put("LoginID", prefManager.getString("userID_"));

            // The server takes the whole request as a JSON string in a single RequestJson field;
            // the other two calls use the same shape.
            hashMap.put("RequestJson", jsonObject.toString());
            Call<GetBalanceResponseBean> call = apiService.getBalance(hashMap);
            call.enqueue(new Callback<GetBalanceResponseBean>() {
                @Override
                public void onResponse(Call<GetBalanceResponseBean> call, Response<GetBalanceResponseBean> response) {
                    progressDialog.dismiss();

                    // Status code 0 counts as success; only then is the first data entry's wallet
                    // balance stored in AppController.balance and written to the menu title.
                    if (response != null && response.body() != null && response.body().getStatusCode().equalsIgnoreCase("0")) {
                        AppController.balance = response.body().getData().get(0).getWalletBalance();
                        UpdateBalance(AppController.balance);
                    }
                }

                @Override
                public void onFailure(Call<GetBalanceResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts the SDK's raw result under ResponseJson, together with the login and reseller number,
     * so the server can record the transaction.
     */
    private void CallAPIAepsResponse(String responseData) {
        try {
            progressDialog.show();
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "GetAepsResponse");
            jsonObject.put("LoginID", prefManager.getString("userID_"));
            jsonObject.put("LoginPassword", prefManager.getString("password_"));
            jsonObject.put("ResellerMsrNo", AppController.resellerMsrNo);
            jsonObject.put("ResponseJson", responseData);

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("RequestJson", jsonObject.toString());

            Call<BaseResponse> call = apiService.getAepsTransResponse(hashMap);
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    progressDialog.dismiss();

                    // Success needs no further action; a non-zero status shows the server's
                    // message, and a null body shows nothing.
                    if (response != null && response.body() != null && response.body().getStatusCode().equalsIgnoreCase("0")) {

                    } else if (response != null && response.body() != null) {
                        Utitlity.getInstance().showSnackBar(response.body().getMessage(), (Activity) context);
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    Utitlity.getInstance().showSnackBar("Transaction could not be sent to server.", (Activity) context);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Requests the settings record that holds the SDK agent credentials; the SDK is launched only
     * from this callback, after a success status.
     */
    private void CallAPIAeps() {
        try {

            progressDialog.show();
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "GetImportantSetting");
            jsonObject.put("LoginID", prefManager.getString("userID_"));
            jsonObject.put("LoginPassword", prefManager.getString("password_"));
            jsonObject.put("ResellerMsrNo", AppController.resellerMsrNo);

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("RequestJson", jsonObject.toString());

            Call<AepsResponseBean> call = apiService.getAepsKeyResponse(hashMap);

            call.enqueue(new Callback<AepsResponseBean>() {

                @Override
                public void onResponse(Call<AepsResponseBean> call, Response<AepsResponseBean> response) {
                    progressDialog.dismiss();
                    if (response != null && response.body() != null && response.body().getStatusCode().equalsIgnoreCase("0")) {

                        if (response.body().getData() != null) {
                            try {
                                // Uses the first entry of the first data item's credential list;
                                // an empty list or a null field makes get or trim throw, which the
                                // catch turns into a No Data Available snackbar.
                                String agent_id = response.body().getData().get(0).getBANKIT_Data().get(0).getAgent_id().trim();
                                String developer_id = response.body().getData().get(0).getBANKIT_Data().get(0).getDeveloper_id().trim();
                                String password = response.body().getData().get(0).getBANKIT_Data().get(0).getPassword().trim();
                                AepsBankit(agent_id,developer_id,password);
                                // The agent ID is also shown as the outlet ID on the receipt.
                                txt_outlet_id.setText(agent_id);


                            } catch (Exception ex) {
                                Log.d("Error", "" + ex.getMessage());
                                Utitlity.getInstance().showSnackBar("No Data Available", (Activity) context);
                            }
                        } else {
                            Utitlity.getInstance().showSnackBar("No Data Available", (Activity) context);
                        }

                        // Stamped on every success status, even when no credentials were found, in
                        // the device's default locale format.
                        String currentDateTimeString = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
                        txt_tr_date_time.setText(currentDateTimeString);

                    } else if (response != null && response.body() != null) {
                        // A non-success status shows the server's message; a null body only closes
                        // the dialog.
                        Utitlity.getInstance().showSnackBar(response.body().getMessage(), (Activity) context);
                    }
                }

                @Override
                public void onFailure(Call<AepsResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the balance menu, keeps the Menu for later title updates, and shows the cached
     * balance straight away.
     */
    public boolean onCreateOptionsMenu(Menu forMenu) {
        getActivity().getMenuInflater().inflate(R.menu.menu_balance, forMenu);
        menu = forMenu;
        UpdateBalance(AppController.balance);
        return true;
    }

    /**
     * menu is null until onCreateOptionsMenu has run; the resulting exception is caught and
     * printed, and the title is left unchanged.
     */
    private void UpdateBalance(String balamt) {
        try {
            menu.findItem(R.id.action_balance).setTitle(getString(R.string.rs) + " " + balamt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void AepsBankit(String agent_id,String developer_id,String password) {
        // Passes the three credentials as extras under request code 300, the code that
        // onActivityResult checks for.
        startActivityForResult(new Intent(context, AepsSdkActivity.class).putExtra("agent_id", agent_id).putExtra("developer_id", developer_id).putExtra("password", password), 300);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }
}
