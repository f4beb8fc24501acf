/*
 * Hosts one bill-payment or recharge screen, chosen by the integer "Frag_Type" intent extra.
 * onCreate reads the extras and the title view in bindView. handleFragment then maps the type to a
 * fragment class and a heading, passes the type on in the fragment's arguments, and swaps the
 * fragment into container_recharge. The action bar has an up arrow that goes back, and a menu item
 * that shows AppController.balance.
 */
package com.telsaNia.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.telsaNia.R;
import com.telsaNia.controller.AppController;
import com.telsaNia.fragment.CommanBillFragment;
import com.telsaNia.fragment.ElecrictyFragment;
import com.telsaNia.fragment.FASTagFragment;
import com.telsaNia.fragment.GasFragment;
import com.telsaNia.fragment.InsuranceFragment;
import com.telsaNia.fragment.LPGGasCylinderFragment;
import com.telsaNia.fragment.LandLineFragment;
import com.telsaNia.fragment.LoanRepaymentFragment;
import com.telsaNia.fragment.MobileFragment;
import com.telsaNia.fragment.WalletTransferFragment;
import com.telsaNia.fragment.WaterFragment;
import com.telsaNia.utils.Constants;
import com.telsaNia.utils.Utitlity;

public class RechargeActivity extends AppCompatActivity {
    /**
     * Service type read from the "Frag_Type" extra; it stays 0 when the extra is absent.
     */
    private int fragmentType = 0;
    private TextView txtTitle;
    /**
     * Heading used only for type 33. It is read from the "ServiceTypeName" extra together with
     * Frag_Type.
     */
    private String ServiceTypeName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recharge);

        // bindView must run first, because handleFragment compares fragmentType and setTitleBar
        // writes into txtTitle, and both are set there.
        bindView();
        handleFragment();
    }

    /**
     * Picks a fragment and a heading by testing fragmentType against a fixed chain. Several types
     * share one class: DTH, both data card types and Broadband all get CommanBillFragment, told
     * apart only by the type put in its arguments. A type that matches no branch leaves fragment
     * null, shows a "Coming Soon" snackbar and leaves the container as laid out.
     */
    private void handleFragment() {
        Fragment fragment = null;
        Bundle bundle = new Bundle();


        if (fragmentType == Constants.MobileRechare) {
            fragment = new MobileFragment();
            setTitleBar("Mobile Recharge or Bill Payment");
        } else if (fragmentType == Constants.MobileRecharePostPaid) {
            fragment = new MobileFragment();
            setTitleBar("Mobile Recharge or Bill Payment");
        } else if (fragmentType == Constants.DTH) {
            fragment = new CommanBillFragment();
            setTitleBar("DTH Recharge");
        } else if (fragmentType == Constants.Electricy) {
            setTitleBar("Electricity Bill Payment");
            fragment = new ElecrictyFragment();
        } else if (fragmentType == Constants.LandLine) {
            setTitleBar("Landline Bill Payment");
            fragment = new LandLineFragment();
        } else if (fragmentType == Constants.Gas) {
            setTitleBar("Piped Gas");
            fragment = new GasFragment();
        } else if (fragmentType == Constants.DataCard) {
            setTitleBar("Datacard Recharge");
            fragment = new CommanBillFragment();
        } else if (fragmentType == Constants.DataCardPostpaid) {
            setTitleBar("Datacard Bill Payment");
            fragment = new CommanBillFragment();
        } else if (fragmentType == Constants.Water) {
            setTitleBar("Water Bill Payment");
            fragment = new WaterFragment();
        } else if (fragmentType == Constants.Insurance) {
            setTitleBar("Insurance Premium Payment");
            fragment = new InsuranceFragment();
        } else if (fragmentType == Constants.Broadband) {
            setTitleBar("Broadband Bill Payment");
            fragment = new CommanBillFragment();
        } else if (fragmentType == 25) {
            setTitleBar("FASTag Recharge");
            fragment = new FASTagFragment();
        } else if (fragmentType == 31) {
            setTitleBar("Loan Repayment");
            fragment = new LoanRepaymentFragment();
        } else if (fragmentType == 32) {
            setTitleBar("LPG Cylinder");
            fragment = new LPGGasCylinderFragment();
        } else if (fragmentType == 33) {
            setTitleBar(ServiceTypeName);
            fragment = new WalletTransferFragment();
        } else {
            Utitlity.getInstance().showSnackBar("Coming Soon...!", this);
        }

        // The chosen type is handed on under "Frag_Type", so a fragment class that serves several
        // services receives which one was picked.
        if (fragment != null) {
            bundle.putInt("Frag_Type", fragmentType);
            fragment.setArguments(bundle);
            replaceFragment(fragment);
        }
    }

    /**
     * Shows the heading in the layout's own text view and sets the activity title to a single
     * space, which keeps the action bar title blank.
     */
    private void setTitleBar(String title) {
        txtTitle.setText(title);
        setTitle(" ");
    }

    private void bindView() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);


        Bundle bundle = new Bundle();

        // getExtras returns null when the intent has no extras, and the check below covers that
        // case. ServiceTypeName is read only when Frag_Type is present.
        bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("Frag_Type")) {
            fragmentType = bundle.getInt("Frag_Type");
            ServiceTypeName = bundle.getString("ServiceTypeName");
        }
        txtTitle = findViewById(R.id.txtRechageTitle);
    }

    /**
     * The fragment replaces the container's content without being added to the back stack, so Back
     * closes the activity instead of emptying the container.
     */
    private void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_recharge, fragment)
                .commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow acts like the back key.
                super.onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Kept from onCreateOptionsMenu so that UpdateBalance can reach the balance item.
     */
    private Menu menu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_balance, menu);
        this.menu = menu;
        UpdateBalance(AppController.balance);
        return true;
    }

    /**
     * Sets the balance item's title to the rs string resource, a space, and the balance, so a
     * balance of "120.50" shows as the rs text followed by " 120.50". Any exception, such as a
     * missing item, is only printed, and the menu still appears.
     */
    private void UpdateBalance(String balance) {
        try {
            menu.findItem(R.id.action_balance).setTitle(getString(R.string.rs) + " " + balance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else {

        }
    }
}
