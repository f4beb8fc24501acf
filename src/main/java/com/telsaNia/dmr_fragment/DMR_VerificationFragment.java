/*
 * Checks the OTP a new remitter received and, when the server accepts it, moves on to the remitter
 * screen. onCreateView reads the remitter id and mobile and wires the submit button. onClick
 * passes only a trimmed six-character entry to callAPIVerify, which posts a RemitterValidate
 * request built from the shared login in AppController. A TXN reply stores the beneficiaries,
 * remitter and limits in AppController's static fields before openRemitter swaps in the next
 * fragment. The progress dialog stays up from the request until a reply, a failure or a thrown
 * exception.
 */
package com.telsaNia.dmr_fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telsaNia.R;
import com.telsaNia.activity.DMRActivity;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.API_DMR_Service;
import com.telsaNia.web_service.model.GetDMRLoginResponseBean;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Verifies a new remitter with the OTP sent to its mobile (args RemittorID, RemittorMob), then
 * opens the remitter screen of the variant DMRActivity was started for.
 */
public class DMR_VerificationFragment extends Fragment implements View.OnClickListener {
    private TextInputLayout input_OTP;
    private TextInputEditText edt_OTP;
    private FloatingActionButton fb_submit;
    public ProgressDialog progressDialog;
    /**
     * Starting as empty strings keeps the fields non-null when the fragment has no arguments.
     * Bundle.getString can still set them to null when a key is missing.
     */
    private String remittorID = "", remittorMob = "";

    public DMR_VerificationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dmr_verification, container, false);
        ((DMRActivity) getActivity()).setTitleBar("DMR Verification");
        progressDialog = Utitlity.getInstance().getProgressDialog(getActivity(), "Please wait");
        if (getArguments() != null) {
            remittorID = getArguments().getString("RemittorID");
            remittorMob = getArguments().getString("RemittorMob");
        }
        ((TextView) view.findViewById(R.id.txt_otp_msg)).setText("Enter the OTP sent to " + remittorMob);
        input_OTP = view.findViewById(R.id.input_OTP);
        edt_OTP = view.findViewById(R.id.edt_OTP);
        fb_submit = view.findViewById(R.id.fb_submit);
        fb_submit.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Clears the previous error first, so a corrected entry that passes the check no longer
        // shows the old message.
        input_OTP.setErrorEnabled(false);
        // The length is checked after trimming, so " 123456 " passes and is sent as "123456",
        // while "12345" shows the error.
        if (edt_OTP.getText() == null || edt_OTP.getText().toString().trim().length() != 6) {
            input_OTP.setErrorEnabled(true);
            input_OTP.setError(getString(R.string.enter_6digOtp));
        } else {
            callAPIVerify(edt_OTP.getText().toString().trim());
        }
    }

    private void callAPIVerify(String otp) {
        try {
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            // The request is built as one JSON object and then sent as the single RequestJson
            // entry of the map.
            jsonObject.put("ActionName", "RemitterValidate");
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("RemitterId", remittorID);
            jsonObject.put("RemitterMobile", remittorMob);
            jsonObject.put("OTP", otp);
            jsonObject.put("AppType", AppController.appType);
            HashMap<String, String> map = new HashMap<>();
            map.put("RequestJson", jsonObject.toString());
            API_DMR_Service service = RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class);
            // The reply is the verified remitter's details, as RemitterDetails gives them.
            service.getDMRLogin(map).enqueue(new Callback<GetDMRLoginResponseBean>() {
                @Override
                public void onResponse(Call<GetDMRLoginResponseBean> call, Response<GetDMRLoginResponseBean> response) {
                    // The dialog is dismissed before the isAdded check, so it does not stay on
                    // screen when the fragment has already left its activity.
                    progressDialog.dismiss();
                    // Once detached, getActivity is null, and openRemitter and the snackbar would
                    // both fail.
                    if (!isAdded()) return;
                    if (response != null && response.body() != null) {
                        // Only a TXN status, compared case-insensitively, that also has data
                        // stores anything and navigates. Any other reply only shows its message.
                        if (response.body().getStatusCode().equalsIgnoreCase("TXN") && response.body().getData() != null) {
                            AppController.beneficiaryBeanList = response.body().getData().getBeneficiary();
                            AppController.remitterBean = response.body().getData().getRemitter();
                            AppController.remitterLimitBeanList = response.body().getData().getRemitter_limit();
                            openRemitter();
                        }
                        // Shown on success and on rejection alike, so the user always sees the
                        // server's message for a parsed reply.
                        Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                    }
                }

                @Override
                public void onFailure(Call<GetDMRLoginResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    // Retrofit also reports replies it cannot convert here, not only network
                    // errors.
                    Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request would otherwise leave the dialog
            // that was just shown on screen.
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Express Payments (117) goes on to Remittar_Fragment_Two as DMR_Two_Login_Fragment does; DMT
     * to Remittar_Fragment.
     */
    private void openRemitter() {
        Fragment fragment;
        Bundle bundle = new Bundle();
        // Frag_Type comes from the intent that started the activity and is 0 when absent. Only 117
        // adds the Type and DMRType arguments. Every other value gets Remittar_Fragment with an
        // empty bundle.
        if (getActivity().getIntent().getIntExtra("Frag_Type", 0) == 117) {
            bundle.putString("Type", "117");
            bundle.putString("DMRType", "DMR2");
            fragment = new Remittar_Fragment_Two();
        } else {
            fragment = new Remittar_Fragment();
        }
        fragment.setArguments(bundle);
        // The fragment is added to the back stack, so Back returns to this verification screen.
        getFragmentManager().beginTransaction().replace(R.id.container_dmr, fragment, getClass().getSimpleName())
                .addToBackStack(null).commit();
    }
}
