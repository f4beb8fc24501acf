/*
 * Shows the outcome of one recharge transaction from the fragment's argument bundle and lets the
 * user share, print, go back or raise a dispute. onCreateView calls bindView first, which finds
 * the views and wires the share, print, back and remark-submit buttons. It then calls bindData,
 * which fills those views from the bundle and may speak the status aloud, so bindData depends on
 * the views already being found. The transaction ID that bindData stores is later sent both to the
 * dispute screen and in the RaiseDispute request. The print handler and onResume share fields that
 * hold the hidden buttons' visibility until the fragment resumes.
 */
package com.telsaNia.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.telsaNia.R;
import com.telsaNia.activity.DialogClickListner;
import com.telsaNia.activity.RaisedisputeActivity;
import com.telsaNia.activity.RechargeStatusActivity;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.ScreenshotType;
import com.telsaNia.utils.ScreenshotUtils;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.BaseResponse;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeStatusFragment extends Fragment {

  public Context context;
  private ImageView imgOP;
  private LinearLayout ll_operatorStatus, ll_disputStatus;
  public LinearLayout ll_disput;
  private TextView txtDisputStatus, txtDisputMessge, txtRaiseDisput, txtRechMsg, txtRegion,
      txtRechAmt, txtDate, txtOPName, tvAddtionalInfo, txtTId, txtAmtBottom, txtOpratorStatus;
  ImageView screenimage, ivShare;
  TextToSpeech textToSpeech;
  private ImageView iv_opt_status, iv_printer;
  public EditText edtRemark;
  public TextInputLayout input_remark;
  private FloatingActionButton fb_submit;
  RelativeLayout card_result;
  public ProgressDialog progressDialog;
  private Button btn_trans;
  /**
   * Set by the print click and consumed by onResume, which restores the two saved visibilities
   * once and then clears the flag.
   */
  private boolean printPending;
  private int transVisibility, disputVisibility;

  /**
   * Filled from the TransID argument in bindData and read later by the dispute intent and
   * callAPISubmitRemark, so those run with whatever ID the bundle held.
   */
  private String txnID = "";
  private PrefManager prefManager;
  public Menu menu;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_recharge_status, container, false);
    // bindView must run first, because bindData writes into the views it finds and reads
    // prefManager through handleVoiceStatus.
    bindView(view);
    bindData();
    return view;
  }

  private void bindData() {
    Bundle bundle = new Bundle();

    bundle = getArguments();
    // Without arguments nothing is filled in and the layout keeps its default content.
    if (bundle != null) {
      // Dispute controls are handled only when both keys are present; otherwise this branch only
      // sets the bottom amount line.
      if (bundle.containsKey("statusType") && bundle.containsKey("disupRaiseStatus")) {

        // statusType "1" enables the dispute section; any other value hides both the raise-dispute
        // row and the dispute status row.
        if (bundle.getString("statusType").equalsIgnoreCase("1")) {
          // A successful recharge with no dispute yet hides the back button and makes the
          // raise-dispute text open RaisedisputeActivity for this transaction.
          if (bundle.getString("RechargeStatus").equalsIgnoreCase("Success") && bundle
              .getString("disupRaiseStatus").equalsIgnoreCase("false")) {
            btn_trans.setVisibility(View.GONE);
            txtRaiseDisput.setVisibility(View.VISIBLE);
            ll_disputStatus.setVisibility(View.GONE);
            txtRaiseDisput.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RaisedisputeActivity.class);
                intent.putExtra("Frag_Type", 111);
                // txnID is read when the user clicks, after bindData has assigned it below, not
                // when the listener is built.
                intent.putExtra("transID", txnID);
                startActivity(intent);

              }
            });
          } else {
            // An already raised dispute hides the back button and replaces the link text with a
            // notice.
            if (bundle.getString("disupRaiseStatus").equalsIgnoreCase("true")) {
              btn_trans.setVisibility(View.GONE);
              txtRaiseDisput.setVisibility(View.VISIBLE);
              txtRaiseDisput.setText("Dispute Already Raised");
            }

            // Dispute details are filled only when the recharge succeeded and a dispute exists.
            if (bundle.getString("RechargeStatus").equalsIgnoreCase("Success") && bundle
                .getString("disupRaiseStatus").equalsIgnoreCase("true")) {
              ll_disputStatus.setVisibility(View.GONE);

              // The status text turns orange for Processed and green for Resolved; any other
              // status keeps the layout's colour.
              if (bundle.containsKey("DisputeStatus")) {
                if (bundle.getString("DisputeStatus").equalsIgnoreCase("Processed")) {
                  txtDisputStatus.setTextColor(getResources().getColor(R.color.colorOranget));
                } else if (bundle.getString("DisputeStatus").equalsIgnoreCase("Resolved")) {
                  txtDisputStatus.setTextColor(getResources().getColor(R.color.colorGreen));
                }
              }
              txtDisputStatus.setText(bundle.getString("DisputeStatus"));
              txtDisputStatus.setText(bundle.getString("DisputeStatus"));
              if (bundle.containsKey("DisputeMessage")) {
                txtDisputMessge.setText(bundle.getString("DisputeMessage"));
              }

            }
          }
        } else {
          ll_disput.setVisibility(View.GONE);
          ll_disputStatus.setVisibility(View.GONE);
        }
      } else {
        // Reached when statusType or disupRaiseStatus is missing. The rupee symbol is joined to
        // the amount with no space, unlike txtRechAmt below.
        txtAmtBottom
            .setText(getResources().getString(R.string.rs) + bundle.getString("RechargeAmount"));
      }
      // AdditionalInfo is rendered as HTML markup rather than plain text.
      tvAddtionalInfo.setText(Html.fromHtml(bundle.getString("AdditionalInfo")));
      txtOpratorStatus.setText("Operator Reference No.: " + bundle.getString("APIMessage"));

      // Each of the three statuses picks an icon and a spoken sentence, and any other status
      // speaks nothing. For example, an amount of "49.60" is formatted with %.0f as "50", giving
      // "Recharge successfull of 50Rupee".
      if (bundle.getString("RechargeStatus").equalsIgnoreCase("Success")) {
        iv_opt_status.setImageResource(R.drawable.ic_success_24dp);
        handleVoiceStatus("Recharge successfull of " + String
            .format("%.0f", Float.valueOf(bundle.getString("RechargeAmount"))) + "Rupee");
      }
      if (bundle.getString("RechargeStatus").equalsIgnoreCase("Failed")) {
        iv_opt_status.setImageResource(R.drawable.ic_failed_24dp);
        handleVoiceStatus("Recharge Failed of " + String
            .format("%.0f", Float.valueOf(bundle.getString("RechargeAmount"))) + "Rupee");
      }
      if (bundle.getString("RechargeStatus").equalsIgnoreCase("Pending")) {
        iv_opt_status.setImageResource(R.drawable.ic_pending_24dp);
        handleVoiceStatus("Recharge Pending of " + String
            .format("%.0f", Float.valueOf(bundle.getString("RechargeAmount"))) + "Rupee");
      }
      // Assigned before any click can happen, so the listeners read this final value.
      txnID = bundle.getString("TransID");

      // The operator logo address is a fixed base plus the optURL argument, and the help icon
      // shows both while loading and when loading fails.
      Picasso.get()
          .load("https://www.paygate.example/" + bundle.getString("optURL"))
          .placeholder(R.drawable.ic_help_black_24dp)
          .error(R.drawable.ic_help_black_24dp)
          .into(imgOP);

      txtRechAmt.setText(getResources().getString(R.string.rs) + " " + bundle
          .getString("RechargeAmount"));
      txtRechMsg.setText(bundle.getString("RechargeMSG"));
      // The region line is set only when StatusRegion is present.
      if (bundle.getString("StatusRegion") != null) {
        txtRegion.setText("Api Message: " + bundle.getString("StatusRegion"));
      }
      txtDate.setText(bundle.getString("tdate"));
      txtOPName.setText(bundle.getString("Provider"));
      txtTId.setText("Transaction ID: " + txnID);

    }
  }

  private void bindView(View view) {
    // The hosting activity serves as the context for preferences, the progress dialog and the
    // dispute result dialog.
    context = getActivity();
    prefManager = new PrefManager(context);
    imgOP = view.findViewById(R.id.imgRSOperator);
    txtRechMsg = view.findViewById(R.id.txtRSmessage);
    txtRechAmt = view.findViewById(R.id.txtRSamt);
    txtDate = view.findViewById(R.id.txtRSDate);
    txtOPName = view.findViewById(R.id.txtRSOperatorNmeNumber);
    txtTId = view.findViewById(R.id.txtRSTid);
    txtAmtBottom = view.findViewById(R.id.txtRSamtBottom);
    ll_disput = view.findViewById(R.id.ll_disput);

    input_remark = view.findViewById(R.id.input_Remark);
    edtRemark = view.findViewById(R.id.edt_Remark);
    fb_submit = view.findViewById(R.id.fb_submit);
    // One dialog is created per view, and callAPISubmitRemark shows and dismisses it around the
    // request.
    progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");

    txtRaiseDisput = view.findViewById(R.id.txtDisupt);
    txtDisputMessge = view.findViewById(R.id.txtDisputMSg);
    txtDisputStatus = view.findViewById(R.id.txtDisputRaiseStatus);
    tvAddtionalInfo = view.findViewById(R.id.tvAddtionalInfo);
    ll_disputStatus = view.findViewById(R.id.ll_distpUtStatus);
    txtOpratorStatus = view.findViewById(R.id.txtOperatorStatus);
    ivShare = view.findViewById(R.id.ivShare);
    txtRegion = view.findViewById(R.id.txtRegion);
    card_result = view.findViewById(R.id.card_result);
    screenimage = view.findViewById(R.id.screenimage);
    iv_printer = view.findViewById(R.id.iv_printer);
    iv_opt_status = view.findViewById(R.id.iv_opt_status);
    Utitlity.getInstance().voicecode(getContext());
    btn_trans = view.findViewById(R.id.btn_trans);
    btn_trans.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Back closes the whole hosting activity rather than popping just the fragment.
        getActivity().finish();
      }
    });

    ivShare.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Share, print and back are hidden before the capture and restored once it is taken.
        int printerVisibility = iv_printer.getVisibility();
        // This local shadows the field of the same name, so the state kept for printing is not
        // touched.
        int transVisibility = btn_trans.getVisibility();
        iv_printer.setVisibility(View.GONE);
        ivShare.setVisibility(View.GONE);
        btn_trans.setVisibility(View.GONE);
        takeScreenshot(ScreenshotType.FULL);
        iv_printer.setVisibility(printerVisibility);
        // Share is set visible again unconditionally, since it had to be visible to be clicked.
        ivShare.setVisibility(View.VISIBLE);
        btn_trans.setVisibility(transVisibility);
      }
    });

    fb_submit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Any earlier error is cleared before validating, so a corrected remark loses its message.
        input_remark.setError("");
        input_remark.setErrorEnabled(false);
        // Only a remark that passes checkEmpty is sent, and it is trimmed first; otherwise the
        // field shows an error and no request is made.
        if (Utitlity.getInstance().checkEmpty(edtRemark)) {
          callAPISubmitRemark(edtRemark.getText().toString().trim());
        } else {
          input_remark.setError("Enter Remark");
          input_remark.setErrorEnabled(true);
        }
      }
    });

    iv_printer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The host must be a RechargeStatusActivity, or this cast throws. onResume shows both
        // views again.
        printPending = true;
        // The current visibilities are saved before hiding, so onResume restores them exactly
        // instead of forcing them visible.
        transVisibility = btn_trans.getVisibility();
        disputVisibility = txtRaiseDisput.getVisibility();
        btn_trans.setVisibility(View.GONE);
        txtRaiseDisput.setVisibility(View.GONE);
        ((RechargeStatusActivity) getActivity()).prinPDF();

      }
    });

  }

  /**
   * Sends a RaiseDispute request for txnID with the given remark. The JSON body is serialised into
   * a single RequestJson form field and sent asynchronously while the progress dialog is shown.
   * Status code "0" shows a non-cancellable dialog whose button closes the activity. Any other
   * code, or a network failure, shows the server or exception message in a snackbar on ll_disput.
   */
  public void callAPISubmitRemark(String remark) {
    try {

      JSONObject main = new JSONObject();
      main.put("ActionName", "RaiseDispute");
      main.put("LoginPassword", AppController.loginPassword);
      main.put("LoginID", AppController.loginId);
      main.put("ServiceType", "RECHARGE");
      main.put("HistoryID", "0");
      main.put("TransID", txnID);
      main.put("Remark", remark);
      main.put("AppType", AppController.appType);

      final HashMap<String, String> param = new HashMap<>();
      param.put("RequestJson", main.toString());

      progressDialog.show();
      APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);

      Call<BaseResponse> call = apiService.getRaiseDisput(param);
      call.enqueue(new Callback<BaseResponse>() {
        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
          // The dialog is dismissed before the body is inspected, so a null body leaves the screen
          // as it was with no message.
          progressDialog.dismiss();
          if (response != null && response.body() != null) {
            if (response.body().getStatusCode().equalsIgnoreCase("0")) {
              Utitlity.getInstance()
                  .ShowDialogNoCancable(context, "Dispute Status", "Ok",
                      response.body().getMessage(), new DialogClickListner() {
                        @Override
                        public void onDialogClick(boolean value) {
                          getActivity().finish();
                        }
                      });
            } else {
              Utitlity.getInstance().showSnacbar_frg(ll_disput, response.body().getMessage());
            }

          }
        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {
          progressDialog.dismiss();
          Utitlity.getInstance().showSnacbar_frg(ll_disput, t.getMessage());
        }
      });

    } catch (Exception e) {
      // A JSON error thrown before show() still reaches this dismiss.
      progressDialog.dismiss();
      e.printStackTrace();
    }
  }

  /**
   * Captures card_result as a bitmap, previews it in screenimage, stores it as a JPEG under a name
   * built from the type and hands the file to Utitlity for sharing. Any type other than FULL
   * yields no bitmap and only a toast.
   */
  private void takeScreenshot(ScreenshotType screenshotType) {
    Bitmap b = null;
    switch (screenshotType) {
      case FULL:
        //If Screenshot type is FULL take a screenshot of the result card.
        b = ScreenshotUtils.getScreenShot(card_result);
        break;
      default:
        b = null;
        break;
    }
    //If bitmap is not null
    if (b != null) {
      screenimage.setImageBitmap(b);

      //Save the screenshot
      File saveFile = ScreenshotUtils.getMainDirectoryName(getActivity());
      File filePath = ScreenshotUtils
          .store(b, "screenshot" + screenshotType + ".jpg", saveFile);

      Utitlity.getInstance().shareScreenshot(filePath, getActivity());
    } else
      //If bitmap is null show toast message
      Toast.makeText(getActivity(), "Failed to take screenshot!!", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Acts only once after a print click; any other resume leaves the views as bindData set them.
    if (printPending) {
      printPending = false;
      btn_trans.setVisibility(transVisibility);
      txtRaiseDisput.setVisibility(disputVisibility);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (textToSpeech != null) {
      textToSpeech.stop();
      textToSpeech.shutdown();
    }
  }

  /**
   * Speaks the text through Utitlity only when the voiceenable preference equals "0"; a missing
   * preference keeps the screen silent.
   */
  public void handleVoiceStatus(String text) {
    if (prefManager.getString("voiceenable") != null && prefManager.getString("voiceenable")
        .equals("0")) {
      Utitlity.getInstance().RechargeStatusVoice(text);
    }
  }

}
