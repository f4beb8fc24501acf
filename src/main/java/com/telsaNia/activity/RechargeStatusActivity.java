/*
 * Shows the outcome of a transaction in RechargeStatusFragment under the title "Transaction
 * Status". onCreate reads the optional "Frag_Type" extra in bindView. handleFragment then gives
 * the fragment the "rechagStatus" bundle, plus that type, as its arguments. prinPDF sends the view
 * printable_recipt to the system print service.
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
import com.telsaNia.fragment.RechargeStatusFragment;

public class RechargeStatusActivity extends AppCompatActivity {
    /**
     * Read from the "Frag_Type" extra; it stays 0 when the extra is absent.
     */
    private int fragmentType = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recharge_status);

        bindView();
        handleFragment();
    }  private void handleFragment() {
        Fragment fragment = null;
        Bundle bundleExtra = new Bundle();

        // The intent must carry a bundle under "rechagStatus". The bundle becomes the fragment's
        // arguments, and putInt below needs it to be non-null.
        bundleExtra = getIntent().getBundleExtra("rechagStatus");

        fragment = new RechargeStatusFragment();
        setTitleBar("Transaction Status");

        bundleExtra.putInt("Frag_Type", fragmentType);
        fragment.setArguments(bundleExtra);
        replaceFragment(fragment);
    }

    private void setTitleBar(String title)     {
        setTitle(title);
    }

    private void bindView() {
        ActionBar actionBar =getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        Bundle bundle = new Bundle();

        bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("Frag_Type")) {
            fragmentType = bundle.getInt("Frag_Type");
        }



    }    private void replaceFragment(Fragment fragment) {
        // The fragment replaces the container's content without a back stack entry, so Back leaves
        // the activity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_recharge, fragment)
                .commit();

    }

    public void prinPDF() {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        String jobName = "print_any_view_job_name";
        // Looked up in the activity's whole view tree, which includes the fragment's views once
        // they are laid out. Null print attributes let the print framework use its defaults.
        View view = findViewById(R.id.printable_recipt);

        PrintDocumentAdapter printAdapter = new ViewPrintAdapter(this, view);
        printManager.print(jobName, printAdapter, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else {

        }
    }
}
