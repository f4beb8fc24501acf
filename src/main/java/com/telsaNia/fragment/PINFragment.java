/*
 * Runs the PIN step of sign-in. It inflates one of three layouts, wires the buttons, and sends a
 * TPIN validation request when the pin field reports completion or Submit is pressed. That request
 * reuses the login ID and password kept in PrefManager. A success response stores the member's
 * details and opens MainActivity, while status "-1" sends the user back to LoginFragment. The
 * social icons get their links from JSON cached in preferences, or from a service call that fills
 * that cache; icons with empty links are hidden. Logout asks for confirmation, calls the logout
 * action, then removes the device token and clears preferences.
 */
package com.telsaNia.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.telsaNia.R;
import com.telsaNia.activity.DialogClickListner;
import com.telsaNia.activity.LoginActivity;
import com.telsaNia.activity.MainActivity;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.Constants;
import com.telsaNia.utils.CustomAlertDialog;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.BaseResponse;
import com.telsaNia.web_service.model.GetLoginDetailResponseBean;
import com.telsaNia.web_service.model.SocialLinksResponse;
import com.poovam.pinedittextfield.PinField;
import com.poovam.pinedittextfield.SquarePinField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own click listener for every button and icon, and onClick tells them apart
 * by comparing the view reference.
 */
