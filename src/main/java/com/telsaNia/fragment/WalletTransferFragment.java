/*
 * Wallet transfer entry screen: the user picks a provider, enters a mobile number and an amount,
 * and submits. The provider can come from the spinner, which lists operators from
 * AppController.operatorList whose service type matches the "Frag_Type" argument, or from
 * RechargeCommonOptorActivity through onActivityResult. Both paths write the shared operatorID,
 * operatorName and operatorImage fields that the submit handler reads. Submit either opens
 * SummaryFragment or sends the recharge request at once, depending on the "summaryenable"
 * preference. Picking a prepaid card provider also loads the card details into a card view that
 * flips to its back when tapped.
 */
package com.telsaNia.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.telsaNia.R;
import com.telsaNia.activity.RechargeCommonOptorActivity;
import com.telsaNia.adapter.AdapterOperatorSpinner;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetDashboardResponseBean;
import com.telsaNia.web_service.model.WalletTransferBean;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletTransferFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    public EditText edNumber;
    private FloatingActionButton fb_submit;
    public EditText ed_C_mob, edtAmt;
    public EditText tv_cust_name, tv_due_date;

    public PrefManager prefManager;
    private Spinner spinOperator;
    private TextView tvOperator;
    /**
     * Integer service type read from the "Frag_Type" argument in bindView. Operators are listed in
     * the spinner only when their ServiceTypeID equals this value.
     */
    private int ServiceTypeId = 0;
    public TextInputLayout inputCardNumber;
    EditText edCardNumber;
    /**
     * Card number captured when submit is pressed. It is the card field's text only while that
     * field is visible; otherwise it is "". Both the direct request and the summary bundle use it.
     */
    private String cardNumber = "";
    private View debitCardFront;


    TextView tvCardNumber;
    TextView tvValidity;
    TextView tvCardHolderName;
    TextView tvCardCvv, tvGoogleRechargeNote;
    ImageView ivCardFront, ivTop;
    RelativeLayout rlCardBack;
    /**
     * Operators shown in the spinner. It is also sent to the picker activity, so spinner positions
     * and this list's indexes line up.
     */
    ArrayList<GetDashboardResponseBean.DataBean.OperatorArrayBean> operatorArrayBeans = null;
    /**
     * ServiceTypeID is the string returned by the picker activity. It is separate from the integer
     * ServiceTypeId used for filtering. The other three start empty, so submit is refused until a
     * provider is chosen.
     */
    public String ServiceTypeID = "", operatorID = "", operatorImage = "", operatorName = "";
    private Context context;


    public WalletTransferFragment() {
        // Required empty public constructor
    }

    /**
     * Stores only param1 and param2. bindView reads "Frag_Type" with getInt, which gives 0 when
     * the key is absent. An instance made here therefore lists only operators whose ServiceTypeID
     * is 0.
     */
    public static WalletTransferFragment newInstance(String param1, String param2) {
        WalletTransferFragment fragment = new WalletTransferFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_wallet_transfer, container, false);
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        // The host activity is kept as the context. The flip animation listener uses it later to
        // load the card-back drawable.
        context = getActivity();
        prefManager = new PrefManager(context);
        spinOperator = view.findViewById(R.id.sp_fastag_provider);
        fb_submit = view.findViewById(R.id.fb_submit);
        ed_C_mob = view.findViewById(R.id.ed_C_mob);
        edtAmt = view.findViewById(R.id.edt_amt);
        tv_cust_name = view.findViewById(R.id.tv_cust_name);
        tv_due_date = view.findViewById(R.id.tv_due_date);

        inputCardNumber = view.findViewById(R.id.inputCardNumber);
        edCardNumber = view.findViewById(R.id.edCardNumber);
        debitCardFront = view.findViewById(R.id.debitCardFront);

        tvOperator = view.findViewById(R.id.tvOperator);
        // Needs an arguments bundle. This value must be set before getOpertarot runs, because the
        // filter there compares against it.
        ServiceTypeId = getArguments().getInt("Frag_Type");


        //defineFront
        tvCardNumber = view.findViewById(R.id.tvCardNumber);
        tvValidity = view.findViewById(R.id.tvValidity);
        tvCardHolderName = view.findViewById(R.id.tvCardHolderName);
        tvCardCvv = view.findViewById(R.id.tvCardCvv);
        rlCardBack = view.findViewById(R.id.rlCardBack);
        ivCardFront = view.findViewById(R.id.ivCardFront);
        tvGoogleRechargeNote = view.findViewById(R.id.tvGoogleRechargeNote);
        ivTop = view.findViewById(R.id.ivTop);

        // Tapping the front card image runs the one-way flip to the card back. No reverse flip is
        // wired here.
        ivCardFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                debitCardFlipFrontToBackAnimation();
            }
        });
        // Runs after every view is found, because it attaches the spinner adapter and the submit
        // listener to views bound above.
        getOpertarot();

        tvOperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker gets the filtered list and the current name. Its choice comes back in
                // onActivityResult, which checks the result code 3 and ignores request code 0.
                Intent intent = new Intent(getActivity(), RechargeCommonOptorActivity.class);
                intent.putExtra("DasboardResponse", operatorArrayBeans);
                intent.putExtra("OperatorName", operatorName);
                startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * Builds the spinner data by filtering the global operator list by ServiceTypeId, keeping the
     * list's order. It also wires the selection and submit listeners. If the global list is null
     * or empty, the spinner gets an empty list.
     */
    private void getOpertarot() {
        GetDashboardResponseBean.DataBean.OperatorArrayBean operatorArrayBean = new GetDashboardResponseBean.DataBean.OperatorArrayBean();
        operatorArrayBean.setID("0");
        operatorArrayBean.setOperatorCode("0");
        operatorArrayBean.setOperatorID("0");
        operatorArrayBean.setOperatorImage("");
        operatorArrayBean.setOperatorName("Select Wallet Transfer Provider");
        operatorArrayBean.setServiceTypeID("0");
        operatorArrayBean.setServiceTypeName("0");

        operatorArrayBeans = new ArrayList<>();

        if (AppController.operatorList != null && AppController.operatorList.size() > 0) {
            for (GetDashboardResponseBean.DataBean.OperatorArrayBean operatorArray : AppController.operatorList) {
                // ServiceTypeID must be a numeric string: parseInt throws otherwise, and the
                // exception leaves bindView. Example: with ServiceTypeId 16, an operator whose ID
                // is "16" is kept and one with "5" is dropped.
                if (Integer.parseInt(operatorArray.getServiceTypeID()) == ServiceTypeId) {
                    operatorArrayBeans.add(operatorArray);
                }
            }
        }


        AdapterOperatorSpinner adapterOperatorSpinner = new AdapterOperatorSpinner(getActivity(), R.layout.layout_spinner_dialog, operatorArrayBeans, spinOperator);

        spinOperator.setAdapter(adapterOperatorSpinner);
        spinOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i indexes the same list given to the adapter. Selecting an item
                // overwrites any provider set earlier by the picker activity.
                operatorID = operatorArrayBeans.get(i).getOperatorID();
                operatorImage = operatorArrayBeans.get(i).getOperatorImage();
                operatorName = operatorArrayBeans.get(i).getOperatorName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        fb_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card field is read only while it is shown. Text typed earlier for a prepaid
                // card is not sent after switching provider.
                cardNumber = inputCardNumber.getVisibility() == View.VISIBLE ? edCardNumber.getText().toString() : "";
                // An operatorID that is empty or equal to "0" counts as no provider. After that
                // check, mobile is validated before amount, and only the first error is shown.
                if (operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {
                    if (!Utitlity.getInstance().checkMobile(ed_C_mob)) {
                        Utitlity.getInstance().showSnackBar("Enter Mobile Number", getActivity());
                    } else if (!Utitlity.getInstance().checkEmpty(edtAmt)) {
                        Utitlity.getInstance().showSnackBar("Enter Amount", getActivity());
                    } else {
                        // The preference value "0" routes to the summary screen. Any other value,
                        // or a missing one, sends the request at once. Example: "1" calls
                        // callApiRechargeRequest.
                        if (prefManager.getString("summaryenable") != null) {

                            if (prefManager.getString("summaryenable").equals("0")) {
                                summaryRequest();
                            } else
                                callApiRechargeRequest();
                        } else
                            callApiRechargeRequest();

                    }
                } else {

                    Utitlity.getInstance().showSnackBar("Select Wallet Transfer Provider", getActivity());

                }

            }


        });
    }


    private void callApiRechargeRequest() {
        // The entered mobile number is passed in two positions. The fixed "16" and the empty
        // strings fill the remaining slots of rechargeRequest, and cardNumber is passed as
        // captured at submit.
        Utitlity.getInstance().rechargeRequest(getActivity(), ed_C_mob.getText().toString().trim(), operatorID, "16",
                edtAmt.getText().toString().trim(), "", cardNumber, "", "", "0", "", ed_C_mob.getText().toString().trim(), "");

    }


    /**
     * Packs the entered values into the argument keys that SummaryFragment reads, then swaps it
     * into the recharge container. The card number travels under "cycle_unit", and the customer
     * fields are sent empty. Any exception raised while building or committing is shown as a
     * toast.
     */
    private void summaryRequest() {

        Fragment fragment = new SummaryFragment();

        if (!fragment.isAdded()) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("sumary_operator_name", operatorName);
                bundle.putString("sumary_operator_id", operatorID);
                bundle.putString("sumary_image", operatorImage);
                bundle.putString("sumary_mobileno", ed_C_mob.getText().toString().trim());
                bundle.putString("sumary_Amt", edtAmt.getText().toString().trim());
                bundle.putString("mobileno_optional", ed_C_mob.getText().toString().trim());
                bundle.putString("cust_name", "");
                bundle.putString("cust_duedate", "");
                bundle.putString("cycle_unit", cardNumber);
                bundle.putString("email", "");

                fragment.setArguments(bundle);
                replaceFragment(fragment);
            } catch (Exception e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }


        }
    }



    /**
     * Requests the stored card's details. The body is a JSON object with the action name, the
     * saved login preferences and the reseller number, sent as one "RequestJson" form field. The
     * call is asynchronous, so the card views stay as they are until the callback runs.
     */
    private void CallAPIPrepaidCardDetail() {
        try {
            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("ActionName", "GetPrepaidCardDetails");
            jsonObject.put("LoginID", prefManager.getString("userID_"));
            jsonObject.put("LoginPassword", prefManager.getString("password_"));
            jsonObject.put("ResellerMsrNo", AppController.resellerMsrNo);
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("RequestJson", jsonObject.toString());
            service.getWalletTransferResponse(hashMap).enqueue(new Callback<WalletTransferBean>() {
                @Override
                public void onResponse(Call<WalletTransferBean> call, Response<WalletTransferBean> response) {
                    if (response != null && response.body() != null) {
                        // Status code "0" means success. Any other code shows the server's message
                        // in a snackbar.
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                            String prepaidCardNumber = "";
                            String prepaidCardExpiry = "";
                            String prepaidCardCCV = "";
                            String prepaidCard_HolderName = "";

                            if (response.body().getData() != null) {
                                try {
                                    List<WalletTransferBean.DataData> data = response.body().getData();
                                    // Only the first element is used. An empty list makes get(0)
                                    // throw, which the catch below logs, leaving the card views
                                    // unchanged.
                                    prepaidCardNumber = data.get(0).getPrepaidCardNumber();
                                    prepaidCardExpiry = data.get(0).getPrepaidCardExpiry();
                                    prepaidCardCCV = data.get(0).getPrepaidCardCCV();
                                    prepaidCard_HolderName = data.get(0).getPrepaidCard_HolderName();

                                    tvCardNumber.setText(prepaidCardNumber);
                                    tvValidity.setText(prepaidCardExpiry);
                                    tvCardHolderName.setText(prepaidCard_HolderName);
                                    tvCardCvv.setText(prepaidCardCCV);


                                } catch (Exception e) {
                                    Log.d("Error", e.getMessage());
                                }

                            } else {
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                            }
                            DateFormat dateFormat = DateFormat.getDateTimeInstance();
                            Date date = Calendar.getInstance().getTime();
                            String currentDateTimeString = dateFormat.format(date);

                        } else {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        }
                    }
                }

                @Override
                public void onFailure(Call<WalletTransferBean> call, Throwable t) {
                    // A network or parsing failure only shows a snackbar, and the card view keeps
                    // its current text.
                    Utitlity.getInstance().showSnackBar("Unable to load card details", getActivity());
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 is the only result handled, so a cancelled picker changes nothing.
        if (3 == resultCode) {
            try {
                Bundle bundle = null;
                bundle = new Bundle();
                bundle = data.getExtras();
                if ((bundle != null && bundle.containsKey("OperatorName")) || bundle.containsKey("OperatorID") || bundle.containsKey("OperatorImage")) {
                    // The picker's values replace the spinner selection. Whichever of the two
                    // paths ran last decides what submit sends.
                    tvOperator.setText(bundle.getString("OperatorName"));
                    operatorName = bundle.getString("OperatorName");
                    operatorImage = bundle.getString("OperatorImage");
                    operatorID = bundle.getString("OperatorID");
                    ServiceTypeID = bundle.getString("ServiceTypeID");
                    Log.d("dtatadd", bundle.getString("OperatorName"));


                    // Branches match by substring, in order, and the first match wins. Example:
                    // "Paytm Wallet" takes the first branch. Each branch sets the header icon and
                    // decides whether the card view, card back, Google note and card number field
                    // are shown.
                    if (operatorName.contains("Paytm")) {
                        ivTop.setImageResource(R.drawable.icon_paytm);
                        debitCardFront.setVisibility(View.GONE);
                        rlCardBack.setVisibility(View.GONE);
                        tvGoogleRechargeNote.setVisibility(View.GONE);
                        inputCardNumber.setVisibility(View.GONE);
                    } else if (operatorName.contains("MobiKwik")) {
                        ivTop.setImageResource(R.drawable.icon_mobikwik);
                        debitCardFront.setVisibility(View.GONE);
                        rlCardBack.setVisibility(View.GONE);
                        tvGoogleRechargeNote.setVisibility(View.GONE);
                        inputCardNumber.setVisibility(View.GONE);
                    } else if (operatorName.contains("Google Play Recharge")) {
                        ivTop.setImageResource(R.drawable.icon_googleplay);
                        debitCardFront.setVisibility(View.GONE);
                        rlCardBack.setVisibility(View.GONE);
                        tvGoogleRechargeNote.setVisibility(View.VISIBLE);
                        inputCardNumber.setVisibility(View.GONE);
                    }
                    else if (operatorName.contains("Prepaid Card")) {
                        ivTop.setImageResource(R.drawable.icon_prepaidcard);
                        // The views are made visible right away. The card text is filled in later,
                        // when the asynchronous response arrives.
                        CallAPIPrepaidCardDetail();
                        debitCardFront.setVisibility(View.VISIBLE);
                        inputCardNumber.setVisibility(View.VISIBLE);
                        tvGoogleRechargeNote.setVisibility(View.GONE);
                    }
                    else {
                        ivTop.setImageResource(R.drawable.paytmwallettransfer);
                        inputCardNumber.setVisibility(View.GONE);
                        debitCardFront.setVisibility(View.GONE);
                        tvGoogleRechargeNote.setVisibility(View.GONE);
                        rlCardBack.setVisibility(View.GONE);
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Replaces whatever is in the host activity's container_recharge. The transaction is not added
     * to the back stack, so Back does not bring this fragment back.
     */
    private void replaceFragment(Fragment fragment) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_recharge, fragment)
                .commit();
    }

    /**
     * Simulates a flip by shrinking the front card's width to zero, then growing the back from
     * zero to full width once the first animation ends. This makes the two halves run one after
     * the other.
     */
    private void debitCardFlipFrontToBackAnimation() {
//to flip the card
        final ObjectAnimator animator = ObjectAnimator.ofFloat(debitCardFront, "scaleX", 1f, 0f);
        // Built up front and declared final so the first animator's listener can start it.
        final ObjectAnimator reverseAnimator = ObjectAnimator.ofFloat(rlCardBack, "scaleX", 0f, 1f);

        animator.setInterpolator(new DecelerateInterpolator());
        reverseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                debitCardFront.setVisibility(View.GONE);
                // The scale is reset to 1 while hidden, so the front appears full-size if it is
                // made visible again later.
                debitCardFront.setScaleX(1f);
                rlCardBack.setVisibility(View.VISIBLE);
                ivCardFront.setVisibility(View.VISIBLE);
                // The front image view stays visible on the back side, and its background is
                // switched to the card-back drawable.
                ivCardFront.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_card_back));
                reverseAnimator.start();
            }
        });

        animator.start();
    }


}
