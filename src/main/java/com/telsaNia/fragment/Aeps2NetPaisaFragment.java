/*
 * Runs an AePS screen that shows a nine-entry menu and a bank picker, launches a payment SDK
 * activity for the chosen bank, and then shows the transaction's receipt. Tapping a bank stores it
 * in selectbank and calls CallAPIAepsTwo. That call fetches an access key and agent id, and only a
 * non-empty agent id leads on to initAEPSICICBank. The SDK's answer comes back through
 * onActivityResult, which parses its JSON into the string fields, requests the wallet balance, and
 * posts the raw JSON back to the server. SetHandleResultView then swaps the menu card for the
 * receipt panel. The fields message, status, tamt and jsonTransactionJsonObject carry the result
 * from the handler to the view code.
 */
package com.telsaNia.fragment;

import aeps.sdk.AepsSdkActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telsaNia.R;
import com.telsaNia.activity.AePs2HistoryActivity;
import com.telsaNia.activity.Main_Aeps_Activity;
import com.telsaNia.activity.RaisedisputeActivity;
import com.telsaNia.activity.WebViewActivity;
import com.telsaNia.adapter.CommonFieldAdapter;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.Constants;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.RvClickListner;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.AepsResponseBean;
import com.telsaNia.web_service.model.BaseResponse;
import com.telsaNia.web_service.model.GetBalanceResponseBean;
import com.telsaNia.web_service.model.GetLoginDetailResponseBean;
import com.telsaNia.web_service.model.MenuModel;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles its own clicks: bindView registers this fragment as the click listener of the printer
 * icon, the bank buttons, the another-transaction button and the dispute link.
 */
public class Aeps2NetPaisaFragment extends Fragment implements View.OnClickListener {


    /**
     * Bundle keys shared by newInstance, which writes the two strings, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private Context context;
    private String mParam1;
    private String mParam2;

    /**
     * ll_View_first is the menu card and ll_View_second the receipt panel; onClick and
     * SetHandleResultView toggle them together with card_select_bnk and another_trans.
     */
    CardView ll_View_first;
    RelativeLayout ll_View_second;
    ImageView iv_printer, btn_icici, btn_fino, btn_yes, iv_transStatus;
    TextView txt_trans_amt, txt_trans_num, txt_bnk_trans_id,
            txt_bnk_name, txt_uid_number, txt_top_status,
            txt_status, txt_member_id, txt_outlet_id, txt_tr_date_time,txtDisupt;
    Button another_trans;
    CardView card_select_bnk;
    int count = 0;
    public PrefManager prefManager;
    public ProgressDialog progressDialog;
    /**
     * Filled from the SDK result in onActivityResult; they stay null until the first result
     * arrives, and optString makes them empty strings when a key is absent.
     */
    String bnkname, refernceno, service, stanno, tamt, tid, tno, uid, status;
    String AepsResponse;
    private Toast mToastToShow;
    private Menu menu;
    public static final String AGENT_ID = "AGENT_ID_PLACEHOLDER";
    public static final String RISEINTECH_PASSWORD = "PASSWORD_PLACEHOLDER";
    public static final String RISETECH_DEV_ID = "DEV_ID_PLACEHOLDER";

    public RecyclerView rvAeps;
    private TextToSpeech textToSpeech;
    String message;
    /**
     * Null until a result is parsed; SetHandleResultView uses it to choose between the receipt
     * panel and the menu card.
     */
    JSONObject jsonTransactionJsonObject;
    /**
     * Both are set by the key response in CallAPIAepsTwo and then passed as extras to the SDK
     * activity.
     */
    private String accessKey;
    private String agentId;
    /**
     * Read by onClick on the another-transaction button: 0 brings back the menu card, 1 brings
     * back the receipt, and any other value changes nothing.
     */
    private int state = 0;

    public Aeps2NetPaisaFragment() {
        // Required empty public constructor
    }

