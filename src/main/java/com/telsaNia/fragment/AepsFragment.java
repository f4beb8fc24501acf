/*
 * Shows nine menu rows in a RecyclerView and turns a tapped row into an Intent for another
 * activity. onCreateView inflates the layout and calls bindView, which stores the host activity as
 * context, looks up the views and ends with handleRecycler. handleRecycler joins the rows from
 * getMenus to a click listener that maps each row position to a Constants value. Rows 3 and 4 open
 * AePs2HistoryActivity through historyIntent, and the other seven rows open WebViewActivity
 * through CallIntentWebView; both pass the value under the "Frag_Type" extra. The toolbar home
 * item finishes the host activity.
 */
package com.telsaNia.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.activity.AePs2HistoryActivity;
import com.telsaNia.activity.WebViewActivity;
import com.telsaNia.adapter.CommonFieldAdapter;
import com.telsaNia.utils.Constants;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.RvClickListner;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.model.MenuModel;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AepsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AepsFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Together with ARG_PARAM1, these name the Bundle entries that newInstance writes and onCreate
     * reads back.
     */
    private static final String ARG_PARAM2 = "param2";
    CardView ll_View_first;
    RelativeLayout ll_View_second;
    /**
     * Each of these is looked up in bindView; if an id is not present in the inflated layout,
     * findViewById leaves that field null.
     */
    TextView txt_trans_amt, txt_trans_num, txt_bnk_trans_id, txt_bnk_name,
            txt_uid_number, txt_top_status, txt_status;
    public ProgressDialog progressDialog;
    public PrefManager prefManager;
    /**
     * Set from getActivity() in bindView, so it stays null until onCreateView has run.
     */
    private Context context;
    public RecyclerView rvAeps;

    /**
     * Filled in onCreate from the fragment arguments; both stay null when the fragment is built
     * with the bare constructor instead of newInstance.
     */
    private String mParam1;
    private String mParam2;


    public AepsFragment() {
        // Required empty public constructor
    }




    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AepsFragment.
     */
    public static AepsFragment newInstance(String param1, String param2) {
        AepsFragment fragment = new AepsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Values passed through setArguments are kept by the framework when it re-creates the
        // fragment, so onCreate can read them again after a restore.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when no Bundle was attached, and in that case both params keep
        // their null default.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_aeps_two, container, false);
        // If bindView throws, the exception is printed and swallowed, so the view is still
        // returned but the list may stay without an adapter.
        try{
            bindView(view);
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Has to run on the inflated view because findViewById only searches that tree; it must set
     * rvAeps before handleRecycler uses it.
     */
    private void bindView(View view) {
        // context comes from the host activity here. historyIntent and CallIntentWebView reuse
        // it, so they rely on bindView having run.
        context = getActivity();
        prefManager = new PrefManager(context);
        progressDialog=Utitlity.getInstance().getProgressDialog(context,"Please wait");
        ll_View_first = view.findViewById(R.id.card_dmr);
        ll_View_second = view.findViewById(R.id.rl_trns_success);

        txt_trans_amt = view.findViewById(R.id.txt_AMT);
        txt_trans_num = view.findViewById(R.id.txt_tr_number);

        txt_bnk_trans_id = view.findViewById(R.id.txt_tr_bnk_ref_num);
        txt_bnk_name = view.findViewById(R.id.txt_bnk_name);
        txt_uid_number = view.findViewById(R.id.txt_uid_number);
        txt_top_status = view.findViewById(R.id.txt_tr_status_top_msg);
        txt_status = view.findViewById(R.id.txt_tr_status_msg);
        rvAeps = view.findViewById(R.id.rvAeps);

        handleRecycler();
    }

    // handle recycler
    public void handleRecycler() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // The position that clickPos receives is the index into the list from getMenus. For
        // example, a tap on the fourth row "View History" gives pos 3 and calls historyIntent with
        // AePS_Two_HistFragment, so the order in getMenus and these branches must change together.
        CommonFieldAdapter commonFieldAdapter = new CommonFieldAdapter(getActivity(), getMenus(), new RvClickListner() {
            @Override
            public void clickPos(int pos) {

                // A position outside 0 to 8 matches no branch, and the tap does nothing.
                if (pos == 0) {
                    CallIntentWebView(Constants.MicroATMAEPS);
                } else if (pos == 1) {
                    CallIntentWebView( Constants.AePS_member_Reg_webView);
                } else if (pos == 2) {
                    CallIntentWebView(Constants.AePS_Rate_Commission_webView);
                } else if (pos == 3) {
                    historyIntent(Constants.AePS_Two_HistFragment);
                } else if (pos == 4) {
                    historyIntent( Constants.AePS_Two_HistFragmentDownline);
                } else if (pos == 5) {
                    CallIntentWebView(Constants.AePS_Setlement_webView);
                } else if (pos == 6) {
                    CallIntentWebView(Constants.AePS_Withdrawal_Report_webView);
                } else if (pos == 7) {
                    CallIntentWebView(Constants.AePS_profit_webView);
                } else if (pos == 8) {
                    CallIntentWebView(Constants.Aeps_Terms_webView);
                }

            }
        });
        rvAeps.setLayoutManager(mLayoutManager);
        // The RecyclerView's size does not depend on its contents, and the list always has nine
        // rows.
        rvAeps.setHasFixedSize(true);
        rvAeps.setAdapter(commonFieldAdapter);
    }

    // get menus
    private ArrayList<MenuModel> getMenus() {
        // A new list is built on each call, and each MenuModel pairs a label with a drawable
        // resource id.
        ArrayList<MenuModel> menuModelArrayList = new ArrayList<>();

        menuModelArrayList.add(new MenuModel("Balance Enquiry & Cash Withdrawal", R.drawable.aeps_two_balance_enquiry));
        menuModelArrayList.add(new MenuModel("Agent Registration", R.drawable.my_outlet));
        menuModelArrayList.add(new MenuModel("Rates & Commission", R.drawable.rate_charges));
        menuModelArrayList.add(new MenuModel("View History", R.drawable.view_history));
        menuModelArrayList.add(new MenuModel("View Downline History", R.drawable.view_downline_history));
        menuModelArrayList.add(new MenuModel("AePS Settlement", R.drawable.aeps_sattlement));
        menuModelArrayList.add(new MenuModel("AePS Withdrawal Report", R.drawable.my_fund_request));
        menuModelArrayList.add(new MenuModel("AePS Profit Report", R.drawable.aeps_two_profit_report));
        menuModelArrayList.add(new MenuModel("Terms & Conditions ", R.drawable.terms_conditions));

        return menuModelArrayList;
    }

    //handle toolbar option
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the whole host activity, and returning true marks the item as
            // handled.
            case android.R.id.home:
                getActivity().finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // go to history
    public void historyIntent(int pos) {

        // Uses the context saved in bindView and sends the Constants value under the extra key
        // "Frag_Type".
        Intent intent = new Intent(context, AePs2HistoryActivity.class);
        intent.putExtra("Frag_Type", pos);
        startActivity(intent);

    }

    // open web view
    private void CallIntentWebView(int pos) {
        // Uses the same "Frag_Type" key as historyIntent but opens WebViewActivity.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("Frag_Type", pos);
        startActivity(intent);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

}
