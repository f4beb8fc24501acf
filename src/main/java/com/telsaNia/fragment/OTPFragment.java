/*
 * Collects the one-time password that completes a member login and exchanges it for the member's
 * profile. AppController.otpScreenShow decides both the inflated layout and the submit widget
 * type. Every variant routes its click through checkValidation and then callAPISubmitOTP. The
 * login ID and password come from the fragment arguments under "UserID" and "Password", not from
 * the param keys that newInstance writes. On a success status the first returned profile is saved
 * through PrefManager, the shared reseller number is replaced, MainActivity starts, and the host
 * activity is finished.
 */
package com.telsaNia.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.telsaNia.R;
import com.telsaNia.activity.MainActivity;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetLoginDetailResponseBean;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link OTPFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OTPFragment extends Fragment implements View.OnClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public Context context;

    private TextInputEditText edt_Password;
    private TextInputLayout input_Password;
    private FloatingActionButton btn_Submit;
    public ProgressDialog progressDialog;
    private String mParam1;
    private String mParam2;
    /**
     * Both are filled from the arguments on each submit and read again in the response callback,
     * where they are saved as the login credentials.
     */
    String loginID = "";
    public String password = "";
    public PrefManager prefManager;

    public OTPFragment() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OTPFragment.
     */
    public static OTPFragment newInstance(String param1, String param2) {
        // Stores both values under ARG_PARAM1 and ARG_PARAM2, which onCreate copies into mParam1
        // and mParam2. The submit path reads different keys from the same arguments.
        OTPFragment fragment = new OTPFragment();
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
        View view = null;
        // Picks the layout from AppController.otpScreenShow: "0" gives the base layout, "1" the
        // plain one, and any other value, such as "2", the shape layout.
        if (AppController.otpScreenShow.equals("0")) {
            view = inflater.inflate(R.layout.fragment_otp_base, container, false);
        } else if (AppController.otpScreenShow.equals("1")) {
            view = inflater.inflate(R.layout.fragment_otp_plain, container, false);
        }else{
            view = inflater.inflate(R.layout.fragment_otp_shape, container, false);

        }
        bindView(view);

        return view;
    }

    private void bindView(View view) {
        context = getActivity();
        prefManager = new PrefManager(context);
        progressDialog = Utitlity.getInstance().getProgressDialog(getActivity(), "Please wait");
        edt_Password = view.findViewById(R.id.edt_Password);
        input_Password = view.findViewById(R.id.input_Password);
        // The view with id fb_Password is treated as a FloatingActionButton for "0" and for the
        // fallback case, but as a Button for "1". Each layout must therefore declare the matching
        // widget type under that id.
        if (AppController.otpScreenShow.equals("0")) {

            callFlaotingSubmitButton(view);

        } else if (AppController.otpScreenShow.equals("1")) {
            Button fb_password = view.findViewById(R.id.fb_Password);
            fb_password.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkValidation();
                }
            });

        }else{
            callFlaotingSubmitButton(view);

        }

    }

    private void callFlaotingSubmitButton(View view) {
        FloatingActionButton fb_password = view.findViewById(R.id.fb_Password);
        fb_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValidation();
            }
        });
    }

    private void checkValidation() {
        // Clears any error left by an earlier attempt before checking again.
        input_Password.setErrorEnabled(false);
        input_Password.setError("");
        // This check rejects only entries of three or fewer trimmed characters. An entry of four
        // or five digits passes on to callAPISubmitOTP, which shows its own message because it
        // requires exactly six.
        if (edt_Password.getText() == null || edt_Password.getText().toString().trim().length() <= 3) {
            input_Password.setErrorEnabled(true);
            input_Password.setError(getActivity().getResources().getString(R.string.enter_6digOtp));
        } else {
            callAPISubmitOTP();
        }


    }

    private void callAPISubmitOTP() {
        try {


            if (edt_Password.getText() == null || edt_Password.getText().toString().trim().equalsIgnoreCase("") || edt_Password.getText().toString().trim().length() != 6) {
                Utitlity.getInstance().showSnackBar("Enter valid 6 ditg. OTP", getActivity());
            } else {
                // The login ID and password are read from the "UserID" and "Password" argument
                // keys. A missing key leaves loginID empty and password at its previous value.
                Bundle bundle = getArguments();
                loginID = "";
                if (bundle.containsKey("UserID")) {
                    loginID = bundle.getString("UserID");


                }
                if (bundle.containsKey("Password")) {
                    password = bundle.getString("Password");


                }

                progressDialog.show();
                JSONObject rootObject = new JSONObject();
                rootObject.put("ActionName", "ValidateOTPMemberLogin");
                rootObject.put("LoginID", loginID);
                rootObject.put("LoginPassword", password);
                rootObject.put("ResellerMsrNo", AppController.resellerMsrNo);
                rootObject.put("LoginIP", Utitlity.getLocalIpAddress());
                rootObject.put("LoginOTP", edt_Password.getText().toString().trim());
                // The device token and a newly generated random key are sent with the OTP. The key
                // is stored first and then read back, so the value sent matches the one kept in
                // preferences.
                rootObject.put("DeviceToken",this.prefManager.getDeviceToken());
                rootObject.put("AppType",AppController.appType);
                prefManager.setRandomKey(Utitlity.getRandomKey());
                rootObject.put("RandomKey",prefManager.getRandomKey());

                HashMap<String, String> param = new HashMap<>();
                // The whole request goes to getLoginDetails as one JSON string under
                // "RequestJson".
                param.put("RequestJson", rootObject.toString());


                APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);

                Call<GetLoginDetailResponseBean> responseBeanCall = apiService.getLoginDetails(param);
                responseBeanCall.enqueue(new Callback<GetLoginDetailResponseBean>() {
                    @Override
                    public void onResponse(Call<GetLoginDetailResponseBean> call, Response<GetLoginDetailResponseBean> response) {
                        progressDialog.dismiss();
                        // After closing the dialog, stops if the fragment is no longer attached,
                        // because the code below needs getActivity and the fragment's context.
                        if (!isAdded()) return;

                        // Success needs a non-null body with status code "0". Otherwise the
                        // snackbar shows the body's message, or the HTTP message when there is no
                        // body.
                        if (response.body() != null && response.body().getStatusCode().equalsIgnoreCase("0")) {
                            if (response.body().getData() != null) {
                                // Only the first returned entry is used. Its fields, the whole
                                // entry as Gson JSON and the credentials sent above are passed to
                                // setLoginDetail, with true as its last argument.
                                GetLoginDetailResponseBean.DataBean bean = response.body().getData().get(0);
                                prefManager.setLoginDetail(loginID, password, bean.getMsrNo(), bean.getMemberID(), bean.getFirstName(), bean.getLastName(), bean.getEmailID(),
                                        bean.getMobile(), new Gson().toJson(bean), bean.getMemberImage(),bean.getP_Address(),true);
                                // Replaces the shared reseller number with that entry's parent
                                // reseller number, so later requests that read
                                // AppController.resellerMsrNo use it.
                                AppController.resellerMsrNo = String.valueOf(response.body().getData().get(0).getParentResellerMsrNo());

                                Intent intent = new Intent(OTPFragment.this.context, MainActivity.class);
                                OTPFragment.this.startActivity(intent);
                                // Finishing the host activity after starting MainActivity removes
                                // the OTP screen from the back stack.
                                getActivity().finish();


                            } else {
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                                // A success status with no data is reported with the server's
                                // message, and the stored login state is set to false.
                                prefManager.setIsLogin(false);
                            }


                        } else {
                            Utitlity.getInstance().showSnackBar(response.body() != null ? response.body().getMessage() : response.message(), getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<GetLoginDetailResponseBean> call, Throwable t) {
                        progressDialog.dismiss();

                    }
                });
            }


        } catch (Exception e) {
            // Exceptions thrown while building the JSON request are only printed.
            e.printStackTrace();
        }
    }


    private void replaceOTPFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        OTPFragment newFragment = new OTPFragment();


        fragmentTransaction.replace(R.id.container_main, newFragment, "NewFragmentTag");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {


    }
}
