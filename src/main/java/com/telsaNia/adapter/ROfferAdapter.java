/*
 * Lists offer records in a RecyclerView, each row showing an amount and a description, and passes
 * the amount to the click listener when the amount text is tapped. clear and removeLoading shrink
 * the list one item at a time and notify the view of each removal.
 */
package com.telsaNia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.ViewROfferClickListner;
import com.telsaNia.web_service.model.GetROfferResponse;

import java.util.List;

public class ROfferAdapter extends RecyclerView.Adapter<ROfferAdapter.ViewHolder> {
    public List<GetROfferResponse.Datum> mData;
    public Context context;
    private boolean isLoaderVisible = false;
    private LayoutInflater mInflater;
    public PrefManager prefManager;
    public ViewROfferClickListner browsePlanSelectListner;
    public String frg_typ;


    /**
     * Holds the data list by reference, so removals made here also change the caller's list.
     */
    public ROfferAdapter(Context context, List<GetROfferResponse.Datum> data, ViewROfferClickListner logotController) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.browsePlanSelectListner = logotController;

    }

    // inflates the cell layout from layout xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.roffer_list_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ROfferAdapter.ViewHolder holder, final int pos) {
                // Calls trim on both fields, so both must be non-null.
                holder.txtRs.setText(mData.get(pos).getRs().trim());
                holder.txtdesc.setText(mData.get(pos).getDesc().trim());

               holder.txtRs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the amount untrimmed and turned into a String, unlike the trimmed text
                // shown on screen.
                browsePlanSelectListner.onClick("" + mData.get(pos).getRs());
            }
        });

    }


    /**
     * Removes the head item until the list is empty, so the view gets a separate
     * notifyItemRemoved(0) for each row instead of one bulk notification.
     */
    public void clear() {
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Finds the item with equals, so when there are duplicates the first equal entry is removed;
     * an item not in the list is ignored.
     */
    private void remove(GetROfferResponse.Datum item) {
        int position = mData.indexOf(item);
        if (position > -1) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    GetROfferResponse.Datum getItem(int position) {
        return mData.get(position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtRs, txtdesc;

        ViewHolder(View itemView) {
            super(itemView);

            txtRs = itemView.findViewById(R.id.txt_roffer_price);
            txtdesc = itemView.findViewById(R.id.txt_roffer_desc);

        }

    }

    /**
     * Treats the last entry as the trailing loader row and drops it only if the list is non-empty
     * and that entry is not null; the loader flag is cleared either way.
     */
    public void removeLoading() {
        isLoaderVisible = false;
        if (mData.size() != 0) {
            int position = mData.size() - 1;
            GetROfferResponse.Datum item = getItem(position);
            if (item != null) {
                mData.remove(position);
                notifyItemRemoved(position);
            }
        }
    }
}
