/*
 * Lists browse-plan entries in a RecyclerView, each row showing the amount, validity, long
 * description and talk time of one GetBrosePlanResponseBean.DataBean. Rows are inflated from the
 * promocode fragment layout, and each ViewHolder keeps their TextViews. Tapping the amount text
 * hands that plan's recharge amount, as a string, to the BrowsePlanSelectListner given at
 * construction. No other view in the row gets a click listener here.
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

public class AdapterPromocode extends RecyclerView.Adapter<AdapterPromocode.ViewHolder> {
    public List<GetBrosePlanResponseBean.DataBean> mData;
    private LayoutInflater mInflater;
    private Context context;
    public BrowsePlanSelectListner browsePlanSelectListner;

    // data is passed into the constructor
    public AdapterPromocode(Context context, List<GetBrosePlanResponseBean.DataBean> data, BrowsePlanSelectListner browsePlanSelectListner) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.browsePlanSelectListner = browsePlanSelectListner;
    }

    // inflates the row layout from xml when needed
    @Override
    public AdapterPromocode.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.fragment_promocode, parent, false);
        return new AdapterPromocode.ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(AdapterPromocode.ViewHolder holder, final int position) {


        // The rs string is joined to the amount with no space, while talk time below gets a space.
        // For example, an amount of 199 reads as the symbol directly followed by 199.
        holder.txtAmt.setText(context.getResources().getString(R.string.rs) + mData.get(position).getRecharge_amount());
        // txtData shows the recharge amount again. The empty-string prefix turns the value into
        // text, so a null field shows as "null".
        holder.txtData.setText("" + mData.get(position).getRecharge_amount());
        holder.txtValidity.setText("" + mData.get(position).getRecharge_validity());
        holder.txtPlanDetail.setText("" + mData.get(position).getRecharge_long_desc());
        holder.txtTalkTime.setText(context.getResources().getString(R.string.rs) + " " + mData.get(position).getRecharge_talktime());

        // The listener captures the bind-time position and reads the list only when tapped, so it
        // sends whatever plan sits at that index at click time.
        holder.txtAmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Appending an empty string turns the amount into the text the listener receives.
                browsePlanSelectListner.onClick(mData.get(position).getRecharge_amount() + "");
            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtAmt, txtValidity, txtData, txtTalkTime, txtPlanDetail;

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
