/*
 * Shows the dashboard's service types in a RecyclerView, pairing each ServiceTypeArrayBean name
 * with the icon resource at the same index in a parallel list. Each ViewHolder handles its own
 * clicks and reports the tapped row to the ItemClickListener given to the constructor. It passes
 * the service type ID parsed to an int together with the service type name. The row count follows
 * the name list alone.
 */
package com.telsaNia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.web_service.model.GetDashboardResponseBean;

import java.util.ArrayList;
import java.util.List;

public class AdapterRecyclerActiveService extends RecyclerView.Adapter<AdapterRecyclerActiveService.ViewHolder> {
    public List<GetDashboardResponseBean.DataBean.ServiceTypeArrayBean> name;
    private ArrayList<Integer> icon;
    private LayoutInflater mInflater;
    public ItemClickListener mClickListener;

    // data is passed into the constructor
    public AdapterRecyclerActiveService(Context context, ArrayList<Integer> icon, List<GetDashboardResponseBean.DataBean.ServiceTypeArrayBean> name, ItemClickListener mClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.name = name;
        this.icon = icon;
        this.mClickListener = mClickListener;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_recycler_activeservice, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txtName.setText(name.get(position).getServiceTypeName());
        // The icon list needs at least as many entries as the name list, because getItemCount
        // counts names only. For example, with 5 names and 4 icons, binding position 4 throws
        // IndexOutOfBoundsException.
        holder.imgIcon.setImageResource(icon.get(position));
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return name.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtName, tvNewServices;
        ImageView imgIcon;
        private RelativeLayout ll_main;
        View view;


        ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            txtName = itemView.findViewById(R.id.txtName);
            imgIcon = itemView.findViewById(R.id.img_icon);
            // onBindViewHolder sets no listener of its own, so this holder-level listener stays in
            // effect for every row.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // getAdapterPosition reads the row's position at click time rather than at bind
                // time. The ID string is parsed, so "12" becomes 12, and a non-numeric ID throws
                // NumberFormatException.
                mClickListener.onItemClick(view, Integer.parseInt(name.get(getAdapterPosition()).getServiceTypeID()), name.get(getAdapterPosition()).getServiceTypeName());
            }
        }
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        /**
         * Receives the tapped row's parsed service type ID and its service type name.
         */
        void onItemClick(View view, int poistion, String itemName);

    }
}
