package com.telsaNia.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.telsaNia.R;
import com.telsaNia.fragment.MATM_Bankit_Fragment;

/** Micro-ATM cash-out (home service 29): hosts MATM_Bankit_Fragment. */
public class MATMCashoutActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_status);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle extras = getIntent().getExtras();
        setTitle(extras != null && extras.getString("ServiceTypeName") != null ? extras.getString("ServiceTypeName") : "MATM");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container_recharge, new MATM_Bankit_Fragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
