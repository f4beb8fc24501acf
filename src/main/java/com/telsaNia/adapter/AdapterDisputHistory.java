/*
 * Lists dispute records in a RecyclerView, with one layout_disput_history row per
 * GetDisputListResposeBean.DataBean. Each bind formats the date with Utitlity.parseDateToddMMyyyy
 * and loads the operator image through Picasso with CircleTransform applied. It also colours the
 * dispute status by its value and titles the row with the operator name. Rows have no click
 * handling.
 */
package com.telsaNia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.utils.CircleTransform;
import com.telsaNia.utils.RechargeStatusClickLister;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.model.GetDisputListResposeBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterDisputHistory extends RecyclerView.Adapter<AdapterDisputHistory.ViewHolder> {

    private LayoutInflater mInflater;
    private List<GetDisputListResposeBean.DataBean> mData;
    private Context context;
    private RechargeStatusClickLister rechargeStatusClickLister;

    /**
     * mData is kept by reference, and getItemCount reads its size on each call, so a null list
     * fails on the first layout pass.
     */
    public AdapterDisputHistory(Context context, List<GetDisputListResposeBean.DataBean> mData) {
        this.rechargeStatusClickLister = rechargeStatusClickLister;
        this.mInflater = LayoutInflater.from(context);
        this.mData = mData;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_disput_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        holder.txtNerrations.setText(mData.get(position).getNarration());

        holder.txtDate.setText(Utitlity.parseDateToddMMyyyy(mData.get(position).getAddDate()));

        Picasso picasso = Picasso.get();



        // Picasso loads the image asynchronously. The ic_icon_prepaid_mobile drawable shows while
        // the image loads, and it stays in place if the load fails, for example when the path is
        // missing.
        picasso.load("https://www.appbackend.example/" + mData.get(position).getOperatorImage()).transform(new CircleTransform()).placeholder(R.drawable.ic_icon_prepaid_mobile).error(R.drawable.ic_icon_prepaid_mobile).into(holder.imgIcon);

        // The amount string follows the R.string.rs text with nothing between them.
        holder.txtTranAmt.setText(context.getResources().getString(R.string.rs) + mData.get(position).getRechargeAmount());
        holder.txtCRDR.setText("Debited from");

        // Matching ignores case: "Resolved" is green, "Processed" takes the pending colour, and
        // anything else uses the normal text colour. A null status throws NullPointerException.
        if (mData.get(position).getDisputeStatus().equalsIgnoreCase("Resolved")) {
            holder.txtMessage.setTextColor(context.getResources().getColor(R.color.colorGreen));
        } else if (mData.get(position).getDisputeStatus().equalsIgnoreCase("Processed")) {
            holder.txtMessage.setTextColor(context.getResources().getColor(R.color.colorStatusRechpending));
        } else {
            holder.txtMessage.setTextColor(context.getResources().getColor(R.color.colorText));
        }


        holder.txtMessage.setText(mData.get(position).getDisputeStatus());

        // Example: operator name "X" gives the title "Recharge of X".
        holder.txtTitle.setText("Recharge of " + mData.get(position).getOperatorName());

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtNerrations;
        TextView txtDate;
        TextView txtCRDR;
        TextView txtTranAmt;
        ImageView imgIcon;
        TextView txtTitle;
        TextView txtMessage;

        ViewHolder(View itemView) {
            super(itemView);
            txtNerrations = itemView.findViewById(R.id.txtNerration);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtCRDR = itemView.findViewById(R.id.txtCRDR);
            txtTranAmt = itemView.findViewById(R.id.txtTranAmt);
            imgIcon = itemView.findViewById(R.id.imgSendIcon);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtMessage = itemView.findViewById(R.id.txtMessage);
        }
    }

}
