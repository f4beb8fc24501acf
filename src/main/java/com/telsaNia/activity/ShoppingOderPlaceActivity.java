/*
 * Shows the outcome of a shopping payment and refreshes the wallet balance shown in the action
 * bar. The payment result arrives as a JSON string in the "orderpaymentdata" intent extra;
 * bindView parses it with Gson and setdata writes its fields into the views. Separately,
 * CallAPIGetBalance posts a GetAllBalance request, stores the returned balance in
 * AppController.balance and writes it into the menu item that onCreateOptionsMenu saved. The
 * printer icon swaps the result card to a dotted border, hides the button and sends the card to
 * the print service, and onResume puts the original look back once the print screen closes.
 */
package com.telsaNia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.print.PrintManager;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.telsaNia.R;
import com.telsaNia.adapter.ViewPrintAdapter;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetBalanceResponseBean;
import com.telsaNia.web_service.model.GetShoppingPaymentResponse;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingOderPlaceActivity extends AppCompatActivity {
    private Button btn_trans;
    private ImageView iv_oder_status,iv_top_status,iv_printer;
    private RelativeLayout card_result;
    /**
     * Holds the card's own background while a print job is being set up; being non-null is what
     * tells onResume there is something to restore.
     */
    private Drawable cardBackground;
    private TextView tv_oder_status, tv_oder_amt, tv_product_amt, tv_oder_Date, tv_oder_Tid, tv_msg,tv_oder_size,tv_address,tv_oder_name,tv_product_color,tv_shipping_charges;
    private ImageView Iv_oder_Img;
    public Context context;
    /**
     * Saved by onCreateOptionsMenu so UpdateBalance can change the balance item's title later.
     */
    private Menu menu;
    public PrefManager prefManager;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_order_placed);
        try {
            bindView();
            // Runs after bindView because the request reads credentials from prefManager and the
            // callback dismisses progressDialog, both of which bindView creates.
            CallAPIGetBalance();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void bindView() {
        try {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Order Status");
            context = this;
            prefManager = new PrefManager(this);
            iv_top_status = findViewById(R.id.iv_top_status);
            iv_oder_status = findViewById(R.id.iv_oder_status);
            iv_printer = findViewById(R.id.iv_printer);
            tv_oder_status = findViewById(R.id.tv_oder_status);
            tv_oder_amt = findViewById(R.id.tv_oder_amt);
            tv_product_amt = findViewById(R.id.tv_product_amt);
            tv_oder_Date = findViewById(R.id.tv_oder_Date);
            tv_oder_Tid = findViewById(R.id.tv_oder_Tid);
            tv_msg = findViewById(R.id.tv_msg);
            tv_oder_size= findViewById(R.id.tv_oder_size);
            tv_product_color=findViewById(R.id.tv_product_color);
            tv_oder_name = findViewById(R.id.tv_oder_name);
            tv_address = findViewById(R.id.tv_address);
            tv_shipping_charges = findViewById(R.id.tv_shipping_charges);
            Iv_oder_Img = findViewById(R.id.iv_oder_Img);
            card_result = findViewById(R.id.card_result);
            btn_trans = findViewById(R.id.btn_trans);
            progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait...");
            btn_trans.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mainPage = new Intent(getApplicationContext(), MainActivity.class);
                    // CLEAR_TOP removes the activities above an existing MainActivity, and
                    // SINGLE_TOP reuses that instance instead of creating another, so the flow
                    // returns to the main screen.
                    mainPage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(mainPage);
                    finish();
                }
            });
            iv_printer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The background is saved before it is replaced so onResume can restore it
                    // after the print dialog.
                    cardBackground = card_result.getBackground();
                    btn_trans.setVisibility(View.GONE);
                    card_result.setBackgroundDrawable(getResources().getDrawable(R.drawable.doted_boder));
                    prinPDF();
                }
            });
            Bundle bundle = getIntent().getExtras();
            Gson gson = new Gson();
            // If the extras bundle is null, getString throws and the surrounding catch stops here,
            // leaving every view at its layout default.
            GetShoppingPaymentResponse paymentdataResponse = gson.fromJson(bundle.getString("orderpaymentdata"), GetShoppingPaymentResponse.class);
            Log.d("data", String.valueOf(paymentdataResponse));
            setdata(paymentdataResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setdata(GetShoppingPaymentResponse paymentdataResponse) {
        if (paymentdataResponse != null) {
            // Status "0" marks success; any other code shows the failure icon in red with the
            // server's message.
            if (paymentdataResponse.getStatusCode().equals("0")) {
                iv_oder_status.setImageDrawable(getResources().getDrawable(R.drawable.success));
                tv_oder_status.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorGreen));
                tv_oder_status.setText(paymentdataResponse.getMessage());
            } else {
                iv_oder_status.setImageDrawable(getResources().getDrawable(R.drawable.ic_failed_24dp));
                tv_oder_status.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorRed));
                tv_oder_status.setText(paymentdataResponse.getMessage());
                // On failure the detail fields are filled only when there is at least one data
                // entry that holds at least one order-info entry; otherwise only the status is
                // shown.
                if (paymentdataResponse.getData() == null || paymentdataResponse.getData().isEmpty()
                        || paymentdataResponse.getData().get(0).getOrderInfo_Data() == null
                        || paymentdataResponse.getData().get(0).getOrderInfo_Data().isEmpty()) {
                    return;
                }
            }
            // Each value below comes from the first data entry and from the first element of its
            // order-info or product-info list.
            tv_oder_amt.setText(getString(R.string.rs) + paymentdataResponse.getData().get(0).getOrderInfo_Data().get(0).getGrandTotal());
            tv_oder_Date.setText(paymentdataResponse.getData().get(0).getOrderInfo_Data().get(0).getOrderDate());
            tv_oder_Tid.setText("TransID : "+paymentdataResponse.getData().get(0).getOrderInfo_Data().get(0).getOrderID());
            tv_oder_name.setText(paymentdataResponse.getData().get(0).getProductInfo_Data().get(0).getProductName());
            tv_oder_size.setText("Size : "+paymentdataResponse.getData().get(0).getProductInfo_Data().get(0).getProductSize());
            tv_product_color.setText("Color : "+paymentdataResponse.getData().get(0).getProductInfo_Data().get(0).getProductColor());
            tv_shipping_charges.setText("Delivery Charges : "+getString(R.string.rs)+paymentdataResponse.getData().get(0).getOrderInfo_Data().get(0).getShippingCharge());
            tv_product_amt.setText("Total Amount : "+paymentdataResponse.getData().get(0).getOrderInfo_Data().get(0).getOrderAmount());
            // The order message is parsed as HTML so any markup in it is rendered as formatting.
            tv_msg.setText(Html.fromHtml(paymentdataResponse.getData().get(0).getOrderInfo_Data().get(0).getOrderMessage()));
            tv_address.setText(paymentdataResponse.getData().get(0).getOrderInfo_Data().get(0).getShippingAddress());
            String image = paymentdataResponse.getData().get(0).getProductInfo_Data().get(0).getProductImage();
            // The product image field is a path joined onto the store's base URL before it is
            // loaded into the image view.
            String IMAGE_URL = "https://www.storefront.example/" + image;
            Utitlity.getInstance().getImage(Iv_oder_Img, IMAGE_URL);

        }
    }
    /**
     * Prints only the card_result view, via ViewPrintAdapter, not the whole screen.
     */
    public void prinPDF() {
        PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);

        // Set job name, which will be displayed in the print queue
        String jobName = "print_any_view_job_name";

        // Start a print job, passing in a PrintDocumentAdapter implementation
        // to handle the generation of a print document
        printManager.print(jobName, new ViewPrintAdapter(this, card_result), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after the printer icon was tapped; the field is then cleared so later resumes
        // do nothing.
        if (cardBackground != null) {
            btn_trans.setVisibility(View.VISIBLE);
            card_result.setBackgroundDrawable(cardBackground);
            cardBackground = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void CallAPIGetBalance() {
        try {
            // The request sends a single form field, "RequestJson", whose value is the JSON object
            // built below as a string.
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> map = new HashMap<>();

            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("ActionName", "GetAllBalance");
            // Credentials are the values PrefManager holds under the "password_" and "userID_"
            // keys.
            jsonObject1.put("LoginPassword", prefManager.getString("password_"));
            jsonObject1.put("LoginID", prefManager.getString("userID_"));
            jsonObject1.put("AppType", AppController.appType);
            map.put("RequestJson", jsonObject1.toString());
            Call<GetBalanceResponseBean> login = apiService.getBalance(map);
            login.enqueue(new Callback<GetBalanceResponseBean>() {
                @Override
                public void onResponse(Call<GetBalanceResponseBean> call, Response<GetBalanceResponseBean> response) {
                    // The dialog is dismissed on both success and failure so the callback never
                    // leaves it on screen.
                    progressDialog.dismiss();
                    if (response != null && response.body() != null) {
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                            // The balance goes into the shared AppController.balance field, so
                            // other screens reading it see the new value, and then into this
                            // screen's menu.
                            AppController.balance = response.body().getData().get(0).getWalletBalance();
                            Log.e("balance ", response.body().getData().get(0).getWalletBalance());
                            UpdateBalance(AppController.balance);

                        }

                    }
                }

                @Override
                public void onFailure(Call<GetBalanceResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });


        } catch (Exception exce) {
            exce.printStackTrace();

        }

    }
    /**
     * Inflates the balance menu and keeps a reference to it; returning true makes the menu
     * visible.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_balance, menu);
        this.menu = menu;
        return true;
    }

    private void UpdateBalance(String balance) {
        try {
            // The title is the rs currency string, a space, then the balance; any exception here,
            // such as the menu not being created yet, is caught, leaving the title as it was.
            menu.findItem(R.id.action_balance).setTitle(getString(R.string.rs) + " " + balance);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The action-bar up arrow behaves like the back key.
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
    }
}
