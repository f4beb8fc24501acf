/*
 * Displays the receipt for a cash deposit, taking every value from the launching intent's extras
 * and writing it into the layout. onCreate binds views and listeners in init and then fills the
 * receipt in BalanceInquireGUI from the shared bundle field, so init has to run first. The status
 * card bounces in using a custom interpolator. From the receipt the user can print it through the
 * Android print framework or share a screenshot of the scroll view, which on Android 6.0+ may
 * first ask for storage permission. The cross button and the back key both go through
 * closeActivity, which can reopen the deposit entry screen.
 */
package org.briradex.aepslib.aeps.CashDeposite;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.Body.PrintDataModel;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.MyInterpolator;
import org.briradex.aepslib.other.PrintAepsFlowReceiptAdapter;
import org.briradex.aepslib.other.ScreenNShare;
import org.briradex.aepslib.other.util;

public class IciciCashDepostieRecepit extends AppCompatActivity implements View.OnClickListener {
    /**
     * The activity itself, reused as the context for Glide, intents and screenshot sharing.
     */
    private Context context = this;
    /**
     * Intent extras captured at the end of init; the display, print and close paths all read from
     * it, so it stays null until init has run.
     */
    private Bundle bundle;
    private LinearLayout parentlayoutesd,StatusLayoutes,hideShowBranding;
    private ImageView iv_printer,share,logo_appHeader;
    private TextView tv_transactionStatus,RemBalanceTextView;
    private ScrollView scrollView;
    private View cross,titlebar;
    /**
     * Request code sent with requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int PERMISSION_CODE=1;

    private void init(){
        parentlayoutesd=findViewById(R.id.parentlayoutesd);
        tv_transactionStatus=findViewById(R.id.tv_transactionStatus);
        StatusLayoutes=findViewById(R.id.StatusLayoutes);
        cross=findViewById(R.id.cross);
        iv_printer=findViewById(R.id.iv_printer);
        share=findViewById(R.id.share);
        logo_appHeader=findViewById(R.id.logo_appHeader);
        titlebar=findViewById(R.id.titlebar);
        scrollView=findViewById(R.id.screen);
        hideShowBranding=findViewById(R.id.hideShowBranding);
        hideShowBranding.setVisibility(View.GONE);
        // Loads the logo URL held by AuthorizedSingleton into the header, showing the bundled AEPS
        // logo as a placeholder until it arrives.
        Glide.with(context).load(AuthorizedSingleton.getInstance().getAndroidlogourl()).apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logo_appHeader);
        cross.setOnClickListener(this);
        share.setOnClickListener(this);
        iv_printer.setOnClickListener(this);
        // Stored last; BalanceInquireGUI and every click handler read their values from this
        // bundle.
        bundle=getIntent().getExtras();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icici_cash_depostie_recepit);
        init();
        // Must come after init, because it reads bundle and tv_transactionStatus.
        BalanceInquireGUI();
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The action bar is hidden, and the layout's own title bar and cross button take its
            // place.
            getSupportActionBar().hide();
        }
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // The bounce animation on the status card is reshaped with MyInterpolator built from 0.2
        // and 20.
        MyInterpolator interpolator = new MyInterpolator(0.2,20);
        animation.setInterpolator(interpolator);
        StatusLayoutes.startAnimation(animation);
    }
    /**
     * Maps the pair of codes in the extras to one of three receipt states, then copies the
     * remaining extras into their text views. Success needs StatusCode "000" with BankStatusCode
     * "10000". Pending needs "999" with the same bank code. Both codes are read with
     * equalsIgnoreCase called on the returned string, so both keys must be present.
     */
    private void BalanceInquireGUI(){
        ImageView transStatusImage=findViewById(R.id.iv_transStatus);
        TextView dateTimeTextView=findViewById(R.id.DateTimeTextView);
        TextView bankName=findViewById(R.id.tv_bankName);
        TextView custMobileNo=findViewById(R.id.tv_custMobileNo);
        TextView bcCode=findViewById(R.id.tv_bcCode);
        TextView bcName=findViewById(R.id.BCNameTextView);
        TextView bcLocation=findViewById(R.id.BCLocationTextView);

        TextView terminalIdTextView=findViewById(R.id.TerminalIdTextView);
        TextView stanNoTextView=findViewById(R.id.StanNoTextView);
        TextView rrnTextView=findViewById(R.id.RRNTextView);
        TextView balance=findViewById(R.id.BalanceTextView);
        TextView remarks=findViewById(R.id.RemarksTextView);
        TextView bcEmailTv=findViewById(R.id.tv_bcEmailid);
        TextView bcmobileTv=findViewById(R.id.tv_bcMobileNo);
        TextView tv_custaddhars=findViewById(R.id.tv_custaddhars);
        if(bundle.getString("StatusCode").equalsIgnoreCase("000") && bundle.getString("BankStatusCode").equalsIgnoreCase("10000")){
            tv_transactionStatus.setText("Cash Deposit Success");
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.darkGreen2));
            transStatusImage.setImageResource(R.drawable.hotel_booked_success);
            remarks.setTextColor(getResources().getColor(R.color.darkGreen2));
        }else if(bundle.getString("StatusCode").equalsIgnoreCase("999") && bundle.getString("BankStatusCode").equalsIgnoreCase("10000")){
            tv_transactionStatus.setText("Cash Deposit Pending");
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.yellow_dark));
            transStatusImage.setImageResource(R.drawable.icon_pend);
            remarks.setTextColor(getResources().getColor(R.color.yellow_dark));
        }else{
            tv_transactionStatus.setText("Cash Deposit Failed");
            transStatusImage.setImageResource(R.drawable.icon_wrong);
            remarks.setTextColor(getResources().getColor(R.color.red1));
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.red1));
        }

        custMobileNo.setText(bundle.getString("customerNo"));
        tv_custaddhars.setText(bundle.getString("customeraadharno"));
        bcCode.setText(bundle.getString("bcCode"));
        bcName.setText(bundle.getString("BCName"));
        bcLocation.setText(bundle.getString("BCLocation"));
        remarks.setText(bundle.getString("bankMessage"));
        stanNoTextView.setText(bundle.getString("StanNo"));
        rrnTextView.setText(bundle.getString("RRN"));
        dateTimeTextView.setText(bundle.getString("dateTime"));
        terminalIdTextView.setText(bundle.getString("TerminalId"));
        // The two prefixes make the email and contact views read together as "Email Id : x,
        // Contact No : y".
        bcEmailTv.setText("Email Id : "+bundle.getString("bcEmail"));
        bcmobileTv.setText(", Contact No : "+bundle.getString("bcMobile"));
        // The view named BalanceTextView shows the beneficiary name here; the string concatenation
        // turns a missing extra into the text "null".
        balance.setText(""+bundle.getString("benificaryname"));
    }
    /**
     * Builds a list of label/value rows from the extras and passes it to
     * PrintAepsFlowReceiptAdapter, which renders the print document. The current status text and
     * "Icici" go along with the rows. Below KitKat (API 19, where PrintManager first appeared) a
     * snackbar is shown instead. Any exception thrown during setup becomes a generic error
     * snackbar.
     */
    private void print(){
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                // Get a PrintManager instance
                PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                // Set job name, which will be displayed in the print queue
                String jobName = getString(R.string.app_name) + " Document";
                // The order of these rows is the order on the printed receipt; the Aadhaar number
                // and the beneficiary name shown on screen are not added.
                List<PrintDataModel> printDataModels=new ArrayList<>();
                printDataModels.add(new PrintDataModel("Customer Mobile",bundle.getString("customerNo")));
                printDataModels.add(new PrintDataModel("BC Code",bundle.getString("bcCode")));
                printDataModels.add(new PrintDataModel("BC Name",bundle.getString("BCName")));
                printDataModels.add(new PrintDataModel("BC Location",bundle.getString("BCLocation")));
                printDataModels.add(new PrintDataModel("Terminal Id",bundle.getString("TerminalId")));
                printDataModels.add(new PrintDataModel("RRN",bundle.getString("RRN")));
                printDataModels.add(new PrintDataModel("Stan Number",""+bundle.getString("StanNo")));
                printDataModels.add(new PrintDataModel("Date",bundle.getString("dateTime")));
                printDataModels.add(new PrintDataModel("Remarks",bundle.getString("bankMessage")));
                // The helpline row repeats the format of the on-screen contact lines.
                printDataModels.add(new PrintDataModel("Helpline",  ("Email Id : "+bundle.getString("bcEmail")+", Contact No : "+bundle.getString("bcMobile"))));
                // Start a print job, passing in a PrintDocumentAdapter implementation
                // to handle the generation of a print document
                printManager.print(jobName, new PrintAepsFlowReceiptAdapter(this,printDataModels,""+tv_transactionStatus.getText().toString(), "Icici"), null);
            } else {
                util util=new util();
                util.snackBar(parentlayoutesd,"Sorry, your device does not support this feature", AllString.SnackBarBackGroundColor);
                }
        }catch (Exception e){
            util util=new util();
            util.snackBar(parentlayoutesd,"Something went wrong.Please try again later.",AllString.SnackBarBackGroundColor);
        }
    }
    /**
     * Shares a screenshot of the scroll view and title bar through ScreenNShare. On Android 6.0+
     * it asks for write permission only when both storage permissions are ungranted; in that case
     * the share resumes in onRequestPermissionsResult instead of here.
     */
    private void shareImage(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
            }else {
                ScreenNShare screenNShare = new ScreenNShare();
                screenNShare.sendImage(scrollView, titlebar, context);
            }
        }else {
            ScreenNShare screenNShare=new ScreenNShare();
            screenNShare.sendImage(scrollView,titlebar,context);
        }
    }
    /**
     * Continues a share after the prompt raised by shareImage. Only the PERMISSION_CODE request is
     * handled, and only the first grant result is checked, because a single permission was
     * requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==PERMISSION_CODE){
            if (grantResults.length > 0
                    && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED) {
                ScreenNShare screenNShare=new ScreenNShare();
                screenNShare.sendImage(scrollView,titlebar,context);
            }
            else {
                util util=new util();
                util.snackBar(parentlayoutesd,"Permission Denied", AllString.SnackBarBackGroundColor);
            }
        }
    }

    /**
     * Returns to IciciCashDepositActivity only when TransactionType equals
     * "IciciCashDepositActivity", ignoring case, and passes the type and customerName along. For
     * any other type nothing happens and the receipt stays open. FLAG_ACTIVITY_FORWARD_RESULT
     * hands any pending result on to the new screen.
     */
    private void closeActivity(){
        if(bundle.getString("TransactionType").equalsIgnoreCase("IciciCashDepositActivity")){
            Intent intent=new Intent(context, IciciCashDepositActivity.class);
            intent.putExtra("TransactionType",""+bundle.getString("TransactionType"));
            intent.putExtra("customerName",""+getIntent().getStringExtra("customerName"));
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();
            // Called after finish so that the closing animation replaces the default transition.
            overridePendingTransition( R.anim.close1, R.anim.close2);
        }
    }
    /**
     * Back is routed through closeActivity instead of the default finish, so it behaves exactly
     * like the cross button.
     */
    @Override
    public void onBackPressed() {
        closeActivity();
    }

    /**
     * Dispatches the three listeners registered in init, matching on the view id.
     */
    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.cross){
            closeActivity();
        }else if(view.getId()==R.id.share){
            shareImage();
        }else if(view.getId()==R.id.iv_printer){
            print();
        }
    }
}
