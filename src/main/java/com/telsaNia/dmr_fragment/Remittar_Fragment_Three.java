/*
 * Shows one remitter's money-transfer screen: the remitter's name and mobile, monthly and
 * remaining limits, and a filterable list of beneficiaries with add and delete actions.
 * onCreateView binds the views and reads the fragment arguments, fills the header from the
 * remitter stored in AppController, then builds the list adapter. Every onResume asks the server
 * for fresh remitter details and pushes the returned beneficiary list into that adapter. The
 * remitter, beneficiary list, limits and login credentials live in static AppController fields
 * shared with other screens, and this fragment both reads and overwrites them. Deleting goes
 * through a confirmation dialog, a delete request and then a separate verification activity.
 */
package com.telsaNia.dmr_fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.telsaNia.R;
import com.telsaNia.activity.AddBeneficiaryActivity;
import com.telsaNia.activity.BeneficiryDeleteVefiryActivity;
import com.telsaNia.activity.DialogClickListner;
import com.telsaNia.adapter.AdapterBeneficryList_Two;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.BeneficryDeleteListner;
import com.telsaNia.utils.CircleTransform;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.API_DMR_Service;
import com.telsaNia.web_service.model.GetBeneficryDelectResponseBean;
import com.telsaNia.web_service.model.GetDMRLoginResponseBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Remittar_Fragment_Three extends Fragment implements View.OnClickListener {
    FloatingActionButton fb_login;
    private RecyclerView recyclerView_remittor;
    LinearLayoutManager mLayoutManager;
    private AdapterBeneficryList_Two adapterBrowsePlanList;
    private ImageView imgRSOperator;
    private EditText edt_filter;
    private FloatingActionButton fb_add_Beneficiry;
    /**
     * Header views; txt_BL_RM also serves as the anchor view for the failure snackbars in both
     * network callbacks.
     */
    private TextView  txt_KYC_Status, txtMonthlyLimit, txtRemaningLimit,txtRL_Name,txt_RM_Mobile,txt_BL_RM;;

    /**
     * Set from the "Type" and "DMRType" arguments in bindView and handed to the adapter in
     * bindBenefiary; they stay empty strings when the fragment has no arguments.
     */
    String type = "", dmrType = "";
    /**
     * Created once in bindView and shared by the details and delete requests; each request shows
     * it before sending, and both callbacks of each request dismiss it.
     */
    public ProgressDialog progressDialog;
    private Context context;

    public Remittar_Fragment_Three() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_remittar_, container, false);
        // Order matters: bindView must run first because it finds the views and sets type and
        // dmrType, which bindBenefiary passes into the adapter; the beneficiary rows arrive only
        // when the details request started in onResume answers.
        bindView(view);
        handleREspone();
        bindBenefiary();
        return view;
    }

    private void bindBenefiary() {
        try {
            // Vertical scrolling is turned off in the layout manager, so the RecyclerView does not
            // scroll its rows itself.
            mLayoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            // Each row's delete action reports its beneficiary id through this listener, which
            // starts the confirmation flow in beneficryDelete.
            adapterBrowsePlanList = new AdapterBeneficryList_Two(getActivity(), dmrType, type, new BeneficryDeleteListner() {
                @Override
                public void onDialogClick(String BeneficiaryId) {
                    beneficryDelete(BeneficiaryId);
                }
            });
            recyclerView_remittor.setLayoutManager(mLayoutManager);
            recyclerView_remittor.setHasFixedSize(true);
            recyclerView_remittor.setAdapter(adapterBrowsePlanList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header from the remitter saved in AppController before any refresh arrives. Name
     * and mobile are joined as the name followed by the mobile in brackets, so name NAME and
     * mobile 9000000000 show as NAME(9000000000). Any exception, such as no stored remitter, is
     * caught and only printed, leaving the header as laid out.
     */
    private void handleREspone() {
        try {
            GetDMRLoginResponseBean.DataBean.RemitterBean remitterBeans = AppController.remitterBean;
            String fullname = remitterBeans.getName()+"("+remitterBeans.getMobile()+")";
            txtRL_Name.setText(fullname);
            // The balance view is set to the rupee string from resources followed by 00.00, and
            // nothing else in this fragment changes its text.
            txt_BL_RM.setText(getResources().getString(R.string.rs)+"00.00");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void bindView(View view) {
        try {
            // The activity is kept as the context for the progress dialog, the confirmation dialog
            // and the verify-activity intent.
            context = getActivity();
            progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
            txtRL_Name = view.findViewById(R.id.txtRL_Name);
            txt_BL_RM = view.findViewById(R.id.txt_BL_RM);
            txt_RM_Mobile = view.findViewById(R.id.txt_RM_Mobile);
            txt_KYC_Status = view.findViewById(R.id.txt_KYC_Status);
            txtMonthlyLimit = view.findViewById(R.id.txtMonthlyLimit);
            txtRemaningLimit = view.findViewById(R.id.txtRemaningLimit);
            recyclerView_remittor = view.findViewById(R.id.recycler_beneficiary);
            edt_filter = view.findViewById(R.id.edt_filter_ac);
            imgRSOperator = view.findViewById(R.id.imgRSOperator);
            fb_add_Beneficiry = view.findViewById(R.id.fb_add_beneficity);
            fb_add_Beneficiry.setOnClickListener(this);
            // Every text change re-filters the shared beneficiary list using the whole current
            // text of the field.
            edt_filter.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // filter your list from your input
                    filter(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            bindProfileImg(imgRSOperator);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Arguments are read outside the try block, so type and dmrType are still set even if a
        // view lookup above throws.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("Type");
            dmrType = bundle.getString("DMRType");
            Log.d("dmrtype", "dmrtype:" + dmrType);
            Log.d("type", "type:" + type);

        }
    }

    /**
     * Keeps the entries of AppController.beneficiaryBeanList whose account string contains the
     * text as a case-sensitive substring, and gives that new list to the adapter; the shared list
     * itself is left unchanged. For text "123", account 4512389 stays and 4500001 is dropped;
     * empty text keeps every entry because every string contains the empty string.
     */
    private void filter(String text) {
        ArrayList<GetDMRLoginResponseBean.DataBean.BeneficiaryBean> filterdNames = new ArrayList<>();
        for (GetDMRLoginResponseBean.DataBean.BeneficiaryBean s : AppController.beneficiaryBeanList) {
            //if the existing elements contains the search input
            if (s.getAccount().contains(text)) {
                //adding the element to filtered list
                filterdNames.add(s);
            }
        }

        //calling a method of the adapter class and passing the filtered list
        adapterBrowsePlanList.setDatachanged(filterdNames);
    }

    @Override
    public void onClick(View view) {
        // Only the add-beneficiary button is registered with this listener; the list is reloaded
        // by onResume once the fragment comes back from AddBeneficiaryActivity.
        if (view == fb_add_Beneficiry) {
            Intent intent = new Intent(getActivity(), AddBeneficiaryActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Asks for confirmation and only on Yes sends a BeneficiaryDelete request with the stored
     * credentials, the remitter's mobile and id, and the given beneficiary id, the JSON being sent
     * as a string under the RequestJson key of a form map. A TXN status code, compared without
     * regard to case, opens BeneficiryDeleteVefiryActivity with the same id as the BeneficiaryId
     * extra; any other status shows the server's message in a snackbar.
     */
    public void beneficryDelete(String BeneficiryID) {
        try {
            Utitlity.getInstance().ShowDialogNoCancable(context, "Are you Sure ?", "No", "Yes", "Do you want do delete beneficiary", new DialogClickListner() {
                @Override
                public void onDialogClick(boolean value) {
                    if (value) {
                        try {
                            progressDialog.show();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("ActionName", "BeneficiaryDelete");
                            jsonObject.put("LoginID", AppController.loginId);
                            jsonObject.put("LoginPassword", AppController.loginPassword);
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
                                    // The dialog is dismissed before this check so it closes even
                                    // after the fragment is detached; the rest is skipped then
                                    // because startActivity and getActivity need an attached
                                    // fragment.
                                    if (!isAdded()) return;
                                    if (response != null && response.body() != null) {
                                        if (response.body().getStatusCode().equalsIgnoreCase("TXN")) {
                                            Intent intent = new Intent(context, BeneficiryDeleteVefiryActivity.class);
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
                                    // On a transport failure the exception message is shown in a
                                    // snackbar anchored to the balance view.
                                    Utitlity.getInstance().showSnacbar_frg(txt_BL_RM, t.getMessage());
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // An exception while opening the confirmation dialog also closes the progress dialog,
            // in case it is showing.
            progressDialog.dismiss();
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        callAPIRemittorLogin();
    }

    /**
     * Sends a RemitterDetails request for the stored remitter's mobile with the login credentials,
     * the app type and the provider name DMR3. On a TXN status with data it overwrites
     * AppController's beneficiary list, remitter and limit list, shows the limits with the rupee
     * prefix, and hands the new beneficiary list to the adapter; a non-TXN status shows the
     * server's message instead.
     */
    private void callAPIRemittorLogin() {
        try {
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "RemitterDetails");
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("RemitterMobile", AppController.remitterBean.getMobile());
            jsonObject.put("AppType", AppController.appType);
            jsonObject.put("ProviderName", "DMR3");
            HashMap<String, String> map = new HashMap<>();
            map.put("RequestJson", jsonObject.toString());
            API_DMR_Service service = RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class);
            service.getDMRLogin(map).enqueue(new Callback<GetDMRLoginResponseBean>() {
                @Override
                public void onResponse(Call<GetDMRLoginResponseBean> call, Response<GetDMRLoginResponseBean> response) {
                    progressDialog.dismiss();
                    if (!isAdded()) return;
                    if (response != null && response.body() != null) {
                        if (response.body().getStatusCode().equalsIgnoreCase("TXN")) {
                            Bundle bundle = new Bundle();
                            if (response.body().getData() != null) {
                                AppController.beneficiaryBeanList = response.body().getData().getBeneficiary();
                                AppController.remitterBean = response.body().getData().getRemitter();
                                AppController.remitterLimitBeanList = response.body().getData().getRemitter_limit();
                                // The total comes from the first entry of the remitter limit list
                                // only, while the remaining amount is read from the remitter
                                // object rather than from that limit entry.
                                String TotalLimit = String.valueOf(response.body().getData().getRemitter_limit().get(0).getLimit().getTotal());
                                String RemainingLimit = String.valueOf(response.body().getData().getRemitter().getRemaininglimit());
                                txtMonthlyLimit.setText("" +getResources().getString(R.string.rs)+ TotalLimit);
                                txtRemaningLimit.setText("" +getResources().getString(R.string.rs)+ RemainingLimit);
                                // The adapter receives the full list just stored, so any filter
                                // text already typed is not reapplied until the field changes
                                // again.
                                adapterBrowsePlanList.setDatachanged(AppController.beneficiaryBeanList);
                            }
                        } else {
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
            e.printStackTrace();
        }

    }

    /**
     * Loads the profile picture from the base address joined with the file name stored under
     * MemberImage in preferences, cropped to a circle; person_img shows while it loads and when
     * loading fails.
     */
    private void bindProfileImg(ImageView imgRSOperator) {
        try {
            PrefManager pref = new PrefManager(getActivity());
            String ProfileLink = "https://www.remitpay.example/";
            Picasso.get().load(ProfileLink + pref.getString("MemberImage"))
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.person_img)
                    .error(R.drawable.person_img)
                    .into(imgRSOperator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
