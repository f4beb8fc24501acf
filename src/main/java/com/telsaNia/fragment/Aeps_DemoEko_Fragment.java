/*
 * Fetches payment SDK settings from the server when the button is pressed, copies them into
 * fields, and launches the SDK activity with them as a bundle of extras. The result text it
 * returns is shown in tvResponse. CallAPIAeps fills the fields and calls EcoAeps only after a
 * success status, so the fields are set before the launch. EcoAeps then runs activateEKyc, which
 * replaces secret_key and secret_key_timestamp with a locally computed HMAC-SHA256 signature.
 * Results come back through onActivityResult under AEPS_REQUEST_CODE, and newInstance and onCreate
 * carry two optional string arguments.
 */
package com.telsaNia.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.telsaNia.R;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.AepsResponseBean;

import in.co.eko.ekopay.EkoPayActivity;

import java.security.InvalidKeyException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.

 */
public class Aeps_DemoEko_Fragment extends Fragment implements View.OnClickListener{
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    TextView tvResponse;
    Button btn;

    String key;
    /**
     * Request code used for the SDK launch and matched in onActivityResult.
     */
    int AEPS_REQUEST_CODE = 10923;

    // EKO API KEY Details
    String developer_key;
    /**
     * Empty until the settings call or activateEKyc sets it; secret_key_timestamp behaves the same
     * way.
     */
    String secret_key = "";
    String user_code;
    String secret_key_timestamp = "";
    String callback_url = "";
    String initiator_id;
    String logo_url = "https://images.example/Root/images/company/logo.png";
    /**
     * product and envirment come from the settings response and go into the launch bundle.
     */
    private String product ="";
    private String envirment ="";
    private Context context;
    public ProgressDialog progressDialog;
    public PrefManager prefManager;

    private String mParam1;
    private String mParam2;


    public Aeps_DemoEko_Fragment() {
        // Required empty public constructor
    }



