package com.telsaNia.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.telsaNia.R;
import com.telsaNia.adapter.ProductViewPagerAdapter;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetShoppingProductResponse;
import com.telsaNia.web_service.model.ProductImageResponse;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One product: its images, price and text. Started with "product_id", or with "id" and the
 * shop_* texts, which are shown until the server's description arrives.
 */
public class ShoppingProductDescActivity extends AppCompatActivity {
    public Context context;
    public PrefManager prefManager;
    private String product_id;
    private TextView txtName, txtBrand, txtColor, txtPrice, txtFeature, txtDesc, txtStock;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_product_desc);
        context = this;
        prefManager = new PrefManager(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Product Detail");
        txtName = findViewById(R.id.txt_desc_name);
        txtBrand = findViewById(R.id.txt_desc_brand);
        txtColor = findViewById(R.id.txt_desc_color);
        txtPrice = findViewById(R.id.txt_desc_price);
        txtFeature = findViewById(R.id.txt_desc_feature);
        txtDesc = findViewById(R.id.txt_desc_about);
        txtStock = findViewById(R.id.txt_desc_stock);
        Bundle extras = getIntent().getExtras();
        product_id = extras.getString("product_id", extras.getString("id"));
        if (extras.containsKey("shop_product_name")) {
            txtName.setText(extras.getString("shop_product_name"));
            txtBrand.setText(extras.getString("shop_brand_name"));
            txtColor.setText("Color : " + extras.getString("shop_color"));
            txtFeature.setText(Html.fromHtml(extras.getString("shop_feature")));
            txtDesc.setText(Html.fromHtml(extras.getString("shop_desc")));
        }
        CallAPIProductDesc();
        CallAPIProductImages();
    }

    private HashMap<String, String> request(String action) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ActionName", action);
        jsonObject.put("LoginPassword", prefManager.getString("password_"));
        jsonObject.put("LoginID", prefManager.getString("userID_"));
        jsonObject.put("AppType", AppController.appType);
        jsonObject.put("ProductID", product_id);
        HashMap<String, String> map = new HashMap<>();
        map.put("RequestJson", jsonObject.toString());
        return map;
    }

    private void CallAPIProductDesc() {
        try {
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            apiService.getShoppingProduct(request("GetShoppingProductDescription")).enqueue(new Callback<GetShoppingProductResponse>() {
                @Override
                public void onResponse(Call<GetShoppingProductResponse> call, Response<GetShoppingProductResponse> response) {
                    if (response.body() != null && response.body().getStatusCode().equalsIgnoreCase("0") && response.body().getData().size() > 0) {
                        GetShoppingProductResponse.DataBean product = response.body().getData().get(0);
                        txtName.setText(product.getProductName());
                        txtBrand.setText(product.getBrandName());
                        txtColor.setText("Color : " + product.getColor() + "   Size : " + product.getSize());
                        txtPrice.setText(getString(R.string.rs) + product.getAfterDiscount() + "  (MRP " + getString(R.string.rs) + product.getPrice() + ")");
                        txtFeature.setText(Html.fromHtml(product.getFeatures()));
                        txtDesc.setText(Html.fromHtml(product.getProductDesc()));
                        txtStock.setText(product.getIsCOD().equals("True") ? "Available" : "Not Available");
                    } else if (response.body() != null) {
                        Utitlity.getInstance().showSnackBar(response.body().getMessage(), ShoppingProductDescActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<GetShoppingProductResponse> call, Throwable t) {
                    Utitlity.getInstance().showSnackBar(t.getMessage(), ShoppingProductDescActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void CallAPIProductImages() {
        try {
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            apiService.getProductImage(request("GetShoppingProductImages")).enqueue(new Callback<ProductImageResponse>() {
                @Override
                public void onResponse(Call<ProductImageResponse> call, Response<ProductImageResponse> response) {
                    if (response.body() != null && response.body().getStatusCode().equalsIgnoreCase("0")) {
                        ViewPager viewPager = findViewById(R.id.product_pager);
                        viewPager.setAdapter(new ProductViewPagerAdapter(context, response.body().getData()));
                    }
                }

                @Override
                public void onFailure(Call<ProductImageResponse> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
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
