/*
 * Shows a shopping screen whose product grid is filled from a web service and narrowed by a
 * category spinner, a dependent sub-category spinner, or a picked search suggestion. Each request
 * builds a JSON object with an action name, the stored login ID and password and the app type. It
 * sends that object through Retrofit as the single "RequestJson" form value and handles the reply
 * asynchronously. onCreate binds views first so prefManager exists, then fires the category,
 * product-name and latest-product requests. Their replies arrive later and rebuild the spinner
 * adapters, the suggestion list or the grid adapter, while a cart menu item shows a badge capped
 * at 99.
 */
package com.telsaNia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.TransitionInflater;

import com.telsaNia.R;
import com.telsaNia.adapter.AdapterShoppingCategory;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetShoppingProductResponse;
import com.telsaNia.web_service.model.GetShoppingSearchResponse;
import com.telsaNia.web_service.model.ShoppingCategoryResponse;
import com.telsaNia.web_service.model.ShoppingSubCategoryResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

  /**
   * Retrofit callbacks on Android, spinner listeners and the main-looper handler all run on the
   * main thread, so the list fields below are shared between network replies and UI events without
   * locking.
   */
  public class ShoppingActivity extends AppCompatActivity {
    /**
     * Grid adapter; null until the first successful product reply and replaced by a new instance
     * on each later one, which is why callers check it for null before clearing it.
     */
    private AdapterShoppingCategory adapter;
    private AutoSuggestAdapter autoSuggestAdapter;
    private Spinner spin_category;
    private Spinner spin_subcategory;
    public ProgressDialog progressDialog;
    private RecyclerView recycler_view;
    /**
     * Sub-category spinner labels; index 0 is always the select prompt, so spinner position p maps
     * to sub-category data index p-1.
     */
    ArrayList<String> arr_subcatList = new ArrayList<String>();
    /**
     * Suggestion labels, rebuilt so that entry i is the product name of entry i in
     * search_product_response; onItemClick relies on that alignment to map a chosen label back to
     * its record.
     */
    ArrayList<String> arr_searchList = new ArrayList<String>();
    public Context context;
    public PrefManager prefManager;
    /**
     * Last product-name list from the service, read by onItemClick to find a chosen product's
     * sub-category ID.
     */
    List<GetShoppingSearchResponse.Datum> search_product_response;
    /**
     * Copy of the same records; once it is non-null after the first successful reply, typing
     * rebuilds suggestions from it instead of calling the service again.
     */
    ArrayList<GetShoppingSearchResponse.Datum> savedarrayList;
    public ProgressBar progressBar;
    /**
     * Message code the debounce handler reacts to.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    /**
     * Pause in milliseconds after the last keystroke before suggestions refresh.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;
    /**
     * Handler created in setsearchdata on the main thread; it receives the delayed
     * TRIGGER_AUTO_COMPLETE messages posted by the text watcher.
     */
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_shoppingcategory);
        // Any exception during setup is printed and the remaining steps are skipped, leaving the
        // screen only partly set up.
        try {
            // Runs first because every API call reads prefManager, which bindView creates.
            bindView();
            TransitionInflater.from(context).inflateTransition(android.R.transition.move);
            // The three requests are only enqueued here; their callbacks run after onCreate
            // returns, so autoSuggestAdapter, assigned below in setsearchdata, already exists when
            // the product-name reply arrives.
            CallAPICategory();
            CallAPIShoppingSearchProduct("");
            // Initial grid: no product, category or sub-category filter, with IsLatest set to 1.
            CallAPIShoppingProduct(0, 0, 0, 1, 0);
            setsearchdata();
            actionBar();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Wires the search box: suggestions from autoSuggestAdapter, a debounced refresh on typing,
     * and a grid reload when a suggestion is picked.
     */
    private void setsearchdata() {
        final AppCompatAutoCompleteTextView autoCompleteTextView = findViewById(R.id.search);
        autoSuggestAdapter = new AutoSuggestAdapter(this, android.R.layout.simple_dropdown_item_1line);
        // Suggestions appear only once at least two characters are typed.
        autoCompleteTextView.setThreshold(2);
        autoCompleteTextView.setAdapter(autoSuggestAdapter);
        autoCompleteTextView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped label is looked up in arr_searchList and that index is used
                        // in search_product_response, so with duplicate names the first match
                        // wins; its SubCategoryID string is then parsed as an int, e.g. "12"
                        // becomes 12.
                        String myProductName = search_product_response.get(arr_searchList.indexOf(autoSuggestAdapter.getItem(position))).getSubCategoryID();
                        if (adapter != null) adapter.clear();
                        // Only the sub-category filter is set; product, category, latest and
                        // featured are all 0.
                        CallAPIShoppingProduct(0, 0, Integer.parseInt(myProductName),0,0);

                    }
                });
        // Debounce typing: suggestions are refreshed only after a short pause
        autoCompleteTextView.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Cancelling the pending message first means only the last keystroke in a
                        // burst fires: keys at 0, 100 and 250 ms yield one refresh at 550 ms.
                        handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                        handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
        handler =
                new Handler(new Handler.Callback() {
                    public boolean handleMessage(Message msg) {
                        if (msg.what == TRIGGER_AUTO_COMPLETE) {
                            // An empty box triggers nothing, so clearing the text leaves the last
                            // suggestions in place.
                            if (!TextUtils.isEmpty(autoCompleteTextView.getText())) {
                                // Until the first successful product-name reply lands, each
                                // refresh asks the service again; after it, the cached records are
                                // reused.
                                if (savedarrayList != null) {
                                    arr_searchList.clear();
                                    for (int i = 0; i < savedarrayList.size(); i++) {
                                        arr_searchList.add(savedarrayList.get(i).getProductName());
                                    }
                                    autoSuggestAdapter.setData(arr_searchList);
                                    autoSuggestAdapter.notifyDataSetChanged();
                                } else {
                                    CallAPIShoppingSearchProduct(autoCompleteTextView.getText().toString());
                                }
                            }
                        }
                        // Returning false lets the Handler's own handleMessage run as well; this
                        // Handler does not override it, so nothing more happens.
                        return false;
                    }
                });
    }
    /**
     * Must run before any API call: it sets context and prefManager, which every request and the
     * product reply use.
     */
    private void bindView() {
        context = this;
        prefManager = new PrefManager(this);
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");

        spin_category = findViewById(R.id.cat_spinner);
        spin_subcategory = findViewById(R.id.sub_cat_spinner);

        recycler_view = findViewById(R.id.recycler_view);
        // Two vertical columns of product cards.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(staggeredGridLayoutManager);
        // adapter is still null here, so the grid stays empty until a product reply installs an
        // adapter.
        recycler_view.setAdapter(adapter);

        arr_subcatList = new ArrayList<String>();
        // Seeds the sub-category list with its prompt at index 0, the layout that
        // CallAPISubCategory keeps.
        arr_subcatList.add(0,getString(R.string.select_sub_cat));
    }
    private void actionBar() {
        // The up arrow enabled here arrives in onOptionsItemSelected as android.R.id.home.
        final ActionBar ab = getSupportActionBar();
        ab.setHomeButtonEnabled(true);
        ab.setTitle("Shopping Mall");
        ab.setDisplayHomeAsUpEnabled(true);
    }


    /**
     * Loads category names into spin_category with a prompt at position 0 and installs the
     * listener that drives the sub-category and product loads.
     */
    private void CallAPICategory()   {

        try {

            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> map = new HashMap<>();
            JSONObject Parameter = new JSONObject();
            Parameter.put("ActionName", "GetShoppingCategory");
            Parameter.put("LoginPassword", prefManager.getString("password_"));
            Parameter.put("LoginID", prefManager.getString("userID_"));
            Parameter.put("AppType", AppController.appType);
            // The whole JSON object goes as one string under the form key RequestJson; every
            // request in this class uses the same shape.
            map.put("RequestJson", Parameter.toString());
            Call<ShoppingCategoryResponse> categoryResponseCall = service.getShoppingCategory(map);
            categoryResponseCall.enqueue(new Callback<ShoppingCategoryResponse>() {
                @Override
                public void onResponse(Call<ShoppingCategoryResponse> call, Response<ShoppingCategoryResponse> response) {
                    if (response != null) {

                        // Retrofit gives a null body for non-success HTTP codes, so such replies
                        // change nothing and show no message.
                        if (response.body() != null) {
                            // Only a status code of "0", compared ignoring case, counts as
                            // success; any other code shows the service's message instead.
                            if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                                final List<ShoppingCategoryResponse.Datum> category_response = response.body().getData();
                                ArrayList<String> catList = new ArrayList<>();
                                // The prompt at index 0 shifts every category one place, so
                                // spinner position p maps to category_response index p-1.
                                catList.add(0,getString(R.string.select_cat));
                                for (int i = 0; i < category_response.size(); i++) {
                                    catList.add(category_response.get(i).getCategoryName());

                                }
                                ArrayAdapter arrayAdapter = new ArrayAdapter(ShoppingActivity.this, R.layout.spinner_layout, catList);
                                spin_category.setAdapter(arrayAdapter);
                                spin_category.setOnItemSelectedListener(
                                        new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                                // Example: choosing position 3 reads
                                                // category_response index 2, parses its ID, loads
                                                // that category's sub-categories and reloads the
                                                // grid with only the category filter set.
                                                if (position != 0) {
                                                    int cat_id = Integer.parseInt(category_response.get(position-1).getID());
                                                    Log.e("cat_id------------- ", String.valueOf(cat_id));
                                                    ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                                                    CallAPISubCategory(cat_id);
                                                    if (adapter != null) adapter.clear();
                                                    CallAPIShoppingProduct(0, cat_id, 0,0,0);
                                                }else {
                                                    // The prompt position resets the sub-category
                                                    // spinner to just its prompt without a request; the
                                                    // grid is left as it is.
                                                    CallAPISubCategory(0);
                                                }
                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> adapterView) {
                                            }
                                        });
                            } else {
                                arr_subcatList.clear();
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), ShoppingActivity.this);
                            }
                        }
                    }
                }
                @Override
                public void onFailure(Call<ShoppingCategoryResponse> call, Throwable t) {
                    Utitlity.getInstance().showSnackBar("Unable to load data, please try again", ShoppingActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * A positive cat_id fetches that category's sub-categories; zero or less rebuilds the spinner
     * with only the prompt and sends no request.
     */
    private void CallAPISubCategory(int cat_id) {
        try {
            if (cat_id > 0) {
                APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
                HashMap<String, String> map = new HashMap<>();
                JSONObject Parameter = new JSONObject();
                Parameter.put("ActionName", "GetShoppingSubCategory");
                Parameter.put("LoginPassword", prefManager.getString("password_"));
                Parameter.put("LoginID", prefManager.getString("userID_"));
                Parameter.put("CategoryID", cat_id);
                Parameter.put("AppType", AppController.appType);
                map.put("RequestJson", Parameter.toString());
                Call<ShoppingSubCategoryResponse> subCategoryResponseCall = service.getShoppingSubCategory(map);
                subCategoryResponseCall.enqueue(new Callback<ShoppingSubCategoryResponse>() {
                    @Override
                    public void onResponse(Call<ShoppingSubCategoryResponse> call, Response<ShoppingSubCategoryResponse> response) {
                        if (response != null) {
                            if (response.body() != null) {
                                if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                                    final List<ShoppingSubCategoryResponse.Datum> subcategory_response = response.body().getData();

                                    // Cleared and re-seeded in place so the prompt stays at index
                                    // 0 and the previous category's names are dropped.
                                    arr_subcatList.clear();
                                    arr_subcatList.add(0,getString(R.string.select_sub_cat));
                                    for (int i = 0; i < subcategory_response.size(); i++) {
                                        arr_subcatList.add(subcategory_response.get(i).getSubCategoryName());
                                    }
                                    ArrayAdapter arrayAdapter = new ArrayAdapter(getApplicationContext(), R.layout.spinner_layout, arr_subcatList);
                                    arrayAdapter.setDropDownViewResource(R.layout.spinner_layout);
                                    spin_subcategory.setAdapter(arrayAdapter);
                                    // A successful reply also shows the service's message.
                                    Utitlity.getInstance().showSnackBar(response.body().getMessage(), ShoppingActivity.this);
                                    Log.e("response------------- ", String.valueOf(subcategory_response));
                                    // The listener captures both this reply's list and cat_id, so
                                    // a later sub-category pick filters by the category that
                                    // produced it.
                                    spin_subcategory.setOnItemSelectedListener(
                                            new AdapterView.OnItemSelectedListener() {
                                                @Override
                                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                                    // Position 0 is the prompt and does nothing;
                                                    // position p uses subcategory_response index p-1.
                                                    if (position != 0) {
                                                        int SubCat = Integer.parseInt(subcategory_response.get(position-1).getID());
                                                        Log.e("sub_cat_id-- ", String.valueOf(SubCat));
                                                        ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                                                        if (adapter != null) adapter.clear();
                                                        // Category and sub-category filters are both set;
                                                        // the rest are 0.
                                                        CallAPIShoppingProduct(0, cat_id, SubCat,0,0);
                                                    }
                                                }

                                                @Override
                                                public void onNothingSelected(AdapterView<?> adapterView) {
                                                }
                                            });
                                }else{
                                    Utitlity.getInstance().showSnackBar(response.body().getMessage(), ShoppingActivity.this);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ShoppingSubCategoryResponse> call, Throwable t) {
                        Utitlity.getInstance().showSnackBar("Unable to load data, please try again", ShoppingActivity.this);
                    }
                });
            }else{
                // Same prompt-only layout as a successful reply with no entries, so the spinner
                // never keeps a previous category's names.
                arr_subcatList.clear();
                arr_subcatList.add(0,getString(R.string.select_sub_cat));
                ArrayAdapter arrayAdapter = new ArrayAdapter(getApplicationContext(), R.layout.spinner_layout, arr_subcatList);
                arrayAdapter.setDropDownViewResource(R.layout.spinner_layout);
                spin_subcategory.setAdapter(arrayAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests products matching the given filters; callers pass 0 for a filter they do not use,
     * and IsLatest and IsFeatured are sent as given. On success a new AdapterShoppingCategory
     * wraps the reply list and replaces the grid's adapter.
     */
    private void CallAPIShoppingProduct(int ProductID ,int CategoryID, int SubCategoryID, int IsLatestID, int IsFeaturedID) {
        try {
            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> map = new HashMap<>();
            JSONObject Parameter = new JSONObject();
            Parameter.put("ActionName", "GetShoppingProduct");
            Parameter.put("LoginPassword", prefManager.getString("password_"));
            Parameter.put("LoginID", prefManager.getString("userID_"));
            Parameter.put("ProductID", ProductID);
            Parameter.put("CategoryID", CategoryID);
            Parameter.put("SubCategoryID", SubCategoryID);
            Parameter.put("IsLatest", IsLatestID);
            Parameter.put("AppType", AppController.appType);
            Parameter.put("IsFeatured", IsFeaturedID);
            map.put("RequestJson", Parameter.toString());
            Call<GetShoppingProductResponse> subCategoryResponseCall = service.getShoppingProduct(map);
            subCategoryResponseCall.enqueue(new Callback<GetShoppingProductResponse>() {
                @Override
                public void onResponse(Call<GetShoppingProductResponse> call, Response<GetShoppingProductResponse> response) {
                    if (response != null) {
                        if (response.body() != null) {
                            if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                                final List<GetShoppingProductResponse.DataBean> product_response = response.body().getData();
                                // A new adapter per reply, stored in the field so the next caller
                                // can clear it.
                                adapter = new AdapterShoppingCategory(context, product_response);
                                // Both branches install the new adapter, and setAdapter alone
                                // makes the RecyclerView lay out the new items.
                                if (recycler_view.getAdapter() == null) {
                                    recycler_view.setAdapter(adapter);
                                } else {
                                    recycler_view.setAdapter(adapter);
                                    recycler_view.getAdapter().notifyDataSetChanged();
                                }
                                Log.e("product_--- ", String.valueOf(product_response));

                                // A successful reply also shows its message.
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), ShoppingActivity.this);
                            } else {
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), ShoppingActivity.this);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetShoppingProductResponse> call, Throwable t) {
                    Utitlity.getInstance().showSnackBar("Unable to load data, please try again", ShoppingActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the product-name list used for suggestions; the request JSON holds only the action
     * name, login and app type fields.
     */
    private void CallAPIShoppingSearchProduct(String s) {
        try {
            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> map = new HashMap<>();
            JSONObject Parameter = new JSONObject();
            Parameter.put("ActionName", "GetShoppingProductName");
            Parameter.put("LoginPassword", prefManager.getString("password_"));
            Parameter.put("LoginID", prefManager.getString("userID_"));
            Parameter.put("AppType", AppController.appType);

            map.put("RequestJson", Parameter.toString());
            Call<GetShoppingSearchResponse> subCategoryResponseCall = service.getShoppingSearchProduct(map);
            subCategoryResponseCall.enqueue(new Callback<GetShoppingSearchResponse>() {
                @Override
                public void onResponse(Call<GetShoppingSearchResponse> call, Response<GetShoppingSearchResponse> response) {
                    if (response != null) {
                        if (response.body() != null) {
                            if (response.body().getStatusCode().equalsIgnoreCase("0")) {

                                // A fresh list on each success; its non-null value switches the
                                // debounce handler to rebuilding suggestions locally.
                                savedarrayList = new ArrayList<>();
                                search_product_response = response.body().getData();

                                // Both lists are filled in the same loop, so index i in
                                // arr_searchList and in search_product_response refers to the same
                                // product.
                                arr_searchList.clear();
                                for (int i = 0;i< search_product_response.size();i++) {
                                    savedarrayList.add(search_product_response.get(i));
                                    arr_searchList.add(search_product_response.get(i).getProductName());
                                }
                                autoSuggestAdapter.setData(arr_searchList);
                                autoSuggestAdapter.notifyDataSetChanged();

                            } else {
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), ShoppingActivity.this);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetShoppingSearchResponse> call, Throwable t) {
                    Utitlity.getInstance().showSnackBar("Unable to load data, please try again", ShoppingActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Home closes this screen, the cart item opens ShoppingCartActivity, and other items fall
     * through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                onBackPressed();
                return true;
            case R.id.action_Cart_Notification:
                startActivity(new Intent(context, ShoppingCartActivity.class));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Badge inside the cart item's custom action view; null until onCreateOptionsMenu runs, which
     * setupBadge checks for.
     */
    public TextView count_badge;
    private Menu menu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_shopping_cart, menu);
        this.menu = menu;
        final MenuItem menuItem = menu.findItem(R.id.action_Cart_Notification);
        // A custom action view replaces the item's default view, and taps on it no longer reach
        // onOptionsItemSelected on their own, hence the click listener below.
        MenuItemCompat.setActionView(menuItem, R.layout.custom_shopping_cart_count_layout);
        View actionView = MenuItemCompat.getActionView(menuItem);
        count_badge = actionView.findViewById(R.id.count_badge);
        // The badge is filled as soon as it exists.
        setupBadge();
        actionView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOptionsItemSelected(menuItem);
                    }
                });
        return true;
    }

    /**
     * Public so other code holding this activity can refresh the badge after the count changes. A
     * count of 0 hides it; any other count is shown capped at 99, e.g. 150 shows 99 and 7 shows 7.
     */
    public void setupBadge() {
        if (count_badge != null) {
            if (prefManager.getUnreadCount() == 0) {
                // Visibility is set only when it differs from the current state.
                if (count_badge.getVisibility() != View.GONE) {
                    count_badge.setVisibility(View.GONE);
                }
            } else {
                count_badge.setText(String.valueOf(Math.min(prefManager.getUnreadCount(), 99)));
                if (count_badge.getVisibility() != View.VISIBLE) {
                    count_badge.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Android requires this super call when an activity handles configuration changes itself.
        super.onConfigurationChanged(configuration);
        if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            int orientation = configuration.orientation;
        }
    }

}
