/*
 * Shows money-transfer transaction history in a RecyclerView, reusing the recharge-history row
 * layout. onBindViewHolder fills each row from one GetDMTTransactionResponseBean.DataBean: a fixed
 * icon, the amount after the R.string.rs text, status text coloured by its value, the date and the
 * service name. When the history type is "Downline" the row also shows the member. A tap on a row
 * hands the bound entry to the DMTStatusClickLister supplied by the caller.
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
import com.telsaNia.utils.DMTStatusClickLister;
import com.telsaNia.web_service.model.GetDMTTransactionResponseBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterDMTHistory extends RecyclerView.Adapter<AdapterDMTHistory.ViewHolder> {


    private ItemClickListener onItemClickListener;
    private LayoutInflater mInflater;
    public List<GetDMTTransactionResponseBean.DataBean> mData;
    private Context context;
    private String historyType;
    public DMTStatusClickLister dmtStatusClickLister;

    /**
     * historyType is matched against "Downline" ignoring case on every bind, so a null historyType
     * throws NullPointerException there.
     */
    public AdapterDMTHistory(Context context, String historyType, List<GetDMTTransactionResponseBean.DataBean> mData, DMTStatusClickLister dmtStatusClickLister) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = mData;
        this.context = context;
        this.historyType = historyType;
        this.dmtStatusClickLister = dmtStatusClickLister;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_recharge_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        holder.txtNerrations.setText(mData.get(position).getNarration());

        Picasso picasso = Picasso.get();

        holder.imgIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_dmt));
        // The amount is appended to the resource text as it comes, with no formatting or
        // separator.
        holder.txtTranAmt.setText(context.getResources().getString(R.string.rs) + mData.get(position).getAmount());
        holder.txtCRDR.setText("Debited from");

        // Status matching ignores case: "Success" is green, "Pending" uses the pending colour, and
        // any other value, including an empty one, is red. A null status throws
        // NullPointerException.
        if (mData.get(position).getStatus().equalsIgnoreCase("Success")) {
            holder.txtMessage.setTextColor(context.getResources().getColor(R.color.colorGreen));
        } else if (mData.get(position).getStatus().equalsIgnoreCase("Pending")) {
            holder.txtMessage.setTextColor(context.getResources().getColor(R.color.colorStatusRechpending));
        } else {
            holder.txtMessage.setTextColor(context.getResources().getColor(R.color.colorRed));
        }


        holder.txtMessage.setText(mData.get(position).getStatus());


        // Downline history also shows which member made the transaction
        if (historyType.equalsIgnoreCase("Downline")) {
            holder.txtMemberName.setText(mData.get(position).getMemberName() + "(" + mData.get(position).getMemberID() + ")");
            // Visibility is only switched on here, never back off. historyType is set only in the
            // constructor, so every row in one list takes the same branch.
            holder.txtMemberName.setVisibility(View.VISIBLE);
        }

        holder.txtDate.setText(mData.get(position).getAddDate());
        holder.txtTitle.setText("" + mData.get(position).getServiceTypeName());

        // A new listener is attached on each bind and replaces the previous one on a recycled row.
        // It reads mData at the position captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dmtStatusClickLister.onClickListner(mData.get(position));

            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Caches the row's views; txtMemberName is filled only for downline history.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtNerrations;
        TextView txtDate;
        TextView txtCRDR;
        TextView txtTranAmt;
        ImageView imgIcon;
        TextView txtTitle;
        TextView txtMessage;
        TextView txtMemberName;

        ViewHolder(View itemView) {
            super(itemView);
            txtNerrations = itemView.findViewById(R.id.txtNerration);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtCRDR = itemView.findViewById(R.id.txtCRDR);
            txtTranAmt = itemView.findViewById(R.id.txtTranAmt);
            imgIcon = itemView.findViewById(R.id.imgSendIcon);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtMessage = itemView.findViewById(R.id.txtMessage);
            txtMemberName = itemView.findViewById(R.id.txtMemberName);
        }
    }

}
