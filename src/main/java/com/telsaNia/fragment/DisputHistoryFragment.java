/*
 * Shows the signed-in user's recharge dispute transactions for a chosen date range as a paged
 * list, along with today's success and failure totals. onCreateView binds the views, builds the
 * two date listeners, fills both date fields with today's date, then starts the first page request
 * and the summary request; onResume requests page one again. A page-one reply replaces
 * transactinMain and builds a fresh adapter and scroll listener, while later pages, asked for by
 * that listener, append to the list the adapter already holds. Both requests send their fields as
 * one JSON string under the RequestJson key, with credentials read from AppController's static
 * fields.
 */
package com.telsaNia.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.adapter.AdapterDisputHistory;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.EndlessRecyclerScroll;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetDisputListResposeBean;
import com.telsaNia.web_service.model.GetRechargeSummarResponeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DisputHistoryFragment extends Fragment {

    /**
     * Both listeners stay null until setfromCaln and setToCaln run, which onCreateView does before
     * the date fields can be tapped.
     */
    DatePickerDialog.OnDateSetListener date = null;
    DatePickerDialog.OnDateSetListener dateEnd = null;
    public String endDAte = "";
    public boolean flag = true;
    public String fromDate = "";
    public Context context;
    /**
     * These hold the last date picked in each dialog, so reopening a picker starts there; they
     * begin at the current time and selectTodayDAte does not touch them.
     */
    final Calendar myCalendar = Calendar.getInstance();
    final Calendar myCalendarEnd = Calendar.getInstance();
    LinearLayoutManager mLayoutManager;
    AdapterDisputHistory adapterTransactionHistory;
    public ProgressDialog progressDialog;
    RecyclerView recyclerTransactionHistyr;
    /**
     * After each page-one load this is the list the current adapter shows; it is replaced rather
     * than cleared, so a later-page reply still in flight appends to the list object it captured.
     */
    public List<GetDisputListResposeBean.DataBean> transactinMain = new ArrayList<>();
    public EditText txtEndTate;
    public EditText txtFromDAte;
    public ProgressBar progressBar;
    public TextView txtSuccessAmount;
    public TextView txtFailedAmount;
    private ImageView imgSearch;
    int visibleItemCount, totalItemCount, pastVisiblesItems, pageCount = 1;

    public DisputHistoryFragment() {
    }

    /**
     * Last page number requested; callAPI sets it from its string argument and the scroll listener
     * from the page it asks for.
     */
    public int pageNo = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_transaction_history, container, false);
        bindView(rootview);
        setfromCaln();
        setToCaln();
        selectTodayDAte();
        // onResume, which follows onCreateView in the lifecycle, also requests page one.
        callAPI("1", true);
        callAPITodaySummary();
        return rootview;
    }

    private void selectTodayDAte() {
        // Locale.US keeps the digits ASCII whatever the device locale; start and end are both
        // today, so the default range is a single day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            endDAte = simpleDateFormat.format(Calendar.getInstance().getTime());
            fromDate = endDAte;

        txtFromDAte.setText(fromDate);
        txtEndTate.setText(endDAte);
    }

    private void bindView(View rootview) {
        // The activity is cached here and later used by the summary callback to read R.string.rs.
        context = getActivity();
        TextView txttitle_success = rootview.findViewById(R.id.txttitle_success);
        TextView txttitle_failure = rootview.findViewById(R.id.txttitle_failure);
        txttitle_failure.setText("Today Failure");
        txttitle_success.setText("Today Success");
        recyclerTransactionHistyr = rootview.findViewById(R.id.rcycler_transaHist);
        // Only callAPITodaySummary shows this dialog; both request callbacks dismiss it, so
        // whichever response comes first hides it.
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        txtEndTate = rootview.findViewById(R.id.txtEndDate);
        txtFromDAte = rootview.findViewById(R.id.txtFromDate);
        imgSearch = rootview.findViewById(R.id.imgSearch);
        txtSuccessAmount = rootview.findViewById(R.id.txtAvailBalace);
        txtFailedAmount = rootview.findViewById(R.id.tvcreditbal);

        recyclerTransactionHistyr.setHasFixedSize(true);
        progressBar = rootview.findViewById(R.id.progress_bar);

        txtFromDAte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on myCalendar's fields, which track the last pick rather than
                // the text in the field.
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });

        txtEndTate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(getActivity(), dateEnd, myCalendarEnd
                        .get(Calendar.YEAR), myCalendarEnd.get(Calendar.MONTH),
                        myCalendarEnd.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking a date does not search by itself; only this button does, and each search
                // restarts at page one, which replaces the list.
                if (fromDate == null || fromDate.equalsIgnoreCase("")) {
                    Utitlity.getInstance().showSnackBar("Select From Date", getActivity());
                } else if (endDAte == null || endDAte.equalsIgnoreCase("")) {
                    Utitlity.getInstance().showSnackBar("Select End Date", getActivity());
                } else {
                    callAPI("1", true);
                }
            }
        });
    }

    public void setRecyclerScroll() {
        // A new layout manager and endless-scroll listener are installed after each non-empty
        // page-one load; clearOnScrollListeners drops the previous listener so one scroll does not
        // trigger two loaders.
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerTransactionHistyr.setLayoutManager(mLayoutManager);
        recyclerTransactionHistyr.clearOnScrollListeners();
        recyclerTransactionHistyr.addOnScrollListener(new EndlessRecyclerScroll(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // load the next page from the API
                pageNo = current_page;
                // The page goes to callAPI as a string; any value other than "1" is treated as an
                // append.
                callAPI(String.valueOf(pageNo), false);
            }
        });
    }

    /**
     * The string pageNo shadows the field and is also sent as PageID; a non-numeric value makes
     * Integer.valueOf throw before the try, so the exception reaches the caller.
     */
    public void callAPI(String pageNo, boolean isProgressShow) {
        flag = isProgressShow;
        this.pageNo = Integer.valueOf(pageNo);
        try {

            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "GetRechargeDisputeTransaction");
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("Type", "Self");
            jsonObject.put("FromDate", fromDate);
            jsonObject.put("ToDate", endDAte);
            jsonObject.put("PageID", pageNo);
            jsonObject.put("AppType", AppController.appType);

            params.put("RequestJson", jsonObject.toString());
            Log.d("Reequset", "GetRechargeDisputeTransaction PageID " + pageNo);
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            // Shown for every page request and hidden in both callbacks and in the catch.
            progressBar.setVisibility(View.VISIBLE);
            final List<GetDisputListResposeBean.DataBean> pagedList = transactinMain;
            apiService.getDisputHistory(params).enqueue(new Callback<GetDisputListResposeBean>() {
                @Override
                public void onResponse(Call<GetDisputListResposeBean> call, Response<GetDisputListResposeBean> response) {

                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                    // Retrofit gives a null body for non-2xx replies; then only the progress views
                    // are hidden.
                    if (response.body() != null) {
                        flag = true;
                        // StatusCode "0" is treated as success; any other code shows the server
                        // message and leaves the list as it is.
                        if (!response.body().getStatusCode().equalsIgnoreCase("0")) {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                            flag = false;
                        } else {
                            // Each reply is taken as the page it asked for; a later page goes to
                            // the list that was shown when it was asked for.
                            if (flag && pageNo.equals("1")) {
                                transactinMain = new ArrayList<>();
                                recyclerTransactionHistyr.setAdapter(null);
                                if (response.body().getData() != null && response.body().getData().size() > 0) {
                                    transactinMain.addAll(response.body().getData());
                                    setRecyclerView();
                                    setRecyclerScroll();
                                }

                            } else if (flag && !pageNo.equals("1")) {
                                if (response.body().getData() != null && response.body().getData().size() > 0) {
                                    // Rows are appended to the captured list, and the current
                                    // adapter is told to rebind all of its rows.
                                    pagedList.addAll(response.body().getData());
                                    adapterTransactionHistory.notifyDataSetChanged();
                                }

                            } else {
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<GetDisputListResposeBean> call, Throwable t) {
                    // A network failure only hides progress and shows no message, unlike the
                    // summary call.
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);

                }
            });

        } catch (Exception e) {
            // Reached when building the JSON throws; the request is then never sent.
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setRecyclerView() {
        // An adapter is built only for a non-empty list; it gets transactinMain itself, so rows
        // appended to that same list show after notifyDataSetChanged.
        if (transactinMain != null && transactinMain.size() > 0) {
            adapterTransactionHistory = new AdapterDisputHistory(context, transactinMain);
            recyclerTransactionHistyr.setAdapter(adapterTransactionHistory);
        }
    }

    private void setfromCaln() {
        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based like Calendar.MONTH, so it is stored as given
                // but shown plus one: picking day 3 of month index 4 builds "3-5-" and the year
                // with no zero padding, and that raw string is passed through updateLabel before
                // being stored.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + year;
                fromDate = Utitlity.getInstance().updateLabel(myFormat);
                txtFromDAte.setText(fromDate);
            }
        };
    }

    private void setToCaln() {
        dateEnd = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // Works like the start-date listener, but for myCalendarEnd and endDAte.
                myCalendarEnd.set(Calendar.YEAR, year);
                myCalendarEnd.set(Calendar.MONTH, monthOfYear);
                myCalendarEnd.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + year;
                endDAte = Utitlity.getInstance().updateLabel(myFormat);
                txtEndTate.setText(endDAte);
            }
        };
    }

    /**
     * Fetches today's totals; txtFailedAmount shows FailedAmount and txtSuccessAmount shows
     * SuccessAmount, matching the retitled labels.
     */
    private void callAPITodaySummary() {
        try {
            // The dialog is shared with callAPI, whose callbacks also dismiss it.
            progressDialog.show();
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "GetTodayRechargeSummary");
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("AppType", AppController.appType);

            params.put("RequestJson", jsonObject.toString());

            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            apiService.getTodayRechargeSummar(params).enqueue(new Callback<GetRechargeSummarResponeBean>() {
                @Override
                public void onResponse(Call<GetRechargeSummarResponeBean> call, Response<GetRechargeSummarResponeBean> response) {
                    progressDialog.dismiss();
                    // When there is no body, as with a non-2xx reply, only the dialog is dismissed
                    // and the amounts keep their previous text.
                    if (response == null || response.body() == null) {
                        return;
                    }
                    if (!response.body().getStatusCode().equalsIgnoreCase("0")) {
                        Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                    } else {
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            // Only the first data row is read, and the R.string.rs text is
                            // prefixed to each amount.
                            txtFailedAmount.setText(context.getResources().getString(R.string.rs) + response.body().getData().get(0).getFailedAmount());
                            txtSuccessAmount.setText(context.getResources().getString(R.string.rs) + response.body().getData().get(0).getSuccessAmount());
                        }
                    }

                }

                @Override
                public void onFailure(Call<GetRechargeSummarResponeBean> call, Throwable t) {
                    progressDialog.dismiss();
                    // Unlike a failed page request, a failed summary shows the throwable's
                    // message.
                    Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                }
            });

        } catch (Exception e) {
            // Reached when building the JSON throws; the dialog was already shown and no callback
            // runs to dismiss it.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page one with the saved date range, which replaces any later pages
        // already loaded.
        callAPI("1",true);
    }
}
