/*
 * Displays shopping categories. Each row shows a trimmed name, an HTML-rendered description hidden
 * when empty, a last-update text, and an icon loaded through Utitlity from a fixed base URL plus
 * the category's icon path. clear drops the first entry one at a time and notifies each removal.
 * removeLoading drops the last entry when it is non-null. Both change the list passed to the
 * constructor in place.
 */
package com.telsaNia.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.model.ShoppingCategoryResponse;

import java.util.List;

public class AdapterShopping extends RecyclerView.Adapter<AdapterShopping.ViewHolder> {
    private boolean isLoaderVisible = false;
    public List<ShoppingCategoryResponse.Datum> mData;
    private LayoutInflater mInflater;
    public Context context;
    public PrefManager prefManager;
    public String frg_typ;

    // data is passed into the constructor
    public AdapterShopping(Context context, List<ShoppingCategoryResponse.Datum> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.shopping_list_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.txtTitle.setText(mData.get(position).getCategoryName().trim());
        // The raw description is trimmed before Html.fromHtml renders it, so a description made
        // only of whitespace renders as empty text.
        holder.txtdesc.setText(Html.fromHtml(mData.get(position).getCategoryDesc().trim()));
        // Both branches set visibility because a recycled holder may still carry GONE from an
        // earlier row. The check uses the rendered length, not the raw string.
        if (holder.txtdesc.length() == 0) {
            holder.txtdesc.setVisibility(View.GONE);
        } else {
            holder.txtdesc.setVisibility(View.VISIBLE);
        }
        holder.txtDate.setText(mData.get(position).getLastUpdate().trim());
        String imgUrl = mData.get(position).getCategoryIcon();
        String finalUrl = "https://www.rechargeportal.example/" + imgUrl;
        // Fetching the image is left to Utitlity's shared instance, which is given the target
        // ImageView and the full URL.
        Utitlity.getInstance().getImage(holder.imgIcon, finalUrl);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtdesc, txtDate;
        ImageView imgIcon;

        ViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.iv_shop_cat);
            txtTitle = itemView.findViewById(R.id.txt_cat_Title);
            txtdesc = itemView.findViewById(R.id.txt_cat_desc);
            txtDate = itemView.findViewById(R.id.txt_cat_Date);
        }
    }

    public void clear() {
        // Each pass removes index 0 and sends its own notification. For example, three items
        // produce three notifyItemRemoved(0) calls, not one range change.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    private void remove(ShoppingCategoryResponse.Datum r) {
        // indexOf finds the item by equals. A value not in the list gives -1 and leaves the list
        // and the view unchanged.
        int position = mData.indexOf(r);
        if (position > -1) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    ShoppingCategoryResponse.Datum getItem(int index) {
        return mData.get(index);
    }

    public void removeLoading() {
        isLoaderVisible = false;
        // An empty list is left as it is. Otherwise only the last entry is removed, and only when
        // it is non-null; isLoaderVisible is set to false in every case.
        if (mData.size() != 0) {
            int position = mData.size() - 1;
            if (getItem(position) != null) {
                mData.remove(position);
                notifyItemRemoved(position);
            }
        }
    }
}
