/*
 * Shows bank entries from GetDownBankDetailsResponseBean in a RecyclerView, binding only the bank
 * name and branch IFSC of each DataBean into a layout_recyclerview_downbank row.
 */
package com.telsaNia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.web_service.model.GetDownBankDetailsResponseBean;

import java.util.ArrayList;
import java.util.List;

public class AdapterDownBankHistory extends RecyclerView.Adapter<AdapterDownBankHistory.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * The constructor replaces this empty list with its argument, so a null argument makes
     * getItemCount throw.
     */
    public List<GetDownBankDetailsResponseBean.DataBean> mData = new ArrayList<>();
    private Context context;

    public AdapterDownBankHistory(Context context, List<GetDownBankDetailsResponseBean.DataBean> mData) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.mData = mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_recyclerview_downbank, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rows show only these two fields and have no click handling. A null value leaves its
        // TextView empty.
        holder.txtBankNamk.setText(mData.get(position).getBank_name());
        holder.txtIFSCCode.setText(mData.get(position).getBranch_ifsc());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the two text views once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtBankNamk;
        TextView txtIFSCCode;

        ViewHolder(View itemView) {
            super(itemView);
            txtBankNamk = itemView.findViewById(R.id.txtBankName);
            txtIFSCCode = itemView.findViewById(R.id.txtIFSC);
        }
    }

}
