/*
 * Hosts the raise-dispute screen in the fund-request layout's container, driven by intent extras.
 * Only a "Frag_Type" of 111 loads RaiseDisputeFragment; it passes the "transID" extra on as
 * "dmttransid" and sets the activity title, and any other type leaves the container empty. Each
 * step is wrapped in a try/catch that only prints the stack trace.
 */
package com.telsaNia.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.telsaNia.R;
import com.telsaNia.fragment.RaiseDisputeFragment;

public class RaisedisputeActivity extends AppCompatActivity {

    private TextView txtTitle;
    private int fragmentType = 0;
    private String  transid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_request);
        // If bindView or the fragment load throws, the steps after it, title included, are
        // skipped.
        try{
        bindView();

        // Null when the extra is absent, and passed on to the fragment unchanged.
        transid = getIntent().getStringExtra("transID");

        fragmentType = getIntent().getIntExtra("Frag_Type", 0);
        switch (fragmentType) {

            case 111:
                replaceFragment(new RaiseDisputeFragment(), fragmentType,transid);
                setTitleBar("Raise Dispute/Complaint");
                break;
        }
    } catch(Exception e){
     e.printStackTrace();

    }
    }

    private void bindView() {


        try {
            ActionBar actionBar = getSupportActionBar();



            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            txtTitle = findViewById(R.id.txtRechageTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void replaceFragment(Fragment fragment, int fragmentType,String transid) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("Frag_Type", fragmentType);
            // The fragment gets the transaction ID under "dmttransid", a different key from the
            // intent's "transID".
            bundle.putString("dmttransid",transid);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.
                    container_fundRequest, fragment, "").commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setTitleBar(String title) {
        try {

            // The title goes to the activity title; txtTitle is bound in bindView but not written
            // here.
            setTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Home navigation runs the back handling and then finishes the activity.
                super.onBackPressed();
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
