/*
 * Feeds dashboard banner records to a banner slider, one slide per record, and builds each slide's
 * image address by putting a fixed site root in front of the record's banner image path.
 */
package com.telsaNia.adapter;

import com.telsaNia.web_service.model.GetDashboardResponseBean;

import java.util.ArrayList;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class MainSliderAdapter extends SliderAdapter {

    private ArrayList<Integer> images;
ArrayList<GetDashboardResponseBean.DataBean.BannerArrayBean> bannerArrayBeans;
    /**
     * Keeps a reference to the caller's list rather than a copy, so the slide count follows later
     * changes to that list.
     */
    public MainSliderAdapter(ArrayList<GetDashboardResponseBean.DataBean.BannerArrayBean>banner) {
        this.bannerArrayBeans=banner;
    }

    @Override
    public int getItemCount() {
        return bannerArrayBeans.size();
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder) {

        if (bannerArrayBeans!=null)
        {
            imageSlideViewHolder.bindImageSlide("https://www.rechargeportal.example/"+bannerArrayBeans.get(position).getBannerImage());
        }
    }

}
