package com.telsaNia.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.telsaNia.R;
import com.telsaNia.fragment.AePSTwoHistoryFragment;
import com.telsaNia.utils.Constants;

/**
 * AePS history: Frag_Type 120 shows the member's own transactions, 121 the downline's. The fragment
 * gets the matching "historyType" ("Self" or "downline") with the Frag_Type.
 */
public class AePs2HistoryActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        int fragmentType = getIntent().getIntExtra("Frag_Type", Constants.AePS_Two_HistFragment);
        Bundle bundle = new Bundle();
        if (fragmentType == Constants.AePS_Two_HistFragmentDownline) {
            setTitle("AePS Downline History");
            bundle.putString("historyType", "downline");
        } else {
            setTitle("AePS History");
            bundle.putString("historyType", "Self");
        }
        bundle.putInt("Frag_Type", fragmentType);
        Fragment fragment = new AePSTwoHistoryFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container_recharge, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
