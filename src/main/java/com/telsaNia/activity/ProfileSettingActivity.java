/*
 * Hosts one of three settings screens in a single container, chosen by the integer "Frag_Type"
 * extra of the launching intent. onCreate binds the views first because replaceFragment sets the
 * title through txtTitle, and it then passes the chosen fragment the same "Frag_Type" as an
 * argument. The options menu uses fragmentType again, both to hide its extra item on the profile
 * screen and to configure the dialog it opens. When an image pick returns under request code 100,
 * the first image is compressed, its file URI is saved in preferences and the activity closes.
 */
package com.telsaNia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.telsaNia.R;
import com.telsaNia.fragment.ChangePasswordFragment;
import com.telsaNia.fragment.DialogChangePassFragment;
import com.telsaNia.fragment.ProfileFragment;
import com.telsaNia.utils.Constants;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.nguyenhoanglam.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;

public class ProfileSettingActivity extends AppCompatActivity {
    public Context context;
    public PrefManager prefManager;
    private TextView txtTitle;
    /**
     * Set once in onCreate from the intent and read again when the menu is built and when its item
     * is tapped, so both follow the screen that was loaded.
     */
    private int fragmentType = 0;
    private MenuItem itemToHide;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_setting);
        bindView();

        // A missing extra gives 0, and a value matching none of the three Constants cases adds no
        // fragment, which leaves the container empty.
        fragmentType = getIntent().getIntExtra("Frag_Type", 0);
        switch (fragmentType) {
            // The password and TPIN screens share one fragment class, and only the "Frag_Type"
            // argument set in replaceFragment tells them apart.
            case Constants.ChangePassword:
            case Constants.ChangePin:
                replaceFragment(new ChangePasswordFragment(), fragmentType);
                break;
            case Constants.ProfileFragment:
                replaceFragment(new ProfileFragment(), fragmentType);
                break;
        }
    }

    private void bindView() {
        context = this;
        prefManager = new PrefManager(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        txtTitle = findViewById(R.id.txtRechageTitle);
    }


    /**
     * Derives the title and a fragment tag ("changePass", "changePin" or "profile") from the type,
     * then replaces whatever the container holds; an unmatched type keeps the tag as the empty
     * string and sets no title.
     */
    private void replaceFragment(Fragment fragment, int fragmentType) {
        String flag = "";
        switch (fragmentType) {
            case Constants.ChangePassword:
                setTitleBar("Change Password");
                flag = "changePass";
                break;
            case Constants.ChangePin:
                setTitleBar("Change TPIN");
                flag = "changePin";

                break;
            case Constants.ProfileFragment:
                setTitleBar("My Profile");
                flag = "profile";
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("Frag_Type", fragmentType);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container_profile_setting, fragment, flag).commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_profile_setting, menu);
        // The notification item is hidden only for the profile screen, while the password and TPIN
        // screens keep it visible.
        itemToHide = menu.findItem(R.id.action_showNotification);
        if (fragmentType == Constants.ProfileFragment)
            itemToHide.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            case R.id.action_showNotification:
                // The dialog receives the same "Frag_Type" argument that the hosted fragment got.
                DialogChangePassFragment dialogChangePassFragment = new DialogChangePassFragment();
                Bundle bund = new Bundle();
                bund.putInt("Frag_Type", fragmentType);
                dialogChangePassFragment.setArguments(bund);
                dialogChangePassFragment.show(getSupportFragmentManager(), "showDialog");
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }


    private void setTitleBar(String title) {
        txtTitle.setText(title);
        // The visible title lives in txtTitle, and the activity title is set to a single space so
        // the action bar's own title shows nothing beside it.
        ProfileSettingActivity.this.setTitle(" ");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {

            // Only request code 100 with RESULT_OK and non-null data is handled; every other
            // result is ignored after the superclass call.
            if (requestCode == 100) {
                ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");

                // Only the first image is used even when several come back, and an empty list
                // shows a toast and keeps the screen open.
                if (images.size() >= 1) {
                    String filePath = images.get(0).getPath();
                    File f = Utitlity.compressImage(filePath, this);
                    Uri imageuri = Uri.fromFile(f);
                    // Stores the URI string of the compressed file, not the picked path, under
                    // "PofileImage" before finishing.
                    prefManager.putString("PofileImage", imageuri.toString());
                    finish();
                } else {
                    Toast.makeText(this, "Please select image", Toast.LENGTH_SHORT).show();
                }

            }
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
