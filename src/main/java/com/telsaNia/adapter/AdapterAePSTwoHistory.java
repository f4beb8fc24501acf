/*
 * Shows a list of AePS transaction history records in a RecyclerView, with one layout_aeps_history
 * row per entry in mData. onBindViewHolder fills each row straight from the record at that
 * position. The status text picks the color of the status line. The historyType given at
 * construction decides whether rows also show the member name and ID.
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
import com.telsaNia.web_service.model.GetAepsTwoTransHistoryResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterAePSTwoHistory extends RecyclerView.Adapter<AdapterAePSTwoHistory.ViewHolder> {
    /**
     * Read directly by getItemCount and onBindViewHolder, so a caller that changes or replaces
     * this public list must notify the adapter before rows reflect it.
     */
    public List<GetAepsTwoTransHistoryResponse.Datum> mData;
    private LayoutInflater mInflater;
    private Context context;
    private String historyType;

    public AdapterAePSTwoHistory(Context context, String historyType, List<GetAepsTwoTransHistoryResponse.Datum> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.historyType = historyType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_aeps_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.txtNerrations.setText(mData.get(position).getNarration());
        Picasso.get();
        String imgUrl = "https://www.serviceportal.example/";

        // Every row gets the same received-money icon and "Credited to" label, whatever the record
        // holds.
        holder.imgIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_received_money_cr));
        holder.txtTranAmt.setText(context.getResources().getString(R.string.rs) + mData.get(position).getAmount());
        holder.txtCRDR.setText("Credited to");

        // Matching ignores case, so "SUCCESS" turns green and "pending" takes the pending color.
        // Any other value, such as "Failed", falls through to red. getStatus() is dereferenced
        // directly, so each record needs a non-null status.
        if (mData.get(position).getStatus().equalsIgnoreCase("Success")) {
            holder.txtMessage.setTextColor(context.getResources().getColor(R.color.colorGreen));
        } else if (mData.get(position).getStatus().equalsIgnoreCase("Pending")) {
            holder.txtMessage.setTextColor(context.getResources().getColor(R.color.colorStatusRechpending));
        } else {

            holder.txtMessage.setTextColor(context.getResources().getColor(R.color.colorRed));

        }

        holder.txtMessage.setText(mData.get(position).getStatus());
        // Only a historyType equal to "Downline" in any case shows the member line, formatted as
        // name followed by the ID in brackets, e.g. "ABC(123)". This method sets the view VISIBLE
        // but never hides it, so its hidden state comes from the layout.
        if (historyType.equalsIgnoreCase("Downline")) {
            holder.txtMemberName.setText(mData.get(position).getMemberName() + "(" + mData.get(position).getMemberID() + ")");
            holder.txtMemberName.setVisibility(View.VISIBLE);
        }
        holder.txtDate.setText(mData.get(position).getAddDate());
        // The empty-string prefix turns a null service type name into the text "null".
        holder.txtTitle.setText("" + mData.get(position).getServiceTypeName());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtNerrations, txtDate, txtCRDR, txtTranAmt, txtTitle, txtMessage, txtMemberName;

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
            txtMemberName = itemView.findViewById(R.id.txtMemberName);

        }
    }
}
