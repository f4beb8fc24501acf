/*
 * Shows the current remitter's name, mobile number, monthly and remaining limits, and a filterable
 * list of its beneficiaries. It also starts adding or deleting a beneficiary. The state lives in
 * AppController statics: bindView fills the header from remitterBean, the filter reads
 * beneficiaryBeanList, and onResume replaces the beneficiaries, remitter and limits from the
 * RemitterDetails response before pushing the list into the adapter. Deletion asks for
 * confirmation and sends BeneficiaryDelete, and a "TXN" status passes the beneficiary id on to
 * BeneficiryDeleteVefiryActivity. Whatever the add, delete and verify screens change shows up
 * through the reload in onResume.
 */
package com.telsaNia.dmr_fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;
import com.telsaNia.R;
import com.telsaNia.activity.AddBeneficiaryActivity;
import com.telsaNia.activity.BeneficiryDeleteVefiryActivity;
import com.telsaNia.activity.DMRActivity;
import com.telsaNia.activity.DialogClickListner;
import com.telsaNia.adapter.AdapterBeneficryList;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.BeneficryDeleteListner;
import com.telsaNia.utils.CircleTransform;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.API_DMR_Service;
import com.telsaNia.web_service.model.GetBeneficryDelectResponseBean;
import com.telsaNia.web_service.model.GetDMRLoginResponseBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Domestic money transfer (Frag_Type 116): the remitter from AppController with its limits and
 * beneficiaries. A row opens MoneyTransferActivity; add and delete as in Remittar_Fragment_Two.
 */
public class Remittar_Fragment extends Fragment implements View.OnClickListener {
    private RecyclerView recyclerView_remittor;
    /**
     * A single adapter serves the fragment's lifetime, and both the text filter and onResume feed
     * it rows through setDatachanged.
     */
    private AdapterBeneficryList adapterBeneficryList;
    private FloatingActionButton fb_add_Beneficiry;
    private TextView txtRL_Name, txt_BL_RM, txt_RM_Mobile, txtMonthlyLimit, txtRemaningLimit;
    public ProgressDialog progressDialog;
    /**
     * The hosting activity, captured in bindView and used for dialogs, intents, the adapter and
     * preferences.
     */
    private Context context;

    public Remittar_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a DMRActivity, because of the cast that sets the title bar before the
        // views are bound.
        View view = inflater.inflate(R.layout.fragment_remittar_, container, false);
        ((DMRActivity) getActivity()).setTitleBar("Remitter Details");
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        // context is set first because the progress dialog, the adapter and PrefManager are all
        // built from it.
        context = getActivity();
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        txtRL_Name = view.findViewById(R.id.txtRL_Name);
        txt_BL_RM = view.findViewById(R.id.txt_BL_RM);
        txt_RM_Mobile = view.findViewById(R.id.txt_RM_Mobile);
        txtMonthlyLimit = view.findViewById(R.id.txtMonthlyLimit);
        txtRemaningLimit = view.findViewById(R.id.txtRemaningLimit);
        recyclerView_remittor = view.findViewById(R.id.recycler_beneficiary);
        EditText edt_filter = view.findViewById(R.id.edt_filter_ac);
        ImageView imgRSOperator = view.findViewById(R.id.imgRSOperator);
        fb_add_Beneficiry = view.findViewById(R.id.fb_add_beneficity);
        fb_add_Beneficiry.setOnClickListener(this);

        txtRL_Name.setText(AppController.remitterBean.getName());
        txt_RM_Mobile.setText(AppController.remitterBean.getMobile());
        // Fixed zero text after the rupee string resource; elsewhere txt_BL_RM serves only as the
        // anchor view for failure snackbars.
        txt_BL_RM.setText(getResources().getString(R.string.rs) + "00.00");

        // The adapter is built without a list, so rows arrive only through setDatachanged. The
        // adapter's delete callback passes the row's beneficiary id into beneficryDelete.
        adapterBeneficryList = new AdapterBeneficryList(context, new BeneficryDeleteListner() {
            @Override
            public void onDialogClick(String BeneficiaryId) {
                beneficryDelete(BeneficiaryId);
            }
        });
        recyclerView_remittor.setLayoutManager(new LinearLayoutManager(context));
        recyclerView_remittor.setAdapter(adapterBeneficryList);

