/*
 * Lets the user pick a bus source, a destination and a journey date, then searches for buses and
 * opens AvailableBusActivity. onCreate binds the views and requests the source list. Choosing a
 * source stores its id and requests that source's destinations, and choosing a destination stores
 * its id. The search button sends the stored ids with the date field text, and keeps successful
 * results in the static list_search_response. Each request wraps an ActionName and the login
 * fields as the single RequestJson form value, and a statusCode of "0" alone counts as success.
 */
package com.telsaNia.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.telsaNia.R;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetSearchResponse_Bus;
import com.telsaNia.web_service.model.GetSourceResponse_Bus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusActivity extends AppCompatActivity {

    public PrefManager prefManager;
    private Context context;
    public ProgressDialog progressDialog;
    public Spinner spinSource, spindestination;
    public EditText ed_TransDate;
    private TextInputLayout input_Date;
    /**
     * Set to today's date each time the date field is tapped, only to seed the picker's starting
     * date.
     */
    private int mYear, mMonth, mDay;
    /**
     * Created once in bindView and reused for every destination response: cleared and refilled in
     * place, never replaced.
     */
    ArrayList<String> arr_destination_List;
    /**
     * Null until the matching spinner reports a selection; the search sends whatever they hold at
     * click time.
     */
    String source_id, destination_id;
    Button btn_search_buses;
    /**
     * Kept in server order, so a spinner position indexes directly into the list whose names built
     * that spinner's adapter.
     */
    List<GetSourceResponse_Bus.DataBean> list_source_response,list_destination_response;
    /**
     * Static, so the last search results outlive this activity instance and are already set when
     * AvailableBusActivity starts.
     */
    public static List<GetSearchResponse_Bus.DataBean> list_search_response;
    /**
     * Receives the picked year, month and day; the label text is built separately from the picker
     * callback arguments.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Rebuilt on every date pick so earlier picks never accumulate in the label.
     */
    StringBuilder sb;

    public BusActivity() {
    }

    /**
     * Handles bus Activity Creation
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus);

        // bindView must run before the source request, because the request reads prefManager and
        // its callback fills spinSource; any exception in these steps is only printed.
        try {

            //get object bind view
            bindView();

            /**
             *  set property into SPinner
             *  add data into list
             *  set default values
             */
            CallBusAPISourceData();


            actionBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * set tool bar
     */
    private void actionBar() {
        ActionBar actionBar = getSupportActionBar();
        // The up arrow enabled here is handled by the home case in onOptionsItemSelected.
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("Buses");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * bindView view by id bus Activity
     */
    private void bindView() {
        // context and prefManager are set first because every later API call reads the login
        // fields from prefManager.
        context = this;
        prefManager = new PrefManager(this);
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        ed_TransDate = findViewById(R.id.ed_TransDate);
        spinSource = findViewById(R.id.sp_source);
        spindestination = findViewById(R.id.sp_destination);
        arr_destination_List = new ArrayList<String>();

        btn_search_buses = (findViewById(R.id.search_buses));
        btn_search_buses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reads the ids at click time, so the search uses the latest spinner
                    // selections rather than the values when the listener was attached.
                    CallAPISearchBuses(source_id, destination_id);
                }
                catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });

        ed_TransDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // Today's date only seeds the picker; cancelling the dialog leaves the field text
                // unchanged.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(BusActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                myCalendar.set(Calendar.YEAR, year);
                                myCalendar.set(Calendar.MONTH, monthOfYear);
                                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                                sb = new StringBuilder();
                                // The picker month is zero-based, so monthOfYear + 1 is written:
                                // index 2 becomes 3. Parts are not zero-padded, so month 2 and day
                                // 5 give year-3-5 before updateLabels formats it. The resulting
                                // field text is later sent unchanged as DOJ.
                                ed_TransDate.setText(Utitlity.getInstance().updateLabels(sb.append(String.valueOf(year)).append("-").append(String.valueOf(monthOfYear + 1)).append("-").append(dayOfMonth).toString()));
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
    }

    /**
     * Call BUS API: source data
     */
    private void CallBusAPISourceData() {
        try {
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> hmap = new HashMap<String, String>();
            JSONObject jsonObject_getBusSources = new JSONObject();

            // Sources need nothing beyond the login fields, so this request runs once, at
            // creation.
            jsonObject_getBusSources.put("ActionName", "GetSources_Bus");
            jsonObject_getBusSources.put("LoginPassword", prefManager.getString("password_"));
            jsonObject_getBusSources.put("LoginID", prefManager.getString("userID_"));
            jsonObject_getBusSources.put("ResellerMsrNo", AppController.resellerMsrNo);
            hmap.put("RequestJson", jsonObject_getBusSources.toString());


            apiService.getSourceBus(hmap).enqueue(new Callback<GetSourceResponse_Bus>() {
                @Override
                public void onResponse(Call<GetSourceResponse_Bus> call, Response<GetSourceResponse_Bus> response) {

                    // Only a body with statusCode "0" counts as success; a null body or any other
                    // code falls through to the snackbar.
                    if (response != null && response.body() != null && response.body().getStatusCode().equalsIgnoreCase("0")) {
                        ArrayList<String> arr_source_List = new ArrayList<String>();

                        list_source_response = response.body().getData();
                        // Names are copied in list order, which keeps spinner position i matched
                        // to list_source_response entry i.
                        for (int i = 0; i < list_source_response.size(); i++)
                            arr_source_List.add(list_source_response.get(i).getName());
                        ArrayAdapter<String> bankAdapter = new ArrayAdapter<String>(BusActivity.this, R.layout.spinner_bnk_layout, arr_source_List);
                        spinSource.setAdapter(bankAdapter);
                        // Once a non-empty adapter is set, the spinner reports its first item as
                        // selected, so destinations for the first source are requested without a
                        // user tap.
                        spinSource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                // Every new source selection starts a fresh destination request,
                                // which then replaces the destination adapter and listener.
                                source_id = list_source_response.get(position).getId();
                                ((TextView) parentView.getChildAt(0)).setTextColor(Color.GRAY);
                                CallBusAPIDestinationData(source_id);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parentView) {
                            }
                        });
                    } else {
                        // When the body is null, the HTTP reason phrase from response.message() is
                        // shown instead.
                        Utitlity.getInstance().showSnackBar(response.body() != null ? response.body().getMessage() : response.message(), BusActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<GetSourceResponse_Bus> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call Bus Destination API on the basis of SourceID
     *
     * @param source_id
     */
    private void CallBusAPIDestinationData(String source_id) {
        try {
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> hmap = new HashMap<String, String>();
            JSONObject jsonObject_getBusDestination = new JSONObject();

            // Uses the same getSourceBus endpoint and response type as the source list; only this
            // ActionName and the added SourceId make the request ask for destinations.
            jsonObject_getBusDestination.put("ActionName", "GetDestinations_Bus");
            jsonObject_getBusDestination.put("LoginPassword", prefManager.getString("password_"));
            jsonObject_getBusDestination.put("LoginID", prefManager.getString("userID_"));
            jsonObject_getBusDestination.put("ResellerMsrNo", AppController.resellerMsrNo);
            jsonObject_getBusDestination.put("SourceId", source_id);
            hmap.put("RequestJson", jsonObject_getBusDestination.toString());


            apiService.getSourceBus(hmap).enqueue(new Callback<GetSourceResponse_Bus>() {
                @Override
                public void onResponse(Call<GetSourceResponse_Bus> call, Response<GetSourceResponse_Bus> response) {

                    if (response != null && response.body() != null && response.body().getStatusCode().equalsIgnoreCase("0")) {

                        // Clearing first keeps names from an earlier source out of the new
                        // destination list.
                        arr_destination_List.clear();

                        list_destination_response = response.body().getData();
                        for (int i = 0; i < list_destination_response.size(); i++)
                            arr_destination_List.add(list_destination_response.get(i).getName());
                        ArrayAdapter<String> bankAdapter = new ArrayAdapter<String>(BusActivity.this, R.layout.spinner_bnk_layout, arr_destination_List);
                        spindestination.setAdapter(bankAdapter);

                        // destination_id changes only through this listener, which also fires for
                        // the first item once the adapter is set.
                        spindestination.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                destination_id = list_destination_response.get(position).getId();
                                ((TextView) parentView.getChildAt(0)).setTextColor(Color.GRAY);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parentView) {
                            }

                        });
                    } else {
                        Utitlity.getInstance().showSnackBar(response.body() != null ? response.body().getMessage() : response.message(), BusActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<GetSourceResponse_Bus> call, Throwable t) {
                    // On a network failure the list is emptied, destination_id is nulled and an
                    // empty adapter is set, so a destination from the previous source is never
                    // sent with the new source_id.
                    arr_destination_List.clear();
                    destination_id = null;
                    spindestination.setAdapter(new ArrayAdapter<String>(BusActivity.this, R.layout.spinner_bnk_layout, arr_destination_List));
                    Utitlity.getInstance().showSnackBar("Unable to load destinations", BusActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call SEARCH_BUSES API
     *
     * @param source_id
     * @param destination_id
     */
    private void CallAPISearchBuses(String source_id, String destination_id) {
        try {
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> hmap = new HashMap<String, String>();

            JSONObject jsonObject_getBuses = new JSONObject();
            jsonObject_getBuses.put("ActionName", "SearchBuses");
            jsonObject_getBuses.put("LoginPassword", prefManager.getString("password_"));
            jsonObject_getBuses.put("LoginID", prefManager.getString("userID_"));
            jsonObject_getBuses.put("ResellerMsrNo", AppController.resellerMsrNo);
            // JSONObject.put with a null value removes the key, so an id that was never selected
            // is simply absent from RequestJson.
            jsonObject_getBuses.put("SourceId", source_id);

            jsonObject_getBuses.put("DestinationId", destination_id);

            // An empty date field sends an empty string as DOJ.
            jsonObject_getBuses.put("DOJ", ed_TransDate.getText().toString());

            hmap.put("RequestJson", jsonObject_getBuses.toString());


            apiService.getSearchBus(hmap).enqueue(new Callback<GetSearchResponse_Bus>() {
                @Override
                public void onResponse(Call<GetSearchResponse_Bus> call, Response<GetSearchResponse_Bus> response) {
                    if (response != null && response.body() != null && response.body().getStatusCode().equalsIgnoreCase("0")) {
                        // Assigned before startActivity, so the static results are in place before
                        // the next screen is launched.
                        list_search_response = response.body().getData();
                        for (int i = 0; i <list_search_response.size(); i++);
                            Log.d("searchresponse-----", list_search_response.toString());
                        // The intent carries no extras; the results reach the next screen only
                        // through the static list_search_response.
                        Intent intent = new Intent(getApplicationContext(), AvailableBusActivity.class);
                        startActivity(intent);
                    } else {
                        Utitlity.getInstance().showSnackBar(response.body() != null ? response.body().getMessage() : response.message(), BusActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<GetSearchResponse_Bus> call, Throwable t) {
                    // A failed search is only logged: no message is shown and no screen opens.
                    Log.d("searcherror-----",call.toString());
                    Log.d("searcherrorresult-----",t.toString());

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * change bar title
     *
     * @param title
     */
    private void setTitleBar(String title) {
        try {
            setTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * replace Fragment
     *
     * @param fragment
     */
    private void replaceFragment(Fragment fragment) {
        try {
            // Replaces whatever is in container_recharge; commit schedules the change
            // asynchronously, and any exception is only printed.
            getSupportFragmentManager().beginTransaction().replace(R.id.container_recharge, fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles tool bar events
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow closes this screen.
                finish();
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Handles Screen Auto Rotation
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Checks the orientation of the screen
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
    }
}
