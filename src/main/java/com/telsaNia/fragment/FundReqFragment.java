/*
 * Shows one fund request, passed in as JSON in the fragment arguments, and lets the user approve
 * or reject it when it is pending and the view type is "Downline". bindView parses the request,
 * binds the views and wires the buttons. It then sets visibility, icon and colour from the request
 * status and the "FrgType" argument, and fills the text fields. Both buttons call callApproveAPI,
 * which builds a JSON body from AppController session values and device details and sends it
 * through Retrofit. The printer icon and the success path cast the host to FundRequestActivity, so
 * the fragment must be hosted by that activity.
 */
package com.telsaNia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.telsaNia.R;
import com.telsaNia.activity.FundRequestActivity;
import com.telsaNia.activity.MainActivity;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.Constants;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.BaseResponse;
import com.telsaNia.web_service.model.GetFundRequestHistResponseBean;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FundReqFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private ImageView iv_transStatus, imgClose, iv_printer;
    TextToSpeech textToSpeech;
    private TextView txt_memberID, txt_memberName, txt_FromBank, txt_ToBank, txt_PaymentMode, txt_ChequeNumber, txt_ChequeDate, txt_Amount, txt_Status, txt_RequestDate, txt_Remark, txt_ExtraCharge, txt_topApproveDate;
    private Button btnApprove, btnReject;
    public EditText edtExtraCharge;
    public PrefManager prefManager;
    private Context context;
    private TextInputLayout input_ExtraCharge;
    private LinearLayout ll_approve;
    private TextView txtApproveTitle, txtApproveDAte;
    /**
     * Starts empty, but bindView overwrites it with the "FrgType" argument.
     */
    private String frgtype = "";

    public FundReqFragment() {
    }


    /**
     * Stores the two values under the param keys. bindView reads "FrgType" and "Frag_Type"
     * instead, so arguments built here alone give it no request to show.
     */
    public static FundReqFragment newInstance(String param1, String param2) {
        FundReqFragment fragment = new FundReqFragment();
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
        View view = inflater.inflate(R.layout.fragment_fund_req_dialog, container, false);
        // Views are bound and filled here, so every view field is set only after onCreateView has
        // run with valid arguments.
        bindView(view);
        return view;
    }

    private void bindView(View view) {

        Bundle bundle = getArguments();

        if (bundle != null) {

            // context and prefManager are set only when arguments exist; the later status and text
            // code depends on both.
            context = getActivity();
            prefManager = new PrefManager(getActivity());

            frgtype = bundle.getString("FrgType");
            // "Frag_Type" carries the request as a JSON string. If the key is missing, Gson
            // returns null and the method returns below. The variable is final so the click
            // listeners can capture it.
            final GetFundRequestHistResponseBean.DataBean dataBean = new Gson().fromJson(bundle.getString("Frag_Type"), GetFundRequestHistResponseBean.DataBean.class);
            if (dataBean != null) {

                iv_transStatus = view.findViewById(R.id.iv_transStatus);
                txt_memberID = view.findViewById(R.id.txt_memberID);
                txt_memberName = view.findViewById(R.id.txt_memberName);
                txt_FromBank = view.findViewById(R.id.txt_FromBank);
                txt_ToBank = view.findViewById(R.id.txt_ToBank);
                txt_PaymentMode = view.findViewById(R.id.txt_PaymentMode);
                txt_ChequeNumber = view.findViewById(R.id.txt_ChequeNumber);
                txt_ChequeDate = view.findViewById(R.id.txt_ChequeDate);
                txt_Amount = view.findViewById(R.id.txt_Amount);
                txt_Status = view.findViewById(R.id.txt_Status);
                txt_RequestDate = view.findViewById(R.id.txt_RequestDate);
                txt_Remark = view.findViewById(R.id.txt_Remark);
                txt_ExtraCharge = view.findViewById(R.id.txt_ExtraCharge);
                btnApprove = view.findViewById(R.id.btnApprove);
                edtExtraCharge = view.findViewById(R.id.ed_extraCharge);
                input_ExtraCharge = view.findViewById(R.id.inputExtraCharge);
                btnReject = view.findViewById(R.id.btnReject);
                ll_approve = view.findViewById(R.id.ll_fundApprove);
                txtApproveTitle = view.findViewById(R.id.approveDateTitle);
                txtApproveDAte = view.findViewById(R.id.txt_ApproveDate);
                txt_topApproveDate = view.findViewById(R.id.txt_topApproveDate);
                iv_printer = view.findViewById(R.id.iv_printer);

                // Both buttons share one call path and differ only in the status string sent,
                // "Rejected" or "Approved".
                btnReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        callApproveAPI("Rejected", dataBean.getFundRequestID());

                    }
                });


                btnApprove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        callApproveAPI("Approved", dataBean.getFundRequestID());

                    }
                });

                iv_printer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The direct cast throws if the host is any other activity.
                        FundRequestActivity fundRequestActivity = (FundRequestActivity) getActivity();
                        fundRequestActivity.prinPDF();
                    }
                });

            }

            // Without request data the views are unbound, so nothing more can be shown
            if (dataBean == null) {
                return;
            }

            // The status test here is case-sensitive. Pending with "Downline" shows the
            // extra-charge input and the approve/reject row, while Pending with "Self" hides both.
            // Any other status, including "pending" in lower case, also hides them.
            if (dataBean.getStatus().equals("Pending") && frgtype.equals("Downline")) {
                input_ExtraCharge.setVisibility(View.VISIBLE);
                ll_approve.setVisibility(View.VISIBLE);
                txt_topApproveDate.setText(dataBean.getApprovedDate());
                iv_transStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pending_24dp));
                txt_Status.setTextColor(ContextCompat.getColor(context, R.color.colorStatusRechpending));
            } else if (dataBean.getStatus().equals("Pending") && frgtype.equals("Self")) {
                input_ExtraCharge.setVisibility(View.GONE);
                ll_approve.setVisibility(View.GONE);
                txt_topApproveDate.setText(dataBean.getApprovedDate());
                iv_transStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pending_24dp));
                txt_Status.setTextColor(ContextCompat.getColor(context, R.color.colorStatusRechpending));
            } else {
                ll_approve.setVisibility(View.GONE);
                input_ExtraCharge.setVisibility(View.GONE);
            }
            // This second check is case-insensitive and sets the date title, dates, icon and
            // colour only for approved or rejected requests. A pending request keeps the colours
            // set above and the layout's default date title.
            if (dataBean.getStatus().equalsIgnoreCase("Approved")) {
                txtApproveTitle.setText("Approved Date");
                txtApproveDAte.setText(dataBean.getApprovedDate());
                txt_topApproveDate.setText(dataBean.getApprovedDate());
                iv_transStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.trans_success));
                txt_Status.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
            } else if (dataBean.getStatus().equalsIgnoreCase("Rejected")) {
                txtApproveTitle.setText("Rejected Date");
                txtApproveDAte.setText(dataBean.getApprovedDate());
                txt_topApproveDate.setText(dataBean.getApprovedDate());
                iv_transStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_wrong));
                txt_Status.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
            }

            // Member ID and name come from saved preferences, not from the request, so they show
            // the signed-in user rather than the requester.
            txt_memberID.setText(prefManager.getString("memberID_"));
            txt_memberName.setText(prefManager.getString("Name_"));
            txt_FromBank.setText(dataBean.getFromBank());
            txt_ToBank.setText(dataBean.getToBank());
            txt_PaymentMode.setText(dataBean.getPaymentMode());
            txt_ChequeNumber.setText(dataBean.getTransactionID());
            txt_ChequeDate.setText(dataBean.getTransactionDate());
            txt_Amount.setText(dataBean.getAmount());
            txt_Status.setText(dataBean.getStatus());
            txt_RequestDate.setText(dataBean.getAddDate());
            txt_Remark.setText(dataBean.getRemark());
            txt_ExtraCharge.setText(dataBean.getDeductCharge());

        }

    }

    /**
     * Sends the approve or reject decision for one request. Its result comes back only through the
     * asynchronous callback, which reports through a snackbar and, on success, leaves the screen.
     */
    public void callApproveAPI(String requestStatus, String fundRequestId) {

        try {
            String extraCharge;

            // A blank or whitespace-only charge is sent as "0.00". A typed value is only trimmed,
            // not validated, so "  15 " is sent as "15".
            if (!edtExtraCharge.getText().toString().trim().equalsIgnoreCase("")) {

                extraCharge = edtExtraCharge.getText().toString().trim();

            } else {

                extraCharge = "0.00";

            }

            // A new service proxy is created on each call from the shared Retrofit instance.
            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);

            HashMap<String, String> hashMap = new HashMap<>();
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("ActionName", "ManageFundRequest");
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("ResellerMsrNo", AppController.resellerMsrNo);
            jsonObject.put("FundRequestID", fundRequestId);
            jsonObject.put("ServiceCharge", extraCharge);
            jsonObject.put("GUID", Utitlity.getInstance().guidNubmer());
            jsonObject.put("MACAddress", MainActivity.imeiNumber);
            jsonObject.put("OSType", Utitlity.getInstance().getSystemDetial());
            jsonObject.put("IPAddress", Utitlity.getLocalIpAddress());
            jsonObject.put("RequestStatus", requestStatus);
            jsonObject.put("Remark", "");
            jsonObject.put("AppType", AppController.appType);

            // The whole request goes to the server as one form value, RequestJson, holding the
            // serialised JSON text.
            hashMap.put("RequestJson", jsonObject.toString());

            Call<BaseResponse> call = service.getManageFundRequest(hashMap);

            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    // The callback can arrive after the fragment is detached. At that point
                    // getActivity() would be null and the casts below would fail, so the response
                    // is dropped instead.
                    if (!isAdded()) return;

                    // Retrofit gives a null body for non-2xx responses, and those are ignored
                    // without any message.
                    if (response != null && response.body() != null) {

                        // A status code of "0" counts as success. The downline list fragment is
                        // swapped in and the host activity is then finished. Any other code only
                        // shows the server message, anchored to the extra-charge field.
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                            Utitlity.getInstance().showSnacbar_frg(edtExtraCharge, response.body().getMessage());
                            FundRequestActivity fundRequestActivity = (FundRequestActivity) getActivity();
                            fundRequestActivity.replaceFragment(new DonwlineFundRequestFragment(), Constants.AddFundRequstDownlineFragment, "");
                            getActivity().finish();
                        } else {
                            Utitlity.getInstance().showSnacbar_frg(edtExtraCharge, response.body().getMessage());
                        }


                    }

                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    if (!isAdded()) return;
                    // Network or parsing failures show the throwable's message, which may be null.
                    Utitlity.getInstance().showSnacbar_frg(edtExtraCharge, t.getMessage());
                }
            });


        } catch (Exception ex) {
            // A JSONException from put, or any error while building or enqueuing the call, is only
            // printed, and no request is sent.
            ex.printStackTrace();
        }
    }

    /**
     * Speaks the message only when the "voiceenable" preference is present and equals "0". A
     * missing preference or any other value does nothing.
     */
    public void handleVoiceStatus(String msg) {
        if (prefManager.getString("voiceenable") != null) {

            if (prefManager.getString("voiceenable").equals("0")) {
                Utitlity.getInstance().RechargeStatusVoice(msg);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops and releases the speech engine if one was assigned, so it does not outlive the
        // fragment.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }
}