    /**
     * Packs both strings into the arguments bundle, so they are restored with the fragment instead
     * of being lost like constructor arguments.
     */
    public static Aeps2NetPaisaFragment newInstance(String param1, String param2) {
        Aeps2NetPaisaFragment fragment = new Aeps2NetPaisaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the empty constructor and no
        // setArguments call, so both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_aeps_two, container, false);

        // A failure while binding is only printed; the inflated view is still returned, possibly
        // with some listeners or texts unset.
        try {
            bindView(view);
            // On a first creation no result exists yet, so this only shows the menu card. If the
            // same instance rebuilds its view, the stored result brings the receipt panel back.
            SetHandleResultView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void bindView(View view) {
        // context is the host activity and is set only here; the intents and drawable lookups in
        // later methods depend on bindView having run.
        context = getActivity();
        prefManager = new PrefManager(context);
        // One dialog is shared by the three network calls. After a result, the balance and
        // response calls both show it, and whichever reply comes first dismisses it.
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        ll_View_first = view.findViewById(R.id.card_dmr);
        ll_View_second = view.findViewById(R.id.ll_View_second);
        txt_trans_amt = view.findViewById(R.id.txt_AMT);
        txt_trans_num = view.findViewById(R.id.txt_tr_number);
        txt_bnk_trans_id = view.findViewById(R.id.txt_tr_bnk_ref_num);
        txt_bnk_name = view.findViewById(R.id.txt_bnk_name);
        txt_uid_number = view.findViewById(R.id.txt_uid_number);
        txt_top_status = view.findViewById(R.id.txt_tr_status_top_msg);
        txt_status = view.findViewById(R.id.txt_tr_status_msg);
        iv_transStatus = view.findViewById(R.id.iv_transStatus);
        txt_member_id = view.findViewById(R.id.txt_member_id);
        card_select_bnk = view.findViewById(R.id.card_select_bnk);
        another_trans = view.findViewById(R.id.another_trans);
        btn_icici = view.findViewById(R.id.btn_icici);
        btn_fino = view.findViewById(R.id.btn_fino);
        btn_yes = view.findViewById(R.id.btn_yes);
        iv_printer = view.findViewById(R.id.iv_printer);
        txtDisupt = view.findViewById(R.id.txtDisupt);

        Utitlity.getInstance().voicecode(getContext());
        Gson gson = new Gson();
        // The saved profile is JSON text; Gson returns null for a null string, and then the member
        // id label is left as the layout set it.
        String prefData = prefManager.getString("CompletedProfile_");
        GetLoginDetailResponseBean.DataBean dataBean = gson.fromJson(prefData, GetLoginDetailResponseBean.DataBean.class);

        if (dataBean != null) {
            String memberID = dataBean.getMemberID();
            // Concatenating with an empty string turns a null id into the text "null" rather than
            // throwing.
            txt_member_id.setText(memberID + "");
        }

        txt_outlet_id = view.findViewById(R.id.txt_outlet_id);
        txt_tr_date_time = view.findViewById(R.id.txt_tr_date_time);
        // Stamped when the view is built, then refreshed by the key response just before the SDK
        // is launched.
        String currentDateTimeString = DateFormat.getDateTimeInstance()
                .format(Calendar.getInstance().getTime());
        txt_tr_date_time.setText(currentDateTimeString);

        rvAeps = view.findViewById(R.id.rvAeps);
        // Must run after rvAeps is found, because handleRecycler sets the layout manager and
        // adapter on it.
        handleRecycler();

        iv_printer.setOnClickListener(this);
        another_trans.setOnClickListener(this);
        btn_icici.setOnClickListener(this);
        btn_fino.setOnClickListener(this);
        btn_yes.setOnClickListener(this);
        txtDisupt.setOnClickListener(this);
    }

    /**
     * The positions reported by clickPos are indexes into the getMenus list, so the two orders
     * must match. For example, pos 3 is "View History", which opens the history screen with
     * AePS_Two_HistFragment. Only pos 0 stays on this screen: it shows the bank picker and hides
     * the menu card. Positions outside 0 to 8 do nothing.
     */
    public void handleRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        CommonFieldAdapter commonFieldAdapter = new CommonFieldAdapter(getActivity(), getMenus(), new RvClickListner() {
            @Override
            public void clickPos(int pos) {
                if (pos == 0) {
                    card_select_bnk.setVisibility(View.VISIBLE);
                    ll_View_first.setVisibility(View.GONE);
                } else if (pos == 1) {
                    CallIntentWebView(Constants.AePS_Two_member_Reg_webView);
                } else if (pos == 2) {
                    CallIntentWebView(Constants.AePS_Two_Rate_Commission_webView);
                } else if (pos == 3) {
                    historyIntent(Constants.AePS_Two_HistFragment);
                } else if (pos == 4) {
                    historyIntent(Constants.AePS_Two_HistFragmentDownline);
                } else if (pos == 5) {
                    CallIntentWebView(Constants.AePS_Two_Setlement_webView);
                } else if (pos == 6) {
                    CallIntentWebView(Constants.AePS_Withdrawal_Report_webView);
                } else if (pos == 7) {
                    CallIntentWebView(Constants.AePS_Two_profit_webView);
                } else if (pos == 8) {
                    CallIntentWebView(Constants.Aeps_Two_Terms_webView);
                }
            }
        });
        rvAeps.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that adapter changes won't change its own size, so it can skip
        // relayout of itself.
        rvAeps.setHasFixedSize(true);
        rvAeps.setAdapter(commonFieldAdapter);
    }

    /**
     * Nine entries in a fixed order; each entry's index is the pos the click listener in
     * handleRecycler branches on.
     */
    private ArrayList<MenuModel> getMenus() {

        ArrayList<MenuModel> menuModelArrayList = new ArrayList<>();
        menuModelArrayList.add(new MenuModel("Balance Enquiry & Cash Withdrawal", R.drawable.aeps_two_balance_enquiry));
        menuModelArrayList.add(new MenuModel("Agent Registration", R.drawable.my_outlet));
        menuModelArrayList.add(new MenuModel("Rates & Commission", R.drawable.rate_charges));
        menuModelArrayList.add(new MenuModel("View History", R.drawable.view_history));
        menuModelArrayList.add(new MenuModel("View Downline History", R.drawable.view_downline_history));
        menuModelArrayList.add(new MenuModel("AePS Settlement", R.drawable.aeps_sattlement));
        menuModelArrayList.add(new MenuModel("AePS Withdrawal Report", R.drawable.my_fund_request));
        menuModelArrayList.add(new MenuModel("AePS Profit Report", R.drawable.aeps_two_profit_report));
        menuModelArrayList.add(new MenuModel("Terms & Conditions ", R.drawable.terms_conditions));


        return menuModelArrayList;
    }

    @Override
    public void onClick(View v) {

        // The cast assumes the host is Main_Aeps_Activity; under any other host this throws
        // ClassCastException.
        if (v == iv_printer) {
            ((Main_Aeps_Activity) getActivity()).prinPDF();
        } else if (v == another_trans) {
            // With state 0 the menu card returns and the picker, receipt and button are hidden;
            // cntapicall is cleared at the same time.
            if (state == 0) {
                cntapicall = 0;
                ll_View_first.setVisibility(View.VISIBLE);
                card_select_bnk.setVisibility(View.GONE);
                another_trans.setVisibility(View.GONE);
                ll_View_second.setVisibility(View.GONE);
            } else if (state == 1) {
                ll_View_first.setVisibility(View.GONE);
                card_select_bnk.setVisibility(View.GONE);
                another_trans.setVisibility(View.VISIBLE);
                ll_View_second.setVisibility(View.VISIBLE);
            }
        } else if (v == btn_icici) {
            // The bank is stored before the call because initAEPSICICBank reads selectbank later,
            // inside the asynchronous response.
            selectbank = "ICICI";
            CallAPIAepsTwo();

        } else if (v == btn_fino) {
            selectbank = "FINO";
            CallAPIAepsTwo();
        } else if (v == btn_yes) {
            selectbank = "YES";
            CallAPIAepsTwo();
        } else if (v == txtDisupt) {
            // Passes the transactionId of the last result; before any result tid is null, so the
            // extra is null.
            Intent raisediputten = new Intent(context, RaisedisputeActivity.class);
            raisediputten.putExtra("Frag_Type", 111);
            raisediputten.putExtra("transID",tid);
            startActivity(raisediputten);
        }
    }

    int cntapicall = 0;
    /**
     * Empty until a bank button is tapped; its value goes to the SDK as the "bank" extra.
     */
    String selectbank = "";

    /**
     * Sends GetImportantSetting with the stored login and reseller number, as a JSON string under
     * the form key RequestJson. A status code of "0" gives the keys, and another status shows the
     * server message. A null body or a network failure only dismisses the dialog.
     */
    private void CallAPIAepsTwo() {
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
            apiService.getAepsKeyResponse(hashMap).enqueue(new Callback<AepsResponseBean>() {
                @Override
                public void onResponse(Call<AepsResponseBean> call, Response<AepsResponseBean> response) {
                    progressDialog.dismiss();
                    if (response != null && response.body() != null && response.body().getStatusCode().equalsIgnoreCase("0")) {
                        // Takes the first entry of both the Data list and its NetPaisa_Data list;
                        // the other entries are ignored.
                        accessKey = response.body().getData().get(0).getNetPaisa_Data().get(0).getAccessKey();
                        agentId = response.body().getData().get(0).getNetPaisa_Data().get(0).getAgent_id();
                        txt_outlet_id.setText(agentId);
                        String currentDateTimeString = DateFormat.getDateTimeInstance()
                                .format(Calendar.getInstance().getTime());
                        txt_tr_date_time.setText(currentDateTimeString);
                       // An empty agent id stops the flow with a snackbar, so the SDK is launched
                       // only for an agent id with at least one character.
                       if (!agentId.equals(""))
                        {
                         initAEPSICICBank();
                     }else{
                           Utitlity.getInstance().showSnackBar("User Not onborded yet.", getActivity());
                       }
                    } else if (response != null && response.body() != null) {
                        Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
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

    void initAEPSICICBank(){
        // Request code 300 is the value onActivityResult checks; access_key, agent_id and bank are
        // the extras the SDK activity receives.
        startActivityForResult(new Intent(context, AepsSdkActivity.class).putExtra("access_key", accessKey).putExtra("agent_id", agentId).putExtra("bank", selectbank), 300);
    }

    /**
     * Reports the SDK result to the server. The result JSON is put in as a string, so it travels
     * as an escaped string inside RequestJson. A "0" status is silent, any other status shows the
     * server message, and a failure shows a fixed text.
     */
    private void CallAPIAepsResponse(String transactionJsonObject) {
        try {
            progressDialog.show();
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "GetAepsResponse");
            jsonObject.put("LoginID", prefManager.getString("userID_"));
            jsonObject.put("LoginPassword", prefManager.getString("password_"));
            jsonObject.put("ResellerMsrNo", AppController.resellerMsrNo);
            jsonObject.put("ResponseJson", transactionJsonObject);

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("RequestJson", jsonObject.toString());
            apiService.getAepsTransResponse(hashMap).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    progressDialog.dismiss();
                    if (response != null && response.body() != null && !response.body().getStatusCode().equalsIgnoreCase("0")) {
                        Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                    }

                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    // The callback may arrive after the fragment is detached, when getActivity
                    // returns null, so the snackbar is skipped then.
                    if (getActivity() != null) {
                        Utitlity.getInstance().showSnackBar("Transaction could not be sent to server.", getActivity());
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // message is read before the request-code check so SetHandleResultView below sees it. A
        // result is shown as successful there only when it carries a message and its status field
        // says "Success".
        message = data != null ? data.getStringExtra("message") : null;
        // All three must hold for a receipt. Any other result that still carries an intent, such
        // as a cancel, only shows that intent's message.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                jsonTransactionJsonObject = new JSONObject(data.getStringExtra("data"));
                AepsResponse = jsonTransactionJsonObject.toString();
                // The balance request is asynchronous, so UpdateBalance runs at once with the
                // value already held in AppController.balance. The freshly fetched balance reaches
                // the host menu later, through invalidateOptionsMenu.
                CallAPIGetBalance();
                UpdateBalance(AppController.balance);
                CallAPIAepsResponse(AepsResponse);
                // optString returns an empty string for a missing key, so a field absent from the
                // SDK JSON shows as blank instead of throwing.
                bnkname = jsonTransactionJsonObject.optString("bankName");
                refernceno = jsonTransactionJsonObject.optString("bankrefrenceNo");
                service = jsonTransactionJsonObject.optString("service");
                stanno = jsonTransactionJsonObject.optString("stanNo");
                tamt = jsonTransactionJsonObject.optString("transactionAmount");
                tid = jsonTransactionJsonObject.optString("transactionId");
                tno = jsonTransactionJsonObject.optString("transactionNO");
                uid = jsonTransactionJsonObject.optString("uidNo");
                status = jsonTransactionJsonObject.optString("status");
                // After the fields are read, so the voice line speaks this result's amount.
                SetHandleResultView();
                // The labels are filled after SetHandleResultView has set their colours, so the
                // receipt shows this result's values.
                txt_bnk_name.setText(bnkname);
                txt_trans_amt.setText(tamt);
                txt_trans_num.setText(tid);
                txt_uid_number.setText(uid);
                txt_status.setText(status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (data != null) {
            Utitlity.getInstance().showSnackBar(data.getStringExtra("message"), getActivity());
        }
    }


    /**
     * The second makeText replaces the first, so only the toast holding the raw AepsResponse text
     * is shown. It is shown again each second until the timer ends.
     */
    public void showToast() {

        mToastToShow = Toast.makeText(getActivity(),
                "bnkname" + bnkname + "refernceno" + refernceno + "service" + service + "stanno" + stanno + "tamt" + tamt + "" +
                        "tid" + tid + "tno" + tno + "uid" + uid, Toast.LENGTH_LONG);
        mToastToShow = Toast.makeText(getActivity(), AepsResponse,
                Toast.LENGTH_LONG);
        CountDownTimer toastCountDown;
        // 20000 ms with 1000 ms ticks re-shows the toast about twenty times, which keeps it up for
        // roughly 20 seconds before onFinish cancels it.
        toastCountDown = new CountDownTimer(20000, 1000 /*Tick duration*/) {
            public void onTick(long millisUntilFinished) {

                mToastToShow.show();

            }

            public void onFinish() {
                mToastToShow.cancel();
            }
        };

        mToastToShow.show();
        toastCountDown.start();


    }

    /**
     * A result counts as successful only when message is non-null and status equals "Success" in
     * any letter case; anything else gets the red icon and colours. The amount is spoken rounded:
     * a tamt of "500.00" is formatted with "%.0f" to "500". An empty or non-numeric tamt makes
     * Float.valueOf throw, which is caught after the colours are set, so the voice line is
     * skipped.
     */
    private void SetHandleResultView() {

        if (jsonTransactionJsonObject != null) {
            ll_View_first.setVisibility(View.GONE);
            card_select_bnk.setVisibility(View.GONE);
            another_trans.setVisibility(View.VISIBLE);
            ll_View_second.setVisibility(View.VISIBLE);
            try {

                if (message != null && "Success".equalsIgnoreCase(status)) {
                    txt_top_status.setText(message);
                    iv_transStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.trans_success));
                    txt_status.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
                    txt_top_status.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
                    handleVoiceStatus("Aeps Transaction successfull of " + String.format("%.0f", Float.valueOf(tamt)) + "Rupee");
                } else {
                    txt_top_status.setText(message);
                    iv_transStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_wrong));
                    txt_status.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                    txt_top_status.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                    handleVoiceStatus("Aeps Transaction failed of " + String.format("%.0f", Float.valueOf(tamt)) + "Rupee");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a result only the menu card is made visible; the picker, receipt and button
            // keep whatever visibility they already had.
            ll_View_first.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends GetAllBalance with the login and app type, using the same RequestJson wrapping as the
     * other calls.
     */
    private void CallAPIGetBalance() {
        try {
            progressDialog.show();
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> hashMap = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "GetAllBalance");
            jsonObject.put("LoginPassword", prefManager.getString("password_"));
            jsonObject.put("LoginID", prefManager.getString("userID_"));
            jsonObject.put("AppType", AppController.appType);

            hashMap.put("RequestJson", jsonObject.toString());
            apiService.getBalance(hashMap).enqueue(new Callback<GetBalanceResponseBean>() {
                @Override
                public void onResponse(Call<GetBalanceResponseBean> call, Response<GetBalanceResponseBean> response) {
                    progressDialog.dismiss();
                    if (response != null && response.body() != null && response.body().getStatusCode().equalsIgnoreCase("0")) {
                        // Takes the wallet balance from the first Data entry and keeps it in a
                        // static field, where later code such as UpdateBalance reads it.
                        AppController.balance = response.body().getData().get(0).getWalletBalance();
                        // The fetched balance is stored globally, and the host's menu is drawn again
                        // with it.
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.invalidateOptionsMenu();
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetBalanceResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the balance item's title to the rupee string, a space and the balance; any exception on
     * the way is printed and otherwise ignored.
     */
    private void UpdateBalance(String balance) {
        try {
            menu.findItem(R.id.action_balance).setTitle(getString(R.string.rs) + " " + balance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes the host activity; this throws if the fragment is no longer attached.
     */
    private void stopActivityTask() {
        getActivity().finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's home arrow closes the whole host activity instead of popping a
            // fragment; other items go to the default handling.
            case android.R.id.home:
                stopActivityTask();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


    //  View History & View DownLine History
    public void historyIntent(int Frag_Type) {
        Intent history = new Intent(context, AePs2HistoryActivity.class);
        history.putExtra("Frag_Type", Frag_Type);
        startActivity(history);
    }


    /**
     * Menu entries 1, 2 and 5 to 8 all open WebViewActivity, with their Frag_Type constant as the
     * only difference.
     */
    private void CallIntentWebView(int Frag_Type) {
        Intent history = new Intent(context, WebViewActivity.class);
        history.putExtra("Frag_Type", Frag_Type);
        startActivity(history);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // landscape
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // portrait
        }
    }


    /**
     * Speaks only when the "voiceenable" preference exists and equals "0"; a null or any other
     * value keeps the voice off.
     */
    public void handleVoiceStatus(String statusMsg) {
        if (prefManager.getString("voiceenable") != null) {
            if (prefManager.getString("voiceenable").equals("0"))
                Utitlity.getInstance().RechargeStatusVoice(statusMsg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases the speech engine when one has been assigned, so it does not outlive
        // the fragment.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }
}
