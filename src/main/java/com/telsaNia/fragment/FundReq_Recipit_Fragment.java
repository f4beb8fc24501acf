/*
 * Shows a fund transfer as a summary, checks the user's transaction PIN, submits the transfer, and
 * then shows a success or failure receipt. The host passes the service id, member and amount
 * details in the argument bundle. A preference decides the path: either a summary with a PIN field
 * comes first, or the request is sent right away. The PIN check goes through verifyMail, which
 * enables the proceed button, whose click runs callAPISubmit. Its response goes to setData, which
 * hides the summary and fills the receipt card. The service id chooses both the request action and
 * the labels on screen.
 */
package com.telsaNia.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.telsaNia.R;
import com.telsaNia.activity.FundRequestActivity;
import com.telsaNia.activity.MainActivity;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.Constants;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetFrundTransferResponseBean;
import com.telsaNia.web_service.model.GetLoginDetailResponseBean;
import com.poovam.pinedittextfield.PinField;
import com.poovam.pinedittextfield.SquarePinField;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that drives the summary, PIN, submit and receipt steps for the fund transfer screen
 * hosted by FundRequestActivity.
 */
public class FundReq_Recipit_Fragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    LinearLayout llTopSection;
    TextView tvname,tvMobile,tvMemberInfo,tvAMT,tvRemark,tvAmtTransfer,tvTo,tvDate;
    private SquarePinField squarePinField;
    RelativeLayout card_result;
    /**
     * Argument bundle saved in getAllData and read again later by the summary, the receipt and the
     * proceed button's click handler.
     */
    Bundle bundle1;
    private ImageView iv_status,iv_printer,iv_transStatus;
    private TextView txt_tr_date_time,txt_trans_amt,txt_to_mobile,txt_name,txt_tomember_info,txt_trans_id
            ,txt_remark,tvFrmoMobile,tvAmountReceived,txt_top_status;
    private LinearLayout LL_remark,LL_transID;
    private Button btn_trans,btn_trans_failure;
    private  Context context;
    public PrefManager prefManager;
     public  ProgressDialog progressDialog;
    /**
     * Member number from the arguments, sent as ToMsrNo for a downline transfer or FromMsrNo for a
     * downline debit.
     */
    private String st_membermsrno = "",st_membermsrName="";
    /**
     * Filled only by summarySetData, so a failure receipt shows an empty date when the summary
     * step was skipped.
     */
    String mydate="";
    /**
     * Chooses the request action and the labels; Bundle.getInt gives 0 when the argument is
     * absent.
     */
    private int st_serviceid=0;

    public FundReq_Recipit_Fragment() {

    }

    /**
     * Stores param1 and param2 only, but getAllData reads keys such as "fund_serviceid" and
     * "fund_ed_transferAMT", so the argument bundle must carry those as well.
     */
    public static FundReq_Recipit_Fragment newInstance(String param1, String param2) {
        FundReq_Recipit_Fragment fragment = new FundReq_Recipit_Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);

        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fundreq_recipit, container, false);
        // Any exception from binding or loading is printed and swallowed, so the inflated view is
        // still returned, possibly with some fields left unset.
        try {
            bindView(view);
            getAllData();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Looks up every widget and sets up shared helpers; it must run before getAllData, which uses
     * these fields straight away.
     */
    private void bindView(View view){
        // The host activity is kept as the context for colours, toasts and the progress dialog in
        // the network callbacks.
        this.context = getActivity();
        this.prefManager= new PrefManager(getActivity());
        // This dialog is shown in verifyMail and dismissed by both verifyMail and callAPISubmit.
        progressDialog = Utitlity.getInstance().getProgressDialog(context,"Please wait");
        llTopSection= view.findViewById(R.id.llTopSection);
        tvname= view.findViewById(R.id.tvname);
        tvMobile= view.findViewById(R.id.tvMobile);
        tvMemberInfo= view.findViewById(R.id.tvMemberInfo);
        tvAMT= view.findViewById(R.id.tvAMT);
        tvRemark= view.findViewById(R.id.tvRemark);
        tvAmtTransfer= view.findViewById(R.id.tvAmtTransfer);
        tvTo= view.findViewById(R.id.tvTo);
        tvDate= view.findViewById(R.id.tvDate);
        squarePinField= view.findViewById(R.id.squarePinField);

        //transaction status
        card_result=view.findViewById(R.id.card_result);
        iv_status=view.findViewById(R.id.iv_status);
        iv_printer=view.findViewById(R.id.iv_printer);
        iv_transStatus=view.findViewById(R.id.iv_transStatus);
        txt_top_status=view.findViewById(R.id.txt_tr_status_top_msg);
        txt_tr_date_time=view.findViewById(R.id.txt_tr_date_time);
        txt_trans_amt=view.findViewById(R.id.txt_AMT);
        txt_to_mobile=view.findViewById(R.id.txt_to_mobile);
        txt_name=view.findViewById(R.id.txt_name);
        txt_tomember_info=view.findViewById(R.id.txt_tomember_info);
        txt_trans_id=view.findViewById(R.id.txt_trans_id);
        txt_remark=view.findViewById(R.id.txt_remark);
        tvFrmoMobile=view.findViewById(R.id.tvFrmoMobile);
        tvAmountReceived=view.findViewById(R.id.tvAmountReceived);
        LL_remark=view.findViewById(R.id.LL_remark);
        LL_transID=view.findViewById(R.id.LL_transID);
        btn_trans=view.findViewById(R.id.btn_trans);
        btn_trans_failure=view.findViewById(R.id.btn_trans_failure);

        //button onclick
        iv_printer.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               ((FundRequestActivity)getActivity()).prinPDF();
           }
       });
        // Closes the whole host activity; setData labels this same button "Done" or "Try Again".
        btn_trans_failure.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               getActivity().finish();
           }
       });

    }

    /**
     * Reads the service id and member number, then either shows the summary or submits at once,
     * based on the "summaryenable" preference.
     */
    private void getAllData() {
        bundle1= getArguments();
        st_serviceid = bundle1.getInt("fund_serviceid");
        st_membermsrno= bundle1.getString("fund_membermsrno");

        // Only the exact string "0" shows the summary; a missing preference or any other value,
        // for example "1", sends the transfer with no PIN step.
        if(prefManager.getString("summaryenable")!=null){
            if(prefManager.getString("summaryenable").equals("0"))
            {
                llTopSection.setVisibility(View.VISIBLE);
                summarySetData();
            }
            else
            {
                callAPISubmit(bundle1.getString("fund_ed_tomobile"),
                        bundle1.getString("fund_ed_transferAMT"),
                        bundle1.getString("fund_ed_remark"));
            }
        }
        else
        {
            callAPISubmit(bundle1.getString("fund_ed_tomobile"),
                    bundle1.getString("fund_ed_transferAMT"),
                    bundle1.getString("fund_ed_remark"));
        }
    }

    /**
     * Fills the summary section from the arguments and wires the PIN field; the transfer is sent
     * only after the PIN is verified and the proceed button is tapped.
     */
    private void summarySetData() {
        btn_trans.setText("Proceed");
        // Formats the current time in the default locale; the failure receipt reuses this value.
        mydate = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
        llTopSection.setVisibility(View.VISIBLE);
        btn_trans.setVisibility(View.VISIBLE);
        tvDate.setText(mydate);

        // Downline transfers and debits show the member name, and debits relabel the rows as
        // "From" and "AmountReceived"; other services show the firm name and the entered mobile.
        if(st_serviceid==Constants.DownlineFundTransfer){
            tvname.setText(bundle1.getString("fund_memberName"));
            tvMobile.setText(bundle1.getString("fund_memberName"));
        }
        else if(st_serviceid==Constants.DownlineFundDebit){
            tvTo.setText("From");
            tvAmtTransfer.setText("AmountReceived");
            tvname.setText(bundle1.getString("fund_memberName"));
            tvMobile.setText(bundle1.getString("fund_memberName"));
        }
        else{
            tvname.setText(bundle1.getString("fund_firmname"));
            tvMobile.setText(bundle1.getString("fund_ed_tomobile"));
        }
        // Puts the currency string from resources in front of the raw amount text, for example a
        // symbol followed by "500".
        tvAMT.setText(this.getString(R.string.rs)+bundle1.getString("fund_ed_transferAMT"));

        tvMemberInfo.setText(bundle1.getString("fund_ed_tomemberinfo"));
        tvRemark.setText(bundle1.getString("fund_ed_remark"));
        // Runs once every box of the PIN field is filled and passes the whole PIN on to be
        // checked.
        squarePinField.setOnTextCompleteListener(new PinField.OnTextCompleteListener() {
            @Override
            public boolean onTextComplete(String str) {
                verifyMail(str);
                return true; // Return true to keep the keyboard open else return false to close the keyboard
            }
        });
    }

    /**
     * Sends the PIN for server validation with the login ID and password stored in preferences. If
     * the response carries data, the proceed button is made fully opaque and given the click
     * handler that submits. This class sets no other listener on that button, so before that it
     * does nothing here. Each later success replaces the listener.
     */
    public void verifyMail(String tpin) {
        try {
            progressDialog.show();
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> MapReq = new HashMap<String, String>();
            JSONObject jsonObjRequest = new JSONObject();
            jsonObjRequest.put("ActionName", "ValidateTPINMemberLogin");
            jsonObjRequest.put("LoginPassword", prefManager.getString("password_"));
            jsonObjRequest.put("LoginID", prefManager.getString("userID_"));
            jsonObjRequest.put("ResellerMsrNo", AppController.resellerMsrNo);
            jsonObjRequest.put("LoginIP", Utitlity.getLocalIpAddress());
            jsonObjRequest.put("AppType", AppController.appType);
            jsonObjRequest.put("LoginTPIN", tpin);
            MapReq.put("RequestJson", jsonObjRequest.toString());
            apiService.getTPINVerify(MapReq).enqueue(new Callback<GetLoginDetailResponseBean>() {
                @Override
                public void onResponse(Call<GetLoginDetailResponseBean> call, final Response<GetLoginDetailResponseBean> response) {
                    progressDialog.dismiss();
                    // A body with null data counts as a rejection, and its message is shown in a
                    // snackbar.
                    if(response.body()!=null && response.body().getData()!=null) {
                        btn_trans.setAlpha(1f);
                        btn_trans.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callAPISubmit(bundle1.getString("fund_ed_tomobile"), bundle1.getString("fund_ed_transferAMT"), bundle1.getString("fund_ed_remark"));
                            }
                        });
                    }
                    else
                    {
                        // Falls back to the HTTP status message when there is no parsed body.
                        Utitlity.getInstance().showSnackBar(response.body()!=null ? response.body().getMessage() : response.message(),getActivity());
                    }
                }
                @Override
                public void onFailure(Call<GetLoginDetailResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    Utitlity.getInstance().showToast(context, t.getMessage());
                }
            });

        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    /**
     * Switches from the summary to the receipt card. A status code of "0" shows the server's
     * transaction data. Any other code shows the entered values from the arguments, because s may
     * be null then.
     */
    private void setData(String statusCode,String resMsg,GetFrundTransferResponseBean.DataBean s){
        llTopSection.setVisibility(View.GONE);
        card_result.setVisibility(View.VISIBLE);
        if(statusCode.equals("0")){
            txt_tr_date_time.setText(s.getDateTime());
            txt_trans_amt.setText(this.getString(R.string.rs)+s.getAmountTransferred());

            // This check is separate from the debit check below, so for a downline transfer the
            // else branch also runs and sets the to-mobile field from the response.
            if(st_serviceid==Constants.DownlineFundTransfer){
                txt_name.setText(bundle1.getString("fund_memberName"));
            }
            if(st_serviceid==Constants.DownlineFundDebit){
                tvFrmoMobile.setText("From");
                tvAmountReceived.setText("AmountReceived");
                txt_name.setText(bundle1.getString("fund_memberName"));
                txt_to_mobile.setText(s.getFromMobile());
                // For debits this replaces the prefixed amount set above with the received amount,
                // which carries no currency prefix.
                txt_trans_amt.setText(s.getAmountReceived());
            }
            else {
                txt_to_mobile.setText(s.getToMobile());
            }
            txt_tomember_info.setText(s.getToMemberInfo());
            txt_trans_id.setText(s.getTransactionID());

            //others
            iv_transStatus.setImageResource(R.drawable.trans_success);
            txt_top_status.setText(resMsg);
            txt_top_status.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
            iv_status.setImageResource(R.drawable.fund_transfer_success);
            btn_trans_failure.setVisibility(View.VISIBLE);
            btn_trans_failure.setText("Done");
            LL_transID.setVisibility(View.VISIBLE);
            LL_remark.setVisibility(View.GONE);
            btn_trans.setVisibility(View.GONE);
        }

        else{
            //others
            btn_trans_failure.setText("Try Again");
            LL_transID.setVisibility(View.GONE);
            LL_remark.setVisibility(View.VISIBLE);
            btn_trans_failure.setVisibility(View.VISIBLE);
            btn_trans.setVisibility(View.GONE);
            iv_status.setImageResource(R.drawable.fund_transfer_failed);
            iv_transStatus.setImageResource(R.drawable.icon_wrong);
            txt_top_status.setText(resMsg);
            txt_top_status.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
            txt_tr_date_time.setText(mydate);

            if(st_serviceid==Constants.DownlineFundTransfer){
                txt_name.setText(bundle1.getString("fund_memberName"));
                txt_to_mobile.setText(bundle1.getString("fund_memberName"));
            }
            else  if(st_serviceid==Constants.DownlineFundDebit){
                tvFrmoMobile.setText("From");
                tvAmountReceived.setText("AmountReceived");
                // Only the debit case reads the response data here, and it skips it when the
                // server sent none.
                if(s!=null){
                    txt_to_mobile.setText(s.getFromMobile());
                    txt_trans_amt.setText(s.getAmountReceived());
                }
            }
                else{
                txt_name.setText(bundle1.getString("fund_firmname"));
                txt_to_mobile.setText(bundle1.getString("fund_ed_tomobile"));
            }
            // Runs for every service after the branches above, so the shown amount is always the
            // entered amount, even where the debit branch set the received amount.
            txt_trans_amt.setText(bundle1.getString("fund_ed_transferAMT"));
            txt_tomember_info.setText(bundle1.getString("fund_ed_tomemberinfo"));
            txt_remark.setText(bundle1.getString("fund_ed_remark"));

        }

    }
    /**
     * Builds the transfer request and sends it without blocking; the reply goes to setData. It can
     * be called from getAllData directly or from the proceed button after PIN checks.
     */
    private void callAPISubmit(String tomobile, String transferedamt,String remark) {
        try {
            HashMap<String, String> MapReq = new HashMap<String, String>();
            JSONObject jsonObjRequest = new JSONObject();
            // The service id chooses the action and the recipient key. Downline transfer sends the
            // member number and the two plain fund transfer services send the mobile. Any other id
            // adds neither an action nor a recipient.
            if(st_serviceid==Constants.DownlineFundTransfer){
                jsonObjRequest.put("ActionName", "DownlineFundTransfer");
                jsonObjRequest.put("ToMsrNo", st_membermsrno);
            }
            else if(st_serviceid==Constants.FundTransferFragment || st_serviceid==Constants.FundTransferWithQRFragment){
                jsonObjRequest.put("ActionName", "FundTransfer");
                jsonObjRequest.put("ToMemberMobile", tomobile);
            }
            else if(st_serviceid==Constants.DownlineFundDebit){
                jsonObjRequest.put("ActionName", "DownlineFundDebit");
                jsonObjRequest.put("FromMsrNo", st_membermsrno);
            }
            // These credentials come from AppController fields, whereas verifyMail reads the
            // stored preferences.
            jsonObjRequest.put("LoginPassword", AppController.loginPassword);
            jsonObjRequest.put("LoginID", AppController.loginId);
            jsonObjRequest.put("ResellerMsrNo", AppController.resellerMsrNo);
            jsonObjRequest.put("Amount", transferedamt);
            jsonObjRequest.put("Remark", remark);
            // The GUID is a static value on FundRequestActivity, so that activity must set it
            // before this request is built.
            jsonObjRequest.put("GUID", FundRequestActivity.guiid);
            jsonObjRequest.put("MACAddress", MainActivity.imeiNumber);
            jsonObjRequest.put("OSType", Utitlity.getInstance().getSystemDetial());
            jsonObjRequest.put("IPAddress", Utitlity.getLocalIpAddress());
            jsonObjRequest.put("AppType", AppController.appType);
            MapReq.put("RequestJson", jsonObjRequest.toString());

            // Retrofit on Android delivers these callbacks on the main thread, which lets them
            // update views directly.
            RetrofitBuilder.getRetrofitInstance().create(APIService.class).getFundTransfer(MapReq).enqueue(new Callback<GetFrundTransferResponseBean>() {
                @Override
                public void onResponse(Call<GetFrundTransferResponseBean> call, final Response<GetFrundTransferResponseBean> response) {
                    progressDialog.dismiss();
                    if (response != null && response.body() != null) {
                        // Both branches pass the same values to setData, which does its own
                        // success check; the branches differ only in the failure one also logging
                        // its error.
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                            try {

                                setData(response.body().getStatusCode(),
                                        response.body().getMessage(),
                                        response.body().getData());
                            } catch (Exception ex) {
                                // Errors while filling the receipt, for example null response data
                                // on a success code, are shown as a toast.
                                Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            try {
                                setData(response.body().getStatusCode(),
                                        response.body().getMessage(),
                                        response.body().getData() );
                            }
                            catch(Exception er){
                                Toast.makeText(getActivity(), er.getMessage(), Toast.LENGTH_SHORT).show();
                                Log.d("errorrespose", er.getMessage());
                            }
                        }
                    } else if (response != null) {
                        // A response with no body shows only its HTTP status message and leaves
                        // the summary on screen.
                        Utitlity.getInstance().showToast(context, response.message());
                    }
                }

                @Override
                public void onFailure(Call<GetFrundTransferResponseBean> call, Throwable t) {
                    Utitlity.getInstance().showToast(context, t.getMessage());
                    Log.d("failurerespose", t.getMessage());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("requestError", e.getMessage());
            progressDialog.dismiss();
        }
    }
    /**
     * The toolbar home item is consumed here without any navigation; other items go to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Both orientation cases are empty, so only the base handling runs on a change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                break;
        }
    }

}
