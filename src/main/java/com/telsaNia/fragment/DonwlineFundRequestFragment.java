/*
 * Shows a paged history of fund requests for either the downline or the user's own account,
 * limited to a from/to date range, together with the available and locked balance. onCreateView
 * binds the views, installs the two date listeners, sets both dates to today, then asks the server
 * for page 1 and for the locked balance. A page-1 response replaces transactinMain and builds a
 * new adapter plus an endless-scroll listener, and that listener requests later pages that are
 * appended to the same list. A filter dialog gets the current list and returns a subset shown
 * through its own adapter, and closing the filter puts the full list back. The request methods and
 * callbacks share transactinMain, pageNo, flag, fromDate and endDAte.
 */
package com.telsaNia.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telsaNia.R;
import com.telsaNia.adapter.AdapterFundReqHistory;
import com.telsaNia.controller.AppController;
import com.telsaNia.fragment_dialog.FilterTypeFundReqDialogFragment;
import com.telsaNia.utils.Constants;
import com.telsaNia.utils.EndlessRecyclerScroll;
import com.telsaNia.utils.FundReqClickLister;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetFundRequestHistResponseBean;
import com.telsaNia.web_service.model.GetLockedBalanceResponseBean;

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
import retrofit2.Retrofit;

public class DonwlineFundRequestFragment extends Fragment {

    RecyclerView recyclerTransactionHistyr;
    public Context context;
    public  AdapterFundReqHistory adapterTransactionHistory;
    public TextView txtLockedBalance;
    public EditText txtFromDAte, txtEndTate;
    private TextView txtAvailBalace;
    private ImageView imgSearch;
    public ProgressDialog progressDialog;
    LinearLayoutManager mLayoutManager;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    public android.widget.ProgressBar progressBar;
    private RelativeLayout remove_filter;
    private FloatingActionButton fb_filter;
    private ImageView imgClose;
    /**
     * Holds the list most recently returned by the filter dialog. It is assigned only when that
     * result is non-empty, and clearData empties it when the filter is closed.
     */
    private List<GetFundRequestHistResponseBean.DataBean> clearList;


    /**
     * Assigned by setfromCaln and setToCaln. onCreateView calls both before any date field can be
     * tapped, so each picker opens with a listener in place.
     */
    DatePickerDialog.OnDateSetListener date = null;
    DatePickerDialog.OnDateSetListener dateEnd = null;
    /**
     * Set to the Reload argument when a request starts, forced to true on any non-null response,
     * and set to false when the server returns a non-"0" status code.
     */
    public boolean flag = true;
    /**
     * Both dates start as today in dd-MM-yyyy form (see selectTodayDAte) and are sent unchanged as
     * ToDate and FromDate.
     */
    public String endDAte = "";
    public String fromDate = "";
    private String frg_type = "";
    /**
     * Each date has its own calendar, so each picker reopens on the day last chosen for that
     * field. The calendars are final but changed in place by the listeners.
     */
    final Calendar myCalendar = Calendar.getInstance();
    final Calendar myCalendarEnd = Calendar.getInstance();
    int pageCount = 1;

    /**
     * The page of the latest request. callAPI sets it, and so does the scroll listener before it
     * calls callAPI.
     */
    public int pageNo = 0;

