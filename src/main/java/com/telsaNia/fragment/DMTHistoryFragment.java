/*
 * Shows a paged list of DMT transactions for a chosen date range, along with today's success and
 * failure totals. On creation and on every resume it requests page 1 with the current from and to
 * dates. An endless-scroll listener then asks for later pages, which are appended to the shared
 * transactinMain list the adapter shows. A separate GetTodayRechargeSummary request fills the two
 * amount fields and drives the progress dialog, while list requests drive the inline progress bar.
 * A filter dialog can swap in an adapter over a subset of the loaded rows until the close icon
 * restores the full list, and tapping a row in the full list opens DMTStatusActivity with that
 * row's details.
 */
package com.telsaNia.fragment;

import android.annotation.SuppressLint;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telsaNia.R;
import com.telsaNia.activity.DMTStatusActivity;
import com.telsaNia.adapter.AdapterDMTHistory;
import com.telsaNia.controller.AppController;
import com.telsaNia.fragment_dialog.FilterTypeDMRDialogFragment;
import com.telsaNia.utils.DMTStatusClickLister;
import com.telsaNia.utils.EndlessRecyclerScroll;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.API_DMR_Service;
import com.telsaNia.web_service.model.GetDMTTransactionResponseBean;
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

public class DMTHistoryFragment extends Fragment implements View.OnClickListener {

    RecyclerView recyclerTransactionHistyr;
    AdapterDMTHistory adapterTransactionHistory;
    public ProgressBar progressBar;
    int pastVisiblesItems;
    int totalItemCount;
    int visibleItemCount;
    /**
     * Created in setfromCaln; the from-date click handler reads this field only when clicked, so
     * it must be set before the first tap.
     */
    DatePickerDialog.OnDateSetListener date = null;
    DatePickerDialog.OnDateSetListener dateEnd;
    public EditText txtFromDAte;
    public EditText txtEndTate;
    /**
     * Shown only by callAPITodaySummary, but dismissed by both the summary and the list callbacks.
     */
    public ProgressDialog progressDialog;
    public String endDAte;

    /**
     * Set from callAPI's argument, then reset to true on each response with a body and to false
     * when the server's status code is not "0".
     */
    public boolean flag;
    public String fromDate;
    /**
     * Holds the last picked from-date so the picker reopens on it; starts at the current date and
     * time.
     */
    final Calendar myCalendar;
    final Calendar myCalendarEnd;
    public Context context;
    private ImageView imgClose, imgSearch;
    LinearLayoutManager mLayoutManager;
    int pageCount;
    public TextView txtSuccessAmount, txtFailedAmount;
    /**
     * The last non-empty list returned by the filter dialog; stays null until a filter produces
     * rows.
     */
    private List<GetDMTTransactionResponseBean.DataBean> clearList;
    private RelativeLayout remove_filter;
    private FloatingActionButton fb_filter;

    /**
     * Last page number requested, set by callAPI and by the endless-scroll callback.
     */
    public int pageNo;
    /**
     * The full, unfiltered rows shown by the main adapter; a page-1 success replaces it with a new
     * list rather than clearing it.
     */
    public List<GetDMTTransactionResponseBean.DataBean> transactinMain;
    /**
     * Read from the fragment arguments in bindView; callAPI uses it to pick the request Type, and
     * both adapters receive it.
     */
    private String historyType;

    /**
     * Public no-argument constructor; it sets the starting state: empty date strings, flag true,
     * page 0 and an empty transaction list.
     */
    public DMTHistoryFragment() {
        this.date = null;
        this.dateEnd = null;
        this.endDAte = "";
        this.flag = true;
        this.fromDate = "";
        this.myCalendar = Calendar.getInstance();
        this.myCalendarEnd = Calendar.getInstance();
        this.pageCount = 1;
        this.pageNo = 0;
        this.transactinMain = new ArrayList<>();
        this.frgmentType = 105;
    }

    int frgmentType;

