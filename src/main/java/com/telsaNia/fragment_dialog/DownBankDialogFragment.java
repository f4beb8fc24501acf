/*
 * Asks for a login ID and sends it as a ForgotPassword request through the getDownBank call of
 * API_DMR_Service. onCreateView inflates the layout and bindView wires the close icon and the
 * submit button. Submit validates the field before calling CallAPIForgotPAss. A status code of "0"
 * closes the dialog and shows the server message as a toast. Any other code shows the message as a
 * snackbar on the input, and a network failure only hides the progress dialog.
 */
package com.telsaNia.fragment_dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.telsaNia.R;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.API_DMR_Service;
import com.telsaNia.web_service.model.GetDownBankDetailsResponseBean;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownBankDialogFragment extends DialogFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private ImageView imgClose;

    private Context context;
    public ProgressDialog progressDialog;

    private Button btnSubmit;
    public EditText edt_forgot;

    public DownBankDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both values into the argument bundle, which the framework keeps when it recreates the
     * fragment; onCreate reads them back.
     */
    public static DownBankDialogFragment newInstance(String param1, String param2) {
        DownBankDialogFragment fragment = new DownBankDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the plain constructor, leaving both
        // params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view=  inflater.inflate(R.layout.fragment_layout_forgot, container, false);
        bindView(view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Not cancelable, so back presses and outside touches are ignored; the dialog closes only
        // from the close icon or a status "0" response.
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    private void bindView(View view) {
        try {
            // Context is taken from the hosting activity at bind time and used to build the
            // progress dialog.
            context = getActivity();

            edt_forgot = view.findViewById(R.id.edt_userID);
            btnSubmit = view.findViewById(R.id.btnSubmitForgot);
            imgClose = view.findViewById(R.id.img_close);

            progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Rejects empty and whitespace-only input: "  " is not empty but trims to
                    // length 0, so it shows the snackbar instead of calling the server.
                    if (!edt_forgot.getText().toString().isEmpty() && edt_forgot.getText().toString().trim().length() > 0) {
                        CallAPIForgotPAss();

                    }else {

                        Utitlity.getInstance().showSnacbar_frg(edt_forgot, "Enter Valid LoginID");
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Builds and sends the request; the progress dialog is shown just before enqueueing and hidden
     * in both callbacks.
     */
    public void CallAPIForgotPAss() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "ForgotPassword");
            jsonObject.put("ResellerMsrNo",AppController.resellerMsrNo);
            // Trimmed before sending, matching the check in the submit handler.
            jsonObject.put("LoginID", edt_forgot.getText().toString().trim());
            jsonObject.put("AppType", AppController.appType);

            HashMap<String, String> map = new HashMap<>();
            map.put("RequestJson", jsonObject.toString());
            API_DMR_Service service = RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class);
            progressDialog.show();
            service.getDownBank(map).enqueue(new Callback<GetDownBankDetailsResponseBean>() {
                @Override
                public void onResponse(Call<GetDownBankDetailsResponseBean> call, Response<GetDownBankDetailsResponseBean> response) {
                    progressDialog.dismiss();
                    // A response without a body falls through with no message and leaves the
                    // dialog open.
                    if (response != null) {
                        if (response.body() != null) {
                            // Status "0" is the success case: close first, then toast through the
                            // activity; any other code keeps the dialog open with the message
                            // under the field.
                            if (response.body().getStatusCode().equalsIgnoreCase("0")) {

                                dismiss();
                                Utitlity.getInstance().showToast(getActivity(), response.body().getMessage());
                            } else {
                                Utitlity.getInstance().showSnacbar_frg(edt_forgot, response.body().getMessage());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetDownBankDetailsResponseBean> call, Throwable t) {
                    // Failure only hides progress; no error is shown, and submit can be tapped
                    // again.
                    progressDialog.dismiss();
                }
            });

        } catch (Exception e) {
            // Errors while building the JSON happen before the progress dialog is shown, so none
            // is left on screen by them.
            e.printStackTrace();
        }

    }
}
