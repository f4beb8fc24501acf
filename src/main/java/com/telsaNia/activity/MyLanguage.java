/*
 * Shows the language-choice screen: onCreate inflates the layout, and bindView sets the action bar
 * title with an up arrow, creates the preference helper and progress dialog, and finds the radio
 * group.
 */
package com.telsaNia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.telsaNia.R;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;

public class MyLanguage extends AppCompatActivity implements View.OnClickListener{


    private Context context;
    public PrefManager prefManager;
    public ProgressDialog progressDialog;
    /**
     * Looked up in bindView; no listener is attached to it in this class.
     */
    private RadioGroup radioGroup;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_language);
        bindView();
    }

    /**
     * Has to run after setContentView, since findViewById looks up the radio group in the inflated
     * layout.
     */
    private void bindView() {

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("My Language");

        context = MyLanguage.this;

        prefManager = new PrefManager(context);
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        radioGroup = findViewById(R.id.myRadioGroup);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow acts as back; returning true marks the item handled, and any other item
            // falls through to the default handling.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
    }


}
