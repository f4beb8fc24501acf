/*
 * Shows product images in a ViewPager with one inflated page per image record. instantiateItem
 * builds a page and attaches it, and destroyItem detaches it. isViewFromObject matches a view to
 * its page because the key that instantiateItem returns is the view itself.
 */
package com.telsaNia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.telsaNia.R;
import com.telsaNia.web_service.model.ProductImageResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductViewPagerAdapter extends PagerAdapter {
    public Context context;
    List<ProductImageResponse.Datum> bannerArrays;


    private LayoutInflater inflater;

    /**
     * Keeps the caller's list and reads its size in getCount, so the caller must call
     * notifyDataSetChanged after changing the list for the pager to pick up the change.
     */
    public ProductViewPagerAdapter(Context context,List<ProductImageResponse.Datum> bannerArrays) {
        this.context = context;
        this.bannerArrays = bannerArrays;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = inflater.inflate(R.layout.item_viewpager, container, false);
        ImageView imageView = v.findViewById(R.id.ivImage);
        // Adds the record's image path to a fixed site root and shows the same loading drawable
        // both while the image loads and when it fails.
        Picasso.get().load("https://www.rechargeportal.example/"+bannerArrays.get(position).getProductImage())
                .placeholder(R.drawable.loading)
                .error(R.drawable.loading)
                .into(imageView);
        container.addView(v);
        return v;
    }

    @Override
    public int getCount() {
        return bannerArrays.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
