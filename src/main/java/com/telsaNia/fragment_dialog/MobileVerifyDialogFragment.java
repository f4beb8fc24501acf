/*
 * Asks for a six-digit one-time code to verify a mobile number, inside a dialog that the user
 * cannot cancel. It reuses the filter layout: visiblehandle hides the filter sections and shows
 * six single-character boxes under the message passed to the constructor. TextWatchers move focus
 * forward as each box fills and back as a box empties. The verify button gets its click listener
 * only once all six boxes hold one character each. VerifyOTPAPI posts the joined code. On status
 * "0" it closes the host activity; on any other result it shows the error in red and resets the
 * boxes.
 */
package com.telsaNia.fragment_dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.telsaNia.R;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetAepsTwoTransHistoryResponse;
import com.telsaNia.web_service.model.GetLoginDetailResponseBean;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileVerifyDialogFragment extends DialogFragment {


    private Context context;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Argument key for the message, so the text survives when the fragment is rebuilt through the
     * no-argument constructor.
     */
    private static final String ARG_MESSAGE = "mobverifymsg";
    public static final String TAG = "MobileVerifyDialogFragment";
    private TextView tv_title,tv_otpmsg;
    private TextInputLayout inputfromDAte;
    private AutoCompleteTextView ed_filtertext;
    private TextView verify;
    private ImageView imgClose;
    private String transtype = "";
    private String mobverifymsg = "";
    private String mParam1;
    private String mParam2;
    private LinearLayout LL_transtype;
    private LinearLayout LL_statustype;
    private LinearLayout LL_otptitle_section;
    private LinearLayout LL_otp;
    public EditText edt_PIN1;
    public EditText edt_PIN2;
    public EditText edt_PIN3;
    public EditText edt_PIN4;
    public EditText edt_PIN5;
    public EditText edt_PIN6;


    public List<GetAepsTwoTransHistoryResponse.Datum> mData;

    /**
     * Created in bindView and dismissed in both VerifyOTPAPI callbacks.
     */
    public ProgressDialog progressDialog;

    /**
     * Used by the framework when it recreates the dialog; the message comes back from the
     * arguments.
     */
    public MobileVerifyDialogFragment() {
    }

    /**
     * The message is kept, also in the arguments, for visiblehandle, which shows it above the OTP
     * boxes.
     */
    public MobileVerifyDialogFragment(String mobverifymsg) {

        this.mobverifymsg=mobverifymsg;
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, mobverifymsg);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // Restores the message from the arguments, so a fragment rebuilt through the empty
            // constructor still has its text.
            mobverifymsg = getArguments().getString(ARG_MESSAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_filtertype, container, false);
        bindView(view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and taps outside do not close the dialog; the close icon is the only way
        // out besides a successful verification.
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    private void bindView(View view) {
        context = getActivity();
        PrefManager prefManager = new PrefManager(getActivity());
        LL_transtype = view.findViewById(R.id.LL_transtype);
        LL_statustype = view.findViewById(R.id.LL_statustype);
        LL_otptitle_section = view.findViewById(R.id.LL_otptitle_section);
        LL_otp = view.findViewById(R.id.LL_otp);
        tv_title = view.findViewById(R.id.tv_title);
        tv_otpmsg = view.findViewById(R.id.tv_otpmsg);
        inputfromDAte = view.findViewById(R.id.inputfromDAte);
        edt_PIN1 = view.findViewById(R.id.ed_Pin1);
        edt_PIN2 = view.findViewById(R.id.ed_Pin2);
        edt_PIN3 = view.findViewById(R.id.ed_Pin3);
        edt_PIN4 = view.findViewById(R.id.ed_Pin4);
        edt_PIN5 = view.findViewById(R.id.ed_Pin5);
        edt_PIN6 = view.findViewById(R.id.ed_Pin6);
        verify = view.findViewById(R.id.filter_apply);
        imgClose = view.findViewById(R.id.img_close);
        // The progress dialog must exist before any OTP call, because both callbacks dismiss it.
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        // Must run after the findViewById calls above, because it sets the visibility and text of
        // those views.
        visiblehandle();

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });



        // The six watchers form a chain. A box that reaches one character moves focus to the next
        // one, and a box that becomes empty moves focus to the previous one.
        edt_PIN1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed length 1 means one digit was typed, so focus moves on. For example,
                // typing "4" in the first box puts the cursor in the second.
                if(s.toString().trim().length()== 1){
                    edt_PIN2.requestFocus();
                }

            }
        });

        edt_PIN2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged runs before afterTextChanged. Emptying this box, for example with
                // backspace, sends focus back to the first box.
                if (edt_PIN2.getText().toString().length() == 0)
                    edt_PIN1.requestFocus();

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().trim().length()== 1){
                    edt_PIN3.requestFocus();
                }
            }
        });

        edt_PIN3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edt_PIN3.getText().toString().length() == 0)
                    edt_PIN2.requestFocus();

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().trim().length()== 1){
                    edt_PIN4.requestFocus();
                }
            }
        });

        edt_PIN4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edt_PIN4.getText().toString().length() == 0)
                    edt_PIN3.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().trim().length()== 1){
                    edt_PIN5.requestFocus();
                }

            }
        });

        edt_PIN5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edt_PIN5.getText().toString().length() == 0)
                    edt_PIN4.requestFocus();

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().trim().length()== 1){
                    edt_PIN6.requestFocus();
                }

            }
        });

        edt_PIN6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edt_PIN6.getText().toString().length() == 0)
                    edt_PIN5.requestFocus();

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filling the last box hides the keyboard, leaving the verify button reachable.
                if(s.toString().trim().length()== 1){
                    Utitlity.hideKeyboard(getActivity());
                }

                // checkEmpty is true only for exactly one trimmed character, so any empty or
                // overfilled box returns before the button is wired.
                if (!checkEmpty(edt_PIN1) ||
                        !checkEmpty(edt_PIN2) ||
                        !checkEmpty(edt_PIN3) ||
                        !checkEmpty(edt_PIN4) ||
                        !checkEmpty(edt_PIN5) ||
                        !checkEmpty(edt_PIN6)) {
                    return;
                }else {
                    // setOnClickListener replaces any earlier listener, so filling the boxes again
                    // still leaves just one listener.
                    verify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The code is read from the boxes at click time, in box order. For
                            // example, boxes holding 1, 2, 3, 4, 5, 6 send "123456".
                            String tempOtp = edt_PIN1.getText().toString().trim() + edt_PIN2.getText().toString().trim() +
                                    edt_PIN3.getText().toString().trim() + edt_PIN4.getText().toString().trim() +
                                    edt_PIN5.getText().toString().trim() + edt_PIN6.getText().toString().trim();
                            VerifyOTPAPI(tempOtp);

                        }
                    });
                }

            }
        });





        // Focuses the first box and forces the soft keyboard up, so the user can type without
        // tapping a box first.
        edt_PIN1.requestFocus();
        InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.toggleSoftInputFromWindow(edt_PIN1.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);

    }

    /**
     * Shows only the OTP title and boxes of the shared filter layout, and hides the transaction
     * type, status and date inputs.
     */
    private void visiblehandle(){

        LL_otptitle_section.setVisibility(View.VISIBLE);
        LL_otp.setVisibility(View.VISIBLE);
        LL_transtype.setVisibility(View.GONE);
        LL_statustype.setVisibility(View.GONE);
        inputfromDAte.setVisibility(View.GONE);
        tv_otpmsg.setText(mobverifymsg);
        tv_title.setText("Verify Mobile Number");
        verify.setText("Verify");
    }

    /**
     * Sends the code with the "VerifyOTPCommunicationMobile" action and the stored login
     * credentials. The JSON is wrapped under "RequestJson" and posted through the getLoginDetails
     * endpoint.
     */
    public void VerifyOTPAPI(String OTP) {
        try {
            JSONObject object = new JSONObject();
            object.put("ActionName", "VerifyOTPCommunicationMobile");
            object.put("LoginID", AppController.loginId);
            object.put("LoginPassword", AppController.loginPassword);
            object.put("ResellerMsrNo", AppController.resellerMsrNo);
            object.put("OTP", OTP);
            HashMap<String, String> Object = new HashMap<>();
            Object.put("RequestJson", object.toString());

            APIService aPIService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            Call<GetLoginDetailResponseBean> call = aPIService.getLoginDetails(Object);

            call.enqueue(new Callback<GetLoginDetailResponseBean>() {
                @Override
                public void onResponse(Call<GetLoginDetailResponseBean> call, Response<GetLoginDetailResponseBean> response) {
                    // Dismissed before the isAdded check, so the progress dialog closes even when
                    // the fragment is already detached.
                    progressDialog.dismiss();
                    if (!isAdded()) return;
                    // Status code "0" counts as success. The message turns green, and then the
                    // whole host activity finishes, not just this dialog.
                    if (response != null && response.body() != null
                            && response.body().getStatusCode().equalsIgnoreCase("0")) {
                        tv_otpmsg.setTextColor(Color.GREEN);
                        tv_otpmsg.setText(response.body().getMessage());
                        getActivity().finish();
                    }else {
                        // Without a body, the HTTP reason phrase from response.message() is shown
                        // instead of a server message.
                        tv_otpmsg.setText(response.body() != null ? response.body().getMessage() : response.message());
                        tv_otpmsg.setTextColor(Color.RED);
                        // Clearing each box fires its watcher, and each emptied box requests focus
                        // on the previous one. Focus is set to the first box afterwards, ready for
                        // a fresh entry.
                        edt_PIN1.getText().clear();
                        edt_PIN2.getText().clear();
                        edt_PIN3.getText().clear();
                        edt_PIN4.getText().clear();
                        edt_PIN5.getText().clear();
                        edt_PIN6.getText().clear();
                        edt_PIN1.requestFocus();
                    }
                }

                @Override
                public void onFailure(Call<GetLoginDetailResponseBean> call, Throwable t) {
                    // A network failure shows the throwable's message and keeps the entered
                    // digits, so the user can press verify again.
                    Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                    progressDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * True only when the trimmed text is exactly one character. For example, "7" gives true, while
     * "", " " and "78" give false.
     */
    public boolean checkEmpty(EditText editText) {

        boolean boolValue = false;
        if (editText.getText() != null && !editText.getText().toString().trim().equalsIgnoreCase("")) {
            if (editText.getText().toString().trim().length() == 1) {
                boolValue = true;
            }
        }
        return boolValue;
    }

}
