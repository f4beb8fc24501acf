/*
 * Raises a dispute on a transaction from a form with a service-type spinner, a transaction id and
 * a remark. onCreateView binds the views and then sends a GetActiveServices request. That response
 * fills the spinner, and the selection listener stores the chosen type's ID in ServiceType.
 * Tapping submit validates the service type, the transaction id and the remark in that order, then
 * posts a RaiseDispute request. Both requests wrap a JSON object in a single "RequestJson" form
 * field. Every callback checks isAdded before it touches the UI.
 */
package com.telsaNia.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.telsaNia.R;
import com.telsaNia.activity.DialogClickListner;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.BaseResponse;
import com.telsaNia.web_service.model.GetServiceTypeResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RaiseDisputeFragment extends Fragment implements View.OnClickListener {

    private FloatingActionButton fb_submit;
    private EditText ed_Remart,ed_TransId;
    public TextInputLayout input_remark,inpu_transId;
    public PrefManager prefManager;
    public ProgressDialog progressDialog;
    DatePickerDialog.OnDateSetListener date = null;
    public Context context;
    public Spinner sp_service;
    public String service_name;
    /**
     * Holds the selected service type ID, not its display name. It stays empty until a
     * non-placeholder spinner entry is picked.
     */
    public String ServiceType = "";

    public static RaiseDisputeFragment newInstance(String tag, String premiumOrderId) {
        RaiseDisputeFragment fragment = new RaiseDisputeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_raise_dispute, container, false);
        view(view);
        // The spinner is refilled from the server each time the view is created. Until that
        // response arrives it is empty, and submitting fails the service-type check.
        CallAPIActiveService();
        return view;
    }

    private void view(View view) {
        context = getActivity();
        prefManager = new PrefManager(context);
        inpu_transId=view.findViewById(R.id.input_TransId);
        input_remark=view.findViewById(R.id.input_Remarrk);
        fb_submit = view.findViewById(R.id.fb_submit);
        ed_Remart=view.findViewById(R.id.ed_Remart);
        ed_TransId=view.findViewById(R.id.ed_TransId);
        // The dialog is created once per view and shown only while the dispute request runs.
        progressDialog = Utitlity.getInstance().getProgressDialog(getActivity(), "Please wait");
        sp_service=view.findViewById(R.id.sp_service);
        fb_submit.setOnClickListener(this);
        // Prefills the transaction id from the "dmttransid" argument. A missing key gives null,
        // which the EditText shows as empty text.
        ed_TransId.setText(getArguments().getString("dmttransid"));
    }




    @Override
    public void onClick(View view) {

        if (view==fb_submit){
            checkEmpty();
        }
    }

    private void checkEmpty() {
        // Errors from the previous attempt are cleared first, so a field the user has corrected
        // doesn't keep its old message.
        input_remark.setError("");
        input_remark.setErrorEnabled(false);
        inpu_transId.setError("");
        inpu_transId.setErrorEnabled(false);
        // The checks form an else-if chain, so only the first failing field is reported. The later
        // fields are not checked until the earlier ones pass.
        if (ServiceType.equalsIgnoreCase("Select Service Type") || ServiceType.equals("")) {
            Utitlity.getInstance().showSnackBar("Select Service Type", getActivity());
        }else if (!Utitlity.getInstance().checkEmpty(ed_TransId)){
            inpu_transId.setError("Enter Transaction ID");
        }
        else if (!Utitlity.getInstance().checkEmpty(ed_Remart)){
            input_remark.setError("Enter Remark");
        }else {
            callAPISubmitRemark(ServiceType);
        }
    }

    /**
     * Credentials come from the AppController statics here, whereas CallAPIActiveService reads
     * them from PrefManager.
     */
    public void callAPISubmitRemark(String serviceType) {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "RaiseDispute");
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("ServiceType", serviceType);
            jsonObject.put("TransID", ed_TransId.getText().toString());
            jsonObject.put("Remark", ed_Remart.getText().toString());
            jsonObject.put("AppType", AppController.appType);

            HashMap<String, String> stringHashMap = new HashMap<>();
            // The server receives the whole JSON object as the string value of one "RequestJson"
            // field, not as separate form fields.
            stringHashMap.put("RequestJson", jsonObject.toString());

            // Shown before enqueue, then dismissed on response, on failure and in the catch block,
            // so no path leaves it open.
            progressDialog.show();
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            Call getRemark = apiService.getRaiseDisput(stringHashMap);
            getRemark.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    progressDialog.dismiss();
                    // The dismiss comes before the isAdded check so the dialog is closed even when
                    // the fragment has already been detached. The check itself keeps getActivity
                    // and context from being used after detachment.
                    if (!isAdded()) return;
                    if (response != null && response.body() != null) {
                        // A status code of "0" counts as success. Any other code shows the
                        // server's message in a snackbar and leaves the form open.
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                            // The dialog can't be cancelled, and its button finishes the host
                            // activity whatever boolean it reports.
                            Utitlity.getInstance().ShowDialogNoCancable(context, "Dispute Status", "Ok", response.body().getMessage(), new DialogClickListner() {
                                @Override
                                public void onDialogClick(boolean status) {
                                    getActivity().finish();
                                }
                            });
                        } else {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    // A network failure only closes the dialog. The user gets no message, and the
                    // form stays filled for a retry.
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }
    private void CallAPIActiveService(){

        try {

            APIService apiservice = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> stringHashMap = new HashMap<>();
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("ActionName", "GetActiveServices");
            jsonObject.put("LoginPassword", prefManager.getString("password_"));
            jsonObject.put("LoginID", prefManager.getString("userID_"));
            jsonObject.put("ResellerMsrNo", AppController.resellerMsrNo);
            jsonObject.put("AppType", AppController.appType);
            stringHashMap.put("RequestJson", jsonObject.toString());

            Call call = apiservice.getServiceType(stringHashMap);
            call.enqueue(new Callback<GetServiceTypeResponse>() {
                @Override
                public void onResponse(Call<GetServiceTypeResponse> call, Response<GetServiceTypeResponse> response) {
                    if (!isAdded()) return;


                    // The spinner is filled only on status "0". Other codes show the server
                    // message, and a null body does nothing.
                    if (response != null && response.body() != null && response.body().getStatusCode().equalsIgnoreCase("0")) {

                        List<GetServiceTypeResponse.Datum> servicetype_response = response.body().getData();
                        List<String> serviceTypeName = new ArrayList<>();
                        // The placeholder at index 0 makes every spinner position one greater than
                        // its index in servicetype_response.
                        serviceTypeName.add(0, getString(R.string.select_servicetype));


                        for (int i = 0; i < servicetype_response.size(); i++) {
                            serviceTypeName.add(servicetype_response.get(i).getServiceTypeName());
                        }

                        sp_service.setAdapter(new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, serviceTypeName));
                        sp_service.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                                // position 0 is the "select" placeholder, so data is shifted by one
                                if (position != 0) {
                                    // For example, choosing position 2 reads
                                    // servicetype_response.get(1) and stores that entry's
                                    // ServiceTypeID. Choosing the placeholder again keeps whatever
                                    // ID was stored before.
                                    ServiceType = servicetype_response.get(position - 1).getServiceTypeID();

                                    ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } else if (response != null && response.body() != null) {
                        Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                    }
                }

                // On failure the spinner stays empty, so the service-type check keeps blocking
                // submission.
                @Override
                public void onFailure(Call<GetServiceTypeResponse> call, Throwable t) {

                }
            });
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home/up button closes the host activity. Other items return false so the default
        // handling can take them.
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                return true;

            default:
                return false;
        }
    }

}
