/*
 * Shows the bus search results held in BusActivity.list_search_response as a vertical list, with
 * an up arrow that returns to the previous screen. The list is read once in onCreate through
 * bindView and handed to AdapterAvailableBus; nothing here reloads it, so the static list must
 * already be filled when this screen starts.
 */
package com.telsaNia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.adapter.AdapterAvailableBus;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;

public class AvailableBusActivity extends AppCompatActivity {

    private RecyclerView recycler_view;
    private AdapterAvailableBus adapter;

    public PrefManager prefManager;
    public ProgressDialog progressDialog;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_availablebus);
        bindView();
    }

    /**
     * Sets up the action bar, the progress dialog and the RecyclerView; getSupportActionBar is
     * used without a null check, so the theme must provide an action bar.
     */
    private void bindView(){

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Available Bus");

        context = this;
        prefManager = new PrefManager(this);
        progressDialog = Utitlity.getInstance().getProgressDialog(context,"Please wait");

        recycler_view = findViewById(R.id.recycler_view);

        recycler_view.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        // The static list from BusActivity is passed straight to the adapter; this class makes no
        // copy of it.
        adapter = new AdapterAvailableBus(context,BusActivity.list_search_response);
        recycler_view.setAdapter(adapter);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow (android.R.id.home) acts like the back button; any other item falls
        // through to the default handling.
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
