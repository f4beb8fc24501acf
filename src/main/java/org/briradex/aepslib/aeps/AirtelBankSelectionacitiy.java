/*
 * Shows a searchable list of banks fetched from a remote service and returns the chosen bank to
 * the caller as an activity result. onCreate shows a progress dialog and starts an asynchronous
 * request. A successful response feeds the list adapter and is stored in the AirtelCommonBankList
 * singleton as both the full list and the temp list. Typing runs the adapter's filter, and a row
 * tap reads the name and IIN from the singleton's temp list at that position. The cross button and
 * back press both return RESULT_CANCELED.
 */
package org.briradex.aepslib.aeps;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.airtelaeps.BankListCommonAdaptorAirtel;
import org.briradex.aepslib.apiService.Body.AirtelAepsGetbanksBody;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsGetbanksModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AirtelCommonBankList;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AirtelBankSelectionacitiy extends AppCompatActivity {

    private EditText filterEditText;
    /**
     * Kept as a field so the anonymous callbacks below can use the activity as a Context.
     */
    private Context context = this;
    private RelativeLayout ParentLayout;
    private View cross;
    private BankListCommonAdaptorAirtel bankListCommonAdaptor;
    /**
     * Stays null until a successful response, and the filter guard depends on that.
     */
    private ArrayList<AirtelAepsGetbanksModel.Datum> bankList = null;
    private ListView listView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtel_bank_selectionacitiy);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        listView = findViewById(R.id.listView);
        ParentLayout = findViewById(R.id.ParentLayout);
        filterEditText = findViewById(R.id.filterEditTexts);
        cross = findViewById(R.id.crosss);


        // Load the bank list while a progress dialog is shown

        Dialog simpleDialog = new util().showDialog(context);
        // The dialog is passed in so that either network callback can dismiss it.
        getCommonBankList(simpleDialog);


        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });


        filterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before the list loads, or when it is empty, does not filter anything.
                if (bankListCommonAdaptor != null && bankList != null && !bankList.isEmpty()) {
                    bankListCommonAdaptor.getFilter().filter(s);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        /*Item Click*/
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                    long arg3) {
                Intent intent = new Intent();
                // The position is looked up in the singleton's temp list, not in the adapter, so
                // the shown rows and that list must stay in the same order; at first both are the
                // response data.
                intent.putExtra("BankName", AirtelCommonBankList.getInstance().getTempList().get(pos).getBankname());
                // Appending "" turns the IIN into a String, and a null IIN becomes "null".
                intent.putExtra("BankIIN", AirtelCommonBankList.getInstance().getTempList().get(pos).getIin() + "");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    public void getCommonBankList(final Dialog Dialog) {
        AirtelAepsGetbanksBody airtelAepsGetbanksBody = new AirtelAepsGetbanksBody();
        airtelAepsGetbanksBody.setBcId(AuthorizedSingleton.getInstance().getBcId());
        // Appending "" sends a null token as the text "null" rather than as null.
        airtelAepsGetbanksBody.setAccesstoken(DashboardActivity.accesstokenAirtel + "");
        Call<AirtelAepsGetbanksModel> call = RetroClient.getApiService("https://203.0.113.10/Airtel/AePS_Gateway/").getAirtelAepsGetbanks(AuthorizedSingleton.getInstance().getSecretkey() + "", AuthorizedSingleton.getInstance().getSaltkey() + "", airtelAepsGetbanksBody);
        call.enqueue(new Callback<AirtelAepsGetbanksModel>() {
            @Override
            public void onResponse(Call<AirtelAepsGetbanksModel> call, Response<AirtelAepsGetbanksModel> response) {

                // Dismissed first, so the dialog closes whatever the outcome.
                Dialog.dismiss();
                // Only HTTP 200 is handled as a reply; any other code shows the server-error
                // message.
                if (response.code() == 200) {
                    try {
                        // Only status "000" counts as success. A null body or status throws here
                        // and falls into the catch below.
                        if (response.body().getStatuscode().equals("000")) {
                            bankList = response.body().getData();
                            bankListCommonAdaptor = new BankListCommonAdaptorAirtel(context, response.body().getData());
                            listView.setAdapter(bankListCommonAdaptor);
                            // The full list and the temp list get the same data, so positions line
                            // up until a filter changes the temp list.
                            AirtelCommonBankList.getInstance().setBankListData(response.body().getData());
                            AirtelCommonBankList.getInstance().setTempList(response.body().getData());
                        } else {
                            new util().snackBar(ParentLayout, "Bank list not found!", AllString.SnackBarBackGroundColor);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("ExceptionMessage", e + "");
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                    }
                } else {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }
            }

            @Override
            public void onFailure(Call<AirtelAepsGetbanksModel> call, Throwable t) {
                // Runs on network or parsing failure, when no response object exists.
                Dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
            }
        });
    }

    /**
     * Hides the keyboard, sets a cancelled result with an empty intent, then finishes.
     */
    private void closeActivity() {
        new util().hideKeyBoard(filterEditText, AirtelBankSelectionacitiy.this);
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        Toast.makeText(context, AllString.BackPressBankSelection, Toast.LENGTH_SHORT).show();
        finish();
        // Called right after finish() so the slide animation applies to this activity's exit.
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }


    @Override
    public void onBackPressed() {
        closeActivity();
    }
}
