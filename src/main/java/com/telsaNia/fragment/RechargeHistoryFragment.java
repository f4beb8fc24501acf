/*
 * Shows a paged list of recharge transactions for a chosen date range, with today's success and
 * failure totals above it. On creation it binds the views, installs the two date-picker listeners,
 * sets both range bounds to today and requests the summary; onResume then requests page 1 of the
 * history. Every history request goes through callAPI: page 1 replaces the list and rebuilds the
 * adapter and the endless-scroll listener, while later pages asked for by that listener are
 * appended to the current list. A filter dialog can swap in an adapter over a filtered subset, and
 * the close icon clears that subset and restores the full list. The "Frag_Type" argument decides
 * whether the server is asked for the user's own recharges or the downline's.
 */
package com.telsaNia.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telsaNia.R;
import com.telsaNia.activity.RechargeStatusActivity;
import com.telsaNia.adapter.AdapterRechargeHistory;
import com.telsaNia.controller.AppController;
import com.telsaNia.fragment_dialog.FilterTypeRechargeDialogFragment;
import com.telsaNia.utils.Constants;
import com.telsaNia.utils.EndlessRecyclerScroll;
import com.telsaNia.utils.RechargeStatusClickLister;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetRechargeHistoryResponseBean;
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

/**
 * The fields below are shared between the click handlers and the Retrofit callbacks, which run
 * later on the main thread, so a callback always reads the list and dates as they are when it
 * fires.
 */
public class RechargeHistoryFragment extends Fragment {
    public Context context;
    AdapterRechargeHistory adapterTransactionHistory;
    public TextView txtSuccessAmount, txtFailedAmount;
    public EditText txtEndTate, txtFromDAte;
    private ImageView imgSearch, imgClose;
    RecyclerView recyclerTransactionHistyr;
    /**
     * Assigned by setfromCaln and setToCaln; the click handlers read these fields only when a
     * field is tapped, so they are set before any picker can open.
     */
    DatePickerDialog.OnDateSetListener date = null;
    DatePickerDialog.OnDateSetListener dateEnd = null;
    /**
     * Both bounds are strings in the form the server receives as FromDate and ToDate;
     * selectTodayDAte fills both with today's date in dd-MM-yyyy form.
     */
    public String endDAte = "";
    /**
     * Set from callAPI's argument, then forced to true by any response with a body and to false
     * when the status code is not "0".
     */
    public boolean flag = true;
    public String fromDate = "";
    public ProgressDialog progressDialog;
    /**
     * These calendars keep the last date picked in each picker, so a picker reopens on that date;
     * before any pick they hold the moment the fragment was created.
     */
    final Calendar myCalendar = Calendar.getInstance();
    final Calendar myCalendarEnd = Calendar.getInstance();
    public ProgressBar progressBar;
    int pageCount = 1;
    /**
     * Last page number requested, written both by the scroll listener and by callAPI.
     */
    public int pageNo = 0;
    private RelativeLayout remove_filter;
    /**
     * The full, unfiltered history; page 1 replaces this reference with a new list, and later
     * pages append to the list that was current when they were requested.
     */
    public List<GetRechargeHistoryResponseBean.DataBean> transactinMain = new ArrayList<>();
    int frgmentType = Constants.RechargeHistFragment;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    private FloatingActionButton fb_filter;
    /**
     * Holds the filtered list last shown by the filter dialog, so the close icon can empty it; it
     * stays null until a non-empty filter result arrives.
     */
    private List<GetRechargeHistoryResponseBean.DataBean> clearList;
    LinearLayoutManager mLayoutManager;

