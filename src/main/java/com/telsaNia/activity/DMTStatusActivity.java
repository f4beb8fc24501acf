/*
 * Shows a transaction status screen by placing a DMTStatusFragment in container_recharge under a
 * fixed title. handleFragment takes the Bundle stored under the "Frag_Type" extra, adds the
 * integer type under the same key and passes it to the fragment as its arguments. prinPDF sends
 * the status details view to the system print service through ViewPrintAdapter.
 */
package com.telsaNia.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.telsaNia.R;
import com.telsaNia.adapter.ViewPrintAdapter;
import com.telsaNia.fragment.DMTStatusFragment;

public class DMTStatusActivity extends AppCompatActivity {

    private int fragmentType = 0;

    /**
     * Handles recharge status Activity Creation
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_status);
        bindView();
        handleFragment();
    }

    /**
     * load the transaction status fragment with the intent bundle
     */
    private void handleFragment() {
        Bundle fragBundle = new Bundle();

        // The same "Frag_Type" key is read as a Bundle here but as an int in bindView; when the
        // extra holds a Bundle, Bundle.getInt returns its default, so fragmentType is 0.
        Bundle bundle = getIntent().getBundleExtra("Frag_Type");
        Fragment fragment = new DMTStatusFragment();
        setTitleBar("Transaction Status");


        // This writes into the bundle taken from the intent, replacing its nested "Frag_Type"
        // entry with the integer before it becomes the fragment's arguments.
        bundle.putInt("Frag_Type", fragmentType);
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }

    /**
     * change bar title
     *
     * @param title
     */
    private void setTitleBar(String title) {
        setTitle(title);
    }

    /**
     * set up action bar and read fragment type
     */
    private void bindView() {
        // The up arrow enabled here is handled by the home case in onOptionsItemSelected.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        Bundle fragBundle = new Bundle();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("Frag_Type")) {
            fragmentType = bundle.getInt("Frag_Type");
        }
    }

    /**
     * Looks up the view in this activity's hierarchy, so the status fragment's view must already
     * be attached; the job name is fixed and null print attributes leave the defaults to the print
     * dialog.
     */
    public void prinPDF() {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        View content = findViewById(R.id.cl_dmt_status_details);
        PrintDocumentAdapter printAdapter;
        String jobName = "print_any_view_job_name";

        printAdapter = new ViewPrintAdapter(DMTStatusActivity.this, content);
        printManager.print(jobName, printAdapter, null);
    }

    /**
     * replace Fragment
     *
     * @param fragment
     */
    private void replaceFragment(Fragment fragment) {
        // Replaces whatever is in container_recharge; commit schedules the change asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_recharge, fragment).commit();
    }

    /**
     * Handles tool bar events
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow acts like the back button and leaves this screen.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Handles Screen Auto Rotation
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Checks the orientation of the screen
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
    }

}
