/*
 * Shows shopping categories in a two-column grid loaded with the "GetShoppingCategory" action.
 * onCreate binds the RecyclerView, enqueues the request, then sets up the action bar. The grid
 * stays empty until a successful reply builds an AdapterShopping over the returned list. Login
 * values for the request come from saved preferences, and both success and error replies show the
 * server message in a snackbar.
 */
package com.telsaNia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.adapter.AdapterShopping;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.ShoppingCategoryResponse;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingCategoryActivity extends AppCompatActivity {


    public ProgressDialog progressDialog;
    public PrefManager prefManager;
    /**
     * Log tag, also used when the category request fails.
     */
    public String TAG = ShoppingCategoryActivity.class.getSimpleName();
    public Context context;
    private RecyclerView recycler_view;
    private AdapterShopping adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppingcategory);

        // An exception in setup or request building is only printed, leaving the screen open with
        // whatever was set up before it.
        try {
            bindView();
            CallAPIShoppingCategory();
            actionBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void actionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("Categories");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void bindView() {
        context = this;
        prefManager = new PrefManager(this);

        recycler_view = findViewById(R.id.recycler_view);
        // Tells RecyclerView that adapter changes do not alter the view's own size.
        recycler_view.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 2);
        recycler_view.setLayoutManager(mLayoutManager);
        // adapter is still null at this point, so no items show until onResponse installs a new
        // adapter.
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The request body is the JSON object serialized as a string under "RequestJson". Unlike the
     * cart screen, the login values are read from PrefManager rather than AppController.
     */
    private void CallAPIShoppingCategory() {
        try {
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> hashMapData = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "GetShoppingCategory");
            jsonObject.put("LoginPassword", prefManager.getString("password_"));
            jsonObject.put("LoginID", prefManager.getString("userID_"));
            jsonObject.put("AppType", AppController.appType);
            hashMapData.put("RequestJson", jsonObject.toString());

            Call<ShoppingCategoryResponse> call = apiService.getShoppingCategory(hashMapData);
            call.enqueue(new Callback<ShoppingCategoryResponse>() {
                @Override
                public void onResponse(Call<ShoppingCategoryResponse> call, Response<ShoppingCategoryResponse> response) {
                    // Only a reply with a body is handled. Status "0" replaces the adapter with
                    // one over the returned list, any other status only shows the message, and a
                    // reply without a body shows nothing.
                    if (response != null && response.body() != null) {
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {

                            List<ShoppingCategoryResponse.Datum> data = response.body().getData();
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), ShoppingCategoryActivity.this);
                            Log.e("response------------- ", String.valueOf(data));
                            adapter = new AdapterShopping(context, data);
                            recycler_view.setAdapter(adapter);
                        } else {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), ShoppingCategoryActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ShoppingCategoryResponse> call, Throwable t) {
                    Log.e(TAG, "GetShoppingCategory failed", t);
                    Utitlity.getInstance().showSnackBar("Unable to load categories. Please try again.", ShoppingCategoryActivity.this);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The Up arrow in the action bar closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                onBackPressed();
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
