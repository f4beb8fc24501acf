/*
 * Shows one recharge or bill form whose mode comes from the "Frag_Type" argument, and that same
 * value picks which helper actions are visible and which service type of the shared operator list
 * fills the spinner. The operator chosen in the spinner or through the picker activity is kept in
 * operatorID, operatorName, operatorImage and ServiceTypeID. Every action reads those fields and
 * treats "0" or an empty ID as no choice. Plan browsing, R-Offer and operator picking run as child
 * activities, and their results come back through onActivityResult to fill the amount or the
 * operator. The recharge button validates the form, then either opens a summary fragment or sends
 * the recharge at once, depending on the "summaryenable" preference.
 */
package com.telsaNia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.telsaNia.R;
import com.telsaNia.activity.BrowsePlanActivity;
import com.telsaNia.activity.ROfferActivity;
import com.telsaNia.activity.RechargeCommonOptorActivity;
import com.telsaNia.adapter.AdapterOperatorSpinner;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.BillFetchClickListner;
import com.telsaNia.utils.Constants;
import com.telsaNia.utils.CustomerInfoClickListner;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.model.CustomerInfoResponse;
import com.telsaNia.web_service.model.GetDashboardResponseBean;

import java.util.ArrayList;
import java.util.List;

public class CommanBillFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set to the host activity in bindView; handleFragType reads string resources through it, so
     * bindView must run first.
     */
    private Context context;
    private Spinner spinOperator ;
    private ImageView img_bbps;
    private FloatingActionButton  fb_recharge;

    public EditText ed_amt, ed_number ,edCustomerNo;
    /**
     * Numeric service type used to filter the shared operator list; bindView copies it from
     * "Frag_Type", so it matches frag_type, including the 0 both get when the key is absent.
     */
    private int ServiceTypeId = 0;
    public PrefManager prefManager;
    /**
     * Sent as the CircleID extra to Browse Plan and R-Offer.
     */
    public String circleID = "";
    private String circleName = "";
    private  TextInputLayout inputCaNumber;
   private TextView txtBrowsePlan , txt_R_Offer ,txt_dth_refresh;
    TextView  txtFillFetch, txt_cust_info;
    /**
     * Mode read in onCreate; a value matching none of the four constants in handleFragType leaves
     * every view at its layout default and sets no spinner adapter.
     */
    private int frag_type = 0 ;
    /**
     * Passed as the Type extra to Browse Plan and R-Offer.
     */
    public String opType = "";
    /**
     * Indexed by spinner position, so position 0 is the "Select Operator" placeholder once
     * getOpertarot has run; the picker activity is also handed this list.
     */
    ArrayList<GetDashboardResponseBean.DataBean.OperatorArrayBean> operatorArrayBeans = new ArrayList<>();
