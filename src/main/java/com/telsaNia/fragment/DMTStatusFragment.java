/*
 * Shows the receipt for one money transfer: the member's own details come from the profile JSON
 * saved in PrefManager, and the transfer's details come from the fragment arguments. bindView
 * finds the views, fills the member fields and then calls bindData. bindData chooses the colours,
 * icon, button label and spoken message from the DMTStatus argument, and decides whether a dispute
 * link is shown. Taps on the printer icon go to the hosting DMTStatusActivity, and the transfer
 * button closes that activity. The dispute link opens RaisedisputeActivity with the transaction ID
 * read from the arguments.
 */
package com.telsaNia.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.telsaNia.R;
import com.telsaNia.activity.DMTStatusActivity;
import com.telsaNia.activity.RaisedisputeActivity;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.model.GetLoginDetailResponseBean;

public class DMTStatusFragment extends Fragment implements View.OnClickListener {
    public ProgressDialog progressDialog;
    public Context context;
    public PrefManager prefManager;
    /**
     * Profile parsed from preferences in bindView; its name, e-mail and member ID fill the header
     * fields.
     */
    public GetLoginDetailResponseBean.DataBean getLoginDetailResponseBean;
    private ImageView iv_printer;
    private TextView txt_code, txt_kiosk, txt_phone, txt_email, txt_benef_name, txt_bnk_name, txt_ac_num, txt_ifsc_code;
    private TextView txt_Status, txt_resion, txt_Date, txt_AMT, txt_OPT_reference, txt_tr_ID, txt_recipit;
    private ImageView img_status;
    private Button btn_trans;
    private LinearLayout LL_bnk_name;
    private String FistLastName = "";
    private String email_id = "";
    private String MemberId = "";
    TextToSpeech textToSpeech;

    Bundle bundle1;
    private TextView txtDisupt;
    /**
     * Set in bindData from DMTTransID; the dispute click listener reads it at tap time, so it sees
     * that value even though the listener is attached before the assignment.
     */
    String TransID = "";