    /**
     * Stores both parameters in the arguments bundle, which Android keeps when it recreates the
     * fragment; onCreate reads them back.
     */
    public static Aeps_DemoEko_Fragment newInstance(String param1, String param2) {
        Aeps_DemoEko_Fragment fragment = new Aeps_DemoEko_Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the empty constructor, and both
        // fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_eko, container, false);
        try {
            // Binding errors are printed and swallowed, so the view is still returned.
            bindView(view);
        }
        catch (Exception e){
            e.printStackTrace();
        }


        return view;
    }
    private void bindView(View view){
        context = getActivity();
        prefManager=new PrefManager(getActivity());
        progressDialog = Utitlity.getInstance().getProgressDialog(context,"Please wait");

        btn=view.findViewById(R.id.btn);
        tvResponse=view.findViewById(R.id.tvResponse);

        // The button has its own listener, so the fragment's onClick plays no part in it.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallAPIAeps();
            }
        });
    }
    /**
     * Builds the launch bundle from the fields CallAPIAeps has just filled, plus a fixed partner
     * name and language.
     */
    private void EcoAeps(){
        Intent eKycIntent = new Intent(getActivity(), EkoPayActivity.class);
        Bundle args = new Bundle();
        args.putString("environment", envirment);
        args.putString("product", product);
        args.putString("secret_key_timestamp", secret_key_timestamp);
        args.putString("secret_key", secret_key);
        args.putString("developer_key", developer_key);
        args.putString("initiator_id", initiator_id);
        args.putString("callback_url", callback_url);
        args.putString("user_code", user_code);
        args.putString("initiator_logo_url", logo_url);
        args.putString("partner_name", "PARTNER Name INC");
        args.putString("language", "en");

        // putExtras copies the current values, so later changes to the fields do not reach the
        // launched activity.
        eKycIntent.putExtras(args);
        startActivityForResult(eKycIntent, AEPS_REQUEST_CODE);
        // Runs after the launch, so the signature and timestamp it computes update only the
        // fields; the SDK receives the server-supplied values already in the intent.
        activateEKyc();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results for AEPS_REQUEST_CODE are handled; any other request code is ignored.
        if (requestCode == AEPS_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // On success the SDK's result string is logged and shown as it is.
                String response = data.getStringExtra("result");
                Log.d("repsonse", response);
                tvResponse.setText(response);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancel without data shows a toast; a cancel carrying a non-empty result shows
                // that result, and an empty one does nothing.
                if (data == null) {
                    Toast.makeText(getActivity(), "Canceled", Toast.LENGTH_LONG).show();
                } else {
                    String response = data.getStringExtra("result");
                    if (response!=null&& !response.equalsIgnoreCase("")){
                        tvResponse.setText(response);
                        Log.d("repsonse-----", response);
                    }
                }
            }
        }
    }
    /**
     * Signs the current time: a fixed string is Base64-encoded, its bytes become the HMAC-SHA256
     * key, and the millisecond timestamp string is signed and Base64-encoded without line breaks.
     */
    public String activateEKyc() {
        try {
            final String hmacSHA256="HmacSHA256";
            String replacekey= Base64.encodeToString("YOUR_EKO_ACCESS_KEY".getBytes(),Base64.NO_WRAP);
            // Milliseconds since the epoch as decimal text, e.g. 1000 ms gives the string 1000;
            // that same text is what gets signed.
            secret_key_timestamp = Long.toString(new Date().getTime());
            Mac sha256_HMAC = Mac.getInstance(hmacSHA256);
            SecretKeySpec secretKey = new SecretKeySpec(replacekey.getBytes(), hmacSHA256);
            try {
                // If init fails, the error is printed and doFinal then throws; the outer catch
                // swallows that, leaving secret_key as it was.
                sha256_HMAC.init(secretKey);
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            }
            secret_key = Base64.encodeToString(sha256_HMAC.doFinal(secret_key_timestamp.getBytes()), Base64.NO_WRAP).trim();
            System.out.println("secret_key_timestamp : "+secret_key_timestamp);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return secret_key;
    }
    /**
     * Requests the settings record; the SDK is launched only inside the success callback.
     */
    private void CallAPIAeps() {
        try {

            progressDialog.show();

            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "GetImportantSetting");
            jsonObject.put("LoginID", prefManager.getString("userID_"));
            jsonObject.put("LoginPassword", prefManager.getString("password_"));
            jsonObject.put("ResellerMsrNo", AppController.resellerMsrNo);

            HashMap<String,String> hashMap=new HashMap<>();
            hashMap.put("RequestJson",jsonObject.toString());

            Call<AepsResponseBean> call= apiService.getAepsKeyResponse(hashMap);

            call.enqueue(new Callback<AepsResponseBean>() {


                @Override
                public void onResponse(Call<AepsResponseBean> call, Response<AepsResponseBean> response) {
                    progressDialog.dismiss();
                    if(response!=null && response.body()!=null&& response.body().getStatusCode().equalsIgnoreCase("0")){

                        if (response.body().getData()!=null){
                            try {
                                // All eight values come from the first entry of the first data
                                // item's list; a missing entry throws and shows No Data Available
                                // before any launch, though fields assigned before the throw keep
                                // their new values.
                                callback_url = response.body().getData().get(0).getEKO_Data().get(0).getCallback_url();
                                developer_key = response.body().getData().get(0).getEKO_Data().get(0).getDeveloper_key();
                                initiator_id = response.body().getData().get(0).getEKO_Data().get(0).getInitiator_id();
                                secret_key = response.body().getData().get(0).getEKO_Data().get(0).getSecret_key();
                                user_code = response.body().getData().get(0).getEKO_Data().get(0).getUser_code();
                                secret_key_timestamp = response.body().getData().get(0).getEKO_Data().get(0).getSecret_key_timestamp();
                                envirment = response.body().getData().get(0).getEKO_Data().get(0).getEnvironment();
                                product = response.body().getData().get(0).getEKO_Data().get(0).getProduct();
                                EcoAeps();
                            }
                            catch (Exception ex){
                                Utitlity.getInstance().showSnackBar("No Data Available",getActivity());
                            }

                        }
                        else {
                            Utitlity.getInstance().showSnackBar("No Data Available",getActivity());
                        }




                    }
                    else {
                        // A non-success status shows the server's message, or a fixed text when
                        // the body is null.
                        Utitlity.getInstance().showSnackBar(response.body()!=null ? response.body().getMessage() : "Something went wrong",getActivity());
                    }

                }

                @Override
                public void onFailure(Call<AepsResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    Utitlity.getInstance().showSnackBar("Network error, please try again",getActivity());
                }
            });

        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onClick(View v) {

    }
    public static final String HMAC_SHA256 = "HmacSHA256";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is consumed here with no further action; other items go to the superclass.
        final int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }
}
