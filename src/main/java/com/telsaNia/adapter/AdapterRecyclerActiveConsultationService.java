/*
 * Lists consultation operators from the dashboard response, each row showing the operator's
 * getExtra2 value next to a fixed consultation icon. Tapping a row opens WebViewActivity with that
 * value under the Demoservicename extra and a fragment type taken from Constants. The ViewHolder
 * also has a route to an optional ItemClickListener. onBindViewHolder installs its own click
 * listener on the same item view after the holder is built, so launching the web view is what a
 * tap does.
 */
package com.telsaNia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.activity.WebViewActivity;
import com.telsaNia.utils.Constants;
import com.telsaNia.web_service.model.GetDashboardResponseBean;

import java.util.ArrayList;
import java.util.List;

public class AdapterRecyclerActiveConsultationService extends RecyclerView.Adapter<AdapterRecyclerActiveConsultationService.ViewHolder> {
    public List<GetDashboardResponseBean.DataBean.ConsultationOperatorArrayBean> name;
    private ArrayList<Integer> icon;
    private LayoutInflater mInflater;
    public ItemClickListener mClickListener;
    /**
     * Holds the getExtra2 value of the last tapped row; it is written just before it goes into the
     * intent.
     */
    String names;


    // data is passed into the constructor
    public AdapterRecyclerActiveConsultationService(Context context, List<GetDashboardResponseBean.DataBean.ConsultationOperatorArrayBean> name) {
        this.mInflater = LayoutInflater.from(context);
        this.name = name;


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

        holder.txtName.setText(name.get(position).getExtra2());
        holder.imgIcon.setImageResource(R.drawable.ico_consultation);

        // A view keeps a single click listener, so this one replaces the holder's own listener
        // registered in the ViewHolder constructor.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                names=name.get(position).getExtra2();
                Intent intent=new Intent(v.getContext(), WebViewActivity.class);
                intent.putExtra("Demoservicename",names);
                // Frag_Type carries Constants.Consultation_DemoServices_webView for
                // WebViewActivity to read along with the service name.
                intent.putExtra("Frag_Type",Constants.Consultation_DemoServices_webView);
                v.getContext().startActivity(intent);
            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return name.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtName;
        ImageView imgIcon;
        View view;


        ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            txtName = itemView.findViewById(R.id.txtName);
            imgIcon = itemView.findViewById(R.id.img_icon);
            // Registered when the holder is created, then replaced during binding by the listener
            // set in onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // This route parses getExtra2 as an int and reports it in the position argument; a
                // non-numeric value throws NumberFormatException.
                mClickListener.onItemClick(view, Integer.parseInt(name.get(getAdapterPosition()).getExtra2()));
            }
        }
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int poistion);

    }
}
