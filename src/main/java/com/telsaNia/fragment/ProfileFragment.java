/*
 * Displays the logged-in member's profile from a cached copy and lets the member ask the server to
 * verify their mobile number or email. bindView wires the widgets, shows the locally stored avatar
 * and the lien amount, then parses the profile JSON kept in PrefManager and hands it to setdata.
 * setdata fills the text fields and calls verifyhandle, which chooses between a verify link and a
 * verified icon. Tapping a verify link sends one request through VerifyMobileEmailAPI. A mobile
 * success opens an OTP dialog; an email success shows a non-cancelable dialog whose button
 * finishes the host activity.
 */
package com.telsaNia.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.telsaNia.R;
import com.telsaNia.activity.DialogClickListner;
import com.telsaNia.controller.AppController;
import com.telsaNia.fragment_dialog.MobileVerifyDialogFragment;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.RoundedCornersTransform;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetLoginDetailResponseBean;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class ProfileFragment extends Fragment {



    private TextView txtMobile;
    private TextView txt_member_expiry_date;
    private TextView txt_member_remaining_date;
    private ImageView img_profile;
    private TextView txtMemberId;
    private TextView txtAddress;
    private TextView txtEmail;
    private TextView txtName;
    private TextView txtLstogin;
    private ImageView ivProfile;
    private ImageView ivEdit;
    private ImageView Iv_email_verify;
    private TextView tV_email_verifyed;
    private ImageView Iv_verifyed;
    private TextView tV_verifyed;
    public ProgressDialog progressDialog;
    public TextView txtLockedBalance;
    private Context context;
    private PrefManager prefManager;



    public ProfileFragment() {
        // Required empty public constructor
    }







    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_profile, container, false);
        bindView(view);

        return view;
    }

    /**
     * Each flag is compared with the exact string "False", which shows the tappable verify text.
     * Any other value, such as "True" or "false", shows the verified icon instead.
     */
    private void verifyhandle(GetLoginDetailResponseBean.DataBean data) {

            if (data.getIsMobileVerify().equals("False")) {
                tV_verifyed.setVisibility(View.VISIBLE);
            } else {
                Iv_verifyed.setVisibility(View.VISIBLE);
            }
            if (data.getIsEmailVerify().equals("False")) {
                tV_email_verifyed.setVisibility(View.VISIBLE);
            } else {
                Iv_email_verify.setVisibility(View.VISIBLE);
            }


    }

    private void bindView(View view) {
        context=getActivity();
        prefManager=new PrefManager(context);
        img_profile=view.findViewById(R.id.img_profile);
        ivProfile=view.findViewById(R.id.ivProfile);
        ivEdit=view.findViewById(R.id.ivEdit);
        txtLstogin=view.findViewById(R.id.txtLastLogin);
        txtName=view.findViewById(R.id.txtPFName);
        txtMobile=view.findViewById(R.id.txtPFMobile);
        txtEmail=view.findViewById(R.id.txtPFEmail);
        txtAddress=view.findViewById(R.id.txtPFAddress);
        txtMemberId=view.findViewById(R.id.txt_memberID);
        tV_verifyed=view.findViewById(R.id.tV_verifyed);
        tV_email_verifyed=view.findViewById(R.id.tV_email_verifyed);
        Iv_verifyed=view.findViewById(R.id.Iv_verifyed);
        Iv_email_verify=view.findViewById(R.id.Iv_email_verify);
        txt_member_remaining_date=view.findViewById(R.id.txt_member_remaining_date);
        txt_member_expiry_date=view.findViewById(R.id.txt_member_expiry_date);

        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        txtLockedBalance=view.findViewById(R.id.txtLockedBalance);



        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Image picking is started against the host activity.
                Utitlity.getInstance().pickImage(getActivity());

            }
        });
        // Uses the image reference saved under the "PofileImage" key when present, and otherwise
        // falls back to the bundled person drawable.
        if (prefManager.getString("PofileImage") != null) {
            Utitlity.getInstance().getImage(ivProfile, prefManager.getString("PofileImage"));
        } else {
            ivProfile.setImageResource(R.drawable.person_img);
        }


        // Shows the locked balance held in AppController, prefixed with the currency symbol from
        // resources. The value is read once, when the view is bound.
        txtLockedBalance.setText("Lien Amount : "+context.getResources().getString(R.string.rs) + AppController.lockedbalance);
        tV_verifyed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both links call the same request and differ only in VerificationType:
                // "MOBILENUMBER" here and "EMAILID" for the email link.
                VerifyMobileEmailAPI("MOBILENUMBER");
            }
        });
        tV_email_verifyed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                VerifyMobileEmailAPI("EMAILID");
            }
        });

        GetLoginDetailResponseBean.DataBean responseBean = null;
        try {
            // The profile is restored from JSON cached under "CompletedProfile_". A missing value
            // parses to null, so setdata only loads the avatar. Malformed JSON is printed and
            // leaves the fields untouched.
            responseBean = new Gson().fromJson(prefManager.getString("CompletedProfile_"), GetLoginDetailResponseBean.DataBean.class);
            setdata(responseBean);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void setdata(GetLoginDetailResponseBean.DataBean data) {


        // The avatar URL is a fixed base address followed by the path stored under "MemberImage".
        // The person drawable serves as both placeholder and error image, and each corner is
        // rounded by 10.
        Picasso.get()
                .load("https://www.app-host.example/" + prefManager.getString("MemberImage"))
                .transform(new RoundedCornersTransform(10, 10, 10, 10))
                .placeholder(R.drawable.person_img)
                 .error(R.drawable.person_img)
                .into(img_profile);

        // Text fields are filled only when cached profile data exists.
        if (data != null) {


            txtLstogin.setText("Last Login : " + data.getLastLoginDate());
            txtName.setText(data.getFirstName() + " " + data.getLastName());
            txtMobile.setText(data.getMobile() + "");
            txtEmail.setText(data.getEmailID() + "");

            // Each address part is added only when it is non-empty, and the city branch also
            // appends the state and country. With address "1 Road", city "C", state "S", country
            // "N" and ZIP "9", the text reads "1 Road\nC, S, N, \n9".
            StringBuilder stringBuilder = new StringBuilder();
            if(data.getP_Address()!=null && !data.getP_Address().equalsIgnoreCase("")) {


                stringBuilder.append(data.getP_Address() + "\n");
            }
            if(data.getP_CityName()!=null && !data.getP_CityName().equalsIgnoreCase("")) {

                stringBuilder.append(data.getP_CityName() + ", ");
                stringBuilder.append(data.getP_StateName() + ", ");
                stringBuilder.append(data.getP_CountryName() + ", ");

            }
            if(data.getP_ZIP()!=null && !data.getP_ZIP().equalsIgnoreCase("")) {

                stringBuilder.append("\n" + data.getP_ZIP());
            }
            txtAddress.setText(stringBuilder.toString() + "");
            txtMemberId.setText(data.getMemberID() + "");

            // Remaining days and expiry date are shown exactly as the bean returns them, after
            // fixed labels.
            txt_member_remaining_date.setText("Remaining Days :" + data.getRemainingDays());
            txt_member_expiry_date.setText("Expiry Date :" + data.getExpiryDate());

            verifyhandle(data);


        }
    }


    /**
     * Asks the server to start verifying the mobile number or the email. It sends the credentials
     * and reseller number held in AppController to the getLoginDetails endpoint, with Verifytype
     * as the VerificationType.
     */
    public void VerifyMobileEmailAPI(final String Verifytype) {
        try {
            JSONObject rootObject = new JSONObject();
            rootObject.put("ActionName", "VerifyCommunicationSystem");
            rootObject.put("LoginID", AppController.loginId);
            rootObject.put("LoginPassword", AppController.loginPassword);
            rootObject.put("ResellerMsrNo", AppController.resellerMsrNo);
            rootObject.put("VerificationType", Verifytype);

            HashMap<String, String> param = new HashMap<>();
            param.put("RequestJson", rootObject.toString());
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);

            Call<GetLoginDetailResponseBean> responseBeanCall = apiService.getLoginDetails(param);
            responseBeanCall.enqueue(new Callback<GetLoginDetailResponseBean>() {
                @Override
                public void onResponse(Call<GetLoginDetailResponseBean> call, Response<GetLoginDetailResponseBean> response) {

                    progressDialog.dismiss();
                    // Returns before touching the activity if the fragment has lost it while the
                    // request was in flight.
                    if (getActivity() == null) {
                        return;
                    }
                    if (response != null && response.body() != null) {
                        // Only a status code of "0" triggers any action. Other statuses and empty
                        // bodies do nothing beyond closing the progress dialog.
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                            if (Verifytype.equals("MOBILENUMBER")) {

                                // For mobile verification, the response's message field is taken
                                // as the OTP and passed to the verify dialog, which is shown on
                                // the activity's framework fragment manager.
                                String otp = response.body().getMessage();
                                MobileVerifyDialogFragment mobileVerifyDialogFragment = new MobileVerifyDialogFragment(otp);
                                mobileVerifyDialogFragment.show(getActivity().getFragmentManager(), "fragment");

                            } else {
                                // For email, the message appears in a non-cancelable dialog titled
                                // "Mail Sent", and confirming it finishes the host activity.
                                Utitlity.getInstance().ShowDialogNoCancable(context, "Mail Sent", "Ok", response.body().getMessage(), new DialogClickListner() {
                                    @Override
                                    public void onDialogClick(boolean flag) {
                                        getActivity().finish();
                                    }
                                });
                            }
                        }

                    }

                }

                @Override
                public void onFailure(Call<GetLoginDetailResponseBean> call, Throwable t) {
                    // Network failures show the throwable's message in a snackbar.
                    Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                    progressDialog.dismiss();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
