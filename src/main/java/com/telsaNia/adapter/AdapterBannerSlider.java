/*
 * Shows dashboard banner images in a RecyclerView, one adapter_banner_slider row per entry in
 * mData. Each bound row joins a fixed base address with the banner's getBannerImage() path. It
 * then passes the result to the Utitlity singleton's getImage together with the row's ImageView.
 */
package com.telsaNia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.model.GetDashboardResponseBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterBannerSlider extends RecyclerView.Adapter<AdapterBannerSlider.ViewHolder> {
    /**
     * Public list read directly by getItemCount and onBindViewHolder.
     */
    public List<GetDashboardResponseBean.DataBean.BannerArrayBean> mData;
    public PrefManager prefManager;
    public Context context;

    public String frg_typ;

    private LayoutInflater mInflater;


    private boolean isLoaderVisible = false;


    public AdapterBannerSlider(Context context, List<GetDashboardResponseBean.DataBean.BannerArrayBean> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_banner_slider, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Picasso.get();
        // The image path is appended right after the base, with no separator added, so its exact
        // form decides the final address.
        String imgUrl = "https://www.serviceportal.example/"+mData.get(position).getBannerImage();
        Utitlity.getInstance().getImage(holder.imgIcon,imgUrl);


    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgIcon;


        ViewHolder(View itemView) {
            super(itemView);

            imgIcon = itemView.findViewById(R.id.image);

        }
    }
}
