/*
 * Shows the outcome of a transaction passed in through seven string extras: status, message,
 * amount, date, transaction ID, mobile number and name. A status of "0" uses the success colour
 * and tick icon, and any other value uses the failure colour and icon; the message and the other
 * fields are shown the same way in both cases. The back-home button and the action-bar home item
 * both return to MainActivity and close this screen.
 */
package com.telsaNia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.telsaNia.R;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;

public class QRCode_ResultActivity extends AppCompatActivity implements View.OnClickListener {
    public ProgressDialog progressDialog;
    LinearLayout layout;
    Button btn_back_home;
    ImageView image;
    public PrefManager prefManager;
    private Context context;
    private TextView txt_msg, txt_Amt, txt_TransID, txt_MobNo, txt_date_time, txt_Name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fund_transfer_result);
        bindView();
    }

    private void bindView() {
        context = this;
        prefManager = new PrefManager(this);
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        layout = findViewById(R.id.layout_main);
        txt_msg = findViewById(R.id.Qr_msg);
        txt_Amt = findViewById(R.id.QR_result_Amt);
        txt_TransID = findViewById(R.id.QR_result_transID);
        txt_MobNo = findViewById(R.id.QR_result_mobNo);
        txt_Name = findViewById(R.id.QR_result_shopname);
        txt_date_time = findViewById(R.id.QR_result_transDate);
        btn_back_home = findViewById(R.id.btn_backhome);
        image = findViewById(R.id.i_imag);
        btn_back_home.setOnClickListener(this);

        setdata();

    }

    private void setdata() {
        // Every extra is read as a string, and status must be non-null for the equals call below.
        String status = getIntent().getExtras().getString("status");
        String msg = getIntent().getExtras().getString("msg");
        String amt = getIntent().getExtras().getString("amt");
        String date = getIntent().getExtras().getString("date");
        String transId = getIntent().getExtras().getString("transid");
        String mob = getIntent().getExtras().getString("mob");
        String name = getIntent().getExtras().getString("name");
        // Only the exact string "0" counts as success; any other text, even " 0", takes the
        // failure branch.
        if (status.equals("0")) {
            layout.setBackgroundColor(getResources().getColor(R.color.transsuccess_color));
            image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.right_new));
            txt_msg.setText(msg);
        } else {
            layout.setBackgroundColor(getResources().getColor(R.color.transfailur_color));
            image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.wrong_new));
            txt_msg.setText(msg);
        }
        // The amount gets the R.string.rs text and a space as prefix, so "100" shows as that text
        // followed by " 100".
        txt_Amt.setText(getString(R.string.rs) + " " + amt);
        txt_TransID.setText(transId);
        txt_MobNo.setText(mob);
        txt_Name.setText(name);
        txt_date_time.setText(date);

    }

    @Override
    public void onClick(View v) {
        // Only btn_back_home registers this listener. NEW_TASK is required because the start uses
        // the application context, and CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity
        // and removes the screens above it.
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Same navigation as the back-home button, so both exits leave the same back
                // stack.
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }
}
