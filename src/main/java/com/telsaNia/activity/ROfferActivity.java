/*
 * Fetches the R-Offer list for an operator and number given as intent extras and shows it in a
 * pull-to-refresh list. onCreate reads the extras, binds the list and refresh view, then starts
 * the request, in that order, because the request uses the extras and the loader toggles
 * swipeRefresh. Each successful response builds a fresh adapter, and tapping an offer hands its
 * value back to the caller with result code 2 and closes the screen. Error statuses and failures
 * show a snackbar and stop the refresh indicator.
 */
package com.telsaNia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telsaNia.R;
import com.telsaNia.adapter.ROfferAdapter;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.utils.ViewROfferClickListner;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetROfferResponse;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ROfferActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {


    public static final int PAGE_START = 1;
    public String TAG = ROfferActivity.class.getSimpleName();
    public Context context;
    public PrefManager prefManager;
    public ProgressDialog progressDialog;
    int itemCount = 1;
    String operator_id, operator_name, recharge_num;
    List<GetROfferResponse.Datum> offers;
    private RecyclerView recycler_view;
    private ROfferAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    private int currentPage = PAGE_START;
    private boolean isLastPage = false;
    private int totalPage = 100;
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_layout_r_offer);


        // All four steps share one try, so if an earlier step throws the later ones are skipped,
        // the action bar setup included.
        try {
            initid();
            bindView();
            getJSONFromURL();
            actionBar();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    private void actionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("R-Offer Details");
        actionBar.setDisplayHomeAsUpEnabled(true);

    }


    private void initid() {
        // Must run before CallAPIROffer, which sends operator_id and recharge_num in the request.
        operator_id = getIntent().getExtras().getString("OperatorID");
        operator_name = getIntent().getExtras().getString("operatorName");
        recharge_num = getIntent().getExtras().getString("MobileNumber");
    }

    private void bindView() {
        context = this;
        prefManager = new PrefManager(this);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setHasFixedSize(true);
    }


    private void getJSONFromURL() {
        // The indicator is turned on before the request, and both callbacks turn it off.
        swipeRefresh.setRefreshing(true);
        CallAPIROffer();
    }

    private void CallAPIROffer() {

        try {
            Bundle bundle = getIntent().getExtras();

            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);


            HashMap<String, String> map = new HashMap<>();
            JSONObject js = new JSONObject();

            // The request carries the login credentials stored in AppController, the operator and
            // the number, with Type fixed to "ROffer".
            js.put("ActionName", "OPERATORROFFERFETCH");
            js.put("LoginID", AppController.loginId);
            js.put("LoginPassword", AppController.loginPassword);
            js.put("OperatorID", operator_id);
            js.put("Type", "ROffer");
            js.put("AppType", AppController.appType);
            js.put("Number", recharge_num);
            map.put("RequestJson", js.toString());
            Call<GetROfferResponse> call = apiService.getROffer(map);

            call.enqueue(new Callback<GetROfferResponse>() {
                @Override
                public void onResponse(Call<GetROfferResponse> call, final Response<GetROfferResponse> response) {
                    if (response != null && response.body() != null) {
                        // The status is compared with "0" ignoring case, and only a match replaces
                        // the list.
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                            try {
                                offers = response.body().getData();
                                // A new adapter is built on every successful fetch and replaces
                                // any previous one on the list.
                                adapter = new ROfferAdapter(context, offers, new ViewROfferClickListner() {
                                    @Override
                                    public void onClick(String offerId) {
                                        Intent i = new Intent();
                                        i.putExtra("ROfferrechAmt", offerId);
                                        // The caller receives the tapped value under
                                        // "ROfferrechAmt" with result code 2, not RESULT_OK, so it
                                        // must check for 2.
                                        setResult(2, i);
                                        finish();
                                    }
                                });
                                Log.e("response------------- ", String.valueOf(offers));


                                recycler_view.setAdapter(adapter);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Stops the indicator for every response, null body included, before any error
                    // message is shown.
                    swipeRefresh.setRefreshing(false);
                    // A non-"0" status shows the server message, while a null body shows nothing.
                    if (response != null && response.body() != null && !"0".equalsIgnoreCase(response.body().getStatusCode())) {
                        Utitlity.getInstance().showSnackBar(response.body().getMessage(), ROfferActivity.this);

                    }
                }

                @Override
                public void onFailure(Call<GetROfferResponse> call, Throwable t) {
                    swipeRefresh.setRefreshing(false);
                    // The snackbar shows the Throwable's string form, which includes its class
                    // name.
                    Utitlity.getInstance().showSnackBar(t + "", ROfferActivity.this);
                }
            });

        } catch (Exception e) {
            // Errors raised while building the request show as the exception's string form.
            Utitlity.getInstance().showSnackBar(e + "", ROfferActivity.this);
        }
        // end- API Integretion  for GETTING ALL DATA FOR R OFFER-----

    }

    public void onRefresh() {
        // the adapter only exists once offers have been loaded
        if (adapter != null) {
            // Empties the shown list so it stays blank while the reload runs.
            adapter.clear();
        }
        getJSONFromURL();

    }


    private void stopActivityTask() {
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishes and then runs back handling; this path sets no result, so the caller
                // gets no offer.
                stopActivityTask();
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
