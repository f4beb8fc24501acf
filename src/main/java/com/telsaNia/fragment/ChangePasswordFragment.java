/*
 * Lets the user change either the login password or the transaction PIN, with one screen serving
 * both modes. The mode comes from the integer argument "Frag_Type", compared with
 * Constants.ChangePassword and Constants.ChangePin. It sets the field hints and help text in
 * handleChangeUI and picks the validator when submit is clicked. A validator checks the old, new
 * and confirm fields in that order and, once all pass, sends a JSON request through the Retrofit
 * APIService. A status of "0" shows a non-cancelable dialog that closes the host activity; any
 * other status or a network failure shows a snackbar.
 */
package com.telsaNia.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.telsaNia.R;
import com.telsaNia.activity.DialogClickListner;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.Constants;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.BaseResponse;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Stays 0 until bindView reads "Frag_Type"; if the value matches neither constant, the hints
     * stay as laid out and submit does nothing.
     */
    private int fragmentType = 0;
    public ChangePasswordFragment() {
        // Required empty public constructor
    }

    private EditText edtOld,edtNew,edtCon;
    private FloatingActionButton fb_subit;
    public Context context;
    private TextInputLayout input_oldPass,input_newPass,input_ConPass;
    private TextView txtHintPassword;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ChangePasswordFragment.
     */
    public static ChangePasswordFragment newInstance(String param1, String param2) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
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
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        bindView(view);
        return view;
    }

    private void bindView(View view){
        context = getActivity();
        edtCon = view.findViewById(R.id.edt_ConPass);
        edtNew = view.findViewById(R.id.edt_NewPass);
        edtOld = view.findViewById(R.id.edt_oldPass);
        fb_subit = view.findViewById(R.id.fb_submit);

        fb_subit.setOnClickListener(this);
        // newInstance does not set this key, so whoever creates the fragment must put "Frag_Type"
        // in the arguments Bundle.
        fragmentType = getArguments().getInt("Frag_Type");

        input_oldPass = view.findViewById(R.id.input_Old_pass);
        input_newPass = view.findViewById(R.id.input_New_pass);
        input_ConPass = view.findViewById(R.id.input_Cons_pass);
        txtHintPassword = view.findViewById(R.id.hint_password);
        // Must run after the inputs are found and fragmentType is read, since it writes to those
        // views according to the mode.
        handleChangeUI();
    }


    private void handleChangeUI(){
        if (fragmentType==Constants.ChangePassword){
            input_oldPass.setHint("Old Password");
            input_newPass.setHint("New Password");
            input_ConPass.setHint("Confirm New Password");
            txtHintPassword.setText(context.getResources().getString(R.string.pass_terms));
        }else  if (fragmentType==Constants.ChangePin){
            input_oldPass.setHint("Old PIN");
            input_newPass.setHint("New PIN");
            input_ConPass.setHint("Confirm New PIN");
            txtHintPassword.setText(context.getResources().getString(R.string.pin_terms));
        }
    }

    @Override
    public void onClick(View v) {

        // Only the submit button is registered with this listener.
        if (v==fb_subit){
           if (fragmentType==Constants.ChangePassword){
               chekcValid();
           }else  if (fragmentType==Constants.ChangePin){
               chekcValidPin();
           }


        }
    }

    /**
     * Checks the old, new and confirm fields in that order. The first one that is empty or under 6
     * characters after trimming gets focus and an error, and the fields after it are not checked.
     * For example, old "abc123", new "pass99" and confirm "pass99" pass and submit, while new
     * "pass9" stops at the new field.
     */
    private void chekcValid(){
        if (checkEmpty(edtOld) && edtOld.getText().toString().trim().length()>=6){
           if (checkEmpty(edtNew) && edtNew.getText().toString().trim().length()>=6){
               if (checkEmpty(edtCon) && edtCon.getText().toString().trim().length()>=6){
                     // Compared after trimming, so leading or trailing spaces do not cause a
                     // mismatch, and the trimmed values are the ones sent.
                     if (edtCon.getText().toString().trim().equals(edtNew.getText().toString().trim())){
                         CallSubmitAPI(edtOld.getText().toString().trim(),edtNew.getText().toString().trim());
                     }else {
                         Utitlity.getInstance().showSnackBar("Password Not Matched...",getActivity());
                     }
               }else {
                   edtCon.requestFocus();
                   edtCon.setError("Enter Valid New Password");
               }
           }else {
               edtNew.requestFocus();
               edtNew.setError("Enter Valid New Password");
           }
        }else {
            edtOld.requestFocus();
            edtOld.setError("Enter Old Password");
        }

    }

    /**
     * Same order as chekcValid, but each field must be exactly 4 characters after trimming. "1234"
     * passes, while "123" or "12345" stops with an error on that field.
     */
    private void chekcValidPin(){
        if (checkEmpty(edtOld) && edtOld.getText().toString().trim().length()==4){
            if (checkEmpty(edtNew) && edtNew.getText().toString().trim().length()==4){
                if (checkEmpty(edtCon) && edtCon.getText().toString().trim().length()==4){
                    if (edtCon.getText().toString().trim().equals(edtNew.getText().toString().trim())){
                        CallSubmitAPIPIN(edtOld.getText().toString().trim(),edtNew.getText().toString().trim());
                    }else {
                        Utitlity.getInstance().showSnackBar("TPIN Not Matched...",getActivity());
                    }
                }else {
                    edtCon.requestFocus();
                    edtCon.setError("Enter Valid New TPIN");
                }
            }else {
                edtNew.requestFocus();
                edtNew.setError("Enter Valid New TPIN");
            }
        }else {
            edtOld.requestFocus();
            edtOld.setError("Enter Old TPIN");
        }
    }

    /**
     * Builds the request as a JSON object and sends its text as the single "RequestJson" entry of
     * the map. The currently held login password is sent along with the old and new values.
     */
    private void CallSubmitAPI( String oldPass, String newPass) {
        try {

            // Shown before the call and dismissed in both callbacks, so the wait indicator stays
            // up until the server answers or the call fails.
            final ProgressDialog progressDialog = Utitlity.getInstance().getProgressDialog(context,"Please wait");
                progressDialog.show();
             APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
             HashMap<String,String> mhashMap = new HashMap<>();
             JSONObject jsonObject = new JSONObject();
             jsonObject.put("ActionName","ChangePassword");
             jsonObject.put("LoginID",AppController.loginId);
             jsonObject.put("LoginPassword",AppController.loginPassword);
             jsonObject.put("NewPassword",newPass);
             jsonObject.put("OldPassword",oldPass);
             jsonObject.put("AppType",AppController.appType);
             mhashMap.put("RequestJson",jsonObject.toString());
             // enqueue runs the request asynchronously; Retrofit on Android delivers these
             // callbacks on the main thread, so they can touch the UI directly.
             apiService.getChangePassword(mhashMap).enqueue(new Callback<BaseResponse>() {
                 @Override
                 public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                       progressDialog.dismiss();
                       // A response with no body only closes the progress dialog, and the user
                       // sees no message.
                       if (response!=null && response.body()!=null){
                           if (response.body().getStatusCode().equals("0")){
                               // The new password replaces both the in-memory and the saved login
                               // password before the dialog appears. Later requests that send
                               // AppController.loginPassword then carry the new value.
                               AppController.loginPassword = newPass;
                               new PrefManager(context).putString("password_",newPass);
                               Utitlity.getInstance().ShowDialogNoCancable(context, "Change Success", "Ok", response.body().getMessage(), new DialogClickListner() {
                                   @Override
                                   public void onDialogClick(boolean buttonPress) {
                                       // Checked because the fragment may have been detached while
                                       // the dialog was open.
                                       if (getActivity() != null) getActivity().finish();
                                   }
                               });
                           }else {
                               Utitlity.getInstance().showSnackBar(response.body().getMessage(),getActivity());
                           }
                       }
                 }

                 @Override
                 public void onFailure(Call<BaseResponse> call, Throwable t) {
                     progressDialog.dismiss();
                     Utitlity.getInstance().showSnackBar(t.getMessage(),getActivity());
                 }
             });
        }catch (Exception e){
              e.printStackTrace();
        }
    }

    /**
     * Mirrors CallSubmitAPI with ActionName "ChangeTPIN" and TPIN keys, using the same
     * getChangePassword call. On success it changes no stored login values.
     */
    private void CallSubmitAPIPIN(String oldPass,String newPass) {
        try {

            final ProgressDialog progressDialog = Utitlity.getInstance().getProgressDialog(context,"Please wait");
            progressDialog.show();
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String,String> mhashMap = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName","ChangeTPIN");
            jsonObject.put("LoginID",AppController.loginId);
            jsonObject.put("LoginPassword",AppController.loginPassword);
            jsonObject.put("NewTPIN",newPass);
            jsonObject.put("OldTPIN",oldPass);
            jsonObject.put("AppType",AppController.appType);
            mhashMap.put("RequestJson",jsonObject.toString());
            apiService.getChangePassword(mhashMap).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    progressDialog.dismiss();
                    if (response!=null && response.body()!=null){
                        if (response.body().getStatusCode().equals("0")){
                            Utitlity.getInstance().ShowDialogNoCancable(context, "Change Success", "Ok", response.body().getMessage(), new DialogClickListner() {
                                @Override
                                public void onDialogClick(boolean buttonPress) {
                                    if (getActivity() != null) getActivity().finish();
                                }
                            });
                        }else {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(),getActivity());
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    Utitlity.getInstance().showSnackBar(t.getMessage(),getActivity());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * True only for non-null text with at least one non-space character, so a field holding only
     * spaces counts as empty.
     */
    private boolean checkEmpty(EditText v){
        return  (v.getText()!=null && v.getText().toString().trim().length()>0);
    }

}
