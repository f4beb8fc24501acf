/*
 * Lets the user pick one operator from a list passed in the launching intent, and returns the
 * choice to the caller. bindView reads the serialized operator list and an operator name from the
 * intent, and wires a search box whose text narrows the list through filter. setData gives the
 * list to RechargeOperatorAdapter. The adapter's click callback packs the chosen operator into a
 * result intent with result code 3 and finishes. onCreate runs bindView, setData and actionBar in
 * that order inside one try block.
 */
package com.telsaNia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.telsaNia.adapter.RechargeOperatorAdapter;
import com.telsaNia.utils.BillFetchClickListner;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.web_service.model.GetDashboardResponseBean;

import java.util.ArrayList;

public class RechargeCommonOptorActivity extends AppCompatActivity {

    public Context context;

    private RecyclerView recycler_view;
    public EditText edt_filter;

    public String TAG = RechargeCommonOptorActivity.class.getSimpleName();
    /**
     * Full operator list from the "DasboardResponse" extra. filter always searches this list, not
     * the adapter's narrowed one, so deleting characters widens the results again.
     */
    ArrayList<GetDashboardResponseBean.DataBean.OperatorArrayBean> listDownlineMember;
    RechargeOperatorAdapter adapter;
    public ProgressDialog progressDialog;
    public ImageView ivClear;
    public PrefManager prefManager;
    /**
     * Name from the "OperatorName" extra, passed to the adapter as given.
     */
    String operatorName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_commission_slab);

        // One try block covers all three steps, so if bindView throws, setData and actionBar are
        // skipped and the exception is only printed.
        try {
            bindView();
            setData();
            actionBar();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void actionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("Choose Operator");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }



    private void bindView() {
        context = this;
        prefManager = new PrefManager(this);

        recycler_view = findViewById(R.id.recycler_view);
        // The layout also holds an ExpandableListView, which is hidden so that only the
        // RecyclerView shows.
        ExpandableListView recylcer_myComs = findViewById(R.id.recylcer_myComs);
        edt_filter = findViewById(R.id.edt_filter);
        ivClear = findViewById(R.id.ivClear);
        edt_filter.setHint("Search Operator");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setHasFixedSize(true);
        recylcer_myComs.setVisibility(View.GONE);
        recycler_view.setVisibility(View.VISIBLE);

        // The cast expects the caller to put an ArrayList of OperatorArrayBean under this key. A
        // missing extra leaves the list null, and filter checks for that before use.
        listDownlineMember = (ArrayList<GetDashboardResponseBean.DataBean.OperatorArrayBean>) getIntent().getSerializableExtra("DasboardResponse");
        operatorName = getIntent().getStringExtra("OperatorName");

        edt_filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Filters with trimmed, lower-cased text, to match the lower-casing that filter
                // applies to each operator name.
                RechargeCommonOptorActivity.this.filter(s.toString().trim().toLowerCase());

                // The clear icon shows only while the trimmed text is non-empty, so text made only
                // of spaces keeps it hidden.
                int r = s.toString().trim().length();
                if (r < 1) {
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
                // Clearing the text fires onTextChanged with empty text. Every name contains the
                // empty string, so the full list comes back.
                RechargeCommonOptorActivity.this.edt_filter.getText().clear();
                RechargeCommonOptorActivity.this.ivClear.setVisibility(View.GONE);
            }
        });
    }

    private void setData() {
        // The callback puts the picked operator's name, id, image URL and service type id into the
        // result extras under result code 3, then closes this screen.
        adapter = new RechargeOperatorAdapter(context, listDownlineMember, operatorName, new BillFetchClickListner() {
            @Override
            public void onClick(String OperatorName, String OperatorId, String imageUrl, String ServiceTypeId) {
                Intent intent = new Intent();
                intent.putExtra("OperatorName", OperatorName);
                intent.putExtra("OperatorID", OperatorId);
                intent.putExtra("OperatorImage", imageUrl);
                intent.putExtra("ServiceTypeID", ServiceTypeId);
                setResult(3, intent);
                finish();
            }
        });
        recycler_view.setAdapter(adapter);
    }

    /**
     * Matches lower-cased operator names against text as a substring, so text must already be
     * lower-cased. For example, "air" keeps every name containing "air" in any case. When nothing
     * matches, the full list is handed back to the adapter instead of an empty one.
     */
    public void filter(String text) {
        ArrayList<GetDashboardResponseBean.DataBean.OperatorArrayBean> temp = new ArrayList<>();
        if (adapter != null && listDownlineMember != null && listDownlineMember.size() > 0) {
            for (GetDashboardResponseBean.DataBean.OperatorArrayBean d : listDownlineMember) {

                if (d.getOperatorName().toLowerCase().contains(text)) {
                    temp.add(d);
                }
            }
            if (temp.size() > 0) {
                adapter.filter(temp);
                adapter.notifyDataSetChanged();
            } else {
                adapter.filter(listDownlineMember);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // No result is set on this path, so the caller receives the default canceled
                // result.
                finish();
                super.onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else {

        }
    }

}