    public RechargeHistoryFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindView must run first because every later step reads the views and the progress dialog
        // it creates.
        View view = inflater.inflate(R.layout.fragment_transaction_history, container, false);
        bindView(view);
        setfromCaln();
        setToCaln();
        selectTodayDAte();
        // The summary call shows the shared progress dialog; onResume's history call follows, so
        // either response may dismiss it.
        callAPIRechargeSummary();
        return view;
    }

    private void selectTodayDAte() {
        final Calendar calendar = Calendar.getInstance();
        // Locale.US keeps the digits ASCII whatever the device locale; the pattern gives two-digit
        // day and month and a four-digit year, joined by dashes.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String formattedDate = df.format(calendar.getTime());
        fromDate = formattedDate;
        endDAte = formattedDate;
        txtFromDAte.setText(fromDate);
        txtEndTate.setText(endDAte);

    }

    private void bindView(View view) {
        context = getActivity();
        // The fragment must be created with an arguments Bundle, since getArguments() is
        // dereferenced here; if "Frag_Type" is missing, Bundle.getInt gives 0, which callAPI then
        // treats like any type other than the downline one.
        frgmentType = getArguments().getInt("Frag_Type");
        TextView txtsuccess = view.findViewById(R.id.txttitle_success);
        TextView txttitle_failure = view.findViewById(R.id.txttitle_failure);
        txttitle_failure.setText("Today Failure");
        txtsuccess.setText("Today Success");
        recyclerTransactionHistyr = view.findViewById(R.id.rcycler_transaHist);
        // One dialog is shared by the summary and history requests, and both of their callbacks
        // dismiss it.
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
                // The picker opens on the date held in myCalendar, and its result is delivered to
                // the listener in the date field.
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
                // Validates both bounds before searching; since selectTodayDAte fills both, these
                // branches only fire if a bound is later emptied.
                if (fromDate == null || fromDate.equalsIgnoreCase("")) {
                    Utitlity.getInstance().showSnackBar("Select From Date", getActivity());
                } else if (endDAte == null || endDAte.equalsIgnoreCase("")) {
                    Utitlity.getInstance().showSnackBar("Select End Date", getActivity());
                } else {
                    // A search always restarts at page 1 with flag true, which makes the response
                    // replace the whole list.
                    callAPI("1", true);
                }
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the filtered list, hides the filter bar, then rebuilds the adapter over
                // transactinMain; setRecyclerView leaves the current adapter in place if
                // transactinMain is empty.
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

    }

    /**
     * Called after each fresh page 1 so that paging starts over with a new layout manager.
     */
    public void setRecyclerScroll() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerTransactionHistyr.setLayoutManager(mLayoutManager);
        // Removing earlier listeners keeps a single paging listener, so one scroll does not
        // trigger duplicate page requests.
        recyclerTransactionHistyr.clearOnScrollListeners();
        recyclerTransactionHistyr.addOnScrollListener(new EndlessRecyclerScroll(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // current_page comes from EndlessRecyclerScroll and is sent as PageID; flag false
                // marks it as a follow-on page, not a new search.
                pageNo = current_page;
                callAPI(String.valueOf(pageNo), false);
            }
        });
    }

    /**
     * pageNo1 is the page sent to the server as PageID; only "1" resets the list, and any other
     * value appends. flag_temp is copied into flag, though onResponse sets flag to true before
     * reading it.
     */
    public void callAPI(final String pageNo1, boolean flag_temp) {
        flag = flag_temp;
        // This parse runs outside the try, so a non-numeric pageNo1 throws NumberFormatException
        // to the caller.
        pageNo = Integer.valueOf(pageNo1);

        try {
            // The request is one JSON object, serialized into a single "RequestJson" form field;
            // credentials and app type come from static fields on AppController.
            HashMap<String, String> paramAeps = new HashMap<>();
            JSONObject obj = new JSONObject();
            obj.put("ActionName", "GetRechargeTransaction");
            obj.put("LoginPassword", AppController.loginPassword);
            obj.put("LoginID", AppController.loginId);
            // fragment type 1051 lists the downline's recharges
            if (frgmentType == Constants.DownlineRechargeHistFragment) {
                obj.put("Type", "Downline");
            } else {
                obj.put("Type", "Self");
            }
            obj.put("FromDate", fromDate);
            obj.put("ToDate", endDAte);
            obj.put("PageID", pageNo1);
            obj.put("AppType", AppController.appType);
            paramAeps.put("RequestJson", obj.toString());

            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            // The inline progress bar marks a page load and is hidden again in every callback path
            // and in the catch.
            progressBar.setVisibility(View.VISIBLE);
            Call<GetRechargeHistoryResponseBean> call = service.getRechargeHistory(paramAeps);
            // a later page goes to the list that was shown when it was asked for
            final List<GetRechargeHistoryResponseBean.DataBean> pagedList = transactinMain;
            call.enqueue(new Callback<GetRechargeHistoryResponseBean>() {
                @Override
                public void onResponse(Call<GetRechargeHistoryResponseBean> call, final Response<GetRechargeHistoryResponseBean> response) {
                    // A response with no body, such as an HTTP error, only hides the indicators
                    // and leaves the list unchanged.
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);

                    if (response.body() != null) {
                        flag = true;
                        // Status "0" is treated as success; any other code shows the server
                        // message and sets flag to false.
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {

                            if (flag && pageNo1.equals("1")) {

                                // A fresh list replaces the old one. If page 1 comes back empty,
                                // the list is cleared and no adapter is set.
                                transactinMain = new ArrayList<>();
                                recyclerTransactionHistyr.setAdapter(null);
                                if (response.body().getData() != null && response.body().getData().size() > 0) {
                                    transactinMain.addAll(response.body().getData());
                                    setRecyclerView();
                                    setRecyclerScroll();
                                }
                            } else if (flag && !pageNo1.equals("1")) {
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
                public void onFailure(Call<GetRechargeHistoryResponseBean> call, Throwable t) {
                    // A network failure only hides the indicators; no message is shown and the
                    // list is kept.
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);

                }
            });
        } catch (Exception e) {
            // Reached when building the JSON throws, so nothing is sent and the spinner is hidden
            // again.
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setRecyclerView() {

        // With an empty or null list no adapter is created and the RecyclerView keeps its current
        // adapter.
        if (transactinMain != null && transactinMain.size() > 0) {
            adapterTransactionHistory = new AdapterRechargeHistory(context,
                    transactinMain, new RechargeStatusClickLister() {
                @Override
                public void onClickListner(GetRechargeHistoryResponseBean.DataBean dataBean) {

                    Bundle bundle = new Bundle();
                    // Each tapped row's fields are copied into a Bundle under the keys
                    // RechargeStatusActivity reads; RechargeMSG receives the same status value as
                    // RechargeStatus.
                    bundle.putString("RechargeStatus", dataBean.getStatus());
                    bundle.putString("RechargeMSG", dataBean.getStatus());
                    bundle.putString("RechargeAmount", dataBean.getRechargeAmount());
                    // RemainingBalance is sent empty and statusType as "1" for every row opened
                    // from this list.
                    bundle.putString("RemainingBalance", "");
                    bundle.putString("TransID", dataBean.getTransID());
                    bundle.putString("Provider", dataBean.getOperatorName());
                    bundle.putString("tdate", dataBean.getAddDate());
                    bundle.putString("optURL", dataBean.getOperatorImage());
                    bundle.putString("statusType", "1");
                    bundle.putString("disupRaiseStatus", dataBean.getIsUnderDispute());
                    bundle.putString("DisputeStatus", dataBean.getDisputeStatus());
                    bundle.putString("DisputeMessage", dataBean.getDisputeMessage());
                    bundle.putString("APIMessage", dataBean.getAPIMessage());
                    bundle.putString("AdditionalInfo", dataBean.getAdditionalInfo());
                    bundle.putString("StatusRegion", dataBean.getAPIErrorCode());

                    getActivity().getFragmentManager().beginTransaction();
                    Intent intent = new Intent(getActivity(), RechargeStatusActivity.class);
                    // The whole Bundle travels as one extra named "rechagStatus" rather than as
                    // separate extras.
                    intent.putExtra("rechagStatus", bundle);
                    getActivity().startActivity(intent);

                }

                @Override
                public void onClick(List<GetRechargeHistoryResponseBean.DataBean> dataBeanList) {

                }
            });
            recyclerTransactionHistyr.setAdapter(adapterTransactionHistory);
        }
    }

    /**
     * The listener stores the picked date in myCalendar and rebuilds fromDate through
     * Utitlity.updateLabel.
     */
    private void setfromCaln() {
        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // DatePicker months are zero-based, hence the +1: day 5 with monthOfYear 2 becomes
                // "5-3-" followed by the year before it goes to updateLabel.
                fromDate = Utitlity.getInstance().updateLabel(String
                        .valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + year);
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

                endDAte = Utitlity.getInstance().updateLabel(String
                        .valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + year);
                txtEndTate.setText(endDAte);

            }

        };
    }

    /**
     * Loads today's success and failure totals once per view creation, independent of the chosen
     * date range.
     */
    private void callAPIRechargeSummary() {
        try {
            // Shown before the request is built, so the catch below leaves it on screen if
            // building the JSON throws.
            progressDialog.show();
            HashMap<String, String> paramAeps = new HashMap<>();
            JSONObject obj = new JSONObject();
            obj.put("ActionName", "GetTodayRechargeSummary");
            obj.put("LoginPassword", AppController.loginPassword);
            obj.put("LoginID", AppController.loginId);
            obj.put("AppType", AppController.appType);
            paramAeps.put("RequestJson", obj.toString());
            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            Call<GetRechargeSummarResponeBean> call = service.getTodayRechargeSummar(paramAeps);
            call.enqueue(new Callback<GetRechargeSummarResponeBean>() {
                @Override
                public void onResponse(Call<GetRechargeSummarResponeBean> call, final Response<GetRechargeSummarResponeBean> response) {
                    progressDialog.dismiss();
                    // Any status other than "0" shows the server message and leaves the totals at
                    // their layout values.
                    if (response != null) {
                        if (response.body() != null) {
                            if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                                if (response.body().getData() != null && response.body().getData().size() > 0) {
                                    // The failure total goes in txtFailedAmount and the success
                                    // total in txtSuccessAmount, matching the "Today Failure" and
                                    // "Today Success" titles. Only the first data element is read.
                                    txtFailedAmount.setText(context.getResources().getString(R.string.rs)+response.body().getData().get(0).getFailedAmount());
                                    txtSuccessAmount.setText(context.getResources().getString(R.string.rs)+response.body().getData().get(0).getSuccessAmount());
                                }
                            } else {
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetRechargeSummarResponeBean> call, Throwable t) {
                    // On failure the throwable's message is shown in a snackbar; the history
                    // request's failure path shows nothing.
                    progressDialog.dismiss();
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
        // Runs on every resume, including the first after onCreateView and each return from
        // RechargeStatusActivity, so the list is reloaded from page 1 for the dates then set.
        callAPI("1", true);
    }

    public void filterdailog() {

        // The dialog receives the current full list and returns its filtered result through
        // onClick; onClickListner is left empty here.
        FilterTypeRechargeDialogFragment dialog = new FilterTypeRechargeDialogFragment(transactinMain, new RechargeStatusClickLister() {
            @Override
            public void onClickListner(GetRechargeHistoryResponseBean.DataBean dataBean) {

            }

            @Override
            public void onClick(List<GetRechargeHistoryResponseBean.DataBean> dataBeanList) {
                // An empty filter result keeps the current adapter, hides the filter bar and
                // reports that nothing matched.
                if (dataBeanList.isEmpty()) {
                    remove_filter.setVisibility(View.GONE);
                    Utitlity.getInstance().showSnackBar("No Data Found", getActivity());
                } else {
                    remove_filter.setVisibility(View.VISIBLE);
                    // The filtered adapter gets listeners that do nothing, so tapping a row in a
                    // filtered view does not open the status screen.
                    adapterTransactionHistory = new AdapterRechargeHistory(context, dataBeanList, new RechargeStatusClickLister() {
                        @Override
                        public void onClickListner(GetRechargeHistoryResponseBean.DataBean dataBean) {

                        }

                        @Override
                        public void onClick(List<GetRechargeHistoryResponseBean.DataBean> dataBeanList) {

                        }
                    });
                    recyclerTransactionHistyr.setAdapter(adapterTransactionHistory);
                    adapterTransactionHistory.notifyDataSetChanged();
                    // Keeping the filtered list lets the close icon empty it before the full
                    // list's adapter is restored.
                    clearList = dataBeanList;
                }
            }
        });
        dialog.show(getActivity().getFragmentManager(), "fragment");

    }

    /**
     * Empties whatever list the filter dialog returned last; it is only reached from the close
     * icon on the filter bar, which shows only after a non-empty filter result.
     */
    public void clearData() {
        clearList.clear();
    }
}