    /**
     * Backing list handed to the adapter. A page-1 response swaps in a new ArrayList rather than
     * clearing this one, which is why setRecyclerView has to build a fresh adapter at that point.
     */
    public List<GetFundRequestHistResponseBean.DataBean> transactinMain = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindView must run first because it sets context, progressDialog and progressBar, which
        // both request methods use. selectTodayDAte runs before callAPI so the first request
        // carries today's dates.
        View view = inflater.inflate(R.layout.fragment_fundrequest_history, container, false);
        bindView(view);
        setfromCaln();
        setToCaln();
        selectTodayDAte();
        callAPI("1",true);
        callAPILockedBalanc();
        return view;
    }

    private void selectTodayDAte() {
        // Locale.US keeps the digits ASCII whatever the device locale is. The pattern pads day and
        // month to two digits, so the 5th of March becomes "05-03-" followed by the year.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String currentDate = sdf.format(Calendar.getInstance().getTime());
        this.fromDate=currentDate;
        this.endDAte=currentDate;
        txtFromDAte.setText(currentDate);
        txtEndTate.setText(endDAte);
    }

    private void bindView(View view) {
        context = getActivity();
        // getArguments() must be non-null here. A Frag_Type equal to
        // Constants.AddFundRequstDownlineFragment selects "Downline", and any other value,
        // including the 0 that getInt returns for a missing key, selects "Self".
        if (Constants.AddFundRequstDownlineFragment==getArguments().getInt("Frag_Type")){
            frg_type = "Downline";
        }
        else {
            frg_type = "Self";
        }


        TextView txtBalanceTitle=view.findViewById(R.id.txtBalanceTitle);
        TextView  txtLockedBalanceTitle=view.findViewById(R.id.txtLockedBalanceTitle);
        txtLockedBalanceTitle.setText("Locked Balance");
        txtBalanceTitle.setText("Available Balance");

        recyclerTransactionHistyr = view.findViewById(R.id.rcycler_transaHist);
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        txtEndTate = view.findViewById(R.id.txtEndDate);
        txtFromDAte = view.findViewById(R.id.txtFromDate);
        imgSearch = view.findViewById(R.id.imgSearch);
        txtAvailBalace = view.findViewById(R.id.txtAvailBalace);
        // Shows the balance cached in AppController, prefixed with the rs string resource. It is
        // read once, when the view is built.
        String balance = context.getResources().getString(R.string.rs) + AppController.balance;
        txtAvailBalace.setText(balance);
        txtLockedBalance = view.findViewById(R.id.txtLockedBalance);
        recyclerTransactionHistyr.setHasFixedSize(true);
        progressBar = view.findViewById(R.id.progress_bar);

        remove_filter=view.findViewById(R.id.remove_filter);
        fb_filter=view.findViewById(R.id.fb_filter);
        imgClose=view.findViewById(R.id.img_close);


        txtFromDAte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker on myCalendar's current day. The chosen date is delivered to
                // the date listener, which updates fromDate and the field.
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
            public void onClick(View v) {

                // A search needs both dates to be non-empty. The list and its paging listener are
                // cleared first so old rows do not stay on screen while page 1 reloads.
                if (fromDate != null && !fromDate.equalsIgnoreCase("")) {
                    if (endDAte != null && !endDAte.equalsIgnoreCase("")) {

                        // If the reloaded page 1 has no rows, no new scroll listener is added, so
                        // no further pages are requested until the next search.
                        recyclerTransactionHistyr.clearOnScrollListeners();
                        // The adapter stays null until the first page 1 that returns rows, so the
                        // list can only be cleared once one exists.
                        if (adapterTransactionHistory!=null){
                        transactinMain.clear();
                        adapterTransactionHistory.notifyDataSetChanged();}
                        callAPI("1",true);
                    } else {
                        Utitlity.getInstance().showSnackBar("Select End Date", getActivity());
                    }
                } else {
                    Utitlity.getInstance().showSnackBar("Select From Date", getActivity());
                }



            }
        });



        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the filtered list, hides the filter banner, and rebuilds the adapter
                // over transactinMain. setRecyclerView does nothing if transactinMain is empty.
                clearData();
                remove_filter.setVisibility(View.GONE);
                setRecyclerView();
            }
        });

        fb_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterdailog();
            }
        });


    }



    public void setRecyclerScroll() {
        // Creates a new layout manager each time so the endless-scroll listener tracks the manager
        // that is actually attached. onLoadMore receives the page number from
        // EndlessRecyclerScroll and requests it with Reload false, so the results are appended.
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerTransactionHistyr.setLayoutManager(mLayoutManager);
        recyclerTransactionHistyr.addOnScrollListener(new EndlessRecyclerScroll(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                pageNo = current_page;
                callAPI(String.valueOf(pageNo), false);
            }
        });

    }



    /**
     * Builds the request as JSON and sends it as the single form field RequestJson. reqPage
     * captures this call's page, so the callback decides between replacing and appending by the
     * page it asked for, not by a pageNo a later call may have changed.
     */
    public void callAPI(String PageNo, final boolean Reload) {
        flag = Reload;
        pageNo = Integer.valueOf(PageNo);
        final int reqPage = pageNo;
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            JSONObject paramObjectLogin = new JSONObject();
            paramObjectLogin.put("ActionName", "GetFundRequestData");
            paramObjectLogin.put("LoginPassword", AppController.loginPassword);
            paramObjectLogin.put("LoginID", AppController.loginId);
            paramObjectLogin.put("Type", frg_type);
            paramObjectLogin.put("FromDate", fromDate);
            paramObjectLogin.put("ToDate", endDAte);
            paramObjectLogin.put("PageID", PageNo);
            paramObjectLogin.put("AppType", AppController.appType);
            params.put("RequestJson", paramObjectLogin.toString());
            Retrofit retrofitRecharge = RetrofitBuilder.getRetrofitInstance();
            APIService apiServiceService = retrofitRecharge.create(APIService.class);
            // The inline progress bar is hidden again on a response, on a failure, or if building
            // the request throws.
            progressBar.setVisibility(View.VISIBLE);

            Call<GetFundRequestHistResponseBean> call = apiServiceService.getFundReqHistory(params);
            call.enqueue(new Callback<GetFundRequestHistResponseBean>() {
                @Override
                public void onResponse(Call<GetFundRequestHistResponseBean> call, Response<GetFundRequestHistResponseBean> response) {
                    // The same dialog is shown by callAPILockedBalanc, so it is dismissed by
                    // whichever callback runs.
                    progressDialog.dismiss();
                    // Once the fragment is detached, getActivity() and the views are no longer
                    // usable, so the callback stops before touching them.
                    if (!isAdded()) return;
                    progressBar.setVisibility(View.GONE);
                    GetFundRequestHistResponseBean responceBean = response.body();
                    if (responceBean != null) {

                        flag = true;
                        if (responceBean.getStatusCode().equalsIgnoreCase("0")) {
                            // Example: a search sends page 1, ten rows come back, and a new list
                            // with a new adapter and scroll listener is set up. Scrolling then
                            // requests page 2, whose ten rows are appended, giving twenty.
                            if (Reload) transactinMain=new ArrayList<>();

                            if (flag && reqPage == 1) {
                                transactinMain=new ArrayList<>();
                                // An empty page 1 leaves the previous adapter attached. After a
                                // search, that adapter's list was already emptied in place by the
                                // click handler.
                                if (response.body().getData() != null && response.body().getData().size() > 0) {
                                    transactinMain.addAll(response.body().getData());
                                    setRecyclerView();
                                    setRecyclerScroll();
                                }
                            } else if (flag && reqPage != 1) {
                                if (response.body() != null) {
                                    if (response.body().getData() != null && response.body().getData().size() > 0) {
                                        // Rows are appended to the very list the current adapter
                                        // holds, so notifying that adapter is enough. Pages other
                                        // than 1 come only from the scroll listener, which is
                                        // installed together with a non-null adapter.
                                        transactinMain.addAll(response.body().getData());
                                        adapterTransactionHistory.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                Utitlity.getInstance().showSnackBar(responceBean.getMessage(), getActivity());
                            }
                        } else {
                            // A non-"0" status shows the server's message and leaves the current
                            // list unchanged.
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                            flag = false;
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetFundRequestHistResponseBean> call, Throwable t) {
                    // On a network failure the list is left as it was and no message is shown.
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            // Reached if adding a value to the JSON object throws before the request is sent.
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setRecyclerView() {
        // With no rows, no adapter is created, so whatever adapter is already attached stays.
        if (transactinMain != null && transactinMain.size() > 0) {
            adapterTransactionHistory = new AdapterFundReqHistory(getActivity(), transactinMain,frg_type);
            recyclerTransactionHistyr.setAdapter(adapterTransactionHistory);
        }
    }
    private void setfromCaln() {
         date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                fromDate = Utitlity.getInstance().updateLabel(myFormat);
                txtFromDAte.setText(fromDate);
            }
        };
    }

    private void setToCaln() {
         dateEnd = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendarEnd.set(Calendar.YEAR, year);
                myCalendarEnd.set(Calendar.MONTH, monthOfYear);
                myCalendarEnd.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                endDAte = Utitlity.getInstance().updateLabel(myFormat);
                txtEndTate.setText(endDAte);
            }
        };
    }

    /**
     * Shows the shared progress dialog, then requests the locked balance. Only status "0" with at
     * least one data item updates the label. Any other status shows the server message, and a
     * failure shows the exception's message.
     */
    private void callAPILockedBalanc() {
        try {
            progressDialog.show();
            HashMap<String, String> params = new HashMap<String, String>();
            JSONObject paramObjectLogin = new JSONObject();
            paramObjectLogin.put("ActionName", "GetLockedBalance");
            paramObjectLogin.put("LoginPassword", AppController.loginPassword);
            paramObjectLogin.put("LoginID", AppController.loginId);
            paramObjectLogin.put("AppType", AppController.appType);
            params.put("RequestJson", paramObjectLogin.toString());
            Retrofit retrofitRecharge = RetrofitBuilder.getRetrofitInstance();
            APIService apiServiceService = retrofitRecharge.create(APIService.class);
            Call<GetLockedBalanceResponseBean> call = apiServiceService.getGetLockedBalance(params);
            call.enqueue(new Callback<GetLockedBalanceResponseBean>() {
                @Override
                public void onResponse(Call<GetLockedBalanceResponseBean> call, Response<GetLockedBalanceResponseBean> response) {
                    progressDialog.dismiss();
                    if (response != null && response.body() != null) {
                        GetLockedBalanceResponseBean responceBoby = response.body();
                        if (!responceBoby.getStatusCode().equalsIgnoreCase("0")) {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        } else {
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                // Only the first data item is used, prefixed with the rs string
                                // resource.
                                String lockedBalc = context.getResources().getString(R.string.rs) + response.body().getData().get(0).getLockedBalance();
                                txtLockedBalance.setText(lockedBalc);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetLockedBalanceResponseBean> call, Throwable t) {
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
    }

    /**
     * Reloads page 1 with the current dates and type. Unlike the search click, it does not empty
     * the list or remove scroll listeners first.
     */
    public void recall(){
        callAPI("1",true);}

    //Filter
    public void filterdailog(){
        // The dialog is given transactinMain and returns a list of rows. An empty result hides the
        // banner and shows a message. A non-empty one is shown through a new adapter and kept in
        // clearList, while transactinMain itself is left untouched.
        FilterTypeFundReqDialogFragment filterdialog = new FilterTypeFundReqDialogFragment(transactinMain, new FundReqClickLister() {
            @Override
            public void onClick(List<GetFundRequestHistResponseBean.DataBean> dataList) {

                if (dataList.isEmpty()) {
                    remove_filter.setVisibility(View.GONE);
                    Utitlity.getInstance().showSnackBar("No Data Found", getActivity());
                } else {
                    remove_filter.setVisibility(View.VISIBLE);
                    adapterTransactionHistory = new AdapterFundReqHistory(context, dataList,frg_type);
                    recyclerTransactionHistyr.setAdapter(adapterTransactionHistory);
                    adapterTransactionHistory.notifyDataSetChanged();
                    clearList=dataList;
                }

            }
        });
        // Shown under the tag "fragment" through the activity's fragment manager.
        filterdialog.show(getActivity().getFragmentManager(), "fragment");
    }

    /**
     * Empties the filter result set in filterdailog, so closing the filter drops it before the
     * full list is rebuilt.
     */
    public void clearData(){
        clearList.clear();
    }
}
