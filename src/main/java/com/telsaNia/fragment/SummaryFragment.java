/*
 * Shows a recharge summary built from the fragment's arguments and lets the user pay from the
 * wallet only after a TPIN check. onCreate copies the argument values into fields, and
 * onCreateView's bindView then wires the views and calls setData to display them, so the arguments
 * must be read before the view is built. When the square pin field is filled, verifyMail sends the
 * TPIN with the stored login details. Only a response carrying data makes the wallet button opaque
 * and gives it a click listener. That listener submits the recharge through
 * Utitlity.rechargeRequest using the values taken from the arguments.
 */
package com.telsaNia.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.telsaNia.R;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.RoundView;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetLoginDetailResponseBean;
import com.poovam.pinedittextfield.PinField;
import com.poovam.pinedittextfield.SquarePinField;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SummaryFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public Context context;
    public ImageView sumary_ivOperator ;
    public TextView sumary_tvOperator_name,sumary_tvAmt,sumary_tvMobileno,sumary_tvApply,sumary_tvPromocode,sumary_tvStatus;
    public EditText sumary_edPromocode ;
    public Button sumary_btnGateway,sumary_btnWallet ;
    public ProgressDialog progressDialog;
    public PrefManager prefManager;
    String operatorname;
    String image;
    RelativeLayout relativeLayout ;
    /**
     * All start as "", but onCreate overwrites most of them with Bundle.getString results, which
     * are null for absent keys. CouponCodeStr and PromoCode are never reassigned here, so the
     * recharge request sends them as "".
     */
    private String RechargeNumber = "",OperatorID = "",CircleID = "",RechargeAmount = "",custname = "",Cycle = "",DueDate = "",CouponCodeStr = "",CouponAmount = "",PromoCode = "",CustomerNumber = "",CustomerEmailID = "";
    private SquarePinField squarePinField ;

    /**
     * Stores the two values under "param1" and "param2". onCreate reads none of these keys, so the
     * values it shows must be put into the arguments under the keys it does read.
     */
    public static SummaryFragment newInstance(String param1, String param2) {
        SummaryFragment fragment = new SummaryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must always be given an
        // arguments Bundle before onCreate runs.
        operatorname =getArguments().getString("sumary_operator_name");
        image = getArguments().getString("sumary_image");
        Log.d("sdfsdf",image);
        OperatorID =getArguments().getString("sumary_operator_id");
        RechargeNumber =getArguments().getString("sumary_mobileno");
        RechargeAmount =getArguments().getString("sumary_Amt");
        custname =getArguments().getString("cust_name");
        DueDate =getArguments().getString("cust_duedate");
        Cycle =getArguments().getString("cycle_unit");
        CustomerNumber = getArguments().getString("mobileno_optional");
        CustomerEmailID = getArguments().getString("email") ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_summary, container, false);
        bindView(view);
        return view ;
    }

    private void bindView(View view) {
        // The activity is taken as context here. PrefManager is built from it so that verifyMail
        // can later read the stored "password_" and "userID_" values.
        context = getActivity();
        prefManager = new PrefManager(context);
        sumary_ivOperator = view.findViewById(R.id.sumary_ivOperator);
        sumary_edPromocode = view.findViewById(R.id.sumary_edPromocode);
        sumary_tvOperator_name = view.findViewById(R.id.sumary_tvOperator_name);
        sumary_tvMobileno = view.findViewById(R.id.sumary_tvMobileno);
        sumary_tvAmt = view.findViewById(R.id.sumary_tvAmt);
        sumary_tvPromocode = view.findViewById(R.id.sumary_tvPromocode);
        sumary_tvApply = view.findViewById(R.id.sumary_tvApply);
        sumary_tvStatus = view.findViewById(R.id.sumary_tvStatus);
        sumary_btnGateway = view.findViewById(R.id.sumary_btnGateway);
        sumary_btnWallet = view.findViewById(R.id.sumary_btnWallet);
        relativeLayout = view.findViewById(R.id.layout_promocode);
        squarePinField = view.findViewById(R.id.squarePinField);
        // A single dialog is created per view and reused by every verifyMail call. Each response
        // path dismisses it.
        progressDialog = Utitlity.getInstance().getProgressDialog(context,"Please wait");
        sumary_btnGateway.setOnClickListener(this);
        sumary_tvPromocode.setOnClickListener(this);
        sumary_tvApply.setOnClickListener(this);
        // The amount label gets a green background from RoundView with a radius of 20 on its right
        // side.
        sumary_tvAmt.setBackground(new RoundView(ContextCompat.getColor(context,R.color.colorGreen),RoundView.getRadiusRight(20f)));

        // Each time the pin field reports a complete entry, a new verification request goes out.
        // Re-entering the TPIN therefore sends it again.
        squarePinField.setOnTextCompleteListener(new PinField.OnTextCompleteListener() {
            @Override public boolean onTextComplete(String enteredText) {
                verifyMail(enteredText);
                return true ;
            }
        });
        // Runs last so that every view it writes to has already been looked up.
        setData();
    }

    /**
     * Builds a JSON object with the action name, the saved credentials, the reseller and app type
     * from AppController, the device IP and the entered TPIN. It sends this as the single form
     * field "RequestJson". The callback has three outcomes: a null body and a network failure both
     * show a generic snackbar, a body with data enables the wallet payment, and any other body
     * shows the server's message.
     */
    public void verifyMail(String tpin) {
        try {
            progressDialog.show();
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> stringStringHashMap = new HashMap<String, String>();
            JSONObject mainObject = new JSONObject();
            mainObject.put("ActionName", "ValidateTPINMemberLogin");
            mainObject.put("LoginPassword", prefManager.getString("password_"));
            mainObject.put("LoginID", prefManager.getString("userID_"));
            mainObject.put("ResellerMsrNo", AppController.resellerMsrNo);
            mainObject.put("LoginIP", Utitlity.getLocalIpAddress());
            mainObject.put("AppType", AppController.appType);
            mainObject.put("LoginTPIN",tpin);

            stringStringHashMap.put("RequestJson", mainObject.toString());
            Call<GetLoginDetailResponseBean> call = apiService.getTPINVerify(stringStringHashMap);

            call.enqueue(new Callback<GetLoginDetailResponseBean>() {
                @Override
                public void onResponse(Call<GetLoginDetailResponseBean> call, Response<GetLoginDetailResponseBean> response) {
                    progressDialog.dismiss();
                        if (response.body() == null) {
                            Utitlity.getInstance().showSnackBar("Something went wrong, please try again", getActivity());
                            return;
                        }
                        if (response.body().getData() != null){
                            // The wallet button has no listener until this point, so it can only
                            // start a payment after a successful TPIN check in this fragment.
                            sumary_btnWallet.setAlpha((float) 1.0);
                            sumary_btnWallet.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The fields are read when the button is clicked, not when the
                                    // listener is set, so the values passed are the ones held at
                                    // tap time. The literals "16" and "0" are passed to
                                    // rechargeRequest unchanged.
                                    Utitlity.getInstance().rechargeRequest(getActivity(), RechargeNumber, OperatorID , "16" , RechargeAmount , custname , Cycle , DueDate , CouponCodeStr , "0" , PromoCode , CustomerNumber , CustomerEmailID);
                                }
                            });
                        }else{
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        }
                }

                @Override
                public void onFailure(Call<GetLoginDetailResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    Utitlity.getInstance().showSnackBar("Something went wrong, please try again", getActivity());
                }
            });

        } catch (Exception e) {
            // A JSONException from put lands here, and the request is then not sent.
            e.printStackTrace();
        }
    }

    private void setData(){
        sumary_tvOperator_name.setText(operatorname);
        // The logo address is a fixed base followed by the image name from the arguments. The
        // address is loaded by getImage two lines below.
        String imageurl = "https://www.operator-logos.example/"+image;
        sumary_tvMobileno.setText(RechargeNumber);
        // The amount is prefixed with the rupee sign, so an argument of "199" displays as "₹199".
        sumary_tvAmt.setText("\u20B9"+  RechargeAmount);
        Utitlity.getInstance().getImage(sumary_ivOperator, imageurl);
    }

    @Override
    public void onClick(View v) {
        // The two checks are independent ifs. A click on sumary_tvApply, which is also registered,
        // matches neither check.
        if(v==sumary_btnGateway){

            Utitlity.getInstance().showSnackBar(" Payment Gateway Not active yet!", getActivity());

        }
        if(v == sumary_tvPromocode){
            // The promo code entry layout is revealed, and the link that opened it is removed, so
            // this can happen only once per view.
            relativeLayout.setVisibility(View.VISIBLE);
            sumary_tvPromocode.setVisibility(View.GONE);
        }
    }

    private void replaceFragment(Fragment fragment){
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_recharge,fragment).commit();
    }
}
