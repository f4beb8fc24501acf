/*
 * Shows wallet transactions with narration, date, amount, a debit or credit label and the closing
 * balance, choosing icon, colour and sign from the factor field. The list passed in is kept by
 * reference, and notifyDataSetChangeds refills that same list in place before a full refresh.
 */
package com.telsaNia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.model.GetTransactionHistoryResponseBean;

import java.util.List;

public class AdapterTransactionHistory extends RecyclerView.Adapter<AdapterTransactionHistory.ViewHolder> {

    private List<GetTransactionHistoryResponseBean.DataBean> mData;

    private LayoutInflater mInflater;
    private Context context;

    public AdapterTransactionHistory(Context context, List<GetTransactionHistoryResponseBean.DataBean> data) {
        mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.layout_transaction_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // An exception while binding is only printed, so a recycled row can keep values from its
        // earlier item in any views not yet set.
        try {

            holder.txtNerrations.setText(mData.get(position).getNarration());
            holder.txtDate.setText(Utitlity.parseDateToddMMyyyy(mData.get(position).getAddDate()));

            String factor = mData.get(position).getFactor();
            String txt = "";
            Log.d("factor",String.valueOf(factor));
            // Only the exact string "Dr" counts as a debit; "Cr", any other text or a null factor
            // takes the credit branch, so factor "Cr" with amount "250" shows "+250" in green.
            if ("Dr".equals(factor)) {
                txt = "Debited from";
                holder.imgIcon.setImageResource(R.drawable.ic_call_send_white_24dp);
                holder.txtTranAmt.setTextColor(context.getResources().getColor(R.color.colorTransHisty));
                holder.txtTranAmt.setText(mData.get(position).getAmount());
                holder.txtCRDR.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_debit_wallet, 0);
            } else {
                txt = "Credited to";
                holder.imgIcon.setImageResource(R.drawable.ic_received_money_cr);
                holder.txtTranAmt.setTextColor(context.getResources().getColor(R.color.colorGreen));
                holder.txtTranAmt.setText("+"+mData.get(position).getAmount());
                holder.txtCRDR.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_credit_wallet, 0);
            }
            holder.txtCRDR.setText(txt);
            // The balance is appended as given, so a balance of "1200" shows "Closing Balance :
            // 1200".
            holder.txtClosingBal.setText("Closing Balance : "+mData.get(position).getBalance());

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Resolves the row's text and icon views once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtNerrations, txtDate, txtTranAmt, txtCRDR, txtClosingBal;
        ImageView imgIcon;

        ViewHolder(View itemView) {
            super(itemView);

            txtNerrations = itemView.findViewById(R.id.txtNerration);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtCRDR = itemView.findViewById(R.id.txtCRDR);
            txtTranAmt = itemView.findViewById(R.id.txtTranAmt);
            txtClosingBal = itemView.findViewById(R.id.txtClosingBal);
            imgIcon = itemView.findViewById(R.id.imgSendIcon);

        }
    }

    // Replaces the current entries with the given list and refreshes the view
    public void notifyDataSetChangeds(List<GetTransactionHistoryResponseBean.DataBean> mListNew){
        // Clearing first empties the list that was passed to the constructor; if mListNew is that
        // same list object, it is already empty when addAll runs and no rows remain.
        mData.clear();
        mData.addAll(mListNew);
        notifyDataSetChanged();
    }


}
