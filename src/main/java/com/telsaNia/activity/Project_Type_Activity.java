/*
 * Lets the user pick business or personal use, records the choice in the shared
 * AppController.appType, then asks the server for mobile settings before moving on to login. The
 * request carries that app type together with the device's Android ID, and the reply decides
 * whether an update prompt appears. compareVersions checks the installed versionName against the
 * server's version, and a forced update halts the flow at the prompt instead of opening login.
 * Every other path ends in LoginActivity: a non-zero status, a network failure or an exception
 * while building the call.
 */
package com.telsaNia.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.telsaNia.R;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.CustomAlertDialog;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetMobileSettingResponseBEan;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Project_Type_Activity extends AppCompatActivity implements View.OnClickListener {
    CardView btn_bussiness, btn_personal;
    public ProgressDialog progressDialog;
    PrefManager prefManager;
    /**
     * Fallback for the version check, used when the package lookup below fails.
     */
    String version = "1.0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_type);


        prefManager = new PrefManager(this);

        btn_bussiness = findViewById(R.id.bussiness_Use_card);
        btn_personal = findViewById(R.id.personal_use_card);
        progressDialog = Utitlity.getInstance().getProgressDialog(getApplicationContext(), "Loading...");

        btn_bussiness.setOnClickListener(this);
        btn_personal.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {


        // Only these two cards register this listener, so appType is always "B2B" or "B2C" before
        // the request reads it.
        if (v == btn_bussiness) {
            AppController.appType = "B2B";

        }
        if (v == btn_personal) {
            AppController.appType = "B2C";

        }


        CallAPIMobileSEtting();

    }

    private void openLogin() {
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
    }

    /**
     * Compares dot-separated versions part by part, strips non-digits and treats a missing or
     * empty part as 0, returning -1, 0 or 1. For example, "1.2.10" vs "1.2.9" ends at 10 > 9 and
     * gives 1; "1.0" vs "1.0.1" pads the first to 0 against 1 and gives -1; "2b" reads as 2.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\."), pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].replaceAll("\\D", "") : "";
            String sb = i < pb.length ? pb[i].replaceAll("\\D", "") : "";
            long na = sa.isEmpty() ? 0 : Long.parseLong(sa);
            long nb = sb.isEmpty() ? 0 : Long.parseLong(sb);
            // The first unequal part decides, and the parts after it are never examined.
            if (na != nb) return na < nb ? -1 : 1;
        }
        return 0;
    }


    //    -------------------------API FOR GETTING MOBILE SETTINGS DATA--------------------------
    public void CallAPIMobileSEtting() {
        try {

            try {
                version = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            JSONObject js = new JSONObject();

            // The device identifier from secure settings, sent as DeviceID.
            String androidId = Settings.Secure.getString(this.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            try {
                js.put("ActionName", "GetMobileSetting");
                js.put("OsType", "Android");
                js.put("DeviceID", androidId);
                js.put("AppType", AppController.appType);

            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            HashMap<String, String> map = new HashMap<>();
            // The server receives the whole request as one JSON string in the single "RequestJson"
            // field.
            map.put("RequestJson", js.toString());
            Call<GetMobileSettingResponseBEan> call = service.getMObileSetting(map);
            call.enqueue(new Callback<GetMobileSettingResponseBEan>() {
                @Override
                public void onResponse(Call<GetMobileSettingResponseBEan> call, final Response<GetMobileSettingResponseBEan> response) {

                    progressDialog.dismiss();

                    if (response != null && response.body() != null) {
                        // Any status other than "0" shows the server message in a non-cancelable
                        // dialog whose click does nothing; execution then falls through to
                        // openLogin below.
                        if (!response.body().getStatusCode().equals("0")) {

                            Utitlity.getInstance().ShowDialogNoCancable(Project_Type_Activity.this, "", "Ok", response.body().getMessage(), new DialogClickListner() {
                                @Override
                                public void onDialogClick(boolean isPositive) {

                                }
                            });


                        } else  {


                            // The update prompt appears only when IsLoginAccess equals "true" in
                            // any case and the installed version is lower than the server's;
                            // otherwise login opens at once.
                            if (response.body().getData().get(0).getIsLoginAccess().equalsIgnoreCase("true"))
                                if (compareVersions(version, response.body().getData().get(0).getVersionName()) < 0) {


                                    CustomAlertDialog dialog = new CustomAlertDialog(Project_Type_Activity.this, "Update Available", "Not now", "Upgrade Now", response.body().getData().get(0).getForceUpdateMessage(), new DialogClickListner() {
                                        @Override
                                        public void onDialogClick(boolean isPositive) {
                                            // here we are checking the value for negative and positive button Dialog.
                                            if (isPositive) {
                                                final String appPackageName = getPackageName(); // package name of the app

                                                try {
                                                    // The market: scheme targets the store app, and when
                                                    // no activity handles it the web store page for the
                                                    // same package opens instead.
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                } catch (ActivityNotFoundException anfe) {
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                }


                                            } else {
                                                // Declining a forced update closes this screen,
                                                // while declining an optional one changes nothing
                                                // because login has already been opened below.
                                                if (response.body().getData().get(0).getIsForceUpdate().equalsIgnoreCase("True"))
                                                    finish();


                                            }

                                        }
                                    });
                                    dialog.show();
                                    // For a forced update the callback returns here, so login is
                                    // not opened and the user is left to upgrade or decline, which
                                    // finishes the activity.
                                    if (response.body().getData().get(0).getIsForceUpdate().equalsIgnoreCase("True"))
                                        return;
                                }

                        }

                    }


                    // Reached for every response except the forced-update return above.
                    openLogin();
                }

                @Override
                public void onFailure(Call<GetMobileSettingResponseBEan> call, Throwable t) {
                    progressDialog.dismiss();

                    Utitlity.getInstance().showSnackBar(t.getMessage(), Project_Type_Activity.this);
                    // A network failure shows the error text in a snackbar and still proceeds to
                    // login, so a failed settings check does not block entry.
                    openLogin();


                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            // An exception while building or enqueuing the call also goes straight to login.
            openLogin();
        }

    }
    // -----END  of   API Integretion  for GETTING MOBILE SETTINGS  DATA-----

    @Override
    public void onBackPressed() {

        finish();

        super.onBackPressed();
    }
}
