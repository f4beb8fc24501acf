/*
 * Shows a list of plans filtered to one recharge type and hands a chosen amount back to the
 * calling activity. newInstance stores the plan list and type in the arguments. onCreateView
 * inflates the layout and calls bindView, which reads the arguments and copies matching plans into
 * dataBeanssList. The adapter is attached only if at least one plan matches. The listener given to
 * the adapter puts the string it receives under "rechAmt", sets RESULT_OK and finishes the host
 * activity.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.adapter.AdapterPromocode;
import com.telsaNia.utils.BrowsePlanSelectListner;
import com.telsaNia.web_service.model.GetBrosePlanResponseBean;

import java.util.ArrayList;

public class PromocodeFragment extends Fragment  {

    RecyclerView recycler_promocode;
    LinearLayoutManager mLayoutManager;
    /**
     * The full plan list read from the "Plan" argument; the RecyclerView is never given this list
     * directly.
     */
    ArrayList<GetBrosePlanResponseBean.DataBean> dataBeanss=new ArrayList<>();
    /**
     * The filtered subset that the adapter displays; only bindView fills it.
     */
    ArrayList<GetBrosePlanResponseBean.DataBean> dataBeanssList=new ArrayList<>();
    private AdapterPromocode adapterBrowsePlanList;

    private String rechargeType="";

    public static PromocodeFragment newInstance(ArrayList<GetBrosePlanResponseBean.DataBean> dataBeans, String RechargeType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("Plan", dataBeans);
        bundle.putString("RechargeType",RechargeType);
        PromocodeFragment fragment = new PromocodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brose_plan, container, false);
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        try {

            recycler_promocode=view.findViewById(R.id.recyclerBrosePlan);
            rechargeType=getArguments().getString("RechargeType");
            TextView txt_auto_disclimer=view.findViewById(R.id.txtDeclimer);
            // Html.fromHtml turns the <b> tags into a bold "Disclaimer:" label instead of showing
            // them as literal text.
            txt_auto_disclimer.setText(Html.fromHtml("<b>Disclaimer:</b> Tariff shown here are indicative, check exact details with your operator before proceeding. We will not be liable in case you do not get the benefits mentioned."));

            Bundle arguments = getArguments();
            if (arguments != null) {
                dataBeanss=(ArrayList<GetBrosePlanResponseBean.DataBean>) arguments.getSerializable("Plan");
                rechargeType=arguments.getString("RechargeType");
                // Cleared first because bindView runs again whenever the view is recreated while
                // this instance lives on, and the same plans would otherwise be added twice.
                dataBeanssList.clear();
                // keep only the plans matching the requested recharge type
                for (GetBrosePlanResponseBean.DataBean dataBean:dataBeanss)
                {
                    // Matching ignores case, so a plan typed "TOPUP" is kept for a requested type
                    // of "topup". An exception here is caught below, and the list stays unshown.
                    if (dataBean.getRecharge_type().equalsIgnoreCase(rechargeType)){
                        dataBeanssList.add(dataBean);
                    }
                }
                // With no match, no adapter is set and the RecyclerView stays empty apart from the
                // disclaimer.
                if (dataBeanssList!=null&&dataBeanssList.size()>0)
                {
                    setAdapter();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    private void setAdapter(){

        try {
            mLayoutManager = new LinearLayoutManager(getActivity());

            // The listener is what returns a result: the adapter calls onClick with an amount
            // string, and the host activity closes with that amount as its result.
            adapterBrowsePlanList = new AdapterPromocode(getActivity(), dataBeanssList, new BrowsePlanSelectListner() {
                @Override
                public void onClick(String amnt) {
                    Intent intent = new Intent();
                    intent.putExtra("rechAmt", amnt);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });

            recycler_promocode.setLayoutManager(mLayoutManager);
            // setHasFixedSize tells the RecyclerView that changes to the adapter's contents won't
            // change its own size, so it can skip some layout passes.
            recycler_promocode.setHasFixedSize(true);
            recycler_promocode.setAdapter(adapterBrowsePlanList);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }






}
