/*
 * Shows one server-rendered content page at a time inside a WebView, with swipe-to-refresh, an
 * offline image with a retry button, and an image picker for file inputs on the page. onCreate
 * runs bindView first, which reads the Frag_Type extra into fragmentType. It then runs
 * handleFragment, which turns that value into a title and a query URL and starts loading it, or
 * opens a custom tab for two of the types. Last it runs initWebView, which installs the page and
 * chrome clients. The chrome client and onActivityResult share mUploadMessage to hand a picked
 * image back to the page, and the touch listener keeps single-finger drags vertical through
 * m_downX.
 */
package com.telsaNia.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telsaNia.R;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.Constants;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.RoundView;
import com.telsaNia.utils.Utitlity;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that hosts the web view. Each screen it can show is chosen by the integer Frag_Type
 * extra, so one class serves every content page and the launching intent decides which page
 * appears.
 */
public class WebViewActivity extends AppCompatActivity {
    private WebView webView;
    /**
     * Page selector set from the Frag_Type extra in bindView; it stays 0 when the extra is absent.
     * handleFragment compares it against the Constants values in order and takes the first match.
     */
    private int fragmentType = 0;
    /**
     * URL built by handleFragment. It stays empty when no branch matches or when a branch opens a
     * custom tab instead, and an empty value makes handleFragment load a placeholder page.
     */
    private String url = "";
    /**
     * X position of the latest single-finger ACTION_DOWN. The touch listener in initWebView
     * rewrites later move, up and cancel events to this x.
     */
    private float m_downX;

    /**
     * Callback the page is waiting on for a chosen file. onShowFileChooser sets it, and
     * onActivityResult answers it and resets it to null, so null means no chooser is pending.
     */
    private ValueCallback<Uri[]> mUploadMessage;

    /**
     * Request code for the image chooser started by openFileExplorer; onActivityResult ignores
     * results carrying any other code.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Request code for the storage permission request. onRequestPermissionsResult reacts only to
     * this code, so requests made elsewhere with code 0 get no follow-up there.
     */
    private static final int STORAGE_PERMISSION_CODE = 123;

    // Base address of the app content pages; the app type is appended directly
    private static final String WEB_VIEW_URL = "https://www.portal.example/ApiServices/Mobile/App_Content.aspx?AppType=";

    /**
     * Preference store that supplies the app type, the saved login and the company detail. It is
     * created in bindView, before handleFragment reads from it.
     */
    public PrefManager prefManager;
    TextView msg;
    ImageView ivConnection;
    SwipeRefreshLayout swipeRefresh;
    TextView retryTv, tvEmail, tvPhoneNumber;
    LinearLayout LLTopSection;
    /**
     * EmailID and Mobile are parsed from the stored company detail in bindView and stay empty if
     * parsing fails. Demoservicename comes from the launching intent and names the consultation
     * page and its title.
     */
    String EmailID = "", Mobile = "", Demoservicename;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        bindView();

        // getExtras() is dereferenced outside any try, so the launching intent must carry extras.
        // A missing Demoservicename key only yields null here.
        Demoservicename = getIntent().getExtras().getString("Demoservicename");
        handleFragment();

