/*
 * Runs the main screen for a logged-in user, with a navigation drawer, a five-tab bottom bar that
 * swaps fragments into container_main, and toolbar actions. onCreate needs its calls in this
 * order: setSupportActionBar comes first, then bindView creates context, prefManager and
 * progressDialog, and only then can handleNavigationView read preferences into the drawer header.
 * The PrefManager preferences are shared state. The fingerprint and summary flags are saved only
 * after the server accepts a TPIN, the voice flag is saved directly, and logout clears all
 * preferences once the server confirms. Many actions start other activities, passing an int under
 * the "Frag_Type" extra. When AppController.appType is "B2C", the account, wallet and history tabs
 * use a different set of fragments.
 */
package com.telsaNia.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.telsaNia.B2C_Activity.FundRequest_activity_B2C;
import com.telsaNia.B2C_fragment.HistoryFragment_B2C;
import com.telsaNia.B2C_fragment.MyAccountsFragment_B2C;
import com.telsaNia.B2C_fragment.MyWalletFragment_B2C;
import com.telsaNia.R;
import com.telsaNia.controller.AppController;
import com.telsaNia.fragment.HistoryFragment;
import com.telsaNia.fragment.HomePageFragment;
import com.telsaNia.fragment.LoginFragment;
import com.telsaNia.fragment.MyAccountsFragment;
import com.telsaNia.fragment.MyWalletFragment;
import com.telsaNia.fragment.QRscanFragment;
import com.telsaNia.utils.CircleTransform;
import com.telsaNia.utils.Constants;
import com.telsaNia.utils.CustomAlertDialog;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.BaseResponse;
import com.telsaNia.web_service.model.GetDashboardResponseBean;
import com.telsaNia.web_service.model.GetLoginDetailResponseBean;
import com.poovam.pinedittextfield.PinField;
import com.poovam.pinedittextfield.SquarePinField;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick serves both the bottom-bar tabs and the drawer-header rows and branches on the view
 * id. Drawer menu items are handled separately by onNavigationItemSelected.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    private static final int REQUEST_CODE = 101;
    public static String imeiNumber = "00";
    public LinearLayout iv_title_logo;
    public ProgressDialog progressDialog;
    public boolean NoticePopup = true;
    public PrefManager prefManager;
    public TextView count_badge;
    /**
     * Profile parsed from the "CompletedProfile_" preference in setProfileData. It stays null when
     * that preference is missing, and the referral share action then does nothing. verifyMail
     * declares a local variable with the same name, so it never changes this field.
     */
    GetLoginDetailResponseBean.DataBean getLoginDetailResponseBean;
    private ImageView imageView,Iv_verifyed,Iv_email_verify;
    private TextView tv_version;
    private Context context;
    private Menu menu;
    private TextView userNameTv, contactNoTv, emailTv, lastLoginTv;
    private LinearLayout homeLl, accountLl, scanQRLl, myMoneyLl, historyLl,logoutRl,fingerRl;
    private RelativeLayout newsEventsRl, helpSupportRl, aboutUsRl, contactUsRl, rateUsRl, shareAppRl, feedbackRl, faqsRl;
    private ImageView homeIv, accountIv, scanQRIv, myMoneyIv, historyIv, newsEventsIv, helpSupportIv, aboutUsIv, contactUsIv, rateUsIv, shareAppIv, feedbackIv, faqsIv,logoutIv,fingerIv;
    private TextView homeTv, accountTv, scanQRTv, myMoneyTv, historyTv, newsEventsTv, helpSupportTv, aboutUsTv, contactUsTv, rateUsTv, shareAppTv, feedbackTv, faqsTv,logoutTv,fingerTv;
    private LinearLayout summary_enableRL,StausVoiceEnable;
    private Switch fingerswitch,summary_switch,VoiceStatusSwitch;
    List<GetDashboardResponseBean.DataBean.ServiceTypeArrayBean> activeService = new ArrayList<>();

    private String balance = "";


    /**
     * setSupportActionBar must come before bindView, because bindView calls getSupportActionBar()
     * and would get null otherwise. bindView must come before handleNavigationView and
     * itemFindBottomMenu, because they use the context and prefManager it sets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        bindView();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Makes the toolbar's drawer icon match whether the drawer is open now.
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        handleNavigationView(navigationView);
        itemFindBottomMenu();
        setByDefault();
        // Runs last, so the home fragment has already been committed before NotificationActivity
        // opens on top of this screen.
        checkfromNotification();

    }

    /**
     * Any non-empty "from" extra opens the notification screen, whatever its value. A null or
     * empty extra skips it.
     */
    private void checkfromNotification() {
        String from = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(from)) {
            startActivity(new Intent(context, NotificationActivity.class));
        }
    }

    /**
     * Binds the container, icon and label of each of the five bottom tabs. setDefaultIcon and the
     * onClick branches repaint the icons and labels later, so all of them must be bound before the
     * first tap.
     */
    private void itemFindBottomMenu() {

        homeLl = findViewById(R.id.homeLl);
        homeIv = findViewById(R.id.homeIv);
        homeTv = findViewById(R.id.homeTv);

        accountLl = findViewById(R.id.accountLl);
        accountIv = findViewById(R.id.accountIv);
        accountTv = findViewById(R.id.accountTv);

        scanQRLl = findViewById(R.id.scanQRLl);
        scanQRIv = findViewById(R.id.scanQRIv);
        scanQRTv = findViewById(R.id.scanQRTv);

        myMoneyLl = findViewById(R.id.myMoneyLl);
        myMoneyIv = findViewById(R.id.myMoneyIv);
        myMoneyTv = findViewById(R.id.myMoneyTv);

        historyLl = findViewById(R.id.historyLl);
        historyIv = findViewById(R.id.historyIv);
        historyTv = findViewById(R.id.historyTv);


        homeLl.setOnClickListener(this);
        accountLl.setOnClickListener(this);
        scanQRLl.setOnClickListener(this);
        myMoneyLl.setOnClickListener(this);
        historyLl.setOnClickListener(this);
    }

    /**
     * Puts a fresh HomePageFragment into container_main, replacing whatever is there. This runs on
     * every onCreate, so a recreated activity always starts on the home tab.
     */
    private void setByDefault() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container_main, new HomePageFragment()).commit();
    }

    /**
     * Binds the drawer header: profile fields, verification badges, link rows and three switches.
     * It then restores each switch from its preference and fills in the profile. It needs
     * prefManager, so bindView must have run first.
     */
    private void handleNavigationView(NavigationView navigationView) {

        View headerView = navigationView.getHeaderView(0);
        imageView = headerView.findViewById(R.id.imageView);
        userNameTv = headerView.findViewById(R.id.userNameTv);
        contactNoTv = headerView.findViewById(R.id.contactNoTv);
        emailTv = headerView.findViewById(R.id.emailTv);
        Iv_verifyed=headerView.findViewById(R.id.Iv_verifyed);
        Iv_email_verify=headerView.findViewById(R.id.Iv_email_verify);
        lastLoginTv = headerView.findViewById(R.id.lastLoginTv);
        newsEventsRl = headerView.findViewById(R.id.newsEventsRl);
        newsEventsIv = headerView.findViewById(R.id.newsEventsIv);
        newsEventsTv = headerView.findViewById(R.id.newsEventsTv);
        helpSupportRl = headerView.findViewById(R.id.helpSupportRl);
        helpSupportIv = headerView.findViewById(R.id.helpSupportIv);
        helpSupportTv = headerView.findViewById(R.id.helpSupportTv);
        aboutUsRl = headerView.findViewById(R.id.aboutUsRl);
        aboutUsIv = headerView.findViewById(R.id.aboutUsIv);
        aboutUsTv = headerView.findViewById(R.id.aboutUsTv);
        contactUsRl = headerView.findViewById(R.id.contactUsRl);
        contactUsIv = headerView.findViewById(R.id.contactUsIv);
        contactUsTv = headerView.findViewById(R.id.contactUsTv);
        rateUsRl = headerView.findViewById(R.id.rateUsRl);
        rateUsIv = headerView.findViewById(R.id.rateUsIv);
        rateUsTv = headerView.findViewById(R.id.rateUsTv);
        shareAppRl = headerView.findViewById(R.id.shareAppRl);
        shareAppIv = headerView.findViewById(R.id.shareAppIv);
        shareAppTv = headerView.findViewById(R.id.shareAppTv);
        feedbackRl = headerView.findViewById(R.id.feedbackRl);
        feedbackIv = headerView.findViewById(R.id.feedbackIv);
        feedbackTv = headerView.findViewById(R.id.feedbackTv);
        faqsRl = headerView.findViewById(R.id.faqsRl);
        faqsIv = headerView.findViewById(R.id.faqsIv);
        faqsTv = headerView.findViewById(R.id.faqsTv);
        fingerRl = headerView.findViewById(R.id.finger_enableRL);
        fingerswitch = headerView.findViewById(R.id.finger_switch);
        summary_enableRL = headerView.findViewById(R.id.summary_enableRL);
        summary_switch = headerView.findViewById(R.id.summary_switch);
        StausVoiceEnable = headerView.findViewById(R.id.StausVoiceEnable);
        VoiceStatusSwitch = headerView.findViewById(R.id.VoiceStatusSwitch);
        logoutRl = headerView.findViewById(R.id.logoutRl);
        logoutIv = headerView.findViewById(R.id.logoutIv);
        logoutTv = headerView.findViewById(R.id.logoutTv);

        tv_version = headerView.findViewById(R.id.tv_version);

        newsEventsRl.setOnClickListener(this);
        helpSupportRl.setOnClickListener(this);
        aboutUsRl.setOnClickListener(this);
        contactUsRl.setOnClickListener(this);
        rateUsRl.setOnClickListener(this);
        shareAppRl.setOnClickListener(this);
        feedbackRl.setOnClickListener(this);
        faqsRl.setOnClickListener(this);
        logoutRl.setOnClickListener(this);




        // The version label is fixed text set here, not read from the installed package.
        tv_version.setText("v1.6");

        // "0" means enabled for these preference flags
        if (prefManager.getString("fingerenable")!=null) {
            // When the preference is missing, the switch keeps its layout default. Any stored
            // value other than "0" shows it off.
            if (prefManager.getString("fingerenable").equals("0")) {
                fingerswitch.setChecked(true);
            } else {
                fingerswitch.setChecked(false);
            }
        }

        if (prefManager.getString("summaryenable")!=null) {
            if (prefManager.getString("summaryenable").equals("0")) {
                summary_switch.setChecked(true);
            } else {
                summary_switch.setChecked(false);
            }
        }

        // A tap has already flipped the switch when this runs. The PIN dialog then decides the
        // outcome: a verified PIN saves the new state, and the close icon flips the switch back.
        fingerswitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openVarifyPinDialog("finger");

            }
        });

        summary_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openVarifyPinDialog("summary");
            }
        });
        // The voice flag follows the same convention: "0" means on and anything else means off.
        if (prefManager.getString("voiceenable")!=null) {
            if (prefManager.getString("voiceenable").equals("0")) {
                VoiceStatusSwitch.setChecked(true);
            } else {
                VoiceStatusSwitch.setChecked(false);
            }
        }
        // No PIN is needed here. isChecked already reflects the state after the tap, so checked
        // stores "0" and unchecked stores "1" at once.
        VoiceStatusSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(VoiceStatusSwitch.isChecked()){
                    prefManager.putString("voiceenable","0");
                }else {
                    prefManager.putString("voiceenable","1");
                }

            }
        });


        // Any exception from verifydata is swallowed, for example when the "verifydata_"
        // preference is missing and parses to null. Both verification badges then stay as the
        // layout defines them.
        setProfileData();
        try {
            verifydata();
        } catch (Exception e) {
        }

    }

    /**
     * Opens the TPIN dialog that guards a switch change. Only "finger" selects the fingerprint
     * switch; any other type acts on the summary switch.
     */
    private void openVarifyPinDialog(final String type) {

        final Dialog dialog = Utitlity.getInstance().openDailog(R.layout.pinvarify_dailog, R.style.DialogFadeAnim, this);
        final ImageView closeIv = dialog.findViewById(R.id.closeIv);
        final SquarePinField squarePinField = dialog.findViewById(R.id.squarePinField);
        final TextView tvStausMsg = dialog.findViewById(R.id.tvStausMsg);

        // Closing without a verified PIN reverts the switch the user just toggled
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type.equals("finger")) {
                    if (fingerswitch.isChecked()) {
                        fingerswitch.setChecked(false);
                        dialog.dismiss();
                    } else {
                        fingerswitch.setChecked(true);
                        dialog.dismiss();
                    }
                }else{
                    if (summary_switch.isChecked()) {
                        summary_switch.setChecked(false);
                        dialog.dismiss();
                    } else {
                        summary_switch.setChecked(true);
                        dialog.dismiss();
                    }
                }

            }
        });

        // Fires once every PIN box is filled. The PIN, the message view and this dialog go to
        // verifyMail, so the server's answer can either close the dialog or show text inside it.
        squarePinField.setOnTextCompleteListener(new PinField.OnTextCompleteListener() {
            @Override
            public boolean onTextComplete(String tpin) {
                verifyMail(tpin, tvStausMsg, dialog,type);
                return true; // Return true to keep the keyboard open else return false to close the keyboard
            }
        });

        // Places input focus in the PIN field as soon as the dialog opens.
        squarePinField.requestFocus();

    }

    /**
     * Returns true only when the trimmed text is exactly one character. For example, " 5 " trims
     * to "5" and gives true, while "" and "12" give false.
     */
    public boolean checkEmpty(EditText editText) {
        if (editText.getText() == null || editText.getText().toString().trim().equalsIgnoreCase("") || editText.getText().toString().trim().length() != 1) {
            return false;
        }
        return true;
    }

    /**
     * Sends the TPIN together with the stored login ID and password. The answer has three
     * outcomes. Status "-1" forces a re-login. Status "0" with data saves the switch's current
     * checked state. Anything else shows the server message in the PIN dialog.
     */
    public void verifyMail(String tpin, final TextView statusMsg, final Dialog dialog, final String typpe) {
        try {
            // Shown before the request and dismissed in both callbacks.
            progressDialog.show();
            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> data = new HashMap<>();
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("ActionName", "ValidateTPINMemberLogin");
            jsonRequest.put("LoginPassword", prefManager.getString("password_"));
            jsonRequest.put("LoginID", prefManager.getString("userID_"));
            jsonRequest.put("ResellerMsrNo", AppController.resellerMsrNo);
            jsonRequest.put("LoginIP", Utitlity.getLocalIpAddress());
            jsonRequest.put("AppType", AppController.appType);
            jsonRequest.put("LoginTPIN", tpin);
            // The whole request goes as a JSON string under the single form key "RequestJson", the
            // same shape the logout calls use.
            data.put("RequestJson", jsonRequest.toString());
            service.getTPINVerify(data).enqueue(new Callback<GetLoginDetailResponseBean>() {
                @Override
                public void onResponse(Call<GetLoginDetailResponseBean> call, Response<GetLoginDetailResponseBean> response) {
                    progressDialog.dismiss();
                    // With a null body, for example an HTTP error, the progress is hidden but the
                    // PIN dialog stays open without any message.
                    if (response.body() == null) {
                        return;
                    }
                    // Status "-1" shows a dialog that cannot be cancelled. Its OK button clears
                    // the login flag, opens LoginActivity and finishes this activity.
                    if (response.body().getStatusCode().equalsIgnoreCase("-1")) {

                        // Inside this branch, this new dialog shadows the PIN dialog parameter.
                        // The PIN dialog is not dismissed here.
                        final Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.relogin_dialog);
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.getWindow().setGravity(Gravity.CENTER);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.show();
                        TextView okTv = dialog.findViewById(R.id.okTv);
                        TextView textTv = dialog.findViewById(R.id.textTv);
                        textTv.setText(response.body().getMessage());

                        okTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                prefManager.setIsLogin(false);
                                startActivity(new Intent(context, LoginActivity.class));
                                finish();
                            }
                        });
                    } else {


                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                            if (response.body().getData() != null) {

                                GetLoginDetailResponseBean.DataBean getLoginDetailResponseBean = response.body().getData().get(0);
                                if (typpe.equals("finger")) {
                                    // Calling setChecked with the value the switch already has
                                    // only keeps it as it is. What matters is the save: checked
                                    // stores "0" and unchecked stores "1", which
                                    // handleNavigationView reads back on the next start. For
                                    // example, turning fingerprint on stores fingerenable = "0".
                                    if (fingerswitch.isChecked()) {
                                        fingerswitch.setChecked(true);
                                        prefManager.putString("fingerenable", "0");
                                    } else {
                                        fingerswitch.setChecked(false);
                                        prefManager.putString("fingerenable", "1");
                                    }

                                } else {
                                    if (summary_switch.isChecked()) {
                                        summary_switch.setChecked(true);
                                        prefManager.putString("summaryenable", "0");
                                    } else {
                                        summary_switch.setChecked(false);
                                        prefManager.putString("summaryenable", "1");
                                    }

                                }

                                // Only this success path closes the PIN dialog. Both else branches
                                // keep it open and show the server message.
                                dialog.dismiss();
                            } else {
                                statusMsg.setText(response.body().getMessage());
                            }
                        } else {
                            statusMsg.setText(response.body().getMessage());
                        }
                    }

                }

                @Override
                public void onFailure(Call<GetLoginDetailResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the drawer header from preferences. A stored "PofileImage" value goes to
     * Utitlity.getImage; otherwise the image is loaded from the network by bindProfileImg.
     */
    private void setProfileData() {

        if(prefManager.getString("PofileImage")!=null){
            Utitlity.getInstance().getImage(imageView,prefManager.getString("PofileImage"));
        }else {
            bindProfileImg(imageView);
        }
        contactNoTv.setText(prefManager.getString("MobileNo_"));

        String name = prefManager.getString("Name_");
        userNameTv.setText("Hi, " + name);
        // An empty stored email hides the email line instead of showing an empty one.
        if (!prefManager.getString("Email_").equalsIgnoreCase("")) {
            emailTv.setText(prefManager.getString("Email_"));
        } else {
            emailTv.setVisibility(View.GONE);
        }
        Gson gson = new Gson();
        // Gson returns null for a null JSON string, so without a stored profile the last-login
        // label stays as the layout sets it.
        getLoginDetailResponseBean = gson.fromJson(prefManager.getString("CompletedProfile_"), GetLoginDetailResponseBean.DataBean.class);
        if (getLoginDetailResponseBean != null) {
            lastLoginTv.setText("Last Login : " + getLoginDetailResponseBean.getLastLoginDate());
        }

    }


    /**
     * Each badge is shown only when its flag is exactly "True". The compare is case-sensitive, so
     * "true" or "False" hides the badge.
     */
    private void verifydata() {
        Gson gson = new Gson();
        GetLoginDetailResponseBean.DataBean prefManagerget = gson.fromJson(prefManager.getString("verifydata_"), GetLoginDetailResponseBean.DataBean.class);
        if (prefManagerget.getIsMobileVerify().equals("True")) {
            Iv_verifyed.setVisibility(View.VISIBLE);
        } else {
            Iv_verifyed.setVisibility(View.GONE);
        }

        if (prefManagerget.getIsEmailVerify().equals("True")) {
            Iv_email_verify.setVisibility(View.VISIBLE);
        } else {
            Iv_email_verify.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the image URL by appending the "MemberImage" preference to a fixed base address.
     * Picasso crops the image to a circle and shows person_img while loading and on any load
     * error.
     */
    private void bindProfileImg(ImageView user_image) {
        try {
            String url = "https://www.wallet-app.example/" + prefManager.getString("MemberImage");
            Picasso.get().load(url)
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.person_img)
                    .error(R.drawable.person_img)
                    .into(user_image);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While the drawer is open, back only closes it. Otherwise a confirmation dialog appears, and
     * the activity finishes only when the listener reports true.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            new CustomAlertDialog(MainActivity.this, "Confirmation", "No", "Yes", "Are you sure, you want to close?", new DialogClickListner() {
                @Override
                public void onDialogClick(boolean isClicked) {
                    if (isClicked) {
                        finish();
                    }
                }
            }).show();
        }
    }


    /**
     * Every branch falls through to closing the drawer. Returning true marks the tapped item as
     * selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.nav_home) {
            // Already on home; only the drawer is closed
        } else if (id == R.id.nav_Pin) {
            ChangePasswordIntent(Constants.ChangePin);
        } else if (id == R.id.nav_ChangePassword) {
            ChangePasswordIntent(Constants.ChangePassword);
        } else if (id == R.id.nav_share) {
            underConstIntent();

        } else if (id == R.id.nav_RechargeHisty) {
            historyIntent(Constants.RechargeHistFragment);
        } else if (id == R.id.nav_Profile) {
            ChangePasswordIntent(Constants.ProfileFragment);
        } else if (id == R.id.nav_TermsCondi) {
            CallIntentWebView(Constants.TermsCondition_webview);
        } else if (id == R.id.nav_FAQ) {
            CallIntentWebView(Constants.FAQ_webView);
        } else if (id == R.id.nav_MyCommission) {
            CallIntentNormal(112);
        }
        else if (id == R.id.nav_LogOut) {

            // The logout item asks for confirmation before any request is sent.
            CallAPILogoutSession();


        } else if (id == R.id.nav_FundRequestHistory) {
            fundRequestIntent(Constants.AddFundRequstHistFragment);
        } else if (id == R.id.nav_FundRequestDownline) {
            fundRequestIntent(Constants.AddFundRequstDownlineFragment);
        } else if (id == R.id.nav_DisputSattelment) {
            historyIntent(Constants.Disput_History);
        } else if (id == R.id.nav_AcceptPaymetn) {
            underConstIntent();
        } else if (id == R.id.nav_DownlineFundTransfer) {
            fundRequestIntent(Constants.DownlineFundTransfer);
        }


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Each launcher below starts its activity with the given int under the "Frag_Type" extra and
     * does not finish this screen. Back therefore returns here.
     */
    public void CallIntentNormal(int type) {
        Intent intent = new Intent(context, NormalActivity.class);
        intent.putExtra("Frag_Type", type);
        startActivity(intent);
    }

    public void CallIntentWebView(int type) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("Frag_Type", type);
        startActivity(intent);
    }


    public void fundRequestIntent_B2C(int type) {
        Intent intent = new Intent(context, FundRequest_activity_B2C.class);
        intent.putExtra("Frag_Type", type);
        startActivity(intent);
    }


    public void historyIntent(int type) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra("Frag_Type", type);
        startActivity(intent);
    }

    public void fundRequestIntent(int type) {
        Intent intent = new Intent(context, FundRequestActivity.class);
        intent.putExtra("Frag_Type", type);
        startActivity(intent);
    }

    /**
     * This overload also passes the member ID under the "code" extra, next to Frag_Type.
     */
    public void fundRequestIntent(int type, String MemberID) {
        Intent intent = new Intent(context, FundRequestActivity.class);
        intent.putExtra("code", MemberID);
        intent.putExtra("Frag_Type", type);
        startActivity(intent);
    }

    public void RaiseDisputeIntent(int type) {
        Intent intent = new Intent(context, RaisedisputeActivity.class);
        intent.putExtra("Frag_Type", type);
        startActivity(intent);
    }

    public void ChangePasswordIntent(int type) {
        Intent intent = new Intent(context, ProfileSettingActivity.class);
        intent.putExtra("Frag_Type", type);
        startActivity(intent);
    }


    /**
     * Sets context to this activity and builds the one progress dialog that verifyMail and the
     * logout call reuse. It also clears the title and shows the logo for the initial home state.
     */
    private void bindView() {
        context = this;
        prefManager = new PrefManager(this);
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait...");
        iv_title_logo = findViewById(R.id.iv_title_logo);
        setTitle("");
        iv_title_logo.setVisibility(View.VISIBLE);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }


    private void underConstIntent() {
        Intent intent = new Intent(context, UnderConstractionActivity.class);
        startActivity(intent);
    }

    /**
     * Refreshes the notification badge on each return to this screen, for example after reading
     * notifications. Before the menu exists, count_badge is null and nothing happens.
     */
    @Override
    public void onResume() {
        super.onResume();

        setupBadge();

    }

    /**
     * The notification item is given a custom action view carrying a count badge. A custom action
     * view does not send its clicks to onOptionsItemSelected on its own, so its click is forwarded
     * there by hand.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        this.menu = menu;
        final MenuItem menuItem = menu.findItem(R.id.action_Notification);
        MenuItemCompat.setActionView(menuItem, R.layout.custom_notification_count_layout);
        View view = MenuItemCompat.getActionView(menuItem);
        count_badge = view.findViewById(R.id.count_badge);
        setupBadge();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });
        return true;
    }


    /**
     * Hides the badge when the unread count is 0 and otherwise shows the count capped at 99. For
     * example, 150 unread shows "99" and 7 shows "7". Visibility is changed only when it differs.
     */
    public void setupBadge() {

        if (count_badge != null) {
            if (prefManager.getUnreadCount() == 0) {
                if (count_badge.getVisibility() != View.GONE) {
                    count_badge.setVisibility(View.GONE);
                }
            } else {
                count_badge.setText(String.valueOf(Math.min(prefManager.getUnreadCount(), 99)));
                if (count_badge.getVisibility() != View.VISIBLE) {
                    count_badge.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_Notification:
                startActivity(new Intent(context, NotificationActivity.class));
                return true;
            case R.id.action_ScanQR:
                startActivity(new Intent(context, UnderConstractionActivity.class));
                return true;
            case R.id.action_movetobnk:
                CallIntentWebView(Constants.AePS_Setlement_webView);
                return true;
            case R.id.action_referal_share:
                // Without a parsed profile there is no member ID, so the tap is consumed and
                // nothing is shared.
                if (getLoginDetailResponseBean == null) {
                    return true;
                }
                // The referral link carries the member ID as the SponsorID query parameter. It
                // goes out as plain text through a share chooser.
                String msg = "https://www.wallet-app.example/BecomeMember.aspx?SponsorID=" + getLoginDetailResponseBean.getMemberID();

                String body = ""+msg;
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, body);
                startActivity(Intent.createChooser(share, "Share Via"));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Each bottom tab follows one pattern. It calls setDefaultIcon to grey all tabs, highlights
     * its own tab and sets the toolbar title and logo. It then replaces the fragment only when a
     * different class is showing, so tapping the active tab keeps its current fragment instead of
     * rebuilding it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.homeLl: {
                setDefaultIcon();
                iv_title_logo.setVisibility(View.VISIBLE);
                // Home shows the logo and hides the title text, while the other tabs hide the logo
                // and show a title.
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                setTitle("");
                homeIv.setImageResource(R.drawable.home_active);
                homeTv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                Fragment fragment_ = getSupportFragmentManager().findFragmentById(R.id.container_main);
                if (!(fragment_ instanceof HomePageFragment)) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.container_main, new HomePageFragment()).commit();
                }
                break;
            }

            case R.id.accountLl: {
                setDefaultIcon();
                iv_title_logo.setVisibility(View.GONE);
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(false);
                setTitle("My Account");
                accountIv.setImageResource(R.drawable.myaccount_active);
                accountTv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                Fragment fragment_ = getSupportFragmentManager().findFragmentById(R.id.container_main);
                // An appType of exactly "B2C" switches to the B2C account fragment. Any other
                // value uses the standard one.
                if (AppController.appType.equals("B2C")) {
                    if (!(fragment_ instanceof MyAccountsFragment_B2C)) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.container_main, new MyAccountsFragment_B2C()).commit();
                    }
                }else {
                    if (!(fragment_ instanceof MyAccountsFragment)) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.container_main, new MyAccountsFragment()).commit();
                    }
                }
                break;
            }
            case R.id.scanQRLl: {
                iv_title_logo.setVisibility(View.GONE);
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(false);
                setTitle("Scan QR Code");
                setDefaultIcon();
                scanQRIv.setImageResource(R.drawable.qrscan_active);
                scanQRTv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                Fragment fragment_ = getSupportFragmentManager().findFragmentById(R.id.container_main);
                if (!(fragment_ instanceof QRscanFragment)) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.container_main, new QRscanFragment()).commit();
                }
                break;
            }

            case R.id.myMoneyLl: {
                iv_title_logo.setVisibility(View.GONE);
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(false);
                setTitle("My Wallet");
                setDefaultIcon();
                myMoneyIv.setImageResource(R.drawable.mywallet_active);
                myMoneyTv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                Fragment fragment_ = getSupportFragmentManager().findFragmentById(R.id.container_main);

                if (AppController.appType.equals("B2C")) {
                    if (!(fragment_ instanceof MyWalletFragment_B2C)) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.container_main, new MyWalletFragment_B2C()).commit();
                    }
                }else {
                    if (!(fragment_ instanceof MyWalletFragment)) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.container_main, new MyWalletFragment()).commit();
                    }
                }
                break;
            }

            case R.id.historyLl: {
                setHistoryTab();
                break;
            }
            case R.id.newsEventsRl: {
                CallIntentWebView(Constants.NewsAndEvents_webView);
                break;
            }
            case R.id.helpSupportRl: {
                CallIntentWebView(Constants.HelpAndSupport_webView);
                break;
            }
            case R.id.aboutUsRl: {
                CallIntentWebView(Constants.AboutUs_webView);
                break;
            }
            case R.id.contactUsRl: {
                CallIntentWebView(Constants.ContactUs_webView);
                break;
            }
            case R.id.rateUsRl: {
                // The catch covers a device that has no app able to open the link. In that case a
                // toast appears instead of a crash.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.telsaNia")));
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Oh no, we've lost you! Please check your internet connection.", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
                break;
            }
            case R.id.shareAppRl: {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.telsaNia");
                startActivity(Intent.createChooser(share, "Share Via"));
                break;
            }
            case R.id.feedbackRl: {
                CallIntentWebView(Constants.Feedback_webView);
                break;
            }
            case R.id.faqsRl: {
                CallIntentWebView(Constants.FAQ_webView);
                break;
            }
            // The drawer-header logout row uses the same confirmed logout flow as the drawer menu
            // item.
            case R.id.logoutRl: {
                CallAPILogoutSession();
                break;
            }
        }

    }

    /**
     * Public, unlike the other tab handlers, and follows their pattern: grey all tabs, highlight
     * History, then swap in the matching history fragment only when the current one differs.
     */
    public void setHistoryTab() {
        iv_title_logo.setVisibility(View.GONE);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        setTitle("My History");
        setDefaultIcon();
        historyIv.setImageResource(R.drawable.history_active);
        historyTv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        Fragment fragment_ = getSupportFragmentManager().findFragmentById(R.id.container_main);
        if (AppController.appType.equals("B2C")) {
            if (!(fragment_ instanceof HistoryFragment_B2C)) {
                getSupportFragmentManager().beginTransaction().replace(R.id.container_main, new HistoryFragment_B2C()).commit();
            }
        } else {
            if (!(fragment_ instanceof HistoryFragment)) {
                getSupportFragmentManager().beginTransaction().replace(R.id.container_main, new HistoryFragment()).commit();
            }

        }
    }

    /**
     * Resets all five tabs to inactive icons and grey labels. Callers then paint one tab as
     * active, so only one tab looks selected at a time.
     */
    public void setDefaultIcon() {
        homeIv.setImageResource(R.drawable.home);
        accountIv.setImageResource(R.drawable.myaccount);
        scanQRIv.setImageResource(R.drawable.qrscan);
        myMoneyIv.setImageResource(R.drawable.mywallet);
        historyIv.setImageResource(R.drawable.history);
        homeTv.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
        accountTv.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
        scanQRTv.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
        myMoneyTv.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
        historyTv.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
    }


    /**
     * The user is asked with the "Do you want to Logout?" dialog first, and the server Logout call
     * is sent only after Yes. When the server answers status "0", the device token is removed,
     * all preferences are cleared and the activity finishes.
     */
    public void CallAPILogoutSession() {
        new CustomAlertDialog(MainActivity.this, "Confirmation", "No", "Yes", "Do you want to Logout?", new DialogClickListner() {
            @Override
            public void onDialogClick(boolean isClicked) {
                if (!isClicked) {
                    return;
                }

        try {

            // The request is built only inside the Yes branch, so choosing No sends nothing to the
            // server.
            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("ActionName", "Logout");
            jsonRequest.put("LoginID", prefManager.getString("userID_"));
            jsonRequest.put("LoginPassword", prefManager.getString("password_"));
            jsonRequest.put("ResellerMsrNo", AppController.resellerMsrNo);
            jsonRequest.put("AppType", AppController.appType);
            HashMap<String, String> data = new HashMap<>();
            data.put("RequestJson", jsonRequest.toString());

            Call<BaseResponse> responseCall = service.getLogoutsessionResponse(data);

            responseCall.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                    progressDialog.dismiss();
                    if (response != null && response.body() != null && response.body().getStatusCode().equalsIgnoreCase("0")) {


                        if (response.body().getStatusCode().equals("0")) {

                            // The device token and random key are read before prefManager.clear()
                            // on the next line, because clearing would remove them. The token
                            // removal is sent without waiting for its result.
                            Logout(MainActivity.this.prefManager.getDeviceToken(),MainActivity.this.prefManager.getRandomKey());

                            prefManager.clear();
                            // The activity finishes once preferences are cleared. No login screen
                            // is started here.
                            finish();

                        } else {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), MainActivity.this);
                        }

                    } else {
                        // When the call fails, the snackbar shows the server's message if there is
                        // a body, or the HTTP status message otherwise.
                        Utitlity.getInstance().showSnackBar(response.body() != null ? response.body().getMessage() : response.message(), MainActivity.this);
                    }

                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
            }
        }).show();
    }


    // Removes this device's push token on the server
    public void Logout(String DeviceToken, String RandomKey) {

        try {
            // Unlike the other requests in this activity, this one takes its login ID and password
            // from AppController fields rather than from prefManager.
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("ActionName", "RemoveDeviceToken");
            jsonRequest.put("LoginPassword", AppController.loginPassword);
            jsonRequest.put("LoginID", AppController.loginId);
            jsonRequest.put("DeviceToken", DeviceToken);
            jsonRequest.put("RandomKey", RandomKey);
            jsonRequest.put("AppType", AppController.appType);
            HashMap<String, String> data = new HashMap<>();
            data.put("RequestJson", jsonRequest.toString());
            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);

            // The RemoveDeviceToken action goes through the getLoginDetails service method.
            // Neither callback changes anything in the app.
            Call<GetLoginDetailResponseBean> responseCall = service.getLoginDetails(data);
            responseCall.enqueue(new Callback<GetLoginDetailResponseBean>() {
                @Override
                public void onResponse(Call<GetLoginDetailResponseBean> call, Response<GetLoginDetailResponseBean> response) {
                    response.body().getStatusCode().equalsIgnoreCase("0");
                }

                @Override
                public void onFailure(Call<GetLoginDetailResponseBean> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Only passes the change to the superclass. Android calls this only for configuration changes
     * the manifest declares this activity handles itself.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
