/*
 * Collects a customer's mobile, Aadhaar and PAN numbers, plus a consent checkbox, and requests an
 * eKYC OTP from the AEPS service. Three TextWatchers reshape each field as it is typed and then
 * call isAllInputValid, which sets the verify button's look and clickability from the field
 * lengths. Tapping verify runs stricter checks (ten mobile digits, the Verhoeff checksum, a PAN
 * pattern and consent). getEkycOtp then posts the request and, when the status is "000", opens
 * EnterekycOtpActivity with the returned IDs. The pending call and its progress dialog are kept in
 * fields so that onDestroy can cancel and dismiss them.
 */
package org.briradex.aepslib.aeps.Ekyc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.AadhaarVerify;
import org.briradex.aepslib.apiService.Body.GetAepsEkycOtp;
import org.briradex.aepslib.apiService.DataModel.GetEkycOtpModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AadhaarPanInput extends AppCompatActivity {
    private EditText EditText_Aadhar_Number, EditText_Pan_Number, EditText_Mobile_Number;
    private LinearLayout btn_scan_verify;
    private RelativeLayout Parentlayout;
    private ImageView logo_appHeader;
    private Context context=this;
    private CheckBox consentPermission;
    private View cross;
    /**
     * Kept in fields only so that onDestroy can cancel the request and close its progress dialog.
     */
    private Call<GetEkycOtpModel> ekycOtpCall;
    private Dialog ekycOtpDialog;

    public void init() {
        EditText_Aadhar_Number = findViewById(R.id.EditText_Aadhar_Number);
        EditText_Pan_Number = findViewById(R.id.EditText_Pan_Number);
        EditText_Mobile_Number = findViewById(R.id.EditText_Mobile_Number);
        consentPermission = findViewById(R.id.consentPermission);
        btn_scan_verify = findViewById(R.id.btn_scan_verify);
        Parentlayout = findViewById(R.id.Parentlayouts);
        cross=findViewById(R.id.cross);
        logo_appHeader=findViewById(R.id.logo_appHeader);
        Glide.with(context).load(AuthorizedSingleton.getInstance().getAndroidlogourl()).apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logo_appHeader);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadhaar_pan_input);
        init();
        // The cross button and the back key both go through confirmationDialog instead of
        // finishing the activity directly.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                util util=new util();
                util.confirmationDialog(AadhaarPanInput.this);
            }
        });
        EditText_Mobile_Number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                String MobileNumber = EditText_Mobile_Number.getText().toString().trim();
                EditText_Mobile_Number.removeTextChangedListener(this);
                if (i2 == 0) {
                    if(s.toString().endsWith(" ")){
                        EditText_Mobile_Number.setText(MobileNumber);
                    }
                } else if (MobileNumber.length() >= 1 && MobileNumber.length() <= 10) {

                    if (MobileNumber.length() == 3||MobileNumber.length()==9) {
                        EditText_Mobile_Number.setText(MobileNumber.substring(0, MobileNumber.length()) + " ");
                    }
                    else if(MobileNumber.length()==4||MobileNumber.length()==8){
                        EditText_Mobile_Number.setText(MobileNumber.substring(0,MobileNumber.length()-1)+" "+MobileNumber.charAt(MobileNumber.length()-1));
                    }
                }
                EditText_Mobile_Number.addTextChangedListener(this);
                // 12 is the formatted length of a full ten-digit number with its two spaces; the
                // keyboard hides only while this field has focus.
                if (EditText_Mobile_Number.getText().toString().length() == 12 && EditText_Mobile_Number.isFocused()) {
                    util util=new util();
                    util.hideKeyBoard(EditText_Mobile_Number,AadhaarPanInput.this);
                }
                isAllInputValid();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // setText above puts the caret back at the start, so it is moved to the end after
                // every change.
                EditText_Mobile_Number.setSelection(EditText_Mobile_Number.getText().toString().length());
            }
        });
        EditText_Pan_Number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                String PanNumber = EditText_Pan_Number.getText().toString().trim();
                EditText_Pan_Number.removeTextChangedListener(this);
                if (i2 == 0) {
                    if(PanNumber.length()==5||PanNumber.length()==10){
                        EditText_Pan_Number.setText(PanNumber);
                    }
                } else if (PanNumber.length() >= 1 && PanNumber.length() <= 10) {

                    if (PanNumber.length() == 3||PanNumber.length()==9) {
                        EditText_Pan_Number.setText(""+PanNumber.substring(0, PanNumber.length()));
                    }
                    else if(PanNumber.length()==4||PanNumber.length()==8){
                        EditText_Pan_Number.setText(PanNumber.substring(0,PanNumber.length()-1)+PanNumber.charAt(PanNumber.length()-1));
                    }
                }
                EditText_Pan_Number.addTextChangedListener(this);
                // 10 is the full PAN length, at which the keyboard is hidden.
                if (EditText_Pan_Number.getText().toString().length() == 10 && EditText_Pan_Number.isFocused()) {
                    util util=new util();
                    util.hideKeyBoard(EditText_Pan_Number,AadhaarPanInput.this);
                }
                isAllInputValid();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                EditText_Pan_Number.setSelection(EditText_Pan_Number.getText().toString().length());
            }
        });
        EditText_Aadhar_Number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                try {
                    String str = EditText_Aadhar_Number.getText().toString();
                    EditText_Aadhar_Number.removeTextChangedListener(this);
                    if (i2 == 0) {
                        //Do stuff for DELETE key
                        if(str.length()==5||str.length()==10) {
                            EditText_Aadhar_Number.setText(str.substring(0, str.length() - 1));
                        }
                    } else if (str.length() >= 1 && str.length() <= 10) {
                        //Do stuff for ADD keys
                        if (str.length() == 4||str.length()==9) {
                            EditText_Aadhar_Number.setText(str.substring(0, str.length()) + " ");
                        }
                        else if(str.length()==5||str.length()==10){
                            EditText_Aadhar_Number.setText(str.substring(0,str.length()-1)+" "+str.charAt(str.length()-1));
                        }
                    }
                    EditText_Aadhar_Number.addTextChangedListener(this);
                    isAllInputValid();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                EditText_Aadhar_Number.setSelection(EditText_Aadhar_Number.getText().length());
            }
        });
        // Sets the button's initial look from whatever the fields hold when the screen is created.
        isAllInputValid();
        btn_scan_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String getMobileNo = EditText_Mobile_Number.getText().toString();
                getMobileNo = getMobileNo.replace(" ", "");
                String reg_aadhaar_no = EditText_Aadhar_Number.getText().toString().replace(" ", "");
                util util=new util();
                if (TextUtils.isEmpty(getMobileNo)) {
                    util.snackBar(Parentlayout, "Please enter customer's 10 digit mobile number!", AllString.SnackBarBackGroundColor);
                }
                else if (!(getMobileNo.length() == 10)) {
                    util.snackBar(Parentlayout, "Please enter customer's 10 digit mobile number!", AllString.SnackBarBackGroundColor);
                }

                else if (!AadhaarVerify.validateVerhoeff(reg_aadhaar_no)) {
                    util.snackBar(Parentlayout, "Please enter valid Aadhar Number!", AllString.SnackBarBackGroundColor);
                } else if(!EditText_Pan_Number.getText().toString().matches("[A-Z]{5}[0-9]{4}[A-Z]{1}")){
                    util.snackBar(Parentlayout, "Please Enter Valid Pan Number",AllString.SnackBarBackGroundColor);
                }else if(!consentPermission.isChecked()){
                    util.snackBar(Parentlayout, "Please Enable the checkbox",AllString.SnackBarBackGroundColor);
                }else{
                    // The progress dialog from showDialog is passed to getEkycOtp, which dismisses
                    // it when the reply or a failure arrives.
                    Dialog dialog=util.showDialog(AadhaarPanInput.this);
                    getEkycOtp(dialog,getMobileNo);
                }
            }
        });
    }
    /**
     * Builds the request from AuthorizedSingleton (BC id, latitude, longitude) and the form
     * fields, stores the call and dialog for onDestroy, and enqueues the call so the result
     * arrives asynchronously through the callback.
     */
    private void getEkycOtp(Dialog dialog, String getMobileNo){
        GetAepsEkycOtp data=new GetAepsEkycOtp();
        data.setBcid(""+ AuthorizedSingleton.getInstance().getBcId());
        data.setMobilenumber(getMobileNo);
        data.setAadharnumber(""+EditText_Aadhar_Number.getText().toString().replace(" ",""));
        data.setLatitude(""+AuthorizedSingleton.getInstance().getLatitude());
        data.setLongitude(""+AuthorizedSingleton.getInstance().getLongitude());
        data.setPannumber(""+EditText_Pan_Number.getText().toString());
        ekycOtpDialog=dialog;
        ekycOtpCall=RetroClient.getApiService("https://uat.aeps-service.example/aeps/").getIciciekycOtp(data);
        ekycOtpCall.enqueue(new Callback<GetEkycOtpModel>() {
            @Override
            public void onResponse(Call<GetEkycOtpModel> call, Response<GetEkycOtpModel> response) {
                // Dismissed before any other handling on every HTTP reply, whatever its code.
                dialog.dismiss();
                // Only HTTP 200 is read; any other code produces a generic server-error snackbar.
                if(response.code()==200){
                    // When the data list is empty the server message is shown and the status code
                    // is never examined.
                    if(response.body().getData().isEmpty()){
                        util util=new util();
                        util.snackBar(Parentlayout,""+response.body().getMessage(),AllString.SnackBarBackGroundColor);
                    }else{
                        // On "000" the first data entry's primary key id and encoded transaction
                        // id are forwarded, together with the spaceless Aadhaar number and the
                        // mobile number, to EnterekycOtpActivity. Any other status shows the
                        // server's message.
                        if(response.body().getStatuscode().equalsIgnoreCase("000")){
                            Intent intent=new Intent(AadhaarPanInput.this, EnterekycOtpActivity.class);
                            intent.putExtra("PrimaryKeyId",""+response.body().getData().get(0).getPrimarykeyid());
                            intent.putExtra("Encodefptxnid",""+response.body().getData().get(0).getEncodefptxnid());
                            intent.putExtra("aadharnumber",""+EditText_Aadhar_Number.getText().toString().replace(" ",""));
                            intent.putExtra("mobilenumber",getMobileNo);
                            // FORWARD_RESULT passes any result owed by this activity to the OTP
                            // screen, and finish removes this form from the back stack.
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                            finish();
                        }else{
                            util util=new util();
                            util.snackBar(Parentlayout,""+response.body().getMessage(),AllString.SnackBarBackGroundColor);
                        }

                    }
                }else{
                    util util=new util();
                    util.snackBar(Parentlayout,"Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }
            }

            @Override
            public void onFailure(Call<GetEkycOtpModel> call, Throwable t) {
                // A call cancelled in onDestroy ends up here; returning early skips touching the
                // views of a destroyed activity, and onDestroy has already closed the dialog.
                if (call.isCanceled()) {
                    return;
                }
                dialog.dismiss();
                util util=new util();
                util.snackBar(Parentlayout,"Connection Problem.Please try again later.",AllString.SnackBarBackGroundColor);
            }
        });
    }
    /**
     * A length-only gate run after every keystroke: 12 Aadhaar digits and 10 mobile digits with
     * spaces removed, and 10 PAN characters counted as entered. It stops at the first field that
     * fails. It also hides the keyboard once the formatted Aadhaar reaches 14 characters while
     * that field has focus.
     */
    private void isAllInputValid() {
        boolean isAll = true;
        if (EditText_Aadhar_Number.getText().toString().replace(" ", "").length() != 12) {
            isAll = false;
        } else if (EditText_Pan_Number.getText().toString().replace("", "").length() !=10) {
            isAll = false;
        } else if (EditText_Mobile_Number.getText().toString().replace(" ", "").length() != 10) {
            isAll = false;
        }
        if (EditText_Aadhar_Number.getText().toString().length() == 14 && EditText_Aadhar_Number.isFocused()) {
            util util=new util();
            util.hideKeyBoard(EditText_Aadhar_Number,AadhaarPanInput.this);
        }
        // Sets clickability and the background together, so a grey button means the lengths are
        // not all complete.
        if (isAll) {
            btn_scan_verify.setClickable(true);
            btn_scan_verify.setBackgroundResource(R.drawable.layout_button_bg);
        } else {
            btn_scan_verify.setClickable(false);
            btn_scan_verify.setBackgroundResource(R.drawable.curve_rect_gray);
        }
    }

    /**
     * Cancels any request still in flight so its callback does not act on this screen after
     * destruction, and closes a dialog that is still showing.
     */
    @Override
    protected void onDestroy() {
        if (ekycOtpCall != null) {
            ekycOtpCall.cancel();
        }
        if (ekycOtpDialog != null && ekycOtpDialog.isShowing()) {
            ekycOtpDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Back asks for confirmation through util instead of leaving at once.
     */
    @Override
    public void onBackPressed() {
        util util=new util();
        util.confirmationDialog(AadhaarPanInput.this);
    }
}
