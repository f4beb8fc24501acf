package com.telsaNia.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.telsaNia.R;
import com.telsaNia.activity.FundRequestActivity;
import com.telsaNia.controller.AppController;
import com.telsaNia.fragment_dialog.UPIStatusDialogFragment;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.AepsResponseBean;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class UPIQRCodeFragment extends Fragment implements View.OnClickListener {
    private ImageView Iv_QRCode;
    public PrefManager prefManager;
    private ProgressDialog progressDialog;
    private Context context;
    private ImageView iv_bottom;
    private Button btn_pay;
    private Button btn_status;
    private Button btn_checkstatus_upi;
    private TextView txt_botm_msg;
    private LinearLayout LL_RRN_section;
    private LinearLayout LL_section;

    private String amt = "";
    private String msg = "";
    private EditText ed_rrn_number;
    /**
     * Request code passed to startActivityForResult when the chooser is launched.
     */
    int PAY_REQUEST_CODE = 111;
    String upiid = "", payername = "";

    /**
     * Set only by genrateQRCode; paysheet reads it, so it is empty if the QR code was never
     * generated.
     */
    String url = "";

    public UPIQRCodeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_upi_qrcode, container, false);
        bindView(view);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        FundRequestActivity fundRequestActivity = (FundRequestActivity) getActivity();
        fundRequestActivity.setTitleBar("Pay using any UPI app");
        return view;
    }

    private void bindView(View view) {
        context = getActivity();
        prefManager = new PrefManager(getActivity());
        // Created once here, shown by CallAPIUPIStatus and dismissed in both of its callbacks.
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        Iv_QRCode = view.findViewById(R.id.Iv_QRCode);
        iv_bottom = view.findViewById(R.id.iv_bottom);
        LL_section = view.findViewById(R.id.LL_section);
        LL_RRN_section = view.findViewById(R.id.LL_RRN_section);
        ed_rrn_number = view.findViewById(R.id.ed_rrn_number);
        btn_status = view.findViewById(R.id.btn_status);
        btn_pay = view.findViewById(R.id.btn_pay);
        btn_checkstatus_upi = view.findViewById(R.id.btn_checkstatus_upi);
        txt_botm_msg = view.findViewById(R.id.txt_botm_msg);

        btn_pay.setOnClickListener(this);
        btn_status.setOnClickListener(this);
        btn_checkstatus_upi.setOnClickListener(this);
        // getArguments() must not be null. Any missing key gives null, which then appears as the
        // text "null" in the message and the link.
        amt = getArguments().getString("Amount");
        msg = getArguments().getString("msg");
        upiid = getArguments().getString("upiid");
        payername = getArguments().getString("payername");
        txt_botm_msg.setText("You are going to pay " + getString(R.string.rs) + amt + " to " + getString(R.string.app_name));
        // Must run after amt and msg are set, because genrateQRCode reads those fields.
        genrateQRCode(upiid, payername);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_pay:
                paysheet();
                break;
            case R.id.btn_status:
                if (Utitlity.getInstance().checkEmpty(ed_rrn_number)) {
                    CallAPIUPIStatus();

                } else
                    Utitlity.getInstance().showSnackBar("Enter Transaction Id/RRN", getActivity());

                break;
            case R.id.btn_checkstatus_upi:
                // Lets the user go straight to the RRN entry without starting a payment.
                handlevisiblity();
                break;
        }
    }


    private void genrateQRCode(String upiid, String payername) {

        url = "upi://pay?pa=" + upiid + "&pn=" + payername + "&am=" + amt + "&tn=" + msg;

        WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        // The QR code's side is three quarters of the shorter screen dimension. For a 1080 x 2340
        // screen that is 1080 * 3 = 3240, divided by 4, giving 810 px. The multiplication comes
        // first so integer division does not lose the fraction.
        int smallerDimension = width < height ? width : height;
        smallerDimension = smallerDimension * 3 / 4;

        // The null argument means no extra bundle is used, and the URL is encoded as plain text.
        QRGEncoder qrgEncoder = new QRGEncoder(url, null, "TEXT_TYPE", smallerDimension);
        Bitmap bitmap = qrgEncoder.getBitmap();

        Glide.with(getActivity()).load(bitmap).into(Iv_QRCode);

    }

    private void handlevisiblity() {
        LL_RRN_section.setVisibility(View.VISIBLE);
        LL_section.setVisibility(View.GONE);
    }

    private void paysheet() {
        PackageManager pm = getActivity().getPackageManager();
        // resolveActivity checks that some app handles the upi link before the chooser built from
        // it is started.
        Intent upiFlag = new Intent(Intent.ACTION_VIEW);
        upiFlag.setData(Uri.parse(url));
        Intent chooser = Intent.createChooser(upiFlag, "Pay with");
        // Initiate Payment
        if (upiFlag.resolveActivity(pm) != null) {
            startActivityForResult(chooser, PAY_REQUEST_CODE);
            // The Handler is created in the click callback, so it runs on the main thread. After
            // 10000 ms it shows the RRN section whether or not the payment went through.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    handlevisiblity();
                }
            }, 10000);

        } else {
            Toast toast =
                    Toast.makeText(getActivity(), "No UPI applications installed in this device.", Toast.LENGTH_LONG);
            toast.show();
        }

    }


    private void CallAPIUPIStatus() {
        try {
            progressDialog.show();
            final APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("ActionName", "GETUPITRANSACTIONSTATUS");
            jsonObj.put("LoginID", prefManager.getString("userID_"));
            jsonObj.put("LoginPassword", prefManager.getString("password_"));
            jsonObj.put("ResellerMsrNo", AppController.resellerMsrNo);
            jsonObj.put("Amount", amt);
            // Sends the trimmed text of the RRN field, which onClick has already checked with
            // checkEmpty.
            jsonObj.put("RRN", ed_rrn_number.getText().toString().trim());
            // The GUID comes from a static field on FundRequestActivity, not from this fragment's
            // arguments.
            jsonObj.put("GUID", FundRequestActivity.guiid);
            HashMap<String, String> map = new HashMap<>();
            map.put("RequestJson", jsonObj.toString());

            Call<AepsResponseBean> myRefreshCall = apiService.getAepsKeyResponse(map);
            myRefreshCall.enqueue(new Callback<AepsResponseBean>() {
                @Override
                public void onResponse(Call<AepsResponseBean> call, Response<AepsResponseBean> response) {
                    // The dialog is dismissed before the isAdded check, so it does not stay on
                    // screen after the fragment has been detached.
                    progressDialog.dismiss();
                    if (!isAdded()) return;
                    if (response != null && response.body() != null) {
                        String statusCode = response.body().getStatusCode();
                        String msg = response.body().getMessage();

                        UPIStatusDialogFragment newFragment = null;
                        try {
                            // Any status code, success or not, is shown in the dialog. If creating
                            // or showing the dialog fails, the exception message is shown as a
                            // toast instead.
                            newFragment = new UPIStatusDialogFragment(statusCode, msg);
                            newFragment.show(getActivity().getFragmentManager(), "fragment");
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    }
                }

                @Override
                public void onFailure(Call<AepsResponseBean> call, Throwable t) {
                    // On failure the dialog is only dismissed; the user gets no message.
                    progressDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike the earlier screen, this bundle carries only the amount.
     */
    public void replaceFragment(Fragment someFragment) {
        try {
            Bundle bundle = new Bundle();

            bundle.putString("Amount", amt);
            someFragment.setArguments(bundle);

            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.container_fundRequest, someFragment, "");
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button finishes the whole activity rather than returning to the
                // previous fragment.
                getActivity().finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
