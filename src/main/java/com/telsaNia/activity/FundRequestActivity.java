/*
 * Hosts one of several fund screens in a single container, chosen by the Frag_Type int extra.
 * onCreate reads the type, runs bindView, stores a fresh GUID in the static guiid, and then swaps
 * in the matching fragment with its title. A type that matches no branch leaves the container
 * empty. bindView fetches the parent bank details once, caches the response as JSON in
 * PrefManager, and reads that cache on later launches. For the AddFundRequstFragment type, the
 * first instruction in those details opens a full-screen dialog, and its submit button loads
 * AddFundRequestFragment.
 */
package com.telsaNia.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.print.PrintManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.telsaNia.R;
import com.telsaNia.adapter.ViewPrintAdapter;
import com.telsaNia.controller.AppController;
import com.telsaNia.fragment.AddFundRequestFragment;
import com.telsaNia.fragment.DonwlineFundRequestFragment;
import com.telsaNia.fragment.FundTransferFragment;
import com.telsaNia.fragment.FundTransferQRCodeFragment;
import com.telsaNia.fragment.UPIAddMoneyFragment;
import com.telsaNia.utils.Constants;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.RoundView;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetParentBankResponseBean;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FundRequestActivity extends AppCompatActivity {
    private TextView txtTitle;
    private int fragmentType = 0;
    /**
     * Static, so every instance shares it and other classes can read it. Each onCreate replaces it
     * with a new GUID.
     */
    public static String guiid;
    public ProgressDialog progressDialog;
    public PrefManager prefManager;
    /**
     * Last parent-bank response serialised to JSON; the same string is written to preferences as
     * the cache.
     */
    String json = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_request);
        try {
            Intent intent = getIntent();
            fragmentType = intent.getIntExtra("Frag_Type", 0);
            // Runs before the branch below so the progress dialog and preferences exist. It may
            // start the bank request, whose callback reads fragmentType; that value is already set
            // on the line above.
            bindView();
            guiid = Utitlity.getInstance().guidNubmer();
            // The literal 125 is checked before the constants and opens the UPI add-money screen.
            if (fragmentType == 125) {
                replaceFragment(new UPIAddMoneyFragment(), fragmentType, "");
                setTitleBar("Add Money Using UPI");
            } else if (fragmentType == Constants.AddFundRequstHistFragment || fragmentType == Constants.AddFundRequstDownlineFragment) {
                replaceFragment(new DonwlineFundRequestFragment(), fragmentType, "");
                if (fragmentType == Constants.AddFundRequstHistFragment) {
                    setTitleBar("My Fund Request");
                } else {
                    setTitleBar("Downline Fund Request");
                }
            } else if (fragmentType == Constants.FundTransferFragment || fragmentType == Constants.DownlineFundTransfer || fragmentType == Constants.DownlineFundDebit || fragmentType == Constants.FundTransferWithQRFragment) {

                // The plain and QR transfer types share one title; debit and downline transfer
                // each get their own.
                if (fragmentType == Constants.FundTransferFragment || fragmentType == Constants.FundTransferWithQRFragment) {
                    setTitleBar("Fund Transfer");
                } else if (fragmentType == Constants.DownlineFundDebit) {
                    setTitleBar("Downline Fund Debit");
                } else {
                    setTitleBar("Downline Fund Transfer");
                }

                // Only the QR variant passes on the code extra from the launching intent; the
                // other types pass an empty string.
                if (fragmentType == Constants.FundTransferWithQRFragment) {
                    replaceFragment(new FundTransferQRCodeFragment(), fragmentType, getIntent().getStringExtra("code"));
                } else {
                    replaceFragment(new FundTransferFragment(), fragmentType, "");
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables the up arrow, creates PrefManager and the progress dialog, then loads bank details.
     * It calls the network when nothing is cached and otherwise parses the cached JSON. The cached
     * path shows the instruction dialog at once; the network path shows it from the callback. A
     * missing element in the cache, such as an empty data or instruction list, throws and is
     * swallowed, so no dialog appears.
     */
    private void bindView() {
        try {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            txtTitle = findViewById(R.id.txtRechageTitle);
            prefManager = new PrefManager(this);
            // Created here because callAPIParentBank shows it and both of that method's callbacks
            // dismiss it.
            progressDialog = Utitlity.getInstance().getProgressDialog(this, "Please wait");
            // A null value means no earlier successful fetch. Once the details are stored, this
            // screen does not fetch them again.
            if (prefManager.getFundRequestBankDetail() == null) {
                callAPIParentBank();
            } else {
                try {
                    Gson gson = new Gson();
                    GetParentBankResponseBean responseBean = gson.fromJson(prefManager.getFundRequestBankDetail(), GetParentBankResponseBean.class);

                    // Only the first data entry and its first instruction are used; get(0) throws
                    // on an empty list, and the catch below absorbs it.
                    GetParentBankResponseBean.DataBean dataBean = responseBean.getData().get(0);

                    GetParentBankResponseBean.DataBean.FundRequestInstruction fundRequestInstruction = dataBean.getFundRequestInstruction().get(0);

                    String instruction = fundRequestInstruction.getData().trim();


                    if (fragmentType == Constants.AddFundRequstFragment) {
                        openBankInstructionDailog(instruction);
                    }
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes the type and code to the fragment as its Frag_Type and code arguments, then replaces
     * whatever is in container_fundRequest. Arguments are set before the transaction so the
     * fragment can read them when it is created.
     */
    public void replaceFragment(Fragment fragment, int type, String code) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("Frag_Type", type);
            bundle.putString("code", code);
            fragment.setArguments(bundle);
             getSupportFragmentManager().beginTransaction().replace(R.id.container_fundRequest, fragment, "").commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the lnr_main view through the system print service, with ViewPrintAdapter rendering
     * it as the print job.
     */
    public void prinPDF() {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        String jobName = "print_any_view_job_name";
        printManager.print(jobName, new ViewPrintAdapter(this, findViewById(R.id.lnr_main)), null);

    }

    public void setTitleBar(String title) {
        try {
            setTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts GetParentBankDetails while the progress dialog is shown. On success with data, it
     * caches the whole body and may show the instruction dialog. A non-"0" status shows the server
     * message, and a network failure shows a retry prompt.
     */
    private void callAPIParentBank() {
        try {
            progressDialog.show();
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "GetParentBankDetails");
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("AppType", AppController.appType);
            HashMap<String, String> params = new HashMap<>();
            params.put("RequestJson", jsonObject.toString());
            apiService.getParentBankNameCode(params).enqueue(new Callback<GetParentBankResponseBean>() {
                @Override
                public void onResponse(Call<GetParentBankResponseBean> call, Response<GetParentBankResponseBean> response) {
                    // Dismissed first, so the dialog closes whatever the response holds.
                    progressDialog.dismiss();
                    if (response != null && response.body() != null) {

                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                            // Only a non-empty data list is cached. A success with no data leaves
                            // the cache null, so the next launch asks again.
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                Gson gson = new Gson();
                                // Serialising the whole body lets bindView rebuild the same bean
                                // from preferences with Gson on later launches.
                                json = gson.toJson(response.body(), GetParentBankResponseBean.class);
                                prefManager.setFundRequestBankDetail(json);

                                try {
                                    GetParentBankResponseBean.DataBean dataBean = response.body().getData().get(0);
                                    GetParentBankResponseBean.DataBean.FundRequestInstruction fundRequestInstruction = dataBean.getFundRequestInstruction().get(0);
                                    String instruction = fundRequestInstruction.getData().trim();
                                    // The instruction dialog is only for the add-fund-request
                                    // type; for other types the details are just cached.
                                    if (fragmentType == Constants.AddFundRequstFragment) {
                                        openBankInstructionDailog(instruction);
                                    }
                                } catch (Exception e) {

                                }

                            }
                        } else {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), FundRequestActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetParentBankResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    Utitlity.getInstance().showSnackBar("Unable to load bank details. Please try again.", FundRequestActivity.this);
                }
            });
        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * The close icon finishes the whole activity, not just the dialog, so declining the
     * instructions leaves the fund screen. Submit swaps in AddFundRequestFragment with the current
     * type, sets its title and then dismisses the dialog.
     */
    private void openBankInstructionDailog(String instruction) {
        Dialog dialog = Utitlity.getInstance().fullScreenDailog(R.layout.bank_instruction_dailog, this);
        Button btSubmit = dialog.findViewById(R.id.btSubmit);
        ImageView ivClose = dialog.findViewById(R.id.ivCLose);
        TextView tvInstruction = dialog.findViewById(R.id.tvInstruction);
        // Gives the submit button a green, fully rounded background drawn by RoundView with a
        // radius of 100.
        btSubmit.setBackground(new RoundView(ContextCompat.getColor(this, R.color.colorGreen), RoundView.getRadius(100)));
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFragment(new AddFundRequestFragment(), fragmentType, "");
                setTitleBar("Add Fund Request");
                dialog.dismiss();
            }
        });
        // An empty instruction hides the submit button, which leaves the close icon as the only
        // way out, and that finishes the activity.
        if (instruction.equals("")) {
            btSubmit.setVisibility(View.GONE);
        } else {
            Utitlity.setHtmlText(tvInstruction, instruction);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The up arrow behaves exactly like the system back button.
            case android.R.id.home:
                super.onBackPressed();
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