    @Override
    public View onCreateView(LayoutInflater groupId, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        final View view = groupId.inflate(R.layout.fragment_transaction_history, viewGroup, false);
        // Must run first, since it finds the views and reads historyType, both of which callAPI
        // uses.
        bindView(view);

        // Builds the two date listeners that bindView's click handlers look up at tap time.
        setfromCaln();
        setToCaln();

        // Fills both dates with today, so the first request covers today only.
        selectTodayDAte();

        // Replaces the anonymous listener bindView set on this icon; the fragment's onClick
        // performs the same date checks.
        imgSearch.setOnClickListener(this);

        callAPI("1", true);
        callAPITodaySummary();

        return view;
    }
/**
 * Locale.US keeps the digits and pattern independent of the device locale; for the 5th of March
 * the text is "05-03-" followed by the four-digit year.
 */
private void selectTodayDAte(){
    @SuppressLint("SimpleDateFormat") SimpleDateFormat currentDateFormat=new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    String currentDateTimeString=currentDateFormat.format(Calendar.getInstance().getTime());

    fromDate=currentDateTimeString;
    endDAte=currentDateTimeString;

    txtFromDAte.setText(currentDateTimeString);
    txtEndTate.setText(endDAte);
}

    @Override
    public void onClick(View v) {
        // The from date is checked first, so with both empty only "Select From Date" appears; with
        // both set, page 1 is requested again with flag true.
        if (fromDate != null && !fromDate.equalsIgnoreCase("")) {
            if (endDAte != null && !endDAte.equalsIgnoreCase("")) {
                callAPI("1", true);

            } else {
                Utitlity.getInstance().showSnackBar("Select End Date", getActivity());
            }

        } else {
            Utitlity.getInstance().showSnackBar("Select From Date", getActivity());
        }
    }

