/*
 * Hosts one AePS or micro-ATM screen chosen from the intent extras. onCreate inflates the layout,
 * then bindView reads "Frag_Type", "ServiceTypeId" and "ServiceTypeName" into fields and sets up
 * the action bar, preferences and progress dialog. handleFragment then uses those fields to pick a
 * title and a fragment, and places the fragment in the container with the type passed on as its
 * "Frag_Type" argument. The options menu shows the balance cached in AppController, and prinPDF
 * sends the view with id printId to the system print service.
 */
package com.telsaNia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.print.PrintManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telsaNia.R;
import com.telsaNia.adapter.ViewPrintAdapter;
import com.telsaNia.controller.AppController;
import com.telsaNia.fragment.Aeps2NetPaisaFragment;
import com.telsaNia.fragment.AepsFragment;
import com.telsaNia.fragment.AepsMahagramFragment;
import com.telsaNia.fragment.Aeps_Eko_Fragment;
import com.telsaNia.fragment.MATMMahagramFragment;
import com.telsaNia.fragment.MATM_Bankit_Fragment;
import com.telsaNia.utils.Constants;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;

public class Main_Aeps_Activity extends AppCompatActivity {

    private  int fragmentType=0;
    public PrefManager prefManager;
    private  Context context;
    public ProgressDialog progressDialog;
    private Menu menu;
    private String agentId,accessKey,uniqueID;
    private TextView txtTitle;

    private int ServiceTypeId  =0;
    private String ServiceTypeName  = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_status);

        // bindView must run before handleFragment, because it fills fragmentType and the service
        // fields that handleFragment branches on.
        bindView();
        handleFragment();
    }

    private void handleFragment() {

        Fragment fragment = null;
        Bundle bundle = new Bundle();

        // For this type, service ids 34 and 35 both title the screen with the name taken from the
        // extras, and any other id uses "AePS"; all three cases open the same Mahagram fragment.
        if (fragmentType == Constants.MicroATMAEPS) {
            if (ServiceTypeId==34) {
                setTitle(ServiceTypeName);
            }
            else if (ServiceTypeId==35) {
                setTitle(ServiceTypeName);
            }
            else {

                setTitle("AePS");
            }
            fragment = new AepsMahagramFragment();
        }
        else if (fragmentType == 15) {
            setTitle("AePS 2");
            fragment = new Aeps2NetPaisaFragment();
        }
        else if (fragmentType == 16) {
            setTitle("MicroATM");
            fragment = new MATMMahagramFragment();
        }
        else if (fragmentType == 17) {
            // Types 17 and 29 both open the Bankit micro-ATM fragment under the same "MATM" title.
            setTitle("MATM");
            fragment = new MATM_Bankit_Fragment();
        }
        else if (fragmentType == 29) {
            setTitle("MATM");
            fragment = new MATM_Bankit_Fragment();
        }
        else if (fragmentType == 30) {
            setTitle("Eko AePS");
            fragment = new Aeps_Eko_Fragment();
        }
        else if (fragmentType == 5) {
            setTitle("AePS 2");
            fragment = new AepsFragment();
        }
        else {
            // Any type not matched above leaves fragment null, so nothing is placed in the
            // container and only this snackbar appears.
            Utitlity.getInstance().showSnackBar("Coming Soon...!",this);
        }

        if (fragment != null){
            // The chosen type goes into the fragment's arguments, so a fragment class used by
            // several types receives the one that opened it.
            bundle.putInt("Frag_Type", fragmentType);
            fragment.setArguments(bundle);
            replaceFragment(fragment);
        }
    }

    private void bindView() {

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);


        Bundle bundle = new Bundle();
        // The extras replace the empty Bundle. The three fields are read only when "Frag_Type" is
        // present; otherwise fragmentType and ServiceTypeId stay 0 and ServiceTypeName stays "".
        // When "Frag_Type" exists but "ServiceTypeId" does not, getInt returns 0.
        bundle = this.getIntent().getExtras();

        if (bundle!=null){
            if(bundle.containsKey("Frag_Type")){
                fragmentType = bundle.getInt("Frag_Type");
                ServiceTypeId = bundle.getInt("ServiceTypeId");
                ServiceTypeName = bundle.getString("ServiceTypeName");

            }
        }

        context = this;
        prefManager= new PrefManager(this);
        progressDialog= Utitlity.getInstance().getProgressDialog(context,"Please wait");
        txtTitle = findViewById(R.id.txtRechageTitle);

    }

    /**
     * Prints whatever the view with id printId currently shows, under a fixed job name; null
     * attributes let the print framework use its defaults.
     */
    public void prinPDF(){
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        String jobName = "print_any_view_job_name";
        ViewPrintAdapter printAdapter = new ViewPrintAdapter(this, findViewById(R.id.printId));
        printManager.print(jobName, printAdapter, null);
    }

    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in container_recharge before adding this one, and
        // commit applies the change asynchronously.
        transaction.replace(R.id.container_recharge, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow in the action bar behaves like the back button.
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_balance, menu);
        // The menu is kept so UpdateBalance can retitle its balance item; for a balance of "500"
        // the title is the rs string, a space, then "500".
        this.menu=menu;
        UpdateBalance(AppController.balance);
        return true;
    }

    private void UpdateBalance(String balance) {
        try {

            // Any exception here, for example when the inflated menu has no action_balance item,
            // is printed, and the menu is still shown.
            menu.findItem(R.id.action_balance).setTitle(getString(R.string.rs) + " " + balance);
        } catch (Exception e) {
            e.printStackTrace();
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
