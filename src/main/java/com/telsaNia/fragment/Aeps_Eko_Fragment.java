package com.telsaNia.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.telsaNia.R;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;

import java.security.InvalidKeyException;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Aeps_Eko_Fragment extends Fragment implements View.OnClickListener {
    int AEPS_REQUEST_CODE = 10923;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private Context context;
    public ProgressDialog progressDialog;
    public PrefManager prefManager;

    public Aeps_Eko_Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Aeps_Eko_Fragment.
     */
    public static Aeps_Eko_Fragment newInstance(String param1, String param2) {
        Aeps_Eko_Fragment fragment = new Aeps_Eko_Fragment();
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
        View view = inflater.inflate(R.layout.activity_recharge_status, container, false);
        try {
            bindView(view);
        } catch (
                Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    String user_code;
    String initiator_id;
    String key;
    String developer_key;
    String callback_url;
    public static final String HMAC_SHA256 = "HmacSHA256";
    private void bindView(View view) {
        context = getActivity();
        prefManager = new PrefManager(getActivity());


        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
    }


    String secret_key = "";
    String secret_key_timestamp = "";

    public void activateEKyc(Context context,String key) {
        try {
            String encodedKey = Base64.encodeToString(key.getBytes(), Base64.NO_WRAP);
            Date date = new Date();
            long ms = date.getTime();
            secret_key_timestamp = Long.toString(ms);
            Mac sha256_HMAC = Mac.getInstance(HMAC_SHA256);
            SecretKeySpec secret_key = new SecretKeySpec(encodedKey.getBytes(), HMAC_SHA256);
            try {
                sha256_HMAC.init(secret_key);
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            }
            this.secret_key = Base64.encodeToString(sha256_HMAC.doFinal(secret_key_timestamp.getBytes()), Base64.NO_WRAP).trim();

            System.out.println("secret_key_timestamp : " + this.secret_key_timestamp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AEPS_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                String response = data.getStringExtra("result");
                showCustomToast(response);
                Toast.makeText(getActivity(),"Response"+response,Toast.LENGTH_LONG).show();

            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (data==null)
                    showCustomToast2("");
                else{
                   String response =  data.getStringExtra("result");
                    if (response!=null && !response.equalsIgnoreCase(""))
                        showCustomToast1(response);
                }
            }
        }
    }

    private Toast mToastToShow;
    private Toast mToastToShow1;
    private Toast mToastToShow2;

    public void showCustomToast(String content) {
        mToastToShow = Toast.makeText(getActivity(), "Response."+content, Toast.LENGTH_LONG);
        // Set the toast and duration
        int toastDurationInMilliSeconds = 20000;
        // Set the countdown to display the toast
        CountDownTimer toastCountDown;
        toastCountDown = new CountDownTimer(toastDurationInMilliSeconds, 1000 /*Tick duration*/) {
            public void onTick(long millisUntilFinished) {
                // Show the toast or toast count down for the specified duration
                mToastToShow.show();
            }

            public void onFinish() {
                // Close the toast if not yet closed
                mToastToShow.cancel();
            }
        };
        // Show the toast and starts the countdown
        mToastToShow.show();
        toastCountDown.start();
    }

    public void showCustomToast1(String content) {
        mToastToShow1 = Toast.makeText(getActivity(), "Result."+content, Toast.LENGTH_LONG);
        // Set the toast and duration
        int toastDurationInMilliSeconds = 20000;
        // Set the countdown to display the toast
        CountDownTimer toastCountDown;
        toastCountDown = new CountDownTimer(toastDurationInMilliSeconds, 1000 /*Tick duration*/) {
            public void onTick(long millisUntilFinished) {
                // Show the toast or toast count down for the specified duration
                mToastToShow1.show();
            }

            public void onFinish() {
                // Close the toast if not yet closed
                mToastToShow1.cancel();
            }
        };
        // Show the toast and starts the countdown
        mToastToShow1.show();
        toastCountDown.start();
    }

    public void showCustomToast2(String content) {
        mToastToShow2 = Toast.makeText(getActivity(), "Cancel."+content, Toast.LENGTH_LONG);
        // Set the toast and duration
        int toastDurationInMilliSeconds = 20000;
        // Set the countdown to display the toast
        CountDownTimer toastCountDown;
        toastCountDown = new CountDownTimer(toastDurationInMilliSeconds, 1000 /*Tick duration*/) {
            public void onTick(long millisUntilFinished) {
                // Show the toast or toast count down for the specified duration
                mToastToShow2.show();
            }

            public void onFinish() {
                // Close the toast if not yet closed
                mToastToShow2.cancel();
            }
        };
        // Show the toast and starts the countdown
        mToastToShow2.show();
        toastCountDown.start();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
