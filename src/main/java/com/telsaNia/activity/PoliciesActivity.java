/*
 * Shows a list of four policy entries and opens WebViewActivity for the tapped one, passing a
 * Constants value as the "Frag_Type" extra to choose the page. The order in getMenus and the
 * positions in the click switch must stay aligned, since the adapter reports only a position.
 */
package com.telsaNia.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.adapter.CommonFieldAdapter;
import com.telsaNia.utils.Constants;
import com.telsaNia.utils.RvClickListner;
import com.telsaNia.web_service.model.MenuModel;

import java.util.ArrayList;

public class PoliciesActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView rvMyAcFiled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.policies_layout);
        // Setup errors are printed rather than thrown, so the screen still opens, possibly without
        // its title or list.
        try {
            bindView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void bindView() {
        try {
            ActionBar ab = getSupportActionBar();
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("Policies");
            rvMyAcFiled = findViewById(R.id.rvMyAcFiled);
            handleRecycler();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Builds a vertical list with CommonFieldAdapter over getMenus(); the click callback maps
     * positions 0 to 3 to the grievance, privacy, cancellation-and-refund and terms pages. Any
     * other position matches no case and does nothing.
     */
    public void handleRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(PoliciesActivity.this);
        CommonFieldAdapter adapter = new CommonFieldAdapter(this, getMenus(), new RvClickListner() {
            @Override
            public void clickPos(int pos) {
                switch (pos) {
                    case 0: {
                        CallIntentWebView(Constants.Grievance_webView);
                        break;
                    }
                    case 1: {
                        CallIntentWebView(Constants.PrivacyPolicy_webView);
                        break;
                    }
                    case 2: {
                        CallIntentWebView(Constants.cancellationAndrefund_webView);
                        break;
                    }

                    case 3: {
                        CallIntentWebView(Constants.TermsAndConditions_webView);
                        break;
                    }

                }
            }
        });
        rvMyAcFiled.setLayoutManager(layoutManager);
        rvMyAcFiled.setHasFixedSize(true);
        rvMyAcFiled.setAdapter(adapter);
    }



    /**
     * Each entry pairs a label with its icon drawable; a new list is built on every call.
     */
    private ArrayList<MenuModel> getMenus() {
        ArrayList<MenuModel> menuModelList = new ArrayList<>();
        menuModelList.add(new MenuModel("Grievance", R.drawable.grievance));
        menuModelList.add(new MenuModel("Privacy Policy", R.drawable.privacy_policy));
        menuModelList.add(new MenuModel("Cancellation & Refund", R.drawable.policies));
        menuModelList.add(new MenuModel("Terms & Conditions", R.drawable.terms_conditions));

        return menuModelList;
    }

    /**
     * Starts WebViewActivity without finishing this one, so back returns to the policy list.
     */
    public void CallIntentWebView(int fType) {
        Intent intentHome = new Intent(PoliciesActivity.this, WebViewActivity.class);
        intentHome.putExtra("Frag_Type", fType);
        startActivity(intentHome);
    }

    /**
     * The up arrow acts like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        }
    }
}
