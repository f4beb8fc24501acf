/*
 * Shows a recharge history list, one row per GetRechargeHistoryResponseBean.DataBean, with
 * narration, formatted date, operator logo, amount, status and an operator title. Picasso loads
 * the logo from a fixed base URL plus the bean's operator image path and crops it with
 * CircleTransform. The status text is coloured by its value. Tapping anywhere on a row passes that
 * row's bean to the RechargeStatusClickLister given to the constructor.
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
import com.telsaNia.web_service.model.GetRechargeHistoryResponseBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterRechargeHistory extends RecyclerView.Adapter<AdapterRechargeHistory.ViewHolder> {
    public List<GetRechargeHistoryResponseBean.DataBean> mData;
    private LayoutInflater mInflater;
    private Context context;
    public RechargeStatusClickLister rechargeStatusClickLister;

    // data is passed into the constructor
    public AdapterRechargeHistory(Context context, List<GetRechargeHistoryResponseBean.DataBean> data, RechargeStatusClickLister rechargeStatusClickLister) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.rechargeStatusClickLister = rechargeStatusClickLister;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_recharge_history, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txtNerrations.setText(mData.get(position).getNarration());
        // The raw add date is passed through Utitlity.parseDateToddMMyyyy before display rather
        // than shown as received.
        holder.txtDate.setText(Utitlity.parseDateToddMMyyyy(mData.get(position).getAddDate()));

        // The bean holds only a path, which is appended to the base URL. Placeholder and error
        // both use the prepaid mobile icon, so the slot shows that icon while loading and after a
        // failed load.
        Picasso.get().load("https://www.rechargeportal.example/" + mData.get(position).getOperatorImage()).transform(new CircleTransform()).placeholder(R.drawable.ic_icon_prepaid_mobile).error(R.drawable.ic_icon_prepaid_mobile).into(holder.imgIcon);
        holder.txtTranAmt.setText(context.getResources().getString(R.string.rs) + mData.get(position).getRechargeAmount());
        // Every row gets the same debit label whatever its data holds.
        holder.txtCRDR.setText("Debited from");
        // Matching ignores case: "Success" or "success" is green, "Pending" takes the pending
        // colour, and any other value, such as "Failed", falls through to red. A null status
        // throws here before any text is set.
        if (mData.get(position).getStatus().equalsIgnoreCase("Success")) {
            holder.txtMessage.setTextColor(context.getResources().getColor(R.color.colorGreen));
        } else if (mData.get(position).getStatus().equalsIgnoreCase("Pending")) {
            holder.txtMessage.setTextColor(context.getResources().getColor(R.color.colorStatusRechpending));
        } else {
            holder.txtMessage.setTextColor(context.getResources().getColor(R.color.colorRed));
        }
        holder.txtMessage.setText(mData.get(position).getStatus());
        holder.txtTitle.setText("Recharge of " + mData.get(position).getOperatorName());
        // The whole row is clickable, and the bean is read from the list at click time using the
        // bind-time position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeStatusClickLister.onClickListner(mData.get(position));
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
        TextView txtNerrations, txtDate, txtCRDR, txtTranAmt, txtTitle, txtMessage;
        ImageView imgIcon;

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