    public DMTStatusFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dmt_status, container, false);
        bindView(view);
        return view;
    }

    /**
     * Runs inside onCreateView, so every lookup here happens before the view is returned; the
     * context is taken from the host activity at that point.
     */
    private void bindView(View view) {
        context = getActivity();
        prefManager = new PrefManager(context);

        iv_printer = view.findViewById(R.id.iv_printer);
        txt_code = view.findViewById(R.id.txt_code);
        txt_kiosk = view.findViewById(R.id.txt_kiosk);
        txt_phone = view.findViewById(R.id.txt_phone);
        txt_email = view.findViewById(R.id.txt_email);

        txt_benef_name = view.findViewById(R.id.txt_benef_name);
        txt_bnk_name = view.findViewById(R.id.txt_bnk_name);
        txt_ac_num = view.findViewById(R.id.txt_ac_num);
        txt_ifsc_code = view.findViewById(R.id.txt_ifsc_code);

        txtDisupt = view.findViewById(R.id.txtDisupt);
        btn_trans = view.findViewById(R.id.btn_trans);
        LL_bnk_name = view.findViewById(R.id.LL_bnk_name);

        txt_Date = view.findViewById(R.id.txt_Date);
        txt_resion = view.findViewById(R.id.txt_resion);
        txt_AMT = view.findViewById(R.id.txt_AMT);
        txt_OPT_reference = view.findViewById(R.id.txt_OPT_reference);
        txt_tr_ID = view.findViewById(R.id.txt_tr_ID);
        txt_recipit = view.findViewById(R.id.txt_recipit);

        txt_Status = view.findViewById(R.id.txt_Status);
        img_status = view.findViewById(R.id.img_status);

        // Both clicks go to this fragment's onClick, which tells them apart by view identity.
        iv_printer.setOnClickListener(this);
        btn_trans.setOnClickListener(this);

        Utitlity.getInstance().voicecode(getContext());
        Gson gson = new Gson();
        // Requires a profile saved under this key: with no stored string Gson returns null and the
        // name line below throws, outside the try that guards bindData.
        String jsonInString = prefManager.getString("CompletedProfile_");
        getLoginDetailResponseBean = gson.fromJson(jsonInString, GetLoginDetailResponseBean.DataBean.class);
        FistLastName = getLoginDetailResponseBean.getFirstName() + " " + getLoginDetailResponseBean.getLastName();
        // Prefixing with an empty string turns a null e-mail or member ID into the text "null"
        // rather than passing null to setText.
        email_id = "" + getLoginDetailResponseBean.getEmailID();
        MemberId = "" + getLoginDetailResponseBean.getMemberID();
        txt_code.setText(MemberId);
        txt_kiosk.setText(FistLastName);
        txt_email.setText(email_id);
        txt_recipit.setText("This receipt is computer generated and only valid at " + getString(R.string.app_name) + " SOFTWARE counters.");
        // Any exception from bindData, such as a missing DMTStatus or a DMTAmount that is not a
        // number, is shown as a long toast instead of crashing; fields not reached keep whatever
        // they held.
        try {
            bindData();
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Reads the transfer from the fragment arguments; with no arguments nothing below runs and
     * only the member fields are filled. DMTStatus must be present, because it is compared without
     * a null check.
     */
    private void bindData() {
        Bundle bundle = new Bundle();
        bundle = getArguments();
        bundle1 = bundle;
        if (bundle1 != null) {
            // Dispute handling runs only when both statusType and DMTdisupRaiseStatus are present
            // and statusType is "1"; otherwise the transfer button stays visible and the dispute
            // link is left as laid out.
            if (bundle1.containsKey("statusType") && bundle1.containsKey("DMTdisupRaiseStatus")) {
                if (bundle1.getString("statusType").equalsIgnoreCase("1")) {
                    // A successful transfer with no dispute yet replaces the transfer button with
                    // a tappable dispute link.
                    if (bundle1.getString("DMTStatus").equalsIgnoreCase("Success")
                            && bundle1.getString("DMTdisupRaiseStatus").equalsIgnoreCase("false")) {
                        btn_trans.setVisibility(View.GONE);
                        txtDisupt.setVisibility(View.VISIBLE);
                        txtDisupt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent iint = new Intent(context, RaisedisputeActivity.class);
                                iint.putExtra("Frag_Type", 111);
                                iint.putExtra("transID", TransID);
                                startActivity(iint);
                            }
                        });
                    } else {
                        // An already raised dispute also hides the button, but here the link only
                        // shows a label and gets no click listener.
                        if (bundle1.getString("DMTdisupRaiseStatus").equalsIgnoreCase("true")) {

                            txtDisupt.setVisibility(View.VISIBLE);
                            btn_trans.setVisibility(View.GONE);
                            txtDisupt.setText("Dispute Already Raised");
                        }

                        if (bundle1.getString("DMTStatus").equalsIgnoreCase("Success") && bundle1.getString("DMTdisupRaiseStatus").equalsIgnoreCase("true")) {
                            if (bundle1.containsKey("DisputeStatus") && !bundle1.getString("DisputeStatus").equalsIgnoreCase("Processed")) {
                                if (bundle1.getString("DisputeStatus").equalsIgnoreCase("Resolved")) {

                                }
                            }
                            if (bundle1.containsKey("DisputeMessage")) {

                            }
                        }
                    }
                }
            }
            // Stored before the status branches, so a later tap on the dispute link passes this
            // ID.
            TransID = bundle1.getString("DMTTransID");
            // Exact, case-sensitive comparison, unlike the equalsIgnoreCase checks above; any
            // other value, including "success", takes the failed styling.
            if (bundle1.getString("DMTStatus").equals("Success")) {
                btn_trans.setText("Done");
                txt_Status.setTextColor(getResources().getColor(R.color.colorGreen));
                txt_resion.setTextColor(getResources().getColor(R.color.colorGreen));
                img_status.setImageDrawable(getResources().getDrawable(R.drawable.ic_success_24dp));
                // The amount is parsed as a float and formatted with no decimals, so "150.75" is
                // spoken as 151 and "150" as 150; a non-numeric amount throws and ends in the
                // toast from bindView.
                handleVoiceStatus("Money Transfer successfull of " + String.format("%.0f", Float.valueOf(bundle1.getString("DMTAmount"))) + "Rupee");
            } else if (bundle1.getString("DMTStatus").equals("Pending")) {
                btn_trans.setText("Try Again");
                txt_Status.setTextColor(getResources().getColor(R.color.colorOranget));
                txt_resion.setTextColor(getResources().getColor(R.color.colorOranget));
                img_status.setImageDrawable(getResources().getDrawable(R.drawable.ic_pending_24dp));
                handleVoiceStatus("Money Transfer Pending of " + String.format("%.0f", Float.valueOf(bundle1.getString("DMTAmount"))) + "Rupee");
            } else {
                btn_trans.setText("Try Again");
                txt_Status.setTextColor(getResources().getColor(R.color.colorRed));
                txt_resion.setTextColor(getResources().getColor(R.color.colorRed));
                img_status.setImageDrawable(getResources().getDrawable(R.drawable.ic_failed_24dp));
                handleVoiceStatus("Money Transfer Failed of " + String.format("%.0f", Float.valueOf(bundle1.getString("DMTAmount"))) + "Rupee");

            }
            txt_Status.setText(bundle1.getString("DMTStatus"));
            // The green, orange or red colour chosen above also applies to this error code line.
            txt_resion.setText(bundle1.getString("DMTAPIErrorCode"));
            txt_Date.setText(bundle1.getString("DMTDate"));
            txt_AMT.setText(bundle1.getString("DMTAmount"));
            txt_OPT_reference.setText(bundle1.getString("OperatorReference"));
            txt_tr_ID.setText(bundle1.getString("DMTTransID"));

            txt_phone.setText(bundle1.getString("mobile"));
            txt_benef_name.setText(bundle1.getString("benename"));
            txt_bnk_name.setText(bundle1.getString("bank"));
            txt_ac_num.setText(bundle1.getString("account"));
            txt_ifsc_code.setText(bundle1.getString("ifsc"));
        }
    }

    /**
     * The printer branch casts the host to DMTStatusActivity, so this fragment must be hosted
     * there; the transfer button finishes the host activity whatever its label says.
     */
    @Override
    public void onClick(View view) {
        if (view == iv_printer) {
            ((DMTStatusActivity) getActivity()).prinPDF();
        } else if (view == btn_trans) {
            getActivity().finish();
        }
    }

    /**
     * Speaks the message through Utitlity only when the voiceenable preference is exactly "0"; a
     * missing preference or any other value keeps it silent.
     */
    public void handleVoiceStatus(String msg) {
        if (prefManager.getString("voiceenable") != null && prefManager.getString("voiceenable").equals("0")) {
            Utitlity.getInstance().RechargeStatusVoice(msg);
        }

    }

    /**
     * Stops and releases the text-to-speech engine held in this fragment's field, if one was set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }
}
