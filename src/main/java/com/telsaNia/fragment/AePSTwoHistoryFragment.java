/*
 * Shows a paged list of AePS transactions for a chosen date range, with today's success and
 * failure totals above it. onCreateView binds the views and sets both dates to today, then
 * requests page 1 of the history and today's summary; onResume requests page 1 again. A page-1
 * response replaces transactinMain, installs a new adapter and one endless-scroll listener, and
 * that listener's onLoadMore asks for later pages, which are appended. The date pickers write
 * fromDate and endDAte, which callAPI reads when it builds each request. The filter dialog can
 * show a filtered list with its own adapter until the close icon clears it and puts transactinMain
 * back.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telsaNia.R;
import com.telsaNia.adapter.AdapterAePSTwoHistory;
import com.telsaNia.controller.AppController;
import com.telsaNia.fragment_dialog.FilterTypeAePSDialogFragment;
import com.telsaNia.utils.AePSStatusClickLister;
import com.telsaNia.utils.EndlessRecyclerScroll;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetAepsTwoTransHistoryResponse;
import com.telsaNia.web_service.model.GetAepsTwoTransHistoryResponse.Datum;
import com.telsaNia.web_service.model.GetRechargeSummarResponeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AePSTwoHistoryFragment extends Fragment {

    public Context context;
    public EditText txtFromDAte, txtEndTate;
    RecyclerView recyclerTransactionHistyr;
    public TextView txtSuccessAmount, txtFailedAmount;
    public ProgressDialog progressDialog;

    AdapterAePSTwoHistory adapterTransactionHistory;
    /**
     * Built in setfromCaln; the click listener reads this field when tapped, so it holds the
     * listener by the time the user can tap.
     */
    DatePickerDialog.OnDateSetListener date = null;
    DatePickerDialog.OnDateSetListener dateEnd = null;
    /**
     * Sent as ToDate; holds today's date in dd-MM-yyyy until the end picker replaces it.
     */
    public String endDAte = "";
    /**
     * Set from callAPI's argument, then overwritten by each history response: true when the status
     * code is "0", false otherwise.
     */
    public boolean flag = true;
    public String fromDate = "";
    /**
     * Keeps the last picked from date so the picker reopens on it; it starts at the current day.
     */
    final Calendar myCalendar = Calendar.getInstance();
    final Calendar myCalendarEnd = Calendar.getInstance();
    int pageCount = 1;
    /**
     * Page number of the latest history request, parsed from the pageId string in callAPI.
     */
    public int pageNo = 0;
    /**
     * Rows of the current search. Each page-1 response assigns a new list, so a request that
     * captured the old list keeps writing to that old list.
     */
    public List<Datum> transactinMain = new ArrayList<>();
    private ImageView imgSearch;
    public ProgressBar progressBar;
    private String historyType = "";
    private FloatingActionButton fb_filter;
    private ImageView imgClose;
    private RelativeLayout remove_filter;
    /**
     * Filtered list last returned by the dialog; it stays null until the filter returns at least
     * one row.
     */
    private List<Datum> clearList;


    LinearLayoutManager mLayoutManager;
    int pastVisiblesItems, visibleItemCount, totalItemCount;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_history, container, false);
        bindView(view);
        setfromCaln();
        setToCaln();
        // Runs before the first request so that FromDate and ToDate carry today's date instead of
        // empty strings.
        selectTodayDAte();
        // The page-1 response creates the adapter and, when rows come back, the scroll listener;
        // nothing is attached before it arrives.
        callAPI("1", true);
        // This call shows progressDialog; both of its callbacks dismiss it.
        callAPITodaySummary();
        return view;
    }


    private void selectTodayDAte() {
        // Locale.US keeps the digits ASCII on any device; the fifth of March gives "05-03-"
        // followed by the four-digit year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Date d2 = Calendar.getInstance().getTime();
        fromDate = dateFormat.format(d2);
        endDAte = dateFormat.format(d2);
        txtFromDAte.setText(fromDate);
        txtEndTate.setText(endDAte);
    }



    private void bindView(View view) {
        context = getActivity();
        TextView txtSuccessTitle = view.findViewById(R.id.txttitle_success);
        TextView txtFailureTitle = view.findViewById(R.id.txttitle_failure);

        txtFailureTitle.setText("Today Failure");
        txtSuccessTitle.setText("Today Success");

        recyclerTransactionHistyr = view.findViewById(R.id.rcycler_transaHist);
        // Only created here; callAPITodaySummary shows it, and the history callbacks also dismiss
        // it.
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");

        txtEndTate = view.findViewById(R.id.txtEndDate);
        txtFromDAte = view.findViewById(R.id.txtFromDate);

        imgSearch = view.findViewById(R.id.imgSearch);

        txtSuccessAmount = view.findViewById(R.id.txtAvailBalace);
        txtFailedAmount = view.findViewById(R.id.tvcreditbal);

        recyclerTransactionHistyr.setHasFixedSize(true);

        progressBar = view.findViewById(R.id.progress_bar);

        remove_filter = view.findViewById(R.id.remove_filter);
        fb_filter = view.findViewById(R.id.fb_filter);
        imgClose = view.findViewById(R.id.img_close);

        txtFromDAte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens on myCalendar, which is today at first and the last chosen from date
                // afterwards.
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
                // Both strings are checked before any request is sent, and a snackbar reports the
                // first one missing.
                if (fromDate == null || fromDate.equalsIgnoreCase("")) {
                    Utitlity.getInstance().showSnackBar("Select From Date", getActivity());
                } else if (endDAte == null || endDAte.equalsIgnoreCase("")) {
                    Utitlity.getInstance().showSnackBar("Select End Date", getActivity());
                } else {
                    // the old search's paging listener goes first: its next page must not land in this one
                    recyclerTransactionHistyr.clearOnScrollListeners();
                    callAPI("1", true);

                }
            }
        });

        // Empties the filtered list in place and goes back to transactinMain; when transactinMain
        // is empty, setRecyclerView leaves the current adapter attached.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearData();
                remove_filter.setVisibility(View.GONE);
                setRecyclerView();
            }
        });

        fb_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterdailog();
            }
        });

        // callAPI compares this value with "Self" on every request, so the fragment's arguments
        // must supply it.
        historyType = getArguments().getString("historyType");

    }

    /**
     * Called only after a page-1 response with rows; each call installs a fresh
     * LinearLayoutManager along with the new pager.
     */
    public void setRecyclerScroll() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerTransactionHistyr.setLayoutManager(mLayoutManager);
        // Page 1 loads more than once (onCreateView, onResume, search): keep one pager, or later pages
        // would be asked once per listener and their rows added twice.
        recyclerTransactionHistyr.clearOnScrollListeners();
        recyclerTransactionHistyr.addOnScrollListener(new EndlessRecyclerScroll(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // The page number comes from EndlessRecyclerScroll; flag false marks the request
                // as a next page, not a new search.
                pageNo = current_page;
                callAPI(String.valueOf(pageNo), false);

            }
        });
    }

    public void callAPI(String pageId, final boolean flag) {
        this.flag = flag;
        // A non-numeric pageId throws here; the catch below only hides the progress bar and no
        // request is sent.
        pageNo = Integer.valueOf(pageId);
        try {
            HashMap<String, String> map = new HashMap<>();
            JSONObject hashMapOtherParam = new JSONObject();
            // The server picks the operation from ActionName; the login values come from
            // AppController's static fields.
            hashMapOtherParam.put("ActionName", "GetAePSTransaction");
            hashMapOtherParam.put("LoginPassword", AppController.loginPassword);
            hashMapOtherParam.put("LoginID", AppController.loginId);
            hashMapOtherParam.put("FromDate", fromDate);
            hashMapOtherParam.put("ToDate", endDAte);
            hashMapOtherParam.put("PageID", pageId);
            hashMapOtherParam.put("AppType", AppController.appType);
            // Any value other than "Self", ignoring case, requests downline rows.
            if(historyType.equalsIgnoreCase("Self")){
                hashMapOtherParam.put("Type","Self");
            }else {
                hashMapOtherParam.put("Type","downline");
            }
            // The whole JSON object travels as one string in the RequestJson field of the map.
            map.put("RequestJson", hashMapOtherParam.toString());
            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            // The bar is shown for every page; progressDialog is not shown here but is still
            // dismissed in both callbacks.
            progressBar.setVisibility(View.VISIBLE);
            // a later page goes to the list that was shown when it was asked for
            final List<Datum> pagedList = transactinMain;
            service.getAePSHistoryTransaction(map).enqueue(new Callback<GetAepsTwoTransHistoryResponse>() {
                @Override
                public void onResponse(Call<GetAepsTwoTransHistoryResponse> call, Response<GetAepsTwoTransHistoryResponse> response) {
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);

                    if (response.body() != null) {
                        AePSTwoHistoryFragment.this.flag = true;
                        // A status of "0" means success. Any other code shows the server message,
                        // and for page 1 it also sets an empty adapter so the last search's rows
                        // disappear.
                        if (!response.body().getStatusCode().equalsIgnoreCase("0")) {
                            AePSTwoHistoryFragment.this.flag = false;
                            if (pageId.equals("1")) {
                                // A new list here also separates this search from any later-page
                                // request still pending against the old list.
                                transactinMain = new ArrayList<>();
                                adapterTransactionHistory = new AdapterAePSTwoHistory(context, historyType, transactinMain);
                                recyclerTransactionHistyr.setAdapter(adapterTransactionHistory);
                            }
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        } else {
                            // first page replaces the list, later pages are appended
                            if (AePSTwoHistoryFragment.this.flag && pageId.equals("1")) {
                                // Page 1 always gets a new adapter, an empty one when it has no
                                // rows.
                                transactinMain = new ArrayList<>();
                                if (response.body().getData() != null && response.body().getData().size() > 0) {

                                    transactinMain.addAll(response.body().getData());
                                    // The adapter is set before the pager so that onLoadMore
                                    // always has an adapter to notify.
                                    setRecyclerView();
                                    setRecyclerScroll();
                                    Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                                } else {
                                    adapterTransactionHistory = new AdapterAePSTwoHistory(context, historyType, transactinMain);
                                    recyclerTransactionHistyr.setAdapter(adapterTransactionHistory);
                                }

                            } else if (AePSTwoHistoryFragment.this.flag && !pageId.equals("1")) {
                                if (response.body().getData() != null && response.body().getData().size() > 0) {
                                    // Appends to the list captured when the request was made and
                                    // refreshes the current adapter.
                                    pagedList.addAll(response.body().getData());
                                    adapterTransactionHistory.notifyDataSetChanged();

                                } else {
                                    // A later page with no rows only shows the server message in a
                                    // toast; the list is left unchanged.
                                    Toast.makeText(context, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetAepsTwoTransHistoryResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            // Reached when building the JSON or parsing pageId fails; the list stays as it was.
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Does nothing when the list is null or empty, so the adapter already attached stays on
     * screen.
     */
    public void setRecyclerView() {
        if (transactinMain != null && transactinMain.size() > 0) {
            adapterTransactionHistory = new AdapterAePSTwoHistory(context, historyType, transactinMain);
            recyclerTransactionHistyr.setAdapter(adapterTransactionHistory);
        }
    }

    private void setfromCaln() {

        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Built without zero padding: day 5 with monthOfYear 2 (months count from 0) gives
                // "5-3-" plus the year. updateLabel turns it into the string that is sent as
                // FromDate.
                String myFormat = String.valueOf(dayOfMonth) + "-" + String.valueOf((monthOfYear + 1)) + "-" + year;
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
                myCalendarEnd.set(Calendar.YEAR, year);
                myCalendarEnd.set(Calendar.MONTH, monthOfYear);
                myCalendarEnd.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Same construction as the from date; the result becomes ToDate for the next
                // search.
                String myFormat = String.valueOf(dayOfMonth) + "-" + String.valueOf((monthOfYear + 1)) + "-" + year;
                endDAte = Utitlity.getInstance().updateLabel(myFormat);
                txtEndTate.setText(endDAte);

            }

        };
    }


    /**
     * Fetches today's totals once per onCreateView; the date range does not affect it.
     */
    private void callAPITodaySummary() {
        try {
            progressDialog.show();
            HashMap<String, String> map = new HashMap<>();
            JSONObject hashMapOtherParam = new JSONObject();
            hashMapOtherParam.put("ActionName", "GetTodayAePSSummary");
            hashMapOtherParam.put("LoginPassword", AppController.loginPassword);
            hashMapOtherParam.put("LoginID", AppController.loginId);
            hashMapOtherParam.put("AppType", AppController.appType);
            map.put("RequestJson", hashMapOtherParam.toString());

            // Builds a new APIService from the shared Retrofit instance for this single call.
            RetrofitBuilder.getRetrofitInstance().create(APIService.class).getTodayRechargeSummar(map).enqueue(new Callback<GetRechargeSummarResponeBean>() {
                @Override
                public void onResponse(Call<GetRechargeSummarResponeBean> call, Response<GetRechargeSummarResponeBean> response) {
                    progressDialog.dismiss();

                    if (response != null && response.body() != null) {
                        // Same rule as the history call: any status other than "0" shows the
                        // server message and leaves the totals unchanged.
                        if (!response.body().getStatusCode().equalsIgnoreCase("0")) {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        } else {
                            // Only the first summary item is read. The failed amount goes to
                            // txtFailedAmount and the successful amount to txtSuccessAmount, matching
                            // the titles set in bindView.
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                // today's failed and successful amounts
                                txtFailedAmount.setText(context.getResources().getString(R.string.rs) + ""
                                        + response.body().getData().get(0).getFailedAmount());
                                // The R.string.rs text is used as a prefix on both amounts.
                                txtSuccessAmount.setText(context.getResources().getString(R.string.rs) + ""
                                        + response.body().getData().get(0).getSuccessAmount());
                            }

                        }

                    }
                }

                @Override
                public void onFailure(Call<GetRechargeSummarResponeBean> call, Throwable t) {
                    progressDialog.dismiss();
                    // Any network failure is reported with the throwable's message.
                    Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after the first onCreateView, so page 1 is requested twice when
        // the fragment opens; each page-1 response rebuilds the list and the pager.
        callAPI("1", true);
    }

    public void filterdailog() {

        // The dialog receives the current transactinMain and hands back the chosen rows through
        // onClick.
        FilterTypeAePSDialogFragment dialogFragment = new FilterTypeAePSDialogFragment(transactinMain, new AePSStatusClickLister() {
            @Override
            public void onClick(List<Datum> transactinsList) {

                // An empty result keeps the current adapter and hides the remove-filter bar.
                if (transactinsList.isEmpty()) {
                    remove_filter.setVisibility(View.GONE);
                    Utitlity.getInstance().showSnackBar("No Data Found", getActivity());
                } else {
                    remove_filter.setVisibility(View.VISIBLE);

                    // The filtered rows get their own adapter; transactinMain is not changed.
                    adapterTransactionHistory = new AdapterAePSTwoHistory(context, historyType, transactinsList);
                    recyclerTransactionHistyr.setAdapter(adapterTransactionHistory);
                    adapterTransactionHistory.notifyDataSetChanged();

                    // Kept so that the close icon can empty this same list object.
                    clearList = transactinsList;
                }
            }
        });
        dialogFragment.show(getActivity().getFragmentManager(), "fragment");
    }

    public void clearData() {
        // Clears, in place, the list last returned by the filter; the filtered adapter holds the
        // same object.
        clearList.clear();
    }

}
