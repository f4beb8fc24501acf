/*
 * Lists e-wallet transactions for a date range, either the user's own or the downline's, depending
 * on the "Frag_Type" argument. onCreateView binds the views, installs both date-picker listeners
 * and sets both dates to today before requesting page 1. A successful page-1 response replaces
 * transactinMain, attaches a fresh adapter over it and installs an endless-scroll listener. Each
 * onLoadMore call from that listener requests a further page, which is appended to the list. The
 * filter dialog works on the loaded list and shows its result in a separate adapter, and the close
 * icon rebuilds the adapter over the full list.
 */
package com.telsaNia.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telsaNia.R;
import com.telsaNia.adapter.AdapterTransactionHistory;
import com.telsaNia.controller.AppController;
import com.telsaNia.fragment_dialog.FilterTypePassbookDialogFragment;
import com.telsaNia.utils.Constants;
import com.telsaNia.utils.EndlessRecyclerScroll;
import com.telsaNia.utils.FilterTypeClickListner;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetTransactionHistoryResponseBean;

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

public class TransactionHistoryFragment extends Fragment {
    public Context context;
    /**
     * These stay null until setfromCaln and setToCaln run. onCreateView calls those before any
     * date field can be tapped.
     */
    DatePickerDialog.OnDateSetListener date = null,dateEnd = null;
    RecyclerView recyclerTransactionHistyr;
    public String endDAte = "" ;
    /**
     * callAPI sets this to its isforloadMore argument. Any non-null response body then resets it
     * to true, and it is set to false only after a non-"0" status code.
     */
    public boolean flag = true ;
    public String fromDate = "";
    public EditText txtEndTate, txtFromDAte;
    public TextView tvcreditbal;
    /**
     * Each calendar remembers the last date picked for its field, so that reopening a picker
     * starts on that date. Both calendars begin at the current time.
     */
    final Calendar myCalendar = Calendar.getInstance();
    final Calendar myCalendarEnd = Calendar.getInstance();
    public int pageNo = 0 ;
    /**
     * This is the backing list of the main adapter. Each successful page-1 response swaps in a new
     * list rather than clearing the old one.
     */
    public List<GetTransactionHistoryResponseBean.DataBean> transactinMain =  new ArrayList<>();
    public ProgressDialog progressDialog;
    public ProgressBar progressBar;
    private float dX, dY;
    private static final float CLICK_DRAG_TOLERANCE = 10;
    private float downRawX;
    private float downRawY;
    // 104: own ledger, 1041: downline ledger
    int frgmentType = Constants.TransactionFragment;
    LinearLayoutManager mLayoutManager;
    AdapterTransactionHistory adapterTransactionHistory;
    private FloatingActionButton fb_filter;
    private ImageView imgClose,imgSearch;
    private RelativeLayout remove_filter;
    private TextView txtAvailBalace;
    private Menu menu;
    /**
     * Null until a filter returns at least one row. It then refers to the list the filter dialog
     * handed back.
     */
    private List<GetTransactionHistoryResponseBean.DataBean> clearList ;
    public static final String TAG = "TransactionHistoryFragment";
    int visibleItemCount,totalItemCount,pastVisiblesItems,pageCount = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_history, container, false);
        bindView(view);
        // Both listener setups and the default dates must come before the first callAPI, so that
        // the request carries today's dates in both fields.
        setfromCaln();
        setToCaln();
        selectTodayDAte();
        callAPI("1", true);

        return view ;
    }

    /**
     * The arguments Bundle is empty, so bindView's getInt("Frag_Type") returns 0 for a fragment
     * built here.
     */
    public TransactionHistoryFragment newInstance(String param1, String param2) {
        TransactionHistoryFragment fragment = new TransactionHistoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void selectTodayDAte() {
        // The date is zero-padded as day-month-year, for example "05-03-" followed by the
        // four-digit year.
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Calendar.getInstance().getTime());
        fromDate = endDAte = date ;
        txtFromDAte.setText(fromDate);
        txtEndTate.setText(endDAte);
    }


    private void bindView(View view) {
        context = getActivity();
        // Bundle.getInt returns 0 when the key is absent. callAPI sends "Downline" only when this
        // value equals Constants.DownlineTransactionFragment.
        frgmentType = getArguments().getInt("Frag_Type");
        recyclerTransactionHistyr = view.findViewById(R.id.rcycler_transaHist);
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        txtEndTate = view.findViewById(R.id.txtEndDate);
        txtFromDAte = view.findViewById(R.id.txtFromDate);
        imgSearch = view.findViewById(R.id.imgSearch);
        txtAvailBalace = view.findViewById(R.id.txtAvailBalace);
        // Both balances are read from AppController once, when the view is bound, and are not
        // refreshed afterwards in this fragment.
        txtAvailBalace.setText(context.getResources().getString(R.string.rs)+AppController.balance);
        tvcreditbal = view.findViewById(R.id.tvcreditbal);
        tvcreditbal.setText(context.getResources().getString(R.string.rs)+AppController.creditbalance);
        recyclerTransactionHistyr.setHasFixedSize(true);
        progressBar = view.findViewById(R.id.progress_bar);
        fb_filter = view.findViewById(R.id.fb_filter);
        imgClose = view.findViewById(R.id.img_close);
        remove_filter = view.findViewById(R.id.remove_filter);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clearList is the same list object that the filter callback received, so this
                // empties the filtered rows. setRecyclerView then rebuilds the adapter over
                // transactinMain.
                clearList.clear();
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

        txtFromDAte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        txtEndTate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(getActivity(), dateEnd, myCalendarEnd.get(Calendar.YEAR),
                        myCalendarEnd.get(Calendar.MONTH),
                        myCalendarEnd.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both dates must be non-empty before a search can run. After selectTodayDAte they
                // hold today's date, so these checks pass unless a picker callback stores an empty
                // value.
                if (fromDate != null && !fromDate.equalsIgnoreCase("")) {
                    if (endDAte != null && !endDAte.equalsIgnoreCase("")) {
                        // the old search's paging listener goes first: its next page must not land in this one
                        recyclerTransactionHistyr.clearOnScrollListeners();
                        callAPI("1", true);
                    } else {
                        Utitlity.getInstance().showSnackBar("Select End Date", getActivity());
                    }
                } else {
                    Utitlity.getInstance().showSnackBar("Select From Date", getActivity());
                }
            }
        });
    }


    /**
     * Called after each page-1 response that has rows. It installs a new layout manager and clears
     * older scroll listeners, so only one paging listener is active at a time. The page number
     * that EndlessRecyclerScroll hands to onLoadMore is stored and requested as a non-page-1 call.
     */
    public void setRecyclerScroll() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerTransactionHistyr.setLayoutManager(mLayoutManager);
        recyclerTransactionHistyr.clearOnScrollListeners();
        recyclerTransactionHistyr.addOnScrollListener(new EndlessRecyclerScroll(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                pageNo = current_page;
                callAPI(String.valueOf(pageNo), false);
            }
        });
    }


    /**
     * pageId is parsed with Integer.valueOf before the try block, so it must be a numeric string
     * such as "1". The progress bar is shown first, and every path that reaches a callback or the
     * catch block hides it again.
     */
    public void callAPI(String pageId, boolean isforloadMore) {
        flag = isforloadMore;
        this.pageNo = Integer.valueOf(pageId);
        progressBar.setVisibility(View.VISIBLE);

        try {
            HashMap<String, String> mapString = new HashMap<>();
            JSONObject json = new JSONObject();
            json.put("ActionName", "GetEWalletTransaction");
            json.put("LoginPassword", AppController.loginPassword);
            json.put("LoginID", AppController.loginId);

            // Any value of frgmentType other than the downline constant, including 0, requests the
            // user's own ledger as "Self".
            if (frgmentType == Constants.DownlineTransactionFragment) {
                json.put("Type", "Downline");
            } else {
                json.put("Type", "Self");
            }

            json.put("FromDate", fromDate);
            json.put("ToDate", endDAte);
            json.put("PageID", pageId);
            json.put("AppType", AppController.appType);
            mapString.put("RequestJson", json.toString());
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            Call<GetTransactionHistoryResponseBean> call = apiService.getTransactionList(mapString);
            // a later page goes to the list that was shown when it was asked for
            final List<GetTransactionHistoryResponseBean.DataBean> pagedList = transactinMain;
            call.enqueue(new Callback<GetTransactionHistoryResponseBean>() {
                @Override
                public void onResponse(Call<GetTransactionHistoryResponseBean> call, Response<GetTransactionHistoryResponseBean> response) {
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);

                    // A null body only hides the progress indicators, and no message is shown.
                    if (response.body() != null) {
                        flag = true;
                        // A status code of "0" is treated as success. Any other code shows the
                        // server's message and sets flag to false.
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                            // For page "1" the adapter is detached before the new rows are
                            // checked. An empty first page therefore leaves the list blank, and no
                            // new paging listener is added.
                            if (flag && pageId.equals("1")) {
                                transactinMain = new ArrayList<>();
                                recyclerTransactionHistyr.setAdapter(null);
                                if (response.body().getData() != null && response.body().getData().size() > 0) {
                                    transactinMain.addAll(response.body().getData());
                                    setRecyclerView();
                                    setRecyclerScroll();
                                }
                            } else if (flag && !pageId.equals("1")) {
                                if (response.body().getData() != null && response.body().getData().size() > 0) {
                                    pagedList.addAll(response.body().getData());
                                    adapterTransactionHistory.notifyDataSetChanged();
                                }
                            } else {
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                            }
                        } else {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                            flag = false;
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetTransactionHistoryResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                    Utitlity.getInstance().showSnackBar("Unable to load transactions, please try again", getActivity());
                }
            });
        } catch (Exception ex) {
            // An exception while building the JSON request only hides the progress bar, without
            // any message to the user.
            progressBar.setVisibility(View.GONE);
        }
    }

    private void setNotifiedChanged(){
        if(adapterTransactionHistory != null){
            adapterTransactionHistory.notifyDataSetChangeds(transactinMain);
        }
    }

    public void setRecyclerView() {
        // When transactinMain is null or empty, nothing happens and whatever adapter is already
        // set stays in place.
        if (transactinMain != null && transactinMain.size() > 0) {
            adapterTransactionHistory = new AdapterTransactionHistory(context, transactinMain);
            recyclerTransactionHistyr.setAdapter(adapterTransactionHistory);
            adapterTransactionHistory.notifyDataSetChanged();
        }
    }


    private void setfromCaln() {
        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // monthOfYear is zero-based, so day 5 with monthOfYear 2 builds "5-3-" plus the
                // year, without zero-padding. updateLabel's result is what gets stored and sent.
                String myFormat = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + year;
                fromDate = Utitlity.getInstance().updateLabel(myFormat);
                txtFromDAte.setText(fromDate);
            }
        };
    }

    private void setToCaln() {
        dateEnd = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendarEnd.set(Calendar.YEAR, year);
                myCalendarEnd.set(Calendar.MONTH, monthOfYear);
                myCalendarEnd.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + year;
                endDAte = Utitlity.getInstance().updateLabel(myFormat);
                txtEndTate.setText(endDAte);
            }
        };
    }

    public void filterdailog() {
        // The dialog receives the list object currently shown. In the callback, an empty result
        // hides the close bar and reports that nothing was found. A non-empty result replaces
        // adapterTransactionHistory with an adapter over the filtered rows and keeps them in
        // clearList, so the close icon can clear them later.
        FilterTypePassbookDialogFragment filterdialogFragment  = new FilterTypePassbookDialogFragment(transactinMain, new FilterTypeClickListner() {
            @Override
            public void onClick(List<GetTransactionHistoryResponseBean.DataBean> filterData) {
                if (filterData.isEmpty()) {
                    remove_filter.setVisibility(View.GONE);
                    Utitlity.getInstance().showSnackBar("No Data Found", getActivity());

                } else {
                    remove_filter.setVisibility(View.VISIBLE);
                    adapterTransactionHistory = new AdapterTransactionHistory(context, filterData);
                    recyclerTransactionHistyr.setAdapter(adapterTransactionHistory);
                    adapterTransactionHistory.notifyDataSetChanged();
                    clearList = filterData ;
                }
            }
        });
        filterdialogFragment.show(getActivity().getFragmentManager(), "fragment");
    }
}
