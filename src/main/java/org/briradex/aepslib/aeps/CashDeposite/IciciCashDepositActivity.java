/*
 * Collects a customer's mobile number, deposit amount and account number, validates them, and
 * sends them as a cash-deposit OTP request; on a successful reply it opens
 * IciciCashDepositeOtpActivity with the reply's fields. onCreate inflates the layout, calls initi
 * to bind views and read intent extras, loads the amount limits from AuthorizedSingleton, and
 * attaches listeners. Every text change in the three fields calls isAllInputValid, which enables
 * or greys out the submit layout. The quick-add buttons grow the amount through onClick, and both
 * the cross view and the back key open the util confirmation dialog.
 */
package org.briradex.aepslib.aeps.CashDeposite;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.Body.CashDepostieInputBody;
import org.briradex.aepslib.apiService.DataModel.CashDeposoteDataModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IciciCashDepositActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText edit_mobile, ammount_edit, account_edit;
    /**
     * Both limits start at -1.0 and keep that value if parsing in onCreate fails, in which case
     * every positive amount is above maxAmount.
     */
    private Double maxAmount = -1.0, minAmount = -1.0;
    String AepsIntent;
    private LinearLayout btn_scan_cashdeposite;
    /**
     * Captured when the instance is constructed; initi hands it to Glide for the header logo.
     */
    private Context context = IciciCashDepositActivity.this;
    private RelativeLayout ParentUpLayout;
    private TextView tv_customerName_depoit;
    private View cross;
    private ImageView logo_appHeader;
    private AppCompatButton btn_one, btn_two, btn_three, btn_four, btn_five;
    private View tittlebar_top;

    /**
     * Must run after setContentView, because findViewById searches the inflated layout. The five
     * quick-add buttons register this activity as their listener, so their taps arrive in onClick.
     */
    public void initi() {
        edit_mobile = findViewById(R.id.edit_mobile);
        ammount_edit = findViewById(R.id.ammount_edit);
        account_edit = findViewById(R.id.account_edit);
        btn_scan_cashdeposite = findViewById(R.id.btn_scan_cashdeposite);
        ParentUpLayout = findViewById(R.id.ParentUpLayout);
        tv_customerName_depoit = findViewById(R.id.tv_customerName_depoit);
        cross = findViewById(R.id.cross);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        tittlebar_top = findViewById(R.id.tittlebar_top);
        btn_one = findViewById(R.id.btn_one);
        btn_two = findViewById(R.id.btn_two);
        btn_three = findViewById(R.id.btn_three);
        btn_four = findViewById(R.id.btn_four);
        btn_five = findViewById(R.id.btn_five);

        // Set App Logo Url
        Glide.with(context).load(AuthorizedSingleton.getInstance().getAndroidlogourl()).apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logo_appHeader);
        btn_one.setOnClickListener(this);
        btn_two.setOnClickListener(this);
        btn_three.setOnClickListener(this);
        btn_four.setOnClickListener(this);
        btn_five.setOnClickListener(this);
        tv_customerName_depoit.setText("Welcome " + getIntent().getStringExtra("customerName") + " !");
        AepsIntent = getIntent().getStringExtra("TransactionType");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_input);

        // Hook All Views
        initi();

        //Cross Btn Onclick
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new util().confirmationDialog(IciciCashDepositActivity.this);
            }
        });

        // The singleton holds the limits as strings. A parse failure is only printed, and
        // minAmount and maxAmount keep their -1.0 defaults.
        try {
            minAmount = Double.parseDouble(AuthorizedSingleton.getInstance().getMinAmount());
            maxAmount = Double.parseDouble(AuthorizedSingleton.getInstance().getMaxAmount());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The checks run in order, and only the first failing one shows a snackbar. Only when all
        // pass is a progress dialog created; it is handed to cashDepositeStart, whose callbacks
        // dismiss it. Example: with minAmount 100 and the amount field "50", 100 > 50 selects the
        // "more than" message.
        btn_scan_cashdeposite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Strips the spaces inserted by the formatting watcher, so "987 654 3210" becomes
                // ten digits and passes the length check.
                String mobileNo = edit_mobile.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(mobileNo)) {
                    new util().snackBar(ParentUpLayout, "Please enter customer's 10 digit mobile number!", AllString.SnackBarBackGroundColor);
                } else if (mobileNo.length() != 10) {
                    new util().snackBar(ParentUpLayout, "Please enter customer's 10 digit mobile number!", AllString.SnackBarBackGroundColor);
                } else if (minAmount > Float.parseFloat(ammount_edit.getText().toString())) {
                    new util().snackBar(ParentUpLayout, "Amount should be more than ₹" + AuthorizedSingleton.getInstance().getMinAmount() + "!", AllString.SnackBarBackGroundColor);
                } else if (maxAmount < Float.parseFloat(ammount_edit.getText().toString())) {
                    new util().snackBar(ParentUpLayout, "Amount should be less than ₹" + AuthorizedSingleton.getInstance().getMaxAmount() + "!", AllString.SnackBarBackGroundColor);
                } else if (TextUtils.isEmpty(account_edit.getText().toString().trim())) {
                    new util().snackBar(ParentUpLayout, "Please Input Account Number", AllString.SnackBarBackGroundColor);
                } else {
                    cashDepositeStart(new util().showDialog(IciciCashDepositActivity.this), mobileNo);
                }
            }
        });

        // Mobile number with space
        edit_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = edit_mobile.getText().toString().trim();
                // The watcher detaches itself before calling setText so that its own edits do not
                // re-enter onTextChanged, and it reattaches once the text is rewritten.
                edit_mobile.removeTextChangedListener(this);
                // count == 0 means characters were removed. A trailing space left by the removal
                // is dropped as well, so a space is not left stranded.
                if (count == 0) {
                    if (s.toString().endsWith(" ")) {
                        edit_mobile.setText(str);
                    }
                } else {
                    // Trimmed text longer than 10 characters, which means at least the eighth
                    // digit plus both spaces, is left untouched.
                    if (str.length() >= 1 && str.length() <= 10) {
                        if (str.length() == 3 || str.length() == 9) {
                            edit_mobile.setText(str.substring(0, str.length()) + " ");
                        } else if (str.length() == 4 || str.length() == 8) {
                            edit_mobile.setText(str.substring(0, str.length() - 1) + " " + str.charAt(str.length() - 1));
                        }
                    }
                }
                edit_mobile.addTextChangedListener(this);

                // Twelve characters are ten digits and two spaces, so the keyboard is hidden once
                // the number is complete. The focus check limits this to while the user is editing
                // the field.
                if (edit_mobile.getText().toString().length() == 12 && edit_mobile.isFocused()) {
                    new util().hideKeyBoard(edit_mobile, IciciCashDepositActivity.this);
                }
                isAllInputValid();
            }

            public void beforeTextChanged(CharSequence s, int start, int before, int count) {


            }

            public void afterTextChanged(Editable s) {
                // The watcher rewrites the text with setText, so the cursor is moved back to the
                // end to keep typing appending.
                edit_mobile.setSelection(edit_mobile.getText().toString().length());
            }
        });

        // The account and amount fields only re-evaluate the submit state; their contents are
        // checked in detail when the submit layout is clicked.
        account_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isAllInputValid();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ammount_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isAllInputValid();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Sets the submit layout's initial look and clickability from whatever the fields hold
        // when the screen opens.
        isAllInputValid();
    }

    /**
     * The request body uses trimmed field text, the singleton's BC id, a fixed IIN literal and the
     * space-free mobile number. Each path through the callbacks dismisses the dialog it is given,
     * so the caller must pass a dialog that is already showing.
     */
    public void  cashDepositeStart(final Dialog dialog, String mobile) {

        CashDepostieInputBody body = new CashDepostieInputBody();
        // The leading "" turns each value into a String for the setters.
        body.setAccountNumber(""+account_edit.getText().toString().trim());
        body.setAmount(""+ammount_edit.getText().toString().trim());
        body.setBcid(""+AuthorizedSingleton.getInstance().getBcId());
        body.setIin("508534");
        body.setMobileNumber(""+mobile);

        // enqueue sends the request asynchronously; Retrofit delivers the callbacks on the Android
        // main thread, so they can touch views directly.
        Call<CashDeposoteDataModel> call = RetroClient.getApiService("https://uat.payments.example/aeps/").getIcicICashDepositeOtp(body);

        call.enqueue(new Callback<CashDeposoteDataModel>() {
            @Override
            public void onResponse(Call<CashDeposoteDataModel> call, Response<CashDeposoteDataModel> response) {
                dialog.dismiss();
                // Only HTTP 200 goes on to read the body; any other code shows the generic
                // server-error snackbar.
                if(response.code()==200){
                    // Status code "000" is the only value that opens the OTP screen; any other
                    // value shows the server's message in a snackbar.
                    if (response.body().getStatuscode().equals("000")) {
                        Intent intent = new Intent(IciciCashDepositActivity.this, IciciCashDepositeOtpActivity.class);
                        intent.putExtra("TransactionType", "IciciCashDepositActivity");
                        // Only the first element of the data list is read. Concatenating with ""
                        // turns each value into a String extra.
                        intent.putExtra("fingpaytransactionid",""+response.body().getData().get(0).getFingpaytransactionid());
                        intent.putExtra("cdpkid",""+response.body().getData().get(0).getCdpkid());
                        intent.putExtra("bankrrn",""+response.body().getData().get(0).getBankrrn());
                        intent.putExtra("fprrn",""+response.body().getData().get(0).getFprrn());
                        intent.putExtra("stan",""+response.body().getData().get(0).getStan());
                        intent.putExtra("merchanttranid",""+response.body().getData().get(0).getMerchanttranid());
                        intent.putExtra("responsecode",""+response.body().getData().get(0).getResponsecode());
                        intent.putExtra("responsemessage",""+response.body().getData().get(0).getResponsemessage());
                        intent.putExtra("accountnumber",""+response.body().getData().get(0).getAccountnumber());
                        intent.putExtra("mobilenumber",""+response.body().getData().get(0).getMobilenumber());
                        intent.putExtra("beneficiaryname",""+response.body().getData().get(0).getBeneficiaryname());
                        intent.putExtra("transactiontimestamp",""+response.body().getData().get(0).getTransactiontimestamp());
                        // Amount, account and customer name come from this screen rather than from
                        // the reply.
                        intent.putExtra("Amount", "" + ammount_edit.getText().toString().trim());
                        intent.putExtra("Account_no", "" + account_edit.getText().toString().trim());
                        intent.putExtra("customerName", "" + getIntent().getStringExtra("customerName"));
                        // Forwarding the result lets the activity that started this one for a
                        // result receive the OTP screen's result, since this screen finishes right
                        // after starting it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(intent);
                        finish();
                        new util().OpenActivityAnimation(IciciCashDepositActivity.this);
                    }else {
                        new util().snackBar(ParentUpLayout, "" + response.body().getMessage(), AllString.SnackBarBackGroundColor);
                    }

                }else {
                    new util().snackBar(ParentUpLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }
            }
            @Override
            public void onFailure(Call<CashDeposoteDataModel> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentUpLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
            }
        });
    }

    /**
     * Empty amount text counts as 0; otherwise the text is parsed as an int and the pressed
     * button's fixed sum is added to it. Example: field "500" plus btn_two gives 1500. With
     * maxAmount 1000, 1500 > 1000 shows the snackbar and leaves the field at "500".
     */
    @Override
    public void onClick(View v) {
        int amount = 0;
        if (!ammount_edit.getText().toString().equalsIgnoreCase("")) {
            amount = Integer.parseInt(ammount_edit.getText().toString().trim());
        }
        if (v.getId() == R.id.btn_one) {
            amount = amount + 500;
            Animation blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            btn_one.startAnimation(blinkAnimation);

        } else if (v.getId() == R.id.btn_two) {
            amount = amount + 1000;
            Animation blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            btn_two.startAnimation(blinkAnimation);
        } else if (v.getId() == R.id.btn_three) {
            amount = amount + 2000;
            Animation blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            btn_three.startAnimation(blinkAnimation);
        } else if (v.getId() == R.id.btn_four) {
            amount = amount + 2000;
            Animation blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            btn_four.startAnimation(blinkAnimation);
        } else if (v.getId() == R.id.btn_five) {
            amount = amount + 2000;
            Animation blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            btn_five.startAnimation(blinkAnimation);
        }
        // The int total is widened to double for the comparison with maxAmount.
        if (amount > maxAmount) {
            new util().snackBar(ParentUpLayout, "Amount Should be less than ₹" + AuthorizedSingleton.getInstance().getMaxAmount() + "!", AllString.SnackBarBackGroundColor);
        } else {
            // Setting the text triggers the amount watcher, which re-evaluates the submit state.
            ammount_edit.setText("" + amount);
        }
    }

    /**
     * Checks only that the mobile number has 10 digits and that the amount and account fields are
     * non-empty. The minimum and maximum amounts are checked only in the submit click listener.
     */
    private void isAllInputValid() {
        boolean isAllValid = true;

        String mobileNo = edit_mobile.getText().toString().replace(" ", "");
        if (mobileNo.length() != 10) {
            isAllValid = false;
        } else if (TextUtils.isEmpty(ammount_edit.getText().toString().trim())) {
            isAllValid = false;
        } else if (TextUtils.isEmpty(account_edit.getText().toString().trim())) {
            isAllValid = false;
        }
        if (isAllValid) {
            btn_scan_cashdeposite.setClickable(true);
            btn_scan_cashdeposite.setBackgroundResource(R.drawable.layout_button_bg);

        } else {
            // Making the layout unclickable means its click listener does not fire until every
            // field is filled; the grey background signals this.
            btn_scan_cashdeposite.setClickable(false);
            btn_scan_cashdeposite.setBackgroundResource(R.drawable.curve_rect_gray);
        }

    }

    /**
     * super.onBackPressed is not called, so the back key alone does not finish this screen; it
     * opens the same confirmation dialog as the cross view.
     */
    @Override
    public void onBackPressed() {
        new util().confirmationDialog(IciciCashDepositActivity.this);
    }

}
