/*
 * Shows the details of one fund request in a dialog and lets the user approve or reject it.
 * bindView reads the request as JSON from the arguments under "Frag_Type" and turns it into a
 * DataBean with Gson. The approve and reject controls appear only when the request is pending and
 * the "FrgType" argument is "Downline". Both buttons go through callApproveAPI, which posts the
 * decision with Retrofit. On status "0" the dialog closes and the host FundRequestActivity
 * switches to DonwlineFundRequestFragment. The printer icon and the success path both cast the
 * host to FundRequestActivity, so the dialog must be shown from that activity.
 */
package com.telsaNia.fragment_dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.telsaNia.R;
import com.telsaNia.activity.FundRequestActivity;
import com.telsaNia.activity.MainActivity;
import com.telsaNia.controller.AppController;
import com.telsaNia.fragment.DonwlineFundRequestFragment;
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

public class FundReqDialogFragment extends DialogFragment {

    private ImageView imgClose;
    private TextView txt_memberID;
    private TextView txt_memberName;
    private TextView txt_FromBank;
    private TextView txt_ToBank;
    private TextView txt_PaymentMode;
    private TextView txt_ChequeNumber;
    private TextView txt_ChequeDate;
    private TextView txt_Amount;
    private TextView txt_Status;
    private TextView txt_RequestDate;
    private TextView txt_Remark;
    private TextView txt_ExtraCharge;
    private TextView txtApproveTitle;
    private TextView txtApproveDAte;
    private Button btnApprove;
    private Button btnReject;
    /**
     * Starts as "" and is overwritten from the "FrgType" argument; if that key is absent the value
     * becomes null.
     */
    private String frgtype = "";
    private ImageView iv_printer;
    private Context context;
    private LinearLayout ll_approve;
    private TextInputLayout input_ExtraCharge;
    /**
     * Its text is sent as the service charge by callApproveAPI, and it also anchors the result
     * snackbar.
     */
    public EditText edtExtraCharge;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public FundReqDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FundReqDialogFragment.
     */
    public static FundReqDialogFragment newInstance(String param1, String param2) {
        // Only param1 and param2 are stored here. bindView reads "FrgType" and "Frag_Type"
        // instead, so a caller must add those keys for any details to show.
        FundReqDialogFragment fragment = new FundReqDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the two factory parameters; the layout binding itself reads its keys again from
        // the arguments in bindView.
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
        // Views are bound while the layout is built, so every listener and text is set before the
        // dialog appears.
        bindView(view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    private void bindView(View view) {
        // With no arguments nothing is bound, and the inflated layout is shown with its default
        // contents.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            context = getActivity();
            frgtype = bundle.getString("FrgType");
            final PrefManager prefManager = new PrefManager(context);
            Gson gson = new Gson();
            String dataString = bundle.getString("Frag_Type");
            // Gson returns null for a null string, so a missing "Frag_Type" leads to the early
            // return below, with no listeners attached.
            final GetFundRequestHistResponseBean.DataBean dataBean = gson.fromJson(dataString, GetFundRequestHistResponseBean.DataBean.class);
            if (dataBean != null){
                imgClose=view.findViewById(R.id.img_close);
                txt_memberID=view.findViewById(R.id.txt_memberID);
                txt_memberName=view.findViewById(R.id.txt_memberName);
                txt_FromBank=view.findViewById(R.id.txt_FromBank);
                txt_ToBank=view.findViewById(R.id.txt_ToBank);
                txt_PaymentMode=view.findViewById(R.id.txt_PaymentMode);
                txt_ChequeNumber=view.findViewById(R.id.txt_ChequeNumber);
                txt_ChequeDate=view.findViewById(R.id.txt_ChequeDate);
                txt_Amount=view.findViewById(R.id.txt_Amount);
                txt_Status=view.findViewById(R.id.txt_Status);
                txt_RequestDate=view.findViewById(R.id.txt_RequestDate);
                txt_Remark=view.findViewById(R.id.txt_Remark);
                txt_ExtraCharge=view.findViewById(R.id.txt_ExtraCharge);
                btnApprove=view.findViewById(R.id.btnApprove);
                edtExtraCharge=view.findViewById(R.id.ed_extraCharge);
                input_ExtraCharge=view.findViewById(R.id.inputExtraCharge);
                btnReject=view.findViewById(R.id.btnReject);
                ll_approve=view.findViewById(R.id.ll_fundApprove);
                txtApproveTitle = view.findViewById(R.id.approveDateTitle);
                txtApproveDAte = view.findViewById(R.id.txt_ApproveDate);
               iv_printer= view.findViewById(R.id.iv_printer);

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                dismiss();
                }
            });



            // Reject and approve share one request builder and differ only in the RequestStatus
            // string they pass.
            btnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                callApproveAPI("Rejected",dataBean.getFundRequestID());
                }
            });
                btnApprove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    callApproveAPI("Approved",dataBean.getFundRequestID());
                   }
                });

                iv_printer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Printing is delegated to the host activity; a host of any other type
                        // makes this cast throw ClassCastException.
                        FundRequestActivity  fundRequestActivity=(FundRequestActivity) getActivity();
                        fundRequestActivity.prinPDF();
                    }
                });
            } else {
                return;
            }
            // The comparison ignores case. For example, status "pending" with FrgType "downline"
            // shows the charge field and both buttons, while a pending request opened from any
            // other list type hides them.
            if (dataBean.getStatus().equalsIgnoreCase("Pending") && frgtype.equalsIgnoreCase("Downline")){
                input_ExtraCharge.setVisibility(View.VISIBLE);
                ll_approve.setVisibility(View.VISIBLE);
            }else {
                ll_approve.setVisibility(View.GONE);
                input_ExtraCharge.setVisibility(View.GONE);
            }

            // Approved and rejected requests both take their date from getApprovedDate and differ
            // only in the title. Any other status leaves both views as the layout defines them.
            if (dataBean.getStatus().equalsIgnoreCase("Approved")){
                txtApproveTitle.setText("Approved Date");
                txtApproveDAte.setText(dataBean.getApprovedDate());
            }else if (dataBean.getStatus().equalsIgnoreCase("Rejected")){
                txtApproveTitle.setText("Rejected Date");
                txtApproveDAte.setText(dataBean.getApprovedDate());
            }




            // Member ID and name come from preferences under "memberID_" and "Name_", not from the
            // request bean.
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
     * The result reaches the user only through the asynchronous callback; this method returns as
     * soon as the call is queued.
     */
    public void callApproveAPI(String status, final String  fundRequestID) {
        try {
            // A blank or whitespace-only charge is sent as "0.00". Otherwise the trimmed text is
            // sent unparsed, so " 12.5 " becomes "12.5".
            String chargedouble ="";
            if (!edtExtraCharge.getText().toString().trim().equalsIgnoreCase("")){
                chargedouble=edtExtraCharge.getText().toString().trim();
            }else {
                chargedouble="0.00";
            }
            APIService serviceAPI = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> requestApi = new HashMap<>();

            // The whole request is one JSON object, serialized into the single form field
            // "RequestJson".
            JSONObject baseObj = new JSONObject();
            baseObj.put("ActionName", "ManageFundRequest");
            baseObj.put("LoginPassword", AppController.loginPassword);
            baseObj.put("LoginID", AppController.loginId);
            baseObj.put("ResellerMsrNo",AppController.resellerMsrNo);
            baseObj.put("FundRequestID", fundRequestID);
            baseObj.put("ServiceCharge",chargedouble);
            baseObj.put("GUID", Utitlity.getInstance().guidNubmer());
            baseObj.put("MACAddress", MainActivity.imeiNumber);
            baseObj.put("OSType", Utitlity.getInstance().getSystemDetial());
            baseObj.put("IPAddress", Utitlity.getLocalIpAddress());
            baseObj.put("RequestStatus", status);
            // Remark is always sent empty; only the status and the charge carry the user's
            // decision.
            baseObj.put("Remark", "");
            baseObj.put("AppType", AppController.appType);
            requestApi.put("RequestJson", baseObj.toString());
            Call<BaseResponse> getLoginOuth = serviceAPI.getManageFundRequest(requestApi);
            getLoginOuth.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    // Stops here once the fragment is detached, since the views and getActivity
                    // used below would no longer be available.
                    if (!isAdded()) return;
                    if (response != null && response.body() != null) {
                        // Status code "0" is treated as success. The message is shown, the dialog
                        // closes, and the host replaces its content with the downline request
                        // list.
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                            Utitlity.getInstance().showSnacbar_frg(edtExtraCharge, response.body().getMessage());
                            dismiss();
                            ((FundRequestActivity) getActivity()).replaceFragment(new DonwlineFundRequestFragment(), Constants.AddFundRequstDownlineFragment,"");
                        } else {
                            // On any other code the server message is shown and the dialog stays
                            // open, so the user can change the charge and try again.
                            Utitlity.getInstance().showSnacbar_frg(edtExtraCharge, response.body().getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            // A JSONException from put, or any other exception, is only printed; in that case no
            // request is sent.
            e.printStackTrace();
        }
    }
}
