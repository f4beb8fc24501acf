/*
 * Shows the user's downline members in a searchable list and returns the tapped member to the
 * screen that started this one. onCreate binds the views and wires the search box. It then posts a
 * GetDownlineMemberList request built from the login fields held in AppController. On status code
 * "0" the response list is kept in listDownlineMember and handed to a new DownlineMemberAdapter.
 * Typing runs filter over that kept list, so a search does nothing until the response has arrived
 * and the adapter exists. Tapping a row sets result code 2 with the member's name and MSRNO, then
 * closes the screen.
 */
package com.telsaNia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.adapter.DownlineMemberAdapter;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.BillFetchClickListner;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetDownlineMemberListResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownlineMemberActivity extends AppCompatActivity {
    public String TAG = DownlineMemberActivity.class.getSimpleName();
    private RecyclerView recycler_view;
    public PrefManager prefManager;
    public ProgressDialog progressDialog;
    public Context context;
    /**
     * Full, unfiltered response list. filter always reads from here, so narrowing a search never
     * drops members for good. It stays null until the request succeeds.
     */
    List<GetDownlineMemberListResponseBean.DataBean> listDownlineMember;
    /**
     * Null until a successful response arrives, which is why filter checks it before doing
     * anything.
     */
    DownlineMemberAdapter adapter;
    public EditText edt_filter;
    public ImageView ivClear;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the commission-slab layout; bindView hides that layout's expandable list and
        // shows the RecyclerView instead.
        setContentView(R.layout.fragment_my_commission_slab);
        try {
            // bindView assigns context and recycler_view, which the response callback uses later
            // when it builds and attaches the adapter.
            bindView();
            getMemberDownline();
            actionBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void actionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        String title = "Downline Member";
        actionBar.setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }


    /**
     * Finds the views, sets up a vertical list, and wires live search and the clear icon. It must
     * run before any text is typed, because the watcher relies on ivClear and filter being ready.
     */
    private void bindView() {
        context = this;
        prefManager = new PrefManager(this);
        recycler_view = findViewById(R.id.recycler_view);
        ExpandableListView recylcer_myComs = findViewById(R.id.recylcer_myComs);
        edt_filter = findViewById(R.id.edt_filter);
        edt_filter.setHint("Search Downline Member");
        ivClear = findViewById(R.id.ivClear);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        // Adapter updates do not change the RecyclerView's own size, so it can skip re-measuring
        // itself when the filtered list is swapped.
        recycler_view.setHasFixedSize(true);
        recylcer_myComs.setVisibility(View.GONE);
        recycler_view.setVisibility(View.VISIBLE);
        edt_filter.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                    // The query is trimmed and lower-cased before matching, so " Ram " finds a
                    // member named "RAMESH". Leading or trailing spaces never narrow the search.
                    filter(s.toString().trim().toLowerCase());
                    // The clear icon is shown only while the trimmed text is non-empty, so a field
                    // holding only spaces keeps it hidden.
                    if (s.toString().trim().length() < 1) {
                        ivClear.setVisibility(View.GONE);
                    } else {
                        ivClear.setVisibility(View.VISIBLE);
                    }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty string, which calls
                // filter(""). Every field contains "", so the full list comes back.
                edt_filter.getText().clear();
                ivClear.setVisibility(View.GONE);
            }
        });
    }

    private void getMemberDownline() {

        try {
            JSONObject jsonObject = new JSONObject();
            // The action name selects the server operation; the login ID, password and app type
            // identify the caller on every request.
            jsonObject.put("ActionName", "GetDownlineMemberList");
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("AppType", AppController.appType);
            HashMap<String, String> params = new HashMap<>();
            // The server takes the whole request as one JSON string under the RequestJson form
            // key, not as separate fields.
            params.put("RequestJson", jsonObject.toString());
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            apiService.getDownlineMemberList(params).enqueue(new Callback<GetDownlineMemberListResponseBean>() {
                @Override
                public void onResponse(Call<GetDownlineMemberListResponseBean> call, Response<GetDownlineMemberListResponseBean> response) {
                    // Only status code "0" counts as success. Any other code shows the server's
                    // message, and a null body shows nothing.
                    if (response != null && response.body() != null && response.body().getStatusCode().equalsIgnoreCase("0")) {
                        try {
                            listDownlineMember = response.body().getData();
                            // The listener's first argument carries the member name and its second
                            // carries the MSRNO. Both become result extras; the other two
                            // arguments are ignored here.
                            adapter = new DownlineMemberAdapter(context, listDownlineMember, new BillFetchClickListner() {
                                @Override
                                public void onClick(String circleTypePos, String operatorNamePos, String operatorCodePos, String amountTxt) {
                                 // Return the selected member to the caller
                                 Intent i = new Intent();
                                 i.putExtra( "DownlineMemberName",circleTypePos);
                                 i.putExtra("DownlineMemberMSRNO",operatorNamePos);
                                 // Result code 2 and the two extras go to the activity that
                                 // started this one for a result, and finish closes the list right
                                 // after.
                                 setResult(2,i);
                                 finish();
                                }
                            });
                            Log.e("response------------- ",String.valueOf(listDownlineMember));
                            recycler_view.setAdapter(adapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (response != null && response.body() != null) {
                        Utitlity.getInstance().showSnackBar(response.body().getMessage(), DownlineMemberActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<GetDownlineMemberListResponseBean> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            Utitlity.getInstance().showSnackBar(String.valueOf(e),this);
        }

    }

    /**
     * Keeps a member when its name, mobile, firm name or member ID contains the text; one match is
     * enough. It returns without change until the adapter exists and the list is non-empty. For
     * example, "98" keeps every member whose mobile or ID contains "98". When nothing matches, the
     * adapter is handed the full list instead of an empty one, so a search with no hits shows all
     * members.
     */
    public void filter(String text) {
        List<GetDownlineMemberListResponseBean.DataBean> temp = new ArrayList<>();
        if(adapter==null){
            return;
        }
        if(listDownlineMember==null){
            return;
        }
        if(listDownlineMember.size()<=0){
            return;
        }
        for (GetDownlineMemberListResponseBean.DataBean d : listDownlineMember) {
            if (d.getMemberName().toLowerCase().contains(text) ||
                    d.getMobile().toLowerCase().contains(text) ||
                    d.getFirmname().toLowerCase().contains(text) ||
                    d.getMemberID().toLowerCase().contains(text)) {
                temp.add(d);
            }
        }

        if (temp.size() > 0) {

            adapter.filter(temp);
            adapter.notifyDataSetChanged();
        } else {
            // No match: fall back to the full list
            adapter.filter(listDownlineMember);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's up arrow closes this screen without setting a result.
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
