/*
 * Hosts a money transfer screen whose fragment is chosen by the integer "Frag_Type" intent extra:
 * 116 loads DMR_Login_Fragment and 117 loads DMR_Two_Login_Fragment, each with its own title. The
 * action bar uses a custom view that holds the title and a balance text. bindView must run first
 * because it finds those views and reads the type that handleFragment and updateBalance then use.
 */
package com.telsaNia.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.telsaNia.R;
import com.telsaNia.controller.AppController;
import com.telsaNia.dmr_fragment.DMR_Login_Fragment;
import com.telsaNia.dmr_fragment.DMR_Two_Login_Fragment;

public class DMRActivity extends AppCompatActivity {

    /**
     * Stays 0 when the extra is missing, and 0 matches neither case, so the container is left
     * empty.
     */
    private int fragmentType = 0;
    TextView txtBLTL = null;
    TextView txtTitle = null;

    /**
     * Handles dmt Activity Creation
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmr);

        // get objects and bindview
        bindView();

        /**
         * handle dmt fragment
         */
        handleFragment();

        /**
         * get balance
         */
        updateBalance();

    }

    private void updateBalance() {
        try {
            // Shows the rs string resource followed by AppController.balance, read once at
            // creation and not refreshed afterwards.
            txtBLTL.setText(this.getResources().getString(R.string.rs) + AppController.balance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleFragment() {
        Bundle fragBundle = new Bundle();
        Fragment fragment = null;
        if (fragmentType == 116) {
            fragment = new DMR_Login_Fragment();
            setTitleBar("Domestic Money Transfer");
        }

        if (fragmentType == 117) {
            fragment = new DMR_Two_Login_Fragment();
            setTitleBar("Express Payments");
        }

        // The chosen type is passed to the fragment under the same "Frag_Type" key it arrived
        // with.
        if (fragment != null) {
            fragBundle.putInt("Frag_Type", fragmentType);
            fragment.setArguments(fragBundle);
            replaceFragment(fragment);
        }
    }

    public void setTitleBar(String title) {
        try {
            // Writes to the custom action bar view instead of calling setTitle, because the
            // default title is hidden by the custom display options.
            txtTitle.setText(title);
        } catch (Exception e) {

        }
    }

    /**
     *
     * binding view
     *
     */
    private void bindView() {
        // setDisplayOptions replaces every flag with DISPLAY_SHOW_CUSTOM alone, which clears the
        // default title and the up arrow; the next calls turn the custom view and the up arrow
        // back on.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setCustomView(R.layout.layout_dmr_actionbar);

        // These lookups need the custom view set just above; otherwise getCustomView has nothing
        // to search.
        txtBLTL = getSupportActionBar().getCustomView().findViewById(R.id.txt_BL_TL);
        txtTitle = getSupportActionBar().getCustomView().findViewById(R.id.txt_dmr_title);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("Frag_Type")) {
            fragmentType = bundle.getInt("Frag_Type");
        }
    }

    /**
     * replace Fragment
     *
     * @param fragment
     */
    private void replaceFragment(Fragment fragment) {
        // The fragment is tagged with this activity's simple class name, "DMRActivity".
        getSupportFragmentManager().beginTransaction().replace(R.id.container_dmr, fragment, this.getClass().getSimpleName()).commit();
    }

    /**
     * Handles tool bar events
     *
     * @param item
     * @return
     */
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

    /**
     * Handles Screen Auto Rotation
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Checks the orientation of the screen
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
    }
}
