/*
 * Collects a remitter's registration details in a form, validates them one field at a time, and
 * posts them to the DMR service as a JSON string wrapped under a "RequestJson" key. When the view
 * is created, the fragment binds its widgets and fetches the list of states; picking a spinner
 * entry stores that entry's ID in stateCode, which must be set before the city and pincode checks
 * run. After a successful registration, the server's verification flag picks the next screen:
 * unverified remitters go to the verification fragment with their ID and mobile number, while
 * verified ones trigger a remitter-details call that fills AppController's shared remitter,
 * beneficiary and limit data before the remitter screen is swapped in. All three requests share
 * one progress dialog, which is shown before each enqueue and dismissed in each callback.
 */
package com.telsaNia.dmr_fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.telsaNia.R;
import com.telsaNia.activity.DMRActivity;
import com.telsaNia.adapter.AdapterStateSpinner;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.API_DMR_Service;
import com.telsaNia.web_service.model.GetDMRLoginResponseBean;
import com.telsaNia.web_service.model.GetRemittorRegistrationResponseBean;
import com.telsaNia.web_service.model.GetStateCodeResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Remittor_Reg_Fragment extends Fragment implements View.OnClickListener {
    private Context context;
    private EditText edt_F_name;
    private EditText edt_L_name;
    private EditText edt_STDcode;
    private EditText edt_Address;
    private EditText edt_Mobileno;
    private EditText edt_City;
    public Spinner spinState;
    private FloatingActionButton fb_submit;
    private TextInputLayout input_firstName;
    private TextInputLayout input_LastName;
    private TextInputLayout input_PINCode;
    private TextInputLayout input_Address;
    private TextInputLayout input_City;
    private TextInputLayout input_Rmobile;
    public ProgressDialog progressDialog;
    /**
     * "0" means no state has been chosen yet; it matches the ID of the placeholder entry inserted
     * at index 0 of the spinner list, so the submit check treats it as unselected until the user
     * picks a real state.
     */
    private String stateCode = "0";
    public Remittor_Reg_Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_remittor__reg_, container, false);
        // bindView must run before CallAPIStateCode, because the state request shows
        // progressDialog and its callback fills spinState, and bindView assigns both.
        bindView(v);
        ((DMRActivity)getActivity()).setTitleBar("Remitter Registration");
        CallAPIStateCode();
        return v;

    }

    private void bindView(View v) {
        context = getActivity();
        // One dialog is created per view and reused by the state, registration and
        // remitter-details requests.
        progressDialog = Utitlity.getInstance().getProgressDialog(context,"Please wait");
        edt_F_name = v.findViewById(R.id.edt_F_name);
        edt_L_name = v.findViewById(R.id.edt_L_name);
        edt_Mobileno = v.findViewById(R.id.edt_Mobileno);
        edt_Address = v.findViewById(R.id.edt_Address);
        edt_City = v.findViewById(R.id.edt_City);
        edt_STDcode = v.findViewById(R.id.edt_STDcode);
        fb_submit = v.findViewById(R.id.fb_submit);
        fb_submit.setOnClickListener(this);


        input_firstName = v.findViewById(R.id.input_firstName);
        input_LastName = v.findViewById(R.id.input_LastName);
        input_Address = v.findViewById(R.id.input_Address);
        input_City = v.findViewById(R.id.input_City);
        input_PINCode = v.findViewById(R.id.input_PINCode);
        input_Rmobile = v.findViewById(R.id.input_Rmobile);

        spinState = v.findViewById(R.id.sp_State);

    }

    @Override
    public void onClick(View view) {
        if(fb_submit==view)
        {
            // All previous error states are cleared first, so after this tap only the first
            // failing field shows an error.
            input_firstName.setErrorEnabled(false);
            input_LastName.setErrorEnabled(false);
            input_Address.setErrorEnabled(false);
            input_City.setErrorEnabled(false);
            input_PINCode.setErrorEnabled(false);
            input_Rmobile.setErrorEnabled(false);
            // The checks are chained with else-if, so at most one message appears per tap, in this
            // order: first name, last name, mobile, address, state, city, pincode; each error
            // branch runs when the Utitlity check reports false.
            if (!Utitlity.getInstance().checkEmpty(edt_F_name)) {
                input_firstName.setErrorEnabled(true);
                input_firstName.setError("Enter First Name");
                ShowSnackBar("Enter First Name");
            }else if (!Utitlity.getInstance().checkEmpty(edt_L_name)) {
                input_LastName.setErrorEnabled(true);
                input_LastName.setError("Enter Last Name");
                ShowSnackBar("Enter Last Name");
            }  else if (!Utitlity.getInstance().checkMobile(edt_Mobileno)) {
                input_Rmobile.setErrorEnabled(true);
                input_Rmobile.setError("Enter Valid Mobile Number");
                ShowSnackBar("Enter Valid Mobile Number");
            }  else if (!Utitlity.getInstance().checkEmpty(edt_Address)) {
                input_Address.setErrorEnabled(true);
                input_Address.setError("Enter Valid Address");
                ShowSnackBar("Enter Valid Address");
            }else if(stateCode!=null && !stateCode.equalsIgnoreCase("0")){
                if (!Utitlity.getInstance().checkEmpty(edt_City)) {
                    input_City.setErrorEnabled(true);
                    input_City.setError("Enter Valid City");
                    ShowSnackBar("Enter Valid City");
                }else if (!Utitlity.getInstance().checkEmpty(edt_STDcode) || edt_STDcode.getText().toString().trim().length() != 6) {
                    input_PINCode.setErrorEnabled(true);
                    input_PINCode.setError("Enter Valid Pincode");
                    ShowSnackBar("Enter Valid Pincode");
                }else{
                    CallRemittorRegistrationAPI();
                }
            }else{
                ShowSnackBar("Select State");
            }
        }
    }


    /**
     * Every text field is trimmed before being put into the request, and stateCode is sent as the
     * ID the spinner last stored.
     */
    private void CallRemittorRegistrationAPI() {
        try {
            progressDialog.show();
            JSONObject mainObj = new JSONObject();
            mainObj.put("ActionName", "RemitterRegistration");
            mainObj.put("LoginID", AppController.loginId);
            mainObj.put("LoginPassword", AppController.loginPassword);
            mainObj.put("RemitterMobile", edt_Mobileno.getText().toString().trim());
            mainObj.put("FirstName", edt_F_name.getText().toString().trim());
            mainObj.put("LastName", edt_L_name.getText().toString().trim());
            mainObj.put("Address", edt_Address.getText().toString().trim());
            mainObj.put("City", edt_City.getText().toString().trim());
            mainObj.put("StateCode", stateCode);
            mainObj.put("PinCode", edt_STDcode.getText().toString().trim());
            mainObj.put("AppType", AppController.appType);

            HashMap<String, String> hashMap = new HashMap<>();
            // The whole JSON object goes to the service as a single string value under
            // "RequestJson", not as separate form fields.
            hashMap.put("RequestJson", mainObj.toString());

            API_DMR_Service api = RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class);
            Call<GetRemittorRegistrationResponseBean> call = api.getRemittorRegistration(hashMap);
            call.enqueue(new Callback<GetRemittorRegistrationResponseBean>() {

                @Override
                public void onResponse(Call<GetRemittorRegistrationResponseBean> call, Response<GetRemittorRegistrationResponseBean> response) {
                    progressDialog.dismiss();
                    // The dialog is dismissed before the isAdded check so it is closed even when
                    // the user has left; the early return keeps the callback from reaching views
                    // or the activity of a detached fragment.
                    if (!isAdded()) return;
                    if (response != null) {
                        if (response.body() != null) {
                            // "TXN" marks a successful registration; any other status code skips
                            // navigation and only shows the server message below.
                            if (response.body().getStatusCode().equalsIgnoreCase("TXN")) {
                                // An is_verified of 0 opens the verification screen with the
                                // remitter ID and mobile number, 1 fetches the remitter details,
                                // and any other value leads to no navigation.
                                if (response.body().getData().getRemitter().getIs_verified() == 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("RemittorID", response.body().getData().getRemitter().getId());
                                    bundle.putString("RemittorMob", edt_Mobileno.getText().toString().trim());
                                    replaceRemittorFragment(new DMR_VerificationFragment(), bundle);
                                    getActivity().setTitle("DMR Verification");
                                } else if (response.body().getData().getRemitter().getIs_verified() == 1) {
                                    CallAPIRemittorLogin(response.body().getData().getRemitter().getId());
                                }
                            }

                            // The server message is shown for every non-null body, whether the
                            // status was "TXN" or not.
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetRemittorRegistrationResponseBean> call, Throwable t) {
                    progressDialog.dismiss();

                    // A network or parsing failure shows the throwable's message; unlike
                    // onResponse, this path has no isAdded check.
                    Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Looks up the remitter by the mobile number still in the form and routes according to the
     * returned verification state.
     */
    private void CallAPIRemittorLogin(String remitter_ID) {
        try {
            progressDialog.show();
            JSONObject mainObj = new JSONObject();
            mainObj.put("ActionName", "RemitterDetails");
            mainObj.put("LoginID", AppController.loginId);
            mainObj.put("LoginPassword", AppController.loginPassword);
            mainObj.put("RemitterMobile", edt_Mobileno.getText().toString().trim());
            mainObj.put("AppType", AppController.appType);

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("RequestJson", mainObj.toString());

            API_DMR_Service api = RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class);
            Call<GetDMRLoginResponseBean> call = api.getDMRLogin(hashMap);
            call.enqueue(new Callback<GetDMRLoginResponseBean>() {
                @Override
                public void onResponse(Call<GetDMRLoginResponseBean> call, Response<GetDMRLoginResponseBean> response) {
                    progressDialog.dismiss();
                    if (!isAdded()) return;
                    if (response != null) {
                        if (response.body() != null) {

                            // "TXN" again marks success; on other codes only the server message is
                            // shown and no screen changes.
                            if (response.body().getStatusCode().equalsIgnoreCase("TXN")) {
                                Bundle bundle = new Bundle();
                                if (response.body().getData() != null) {
                                    // The beneficiaries, remitter and limits are stored in
                                    // AppController's static fields, shared state that outlives
                                    // this fragment.
                                    AppController.beneficiaryBeanList = response.body().getData().getBeneficiary();
                                    AppController.remitterBean = response.body().getData().getRemitter();
                                    AppController.remitterLimitBeanList = response.body().getData().getRemitter_limit();
                                    // A verified remitter opens Remittar_Fragment with an empty
                                    // bundle; otherwise the verification screen gets the remitter
                                    // ID and mobile number, the same as after registration.
                                    if (response.body().getData().getRemitter().getIs_verified() == 1) {

                                        replaceRemittorFragment(new Remittar_Fragment(), bundle);
                                    } else {
                                        bundle.putString("RemittorID", response.body().getData().getRemitter().getId());
                                        bundle.putString("RemittorMob", edt_Mobileno.getText().toString().trim());
                                        replaceRemittorFragment(new DMR_VerificationFragment(), bundle);
                                        getActivity().setTitle("DMR Verification");
                                    }
                                } else {
                                    // A successful status with no data replaces this screen with a
                                    // fresh, empty registration form.
                                    replaceRemittorFragment(new Remittor_Reg_Fragment(), bundle);
                                    getActivity().setTitle("DMR Remittor Registration");
                                }

                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                            } else {
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());

                            }
                        }
                    }




                }

                @Override
                public void onFailure(Call<GetDMRLoginResponseBean> call, Throwable t) {
                    // A failure here only closes the dialog; no message is shown.
                    progressDialog.dismiss();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The snackbar is anchored to the submit button, so it needs the bound view to exist.
     */
    private void ShowSnackBar(String message) {
        Utitlity.getInstance().showSnacbar_frg(fb_submit, message);
    }


    /**
     * Loads the states for the spinner; this endpoint signals success with status code "0" instead
     * of the "TXN" the other two calls use.
     */
    private void CallAPIStateCode() {
        try {
            progressDialog.show();
            JSONObject mainObj = new JSONObject();
            mainObj.put("ActionName", "GetStateCode");
            mainObj.put("LoginID", AppController.loginId);
            mainObj.put("LoginPassword", AppController.loginPassword);
            mainObj.put("AppType", AppController.appType);

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("RequestJson", mainObj.toString());
            API_DMR_Service api = RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class);
            Call<GetStateCodeResponseBean> call = api.getStateCode(hashMap);
            call.enqueue(new Callback<GetStateCodeResponseBean>() {
                @Override
                public void onResponse(Call<GetStateCodeResponseBean> call, Response<GetStateCodeResponseBean> response) {
                    progressDialog.dismiss();
                    if (!isAdded()) return;
                    if (response != null) {
                        if (response.body() != null) {
                            if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                               // The list is final so the selection listener below can capture it
                               // and map spinner positions back to IDs.
                               final ArrayList<GetStateCodeResponseBean.DataBean> dataBeanArrayList = new ArrayList<>();
                                GetStateCodeResponseBean.DataBean dataBean = new GetStateCodeResponseBean.DataBean();
                                // The placeholder takes index 0 with ID "0", so every server entry
                                // shifts up by one position; for example, spinner position 3 maps
                                // to the server list's entry at index 2.
                                dataBean.setID("0");
                                dataBean.setStateName("Select State");
                                dataBeanArrayList.add(dataBean);
                                dataBeanArrayList.addAll(response.body().getData());

                                spinState.setAdapter(new AdapterStateSpinner(getActivity(),R.layout.layout_spinner_dialog,dataBeanArrayList,spinState));
                                spinState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        // stateCode is overwritten on every selection, and going
                                        // back to the placeholder resets it to "0", so submit
                                        // rejects the form again.
                                        stateCode = dataBeanArrayList.get(i).getID();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });
                            } else {
                                // On a non-success code the spinner gets no adapter, so stateCode
                                // stays "0" and submit keeps asking for a state.
                                ShowSnackBar(response.body().getMessage());
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<GetStateCodeResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    ShowSnackBar(t.getMessage());

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Swaps the given fragment into container_dmr; the tag is always this class's simple name,
     * whatever fragment is passed in.
     */
    public void replaceRemittorFragment(Fragment fragment, Bundle args) {
        // Arguments are attached before the transaction is committed, so the new fragment can read
        // them when it is created.
        fragment.setArguments(args);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container_dmr, fragment, this.getClass().getSimpleName());
        // The transaction is not added to the back stack, so pressing back does not bring this
        // form back after the replacement.
        transaction.commit();
    }

}