        edt_filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // account numbers holding the typed text, the whole list for an empty one
                ArrayList<GetDMRLoginResponseBean.DataBean.BeneficiaryBean> filterdNames = new ArrayList<>();
                // Matches against the full AppController list rather than the rows now shown, so
                // deleting characters widens the result again; typing "12" and then "123" rechecks
                // every beneficiary. String.contains does a case-sensitive substring test anywhere
                // in the account number.
                for (GetDMRLoginResponseBean.DataBean.BeneficiaryBean bean : AppController.beneficiaryBeanList) {
                    if (bean.getAccount().contains(s.toString())) {
                        filterdNames.add(bean);
                    }
                }
                // The adapter always receives a new list, so AppController.beneficiaryBeanList
                // itself is never narrowed.
                adapterBeneficryList.setDatachanged(filterdNames);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Loads the member photo by the MemberImage name kept in preferences, cropped to a circle;
        // the person drawable shows while loading and on any load error.
        Picasso.get().load("https://www.remitpay.example/" + new PrefManager(context).getString("MemberImage"))
                .transform(new CircleTransform())
                .placeholder(R.drawable.person_img)
                .error(R.drawable.person_img)
                .into(imgRSOperator);
    }

    @Override
    public void onClick(View view) {
        // Compares against the stored button by identity; it is the only view registered with this
        // listener.
        if (view == fb_add_Beneficiry) {
            startActivity(new Intent(getActivity(), AddBeneficiaryActivity.class));
        }
    }

    /**
     * After "Yes" the server sends an OTP; BeneficiryDeleteVefiryActivity takes it.
     */
    public void beneficryDelete(final String BeneficiryID) {
        // The confirmation dialog cannot be cancelled, and only a true value from it goes on to
        // send the delete request.
        Utitlity.getInstance().ShowDialogNoCancable(context, "Are you Sure ?", "No", "Yes", "Do you want do delete beneficiary", new DialogClickListner() {
            @Override
            public void onDialogClick(boolean value) {
                if (!value) {
                    return;
                }
                try {
                    progressDialog.show();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("ActionName", "BeneficiaryDelete");
                    jsonObject.put("LoginID", AppController.loginId);
                    jsonObject.put("LoginPassword", AppController.loginPassword);
                    // The remitter mobile number and id come from the AppController remitter last
                    // loaded by onResume, so the request targets whichever remitter is current
                    // when the user confirms.
                    jsonObject.put("RemitterMobile", AppController.remitterBean.getMobile());
                    jsonObject.put("RemitterId", AppController.remitterBean.getId());
                    jsonObject.put("BeneficiaryId", BeneficiryID);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("RequestJson", jsonObject.toString());
                    API_DMR_Service service = RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class);
                    service.getBeneficiryDelete(map).enqueue(new Callback<GetBeneficryDelectResponseBean>() {
                        @Override
                        public void onResponse(Call<GetBeneficryDelectResponseBean> call, Response<GetBeneficryDelectResponseBean> response) {
                            progressDialog.dismiss();
                            // The dialog is dismissed before this check so it never stays on
                            // screen. The fragment must still be attached for startActivity and
                            // getActivity to work, so a fragment detached during the request does
                            // nothing more.
                            if (!isAdded()) return;
                            if (response != null && response.body() != null) {
                                // Only the "TXN" status leads on to verification; any other status
                                // shows the server's message and leaves the list as it is.
                                if (response.body().getStatusCode().equalsIgnoreCase("TXN")) {
                                    Intent intent = new Intent(context, BeneficiryDeleteVefiryActivity.class);
                                    // Only the beneficiary id is passed on. When that screen
                                    // closes, this fragment resumes and onResume fetches the list
                                    // again.
                                    intent.putExtra("BeneficiaryId", BeneficiryID);
                                    startActivity(intent);
                                } else {
                                    Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<GetBeneficryDelectResponseBean> call, Throwable t) {
                            progressDialog.dismiss();
                            // The failure snackbar is anchored on the balance text view instead of
                            // going through the activity.
                            Utitlity.getInstance().showSnacbar_frg(txt_BL_RM, t.getMessage());
                        }
                    });
                } catch (Exception e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reloads the remitter on every resume, so the list and limits show what the add, delete and
     * transfer screens did.
     */
    @Override
    public void onResume() {
        // onResume also runs on first display, after onCreateView, so the first list and limits
        // come from here too.
        super.onResume();
        try {
            // The dialog already exists because bindView, called from onCreateView, runs before
            // the first onResume.
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "RemitterDetails");
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("LoginPassword", AppController.loginPassword);
            // Looks the remitter up by the mobile number currently held, and the response's copy
            // then replaces that remitter.
            jsonObject.put("RemitterMobile", AppController.remitterBean.getMobile());
            jsonObject.put("AppType", AppController.appType);
            HashMap<String, String> map = new HashMap<>();
            map.put("RequestJson", jsonObject.toString());
            API_DMR_Service service = RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class);
            service.getDMRLogin(map).enqueue(new Callback<GetDMRLoginResponseBean>() {
                @Override
                public void onResponse(Call<GetDMRLoginResponseBean> call, Response<GetDMRLoginResponseBean> response) {
                    progressDialog.dismiss();
                    if (!isAdded()) return;
                    if (response != null && response.body() != null) {
                        if (response.body().getStatusCode().equalsIgnoreCase("TXN") && response.body().getData() != null) {
                            // All three AppController values are replaced from the same response,
                            // so the filter, the delete request and the limits stay consistent
                            // with each other.
                            AppController.beneficiaryBeanList = response.body().getData().getBeneficiary();
                            AppController.remitterBean = response.body().getData().getRemitter();
                            AppController.remitterLimitBeanList = response.body().getData().getRemitter_limit();
                            // Limits come from the first remitter_limit entry only. For example, a
                            // total of 25000 and a remaining 18000 show as the rupee string
                            // followed by 25000 and by 18000.
                            GetDMRLoginResponseBean.DataBean.RemitterLimitBean.LimitBean limit = AppController.remitterLimitBeanList.get(0).getLimit();
                            txtMonthlyLimit.setText(getResources().getString(R.string.rs) + limit.getTotal());
                            txtRemaningLimit.setText(getResources().getString(R.string.rs) + limit.getRemaining());
                            // Pushes the full list, which drops any filtering from the text box
                            // until the next keystroke.
                            adapterBeneficryList.setDatachanged(AppController.beneficiaryBeanList);
                        } else {
                            // A non-"TXN" status leaves the previous limits and list on screen and
                            // shows the server's message.
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetDMRLoginResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    Utitlity.getInstance().showSnacbar_frg(txt_BL_RM, t.getMessage());
                }
            });
        } catch (Exception e) {
            // Only building the JSON or creating the service can throw here; network failures
            // arrive through onFailure instead.
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }
}
