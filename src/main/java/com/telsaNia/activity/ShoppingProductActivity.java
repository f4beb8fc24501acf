/*
 * Lists the products of one shopping subcategory in a vertical RecyclerView. The subcategory id
 * and its display name come from the "Id" and "cat_subname" intent extras. CallAPIShoppingCategory
 * posts a GetShoppingProduct request carrying that id, and on status "0" builds an
 * AdapterShoppingProduct from the returned list and attaches it. The server's message is shown in
 * a snackbar on both success and error statuses, and a fixed message on network failure.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.adapter.AdapterShoppingProduct;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetShoppingProductResponse;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingProductActivity extends AppCompatActivity {
    /**
     * Log tag used when the product request fails.
     */
    public String TAG = ShoppingProductActivity.class.getSimpleName();
    public Context context;
    private RecyclerView recycler_view;
    private AdapterShoppingProduct adapter;
    /**
     * Subcategory id from the "Id" extra, sent as SubCategoryID in the request.
     */
    String id;
    String cat_subname;
    public PrefManager prefManager;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppingcategory);
        try {
            bindView();
            // Must run before the API call and actionBar, which read id and cat_subname; bindView
            // runs first because the request needs prefManager.
            initId();
            CallAPIShoppingCategory();
            actionBar();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void initId() {
        // A missing extras bundle throws here, and the catch in onCreate then skips both the
        // request and the action bar setup.
        id = getIntent().getExtras().getString("Id");
        cat_subname = getIntent().getExtras().getString("cat_subname");
    }

    private void actionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("Product of " + cat_subname);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
    private void bindView() {
        context = this;
        prefManager = new PrefManager(this);
        recycler_view = findViewById(R.id.recycler_view);
        // Tells the RecyclerView its size does not change with its content, so adapter updates
        // don't trigger a full relayout of the list.
        recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);
        // The adapter is still null at this point, so the list starts empty until a successful
        // response installs one.
        recycler_view.setAdapter(adapter);


    }
    private void CallAPIShoppingCategory() {

        try {
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> map = new HashMap<>();
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("ActionName", "GetShoppingProduct");
            jsonObject1.put("LoginPassword", prefManager.getString("password_"));
            jsonObject1.put("LoginID", prefManager.getString("userID_"));
            jsonObject1.put("SubCategoryID",id);
            jsonObject1.put("AppType", AppController.appType);
            map.put("RequestJson", jsonObject1.toString());
            Call<GetShoppingProductResponse> login = apiService.getShoppingProduct(map);
            login.enqueue(new Callback<GetShoppingProductResponse>() {
                @Override
                public void onResponse(Call<GetShoppingProductResponse> call, Response<GetShoppingProductResponse> response) {
                    // A null body, as for an HTTP error, ends the callback without any message.
                    if(response != null && response.body() != null) {
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                            List<GetShoppingProductResponse.DataBean> productdata = response.body().getData();
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(),ShoppingProductActivity.this);
                            Log.e("response------------- ",String.valueOf(productdata));
                            // Each successful response builds a new adapter from the returned list
                            // and replaces the current one.
                            adapter=new AdapterShoppingProduct(context,productdata);
                            recycler_view.setAdapter(adapter);

                        }else{
                            // A non-zero status shows the server's own message and leaves the list
                            // as it is.
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(),ShoppingProductActivity.this);
                        }
                    }
                }
                @Override
                public void onFailure(Call<GetShoppingProductResponse> call, Throwable t) {
                    Log.e(TAG, "GetShoppingProduct failed", t);
                    // On network failure the error is logged with its throwable and the user sees
                    // a fixed retry message.
                    Utitlity.getInstance().showSnackBar("Unable to load products. Please check your connection and try again.", ShoppingProductActivity.this);
                }
            });

        }catch (Exception exce){
            exce.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // This local id shadows the subcategory id field inside this method only.
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                // Finishing first and then calling onBackPressed closes this screen and returns to
                // the previous one.
                finish();
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){

        }else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){

        }
    }
}
