/*
 * Shows a list of recharge plans narrowed to one recharge type and returns the chosen plan's
 * amount to the host activity. newInstance packs the full plan list as a Serializable under "Plan"
 * and the type under "RechargeType". bindView reads both back and copies the matching plans into a
 * second list, and setAdapter hands that list to the RecyclerView adapter. A tap on a plan sets
 * RESULT_OK with the amount under "rechAmt" and finishes the activity, so the host has to be
 * started for a result to receive it.
 */
package com.telsaNia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.adapter.AdapterBrowsePlanList;
import com.telsaNia.utils.BrowsePlanSelectListner;
import com.telsaNia.web_service.model.GetBrosePlanResponseBean;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BrosePlanFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BrosePlanFragment extends Fragment {


    RecyclerView recyclerTransactionHistyr;
    LinearLayoutManager mLayoutManager;
    private AdapterBrowsePlanList adapterBrowsePlanList;
    /**
     * Full plan list as passed in; replaced by the deserialized argument in bindView.
     */
    ArrayList<GetBrosePlanResponseBean.DataBean> dataBeanss = new ArrayList<GetBrosePlanResponseBean.DataBean>();
    /**
     * Subset of the plans whose recharge type matches rechargeType; the only list the adapter ever
     * sees.
     */
    ArrayList<GetBrosePlanResponseBean.DataBean> dataBeanssList = new ArrayList<GetBrosePlanResponseBean.DataBean>();

    private String rechargeType="";



    // Required empty public constructor
    public BrosePlanFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment BrosePlanFragment.
     */
    public static BrosePlanFragment newInstance(ArrayList<GetBrosePlanResponseBean.DataBean> dataBeanss,String rechargeType) {
        Bundle args = new Bundle();
        // Stored as a Serializable, so the plan beans must be serializable for the arguments to
        // survive being saved and restored.
        args.putSerializable("Plan", dataBeanss);
        args.putString("RechargeType",rechargeType);
        BrosePlanFragment fragment = new BrosePlanFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_brose_plan, container, false);

        bindView(view);
        return view;
    }


    private void bindView(View view){
        try {
            recyclerTransactionHistyr = view.findViewById(R.id.recyclerBrosePlan);
            rechargeType  = getArguments().getString("RechargeType");
            TextView txtDeclimer = view.findViewById(R.id.txtDeclimer);
            txtDeclimer.setText(Html.fromHtml("<b>Disclaimer:</b> Tariff shown here are indicative, check exact details with your operator before proceeding. We will not be liable in case you do not get the benefits mentioned."));
            Bundle bundle  = getArguments();
            if (bundle!=null){
                dataBeanss = (ArrayList<GetBrosePlanResponseBean.DataBean>) bundle.getSerializable("Plan");
              rechargeType = bundle.getString("RechargeType");
              // Cleared before refilling so that building the view again does not append the same
              // plans twice.
              dataBeanssList.clear();

            for (GetBrosePlanResponseBean.DataBean dataBean :dataBeanss){
                // The match ignores case: with rechargeType "TOPUP", a plan typed "Topup" is kept
                // and one typed "FULLTT" is dropped.
                if (dataBean.getRecharge_type().equalsIgnoreCase(rechargeType)){
                    dataBeanssList.add(dataBean);
                }

            }
            // With no match the adapter is never attached, and the list area stays blank below the
            // disclaimer.
            if (dataBeanssList!=null && dataBeanssList.size()>0)
                setAdapter();
            }
        }catch (Exception e){
            // Any failure while reading arguments or filtering is only printed, which leaves the
            // list empty.
            e.printStackTrace();
        }
    }



    private void setAdapter(){
        try {
            mLayoutManager = new LinearLayoutManager(getActivity());
            adapterBrowsePlanList = new AdapterBrowsePlanList(getActivity(), dataBeanssList, new BrowsePlanSelectListner() {
                @Override
                public void onClick(String pAmt) {
                   Intent intent = new Intent();
                   intent.putExtra("rechAmt",pAmt);
                   // The amount goes back as the activity result, so the caller reads "rechAmt"
                   // from the returned intent.
                   getActivity().setResult(Activity.RESULT_OK,intent);
                   getActivity().finish();
                }
            });
            recyclerTransactionHistyr.setLayoutManager(mLayoutManager);
            recyclerTransactionHistyr.setHasFixedSize(true);
            recyclerTransactionHistyr.setAdapter(adapterBrowsePlanList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



}
