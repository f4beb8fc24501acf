/*
 * Shows bank account lists passed in by the caller, switching between a company list and a parent
 * list with two tab-like text views. Both lists arrive as serializable intent extras and are
 * copied into local ArrayLists in bindView. The shared viewType field (0 company, 1 parent)
 * decides which list handleBankListData puts in the RecyclerView. Tapping a tab sets viewType, and
 * checkTab restyles the tabs before rebuilding the list; when the chosen extra was missing, a
 * no-data image replaces the list.
 */
package com.telsaNia.activity;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telsaNia.R;
import com.telsaNia.adapter.AdapterCompanyBankDetails;
import com.telsaNia.adapter.AdapterParentBankDetails;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.web_service.model.GetParentBankResponseBean;

import java.util.ArrayList;
import java.util.List;

public class BankDetailsActivity extends AppCompatActivity {

    public RadioGroup myRadioGroup;
    public RadioButton rbCompany, rbParent;

    public TextView tvCompany, tvParent;
    public View vvCompany, vvParent;
    public PrefManager prefManager;
    /**
     * 0 selects the company list and 1 the parent list; it starts at 0, so the company list is
     * shown first.
     */
    int viewType = 0;
    private RecyclerView recycler_view;
    public ProgressDialog progressDialog;
    public ImageView ivNodata;

    private AdapterCompanyBankDetails adapterCompany;
    private AdapterParentBankDetails adapterParent;
    /**
     * Raw extras as received; kept so handleBankListData can tell a missing extra (null) from one
     * that was present.
     */
    List<GetParentBankResponseBean.DataBean.CompanyBankArray> companyBankdata;
    List<GetParentBankResponseBean.DataBean.ParentBankArrayBean> parentBankdata;
    /**
     * Lists actually bound to the adapters; each stays empty when its matching extra was null.
     */
    ArrayList<GetParentBankResponseBean.DataBean.ParentBankArrayBean> parentlistBank = new ArrayList<>();
    ArrayList<GetParentBankResponseBean.DataBean.CompanyBankArray> companylistBank = new ArrayList<>();


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_details);
        setTitle("Bank Details");
        bindView();
    }


    /**
     * Everything runs inside one try block, so an exception at any step, such as a null action bar
     * or a missing view id, is only printed and leaves later views unbound and listeners unset.
     */
    private void bindView() {
        try {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Unchecked casts: the caller must put a serializable List of the matching bean type
            // under each key, or the cast fails and the catch below ends setup.
            companyBankdata = (List<GetParentBankResponseBean.DataBean.CompanyBankArray>) getIntent().getSerializableExtra("companyBankdata");
            parentBankdata = (List<GetParentBankResponseBean.DataBean.ParentBankArrayBean>) getIntent().getSerializableExtra("parentBankdata");
            if (companyBankdata != null) {
                // A null extra only shows a toast here; handleBankListData later shows the no-data
                // image in its place.
                companylistBank.addAll(companyBankdata);
            } else {
                Toast.makeText(BankDetailsActivity.this, "Company No Data Found", Toast.LENGTH_SHORT).show();
            }
            if (parentBankdata != null) {
                parentlistBank.addAll(parentBankdata);
            } else {
                Toast.makeText(BankDetailsActivity.this, "Parent No Data Found", Toast.LENGTH_SHORT).show();
            }
            // Both lists are written to logcat as JSON under the tags parentdata and companydata.
            Log.d("parentdata", new Gson().toJson(parentlistBank));
            Log.d("companydata", new Gson().toJson(companylistBank));


            recycler_view = findViewById(R.id.recycler_view);
            ivNodata = findViewById(R.id.ivNodata);
            myRadioGroup = findViewById(R.id.myRadioGroup);
            rbParent = findViewById(R.id.rbParent);
            rbCompany = findViewById(R.id.rbCompany);

            tvParent = findViewById(R.id.tvParent);
            vvParent = findViewById(R.id.vvParent);
            tvCompany = findViewById(R.id.tvCompany);
            vvCompany = findViewById(R.id.vvCompany);

            rbParent.setTextColor(getResources().getColor(R.color.colorPrimary));

            recycler_view.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recycler_view.setLayoutManager(linearLayoutManager);
            // Runs before any tab is tapped, with viewType still 0, so the company list is the
            // first thing shown.
            handleBankListData();
            tvCompany.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    viewType = 0;
                    checkTab(viewType);
                }
            });

            tvParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    viewType = 1;
                    checkTab(viewType);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Check Tab
   private void checkTab(int viewType){
       // viewType 0 highlights the company tab and 1 the parent tab; any other value changes
       // nothing on screen.
       if (viewType == 0) {


           vvParent.setVisibility(View.GONE);
           vvCompany.setVisibility(View.VISIBLE);

           tvParent.setTextColor(getResources().getColor(R.color.black));
           tvCompany.setTextColor(getResources().getColor(R.color.colorAccent));

           // Made visible first because an earlier tab with no data may have hidden it;
           // handleBankListData hides it again if this tab's extra is null.
           recycler_view.setVisibility(View.VISIBLE);

           handleBankListData();



       } else if (viewType == 1) {


           vvParent.setVisibility(View.VISIBLE);
           vvCompany.setVisibility(View.GONE);


           tvParent.setTextColor(getResources().getColor(R.color.colorAccent));
           tvCompany.setTextColor(getResources().getColor(R.color.black));

           recycler_view.setVisibility(View.VISIBLE);



           handleBankListData();



       }

   }
    //Handle the List Data
    private void handleBankListData() {
        // A new adapter is built on every call, so switching tabs rebinds from scratch. An extra
        // that was present but empty still gets an adapter, so the no-data image stays hidden and
        // the list is simply blank.
        if (viewType == 0) {
            if (companyBankdata != null) {
                adapterCompany = new AdapterCompanyBankDetails(this, companylistBank);
                recycler_view.setAdapter(adapterCompany);
                ivNodata.setVisibility(View.GONE);

            } else {
                recycler_view.setVisibility(View.GONE);
                ivNodata.setVisibility(View.VISIBLE);
            }

        } else if (viewType == 1) {
            if (parentBankdata != null) {

                adapterParent = new AdapterParentBankDetails(this, parentlistBank);
                recycler_view.setAdapter(adapterParent);
                ivNodata.setVisibility(View.GONE);

            } else {
                recycler_view.setVisibility(View.GONE);
                ivNodata.setVisibility(View.VISIBLE);
            }

        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back button; other items use the default handling.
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


        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
    }
}
