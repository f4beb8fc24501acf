/*
 * Shows a remitter mobile-number screen for the Express Payments flow, with a submit button and a
 * seven-entry menu list. The variant is chosen from the int argument Frag_Type. That variant
 * decides which charge-slab page the menu opens and which remitter-details fragment follows a
 * successful lookup. Submitting a valid number sends a RemitterDetails request carrying the login
 * ID, password and remitter mobile. On a TXN status the reply's beneficiaries, remitter and limits
 * go into AppController statics before the DMR container is switched. Both type and DMRType are
 * set in bindView before any tap or reply can read them.
 */
package com.telsaNia.dmr_fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.telsaNia.R;
import com.telsaNia.activity.DMRActivity;
import com.telsaNia.activity.HistoryActivity;
import com.telsaNia.activity.WebViewActivity;
import com.telsaNia.adapter.CommonFieldAdapter;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.Constants;
import com.telsaNia.utils.RvClickListner;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.API_DMR_Service;
import com.telsaNia.web_service.model.GetDMRLoginResponseBean;
import com.telsaNia.web_service.model.MenuModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Must be hosted by DMRActivity, because onCreateView casts getActivity() to it to set the title
 * bar.
 */
public class DMR_Two_Login_Fragment extends Fragment implements View.OnClickListener {
    FloatingActionButton fb_DMRLogin;
    EditText edt_Remittor;
    TextInputLayout input_remittorLogin;
    CardView ll_Terms_cond, ll_View_History, ll_DMT_profit, ll_charge_slab;
    /**
     * Shown just before the request is enqueued and dismissed in both Retrofit callbacks.
     */
    public ProgressDialog progressDialog;
    private CardView ll_ViewDownlineBank, ll_View_Downline_his, ll_registration;
    private Context context;
    public RecyclerView rvAeps;
    /**
     * Holds the Frag_Type argument as text. It stays "" when the fragment has no arguments.
     */
    String type="";
    /**
     * "DMR2" or "DMR3". Only read when forwarding to a remitter-details fragment.
     */
    String DMRType;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dmr_two__login_, container, false);
        bindView(view);
        ((DMRActivity) getActivity()).setTitleBar("Express Payments");
        return view;
    }

    private void bindView(View view) {
        context = getActivity();
        // A new dialog is built for each created view, tied to the current activity.
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        context = getActivity();

        fb_DMRLogin = view.findViewById(R.id.fb_submit);
        edt_Remittor = view.findViewById(R.id.edt_r_mobileNo);
        input_remittorLogin = view.findViewById(R.id.input_R_mNo);

        rvAeps = view.findViewById(R.id.rvAeps);
        // Must run after rvAeps is looked up, or handleRecycler would use a null view.
        handleRecycler();
        fb_DMRLogin.setOnClickListener(this);
        if (getArguments()!=null){
            // getInt returns 0 when the key is missing. So 117 gives "117" (DMR2), a bundle
            // without Frag_Type gives "0", and no bundle leaves "". The last two both end up as
            // DMR3.
            type = String.valueOf(getArguments().getInt("Frag_Type"));
        }

        // Frag_Type 117 uses the DMR2 flow, everything else DMR3
        if (type.equals("117")){
            DMRType = "DMR2";
        }else {
            DMRType = "DMR3";
        }

    }

    /**
     * Links the menu list to an adapter whose click callback receives the tapped row's index in
     * the list that getMenus returns.
     */
    public void handleRecycler() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        CommonFieldAdapter adapter = new CommonFieldAdapter(getActivity(), getMenus(), new RvClickListner() {
            @Override
            public void clickPos(int pos) {

                // Each position is an index into getMenus. For example, tapping "Rates & Charges"
                // (index 1) opens a web view. Reordering getMenus without changing these branches
                // would send taps to the wrong screen.
                if (pos == 0) {
                    Bundle bundle = new Bundle();
                    // Registration opens with an empty argument bundle, whatever the type.
                    replaceRemittorFragment(new Remittor_Reg_Fragment(), bundle);
                } else if (pos == 1) {
                    // The only menu entry that depends on the variant: type "117" opens the slab2
                    // page, and every other value opens slab3.
                    if (type.equals("117")){
                        CallIntentWebView(Constants.ll_charge_slab2_webView);
                    }else {
                        CallIntentWebView(Constants.ll_charge_slab3_webView);
                    }
                } else if (pos == 2) {
                    historyIntent(Constants.DMTHistFragment);
                } else if (pos == 3) {
                    historyIntent(Constants.DMTHistFragmentDownline);
                }else if (pos == 4) {
                    CallIntentWebView(Constants.ll_DMT_profit_webView);
                }else if (pos == 5) {
                    CallIntentWebView(Constants.DMT_Terms_webView);
                }else if (pos == 6) {
                    historyIntent(Constants.DownBankListFragment);
                }

            }
        });


        rvAeps.setLayoutManager(layoutManager);
        rvAeps.setHasFixedSize(true);
        rvAeps.setAdapter(adapter);
    }


    /**
     * The order of the additions fixes each entry's position, which clickPos relies on.
     */
    private ArrayList<MenuModel> getMenus() {

        ArrayList<MenuModel> mModel = new ArrayList<>();


        mModel.add(new MenuModel("Remitter Registration", R.drawable.remitter_registration));
        mModel.add(new MenuModel("Rates & Charges", R.drawable.rate_charges));
        mModel.add(new MenuModel("View History", R.drawable.view_history));
        mModel.add(new MenuModel("View Downline History", R.drawable.view_downline_history));
        mModel.add(new MenuModel("DMT Profit Report", R.drawable.dmt_profit_report));
        mModel.add(new MenuModel("Terms & Conditions", R.drawable.terms_conditions));
        mModel.add(new MenuModel("View Bank Downtime", R.drawable.view_downtime_bank));


        return mModel;

    }

    @Override
    public void onClick(View v) {
        // The submit button is the only view given this listener.
        if (v == fb_DMRLogin) {
            if (checkValidate()) {
                // The trimmed text is both what checkValidate checks and what the request sends.
                callAPIRemittorLogin(edt_Remittor.getText().toString().trim());
            } else {
                errorNoti();
            }
        }
    }


    /**
     * Builds the request body and calls getDMRLogin asynchronously. All navigation happens later,
     * in onResponse.
     */
    private void callAPIRemittorLogin(String Remittor_num) {

        try {
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "RemitterDetails");
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("RemitterMobile", Remittor_num);

            HashMap<String, String> mparams = new HashMap<>();
            // The whole JSON object travels as one string under the RequestJson key.
            mparams.put("RequestJson", jsonObject.toString());

            Retrofit retrofit = RetrofitBuilder.getRetrofitInstance();
            API_DMR_Service api_dmr_service = retrofit.create(API_DMR_Service.class);
            // enqueue returns at once. On Android, Retrofit delivers the callbacks on the main
            // thread, so they may touch views.
            api_dmr_service.getDMRLogin(mparams).enqueue(new Callback<GetDMRLoginResponseBean>() {
                @Override
                public void onResponse(Call<GetDMRLoginResponseBean> call, Response<GetDMRLoginResponseBean> response) {
                    // Closes the dialog before the attachment check, so it closes even if the user
                    // has already left this screen.
                    progressDialog.dismiss();
                    // Once the fragment is detached, getActivity() and the fragment manager can no
                    // longer be used, so the reply is dropped.
                    if (!isAdded()) return;
                    // A missing body (for example an error HTTP status) only closes the dialog,
                    // with no message.
                    if (response != null && response.body() != null) {
                        // A status of "TXN" in any letter case means success. Any other status
                        // only shows the server message.
                        if (response.body().getStatusCode().equalsIgnoreCase("TXN")) {
                            Bundle bundle = new Bundle();
                            if (response.body().getData() != null) {
                                // Overwrites the shared statics, replacing any previously
                                // looked-up remitter's data.
                                AppController.beneficiaryBeanList = response.body().getData().getBeneficiary();
                                AppController.remitterBean = response.body().getData().getRemitter();
                                AppController.remitterLimitBeanList = response.body().getData().getRemitter_limit();
                                // The variant picks the details fragment: "117" leads to
                                // Remittar_Fragment_Two, and every other type to
                                // Remittar_Fragment_Three. The unverified branches of both
                                // variants are the same.
                                if (type.equals("117")){
                                    if (response.body().getData().getRemitter().getIs_verified() == 1) {
                                        // Only the details fragments receive Type and DMRType. The
                                        // verification screen gets just the remitter id and
                                        // mobile.
                                        bundle.putString("Type", type);
                                        bundle.putString("DMRType",DMRType);
                                        replaceRemittorFragment(new Remittar_Fragment_Two(), bundle);
                                        getActivity().setTitle("Remitter Details");
                                    } else {
                                        bundle.putString("RemittorID", response.body().getData().getRemitter().getId());
                                        // Reads the field again. It matches Remittor_num unless
                                        // the text was edited while the request was running.
                                        bundle.putString("RemittorMob", edt_Remittor.getText().toString().trim());

                                        replaceRemittorFragment(new DMR_VerificationFragment(), bundle);
                                        getActivity().setTitle("DMR Verification");

                                    }
                                }else {
                                    // is_verified equal to 1 opens the details screen. Any other
                                    // value opens verification.
                                    if (response.body().getData().getRemitter().getIs_verified() == 1) {
                                        bundle.putString("Type", type);
                                        bundle.putString("DMRType",DMRType);
                                        replaceRemittorFragment(new Remittar_Fragment_Three(), bundle);
                                        getActivity().setTitle("Remitter Details");
                                    } else {
                                        bundle.putString("RemittorID", response.body().getData().getRemitter().getId());
                                        bundle.putString("RemittorMob", edt_Remittor.getText().toString().trim());

                                        replaceRemittorFragment(new DMR_VerificationFragment(), bundle);
                                        getActivity().setTitle("DMR Verification");

                                    }
                                }


                            } else {
                                // A TXN reply without data goes straight to registration, with no
                                // type passed.
                                replaceRemittorFragment(new Remittor_Reg_Fragment(), bundle);
                                getActivity().setTitle("DMR Remittor Registration");

                            }
                            // Shown after any of the navigations, so the message appears over the
                            // new screen.
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        } else {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetDMRLoginResponseBean> call, Throwable t) {
                    // On a network or parsing failure, only the dialog closes. Nothing is shown to
                    // the user.
                    progressDialog.dismiss();
                }
            });
        } catch (Exception exe) {
            exe.printStackTrace();
        }

    }


    /**
     * Attaches the bundle as the new fragment's arguments and swaps it into container_dmr. Adding
     * to the back stack lets Back return to this screen.
     */
    public void replaceRemittorFragment(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        FragmentManager fmgr = getFragmentManager();

        FragmentTransaction fragmentTransaction = fmgr.beginTransaction();

        // The tag is this class's simple name, not that of the fragment being shown.
        fragmentTransaction.replace(R.id.container_dmr, fragment, getClass().getSimpleName());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void errorNoti() {
        input_remittorLogin.setErrorEnabled(true);
        input_remittorLogin.setError("Enter Valid Remittor Number");
    }

    /**
     * Clears any earlier error first, then returns true only when the trimmed text is exactly 10
     * characters long. It counts characters only: "98765-4321" has 10 characters and passes, while
     * "98765 43210" has 11 and fails.
     */
    private boolean checkValidate() {
        input_remittorLogin.setErrorEnabled(false);
        input_remittorLogin.setError("");
        return !(edt_Remittor.getText().toString().trim() == null || edt_Remittor.getText().toString().trim().isEmpty() || edt_Remittor.getText().toString().trim().equalsIgnoreCase("") || edt_Remittor.getText().toString().trim().length() != 10);

    }

    /**
     * Opens HistoryActivity, passing the given code as the int extra "Frag_Type". History screens
     * get the same codes for both variants.
     */
    public void historyIntent(int Frag_TypeNum) {
        Intent direct;
        direct = new Intent(context, HistoryActivity.class);
        direct.putExtra("Frag_Type", Frag_TypeNum);
        startActivity(direct);
    }

    /**
     * Opens WebViewActivity, passing the given code as the int extra "Frag_Type".
     */
    private void CallIntentWebView(int Frag_TypeNum) {
        Intent direct = new Intent(context, WebViewActivity.class);
        direct.putExtra("Frag_Type", Frag_TypeNum);
        startActivity(direct);
    }
}
