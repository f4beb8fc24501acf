/*
 * Shows the "My Commission Slab" screen by placing a MyCommissionSlabFragment into this activity's
 * layout. onCreate inflates the layout and sets the title, then sets up the action bar and then
 * adds the fragment. The action-bar up arrow acts as a back press.
 */
package com.telsaNia.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.telsaNia.R;
import com.telsaNia.fragment.MyCommissionSlabFragment;

public class NormalActivity extends AppCompatActivity
 {

    /**
     * Called when the activity is first created.
     */

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal);
        setTitle("My Commission Slab");

        // Each helper catches its own exceptions and only prints the stack trace, so a failure in
        // bindView (for example a missing action bar) does not stop the fragment from being added.
        bindView();
        repalaceFragment();

    }

    private void bindView()
    {
        try
        {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            Bundle bundle = new Bundle();
            Intent intent = getIntent();
            bundle = intent.getExtras();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }



    private void repalaceFragment() {
        try {

            // The container_recharge view comes from the layout set in onCreate, so this must run
            // after setContentView; replace removes any fragment already in that container.
            getSupportFragmentManager().beginTransaction().replace(R.id.container_recharge, new MyCommissionSlabFragment()).commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The up arrow enabled in bindView reports android.R.id.home; it is handled as a back
        // press and consumed by returning true.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){

        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
        }
    }
}
