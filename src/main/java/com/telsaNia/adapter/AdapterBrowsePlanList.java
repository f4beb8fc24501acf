/*
 * Lists recharge plans in a RecyclerView using layout_brose_plan rows and reports a chosen plan
 * through BrowsePlanSelectListner. Each row shows the plan's amount, validity, long description
 * and talktime from the bean at that position. Tapping the amount text sends that plan's recharge
 * amount as a string to the listener.
 */
package com.telsaNia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.utils.BrowsePlanSelectListner;
import com.telsaNia.web_service.model.GetBrosePlanResponseBean;

import java.util.List;

public class AdapterBrowsePlanList extends RecyclerView.Adapter<AdapterBrowsePlanList.ViewHolder> {
    public List<GetBrosePlanResponseBean.DataBean> mData;
    /**
     * Public and set once in the constructor; every row's amount tap calls this same listener.
     */
    public BrowsePlanSelectListner browsePlanSelectListner;
    private LayoutInflater mInflater;
    private Context context;

    public AdapterBrowsePlanList(Context context, List<GetBrosePlanResponseBean.DataBean> data, BrowsePlanSelectListner browsePlanSelectListner) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.browsePlanSelectListner = browsePlanSelectListner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_brose_plan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // The currency string is joined to the amount with no space, while talktime below gets a
        // space, e.g. "<rs>100" and "<rs> 100".
        holder.txtAmt.setText(context.getResources().getString(R.string.rs)+ mData.get(position).getRecharge_amount());
        holder.txtData.setText(""+mData.get(position).getRecharge_amount());
        // The "" prefix converts the value to text, so a null validity or description is shown as
        // "null".
        holder.txtValidity.setText(""+mData.get(position).getRecharge_validity());
        holder.txtPlanDetail.setText(""+mData.get(position).getRecharge_long_desc());
        holder.txtTalkTime.setText(context.getResources().getString(R.string.rs)+" "+mData.get(position).getRecharge_talktime());

        // Only the amount view is clickable. A plan of 149 sends the string "149", read from mData
        // at the bound position when tapped.
        holder.txtAmt.setOnClickListener(v -> browsePlanSelectListner.onClick(""+mData.get(position).getRecharge_amount()));

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtAmt, txtTalkTime, txtValidity,txtData, txtPlanDetail;


        ViewHolder(View itemView) {
            super(itemView);
            txtAmt = itemView.findViewById(R.id.txtAmt);
            txtTalkTime = itemView.findViewById(R.id.txtTalkTime);
            txtValidity = itemView.findViewById(R.id.txtValidity);
            txtData = itemView.findViewById(R.id.txtData);
            txtPlanDetail = itemView.findViewById(R.id.txtPlanDetail);
          }
    }
}
