/*
 * Displays one notification passed in by NotificationActivity: its title, its description both as
 * styled text and in a WebView, and an optional image built from an attachment path. bindView
 * reads the notification from the starting intent, so the activity must be started with the "data"
 * extra. The date view is filled with the formatted add date but hidden.
 */
package com.telsaNia.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.telsaNia.R;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.model.GetNotificationListResponseBean;

public class NotificationDetailActivity extends AppCompatActivity {

    private Context context;
    public PrefManager prefManager;

    private ImageView imageIv;
    private TextView dateTimeTv, titleTv, descriptionTv;
    private WebView myWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);

        //============================bind view============
        bindView();
    }

    // bind view
    private void bindView() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Description");

        context = this;
        prefManager = new PrefManager(this);


        imageIv = findViewById(R.id.imageIv);
        dateTimeTv = findViewById(R.id.dateTimeTv);
        titleTv = findViewById(R.id.titleTv);
        descriptionTv = findViewById(R.id.descriptionTv);
        myWebView = findViewById(R.id.myWebView);


        dateTimeTv.setVisibility(View.GONE);
        // This key must match the one used in NotificationActivity.onClickRow, and the extra is
        // cast back to the DataBean type serialized there.
        GetNotificationListResponseBean.DataBean data = (GetNotificationListResponseBean.DataBean) getIntent().getSerializableExtra("data");
        titleTv.setText(data.getTitle());
        // Html.fromHtml turns the description's markup into styled text for the TextView. The next
        // lines load the same raw HTML into the WebView with no base URL, typed as text/html in
        // UTF-8.
        descriptionTv.setText(Html.fromHtml(data.getDescription()));
        dateTimeTv.setText(Utitlity.parseDateToddMMyyyy(data.getAddDate()));
        myWebView.loadDataWithBaseURL(null, data.getDescription(), "text/html", "UTF-8", null);

        try {
            // A null or empty attachment hides the image view. Otherwise the path is appended to a
            // fixed server base and loaded through Utitlity, and any exception while doing so is
            // only logged.
            if (data.getAttachment2() != null&&!data.getAttachment2().equalsIgnoreCase("")) {
                String img = data.getAttachment2();
                Utitlity.getInstance().getImage(imageIv, "https://www.app-backend.example/"+img);
            }
            else{
                imageIv.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in bindView is handled as a back press and consumed.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }
}