private TextView tvOperator;
    /**
     * Set from the operator picker's result (result code 3) or from the spinner selection.
     */
    public String ServiceTypeID="";
    public String operatorID="";
    public String operatorImage="";
    public String operatorName="";
    public CommanBillFragment() {
        // Required empty public constructor
    }

    /**
     * Neither parameter goes into the bundle, so the arguments hold no "Frag_Type": onCreate keeps
     * frag_type at 0 and bindView's getInt returns 0.
     */
    public static CommanBillFragment newInstance(String param1, String param2) {
        CommanBillFragment fragment = new CommanBillFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey("Frag_Type")) {
                frag_type = bundle.getInt("Frag_Type");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_comman_bill, container, false);
        // Order matters: bindView sets context and most views, billFetch and Customer_Info bind
        // txtFillFetch and txt_cust_info, and only after that can handleFragType change their
        // visibility and fill the spinner.
        bindView(view);
        billFetch(view);
        Customer_Info(view);
        handleFragType();
        // Only the recharge button goes through this fragment's own onClick; the other actions use
        // their own anonymous listeners.
        fb_recharge.setOnClickListener(this);

        txtBrowsePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (operatorID.equalsIgnoreCase("") || operatorID.length() <= 0 || operatorID.equalsIgnoreCase("0")) {
                    Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                } else if (!Utitlity.getInstance().checkEmpty(ed_number)) {
                    Utitlity.getInstance().showSnackBar("Enter Valid Mobile", getActivity());
                } else {

                    // Sends the current operator, circle, number and opType; a RESULT_OK reply
                    // carrying "rechAmt" fills the amount in onActivityResult.
                    Intent intent = new Intent(getActivity(), BrowsePlanActivity.class);
                    intent.putExtra("OperatorID", operatorID);
                    intent.putExtra("operatorName", operatorName);
                    intent.putExtra("CircleID", circleID);
                    intent.putExtra("MobileNumber", ed_number.getText().toString().trim());
                    intent.putExtra("Type", opType);

                    // Browse Plan uses request code 12; R-Offer and the picker use 0 and are told
                    // apart by result code.
                    startActivityForResult(intent, 12);
                }

            }
        });
        txt_R_Offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (operatorID.equalsIgnoreCase("") || operatorID.length() <= 0 || operatorID.equalsIgnoreCase("0")) {
                    Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                } else if (!Utitlity.getInstance().checkEmpty(ed_number)) {
                    Utitlity.getInstance().showSnackBar("Enter Valid Mobile", getActivity());
                } else {
                    // R-Offer shares request code 0 with the operator picker; onActivityResult
                    // recognises its reply by result code 2 and copies "ROfferrechAmt" into the
                    // amount.
                    Intent intent = new Intent(getActivity(), ROfferActivity.class);
                    intent.putExtra("OperatorID", operatorID);
                    intent.putExtra("operatorName", operatorName);
                    intent.putExtra("CircleID", circleID);
                    intent.putExtra("MobileNumber", ed_number.getText().toString().trim());
                    intent.putExtra("Type", opType);
                    startActivityForResult(intent, 0);

                }

            }
        });

        txt_dth_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (operatorID.length() <= 0 || operatorID.equalsIgnoreCase("0")) {
                    Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                } else {
                    if(Utitlity.getInstance().checkEmpty(ed_number)) {
                        // Asks for a DTH heavy refresh through the shared customer-info request,
                        // passing the optional customer mobile; nothing in this fragment changes
                        // when the reply arrives.
                        Utitlity.getInstance().CustomerInfoRequest(getActivity(), operatorID, ed_number.getText().toString().trim(), "DTHHeavyRefresh", edCustomerNo.getText().toString().trim(), new CustomerInfoClickListner() {
                            @Override
                            public void onClick(List<CustomerInfoResponse.Datum> data) {
                            }
                        });
                    }else
                    {Utitlity.getInstance().showSnackBar("Enter DTH Number",getActivity());}

                }
            }
        });

        return view;
    }

    private void billFetch(View view) {
        txtFillFetch = view.findViewById(R.id.txtBillFetch);
        txtFillFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (operatorID.length() <= 0 || operatorID.equalsIgnoreCase("0")) {
                    Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                } else {
                    if(Utitlity.getInstance().checkEmpty(ed_number)) {
                        // Passes ServiceTypeID as set by the last spinner or picker choice, an
                        // empty fifth argument and the optional customer mobile; on reply only the
                        // bill amount is copied into ed_amt, and mobile, due date and name are not
                        // kept.
                        Utitlity.getInstance().billFetchRequest(getActivity(), operatorID, ed_number.getText().toString().trim(), ServiceTypeID, "",edCustomerNo.getText().toString().trim(), new BillFetchClickListner() {

                            @Override
                            public void onClick(String Bill_amt, String mobile, String DueDate, String cust_name) {
                                ed_amt.setText(Bill_amt);
                            }
                        });
                    }else
                    {
                        Utitlity.getInstance().showSnackBar("Enter CA Number",getActivity());}

                }
            }
        });
    }

    private void Customer_Info(View view) {
        txt_cust_info = view.findViewById(R.id.txt_cust_info);
        txt_cust_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (operatorID.length() <= 0 || operatorID.equalsIgnoreCase("0")) {
                    Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                } else {

                    if(Utitlity.getInstance().checkEmpty(ed_number)) {
                        // Same request as the DTH refresh button but in "CustomerInfo" mode; both
                        // need a non-empty number and show the DTH message when it is missing.
                        Utitlity.getInstance().CustomerInfoRequest(getActivity(), operatorID, ed_number.getText().toString().trim(), "CustomerInfo", edCustomerNo.getText().toString().trim(), new CustomerInfoClickListner() {
                            @Override
                            public void onClick(List<CustomerInfoResponse.Datum> data) {
                            }
                        });
                    }else
                    {
                        Utitlity.getInstance().showSnackBar("Enter DTH Number",getActivity());}

                }
            }
        });
    }

    private void handleFragType() {
        // Each branch sets the number hint, shows only the actions its type supports and fills the
        // spinner; for example, DTH shows Browse Plan, R-Offer, refresh and customer info but
        // hides bill fetch and the BBPS image.
        if (frag_type == Constants.DataCard) {

            inputCaNumber.setHint(context.getResources().getString(R.string.dataCardNumber));
            txtBrowsePlan.setVisibility(View.VISIBLE);
            txtFillFetch.setVisibility(View.GONE);
            txt_R_Offer.setVisibility(View.GONE);
            txt_dth_refresh.setVisibility(View.GONE);
            txt_cust_info.setVisibility(View.GONE);
            img_bbps.setVisibility(View.GONE);



            // Filtering inside getOpertarot compares against the ServiceTypeId field, which
            // bindView set from the same "Frag_Type" value.
            getOpertarot(Constants.DataCard);

        } else if (frag_type == Constants.DTH) {
            inputCaNumber.setHint(context.getResources().getString(R.string.dth_number));

            getOpertarot(Constants.DTH);

            txtBrowsePlan.setVisibility(View.VISIBLE);
            txt_R_Offer.setVisibility(View.VISIBLE);
            txt_dth_refresh.setVisibility(View.VISIBLE);
            txt_cust_info.setVisibility(View.VISIBLE);
            txtFillFetch.setVisibility(View.GONE);
            img_bbps.setVisibility(View.GONE);



        }
        else if (frag_type == Constants.DataCardPostpaid) {
            inputCaNumber.setHint(context.getResources().getString(R.string.dataCardNumber));

            getOpertarot(Constants.DataCardPostpaid);

            txtBrowsePlan.setVisibility(View.VISIBLE);
            txt_dth_refresh.setVisibility(View.GONE);
            txtFillFetch.setVisibility(View.GONE);
            txt_R_Offer.setVisibility(View.GONE);
            txt_cust_info.setVisibility(View.GONE);
            img_bbps.setVisibility(View.GONE);


        } else if (frag_type == Constants.Broadband) {
            // Broadband is the only mode that shows bill fetch and the BBPS image; this branch
            // does not set Browse Plan, so it keeps the layout's own visibility.
            inputCaNumber.setHint(context.getResources().getString(R.string.ac_knumber));

            getOpertarot(Constants.Broadband);

            txtFillFetch.setVisibility(View.VISIBLE);
            txt_dth_refresh.setVisibility(View.GONE);
            txt_R_Offer.setVisibility(View.GONE);
            txt_cust_info.setVisibility(View.GONE);
            img_bbps.setVisibility(View.VISIBLE);

        }

    }






    /**
     * Rebuilds the spinner list from the shared AppController.operatorList, keeping only entries
     * whose service type matches ServiceTypeId, after a "Select Operator" placeholder. An empty or
     * null shared list gives a spinner with only the placeholder.
     */
    private void getOpertarot(int type) {
        GetDashboardResponseBean.DataBean.OperatorArrayBean bean = new GetDashboardResponseBean.DataBean.OperatorArrayBean();
        bean.setID("0");
        bean.setOperatorCode("0");
        bean.setOperatorID("0");
        bean.setOperatorImage("");
        bean.setOperatorName("Select Operator");
        bean.setServiceTypeID("0");
        bean.setServiceTypeName("0");
        // A new list is created on each call, and the picker and spinner listener read the field
        // itself, so both see the latest list.
        operatorArrayBeans= new ArrayList<>();
        operatorArrayBeans.add(bean);
        if(AppController.operatorList!=null && AppController.operatorList.size()>0)
        {
            for(GetDashboardResponseBean.DataBean.OperatorArrayBean bean1:AppController.operatorList)
            {

                // Service type IDs are parsed as integers, so a non-numeric one throws
                // NumberFormatException here. Example: with ServiceTypeId 2 and shared entries of
                // types "1", "2", "2", the list becomes the placeholder plus the two type-2
                // entries.
                if(Integer.parseInt(bean1.getServiceTypeID())==ServiceTypeId)
                {
                    operatorArrayBeans.add(bean1);
                }

            }
      }

        spinOperator.setAdapter(new AdapterOperatorSpinner(getActivity(), R.layout.layout_spinner_dialog, operatorArrayBeans, spinOperator));
        spinOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes operatorArrayBeans directly, matching the adapter built from
                // that same list; choosing position 0 sets operatorID and ServiceTypeID to "0",
                // which the validators reject.
                operatorID = operatorArrayBeans.get(i).getOperatorID();
                operatorName= operatorArrayBeans.get(i).getOperatorName();
                operatorImage = operatorArrayBeans.get(i).getOperatorImage();
                ServiceTypeID = operatorArrayBeans.get(i).getServiceTypeID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }



    private void bindView(View view) {
        context = getActivity();
        prefManager = new PrefManager(getActivity());
        spinOperator = view.findViewById(R.id.sp_operator);
        ed_amt = view.findViewById(R.id.edt_amt);
        ed_number = view.findViewById(R.id.ed_number);
        fb_recharge = view.findViewById(R.id.fb_recharge);
        // Reads the argument directly rather than through frag_type; getArguments() must be
        // non-null when the view is created.
        ServiceTypeId = getArguments().getInt("Frag_Type");
        edCustomerNo=view.findViewById(R.id.ed_Cusmobile);
         inputCaNumber = view.findViewById(R.id.inputCANumber);
        txtBrowsePlan = view.findViewById(R.id.txtBrosePlan);
        txt_R_Offer=view.findViewById(R.id.txt_R_Offer);
        txt_dth_refresh=view.findViewById(R.id.txt_dth_refresh);
        img_bbps=view.findViewById(R.id.img_bbps);
        tvOperator=view.findViewById(R.id.tvOperator);
        // The list is read when clicked, so the picker gets the filtered list from getOpertarot
        // and the current operator name; its answer returns as request code 0 with result code 3.
        tvOperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(), RechargeCommonOptorActivity.class);
                i.putExtra("DasboardResponse",operatorArrayBeans);
                i.putExtra("OperatorName",operatorName);
                startActivityForResult(i,0);
            }
        });

    }


    @Override
    public void onClick(View view) {
        if (view == fb_recharge) {
            CallAPIRechargeRq();
        }
    }

    private void CallAPIRechargeRq() {
        // The optional customer mobile is checked only when something was typed; an empty field
        // passes.
        if(edCustomerNo.getText().toString().trim().length() > 0 && !Utitlity.getInstance().checkMobile(edCustomerNo)){
            Utitlity.getInstance().showSnackBar("Enter Valid Mobile Number",getActivity());
        }
        else if (operatorID.length() <= 0 || operatorID.equalsIgnoreCase("0")) {
            Utitlity.getInstance().showSnackBar("Select Operator",getActivity());
        } else if (!Utitlity.getInstance().checkEmpty(ed_number)) {
            // A failed number check shows a message only in DataCard and DTH modes; in other modes
            // the request simply stops.
            if(frag_type == Constants.DataCard){
                Utitlity.getInstance().showSnackBar("Enter Valid DataCard Number",getActivity());
            }else if(frag_type == Constants.DTH)
            {
                Utitlity.getInstance().showSnackBar("Enter Valid DTH Number",getActivity());
            }
        }  else if (!Utitlity.getInstance().checkEmpty(ed_amt)) {
                Utitlity.getInstance().showSnackBar("Enter Amount",getActivity());
            } else {
            // A stored "summaryenable" equal to "0" routes to the summary screen; any other value,
            // or none stored, sends the recharge at once. Example: "1" calls
            // callApiRechargeRequest directly.
            if(prefManager.getString("summaryenable")!= null){
                if(prefManager.getString("summaryenable").equals("0")) {
                    summaryRequest();
                } else {
                    callApiRechargeRequest();
                }
            } else {
                callApiRechargeRequest();
            }

            }

    }

    private void callApiRechargeRequest() {
        // Passes the number, operator, amount and optional customer mobile in their positions,
        // with the fixed values "16" and "0" and empty strings for the remaining arguments.
        Utitlity.getInstance().rechargeRequest(getActivity(), ed_number.getText().toString().trim(), operatorID,"16", ed_amt.getText().toString().trim(), "", "", "","","0","",edCustomerNo.getText().toString().trim(),"");

    }

    private void summaryRequest() {
        // A freshly built fragment has not been added, so the isAdded branch runs on every call.
        Fragment fragment = new SummaryFragment();
        if (!fragment.isAdded()) {
            try {
                Bundle bundle = new Bundle();
                // Carries the chosen operator and the form values; customer name, due date, cycle
                // unit and email go as empty strings because this form collects none of them.
                bundle.putString("sumary_operator_name", operatorName);
                bundle.putString("sumary_operator_id", operatorID);
                bundle.putString("sumary_image", operatorImage);
                bundle.putString("sumary_mobileno", ed_number.getText().toString().trim());
                bundle.putString("sumary_Amt", ed_amt.getText().toString().trim());
                bundle.putString("mobileno_optional", edCustomerNo.getText().toString().trim());
                bundle.putString("cust_name","");
                bundle.putString("cust_duedate","");
                bundle.putString("cycle_unit","");
                bundle.putString("email","");
                fragment.setArguments(bundle);
                replaceFragment(fragment);
            } catch (Exception e) {
                // Any exception while building the bundle or committing the swap is shown as a
                // short toast of its message.
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void replaceFragment(Fragment fragment) {
        // Puts the summary into container_recharge of the host activity, which must be a
        // FragmentActivity for getSupportFragmentManager; the transaction is not added to the back
        // stack.
        getActivity().getSupportFragmentManager()
                .beginTransaction().replace(R.id.container_recharge, fragment).commit();
    }





    /**
     * True only for whole numbers above zero. For example, "250" passes, while "0", "-5", "12.5"
     * or letters fail, because parse errors are caught and leave the flag false.
     */
    private boolean checkemptyAmmt(EditText ed) {
        boolean flag = false;
        try {
            String valueExpected = "";
            if (ed.getText() != null && ed.getText().toString().length() > 0) {
                valueExpected = ed.getText().toString().trim();
                if (Integer.parseInt(valueExpected) > 0) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * True for any non-empty text, spaces included, because the length is checked without
     * trimming.
     */
    private boolean checkempty(EditText ed) {
        boolean flag = false;
        try {
            if (ed.getText() != null && ed.getText().toString().length() > 0) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

         // Request code 0 is shared by R-Offer and the picker, so the result code tells them
         // apart: 2 brings an amount and 3 brings an operator choice.
         if(requestCode==0){
            if(2 == resultCode){
                Bundle bundle = new Bundle();
                bundle=data.getExtras();
                if(bundle!=null && bundle.containsKey("ROfferrechAmt")){
                    ed_amt.setText(bundle.getString("ROfferrechAmt"));
                }
            }

            else if(3 == resultCode){
                Bundle bundle = new Bundle();
                bundle=data.getExtras();
                // Any one of the three keys is enough to take all four values; the spinner
                // selection is not moved, so it can show a different operator from these fields
                // until it reports a new selection.
                if(bundle!=null && (bundle.containsKey("OperatorName") || bundle.containsKey("OperatorID") || bundle.containsKey("OperatorImage"))){
                    tvOperator.setText(bundle.getString("OperatorName"));
                    operatorName=bundle.getString("OperatorName");
                    operatorImage=bundle.getString("OperatorImage");
                    operatorID=bundle.getString("OperatorID");
                    ServiceTypeID=bundle.getString("ServiceTypeID");

                }



            }



        }


else{
             // The Browse Plan reply counts only with RESULT_OK, and its "rechAmt" fills the
             // amount; any exception here is printed and the amount stays as it was.
             if (requestCode==12 && Activity.RESULT_OK == resultCode){
                 try {
                     Bundle bundle = new Bundle();
                     bundle=data.getExtras();
                     if(bundle!=null && bundle.containsKey("rechAmt")){
                         ed_amt.setText(bundle.getString("rechAmt"));
                     }
                 } catch (Exception e) {
                     e.printStackTrace();
                 }


                 }
         }




    }

}
