/*
 * Shows one history or passbook list, chosen by the Frag_Type extra. bindView reads that extra
 * into fragmentType, which stays 0 when the extra is absent. handleFragment then maps the type to
 * a fragment and title and loads it into container_recharge. Self and downline variants share a
 * fragment class; the fragment gets Frag_Type in its arguments, and the DMT history screens also
 * get historyType. A type with no matching constant shows an empty container.
 */
package com.telsaNia.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.telsaNia.R;
import com.telsaNia.dmr_fragment.DownBankListFragment;
import com.telsaNia.fragment.DMTHistoryFragment;
import com.telsaNia.fragment.DisputHistoryFragment;
import com.telsaNia.fragment.RechargeHistoryFragment;
import com.telsaNia.fragment.TransactionHistoryFragment;
import com.telsaNia.utils.Constants;
import com.telsaNia.web_service.model.GetTransactionHistoryResponseBean;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends AppCompatActivity {
    private Menu menu;
    Bundle bundle = new Bundle();
    Fragment fragment = null;
    private int fragmentType = 0;
    public List<GetTransactionHistoryResponseBean.DataBean> transactinMain = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        try {
            // bindView must run first, because handleFragment branches on the fragmentType it
            // sets.
            bindView();
            handleFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleFragment() {
        try {
            Bundle bundle = new Bundle();
            Fragment fragment = null;
            // Self and downline screens use the same fragment class, which tells them apart by the
            // Frag_Type argument added below.
            if (fragmentType==Constants.TransactionFragment) {
                fragment =  new TransactionHistoryFragment();
                setTitleBar("My Passbook");
            } else if (fragmentType==Constants.DownlineTransactionFragment) {
                fragment =  new TransactionHistoryFragment();
                setTitleBar("My Downline Passbook");
            } else if (fragmentType==Constants.RechargeHistFragment) {
                fragment =  new RechargeHistoryFragment();
                setTitleBar("Recharge Transactions");
            } else if (fragmentType==Constants.DownlineRechargeHistFragment) {
                fragment =  new RechargeHistoryFragment();
                setTitleBar("Downline Recharge Transactions");
            } else if (fragmentType==Constants.Disput_History) {
                fragment =  new DisputHistoryFragment();
                setTitleBar("Dispute History");
            } else if (fragmentType==Constants.DMTHistFragment) {
                fragment =  new DMTHistoryFragment();
                setTitleBar("Transactions History");
                // historyType is "Self" or "downline" with exactly that casing, and only the two
                // DMT branches set it.
                bundle.putString("historyType","Self");
            } else if (fragmentType==Constants.DMTHistFragmentDownline) {
                fragment =  new DMTHistoryFragment();
                setTitleBar("Transactions History");
                bundle.putString("historyType","downline");
            } else if (fragmentType== Constants.DownBankListFragment) {
                fragment =  new DownBankListFragment();
                setTitleBar("Downtime Bank List");
            }
            // A null fragment means no constant matched; the container then stays empty and the
            // title is left unchanged.
            if (fragment != null) {

                // Frag_Type is added to the same bundle that may already hold historyType, so the
                // DMT fragments receive both keys.
                bundle.putInt("Frag_Type", fragmentType);
                fragment.setArguments(bundle);
                replaceFragment(fragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTitleBar(String title) {
        try {
            setTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindView() {
        try {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            fragmentType = 0;
            Bundle bundle = new Bundle();
            // getExtras returns null when the intent has no extras, hence the null check before
            // reading the key.
            bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey("Frag_Type")) {

                fragmentType = bundle.getInt("Frag_Type");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void replaceFragment(Fragment fragment) {
        try {
              getSupportFragmentManager().beginTransaction().replace(R.id.container_recharge, fragment).commit();
        } catch (Exception e) {

            e.printStackTrace();
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                super.onBackPressed();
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