        // initWebView runs after handleFragment has already called loadUrl. The clients, the cache
        // clearing and JavaScript setting are therefore applied while the first load is already
        // under way.
        try
        {
            initWebView();
        }catch (Exception e)
        {
            android.util.Log.e("error",e.getMessage());
        }

    }

    /**
     * Looks up the views and wires their listeners. It also reads the per-launch inputs: the
     * Frag_Type extra and the company contact details.
     */
    private void bindView() {
        webView = findViewById(R.id.webView);
        prefManager = new PrefManager(getApplicationContext());
        msg = findViewById(R.id.txtmsg);
        ivConnection = findViewById(R.id.ivConnection);
        tvEmail = findViewById(R.id.tvEmail);
        tvPhoneNumber = findViewById(R.id.tvPhoneNumber);
        LLTopSection = findViewById(R.id.LLTopSection);
        retryTv = findViewById(R.id.retryTv);
        swipeRefresh = findViewById(R.id.swipeRefresh);

        // Pulling down reloads the current page. The spinner is cleared again in onPageStarted, so
        // it disappears as soon as the reload begins, not when it finishes.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                webView.reload();
            }
        });


        // Frag_Type is read inside the same try as the action bar setup. If those calls throw, the
        // selector is never read and fragmentType stays 0.
        try {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            Bundle args = new Bundle();
            Bundle bundle = getIntent().getExtras();

            // Either way an absent extra leaves fragmentType at its default 0, since the check
            // skips the read.
            if (bundle != null && bundle.containsKey("Frag_Type"))
            {
                fragmentType = bundle.getInt("Frag_Type");
            }



        }catch (Exception e)
        {
            e.printStackTrace();
        }


        retryTv.setBackground(new RoundView(ContextCompat.getColor(this, R.color.colorPrimary), RoundView.getRadius(100)));
        // Retry restarts the activity with the same intent, so the extras, the URL choice and the
        // web view setup all run again from onCreate. finish() first removes the current instance,
        // so only the new copy remains.
        retryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                startActivity(getIntent());
            }
        });



        // Help & Support shows the company contact section
        if (fragmentType == Constants.HelpAndSupport_webView)
            LLTopSection.setVisibility(View.VISIBLE);


        // The stored company detail is expected in the form
        // {"Data":[{"EmailID":...,"Mobile":...}]}, and only the first array element is used. On a
        // JSONException, any field not yet assigned keeps its empty default; for example, a
        // missing Mobile key still keeps the parsed EmailID.
        try
        {
            JSONObject jsonObject = new JSONObject(prefManager.getCompanyDetail());

            EmailID = jsonObject.getJSONArray("Data").getJSONObject(0).getString("EmailID");
            Mobile = jsonObject.getJSONArray("Data").getJSONObject(0).getString("Mobile");

        }catch (JSONException je)
        {
            je.printStackTrace();
        }



        // OR-ing in UNDERLINE_TEXT_FLAG keeps the view's existing paint flags and adds an
        // underline to each contact link.
        tvEmail.setPaintFlags(tvEmail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvPhoneNumber.setPaintFlags(tvPhoneNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The listeners read EmailID and Mobile at tap time, so they use the values parsed above,
        // or empty strings if parsing failed.
        tvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utitlity.getInstance().makeEmail(WebViewActivity.this, EmailID);
            }
        });


        tvPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utitlity.getInstance().makeCall(WebViewActivity.this, Mobile);
            }
        });


    }


    /**
     * Maps fragmentType to a page title and a query string on WEB_VIEW_URL, then loads it. Most
     * branches append the stored app type, a type value naming the page and the reseller number.
     * Many also add LoginID and LoginPassword from the userID_ and password_ preferences. Some add
     * a ServiceTypeId so one type value can serve several pages. Any exception while building a
     * URL skips the load at the end, because that load sits in the same try.
     */
    private void handleFragment() {
        try {
            Bundle args = new Bundle();

            if (fragmentType == Constants.FAQ_webView) {
                setTitleBar("FAQ's");
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=FAQ&ResellerMsrNo=" + AppController.resellerMsrNo;
            } else if (fragmentType == Constants.TermsCondition_webview) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=TermsAndConditions&ResellerMsrNo=" + AppController.resellerMsrNo;
                setTitleBar("Terms & Conditions");
            } else if (fragmentType == Constants.DMR_webview) {
                // The one-argument URLEncoder.encode uses the platform default charset. For
                // example, a stored password a b&c becomes a+b%26c, so spaces and & cannot split
                // the query string. The login ID is appended as is.
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=DMT&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Express Payments");
            } else if (fragmentType == Constants.AboutUs_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=AboutUs&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("About Us");
            } else if (fragmentType == Constants.MicroATMAEPS) {
                // Opened in a custom tab instead of the web view
                String aepsUrl = WEB_VIEW_URL + prefManager.getAppType() + "&type=AEPS&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                // This branch leaves url empty, so after the custom tab is launched the web view
                // itself falls through to the placeholder load at the end.
                Uri uri = Uri.parse(aepsUrl);
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(this, uri);

                setTitleBar("AePS 2");
            } else if (fragmentType == Constants.DMT_Terms_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=DMT_Terms&ResellerMsrNo=" + AppController.resellerMsrNo;
                setTitleBar("Terms and Conditions");
            } else if (fragmentType == Constants.Forgot_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=FORGOT&ResellerMsrNo=" + AppController.resellerMsrNo;
                setTitleBar("Forgot Password/TPIN");
            } else if (fragmentType == Constants.Signup_webView) {
                // AppController.appType picks the sign-up page: exactly "B2C" gives
                // type=BecomeCustomer, and any other value gives BecomeMember. If appType is null,
                // equals throws, the outer catch absorbs it and no page is loaded.
                String aPPtYPE = AppController.appType;
                if (aPPtYPE.equals("B2C")) {
                    aPPtYPE = "BecomeCustomer";
                } else {
                    aPPtYPE = "BecomeMember";
                }
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=" + aPPtYPE.trim() + "&ResellerMsrNo=" + AppController.resellerMsrNo;
                setTitleBar("Create New Account");
            } else if (fragmentType == Constants.PartnerTermsAndConditions_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=PartnerTermsAndConditions&ResellerMsrNo=" + AppController.resellerMsrNo;
                setTitleBar("Terms and Conditions");
            } else if (fragmentType == Constants.NewsAndEvents_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=NewsAndEvents&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("News & Events");
            } else if (fragmentType == Constants.HelpAndSupport_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=HelpAndSupport&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Help & Support");
            } else if (fragmentType == Constants.ContactUs_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=ContactUs&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Contact Us");
            } else if (fragmentType == Constants.Feedback_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=Feedback&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Feedback");
            } else if (fragmentType == Constants.Offline_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=Offline&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Other Services");
            } else if (fragmentType == Constants.BBPS_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=BBPS&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Brand Vouchers");
            } else if (fragmentType == Constants.PANUTI_webView) {
                // Opened in a custom tab instead of the web view
                String panUrl = WEB_VIEW_URL + prefManager.getAppType() + "&type=PANUTI&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                // Like the AePS branch above, url stays empty here, so the web view shows the
                // placeholder behind the custom tab.
                Uri uri = Uri.parse(panUrl);
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(this, uri);
                setTitleBar("Pancard (UTI)");
            } else if (fragmentType == Constants.PANNSDL_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=PANNSDL&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Pancard (NSDL)");
            } else if (fragmentType == Constants.DSC_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=DSC&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Digital Signature");
            } else if (fragmentType == Constants.BUS_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=BUS&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Bus");
            } else if (fragmentType == Constants.Flight_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=Flight&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Flight");
            } else if (fragmentType == Constants.HOTEL_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=HOTEL&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Hotel");
            } else if (fragmentType == Constants.Grievance_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=Grievance&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Grievance");
            } else if (fragmentType == Constants.TermsAndConditions_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=TermsAndConditions&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Terms & Conditions");
            } else if (fragmentType == Constants.PrivacyPolicy_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=PrivacyPolicy&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Privacy Policy");
            } else if (fragmentType == Constants.cancellationAndrefund_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=CancellationAndRefund&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Cancellation & Refund");
            } else if (fragmentType == Constants.MyMember_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=MyMember&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My Member");

            } else if (fragmentType == Constants.MyPackage_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=MyPackage&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My Package");

            } else if (fragmentType == Constants.MyBankAccount_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=MyBankAccount&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My Bank Account");

            } else if (fragmentType == Constants.MyKYC_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=MyKYC&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My KYC");

            } else if (fragmentType == Constants.DownlineBalance_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=DownlineBalance&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Downline Balance");
            } else if (fragmentType == Constants.AddFundViaGateway_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=AddMoneyViaGateway&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Add Money via Gateway");
            } else if (fragmentType == Constants.ProfitReport_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=ProfitReport&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Profit Report");
            } else if (fragmentType == Constants.MyOutlet_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=MyOutlet&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My Outlet");
            } else if (fragmentType == Constants.StepVerification_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=2StepVerification&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("2-Step Verification");
            } else if (fragmentType == Constants.DTHConnection_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=DTHConnection&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("DTH Connection");
            } else if (fragmentType == Constants.mPOS_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=mPOS&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Micro ATM & mPOS");
            } else if (fragmentType == Constants.Shopping_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=Shopping&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Shopping");
            } else if (fragmentType == Constants.FASTag_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=FASTag&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("FASTag Toll Payments");
            } else if (fragmentType == Constants.ll_charge_slab_webView) {
                // DMT_Charges is shared by three branches that differ only in ServiceTypeId: 13
                // here, and 27 and 22 further down, all titled Rates & Charges.
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=DMT_Charges&ServiceTypeId=13&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Rates & Charges");
            } else if (fragmentType == Constants.ll_charge_slab2_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=DMT_Charges&ServiceTypeId=27&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Rates & Charges");
            } else if (fragmentType == Constants.ll_DMT_profit_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=DMTprofitReport&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Profit Report");
            } else if (fragmentType == Constants.AePS_Two_Rate_Commission_webView) {
                // The AePS_Two branches pass ServiceTypeId=26. The matching AePS branches further
                // down send the same type values with 14.
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=AePS_Charges&ServiceTypeId=26&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Rates & Commission");
            } else if (fragmentType == Constants.Aeps_Two_Terms_webView) {
                // Aeps_Terms carries no login parameters. The same holds for the FAQ, Forgot,
                // sign-up and the other terms branches, except TermsAndConditions_webView.
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=Aeps_Terms&ServiceTypeId=26&ResellerMsrNo=" + AppController.resellerMsrNo;
                setTitleBar("Terms and Conditions");
            } else if (fragmentType == Constants.AePS_Two_profit_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=AePSProfitReport&ServiceTypeId=26&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("AePS Profit Report");
            } else if (fragmentType == Constants.AePS_Two_member_Reg_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=AePS_AgentRegistration&ServiceTypeId=26&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Agent Registration");
            } else if (fragmentType == Constants.AePS_Two_Setlement_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=AePSSettlement&ServiceTypeId=26&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("AePS Settlement");
            } else if (fragmentType == Constants.AePS_Withdrawal_Report_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=AePSWithdrawalReport&ServiceTypeId=26&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("AePS Withdrawal Report");
            } else if (fragmentType == Constants.AePS_Rate_Commission_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=AePS_Charges&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Rates & Commission");
            } else if (fragmentType == Constants.Aeps_Terms_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=Aeps_Terms&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo;
                setTitleBar("Terms and Conditions");
            } else if (fragmentType == Constants.AePS_profit_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=AePSProfitReport&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("AePS Profit Report");
            } else if (fragmentType == Constants.AePS_member_Reg_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=AePS_AgentRegistration&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Agent Registration");
            } else if (fragmentType == Constants.AePS_Setlement_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=AePSSettlement&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                // This is the same AePSSettlement page as the 26 variant, but titled Move To Bank.
                setTitleBar("Move To Bank");
            } else if (fragmentType == Constants.Credit_Wallet_Report_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=creditWalletReport&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Credit Wallet Report");
            } else if (fragmentType == Constants.ll_charge_slab3_webView) {
                // Unlike the other branches that send a login, this one takes the ID and password
                // from AppController.loginId and loginPassword rather than from the preferences.
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=DMT_Charges&ServiceTypeId=22&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Rates & Charges");
            }else if (fragmentType == Constants.Consultation_Services_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=ConsultationService&ServiceTypeId=28&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Consultation Services");
            }
            else if (fragmentType == Constants.Consultation_DemoServices_webView) {
                // Builds its own address instead of using WEB_VIEW_URL. It has no AppType
                // parameter, uses type=CONSULTATIONSERVICE, and appends the encoded
                // Demoservicename, which also becomes the title.
                url = "https://www.portal.example//ApiServices/Mobile/App_Content.aspx?type=CONSULTATIONSERVICE&ResellerMsrNo=" + AppController.resellerMsrNo+ "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"))+"&ConsultationServiceName="+URLEncoder.encode(Demoservicename) ;
                setTitleBar(Demoservicename);
            }
            else if (fragmentType == Constants.ShoppingHistory_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=ShoppingHistory&ServiceTypeId=24&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My Shopping History");
            }else if (fragmentType == Constants.PGHistory_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=PaymentGatewayHistory&ServiceTypeId=24&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Payment Gateway History");
            }
            else if (fragmentType == Constants.AddMoney_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=ADDMONEYUPI&ServiceTypeId=0&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Add Money Using UPI");
            }
            else if (fragmentType == Constants.my_referal_history_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=MyReferalHistory&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My Referal History");
            } else if (fragmentType == Constants.my_redeem_history_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=MyRedeemHistory&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My Redeem History");
            } else if (fragmentType == Constants.reffer_earn_webView) {
                url = WEB_VIEW_URL + prefManager.getAppType() + "&type=MyRefferandEarn&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My Reffer & Earn");
            }

            // url is empty when no branch matched or the branch opened a custom tab. In that case
            // the web view gets a minimal inline page instead.
            if (url != null && !url.isEmpty()) {
                webView.loadUrl(url);
                webView.getSettings().setJavaScriptEnabled(true);
            } else {
                webView.loadUrl("about:blank");
                String summary = "Hello";
                // This inline load replaces the about:blank load just before it; a null base URL
                // makes the content's base default to about:blank.
                webView.loadDataWithBaseURL(null, summary, "text/html", "UTF-8", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every branch sets its title through here, so the action bar title follows the selected page.
     */
    private void setTitleBar(String title) {
        setTitle(title);
    }

    /**
     * Entry point of the upload flow, called from onShowFileChooser. It opens the chooser straight
     * away when read access is already held; otherwise it asks for access and lets
     * onRequestPermissionsResult open the chooser.
     */
    private void requestStoragePermission() {
        //Checking the permission is already granted or not
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //permission already granted, perform the operation
            openFileExplorer();
            return;
        }

        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        //Now permission is not granted request it
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

    /**
     * Both outcomes open the chooser, so the page's pending callback is answered in
     * onActivityResult whether or not access was granted. Other request codes, including 0, fall
     * through untouched.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //If permission is granted
        if (requestCode == STORAGE_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFileExplorer();
            } else {
                // The system chooser grants access to the picked file itself
                openFileExplorer();
            }
        }
    }

    /**
     * Asks for any openable image through the system chooser. The result comes back to
     * onActivityResult under FILECHOOSER_RESULTCODE.
     */
    private void openFileExplorer() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    /**
     * Answers the page's pending request once. A picked image is sent as a one-element array, and
     * a cancel or an empty result is sent as null. mUploadMessage is then cleared so the next
     * onShowFileChooser starts fresh. Results for other request codes, or with no pending
     * callback, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return;
            Uri uriResult = null;
            if (intent != null && resultCode == RESULT_OK) {
                uriResult = intent.getData();
            }
            if (uriResult == null) {
                // Null tells the web view the pick was cancelled. After onShowFileChooser returns
                // true, the callback has to receive a value, a URI array or null, for the file
                // input to work again.
                mUploadMessage.onReceiveValue(null);
            } else {
                mUploadMessage.onReceiveValue(new Uri[] { uriResult });
            }
            mUploadMessage = null;
        }
    }

    /**
     * Checks only CAMERA, but when it is missing asks for both CAMERA and WRITE_EXTERNAL_STORAGE
     * in one dialog. Request code 0 is not handled in onRequestPermissionsResult, so nothing here
     * reacts to the user's answer.
     */
    public void requestCameraPermission() {
        String[] PERMISSIONS = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        if (ContextCompat.checkSelfPermission(this, PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 0);
        }
    }

    /**
     * Back first steps through the web view's own history and leaves the activity only when there
     * is none. Both paths hide the offline image and the retry button.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            ivConnection.setVisibility(View.GONE);
            retryTv.setVisibility(View.GONE);
        } else {
            ivConnection.setVisibility(View.GONE);
            retryTv.setVisibility(View.GONE);
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Routes file-input requests from the page into the activity's permission and chooser flow,
     * through the outer activity's mUploadMessage.
     */
    private  class MyWebChromeClient extends WebChromeClient {
        Context context;
        public MyWebChromeClient(Context context) {
            this.context=context;
        }


        /**
         * Returning true takes ownership of filePathCallback: it is parked in mUploadMessage and
         * answered later in onActivityResult. A second request before that overwrites the stored
         * callback.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            mUploadMessage = filePathCallback;
            requestStoragePermission();
            return true;

        }


    }


    /**
     * Installs the chrome client for uploads and a page client for loading state, link routing and
     * errors. It then clears cache and history, enables JavaScript and adds the touch listener
     * that locks horizontal movement.
     */
    private void initWebView() {

        webView.setWebChromeClient(new MyWebChromeClient(this));

        webView.setWebViewClient(new WebViewClient() {



            // Each page start stops the refresh spinner and shows or hides the offline image and
            // retry button from a live connectivity check, so they reflect the latest navigation.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                swipeRefresh.setRefreshing(false);

                if(Utitlity.CheckNetworkConnection(getApplicationContext()))
                {
                    ivConnection.setVisibility(View.GONE);
                    retryTv.setVisibility(View.GONE);
                }else
                {
                    ivConnection.setVisibility(View.VISIBLE);
                    retryTv.setVisibility(View.VISIBLE);
                }

                // Asks the system to rebuild the options menu; the same call follows each page
                // finish and each main-frame error.
                invalidateOptionsMenu();
            }

            // http and https links stay in this web view, and everything else goes to another app.
            // intent: URIs are parsed into the Intent they describe, and other schemes such as
            // tel: or mailto: become ACTION_VIEW. If no app can take the link, startActivity
            // throws and the exception is only printed. Returning true in every case means the web
            // view never attempts these loads on its own.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.startsWith("http://") || url.startsWith("https://")) {
                    webView.loadUrl(url);
                    return true;
                }
                try {
                    Intent intent;
                    if (url.startsWith("intent:")) {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return  true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                swipeRefresh.setRefreshing(false);
                invalidateOptionsMenu();
            }

            // Replaces a failed page with about:blank, then steps back in history if it can.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // isForMainFrame is false for images, scripts and frames inside the page, so their
                // failures leave the current page in place.
                if (!request.isForMainFrame()) {
                    return;
                }

                swipeRefresh.setRefreshing(false);

                try {
                    invalidateOptionsMenu();
                    webView.stopLoading();
                    webView.loadUrl("about:blank");
                } catch (Exception e) {
                }
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
        // clearCache(true) removes disk-cached files as well as memory ones, so pages are fetched
        // again on each launch of the activity.
        webView.clearCache(true);
        webView.clearHistory();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        // Locks horizontal movement to the x position of the initial touch
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                // Events with more than one pointer are consumed here and never reach the web
                // view, so two-finger gestures such as pinch zoom are swallowed.
                if (event.getPointerCount() > 1) {
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        m_downX = event.getX();
                        break;

                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Only x is replaced: a down at x=120 followed by a move to (300, 500)
                        // reaches the page as (120, 500), so drags scroll vertically only.
                        // Returning false below lets the web view handle the adjusted event.
                        event.setLocation(m_downX, event.getY());
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Steps back only when history exists, so calling it on the first page does nothing.
     */
    private void back() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    /**
     * Same guard for forward navigation: it does nothing when there is no forward entry.
     */
    private void forward() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    /**
     * The up arrow calls finish() before onBackPressed(), so the activity closes even when the web
     * view still has history. onBackPressed then only resets the offline views, or runs the
     * default back handling on an activity that is already finishing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            //respond to menu item selection
            case android.R.id.home:
                finish();
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Requests fine and coarse location with code 0, which onRequestPermissionsResult does not
     * handle. It then replaces the chrome client with one that answers every geolocation prompt
     * with allow and does not retain the choice. Replacing the client also drops
     * MyWebChromeClient, so afterwards file-chooser requests from the page no longer reach
     * onShowFileChooser.
     */
    private void locationallow() {
        int PERMISSION_ALL = 0;
        String[] PERMISSIONS = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
         };
        ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        webView.setWebChromeClient(new WebChromeClient() {
        @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);
        }
    });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
    }
}
