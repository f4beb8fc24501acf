/*
 * Shows a fund-request history list in a RecyclerView. Each row is built from one DataBean and
 * shows the payment mode and bank, the amount, a colored status, the reference ID and the date.
 * Tapping a row's view-detail text turns that bean into JSON with Gson. It then opens a
 * FundReqFragment in container_fundRequest, passing the JSON and the fragment-type string given to
 * the constructor. The list is held by reference, so changes the caller makes to it show up on the
 * next bind or refresh.
 */
package com.telsaNia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telsaNia.R;
import com.telsaNia.fragment.FundReqFragment;
import com.telsaNia.web_service.model.GetFundRequestHistResponseBean;

import java.util.List;

public class AdapterFundReqHistory extends RecyclerView.Adapter<AdapterFundReqHistory.ViewHolder> {

    public List<GetFundRequestHistResponseBean.DataBean> mData;
    public Context context;
    /**
     * Passed on to the detail fragment under the "FrgType" key; the adapter uses it for nothing
     * else.
     */
    public String  frg_typ;
    private LayoutInflater mInflater;


    public AdapterFundReqHistory(Context context, List<GetFundRequestHistResponseBean.DataBean> data,String Frg_type) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.frg_typ=Frg_type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_fundrequest_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Joins the fields as "<paymentMode> to <toBank>", so "IMPS" and "SBI" give "IMPS to SBI".
        holder.txtAcName.setText(mData.get(position).getPaymentMode() + " to " + mData.get(position).getToBank());
        holder.txtTranAmt.setText(context.getResources().getString(R.string.rs) + mData.get(position).getAmount());

        // The parent-bank line is hidden on every row of this list.
        holder.txtParentBank.setVisibility(View.GONE);

        // Status must be non-null because it is dereferenced before the comparison. Matching
        // ignores case, so "APPROVED" or "success" also turn green. Any status other than these
        // and "Pending" falls through to red.
        if (mData.get(position).getStatus().equalsIgnoreCase("Approved") || mData.get(position).getStatus().equalsIgnoreCase("Success")) {
            holder.txtMessage.setTextColor(context.getResources().getColor(R.color.colorGreen));

        } else if (mData.get(position).getStatus().equalsIgnoreCase("Pending")) {
            holder.txtMessage.setTextColor(context.getResources().getColor(R.color.colorStatusRechpending));

        } else {
            holder.txtMessage.setTextColor(context.getResources().getColor(R.color.colorRed));
        }

        holder.txtMessage.setText(mData.get(position).getStatus());
        holder.txtTitle.setText("RefID: " + mData.get(position).getTransactionID());
        holder.txtDate.setText(mData.get(position).getAddDate());


        // A new listener is set on every bind, so a recycled holder opens the row it was most
        // recently bound to.
        holder.txtViewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    //Serialize the row to JSON
                    Gson gson = new Gson();
                    // The whole row goes into the bundle under the "Frag_Type" key, and the
                    // fragment has to parse it back as a DataBean.
                    String data = gson.toJson(mData.get(position), GetFundRequestHistResponseBean.DataBean.class);

                    //Replace Fragment
                    FundReqFragment fragFund;
                    // The row's context must be an AppCompatActivity. Any other context throws
                    // here, and the catch below only prints the error.
                    AppCompatActivity activity = (AppCompatActivity) view.getContext();
                    fragFund = new FundReqFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString("Frag_Type", data);
                    bundle.putString("FrgType", frg_typ);

                    fragFund.setArguments(bundle);

                    // The fragment is added to the back stack, so pressing back returns to this
                    // history list.
                    activity.getSupportFragmentManager().
                        beginTransaction().
                        replace(R.id.container_fundRequest, fragFund)
                        .addToBackStack(null)
                        .commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is the item count.
        return mData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtAcName, txtDate, txtTranAmt;
        ImageView imgIcon;
        TextView txtTitle, txtMessage, txtViewDetail;
        TextView txtParentBank;

        ViewHolder(View itemView) {
            super(itemView);
            txtAcName = itemView.findViewById(R.id.txtAcName);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtTranAmt = itemView.findViewById(R.id.txtTranAmt);
            imgIcon = itemView.findViewById(R.id.imgSendIcon);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtMessage = itemView.findViewById(R.id.txtMessage);
            txtViewDetail = itemView.findViewById(R.id.txtViewDetail);
            txtParentBank = itemView.findViewById(R.id.txtParentBank);

        }
    }
}
