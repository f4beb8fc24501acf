/*
 * Shows a paged list of the user's notifications fetched from the server, opens a detail screen
 * when a row is tapped, and marks unread notifications as read. bindView requests page 1. The
 * response for page 1 builds the list, the adapter and an endless-scroll listener, and that
 * listener requests later pages, which are appended to the same list. notificationList, pageNo and
 * flag are shared by the request method, its asynchronous callbacks and the row-click handler.
 * When the server confirms a notification as read, the stored unread count in PrefManager is
 * lowered by one.
 */
package com.telsaNia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.adapter.AdapterNotificationList;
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

public class NotificationActivity extends AppCompatActivity implements View.OnClickListener, AdapterNotificationList.OnNotificationClick{

    private Context context;
    public PrefManager prefManager;
    public ProgressDialog progressDialog;
    public ProgressBar progressBar;

    private RecyclerView rcyclerNotificationList;
    AdapterNotificationList adapterNotificationList;
    /**
     * Backing list shared with the adapter: pages after the first are added to this same instance
     * so notifyDataSetChanged shows them, while page 1 replaces it with a new list and a new
     * adapter.
     */
    List<GetNotificationListResponseBean.DataBean> notificationList;
    LinearLayoutManager mLayoutManager;

    /**
     * Page of the most recent request, written by getNotificationList and the scroll listener; the
     * response handler reads it at response time to decide between rebuilding the list (1) and
     * appending.
     */
    public int pageNo = 1;
    /**
     * Set to the caller's value when a request starts, then overwritten by the response handler:
     * true for any parsed body, false when the status code is not "0".
     */
    public boolean flag = true;

    /**
     * Hidden only in setRecyclerView, so it stays visible when page 1 comes back empty.
     */
    private RelativeLayout noNotificationLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        //============================bind view============
        bindView();
    }

    // bind view
    private void bindView() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Notifications");

        context = this;
        prefManager = new PrefManager(this);
        // The dialog is dismissed in both callbacks; the progress bar is what shows the load while
        // a request runs.
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");

        notificationList = new ArrayList<>();

        progressBar = findViewById(R.id.progress_bar);
        noNotificationLayout = findViewById(R.id.noNotificationLayout);
        rcyclerNotificationList = findViewById(R.id.rcycler_notificationList);

        // The first load always asks for page 1 so the response handler builds a fresh list and
        // adapter.
        getNotificationList(1, true);
    }

    /**
     * Builds a JSON request with the action name, the login credentials held in AppController, the
     * app type and the page number, sends it as the single form field "RequestJson", and handles
     * the reply asynchronously.
     */
    private void getNotificationList(int currentPageID, final boolean flag) {
        this.flag = flag;
        pageNo = currentPageID;
        try {
            HashMap<String, String> map = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "GetNotification");
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("AppType", AppController.appType);
            jsonObject.put("PageID", currentPageID);
            map.put("RequestJson", jsonObject.toString());
            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            // Shown before enqueueing and hidden in both callbacks; the catch below also hides it
            // if building the request throws, for example a JSONException.
            progressBar.setVisibility(View.VISIBLE);
            Call<GetNotificationListResponseBean> call = service.getNotificationList(map);
            call.enqueue(new Callback<GetNotificationListResponseBean>() {
                @Override
                public void onResponse(Call<GetNotificationListResponseBean> call, Response<GetNotificationListResponseBean> response) {
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                    // A missing body, as with a reply Retrofit could not parse into the bean,
                    // leaves the list unchanged and only hides the progress indicators.
                    if (response.body() != null) {
                        NotificationActivity.this.flag = true;
                        // Status code "0" means success; any other code shows the server's message
                        // in a snackbar and leaves the list untouched.
                        if (!response.body().getStatusCode().equalsIgnoreCase("0")) {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), NotificationActivity.this);
                            NotificationActivity.this.flag = false;
                        } else {
                            // For page 1 the list is replaced. If the data is null or empty, no
                            // adapter, layout manager or scroll listener is set, so the
                            // empty-state layout stays visible and no further pages are requested.
                            if (NotificationActivity.this.flag && pageNo == 1) {
                                notificationList = new ArrayList<>();

                                if (response.body().getData() != null && response.body().getData().size() > 0) {
                                    notificationList.addAll(response.body().getData());
                                    setRecyclerView();
                                    setRecyclerScroll();
                                }
                            } else if (NotificationActivity.this.flag && pageNo != 1) {
                                if (response.body().getData() != null && response.body().getData().size() > 0) {
                                    notificationList.addAll(response.body().getData());
                                    adapterNotificationList.notifyDataSetChanged();
                                }
                            } else {
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), NotificationActivity.this);
                            }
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

    // set recycler view adapter
    public void setRecyclerView() {
        // The adapter holds notificationList, and registering this activity as its listener routes
        // row taps to onClickRow.
        adapterNotificationList = new AdapterNotificationList(context, notificationList);

        rcyclerNotificationList.setAdapter(adapterNotificationList);

        adapterNotificationList.setListner(NotificationActivity.this);

        noNotificationLayout.setVisibility(View.GONE);
    }

    //==============================Recycler view LayoutManager=====
    public void setRecyclerScroll() {

        // The layout manager and scroll listener are attached only after page 1 has data, so
        // paging starts only once there is a first page. EndlessRecyclerScroll hands onLoadMore
        // the page id it computes.
        mLayoutManager = new LinearLayoutManager(this);
        rcyclerNotificationList.setLayoutManager(mLayoutManager);

        rcyclerNotificationList.addOnScrollListener(new EndlessRecyclerScroll(mLayoutManager) {
            @Override
            public void onLoadMore(int currentPageID) {
                pageNo = currentPageID;

                // Later pages pass false, and the response handler appends them because pageNo is
                // no longer 1.
                getNotificationList(pageNo, false);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in bindView is handled as a back press and consumed.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onClickRow(int position) {
        // The whole DataBean is passed as a serializable extra under "data", the key
        // NotificationDetailActivity reads. The detail screen opens before the read-status call is
        // made.
        Intent intent = new Intent(context, NotificationDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", notificationList.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
        // Only an IsRead value equal to "False", ignoring case, triggers the update; any other
        // value skips the server call.
        if(notificationList.get(position).getIsRead().compareToIgnoreCase("False")==0) {
            saveUnreadnotification(position);
        }
    }

    /**
     * Sends an "UpdateNotification" request for the tapped item's NotificationID. On status "0" it
     * marks the local item "True", lowers the stored unread count and redraws that row. Failures
     * and exceptions are ignored, so the item stays unread locally and a later tap sends the
     * request again.
     */
    private void saveUnreadnotification(int position) {
        try {
            HashMap<String, String> map = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "UpdateNotification");
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("NotificationID", notificationList.get(position).getNotificationID());
            map.put("RequestJson", jsonObject.toString());
            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            Call<SocialLinksResponse> call = service.getUnReadNotification(map);
            call.enqueue(new Callback<SocialLinksResponse>() {
                @Override
                public void onResponse(Call<SocialLinksResponse> call, Response<SocialLinksResponse> response) {
                    if (response.body() != null) {
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                            notificationList.get(position).setIsRead("True");
                            // Lowers the count by one for each confirmed item, so 5 becomes 4;
                            // this code sets no lower bound.
                            prefManager.setUnreadCount(prefManager.getUnreadCount()-1);
                            adapterNotificationList.notifyItemChanged(position);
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
}
