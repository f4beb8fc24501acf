/*
 * Entry screen that chooses between first-time verification and PIN unlock. onCreate runs
 * bindView, which saves the device messaging token, then tints the status bar. It next stores the
 * caller's from extra in a static field and calls checkLogin. A logged-in user gets PINFragment,
 * and a fingerprint lock dialog opens over it when the fingerenable preference is "0". Everyone
 * else gets LoginFragment.
 */
package com.telsaNia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.telsaNia.R;
import com.telsaNia.fragment.LoginFragment;
import com.telsaNia.fragment.PINFragment;
import com.telsaNia.fragment_dialog.FingerLockDialog;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;

public class LoginActivity extends AppCompatActivity {
    /**
     * Static, so other classes can read which screen started the login. It becomes null when the
     * launching intent has no from extra.
     */
    public static String from = "";
    private TextInputEditText edt_Email, edt_password;
    private TextInputLayout input_Email, input_password;
    private TextView txtPowerdBy, txtTermsConditaion;
    private Context context;
    private PrefManager prefManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        try {
            // bindView sets context and prefManager, which the status-bar call and checkLogin both
            // use, so it must run first.
            bindView();
            Utitlity.getInstance().setStatusBarColor(this, ContextCompat.getColor(context, R.color.colorPrimaryDark));
            getFromData();
            checkLogin();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getFromData() {
        try {
            from = getIntent().getStringExtra("from");
        } catch (Exception e) {
            e.printStackTrace();
            from = "";
        }
    }

    public void checkLogin() {
        try {
            if (prefManager.getIsLogin()) {
                // PINFragment is loaded in all three logged-in branches; only the value "0" adds
                // the fingerprint dialog on top.
                if (prefManager.getString("fingerenable") != null) {
                    if (prefManager.getString("fingerenable").equals("0")) {
                        replaceFragment(new PINFragment());
                        openFingerLockDailog();
                    } else {
                        replaceFragment(new PINFragment());
                    }
                } else {
                    replaceFragment(new PINFragment());
                }
                // The greeting uses the name saved under the Name_ preference key.
                setTitleName("Welcome Back, " + prefManager.getString("Name_"));

            } else {
                replaceFragment(new LoginFragment());
                setTitleName("Verify Mobile");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTitleName(String title) {
    }

    private void openFingerLockDailog() {
        FingerLockDialog fingerLockDialog = new FingerLockDialog(this);
        fingerLockDialog.show();
    }

    public void replaceFragment(Fragment fragment) {
       getSupportFragmentManager().beginTransaction().replace(R.id.container_main, fragment).commit();
    }

    private void bindView() {
        context = this;
        prefManager = new PrefManager(this);
        // The Firebase registration token is read and saved on every launch, which keeps the
        // stored value current.
        String token = FirebaseInstanceId.getInstance().getToken();
        prefManager.setDeviceToken(token);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    /**
     * Opens WebViewActivity with the given int as its Frag_Type extra, the same key the other
     * screens use to pick their content.
     */
    public void OpenWebview(int fragment) {
        Intent i = new Intent(context, WebViewActivity.class);
        i.putExtra("Frag_Type", fragment);
        startActivity(i);
    }
}
