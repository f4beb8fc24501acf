/*
 * Feeds product image records to a banner slider, one slide per record, and makes each slide's
 * address from a fixed site root plus the record's image path.
 */
package com.telsaNia.adapter;

import com.telsaNia.web_service.model.ProductImageResponse;

import java.util.List;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class ShopSliderAdapter extends SliderAdapter {

    List<ProductImageResponse.Datum> bannerArrayBeans = null;
    /**
     * Holds the passed list as it is; getItemCount reads its current size each time.
     */
    public ShopSliderAdapter(List<ProductImageResponse.Datum> banner) {
        this.bannerArrayBeans=banner;
    }

    @Override
    public int getItemCount() {
        return bannerArrayBeans.size();
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder) {
        imageSlideViewHolder.bindImageSlide("https://www.rechargeportal.example/"+bannerArrayBeans.get(position).getProductImage());
    }
}
