/*
 * A fund-transfer form that is pre-filled from a scanned code and sends the transfer to the
 * server. bindView reads the fragment arguments. For the QR fragment type it takes the recipient
 * mobile from the code and starts a VerifyMobileNumber request, whose answer fills in the
 * recipient's member info. Preset buttons or typing set the amount. Submit sends a FundTransfer
 * request, and on success opens QRCode_ResultActivity with the transfer details. Both requests
 * share one progress dialog and the context captured in bindView, so bindView must run before any
 * click or request handler.
 */
package com.telsaNia.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telsaNia.R;
import com.telsaNia.activity.DialogClickListner;
import com.telsaNia.activity.FundRequestActivity;
import com.telsaNia.activity.MainActivity;
import com.telsaNia.activity.QRCode_ResultActivity;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.Constants;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetORCodeFundTransferResponse;
import com.telsaNia.web_service.model.GetORCodeFundTransferResultResponse;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FundTransferQRCodeFragment extends Fragment implements View.OnClickListener {
    private Context context = null;
    private EditText edtAmt;
    private TextView txtMobile, txtRemark;
    /**
     * Request code passed to startActivityForResult when the contact picker is opened in
     * callIntentContactBook.
     */
    static final int PICK_CONTACT = 12;
    /**
     * Used as the request code for the READ_CONTACTS permission request, and matched again in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 0;
    private EditText edtRemark;
    /**
     * Recipient mobile taken from the second '$' field of the scanned code. It feeds both the
     * verification request and the transfer request, and stays null when the code has no second
     * field.
     */
    private String getmob;
    private String firmname;

    private Button btn_pay_ten, btn_pay_hunderd, btn_fivehunderd;
    private FloatingActionButton fb_submit;
    /**
     * Copied from the "Frag_Type" argument. Only Constants.FundTransferWithQRFragment enables the
     * pre-fill and the submit path; any other value leaves submit doing nothing.
     */
    private int fragmentType = 0;
    private TextView txt_wallet, txtAvailBalace, txt_username, txt_linked_wallet, txtpay_using;
    private ProgressDialog progressDialog;
    private int customAmount = 0;
    private String mob;

    public FundTransferQRCodeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fund_transfer, container, false);
        // bindView runs before the view is returned because it also reads the arguments and may
        // start the verification request.
        bindView(view);
        ((FundRequestActivity) getActivity()).setTitleBar("Fund Transfer-QR Code"); //Set Title of activity
        return view;
    }

    private void bindView(View view) {
        this.context = getActivity();
        // One dialog serves both requests: each request shows it, and its response, failure and
        // exception paths dismiss it.
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");

        btn_pay_ten = view.findViewById(R.id.txt_pay_ten);
        btn_pay_hunderd = view.findViewById(R.id.txt_pay_hunderd);
        btn_fivehunderd = view.findViewById(R.id.txt_fivehunderd);
        txt_username = view.findViewById(R.id.QR_tv_user_name);
        txt_linked_wallet = view.findViewById(R.id.txt_walletmsg);
        txt_wallet = view.findViewById(R.id.txtTitles);

        txtMobile = view.findViewById(R.id.tv_QR_mob_number);
        txtRemark = view.findViewById(R.id.QR_remark);
        txtpay_using = view.findViewById(R.id.txt_pay_using);
        edtAmt = view.findViewById(R.id.QR_amount);
        edtRemark = view.findViewById(R.id.Ed_QR_remark);
        txtAvailBalace = view.findViewById(R.id.QR_txtBalanceTitle);
        txtAvailBalace.setTextColor(getResources().getColor(R.color.colorGrey));
        // The balance is read from AppController.balance once, when the view is built; nothing in
        // this fragment refreshes it.
        txtAvailBalace.setText(context.getResources().getString(R.string.Or_bal)
                + " " + context.getResources().getString(R.string.rs) + AppController.balance);
        txt_wallet.setText(getString(R.string.app_name) + " Wallet");
        txt_linked_wallet.setText(getString(R.string.app_name) + " Wallet linked to ");
        txt_linked_wallet.setTextColor(context.getResources().getColor(R.color.colorText));
        fb_submit = view.findViewById(R.id.QR_fb_submit);

        btn_pay_ten.setOnClickListener(this);
        btn_pay_hunderd.setOnClickListener(this);
        btn_fivehunderd.setOnClickListener(this);
        txtRemark.setOnClickListener(this);
        fb_submit.setOnClickListener(this);


        // A touch listener is used instead of a click listener so the code can tell where on the
        // field the finger was lifted.
        txtMobile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Touch released on the right-hand compound drawable
                    if (txtMobile.getCompoundDrawables()[2] != null && event.getX() >= (txtMobile.getWidth() - txtMobile.getCompoundDrawables()[2].getBounds().width())) {
                        drawableClickListner();
                        // Returning true consumes only the icon tap; every other touch returns
                        // false so the field keeps its normal handling.
                        return true;
                    }
                }
                return false;
            }
        });

        // getArguments() must be non-null here. A missing "Frag_Type" key makes getInt return 0,
        // which disables the QR path.
        fragmentType = getArguments().getInt("Frag_Type");

        if (fragmentType == Constants.FundTransferWithQRFragment) {
            // mob keeps the raw scanned code; the mobile is cut out of it below. The '$' is
            // escaped because split takes a regular expression.
            mob = getArguments().getString("code");
            if (!TextUtils.isEmpty(getArguments().getString("code")) && mob.split("\\$").length > 1) {
                // The code is '$'-separated and the second field is used, e.g. "X$9876543210$Y"
                // gives "9876543210". A code without a second field (not a member's QR) fills
                // nothing in.
                txtMobile.setText(mob.split("\\$")[1]);
                getmob = mob.split("\\$")[1];
                // Verification starts as soon as the view is built, and its reply fills
                // txt_username with the member info.
                callAPIVarifyMobileNumber();
            }

        }


    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.txt_pay_ten:
                // The amount comes from the button label with commas removed, taking the token
                // after the first space. For example, "Rs 1,000" becomes "Rs 1000" and then
                // "1000", so each preset label needs a space before its amount.
                edtAmt.setText(btn_pay_ten.getText().toString().replace(",", "").split(" ")[1]);
                break;
            case R.id.txt_pay_hunderd:
                edtAmt.setText(btn_pay_hunderd.getText().toString().replace(",", "").split(" ")[1]);
                break;
            case R.id.txt_fivehunderd:
                edtAmt.setText(btn_fivehunderd.getText().toString().replace(",", "").split(" ")[1]);
                break;
            case R.id.QR_fb_submit:
                checkEmpty();
                break;
            case R.id.QR_remark:
                // The remark input stays hidden until its label is tapped. The submit path still
                // reads it, and an untouched field sends an empty remark.
                edtRemark.setVisibility(View.VISIBLE);
                break;

        }

    }

    /**
     * Only the amount is checked before submitting; the recipient mobile is used exactly as it was
     * parsed from the code.
     */
    private void checkEmpty() {

        if (fragmentType == Constants.FundTransferWithQRFragment) {
            if (Utitlity.getInstance().checkAmountlength(edtAmt)) {
                callAPISubmit(getmob, edtAmt.getText().toString().trim(), edtRemark.getText().toString().trim());
            } else {
                Utitlity.getInstance().showToast(context, "Enter Amount");
            }
        }

    }

    /**
     * Packs the transfer fields and the session values from AppController into one JSON object.
     * The object is sent as a single form entry, and the result screen opens only when the server
     * returns status "0".
     */
    private void callAPISubmit(String mobile, String amount, String remark) {
        try {
            progressDialog.show();
            HashMap<String, String> hashMap = new HashMap<>();
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("ActionName", "FundTransfer");
            jsonObject.put("ToMemberMobile", mobile);
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("ResellerMsrNo", AppController.resellerMsrNo);
            jsonObject.put("Amount", amount);
            jsonObject.put("Remark", remark);
            // GUID comes from the static field on FundRequestActivity, and the MACAddress slot
            // carries MainActivity.imeiNumber.
            jsonObject.put("GUID", FundRequestActivity.guiid);
            jsonObject.put("MACAddress", MainActivity.imeiNumber);
            jsonObject.put("OSType", Utitlity.getInstance().getSystemDetial());
            jsonObject.put("IPAddress", Utitlity.getLocalIpAddress());
            jsonObject.put("AppType", AppController.appType);
            // The server receives the whole JSON text as the value of one "RequestJson" key, not
            // as separate fields.
            hashMap.put("RequestJson", jsonObject.toString());

            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            // enqueue sends the request asynchronously; on Android, Retrofit delivers the
            // callbacks on the main thread, so they can touch views directly.
            apiService.getQrFundTransfer(hashMap).enqueue(new Callback<GetORCodeFundTransferResultResponse>() {
                @Override
                public void onResponse(Call<GetORCodeFundTransferResultResponse> call, Response<GetORCodeFundTransferResultResponse> response) {
                    progressDialog.dismiss();
                    if (response != null && response.body() != null) {
                        // Status "0" is success; any other status shows the server's message as a
                        // toast and leaves the user on the form.
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                            String statasCode = response.body().getStatusCode();
                            String msg = response.body().getMessage();
                            String amt = response.body().getData().getAmountTransferred();
                            String date = response.body().getData().getDateTime();
                            String trans_id = response.body().getData().getTransactionID();
                            String mob = response.body().getData().getToMobile();
                            String name = response.body().getData().getToMemberInfo();

                            // The result screen receives every detail as a string extra, including
                            // the status code under "status".
                            Intent intent = new Intent(context, QRCode_ResultActivity.class);
                            intent.putExtra("msg", msg);
                            intent.putExtra("amt", amt);
                            intent.putExtra("date", date);
                            intent.putExtra("transid", trans_id);
                            intent.putExtra("mob", mob);
                            intent.putExtra("name", name);
                            intent.putExtra("status", statasCode);
                            startActivity(intent);
                        } else {

                            Utitlity.getInstance().showToast(context, response.body().getMessage());
                            // Re-enabling submit after a rejection lets the user correct the
                            // amount and try again.
                            fb_submit.setEnabled(true);
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetORCodeFundTransferResultResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    Utitlity.getInstance().showToast(context, t.getMessage());
                    fb_submit.setEnabled(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("requestError", e.getMessage());
            progressDialog.dismiss();
            fb_submit.setEnabled(true);
        }
    }


    /**
     * Sends the parsed mobile with the login values. On status "0" with data present it shows the
     * returned member info; otherwise it shows the server or error message in a snackbar.
     */
    private void callAPIVarifyMobileNumber() {
        try {
            progressDialog.show();
            HashMap<String, String> hashMap = new HashMap<>();
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("ActionName", "VerifyMobileNumber");
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("Mobile", getmob);
            jsonObject.put("AppType", AppController.appType);
            hashMap.put("RequestJson", jsonObject.toString());
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            apiService.getGetORcodefundtransfer(hashMap).enqueue(new Callback<GetORCodeFundTransferResponse>() {
                @Override
                public void onResponse(Call<GetORCodeFundTransferResponse> call, Response<GetORCodeFundTransferResponse> response) {
                    progressDialog.dismiss();
                    if (response != null && response.body() != null) {
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                            // A success reply without data leaves the user name label unchanged.
                            if (response.body().getData() != null) {
                                firmname = response.body().getData().getMemberInfo();
                                txt_username.setText(firmname);
                            }
                        } else {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetORCodeFundTransferResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's home button closes the whole host activity, not just this fragment.
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                return true;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks READ_CONTACTS when the right-hand icon is tapped, and asks for it only when it is not
     * yet granted.
     */
    private void drawableClickListner() {
        try {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                // The fragment's own requestPermissions is used so the answer comes back to this
                // fragment's onRequestPermissionsResult.
                requestPermissions(
                        new String[]{Manifest.permission.READ_CONTACTS},
                        MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system contact list for picking; the choice would return with request code
     * PICK_CONTACT.
     */
    private void callIntentContactBook() {
        try {
            Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);

            startActivityForResult(contactPickerIntent, PICK_CONTACT);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_PHONE_STATE) {
            // A denial, or a result with other than one entry, shows a dialog that cannot be
            // cancelled. Its click handler is empty, so the dialog only informs the user.
            if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                Utitlity.getInstance().ShowDialogNoCancable(getActivity(), "Alert..!", "Ok",
                        "Please allow permission after choose contact. \n Thank Your...!", new DialogClickListner() {
                            @Override
                            public void onDialogClick(boolean isclick) {

                            }
                        });

            }
        }
    }



}
