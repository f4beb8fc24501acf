package com.telsaNia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.gson.Gson;
import com.telsaNia.R;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.Constants;
import com.telsaNia.utils.GoogleInAppUpdate;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetCompanyDetailResponseBean;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher. After the Play update check (GoogleInAppUpdate calls checkConnection when no update is
 * due) it fetches the company detail, stores it for the sign-in screens and opens LoginActivity,
 * passing on a notification's "from" extra.
 */
public class SplashActivity extends AppCompatActivity {
    public static String company_name = "";
    private PrefManager prefManager;
    private GoogleInAppUpdate googleInAppUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        prefManager = new PrefManager(this);
        googleInAppUpdate = new GoogleInAppUpdate(this, AppUpdateManagerFactory.create(this));
        googleInAppUpdate.checkForAppUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        googleInAppUpdate.checkNewAppVersionState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The immediate update was refused or failed: the app cannot go on with the old version.
        if (requestCode == Constants.REQ_CODE_VERSION_UPDATE && resultCode != RESULT_OK) {
            finish();
        }
    }

    public void checkConnection() {
        if (Utitlity.CheckNetworkConnection(this)) {
            getCompanyDetail();
        } else {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.offline_dialog);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCancelable(false);
            dialog.show();
            TextView retryTv = dialog.findViewById(R.id.retryTv);
            TextView cancelTv = dialog.findViewById(R.id.cancelTv);
            retryTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    checkConnection();
                }
            });
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
        }
    }

    private void getCompanyDetail() {
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("ActionName", "GetCompanyDetail");
            jsonBody.put("ResellerMsrNo", AppController.resellerMsrNo);
            jsonBody.put("AppType", AppController.appType);
            HashMap<String, String> params = new HashMap<>();
            params.put("RequestJson", jsonBody.toString());

            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            apiService.getCompanyDetail(params).enqueue(new Callback<GetCompanyDetailResponseBean>() {
                @Override
                public void onResponse(Call<GetCompanyDetailResponseBean> call, Response<GetCompanyDetailResponseBean> response) {
                    GetCompanyDetailResponseBean body = response.body();
                    if (body != null && "0".equals(body.getStatusCode()) && body.getData() != null && !body.getData().isEmpty()) {
                        prefManager.setCompanyDetail(new Gson().toJson(body));
                        company_name = body.getData().get(0).getCompanyName();
                        openLogin();
                    } else {
                        showRetry(body != null ? body.getMessage() : "Server error");
                    }
                }

                @Override
                public void onFailure(Call<GetCompanyDetailResponseBean> call, Throwable t) {
                    showRetry(t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRetry(String message) {
        Utitlity.getInstance().ShowDialogNoCancable(this, "", "Retry", message, isPositive -> checkConnection());
    }

    private void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        String from = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra("from", from);
        }
        startActivity(intent);
        finish();
    }
}