    private void bindView(View view) {
        // Kept in a field because adapters and the summary callback need a Context after this
        // method returns.
        this.context = getActivity();
        TextView textView = view.findViewById(R.id.txttitle_success);
        ((TextView) view.findViewById(R.id.txttitle_failure)).setText("Today Failure");
        textView.setText("Today Success");

        this.recyclerTransactionHistyr = view.findViewById(R.id.rcycler_transaHist);
        this.progressDialog = Utitlity.getInstance().getProgressDialog(this.context, "Please wait");

        this.txtEndTate = view.findViewById(R.id.txtEndDate);
        this.txtFromDAte = view.findViewById(R.id.txtFromDate);

        imgSearch = view.findViewById(R.id.imgSearch);

        txtSuccessAmount = view.findViewById(R.id.txtAvailBalace);
        this.txtFailedAmount = view.findViewById(R.id.tvcreditbal);

        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of itself on updates.
        this.recyclerTransactionHistyr.setHasFixedSize(true);

        this.progressBar = view.findViewById(R.id.progress_bar);
        remove_filter = view.findViewById(R.id.remove_filter);
        fb_filter = view.findViewById(R.id.fb_filter);
        imgClose = view.findViewById(R.id.img_close);


        this.txtFromDAte.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // A new dialog is built on every tap from the current myCalendar values, so it
                // opens on the last picked date.
                new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        this.txtEndTate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                new DatePickerDialog(getActivity(), dateEnd, myCalendarEnd.get(Calendar.YEAR), myCalendarEnd.get(Calendar.MONTH), myCalendarEnd.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Empties the last filter result, hides the filter bar and rebuilds the adapter over
        // transactinMain; if transactinMain is empty, setRecyclerView leaves the filtered adapter
        // in place.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearList.clear();
                remove_filter.setVisibility(View.GONE);
                setRecyclerView();

            }
        });
        fb_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the filter dialog over the rows loaded so far.
                filterdailog();

            }
        });

        // onCreateView later replaces this listener with the fragment itself.
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromDate != null && !fromDate.equalsIgnoreCase("")) {
                    if (endDAte != null && !endDAte.equalsIgnoreCase("")) {
                        callAPI("1", true);

                    } else {
                        Utitlity.getInstance().showSnackBar("Select End Date", getActivity());
                    }

                } else {
                    Utitlity.getInstance().showSnackBar("Select From Date", getActivity());
                }

            }
        });

        // The fragment must be created with arguments. historyType selects the "Downline" request
        // type in any case (HistoryActivity sends "downline"); any other value sends "Self".
        historyType = getArguments().getString("historyType");


    }

    /**
     * Called after each page-1 success with rows; a fresh layout manager and listener start the
     * endless-scroll tracking over again for the new list.
     */
    public void setRecyclerScroll() {
        mLayoutManager = new LinearLayoutManager(getActivity());

        recyclerTransactionHistyr.setLayoutManager(mLayoutManager);

        //Setting the scroll listener, in place of the one for the previous list
        recyclerTransactionHistyr.clearOnScrollListeners();
        recyclerTransactionHistyr.addOnScrollListener(
                new EndlessRecyclerScroll(mLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        // The page number comes from EndlessRecyclerScroll; it is requested with
                        // flag false and appended on success.
                        pageNo = current_page;
                        callAPI(String.valueOf(pageNo), false);
                    }
                }
        );
    }

    /**
     * PageNo is the page as a string, and value seeds flag; "1" starts a new list, any other page
     * is appended.
     */
    private void callAPI(String PageNo, boolean value) {
        flag = value;
        // Parsed outside the try block, so a non-numeric PageNo would throw here; the callers pass
        // "1" or the result of String.valueOf on an int.
        pageNo = Integer.valueOf(PageNo);
        progressBar.setVisibility(View.VISIBLE);
        try {
            // The call sends a map with a single RequestJson entry whose value is the JSON object
            // below serialized to a string.
            HashMap<String, String> requestJson = new HashMap<>();
            JSONObject obj = new JSONObject();

            obj.put("ActionName", "GetDMTTransaction");
            // Credentials and app type are read from static fields on AppController at request
            // time.
            obj.put("LoginPassword", AppController.loginPassword);
            obj.put("LoginID", AppController.loginId);

            // A null historyType throws here and is caught below, so no request is sent.
            if (historyType.equalsIgnoreCase("Downline")) {
                obj.put("Type", "Downline");
            } else {
                obj.put("Type", "Self");
            }

            // The dates go out as stored, either the dd-MM-yyyy text from selectTodayDAte or
            // whatever updateLabel returned for a picked date.
            obj.put("FromDate", this.fromDate);
            obj.put("ToDate", this.endDAte);
            obj.put("PageID", PageNo);
            obj.put("AppType", AppController.appType);
            requestJson.put("RequestJson", obj.toString());
            final API_DMR_Service apiService = RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class);
            progressBar.setVisibility(View.VISIBLE);
            // Captures the list reference at request time. A page-1 success assigns a new
            // ArrayList, so a later-page response that arrives after such a reload no longer
            // matches and is dropped instead of being mixed into the new list.
            final List<GetDMTTransactionResponseBean.DataBean> pageOf = transactinMain;

            apiService.getDMTTransaction(requestJson).enqueue(new Callback<GetDMTTransactionResponseBean>() {
                @Override
                public void onResponse(Call<GetDMTTransactionResponseBean> call, Response<GetDMTTransactionResponseBean> response) {
                    // The dialog shown by callAPITodaySummary is also dismissed here, so whichever
                    // response arrives first hides it.
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                    // Retrofit gives a null body for non-2xx responses; then only the indicators
                    // are hidden and the list stays as it was.
                    if (response.body() != null) {
                        flag = true;
                        // A non-"0" status code only sets flag to false; no message is shown and
                        // the current rows remain.
                        if (!response.body().getStatusCode().equalsIgnoreCase("0")) {
                            flag = false;
                        } else {
                            // A page-1 success replaces the whole list and rebuilds the adapter
                            // and scroll listener. If page 1 returns no rows, the list is cleared
                            // and the message shown.
                            if (flag && PageNo.equals("1")) {
                                transactinMain = new ArrayList<>();
                                if (response.body().getData() != null && response.body().getData().size() > 0) {

                                    transactinMain.addAll(response.body().getData());
                                    setRecyclerView();
                                    setRecyclerScroll();

                                    Utitlity.getInstance().showSnackBar(response.body()
                                            .getMessage(), getActivity());
                                } else {
                                    // Removing the adapter shows an empty list; the adapter field
                                    // still refers to the previous instance.
                                    recyclerTransactionHistyr.setAdapter(null);
                                    Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                                }

                            } else {
                                if (flag && !PageNo.equals("1")) {
                                    // A later page is added to the list it was asked for.
                                    if (pageOf == transactinMain && response.body().getData() != null) {
                                        transactinMain.addAll(response.body().getData());
                                        // The adapter holds a reference to transactinMain, so
                                        // notifying it shows the appended rows.
                                        adapterTransactionHistory.notifyDataSetChanged();
                                    }

                                } else {
                                    Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                                }

                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetDMTTransactionResponseBean> call, Throwable t) {
                    // Network failures hide the indicators without any message.
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            // Reached when building the JSON fails, for example on a JSONException; no request is
            // made then.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new adapter only when transactinMain has rows; otherwise the adapter currently set
     * is left untouched.
     */
    public void setRecyclerView() {
        if (transactinMain != null && transactinMain.size() > 0) {
            adapterTransactionHistory = new AdapterDMTHistory(context, historyType, transactinMain, new DMTStatusClickLister() {
                @Override
                public void onClickListner(GetDMTTransactionResponseBean.DataBean data) {
                    // Packs the tapped row into a Bundle passed as the Frag_Type extra;
                    // RemainingBalance is always empty and statusType always "1", while
                    // OperatorReference carries the row's API message.
                    Bundle bundle = new Bundle();

                    bundle.putString("DMTStatus", data.getStatus());
                    bundle.putString("DMTServiceTypeName", data.getServiceTypeName());
                    bundle.putString("DMTDate", data.getAddDate());
                    bundle.putString("DMTAmount", data.getAmount());
                    bundle.putString("RemainingBalance", "");
                    bundle.putString("DMTTransID", data.getTransID());
                    bundle.putString("DMtProvider", data.getOperatorName());
                    bundle.putString("mobile", data.getRemitterNumber());
                    bundle.putString("statusType", "1");
                    bundle.putString("DMTdisupRaiseStatus", data.getIsUnderDispute());
                    bundle.putString("DMTDisputeStatus", data.getDisputeStatus());
                    bundle.putString("DMTDisputeMessage", data.getDisputeMessage());
                    bundle.putString("OperatorReference", data.getAPIMessage());
                    bundle.putString("DMTAPIErrorCode", data.getAPIErrorCode());
                    bundle.putString("ifsc", data.getBeneficiaryIFSC());
                    bundle.putString("bank", data.getBeneficiaryBankName());
                    bundle.putString("account", data.getBeneficiaryAccountNumber());
                    bundle.putString("benename", data.getBeneficiaryName());


                    Intent intent = new Intent(getActivity(), DMTStatusActivity.class);
                    intent.putExtra("Frag_Type", bundle);
                    getActivity().startActivity(intent);

                }

                // The adapter's list callback is not used on this screen.
                @Override
                public void onClick(List<GetDMTTransactionResponseBean.DataBean> sampleList) {

                }
            });
            recyclerTransactionHistyr.setAdapter(adapterTransactionHistory);
        }
    }

    /**
     * Worked example: picking day 5 in March gives monthOfYear 2, because Calendar months start at
     * 0, so updateLabel receives "5-3-" followed by the year. Its result becomes fromDate and the
     * field text.
     */
    private void setfromCaln() {


        date = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                fromDate = Utitlity.getInstance().updateLabel(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                txtFromDAte.setText(fromDate);
            }
        };

    }

    /**
     * Same as setfromCaln, but writes endDAte, txtEndTate and myCalendarEnd.
     */
    private void setToCaln() {

        dateEnd = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendarEnd.set(Calendar.YEAR, year);
                myCalendarEnd.set(Calendar.MONTH, monthOfYear);
                myCalendarEnd.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                endDAte = Utitlity.getInstance().updateLabel(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                txtEndTate.setText(endDAte);
            }
        };

    }

    /**
     * Runs once from onCreateView and fills the Today Success and Today Failure amounts.
     */
    private void callAPITodaySummary() {


        try {
            progressDialog.show();
            HashMap<String, String> requestJson = new HashMap<>();
            JSONObject obj = new JSONObject();
            obj.put("ActionName", "GetTodayRechargeSummary");
            obj.put("LoginPassword", AppController.loginPassword);
            obj.put("LoginID", AppController.loginId);
            obj.put("AppType", AppController.appType);

            requestJson.put("RequestJson", obj.toString());
            final APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);

            apiService.getTodayRechargeSummar(requestJson).enqueue(new Callback<GetRechargeSummarResponeBean>() {
                @Override
                public void onResponse(Call<GetRechargeSummarResponeBean> call, Response<GetRechargeSummarResponeBean> response) {
                    progressDialog.dismiss();
                    // A null body leaves the amounts unchanged without a message.
                    if (response != null && response.body() != null) {

                        // Unlike the list request, a non-"0" status here shows the server's
                        // message.
                        if (!response.body().getStatusCode().equalsIgnoreCase("0")) {

                            Utitlity.getInstance().showSnackBar(response.body()
                                    .getMessage(), getActivity());
                        } else {
                            if (response.body().getData() != null && response.body().getData().size() > 0) {


                                // Only the first data entry is used; each amount is shown after
                                // the R.string.rs text.
                                txtFailedAmount.setText(context.getResources().getString(R.string.rs) + response.body().getData().get(0).getFailedAmount());
                                txtSuccessAmount.setText(context.getResources().getString(R.string.rs) + response.body().getData().get(0).getSuccessAmount());
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<GetRechargeSummarResponeBean> call, Throwable t) {
                    progressDialog.dismiss();
                    // Network failures show the throwable's message.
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
        callAPI("1", true);
    }

    /**
     * Shows FilterTypeDMRDialogFragment over transactinMain; its onClick callback receives the
     * filtered rows.
     */
    public void filterdailog() {


        FilterTypeDMRDialogFragment filterTypeDialogFragment = new FilterTypeDMRDialogFragment(transactinMain, new DMTStatusClickLister() {
            @Override
            public void onClick(List<GetDMTTransactionResponseBean.DataBean> sampleList) {
                // An empty result hides the filter bar and keeps the adapter already shown.
                if (sampleList.isEmpty()) {
                    remove_filter.setVisibility(View.GONE);
                    Utitlity.getInstance().showSnackBar("No Data Found", getActivity());
                } else {
                    remove_filter.setVisibility(View.VISIBLE);
                    // The filtered adapter gets empty row handlers, so tapping a filtered row does
                    // not open the status screen.
                    adapterTransactionHistory = new AdapterDMTHistory(context, historyType, sampleList, new DMTStatusClickLister() {
                        @Override
                        public void onClickListner(GetDMTTransactionResponseBean.DataBean data) {

                        }

                        @Override
                        public void onClick(List<GetDMTTransactionResponseBean.DataBean> sampleList) {

                        }
                    });
                    recyclerTransactionHistyr.setAdapter(adapterTransactionHistory);

                    adapterTransactionHistory.notifyDataSetChanged();
                    // Kept so the close icon can empty this list before restoring the full one.
                    clearList = sampleList;
                }

            }

            @Override
            public void onClickListner(GetDMTTransactionResponseBean.DataBean data) {

            }
        });
        // Uses the activity's framework FragmentManager from getFragmentManager, not the androidx
        // one.
        filterTypeDialogFragment.show(getActivity().getFragmentManager(), "fragment");
    }


}
