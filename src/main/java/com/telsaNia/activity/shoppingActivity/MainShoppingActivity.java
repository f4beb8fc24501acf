package com.telsaNia.activity.shoppingActivity;

import android.content.Context;
import android.os.Bundle;
import android.print.PrintManager;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.telsaNia.R;
import com.telsaNia.adapter.ViewPrintAdapter;
import com.telsaNia.fragment.shopping.ShopCategoryFragment;
import com.telsaNia.utils.Constants;

/**
 * Host of the shopping fragments. Every fragment goes on the back stack, so Back returns to the
 * previous one and leaves the activity from the first.
 */
public class MainShoppingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_shopping);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra("ServiceTypeName"));
        if (savedInstanceState == null && getIntent().getIntExtra("Frag_Type", 0) == Constants.Shopping_webView) {
            replaceFragment(new ShopCategoryFragment(), "", "", "");
        }
    }

    /**
     * Shows the fragment with arguments "catID" (an id, or the order JSON) and "title".
     */
    public void replaceFragment(Fragment fragment, String tag, String catID, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("catID", catID);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_shopping, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Prints the order receipt (card_result) of the order status screen.
     */
    public void prinPDF() {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        printManager.print("print_any_view_job_name", new ViewPrintAdapter(this, findViewById(R.id.card_result)), null);
    }

    @Override
    public void onBackPressed() {
        // the product detail hides the action bar; every other screen shows it
        getSupportActionBar().show();
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }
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
