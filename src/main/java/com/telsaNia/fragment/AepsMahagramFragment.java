/*
 * Shows the same nine-row menu as AepsFragment, but the first row starts a server lookup instead
 * of a web view. CallAPIAeps sends a "GetImportantSetting" request through Retrofit with the saved
 * login ID, the password and the reseller number. When the status is "0", it copies seven fields
 * from the first Mahagram_Data entry. If bc_id is non-empty, AepsMahagram puts those fields in
 * extras and starts DashboardActivity for a result under INTENT_CODE, and onActivityResult shows
 * the returned StatusCode and Message in a toast. The other rows open WebViewActivity or
 * AePs2HistoryActivity with a "Frag_Type" extra.
 */
package com.telsaNia.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.activity.AePs2HistoryActivity;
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
import com.telsaNia.web_service.model.MenuModel;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.briradex.aepslib.DashboardActivity;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AepsMahagramFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AepsMahagramFragment extends Fragment implements View.OnClickListener{
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Together with ARG_PARAM1, these name the argument keys shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM2 = "param2";
    CardView ll_AePS_profit;
    CardView ll_AePS_satlement;
    CardView ll_View_first,ll_Terms_cond;
    RelativeLayout ll_View_second;
    TextView txt_trans_amt, txt_trans_num, txt_bnk_trans_id, txt_bnk_name,
            txt_uid_number, txt_top_status, txt_status;
    public ProgressDialog progressDialog;
    public PrefManager prefManager;
    /**
     * Set from getActivity() in bindView; CallIntentWebView, historyIntent, AepsMahagram and
     * onActivityResult all depend on it.
     */
    private Context context;
    private String mParam1;
    private String mParam2;
    CardView ll_charge_slab, ll_member_reg, ll_View_History;
    private CardView ll_registration;
    private CardView ll_View_Downline_his;
    private CardView ll_AePS_Withdrawal_Report;
    /**
     * Written only in onResponse from the server reply and read by AepsMahagram, so they stay null
     * until a successful lookup has been made.
     */
    private String bc_emailid, bc_id, bc_phoneno, bc_userid;
    private String cpid, saltkey,secretkey;
    public RecyclerView rvAeps;

    /**
     * The request code used to start DashboardActivity; onActivityResult compares requestCode with
     * it to pick out that result.
     */
    private int INTENT_CODE = 300;
    /**
     * The toast that showCustomToast creates and then shows again on every timer tick.
     */
    private Toast mToastToShow;



    public AepsMahagramFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AepsMahagramFragment.
     */
    public static AepsMahagramFragment newInstance(String param1, String param2) {
        AepsMahagramFragment fragment = new AepsMahagramFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without attached arguments, both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_aeps_two, container, false);
        // An exception in bindView is printed and swallowed, and the inflated view is returned
        // anyway.
        try{
            bindView(view);
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Must set rvAeps before handleRecycler runs, and must set context and prefManager before any
     * menu tap, because CallAPIAeps reads prefManager.
     */
    private void bindView(View view) {

        context = getActivity();
        prefManager = new PrefManager(context);
        progressDialog=Utitlity.getInstance().getProgressDialog(context,"Please wait");
        ll_View_first = view.findViewById(R.id.card_dmr);
        ll_View_second = view.findViewById(R.id.rl_trns_success);

        txt_trans_amt = view.findViewById(R.id.txt_AMT);
        txt_trans_num = view.findViewById(R.id.txt_tr_number);

        txt_bnk_trans_id = view.findViewById(R.id.txt_tr_bnk_ref_num);
        txt_bnk_name = view.findViewById(R.id.txt_bnk_name);
        txt_uid_number = view.findViewById(R.id.txt_uid_number);
        txt_top_status = view.findViewById(R.id.txt_tr_status_top_msg);
        txt_status = view.findViewById(R.id.txt_tr_status_msg);
        rvAeps = view.findViewById(R.id.rvAeps);
        handleRecycler();
    }

    // handle recycler
    public void handleRecycler() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // Each index matches the list from getMenus. Position 0 calls CallAPIAeps, so that tap
        // opens nothing until the asynchronous reply arrives and passes its checks.
        CommonFieldAdapter commonFieldAdapter = new CommonFieldAdapter(getActivity(), getMenus(), new RvClickListner() {
            @Override
            public void clickPos(int pos) {

                // For example, a tap on "Balance Enquiry & Cash Withdrawal" gives pos 0, then
                // CallAPIAeps, then onResponse, then AepsMahagram, and DashboardActivity opens
                // only when the data holds a non-empty bc_id.
                if (pos == 0) {
                    CallAPIAeps();
                } else if (pos == 1) {
                    CallIntentWebView(Constants.AePS_member_Reg_webView);
                } else if (pos == 2) {
                    CallIntentWebView(Constants.AePS_Rate_Commission_webView);
                } else if (pos == 3) {
                    historyIntent(Constants.AePS_Two_HistFragment);
                } else if (pos == 4) {
                    historyIntent(Constants.AePS_Two_HistFragmentDownline);
                } else if (pos == 5) {
                    CallIntentWebView(Constants.AePS_Setlement_webView);
                } else if (pos == 6) {
                    CallIntentWebView(Constants.AePS_Withdrawal_Report_webView);
                } else if (pos == 7) {
                    CallIntentWebView(Constants.AePS_profit_webView);
                } else if (pos == 8) {
                    CallIntentWebView(Constants.Aeps_Terms_webView);
                }

            }
        });
        rvAeps.setLayoutManager(mLayoutManager);
        rvAeps.setHasFixedSize(true);
        rvAeps.setAdapter(commonFieldAdapter);
    }

    // get menus
    private ArrayList<MenuModel> getMenus() {
        // The row order here sets the positions that clickPos branches on.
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

    }


    /**
     * Called only from onResponse after the seven fields have been assigned. The values travel as
     * string extras under the literal keys below.
     */
    private void AepsMahagram(){

        // open the Mahagram AePS dashboard

        Intent dashboardIntent = new Intent(context, DashboardActivity.class);
        dashboardIntent.putExtra("saltKey", saltkey);
        dashboardIntent.putExtra("secretKey", secretkey);
        dashboardIntent.putExtra("BcId", bc_id);
        dashboardIntent.putExtra("UserId", bc_userid);
        dashboardIntent.putExtra("bcEmailId", bc_emailid);
        dashboardIntent.putExtra("Phone1", bc_phoneno);
        dashboardIntent.putExtra("cpid", cpid );
        // Because the fragment starts the activity for a result, the result comes back to this
        // fragment's onActivityResult with INTENT_CODE.
        startActivityForResult(dashboardIntent, INTENT_CODE);
    }


    /**
     * The request is built and enqueued inside one try block, so an exception while building the
     * JSON is printed and no request is sent.
     */
    private void CallAPIAeps() {
        // call aepsmahagram api

        try {
            // get retrofit instance
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            // create request json
            JSONObject postDataParams = new JSONObject();
            postDataParams.put("ActionName", "GetImportantSetting");
            // The login ID and password come from PrefManager under the keys "userID_" and
            // "password_".
            postDataParams.put("LoginID", prefManager.getString("userID_"));

            postDataParams.put("LoginPassword", prefManager.getString("password_"));
            postDataParams.put("ResellerMsrNo", AppController.resellerMsrNo);


            // The JSON is not sent as the body itself; it is turned into a string and placed in a
            // single map entry under "RequestJson".
            HashMap<String, String> data = new HashMap<>();
            data.put("RequestJson", postDataParams.toString());

            // call api

            Call<AepsResponseBean> call = apiService.getAepsKeyResponse(data);
            // enqueue returns right away, and Retrofit calls onResponse or onFailure later on the
            // Android main thread.
            call.enqueue(new Callback<AepsResponseBean>() {
                @Override
                public void onResponse(Call<AepsResponseBean> call, Response<AepsResponseBean> response) {

                    // The success path needs a non-null response, a non-null body and a status
                    // code equal to "0", ignoring case.
                    if (response != null && response.body() != null && response.body().getStatusCode().equalsIgnoreCase("0")) {

                        if (response.body().getData() != null) {
                            try {
                                // If the data list or its Mahagram_Data list is empty, a get(0)
                                // throws here; the catch below logs it, the fields are left partly
                                // filled and no dashboard opens.
                                List<AepsResponseBean.DataBean> list = response.body().getData();

                                // keep the Mahagram keys and agent details
                                saltkey = list.get(0).getMahagram_Data().get(0).getSaltkey();
                                secretkey = list.get(0).getMahagram_Data().get(0).getSecretkey();
                                bc_id = list.get(0).getMahagram_Data().get(0).getBc_id();
                                bc_userid = list.get(0).getMahagram_Data().get(0).getBc_userid();
                                bc_emailid = list.get(0).getMahagram_Data().get(0).getBc_email();
                                bc_phoneno = list.get(0).getMahagram_Data().get(0).getBc_phone1();
                                cpid = list.get(0).getMahagram_Data().get(0).getCpid();

                                // An empty bc_id shows a snackbar instead of opening the
                                // dashboard. A null bc_id throws here and lands in the catch
                                // below.
                                if (!bc_id.equals("")) {
                                    // call intent if bc id is there
                                    AepsMahagram();
                                } else {
                                    Utitlity.getInstance().showSnackBar("BC(agent id)not register yet.", getActivity());
                                }
                            } catch (Exception e) {
                                Log.d("Error", e.getMessage());
                            }
                        } else {
                            // A status of "0" with no data shows the server message instead.
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        }
                        String currentDateTimeString = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
                    } else if (response != null && response.body() != null) {
                        // A non-"0" status with a body shows the server message, and a null body
                        // shows nothing.
                        Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                    }
                }

                @Override
                public void onFailure(Call<AepsResponseBean> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Results for other request codes, and results with no data Intent, are ignored here.
        if (requestCode == INTENT_CODE && data != null) {

            if (resultCode == Activity.RESULT_OK) {
                String statuscode = data.getStringExtra("StatusCode");

                String message = data.getStringExtra("Message");
                // The status and message are joined with no separator, so "0" and "Done" show as
                // "0Done".
                Toast.makeText(context, statuscode + message, Toast.LENGTH_SHORT).show();
                Log.d("response", message);



            } else {
                String statuscode = data.getStringExtra("StatusCode");

                String message = data.getStringExtra("Message");

                // Results other than RESULT_OK get the prefix "message " before the same joined
                // text.
                Toast.makeText(context, "message " + statuscode + message, Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * A single toast lasts at most LENGTH_LONG, so this keeps showing it again for a longer time.
     */
    public void showCustomToast(String message) {
        mToastToShow = Toast.makeText(getActivity(), "Response." + message, Toast.LENGTH_LONG);


        // Set the toast and duration
        int toast_duration = 20000; // in Milli Seconds
        CountDownTimer toastCountDown;
        // With 20000 ms in total and a 1000 ms interval, onTick shows the toast about once per
        // second, roughly twenty times, and onFinish then cancels it.
        toastCountDown = new CountDownTimer(toast_duration, 1000) {
            public void onTick(long millisUntilFinished) {
                mToastToShow.show();
            }

            public void onFinish() {
                mToastToShow.cancel();
            }
        };
        // Show the toast and starts the countdown
        mToastToShow.show();
        toastCountDown.start();
    }

    //handle toolbar option
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow finishes the host activity, and returning true stops further
                // handling of the item.
                getActivity().finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // go to history
    public void historyIntent(int pos) {

        // Sends the Constants value under "Frag_Type" to AePs2HistoryActivity, using the context
        // from bindView.
        Intent intent = new Intent(context, AePs2HistoryActivity.class);
        intent.putExtra("Frag_Type", pos);
        startActivity(intent);

    }

    // open web view
    private void CallIntentWebView(int pos) {
        // Uses the same "Frag_Type" extra but targets WebViewActivity.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("Frag_Type", pos);
        startActivity(intent);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }


}
