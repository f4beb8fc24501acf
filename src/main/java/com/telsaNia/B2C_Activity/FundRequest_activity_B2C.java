/*
 * Collects a recipient mobile number, an amount and a remark, sends them to the web service as a
 * fund transfer request, and shows the server's message as a toast. onCreate inflates the layout,
 * bindView wires the fields and the submit button, and a tap runs checkEmpty, which validates the
 * mobile number before callAPISubmit checks the amount and enqueues the Retrofit call. The
 * progress dialog and the button's enabled state are shared between the submit path and its
 * asynchronous callbacks. A separate path asks for the contacts permission or opens the system
 * contact picker.
 */
package com.telsaNia.B2C_Activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telsaNia.R;
import com.telsaNia.activity.MainActivity;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetFrundTransferResponseBean;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FundRequest_activity_B2C extends AppCompatActivity {
    private Context context;
    private EditText edtMobile;
    /**
     * Request code sent with the contact pick intent so its result can be told apart from other
     * activity results.
     */
    static final int PICK_CONTACT = 12;
    private EditText edtAmt;
    private EditText edtRemark;
    private FloatingActionButton fb_submit;
    private ProgressDialog progressDialog;
    /**
     * Request code attached to the READ_CONTACTS permission request in drawableClickListner.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 0;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindView runs, because findViewById returns null until
        // these views exist.
        setContentView(R.layout.activity_fundrequest_b2c);
        bindView();
        actionBar();
    }

    /**
     * Action bar is used to whenever user required to go to back action use arrow navigation back
     * */
    private void actionBar() {
        // getSupportActionBar returns null when the activity theme has no action bar, so these
        // calls rely on the theme supplying one.
        ActionBar actionBar=getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("Fund Request");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void bindView() {
        context=getApplicationContext();
        // The dialog is built with this activity rather than the stored application context, since
        // a dialog needs an activity window to show.
        progressDialog= Utitlity.getInstance().getProgressDialog(this,"Please wait");
        edtMobile=findViewById(R.id.edt_mobileNo_b2c);
        edtAmt=findViewById(R.id.edt_Amount_B2C);
        edtRemark=findViewById(R.id.edt_Remark_b2c);
        fb_submit=findViewById(R.id.fb_submit_b2c);
        fb_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every submission passes through checkEmpty, so the mobile number is checked here
                // and the amount is checked later inside callAPISubmit.
                checkEmpty();
            }
        });
    }

    /**
     * Requests the contacts permission if needed, otherwise opens the contact book
     * */
    private void drawableClickListner() {
        try {
            if(ActivityCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.READ_CONTACTS)!=PackageManager.PERMISSION_GRANTED)
            {
                // Ask the permission at run time
                ActivityCompat.requestPermissions((Activity) getApplicationContext(),
                        new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
            }else{
                callIntentContactBook();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void callIntentContactBook() {
        try{
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, PICK_CONTACT);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /*
    * Check whether the mobile number is valid before submitting*/
    private void checkEmpty() {
        // The three fields are read and trimmed only after the mobile check passes.
        if (Utitlity.getInstance().checkMobile(edtMobile)){
            callAPISubmit(edtMobile.getText().toString().trim(),
                    edtAmt.getText().toString().trim(),
                    edtRemark.getText().toString().trim());
        }else{
            Utitlity.getInstance().showToast(context,"Enter Valid Mobile Number");
        }
    }

    private void callAPISubmit(final String mobile_no, String amount, String remark) {
        // A false result from checkEmpty on the amount stops the request with a prompt. The remark
        // is never checked, so an empty remark is sent as an empty string.
        if(!Utitlity.getInstance().checkEmpty(edtAmt)){
            Utitlity.getInstance().showToast(context,"Enter Amount");
        }else{
            // Disabled before the call so repeated taps cannot queue duplicate transfers. The
            // response and failure callbacks and the catch block re-enable it.
            fb_submit.setEnabled(false);
            try {
                progressDialog.show();
                // Every field goes into one JSON object, and the request carries a single map
                // entry, RequestJson, whose value is that object serialized, e.g.
                // RequestJson={"ActionName":"FundTransfer","Amount":"100",...}.
                HashMap<String,String> map=new HashMap<>();
                JSONObject object=new JSONObject();
                object.put("ActionName","FundTransfer");
                object.put("ToMemberMobile",mobile_no);
                // The login and reseller values are read from static fields on AppController, so
                // they must already be set before this screen submits.
                object.put("LoginPassword",AppController.loginPassword);
                object.put("LoginID",AppController.loginId);
                object.put("ResellerMsrNo",AppController.resellerMsrNo);
                object.put("Amount",amount);
                object.put("Remark",remark);
                object.put("GUID", Utitlity.getInstance().guidNubmer());
                object.put("MACAddress", MainActivity.imeiNumber);
                object.put("OSType",Utitlity.getInstance().getSystemDetial());
                object.put("IPAddress",Utitlity.getLocalIpAddress());
                object.put("AppType",AppController.appType);
                map.put("RequestJson",object.toString());
                // enqueue runs the call in the background and delivers the callbacks on Android's
                // main thread, which is why they can touch the dialog and button directly.
                Call<GetFrundTransferResponseBean> call= RetrofitBuilder.getRetrofitInstance().create(APIService.class).getFundTransfer(map);
                call.enqueue(new Callback<GetFrundTransferResponseBean>() {
                    @Override
                    public void onResponse(Call<GetFrundTransferResponseBean> call, Response<GetFrundTransferResponseBean> response) {
                        progressDialog.dismiss();
                        fb_submit.setEnabled(true);
                        // When the HTTP status is not a success, Retrofit gives a null body, so
                        // the fixed fallback text is shown instead of a server message.
                        Utitlity.getInstance().showToast(context, response.body() != null ? response.body().getMessage() : "Fund request failed");
                    }

                    @Override
                    public void onFailure(Call<GetFrundTransferResponseBean> call, Throwable t) {
                        progressDialog.dismiss();
                        // onFailure covers network and conversion errors, and the throwable's own
                        // message is what the user sees.
                        Utitlity.getInstance().showToast(context,t.getMessage());
                        fb_submit.setEnabled(true);
                    }
                });
            }catch (Exception e){
                // This catches JSONException from put and any error while building the call. No
                // callback will run in that case, so the dialog and button are restored here.
                e.printStackTrace();
                Log.d("requestError",e.getMessage());
                progressDialog.dismiss();
                fb_submit.setEnabled(true);
            }
        }


    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The up arrow reports android.R.id.home because actionBar turned on
            // display-home-as-up.
            case android.R.id.home:
                finish();
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
