/*
 * Shows a paged list fetched with the "GetNotification" action in a vertical RecyclerView and
 * marks entries read when they are opened. onCreate binds the views, starts the first-page
 * request, then chooses between the item/payment layouts and the empty layout using the static
 * notificationCountCart. The first successful page with data creates the adapter and attaches an
 * endless-scroll listener. Its onLoadMore requests later pages, which are appended to the same
 * shoppingcartList the adapter holds. Tapping a row opens NotificationDetailActivity with that
 * entry, and an unread entry is then reported with "UpdateNotification".
 */
package com.telsaNia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.adapter.AdapterShoppingCartList;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.EndlessRecyclerScroll;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetNotificationListResponseBean;
import com.telsaNia.web_service.model.SocialLinksResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingCartActivity extends AppCompatActivity implements View.OnClickListener, AdapterShoppingCartList.OnNotificationClick {
    /**
     * Read once, in setCartLayout during onCreate: a value above zero shows the item and payment
     * layouts, and zero or less shows the empty view. Being static, it is shared by every instance
     * and outlives the activity.
     */
    public static int notificationCountCart;
    public PrefManager prefManager;
    AdapterShoppingCartList adapterShoppingCartList;
    /**
     * Page number of the last request, compared with 1 in the response handler to decide between
     * replacing and appending rows.
     */
    public int pageNo = 1;
    /**
     * Set by the caller on each request, but forced back to true whenever a response body arrives,
     * so the replace/append choice rests on pageNo and the status code.
     */
    public boolean flag = true;
    /**
     * Backing list handed to the adapter. Later pages are appended to this same instance so
     * notifyDataSetChanged shows them, while page 1 swaps in a new list together with a new
     * adapter.
     */
    List<GetNotificationListResponseBean.DataBean> shoppingcartList;
    LinearLayoutManager mLayoutManager;
    public ProgressBar progressBar;
    private Context context;
    private LinearLayout layoutCartItems, layoutCartPayments;
    private RecyclerView rcyclerShoppingCartList;
    public ProgressDialog progressDialog;
    private LinearLayout noShoppingCartLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_list);
        bindView();
        setCartLayout();
    }

    /**
     * The request is only enqueued here. Retrofit delivers the callback later on the main thread,
     * so setCartLayout in onCreate runs first, and setRecyclerView can hide its empty view once
     * data arrives.
     */
    private void bindView() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("My Cart");
        context = this;
        prefManager = new PrefManager(this);
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        shoppingcartList = new ArrayList<>();
        progressBar = findViewById(R.id.progress_bar);
        rcyclerShoppingCartList = findViewById(R.id.recyclerview);
        layoutCartItems = findViewById(R.id.layout_items);
        layoutCartPayments = findViewById(R.id.layout_payment);
        noShoppingCartLayout = findViewById(R.id.layout_cart_empty);
        getNotificationList(pageNo, true);
    }

    /**
     * Sends the JSON object as a string under "RequestJson". Example: pageNo 3 posts PageID 3, and
     * a successful non-empty reply appends its rows to shoppingcartList.
     */
    private void getNotificationList(final int pageNo, boolean flag) {
        this.flag = flag;
        this.pageNo = pageNo;
        try {
            HashMap<String, String> hashMapData = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "GetNotification");
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("AppType", AppController.appType);
            jsonObject.put("PageID", pageNo);
            hashMapData.put("RequestJson", jsonObject.toString());

            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            // Hidden again in onResponse or onFailure, or in the catch below if building the
            // request throws.
            progressBar.setVisibility(View.VISIBLE);
            Call<GetNotificationListResponseBean> call = apiService.getNotificationList(hashMapData);
            call.enqueue(new Callback<GetNotificationListResponseBean>() {
                @Override
                public void onResponse(Call<GetNotificationListResponseBean> call, Response<GetNotificationListResponseBean> response) {
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);

                    if (response.body() != null) {
                        // The flag passed in is overwritten here, so only a status other than "0"
                        // turns it false, and that case just shows the server message.
                        ShoppingCartActivity.this.flag = true;
                        if (!response.body().getStatusCode().equalsIgnoreCase("0")) {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), ShoppingCartActivity.this);
                            ShoppingCartActivity.this.flag = false;
                        } else if (ShoppingCartActivity.this.flag && ShoppingCartActivity.this.pageNo == 1) {
                            shoppingcartList = new ArrayList<>();
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                shoppingcartList.addAll(response.body().getData());
                                setRecyclerView();
                                setRecyclerScroll();
                            }
                        } else if (ShoppingCartActivity.this.flag && ShoppingCartActivity.this.pageNo != 1) {
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                shoppingcartList.addAll(response.body().getData());
                                adapterShoppingCartList.notifyDataSetChanged();
                            }
                        } else {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), ShoppingCartActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetNotificationListResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception ex) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the adapter over the current list and registers this activity for row taps. It also
     * hides the empty-cart view that setCartLayout may have shown.
     */
    public void setRecyclerView() {
        adapterShoppingCartList = new AdapterShoppingCartList(context, shoppingcartList);
        rcyclerShoppingCartList.setAdapter(adapterShoppingCartList);
        adapterShoppingCartList.setListner(this);
        noShoppingCartLayout.setVisibility(View.GONE);
    }

    /**
     * Called only after a non-empty first page, and each call adds another scroll listener to the
     * recycler.
     */
    public void setRecyclerScroll() {
        mLayoutManager = new LinearLayoutManager(this);
        rcyclerShoppingCartList.setLayoutManager(mLayoutManager);
        rcyclerShoppingCartList.addOnScrollListener(new EndlessRecyclerScroll(mLayoutManager) {
            @Override
            public void onLoadMore(int page) {

                // Example: when EndlessRecyclerScroll reports page 2, the request goes out with
                // PageID 2 and flag false, and its reply lands in the append branch.
                pageNo = page;
                getNotificationList(pageNo, false);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The Up arrow in the action bar returns the same way as the back key.
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * position indexes shoppingcartList directly, so it must match the adapter's current data. The
     * detail screen receives the entry as a Serializable extra under "data", and only an entry
     * whose isRead equals "False", ignoring case, is reported as read.
     */
    @Override
    public void onClickRow(int position) {
        Intent notification = new Intent(context, NotificationDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", shoppingcartList.get(position));
        notification.putExtras(bundle);
        startActivity(notification);
        if (shoppingcartList.get(position).getIsRead().compareToIgnoreCase("False") == 0) {
            saveUnreadnotification(position);
        }
    }

    /**
     * Marks one entry read on the server by its NotificationID. The local entry, the stored unread
     * count and the row change only when the reply's status is "0". On failure nothing changes, so
     * a later tap on the same row sends the request again.
     */
    private void saveUnreadnotification(final int position) {
        try {
            HashMap<String, String> hashMapData = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "UpdateNotification");
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("AppType", AppController.appType);
            jsonObject.put("NotificationID", shoppingcartList.get(position).getNotificationID());
            hashMapData.put("RequestJson", jsonObject.toString());

            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            Call<SocialLinksResponse> call = apiService.getUnReadNotification(hashMapData);
            call.enqueue(new Callback<SocialLinksResponse>() {
                @Override
                public void onResponse(Call<SocialLinksResponse> call, Response<SocialLinksResponse> response) {
                    if (response.body() != null) {
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                            shoppingcartList.get(position).setIsRead("True");
                            // Example: a stored unread count of 4 becomes 3.
                            prefManager.setUnreadCount(prefManager.getUnreadCount() - 1);
                            // Rebinds only the tapped row so it shows its new read state.
                            adapterShoppingCartList.notifyItemChanged(position);
                        }
                    }

                }

                @Override
                public void onFailure(Call<SocialLinksResponse> call, Throwable t) {
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * In the empty case the add-new button simply closes this screen.
     */
    protected void setCartLayout() {
        if (notificationCountCart > 0) {
            noShoppingCartLayout.setVisibility(View.GONE);
            layoutCartItems.setVisibility(View.VISIBLE);
            layoutCartPayments.setVisibility(View.VISIBLE);
        } else {
            noShoppingCartLayout.setVisibility(View.VISIBLE);
            layoutCartItems.setVisibility(View.GONE);
            layoutCartPayments.setVisibility(View.GONE);
            Button mAddNew = findViewById(R.id.bAddNew);
            mAddNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    @Override
    public void onClick(View v) {
    }


}
