/*
 * Collects a transfer request (a mobile number or a chosen downline member, an amount and a
 * remark) and hands it on by replacing itself with FundReq_Recipit_Fragment. The "Frag_Type"
 * argument picks one of four modes, which decides which input section is shown and what submit
 * does. The two mobile modes first send the number to the server for verification, and the success
 * callback then validates and navigates. The two downline modes validate directly, relying on
 * memberMSRno and memberName that onActivityResult fills from DownlineMemberActivity. A contact
 * picker, gated by the READ_CONTACTS permission, can fill the mobile field.
 */
package com.telsaNia.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.telsaNia.R;
import com.telsaNia.activity.DialogClickListner;
import com.telsaNia.activity.DownlineMemberActivity;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.Constants;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetDownlineMemberListResponseBean;
import com.telsaNia.web_service.model.GetORCodeFundTransferResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FundTransferFragment extends Fragment {


    Handler handler;
    private static final long AUTO_COMPLETE_DELAY = 300;
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    /**
     * Mode selector, compared against the Constants values in the submit listener, checkEmpty and
     * bindView, and forwarded to the next screen as "fund_serviceid".
     */
    private int fragmentType = 0;
    /**
     * Member info from the verify response, passed on as "fund_firmname". It stays null in the
     * downline modes, which never call the verify API.
     */
    private String firmname;
    private TextInputLayout inputMobile;
    /**
     * Raw number read from the picked contact, before its prefix and spaces are stripped.
     */
    private String cNumber = "";
    /**
     * Request code that routes the contact picker's result to the PICK_CONTACT case. The member
     * picker uses 0 and so falls into the default branch.
     */
    static final int PICK_CONTACT = 12;
    /**
     * Request code for the READ_CONTACTS request, matched again in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 0;
    private LinearLayout llSpinnerSection;
    private TextView sp_DownMemberList;

    private TextView txtAvailBalace, txtLockedBalance;
    private EditText edtAmt, edtMobile, edtRemark;
    private TextInputLayout inputAmt, inputRemark;
    private Context context;
    /**
     * Stays "" until a member comes back from DownlineMemberActivity. checkEmpty treats null, ""
     * and "0" all as no member selected.
     */
    private String memberMSRno = "";
    private String memberName = "";

    private FloatingActionButton fb_submit;
    private ArrayList<GetDownlineMemberListResponseBean.DataBean> downlineMembeList = new ArrayList<>();
    private ProgressDialog progressDialog;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_fund_transfer, container, false);
        // Must run after inflation, since every lookup in bindView searches this view tree.
        bindView(view);

        return view;
    }

    private void bindView(View view) {
        // Activity context, used for resources, toasts and the progress dialog.
        context = getActivity();
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        TextView txtBalanceTitle = view.findViewById(R.id.txtBalanceTitle);
        txtBalanceTitle.setText("Available Balance");

        edtAmt = view.findViewById(R.id.edt_Amount);
        edtMobile = view.findViewById(R.id.edt_mobileNo);
        edtRemark = view.findViewById(R.id.edt_Remark);
        fb_submit = view.findViewById(R.id.fb_submit);

        txtAvailBalace = view.findViewById(R.id.txtAvailBalace);
        // Read once from the shared AppController.balance, so the text does not change later while
        // this view is showing.
        txtAvailBalace.setText(context.getResources().getString(R.string.rs) + AppController.balance);

        txtLockedBalance = view.findViewById(R.id.txtLockedBalance);

        sp_DownMemberList = view.findViewById(R.id.sp_DownMemberList);

        inputMobile = view.findViewById(R.id.input_mobileNo);
        llSpinnerSection = view.findViewById(R.id.llSpinnerSection);

        // The mobile modes go to the server first, and checkEmpty runs only from the success
        // callback. The downline modes validate at once. Any other fragmentType makes the tap do
        // nothing.
        fb_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fragmentType == Constants.FundTransferFragment) {
                    callAPIVarifyMobileNumber(edtMobile.getText().toString().trim());
                } else if (fragmentType == Constants.FundTransferWithQRFragment) {
                    callAPIVarifyMobileNumber(edtMobile.getText().toString().trim());
                } else if (fragmentType == Constants.DownlineFundTransfer) {
                    checkEmpty();
                } else if (fragmentType == Constants.DownlineFundDebit) {
                    checkEmpty();
                }
            }
        });

        sp_DownMemberList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Request code 0 lands in onActivityResult's default branch, which reads the
                // chosen member when the result code is 2.
                Intent intent = new Intent(getActivity(), DownlineMemberActivity.class);
                startActivityForResult(intent, 0);

            }
        });

        // getArguments() must be set and should hold "Frag_Type". A missing key reads as 0, which
        // matches no branch, so the section stays hidden and submit does nothing. The click
        // listeners above read fragmentType only when tapped, so assigning it after them is fine.
        fragmentType = getArguments().getInt("Frag_Type");

        // Each branch only makes its own section visible and hides nothing, so the other section
        // keeps whatever visibility the layout gives it.
        if (fragmentType == Constants.DownlineFundTransfer)
        {
            llSpinnerSection.setVisibility(View.VISIBLE);
        } else if (fragmentType == Constants.DownlineFundDebit)
        {

            llSpinnerSection.setVisibility(View.VISIBLE);

        } else if (fragmentType == Constants.FundTransferFragment) {
            inputMobile.setVisibility(View.VISIBLE);
        } else if (fragmentType == Constants.FundTransferWithQRFragment) {
            // the scanned code carries the mobile number after a '$' separator
            if (!TextUtils.isEmpty(getArguments().getString("code"))) {
                inputMobile.setVisibility(View.VISIBLE);
                // split takes a regex, so the '$' must be escaped or it would act as an end
                // anchor. "ABC$9876543210" yields the parts "ABC" and "9876543210", and index 1
                // fills the field. A code without any '$' has no index 1 and is reported instead.
                String[] codeParts = getArguments().getString("code").split("\\$");
                if (codeParts.length > 1) {
                    edtMobile.setText(codeParts[1]);
                } else {
                    Utitlity.getInstance().showToast(context, "Invalid code");
                }
                // The layout is disabled so the number taken from the code cannot be edited before
                // it is verified.
                inputMobile.setEnabled(false);
            }
            Log.d("servicetypeid", String.valueOf(fragmentType));
        }

    }

    // check empty
    private void checkEmpty() {


        // Validation differs by mode: the mobile modes need Utitlity.checkMobile to accept the
        // field, and the downline modes need a selected member. Only then does summarydetail run.
        if (fragmentType == Constants.FundTransferFragment)
        {
            if (Utitlity.getInstance().checkMobile(edtMobile)) {
                summarydetail(edtMobile.getText().toString().trim(), edtAmt.getText().toString().trim(), edtRemark.getText().toString().trim());
            } else {
                Utitlity.getInstance().showToast(context, "Enter Valid Mobile Number");
            }
        } else if (fragmentType == Constants.FundTransferWithQRFragment) {
            if (Utitlity.getInstance().checkMobile(edtMobile)) {
                summarydetail(edtMobile.getText().toString().trim(), edtAmt.getText().toString().trim(), edtRemark.getText().toString().trim());
            } else {
                Utitlity.getInstance().showToast(context, "Enter Valid Mobile Number");
            }
        } else if (fragmentType == Constants.DownlineFundTransfer)
        {
            // The null test comes first, so a null value from the result extras fails the check
            // instead of throwing on equalsIgnoreCase.
            if (memberMSRno != null && !memberMSRno.equalsIgnoreCase("0") && memberMSRno.length() > 0) {
                summarydetail(edtMobile.getText().toString().trim(), edtAmt.getText().toString().trim(), edtRemark.getText().toString().trim());
            } else {
                Utitlity.getInstance().showToast(context, "Select Member");
            }
        } else if (fragmentType == Constants.DownlineFundDebit)
        {
            if (memberMSRno != null && !memberMSRno.equalsIgnoreCase("0") && memberMSRno.length() > 0) {
                summarydetail(edtMobile.getText().toString().trim(), edtAmt.getText().toString().trim(), edtRemark.getText().toString().trim());
            } else {
                Utitlity.getInstance().showToast(context, "Select Member");
            }
        }

    }

    /**
     * Rejects an empty amount with a toast. Otherwise it packs the inputs and session values into
     * arguments and swaps in the next fragment.
     */
    private void summarydetail(String edtMobile_t, String edtAmt_t, String EdtRemarks_t) {


        if (!Utitlity.getInstance().checkEmpty(edtAmt)) {
            Utitlity.getInstance().showToast(context, "Enter Amount");
            return;
        }
        // Submit is disabled before the replacement so further taps cannot start it again. Nothing
        // in this class turns it back on.
        fb_submit.setEnabled(false);

        Fragment fragment = new FundReq_Recipit_Fragment();
        if (!fragment.isAdded()) {
            try {

                // The receiving fragment reads these keys. "fund_ed_tomemberinfo" carries the
                // login id, not the recipient, and "fund_serviceid" carries the mode.
                Bundle bundle = new Bundle();
                bundle.putString("fund_ed_tomobile", edtMobile_t);
                bundle.putString("fund_ed_tomemberinfo", AppController.loginId);
                bundle.putString("fund_ed_transferAMT", edtAmt_t);
                bundle.putString("fund_ed_remark", EdtRemarks_t);
                bundle.putInt("fund_serviceid", fragmentType);
                bundle.putString("fund_firmname", firmname);
                bundle.putString("fund_membermsrno", memberMSRno);
                bundle.putString("fund_memberName", memberName);
                fragment.setArguments(bundle);

                replaceFragment(fragment);

            } catch (Exception e) {
                // Any failure while building or committing is shown only as a toast of the
                // exception's message.
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the progress dialog and posts an asynchronous verification request. Both callbacks
     * dismiss the dialog, and the success path leads on to checkEmpty.
     */
    private void callAPIVarifyMobileNumber(String mo) {
        try {
            progressDialog.show();
            HashMap<String, String> hashmap = new HashMap<>();
            JSONObject json = new JSONObject();
            json.put("ActionName", "VerifyMobileNumber");
            json.put("LoginPassword", AppController.loginPassword);
            json.put("LoginID", AppController.loginId);
            json.put("Mobile", mo);
            json.put("AppType", AppController.appType);


            // The whole JSON is serialized into a single form field, "RequestJson", rather than
            // sent as separate fields.
            hashmap.put("RequestJson", json.toString());

            RetrofitBuilder.getRetrofitInstance().create(APIService.class).getGetORcodefundtransfer(hashmap).enqueue(new Callback<GetORCodeFundTransferResponse>() {
                @Override
                public void onResponse(Call<GetORCodeFundTransferResponse> call, Response<GetORCodeFundTransferResponse> response) {
                    progressDialog.dismiss();
                    if (response != null) {
                        if (response.body() != null) {
                            // Status "0" continues. Any other code shows the server's message. A
                            // "0" with null data ends silently once the dialog is gone.
                            if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                                if (response.body().getData() != null) {
                                    // Stored before checkEmpty so that summarydetail can put it
                                    // into the bundle.
                                    firmname = response.body().getData().getMemberInfo();

                                    // checkEmpty re-reads the fields now, so edits made while the
                                    // request was in flight are the ones passed on.
                                    checkEmpty();
                                }
                            } else {
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());

                            }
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
            // Errors from building the JSON or enqueuing are only logged.
            e.printStackTrace();
        }
    }

    /**
     * Posts the same "RequestJson" form as verification, with the action GetDownlineMemberList and
     * no mobile number. A status other than "0" shows the server's message.
     */
    private void getMemberDownline() {
        try {
            progressDialog.show();
            JSONObject json = new JSONObject();
            json.put("ActionName", "GetDownlineMemberList");
            json.put("LoginID", AppController.loginId);
            json.put("LoginPassword", AppController.loginPassword);
            json.put("AppType", AppController.appType);



            HashMap<String, String> hashmap = new HashMap<>();
            hashmap.put("RequestJson", json.toString());


            RetrofitBuilder.getRetrofitInstance().create(APIService.class).getDownlineMemberList(hashmap).enqueue(new Callback<GetDownlineMemberListResponseBean>() {
                @Override
                public void onResponse(Call<GetDownlineMemberListResponseBean> call, Response<GetDownlineMemberListResponseBean> response) {

                    progressDialog.dismiss();
                    try {
                        if (response != null) {
                            if (response.body() != null) {
                                if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                                    response.body().getData();
                                } else {
                                    Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<GetDownlineMemberListResponseBean> call, Throwable t) {
                    Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects each member's display name, in the list's order.
     */
    private void setDropDownLine(List<GetDownlineMemberListResponseBean.DataBean> listMembers) {
        ArrayList<String> staticSpAarrayList = new ArrayList<>();
        for (int i = 0; i < listMembers.size(); i++)
            staticSpAarrayList.add(listMembers.get(i).getMemberName());

    }

    /**
     * If READ_CONTACTS is not granted it asks for it, and the answer arrives in
     * onRequestPermissionsResult. If it is already granted it opens the contact picker directly.
     */
    private void drawableClickListner() {
        try {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {

                // The fragment's own requestPermissions is used so the result comes back to this
                // fragment rather than only to the activity.
                requestPermissions(
                        new String[]{Manifest.permission.READ_CONTACTS},
                        MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
            } else {
                callIntentContactBook();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callIntentContactBook() {
        try {

            // ACTION_PICK on the contacts URI returns the chosen contact's URI in data.getData(),
            // which is handled under PICK_CONTACT.
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, PICK_CONTACT);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_fundRequest, fragment);
        fragmentTransaction.commit();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only PICK_CONTACT has its own case. Every other request code, including 0 from the
        // member picker, goes to default.
        switch (requestCode) {
            case PICK_CONTACT:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Get the URI and query the content provider for the phone number
                        Uri contactUri = data.getData();

                        // managedQuery leaves the cursor's lifecycle to the activity, which is why
                        // this cursor is not closed here.
                        Cursor cursor = getActivity().managedQuery(contactUri, null, null, null, null);

                        // If the cursor returned is valid, get the phone number
                        if (cursor.moveToFirst()) {

                            String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                            // The flag is read as a string, and "1" means the contact has at least
                            // one phone number.
                            String HAS_PHONE_NUMBER_IS = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                            if (HAS_PHONE_NUMBER_IS.equalsIgnoreCase("1")) {
                                // Only the first row of this query is read, so a contact with
                                // several numbers yields whichever one the provider returns first.
                                Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id,
                                        null,
                                        null);
                                try {
                                    phones.moveToFirst();
                                    // "data1" is the column behind
                                    // ContactsContract.CommonDataKinds.Phone.NUMBER.
                                    cNumber = phones.getString(phones.getColumnIndex("data1"));
                                } finally {
                                    // The finally block closes this cursor even if reading the
                                    // number throws.
                                    phones.close();
                                }

                                // strip a leading trunk zero or a three-character country prefix
                                String number;
                                // Example: "098765 43210" becomes "9876543210". "+91 98765 43210"
                                // loses three characters and leaves " 98765 43210". A number with
                                // neither prefix is kept as it is.
                                if (cNumber.startsWith("0")) {
                                    number = cNumber.substring(1).replaceAll(" ", "");
                                } else if (cNumber.startsWith("+")) {
                                    number = cNumber.substring(3);
                                } else {
                                    number = cNumber;
                                }
                                // Spaces are removed on every branch, but other separators such as
                                // '-' stay in the number.
                                number = number.replaceAll(" ", "");
                                System.out.println("number is:" + number);
                                edtMobile.setText(number);
                            }
                            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            
            default:
                try {

                    // Only result code 2 carries a member selection. Any other code leaves the
                    // previous selection unchanged.
                    if (2 == resultCode) {
                        Bundle bundle = new Bundle();
                        bundle = data.getExtras();
                        if (bundle != null && bundle.containsKey("DownlineMemberName") || bundle.containsKey("DownlineMemberMSRNO")) {
                            // The name goes onto the clickable text. The name and MSR number are
                            // kept for checkEmpty and the next screen's bundle.
                            sp_DownMemberList.setText(bundle.getString("DownlineMemberName"));
                            memberName = bundle.getString("DownlineMemberName");
                            memberMSRno = bundle.getString("DownlineMemberMSRNO");
                        }

                    }

                } catch (Exception e) {
                    // A null result intent throws above and is only logged, so the earlier
                    // selection stays.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE: {
                // One permission was requested, so exactly one grant result is expected. Granting
                // opens the picker, and refusing shows a dialog whose click does nothing.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callIntentContactBook();

                } else {
                    Utitlity.getInstance().ShowDialogNoCancable(getActivity(), "Alert..!", "Ok", "Please allow permission after choose contact. \n Thank Your...!", new DialogClickListner() {
                        @Override
                        public void onDialogClick(boolean value) {

                        }
                    });
                }
                return;
            }

        }
    }
}
