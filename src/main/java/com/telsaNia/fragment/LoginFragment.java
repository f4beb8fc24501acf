/*
 * Shows a login screen in one of three layouts picked by AppController.loginScreenShow, checks the
 * typed user ID, password and terms checkbox, and when the network is up sends two requests
 * through the same Retrofit endpoint. verifyLogin saves the member details and opens MainActivity
 * on success, or hands the credentials to OTPFragment when a success status comes back without
 * data. VerifyGetDataAPI runs alongside it and saves the first profile record. bindView must run,
 * via onCreateView, before any click reaches checkValidation, because it sets the views, context,
 * prefManager and progressDialog that the other methods use. The progress dialog is shared by both
 * requests, and either response dismisses it.
 */
package com.telsaNia.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.telsaNia.R;
import com.telsaNia.activity.LoginActivity;
import com.telsaNia.activity.MainActivity;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.Constants;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetLoginDetailResponseBean;
import com.telsaNia.web_service.model.GetLoginDetailResponseBean.DataBean;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LoginFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LoginFragment extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments bundle in onCreate. Both stay null when the fragment is built with
     * the empty constructor and given no arguments.
     */
    private String mParam1;
    private String mParam2;
    private FloatingActionButton btn_login;

    /**
     * Read again each time a request body, a saved login record or the OTP bundle is built. The
     * saved values are the text in the fields at that moment, not a copy taken at validation.
     */
    public TextInputEditText edt_UserID, edt_password;
    private TextInputEditText getEdt_UserID;
    private AppCompatCheckBox checkbox;
    private TextView iagreetv;
    /**
     * Set from getActivity() in bindView, so it is null until onCreateView has run.
     */
    public Context context;
    public PrefManager prefManager;
    /**
     * Created once per view in bindView and shown only by verifyLogin. The responses and failures
     * of both requests dismiss it.
     */
    public ProgressDialog progressDialog;
    /**
     * Layouts that show the validation errors for the ID and password fields. checkValidation
     * clears them before every check.
     */
    private TextInputLayout input_userPassword, input_userId;

    private TextView signup;
    TextView txtForgotPass;

    public LoginFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LoginFragment.
     */
    public static LoginFragment newInstance(String param1, String param2) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the no-argument constructor is used directly, which leaves
        // both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = null;

        // "0" picks the base layout, "1" the plain one, and any other value the shape one. equals
        // is called on the field, so it must not be null. Each layout must contain every id that
        // bindView looks up.
        if (AppController.loginScreenShow.equals("0")) {
            view = inflater.inflate(R.layout.fragment_login_base, container, false);
        } else if (AppController.loginScreenShow.equals("1")) {
            view = inflater.inflate(R.layout.fragment_login_plain, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_login_shape, container, false);
        }

        // Binding before returning the view means the fields and listeners exist before the user
        // can tap anything.
        bindView(view);
        return view;
    }

    private void bindView(View view) {

        context = getActivity();

        edt_UserID = view.findViewById(R.id.edt_loginID);
        edt_password = view.findViewById(R.id.edt_loginPssword);

        input_userPassword = view.findViewById(R.id.input_LoginPasswod);
        input_userId = view.findViewById(R.id.input_loginID);

        // fb_VerifyLoginID is assigned to a Button in the plain layout and to a
        // FloatingActionButton in the others. This branch must therefore match the layout choice
        // in onCreateView, or the assignment fails with a ClassCastException.
        if (AppController.loginScreenShow.equals("0")) {
            callFlaotingSubmitButton(view);
        } else if (AppController.loginScreenShow.equals("1")) {
            //call for button
            Button btnLogin = view.findViewById(R.id.fb_VerifyLoginID);
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkValidation(v);
                }
            });

        } else {
            //call for floting
            callFlaotingSubmitButton(view);
        }
        iagreetv = view.findViewById(R.id.iagreetv);
        signup = view.findViewById(R.id.signup);
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginActivity) getActivity()).OpenWebview(Constants.Signup_webView);
            }
        });
        checkbox = view.findViewById(R.id.checkbox);
        // Built once per view and reused by every later login attempt.
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");

        prefManager = new PrefManager(context);

        txtForgotPass = view.findViewById(R.id.txtForgotPass);

        txtForgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LoginActivity) getActivity()).OpenWebview(Constants.Forgot_webView);
            }
        });

        //Firebase token init
        String refreshedToken = FirebaseInstanceId.getInstance().getToken(); // Firebase Accesstoken //

        // The current Firebase token is stored here so verifyLogin can send it as DeviceToken.
        // Firebase may return null if it has not issued a token yet.
        prefManager.setDeviceToken(refreshedToken);

        // Stays empty when the saved company detail is not valid JSON or lacks
        // Data[0].CompanyName. The JSONException is caught, so the label still gets built.
        String companyName = "";
        try {
            JSONObject jsonObject = new JSONObject(prefManager.getCompanyDetail());

            JSONArray jsonArray = jsonObject.getJSONArray("Data");

            JSONObject organisationObj = jsonArray.getJSONObject(0);

            companyName = organisationObj.getString("CompanyName");

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The label's own text, a space, then the company name. For example, a 20-character label
        // and a 4-character name give 25 characters.
        SpannableString ss = new SpannableString(iagreetv.getText().toString() + " " + companyName);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((LoginActivity) getActivity()).OpenWebview(Constants.PartnerTermsAndConditions_webView);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        // The clickable range is fixed at indices 8 to 25 (the end index is exclusive), 18
        // characters whatever the company name length, so the combined text must be at least 26
        // characters long. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the
        // link.
        ss.setSpan(clickableSpan, 8, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        iagreetv.setText(ss);
        // Without LinkMovementMethod the ClickableSpan never receives taps. The transparent
        // highlight on the next line hides the selection colour shown while the link is pressed.
        iagreetv.setMovementMethod(LinkMovementMethod.getInstance());
        iagreetv.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Used only for the layouts where the submit view is a FloatingActionButton. Both button kinds
     * route to checkValidation with the tapped view.
     */
    private void callFlaotingSubmitButton(View view) {
        FloatingActionButton submitButton = view.findViewById(R.id.fb_VerifyLoginID);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValidation(v);
            }
        });
    }

    /* For Check form Validation*/
    public void checkValidation(View v) {
        try {
            // Errors from the previous attempt are cleared first, so only the current problem is
            // shown.
            input_userId.setErrorEnabled(false);
            input_userId.setError("");
            input_userPassword.setErrorEnabled(false);
            input_userPassword.setError("");

            // isEmpty catches a null or zero-length ID. A whitespace-only ID such as "  " passes
            // this test but trims to "" in the else-if, so no error is shown and no request is
            // sent.
            if (TextUtils.isEmpty(edt_UserID.getText())) {
                input_userId.setErrorEnabled(true);
                input_userId.setError(getActivity().getResources().getString(R.string.error_verifyMobile));

            } else if (!edt_UserID.getText().toString().trim().equalsIgnoreCase("")) {
                // The password is only checked after a non-blank ID. A null, empty or
                // whitespace-only password sets the error and stops here.
                if (edt_password.getText() == null || edt_password.getText().toString().trim().equalsIgnoreCase("")) {
                    input_userPassword.setErrorEnabled(true);
                    input_userPassword.setError(getActivity().getResources().getString(R.string.error_password));
                    return;
                } else {
                    // The terms checkbox must be ticked. Otherwise a snackbar is shown and
                    // checkConnection is not reached.
                    if (!checkbox.isChecked()) {
                        Utitlity.getInstance().showSnackBar("Please check Terms & Conditions", getActivity());
                        return;
                    } else {
                        checkConnection();
                    }
                }

            }

            // The submit listeners shown pass the button itself, so this branch runs only when the
            // method is given iagreetv. It also runs after a successful validation has already
            // called checkConnection.
            if (v == iagreetv) {
                ((LoginActivity) getActivity()).OpenWebview(Constants.PartnerTermsAndConditions_webView);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void verifyLogin() {

        try {
            // Shown before the request is queued. Either callback of this request, or of
            // VerifyGetDataAPI, dismisses it.
            progressDialog.show();

            JSONObject jsonBody = new JSONObject();

            jsonBody.put("ActionName", "ValidateMemberLogin");
            jsonBody.put("LoginID", edt_UserID.getText().toString().trim());
            jsonBody.put("LoginPassword", edt_password.getText().toString().trim());
            jsonBody.put("ResellerMsrNo", AppController.resellerMsrNo);
            jsonBody.put("LoginIP", Utitlity.getLocalIpAddress());
            jsonBody.put("DeviceToken", prefManager.getDeviceToken());
            jsonBody.put("AppType", AppController.appType);

            // A new random key is generated and saved first, then read back into the body, so the
            // stored key is the one sent.
            prefManager.setRandomKey(Utitlity.getRandomKey());
            jsonBody.put("RandomKey", prefManager.getRandomKey());

            HashMap<String, String> params = new HashMap<String, String>();
            // The whole JSON body travels as a single string under the RequestJson key.
            params.put("RequestJson", jsonBody.toString());

            APIService apiService;
            apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);

            // enqueue returns at once. On Android, Retrofit delivers the callbacks on the main
            // thread, so they can touch views and start activities directly.
            apiService.getLoginDetails(params).enqueue(new Callback<GetLoginDetailResponseBean>() {
                @Override
                public void onResponse(Call<GetLoginDetailResponseBean> call, Response<GetLoginDetailResponseBean> response) {

                    progressDialog.dismiss();

                    // Status code "0" (case-insensitive) is treated as success. Any other code, or
                    // a null body, goes to the final else.
                    if (response.body() != null && response.body().getStatusCode().equalsIgnoreCase("0")) {
                        if (response.body().getData() != null) {

                            // Takes the first record, so a non-null list must hold at least one
                            // element.
                            DataBean dataBean = response.body().getData().get(0);

                            // Saves the typed ID and password, selected member fields, and the
                            // whole first record as Gson JSON.
                            prefManager.setLoginDetail(edt_UserID.getText().toString().trim(),
                                    edt_password.getText().toString().trim(),
                                    dataBean.getMsrNo(),
                                    dataBean.getMemberID(),
                                    dataBean.getFirstName(),
                                    dataBean.getLastName(),
                                    dataBean.getEmailID(),
                                    dataBean.getMobile(),
                                    new Gson().toJson(dataBean),
                                    dataBean.getMemberImage(),
                                    dataBean.getP_Address(), true);

                            // Overwrites the shared reseller number with the parent reseller
                            // number of the first record. String.valueOf turns a null value into
                            // the text "null".
                            AppController.resellerMsrNo = String.valueOf(response.body().getData().get(0).getParentResellerMsrNo());
                            startActivity(new Intent(context, MainActivity.class));

                            // Finishing the host activity keeps Back from returning to the login
                            // screen after MainActivity starts.
                            getActivity().finish();

                        } else {

                            // A success status with a null data list shows the server message,
                            // clears the login flag and moves to the OTP screen with the typed
                            // credentials.
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                            prefManager.setIsLogin(false);
                            replaceOTPFragment();
                        }


                    } else {
                        // Shows the body's message when there is one, otherwise the HTTP status
                        // message from Retrofit.
                        Utitlity.getInstance().showSnackBar(response.body() != null ? response.body().getMessage() : response.message(), getActivity());
                    }
                }

                @Override
                public void onFailure(Call<GetLoginDetailResponseBean> call, Throwable t) {
                    // A transport failure only hides the dialog and shows no message, unlike the
                    // matching callback in VerifyGetDataAPI.
                    progressDialog.dismiss();
                }
            });


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Sends GetProfileSummary through the same getLoginDetails endpoint. checkConnection starts it
     * right after verifyLogin, and the two responses can arrive in either order.
     */
    public void VerifyGetDataAPI() {

        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("ActionName", "GetProfileSummary");
            jsonBody.put("LoginID", edt_UserID.getText().toString().trim());
            jsonBody.put("LoginPassword", edt_password.getText().toString().trim());
            jsonBody.put("AppType", AppController.appType);

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("RequestJson", jsonBody.toString());

            APIService apiService;
            apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);

            apiService.getLoginDetails(params).enqueue(new Callback<GetLoginDetailResponseBean>() {
                @Override
                public void onResponse(Call<GetLoginDetailResponseBean> call, Response<GetLoginDetailResponseBean> response) {

                    progressDialog.dismiss();

                    // The first record is saved only on status "0" with a non-empty data list. Any
                    // other response is ignored without a message.
                    if ((response != null) && (response.body() != null) && (response.body().getStatusCode().equalsIgnoreCase("0"))) {
                        List<DataBean> obj = response.body().getData();
                        if (obj != null && !obj.isEmpty()) {
                            DataBean dataBean = obj.get(0);
                            prefManager.setVerifyDetail(new Gson().toJson(dataBean));
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetLoginDetailResponseBean> call, Throwable t) {
                    // Unlike verifyLogin, a failure here shows the throwable's message in a
                    // snackbar.
                    Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                    progressDialog.dismiss();
                }
            });


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    private void checkConnection() {
        // When connected, both requests start back to back without waiting for each other.
        boolean connection = Utitlity.CheckNetworkConnection(context);
        if (connection) {
            verifyLogin();
            VerifyGetDataAPI();
        } else {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.offline_dialog);
            // The window exists only after setContentView, so these layout calls must come after
            // it.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            // With cancelling and outside touches both disabled, the dialog can only be closed
            // through Retry or Cancel.
            dialog.setCancelable(false);
            dialog.show();
            final TextView retryView = dialog.findViewById(R.id.retryTv);
            final TextView cancelView = dialog.findViewById(R.id.cancelTv);

            retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Retry calls checkConnection again, which either starts the requests or
                    // builds a fresh offline dialog.
                    checkConnection();
                }
            });

            // Cancel closes the activity
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Cancel closes the whole host activity, not just the dialog.
                    getActivity().finish();
                }
            });
        }
    }


    public void replaceOTPFragment() {

        // A new OTPFragment is built on every call and receives the trimmed ID and password under
        // the keys "UserID" and "Password".
        OTPFragment fragmentOTP = new OTPFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (!fragmentOTP.isAdded()) {

            try {
                Bundle bundle = new Bundle();
                bundle.putString("UserID", edt_UserID.getText().toString().trim());
                bundle.putString("Password", edt_password.getText().toString().trim());
                FragmentManager fragmentManager1 = getFragmentManager();
                FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                fragmentOTP.setArguments(bundle);
                // Replaces whatever is in container_main. Adding to the back stack lets Back
                // return to the login form.
                fragmentTransaction.replace(R.id.container_main, fragmentOTP);
                fragmentTransaction.addToBackStack(null);
                // This method is called from a network callback that can arrive after the activity
                // saved its state. commitAllowingStateLoss avoids the IllegalStateException a
                // plain commit would throw then.
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            fragmentTransaction.show(fragmentOTP);
        }
    }

}