public class PINFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * These four single-character boxes are read only by the Submit path, through checkEmpty; the
     * square pin field feeds its own completion callback instead.
     */
    public EditText edt_PIN1, edt_PIN2, edt_PIN3, edt_PIN4;
    private FloatingActionButton logout;
    private FloatingActionButton btn_Submit;
    private TextView txtForgotPin, txtWlcmBack, iagreetv;
    private AppCompatCheckBox checkbox;
    private SquarePinField squarePinField;
    private String mParam1;
    private String mParam2;
    public Context context;
    public ProgressDialog progressDialog;
    public PrefManager prefManager;
    private ImageView fbLink,googleLink,twitterLink,linkdnLink,instaLink,skypeLink;
    private TextView connectTitle;
    /**
     * Counts the social icons hidden during the current pass; reaching 6 means all six icons are
     * gone, so the "connect" title is hidden too.
     */
    int isAnySocial = 0;
    /**
     * Each successful social-link fetch appends its entries here.
     */
    ArrayList<SocialLinksResponse.Datum> socialLinkResponseList = new ArrayList<>();
    /**
     * Set only when getSocialLinks succeeds; onClick falls back to it when no cached social JSON
     * exists, and taps do nothing while it is still null.
     */
    SocialLinksResponse socialLinksResponse;
    String json;
    /**
     * Each link starts as "", so a key missing from the cached JSON leaves its field empty and
     * socialLinkDetail hides that icon.
     */
    String Facebook_Page = "", Facebook_Share = "", Instagram_Page = "",
            Instagram_Share = "", Twitter_Page = "", Twitter_Share = "",
            GooglePlus_Page = "", GooglePlus_Share = "", Pinterest_Page = "",
            GooglePlay_URL = "", Youtube_URL = "", Skype_URL = "", Facebook_Likes = "", Linkdin_Page = "";


    public PINFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both parameters in the argument bundle so they survive fragment re-creation; onCreate
     * copies them back.
     */
    public static PINFragment newInstance(String param1, String param2) {
        PINFragment fragment = new PINFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor, so both params
        // then stay null.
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

        // tPinScreenShow picks the layout: "0" gives the base layout, "1" the plain one, and any
        // other value the shape one. Each layout must contain every ID bindView looks up, because
        // the results are used without null checks.
        if (AppController.tPinScreenShow.equals("0")) {
            view = inflater.inflate(R.layout.fragment_pin_base, container, false);

        } else if (AppController.tPinScreenShow.equals("1")) {
            view = inflater.inflate(R.layout.fragment_pin_plain, container, false);

        } else {
            view = inflater.inflate(R.layout.fragment_pin_shape, container, false);

        }

        // All view lookup, listeners and data loading happen in bindView, so they run again every
        // time the view is recreated.
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        // The hosting activity serves as the Context for PrefManager, the dialogs and the network
        // check.
        context = getActivity();
        prefManager = new PrefManager(context);
        edt_PIN1 = view.findViewById(R.id.ed_Pin1);
        edt_PIN2 = view.findViewById(R.id.ed_Pin2);
        edt_PIN3 = view.findViewById(R.id.ed_Pin3);
        edt_PIN4 = view.findViewById(R.id.ed_Pin4);
        btn_Submit = view.findViewById(R.id.fb_PIN);
        logout = view.findViewById(R.id.btn_logout);

        txtForgotPin = view.findViewById(R.id.txt_ForgotTPIN);
        txtWlcmBack = view.findViewById(R.id.txtWlcmBack);
        iagreetv = view.findViewById(R.id.iagreetv);
        checkbox = view.findViewById(R.id.checkbox);
        squarePinField = view.findViewById(R.id.squarePinField);
        fbLink = view.findViewById(R.id.fbLink);
        googleLink = view.findViewById(R.id.googleLink);
        twitterLink = view.findViewById(R.id.twitterLink);
        linkdnLink = view.findViewById(R.id.linkdnLink);
        instaLink = view.findViewById(R.id.instaLink);
        skypeLink = view.findViewById(R.id.skypeLink);
        connectTitle = view.findViewById(R.id.connectTitle);

        // Html.fromHtml renders "Welcome Back!" followed by a line break and the stored name in
        // bold.
        txtWlcmBack.setText(Html.fromHtml("Welcome Back! <b><br>" + prefManager.getString("Name_")));

        btn_Submit.setOnClickListener(this);
        txtForgotPin.setOnClickListener(this);
        fbLink.setOnClickListener(this);
        googleLink.setOnClickListener(this);
        twitterLink.setOnClickListener(this);
        linkdnLink.setOnClickListener(this);
        instaLink.setOnClickListener(this);
        skypeLink.setOnClickListener(this);
        logout.setOnClickListener(this);

        // A single progress dialog is shared by verifyMail and getSocialLinks; each shows it
        // before enqueueing and dismisses it in both callbacks.
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");


        // The completed pin string is passed straight through as the TPIN, so this path skips the
        // four EditTexts.
        squarePinField.setOnTextCompleteListener(new PinField.OnTextCompleteListener() {
            @Override
            public boolean onTextComplete(String str) {
                checkConnection(str);
                return true;
            }
        });

        // you need to call this function to show the indicated keyboard to the user.
        squarePinField.requestFocus();

        String companyName = "";
        try {
            // Reads CompanyName from the first element of the cached company JSON's "Data" array;
            // if parsing throws JSONException, the name stays "".
            companyName = new org.json.JSONObject(prefManager.getCompanyDetail()).getJSONArray("Data").getJSONObject(0).getString("CompanyName");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The clickable text is the layout's own text, a space, then the company name.
        SpannableString spannableString = new SpannableString(iagreetv.getText().toString() + " " + companyName);
        // Clicking opens the partner terms web view through LoginActivity, so this fragment must
        // be hosted by LoginActivity or the cast fails.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                ((LoginActivity) getActivity()).OpenWebview(Constants.PartnerTermsAndConditions_webView);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        // The span covers characters 8 through 25 (the end index 26 is exclusive) of the combined
        // text, so that text must be at least 26 characters long or setSpan throws.
        spannableString.setSpan(clickableSpan, 8, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        iagreetv.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        iagreetv.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the link from flashing a color when tapped.
        iagreetv.setHighlightColor(Color.TRANSPARENT);

        // With cached social JSON, each link is parsed in its own try block, so a missing key only
        // leaves that one field at its default. Without a cache, the links are fetched from the
        // service.
        if (prefManager.getSocialLinkDetail() != null) {
            try {
                // Every one of these blocks re-parses the whole cached string and reads only the
                // first "Data" element.
                Facebook_Page = new JSONObject(prefManager.getSocialLinkDetail()).getJSONArray("Data").getJSONObject(0).getString("Facebook_Page");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                Facebook_Share = new JSONObject(prefManager.getSocialLinkDetail()).getJSONArray("Data").getJSONObject(0).getString("Facebook_Share");
            } catch (Exception e) {
            }
            try {
                Instagram_Page = new JSONObject(prefManager.getSocialLinkDetail()).getJSONArray("Data").getJSONObject(0).getString("Instagram_Page");

            } catch (Exception e) {
            }
            try {
                Instagram_Share = new JSONObject(prefManager.getSocialLinkDetail()).getJSONArray("Data").getJSONObject(0).getString("Instagram_Share");
            } catch (Exception e) {
            }
            try {
                Twitter_Page = new JSONObject(prefManager.getSocialLinkDetail()).getJSONArray("Data").getJSONObject(0).getString("Twitter_Page");
            } catch (Exception e) {
            }
            try {
                Twitter_Share = new JSONObject(prefManager.getSocialLinkDetail()).getJSONArray("Data").getJSONObject(0).getString("Twitter_Share");
            } catch (Exception e) {
            }
            try {
                GooglePlus_Page = new JSONObject(prefManager.getSocialLinkDetail()).getJSONArray("Data").getJSONObject(0).getString("GooglePlus_Page");
            } catch (Exception e) {
            }
            try {
                GooglePlus_Share = new JSONObject(prefManager.getSocialLinkDetail()).getJSONArray("Data").getJSONObject(0).getString("GooglePlus_Share");
            } catch (Exception e) {
            }

            try {
                Pinterest_Page = new JSONObject(prefManager.getSocialLinkDetail()).getJSONArray("Data").getJSONObject(0).getString("Pinterest_Page");

            } catch (Exception e) {
            }
            try {
                GooglePlay_URL = new JSONObject(prefManager.getSocialLinkDetail()).getJSONArray("Data").getJSONObject(0).getString("GooglePlay_URL");

            } catch (Exception e) {
            }
            try {
                Youtube_URL = new JSONObject(prefManager.getSocialLinkDetail()).getJSONArray("Data").getJSONObject(0).getString("Youtube_URL");

            } catch (Exception e) {
            }
            try {
                Skype_URL = new JSONObject(prefManager.getSocialLinkDetail()).getJSONArray("Data").getJSONObject(0).getString("Skype_URL");

            } catch (Exception e) {
            }
            try {
                Facebook_Likes = new JSONObject(prefManager.getSocialLinkDetail()).getJSONArray("Data").getJSONObject(0).getString("Facebook_Likes");

            } catch (Exception e) {
            }
            try {
                Linkdin_Page = new JSONObject(prefManager.getSocialLinkDetail()).getJSONArray("Data").getJSONObject(0).getString("Linkdin_Page");

            } catch (Exception e) {
            }

            // Hides icons using the fields just parsed; no progress dialog is involved on this
            // path.
            socialLinkDetail();
        } else {
            // Network path: the response is cached and the icons are hidden inside its callback.
            getSocialLinks();
        }


    }

    @Override
    public void onClick(View view) {
        if (view == btn_Submit) {
            // Each of the four boxes must hold exactly one non-blank character before a request is
            // made.
            if (checkEmpty(edt_PIN1) && checkEmpty(edt_PIN2) && checkEmpty(edt_PIN3) && checkEmpty(edt_PIN4)) {
                // Submit passes an empty string, so the request it starts carries an empty
                // LoginTPIN.
                checkConnection("");
            }
        } else if (view == txtForgotPin) {
            replaceOTPFragment();

        } else if (view == fbLink) {
            // When cached JSON exists, the parsed field is used; otherwise the fetched response's
            // first entry is used. If neither is available, the tap does nothing. The same pattern
            // repeats for each icon below.
            if (prefManager.getSocialLinkDetail() != null) {
                if (Facebook_Page != null) {
                    sendURL(Facebook_Page);
                }
            } else {
                if (socialLinksResponse != null) {
                    // get(0) assumes the fetched response has at least one entry.
                    sendURL(socialLinksResponse.getData().get(0).getFacebookPage());
                }
            }
        } else if (view == googleLink) {
            if (prefManager.getSocialLinkDetail() != null) {
                if (GooglePlus_Page != null) {
                    sendURL(GooglePlus_Page);
                }
            } else {
                if (socialLinksResponse != null) {
                    sendURL(socialLinksResponse.getData().get(0).getGooglePlusPage());
                }
            }
        } else if (view == twitterLink) {
            if (prefManager.getSocialLinkDetail() != null) {
                if (Twitter_Page != null) {
                    sendURL(Twitter_Page);
                }
            } else {
                if (socialLinksResponse != null) {
                    sendURL(socialLinksResponse.getData().get(0).getTwitterPage());
                }
            }
        } else if (view == instaLink) {
            if (prefManager.getSocialLinkDetail() != null) {
                if (Instagram_Page != null) {
                    sendURL(Instagram_Page);
                }
            } else {
                if (socialLinksResponse != null) {
                    sendURL(socialLinksResponse.getData().get(0).getInstagramPage());
                }
            }
        } else if (view == linkdnLink) {
            if (prefManager.getSocialLinkDetail() != null) {
                if (Linkdin_Page != null) {
                    sendURL(Linkdin_Page);
                }
            } else {
                if (socialLinksResponse != null) {
                    sendURL(socialLinksResponse.getData().get(0).getLinkdinPage());
                }
            }
        } else if (view == skypeLink) {
            if (prefManager.getSocialLinkDetail() != null) {
                if (Skype_URL != null) {
                    sendURL(Skype_URL);
                }
            } else {
                if (socialLinksResponse != null) {
                    sendURL(socialLinksResponse.getData().get(0).getSkypeURL());
                }
            }
        }else if (view == logout){
            // Logging out goes through a confirmation dialog before any request is made.
            CallAPILogoutSession();
        }
    }

    /**
     * Opens the string as a URI with ACTION_VIEW. Null or empty strings are ignored, and a failure
     * such as no app handling the URI is only printed.
     */
    public void sendURL(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return;
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the trimmed text is exactly one character. For example, "7" and " 7 " give
     * true, while "" and "12" give false.
     */
    public boolean checkEmpty(EditText edtText) {

        if (edtText.getText() != null && !edtText.getText().toString().trim().equalsIgnoreCase("")) {
            if (edtText.getText().toString().trim().length() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * The terms checkbox is checked before connectivity, so an unticked box only shows a snackbar.
     * When offline, a non-cancelable dialog lets the user retry or close the activity.
     */
    private void checkConnection(String str) {
        if (!checkbox.isChecked()) {
            Utitlity.getInstance().showSnackBar("Please check Terms & Conditions", getActivity());
            return;
        }
        if (Utitlity.CheckNetworkConnection(context)) {
            verifyMail(str);
        } else {
            final Dialog dialog1 = new Dialog(context);
            dialog1.setContentView(R.layout.offline_dialog);
            // The window layout, background and gravity are set after setContentView so the dialog
            // spans the width and centers vertically.
            dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog1.getWindow().setGravity(Gravity.CENTER);
            dialog1.setCanceledOnTouchOutside(false);
            dialog1.setCancelable(false);
            dialog1.show();
            TextView retryTv, cancelTv;
            retryTv = dialog1.findViewById(R.id.retryTv);
            cancelTv = dialog1.findViewById(R.id.cancelTv);

            retryTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                    // Retry calls back in with an empty string, not the original pin.
                    checkConnection("");
                }
            });
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                    // Cancel finishes the whole hosting activity, not just this fragment.
                    getActivity().finish();
                }
            });
        }
    }

    /**
     * Builds the ValidateTPINMemberLogin request from the stored login ID and password, the
     * reseller number, the device IP and the given TPIN. The result is handled asynchronously on
     * Retrofit's callback.
     */
    public void verifyMail(String str) {


        try {

            // Shown before the call is built; both callbacks dismiss it, but an exception before
            // enqueue only prints the stack trace and leaves it showing.
            progressDialog.show();
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> hashMap = new HashMap<>();

            org.json.JSONObject jsonObject = new org.json.JSONObject();

            jsonObject.put("ActionName", "ValidateTPINMemberLogin");
            jsonObject.put("LoginPassword", prefManager.getString("password_"));
            jsonObject.put("LoginID", prefManager.getString("userID_"));
            jsonObject.put("ResellerMsrNo", AppController.resellerMsrNo);
            jsonObject.put("LoginIP", Utitlity.getLocalIpAddress());
            jsonObject.put("AppType", AppController.appType);
            jsonObject.put("LoginTPIN", str);

            // The whole JSON object goes to the server as one form field named RequestJson.
            hashMap.put("RequestJson", jsonObject.toString());

            Call<GetLoginDetailResponseBean> call = apiService.getTPINVerify(hashMap);
            call.enqueue(new Callback<GetLoginDetailResponseBean>() {
                @Override
                public void onResponse(Call<GetLoginDetailResponseBean> call, final Response<GetLoginDetailResponseBean> response) {
                    progressDialog.dismiss();
                    // A null body, for example from a non-2xx response, shows the HTTP status
                    // message and stops.
                    if (response.body() == null) {
                        Utitlity.getInstance().showSnackBar(response.message(), getActivity());
                        return;
                    }
                    // Status "-1" shows a non-cancelable dialog, and its OK button returns to
                    // LoginFragment with the title "Verify Mobile".
                    if (response.body().getStatusCode().equalsIgnoreCase("-1")) {

                        final Dialog dialog1 = new Dialog(context);
                        dialog1.setContentView(R.layout.relogin_dialog);
                        dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog1.getWindow().setGravity(Gravity.CENTER);
                        dialog1.setCanceledOnTouchOutside(false);
                        dialog1.setCancelable(false);
                        dialog1.show();
                        TextView okTv;
                        TextView textTv;
                        okTv = dialog1.findViewById(R.id.okTv);
                        textTv = dialog1.findViewById(R.id.textTv);

                        textTv.setText(response.body().getMessage());

                        okTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog1.dismiss();
                                ((LoginActivity) getActivity()).replaceFragment(new LoginFragment());
                                ((LoginActivity) getActivity()).setTitleName("Verify Mobile");
                            }
                        });
                    } else {
                        // Any status other than "0" (and other than "-1", handled above) only
                        // shows the server message.
                        if (!response.body().getStatusCode().equalsIgnoreCase("0")) {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                            return;
                        }
                        if (response.body().getData() != null) {

                            // Only the first data entry is used.
                            GetLoginDetailResponseBean.DataBean dataBean = response.body().getData().get(0);
                            // Saves the stored ID and password, the member's fields, the whole
                            // data bean as JSON and a true flag in one call.
                            prefManager.setLoginDetail(prefManager.getString("userID_"), prefManager.getString("password_"), dataBean.getMsrNo(),
                                    dataBean.getMemberID(), dataBean.getFirstName(), dataBean.getLastName(), dataBean.getEmailID(),
                                    dataBean.getMobile(), new Gson().toJson(dataBean), dataBean.getMemberImage(),dataBean.getP_Address(),true);
                            // Replaces the global reseller number with the parent reseller from
                            // the response, so later requests in the app send that value.
                            AppController.resellerMsrNo = String.valueOf(response.body().getData().get(0).getParentResellerMsrNo());
                            Intent intent = new Intent(context, MainActivity.class);
                            // LoginActivity.from is static; a non-empty value is forwarded once as
                            // an extra and then reset so it is not forwarded again.
                            if(!TextUtils.isEmpty(LoginActivity.from)){
                                intent.putExtra("from","from");
                                LoginActivity.from = "";
                            }
                            // CLEAR_TOP with NEW_TASK starts MainActivity, and the login activity
                            // is finished right after, so Back does not return to the PIN screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            getActivity().finish();

                        } else {
                            // Status "0" with no data shows the message and marks the user as not
                            // logged in.
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                            prefManager.setIsLogin(false);
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetLoginDetailResponseBean> call, Throwable t) {

                    // On transport failure the progress dialog is dismissed and the throwable's
                    // message is shown.
                    progressDialog.dismiss();
                    Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the social links for the current reseller and app type, caches the raw response in
     * preferences so the next bind uses the cached branch, and hides icons whose link is empty.
     */
    private void getSocialLinks() {
        try {

            progressDialog.show();
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> hashMap = new HashMap<>();

            org.json.JSONObject jsonObject = new org.json.JSONObject();

            jsonObject.put("ActionName", "GetSocialLinks");
            jsonObject.put("ResellerMsrNo", AppController.resellerMsrNo);
            jsonObject.put("AppType", AppController.appType);

            hashMap.put("RequestJson", jsonObject.toString());

            Call<SocialLinksResponse> call = apiService.getSocialLinksList(hashMap);
            call.enqueue(new Callback<SocialLinksResponse>() {
                @Override
                public void onResponse(Call<SocialLinksResponse> call, final Response<SocialLinksResponse> response) {
                    progressDialog.dismiss();
                    // The response body is read directly without a null check.
                    if (response.body().getData() != null) {

                        List<SocialLinksResponse.Datum> datum = response.body().getData();

                        socialLinksResponse = new SocialLinksResponse();
                        // The new instance created just above is immediately replaced by the
                        // response body.
                        socialLinksResponse = response.body();
                        Gson gson = new Gson();
                        // Serializing the body back to JSON produces the same "Data" array shape
                        // that bindView's cached branch parses.
                        json = gson.toJson(response.body(), SocialLinksResponse.class);
                        prefManager.setSocialLinkDetail(json);
                        socialLinkResponseList.addAll(datum);

                        Log.d("socialrespnse", new Gson().toJson(prefManager.getSocialLinkDetail()));
                        // Each empty link hides its icon and adds one to isAnySocial. For example,
                        // a response with only Facebook and Twitter set hides four icons.
                        if (TextUtils.isEmpty(socialLinksResponse.getData().get(0).getFacebookPage())) {
                            fbLink.setVisibility(View.GONE);
                            isAnySocial++;

                        }
                        if (TextUtils.isEmpty(socialLinksResponse.getData().get(0).getGooglePlusPage())) {
                            googleLink.setVisibility(View.GONE);
                            isAnySocial++;
                        }
                        if (TextUtils.isEmpty(socialLinksResponse.getData().get(0).getInstagramPage())) {
                            instaLink.setVisibility(View.GONE);
                            isAnySocial++;
                        }
                        if (TextUtils.isEmpty(socialLinksResponse.getData().get(0).getTwitterPage())) {
                            twitterLink.setVisibility(View.GONE);
                            isAnySocial++;
                        }
                        if (TextUtils.isEmpty(socialLinksResponse.getData().get(0).getSkypeURL())) {
                            skypeLink.setVisibility(View.GONE);
                            isAnySocial++;
                        }
                        if (TextUtils.isEmpty(socialLinksResponse.getData().get(0).getLinkdinPage())) {
                            linkdnLink.setVisibility(View.GONE);
                            isAnySocial++;
                        }

                    }

                    // The title is hidden only when all six icons were hidden.
                    if (isAnySocial == 6) {
                        connectTitle.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<SocialLinksResponse> call, Throwable t) {
                    // On failure the icons stay visible and socialLinksResponse stays null, so
                    // tapping them does nothing.
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "Forgot PIN" opens a web view in LoginActivity rather than replacing this fragment.
     */
    private void replaceOTPFragment() {
        ((LoginActivity) getActivity()).OpenWebview(Constants.Forgot_webView);
    }

    //    Logout Session

    private void CallAPILogoutSession() {
        // Nothing happens unless the user gives a positive answer; after that, the logout request
        // is sent without showing the progress dialog.
        new CustomAlertDialog(getActivity(), "Confirmation", "No", "Yes", "Do you want to Logout?", new DialogClickListner() {
            @Override
            public void onDialogClick(boolean isPositiveClick) {
                if (!isPositiveClick) {
                    return;
                }

        try {

            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);

            org.json.JSONObject jsonObject = new org.json.JSONObject();

            // The logout request carries the same stored credentials and reseller values as the
            // PIN request.
            jsonObject.put("ActionName", "Logout");
            jsonObject.put("LoginID", prefManager.getString("userID_"));
            jsonObject.put("LoginPassword", prefManager.getString("password_"));
            jsonObject.put("ResellerMsrNo", AppController.resellerMsrNo);
            jsonObject.put("AppType", AppController.appType);
            HashMap<String, String> map = new HashMap<>();
            map.put("RequestJson", jsonObject.toString());

            Call<BaseResponse> call = apiService.getLogoutsessionResponse(map);
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, final Response<BaseResponse> response) {
                    progressDialog.dismiss();
                    // A null response, a null body or any status other than "0" stops here; the
                    // server message is shown when a body exists.
                    if (response == null || response.body() == null || !response.body().getStatusCode().equalsIgnoreCase("0")) {
                        if (response != null && response.body() != null) {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        }
                        return;
                    }
                    if (response.body().getStatusCode().equals("0")) {

                        // Logout reads the device token, random key and credentials from
                        // preferences, so it must run before prefManager.clear wipes them.
                        Logout(prefManager.getDeviceToken(), prefManager.getRandomKey());
                        prefManager.clear();
                        // Finishing the activity ends the login flow without opening another
                        // screen.
                        getActivity().finish();

                    } else {
                        Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                    }
                }

                // A failed logout call is ignored: no message is shown and preferences are kept.
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
            }
        }).show();
    }

    /**
     * Same hiding rule as getSocialLinks, but applied to the fields parsed from cached JSON in
     * bindView.
     */
    private void socialLinkDetail() {

        if (TextUtils.isEmpty(Facebook_Page)) {
            fbLink.setVisibility(View.GONE);
            isAnySocial++;

        }
        if (TextUtils.isEmpty(GooglePlus_Page)) {
            googleLink.setVisibility(View.GONE);
            isAnySocial++;
        }
        if (TextUtils.isEmpty(Instagram_Page)) {
            instaLink.setVisibility(View.GONE);
            isAnySocial++;
        }
        if (TextUtils.isEmpty(Twitter_Page)) {
            twitterLink.setVisibility(View.GONE);
            isAnySocial++;
        }
        if (TextUtils.isEmpty(Skype_URL)) {
            skypeLink.setVisibility(View.GONE);
            isAnySocial++;
        }
        if (TextUtils.isEmpty(Linkdin_Page)) {
            linkdnLink.setVisibility(View.GONE);
            isAnySocial++;
        }
        // Six means no icon is left, so the heading above them is pointless.
        if (isAnySocial == 6) {
            connectTitle.setVisibility(View.GONE);
        }

    }

    /**
     * Sends a RemoveDeviceToken request through the getLoginDetails endpoint. The request values
     * are read here, before the enqueue, so clearing preferences afterwards does not change what
     * is sent.
     */
    public void Logout(String deviceToken, String random_Key) {

        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject();

            jsonObject.put("ActionName", "RemoveDeviceToken");
            jsonObject.put("LoginPassword", prefManager.getString("password_"));
            jsonObject.put("LoginID", prefManager.getString("userID_"));
            jsonObject.put("DeviceToken", deviceToken);
            jsonObject.put("RandomKey", random_Key);
            jsonObject.put("AppType", AppController.appType);

            HashMap<String, String> hashMap = new HashMap<>();

            hashMap.put("RequestJson", jsonObject.toString());

            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);

            Call<GetLoginDetailResponseBean> call = apiService.getLoginDetails(hashMap);

            call.enqueue(new Callback<GetLoginDetailResponseBean>() {
                @Override
                public void onResponse(Call<GetLoginDetailResponseBean> call, final Response<GetLoginDetailResponseBean> response) {

                    // Both outcomes are ignored, so the logout flow never waits on this result.
                    if (response.body().getStatusCode().equalsIgnoreCase("0")) {

                    } else {
                    }

                }

                // Failures are ignored as well.
                @Override
                public void onFailure(Call<GetLoginDetailResponseBean> call, Throwable t) {
                }
            });
        } catch (Exception e) {
        e.printStackTrace();
    }
    }
}
