/*
 * Shows the user's QR payment card and lets it be printed or shared as an image. bindView reads
 * the mobile number, profile JSON and company detail from PrefManager, fills the labels, and
 * encodes the name and mobile into a QR bitmap that Glide displays. The print button hides the
 * controls, draws a dotted border and prints the main layout through ViewPrintAdapter; onResume
 * puts the controls and white background back. The screenshot button captures the card layout,
 * stores it as a JPEG and hands the file to Utitlity for sharing.
 */
package com.telsaNia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telsaNia.R;
import com.telsaNia.adapter.ViewPrintAdapter;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.ScreenshotType;
import com.telsaNia.utils.ScreenshotUtils;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.model.GetLoginDetailResponseBean;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MyQRCodeActivity extends AppCompatActivity implements View.OnClickListener {


    private ImageView companyLogoIv;
    private TextView companyNameTv;
    private TextView mobileNoTv;
    private TextView QR_username;
    private ImageView qrImageIv;
    public GetLoginDetailResponseBean.DataBean getLoginDetailResponseBean;
    private Context context;
    public PrefManager prefManager;
    public ProgressDialog progressDialog;
    Bitmap bitmap;

    RelativeLayout relativeLayout;
    LinearLayout linearLayout;
    private RelativeLayout RR_printer, RR_screenshot;
    private ImageView iv_printer, iv_screenshot;
    CardView screen_card;
    ImageView screenimage;

    private String sharePath="no";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        bindView();
    }

    private void bindView() {


        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("My QR Code");

        context = MyQRCodeActivity.this;

        prefManager = new PrefManager(context);
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");


        relativeLayout = findViewById(R.id.main_layout);
        linearLayout = findViewById(R.id.LL_screen);
        screen_card = findViewById(R.id.screen_card);
        screenimage = findViewById(R.id.screenimage);

        companyNameTv = findViewById(R.id.companyNameTv);
        mobileNoTv = findViewById(R.id.mobileNoTv);
        QR_username = findViewById(R.id.QR_user_name);
        companyLogoIv = findViewById(R.id.companyLogoIv);
        qrImageIv = findViewById(R.id.qrImageIv);

        RR_printer = findViewById(R.id.RR_printer);

        iv_printer = findViewById(R.id.iv_printer);
        iv_screenshot = findViewById(R.id.iv_screenshot);

        String getConpanyDetail = prefManager.getCompanyDetail();

        String getMobileNo = prefManager.getString("MobileNo_");
        String getCompanyName = "", getCompanyLogo = "";
        // Needs the stored CompletedProfile_ JSON, since the full name shown below is read from
        // this bean.
        getLoginDetailResponseBean = new Gson().fromJson(prefManager.getString("CompletedProfile_"), GetLoginDetailResponseBean.DataBean.class);

        // If the company detail is not valid JSON or Data has no first element, the JSONException
        // is only printed and both values stay empty strings.
        try {
            JSONObject getJsonObject = new JSONObject(getConpanyDetail);
            getCompanyName = getJsonObject.getJSONArray("Data").getJSONObject(0).getString("CompanyName");
            getCompanyLogo = getJsonObject.getJSONArray("Data").getJSONObject(0).getString("CompanyLogo");

        } catch (JSONException E) {
            E.printStackTrace();
        }

        companyNameTv.setText("Scan & Pay Using " + getString(R.string.app_name) + " App to");

        /**For Mobile No**/
        mobileNoTv.setText(getMobileNo);

        String username_ = getLoginDetailResponseBean.getFirstName() + " " + getLoginDetailResponseBean.getLastName();
        QR_username.setText(username_);

        /**For QR Image**/
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        // The QR side is three quarters of the shorter screen side; on a 1080×2340 display that is
        // 1080*3/4 = 810 px.
        int smallerDimension = width < height ? width : height;
        smallerDimension = smallerDimension * 3 / 4;


        // The encoded text is first name, a space, last name, then "$" and the mobile number, e.g.
        // "first last$9876543210"; the names come from PrefManager keys, not from the profile bean
        // used for the label.
        QRGEncoder qrgEncoder = new QRGEncoder(prefManager.getString("Name_") + " " + prefManager.getString("lastName_") + "$" + getMobileNo, null, "TEXT_TYPE", smallerDimension);
        try {

            // A failure generating or loading the bitmap is only logged, so the rest of bindView
            // still runs and the buttons still get their listeners.
            Glide.with(getApplicationContext()).load(qrgEncoder.getBitmap()).into(qrImageIv);


        } catch (Exception e) {
            Log.v("TAG", e.toString());
        }

        iv_printer.setOnClickListener(this);
        iv_screenshot.setOnClickListener(this);


    }

    /**
     * Renders the view at its current layout into a new ARGB_8888 bitmap of the given size; parts
     * outside width×height are clipped and areas the view leaves undrawn stay transparent.
     */
    public static Bitmap loadBitmapFromView(View v, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        v.draw(c);

        return bitmap;
    }

    private void share(String image_t) {

        Log.d("ffff", image_t);

         Uri   uri = Uri.fromFile(new File(image_t));

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(intent);
    }


    @Override
    public void onClick(View view) {
        if (view == iv_printer) {
            // Hides the print and screenshot controls so they stay out of the output. onResume
            // shows them again.
            RR_printer.setVisibility(View.GONE);

            // The dotted border is applied only for printing; onResume resets the background to
            // white.
            linearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.doted_boder));

            PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

            String jobName = "print_any_view_job_name";
            // The print covers main_layout, while the screenshot path captures only linearLayout
            // (LL_screen).
            View view_any = findViewById(R.id.main_layout);

            PrintDocumentAdapter printAdapter = new ViewPrintAdapter(this, view_any);

            printManager.print(jobName, printAdapter, null);

        }
        if (view == iv_screenshot) {

            // Hide, capture and show run in one pass on the UI thread, so the controls are hidden
            // only for the capture itself.
            RR_printer.setVisibility(View.GONE);
            takeScreenshot(ScreenshotType.FULL);
            RR_printer.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again when the system print screen closes, which is how the print styling set in
        // onClick is undone.
        RR_printer.setVisibility(View.VISIBLE);
        linearLayout.setBackgroundResource(R.color.white);
    }

    private void takeScreenshot(ScreenshotType screenshotType) {

        Bitmap bitmap = null;

        // Only FULL captures anything; any other type leaves bitmap null and ends in the failure
        // toast.
        switch (screenshotType) {
            case FULL:
                bitmap = ScreenshotUtils.getScreenShot(linearLayout);
                break;
            default:
                break;

        }


        if (bitmap != null) {
            screenimage.setImageBitmap(bitmap);
            // The capture is previewed in screenimage, written as a JPEG whose name is built from
            // the type into the directory ScreenshotUtils picks, and then shared.
            File f = ScreenshotUtils.getMainDirectoryName(this);
            File file = ScreenshotUtils.store(bitmap, "screenshot" + screenshotType + ".jpg", f);
            Utitlity.getInstance().shareScreenshot(file, this);
        } else {
            Toast.makeText(this, "Failed to take screenshot!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Puts the given bitmap into the preview image view, as takeScreenshot also does inline.
     */
    private void showScreenShotImage(Bitmap bitmap) {
        screenimage.setImageBitmap(bitmap);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow behaves as back; true marks the item handled.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
    }


}
