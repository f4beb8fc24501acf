/*
 * Shows downline members with ID, name, mobile and email, hides any field that is blank after
 * trimming, and reports a tapped member to the BillFetchClickListner given at construction. filter
 * swaps in a new list and redraws all rows, so binds and taps after it read the new list.
 */
package com.telsaNia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.utils.BillFetchClickListner;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.web_service.model.GetDownlineMemberListResponseBean;

import java.util.List;

public class DownlineMemberAdapter extends RecyclerView.Adapter<DownlineMemberAdapter.ViewHolder> {

    public List<GetDownlineMemberListResponseBean.DataBean> mData;
    List<GetDownlineMemberListResponseBean.DataBean> mFilteredList;

    private LayoutInflater mInflater;
    private boolean isLoaderVisible = false;
    public Context context;
    public PrefManager prefManager;

    /**
     * Receives row taps; it must be non-null, because a tap calls it without a check.
     */
    public BillFetchClickListner browsePlanSelectListner;


    public DownlineMemberAdapter(Context context, List<GetDownlineMemberListResponseBean.DataBean> data,BillFetchClickListner mBillFetchClickListner) {

        mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.browsePlanSelectListner = mBillFetchClickListner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(mInflater.inflate(R.layout.item_downlinemember, parent, false));

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // Hide each empty field; reset visibility for recycled rows
        holder.tvMemberId.setVisibility(mData.get(position).getMemberID().trim().equals("") ? View.GONE : View.VISIBLE);
        // The name is compared trimmed, so a whitespace-only name is hidden.
        holder.tvMemberName.setVisibility(mData.get(position).getMemberName().trim().equals("") ? View.GONE : View.VISIBLE);
        // Each field must be non-null because trim is called on it; a null mobile or email throws
        // during bind, and nothing here catches it.
        holder.tvMemberNobileNo.setVisibility(mData.get(position).getMobile().trim().equals("") ? View.GONE : View.VISIBLE);
        holder.tvMemberEmail.setVisibility(mData.get(position).getEmailID().trim().equals("") ? View.GONE : View.VISIBLE);



        // Labels are added even to blank values, but those views are already hidden above, so an
        // empty email never shows a bare "EmailID: ".
        holder.tvMemberId.setText("Member ID: " + mData.get(position).getMemberID().trim());
        holder.tvMemberName.setText("Member Name: "+ mData.get(position).getMemberName().trim());
        holder.tvMemberNobileNo.setText("Mobile Number: " + mData.get(position).getMobile().trim());
        holder.tvMemberEmail.setText("EmailID: " + mData.get(position).getEmailID().trim());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Appending "" turns the name and MsrNo into strings, so a null value is sent as
                // "null"; the last two arguments are always empty strings.
                browsePlanSelectListner.onClick(mData.get(position).getMemberName()+"",mData.get(position).getMsrNo()+"","","");

            }
        });

    }



    @Override
    public int getItemCount() {
        return mData.size();
    }





    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvMemberId,tvMemberName,tvMemberNobileNo,tvMemberEmail;

        ViewHolder(View itemView) {
            super(itemView);

            tvMemberId = itemView.findViewById(R.id.tvMemberId);
            tvMemberName  = itemView.findViewById(R.id.tvMemberName);
            tvMemberNobileNo  = itemView.findViewById(R.id.tvMemberNobileNo);
            tvMemberEmail = itemView.findViewById(R.id.tvMemberEmail);


        }
    }

    public void filter(List<GetDownlineMemberListResponseBean.DataBean> text) {
        // Stores the given list itself rather than a copy; the full refresh rebinds every row, so
        // click listeners capture positions in the new list.
        mData = text;
        notifyDataSetChanged();
    }

}
