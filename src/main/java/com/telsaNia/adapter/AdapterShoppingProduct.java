/*
 * Lists shopping products with title, colour and image, and a tap opens the product description
 * screen with the product's text fields passed as intent extras. Binding reads the caller's list
 * directly with no exception handling, so a null name or colour makes trim throw during bind. The
 * clear and removeLoading methods shrink that shared list and post removal notices, while remove
 * stays private to the adapter.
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
import com.telsaNia.activity.ShoppingProductDescActivity;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.RoundedCornersTransform;
import com.telsaNia.web_service.model.GetShoppingProductResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterShoppingProduct extends RecyclerView.Adapter<AdapterShoppingProduct.ViewHolder> {

    public List<GetShoppingProductResponse.DataBean> mData;
    public String frg_typ;
    private LayoutInflater mInflater;
    private boolean isLoaderVisible = false;
    public Context context;
    public PrefManager prefManager;


    /**
     * Keeps a reference to the given list, so items removed here also leave the caller's list.
     */
    public AdapterShoppingProduct(Context context, List<GetShoppingProductResponse.DataBean> data) {

        mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(mInflater.inflate(R.layout.shopping_product_list_item, parent, false));

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


            holder.txtTitle.setText((mData.get(position).getProductName().trim()));
            holder.txtcolor.setText((mData.get(position).getColor()).trim());

            String img_url = "https://www.shopfront.example/" + mData.get(position).getImage1();
            // Picasso shows ic_shopping while loading and again if the load fails; the transform
            // receives four zero arguments.
            Picasso.get().load(img_url)
                    .transform(new RoundedCornersTransform(0, 0, 0, 0))
                    .placeholder(R.drawable.ic_shopping)
                    .error(R.drawable.ic_shopping)
                    .into(holder.imgIcon);


            // Fields are read and trimmed at tap time, so a null brand, feature or description
            // throws only when the row is tapped, not when it is bound. These extras use different
            // keys from the single "product_id" extra that AdapterShoppingCategory sends to the
            // same activity.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent mIntent = new Intent(context, ShoppingProductDescActivity.class);
                    mIntent.putExtra("shop_product_name", mData.get(position).getProductName().trim());
                    mIntent.putExtra("shop_color", mData.get(position).getColor().trim());
                    mIntent.putExtra("shop_brand_name", mData.get(position).getBrandName().trim());
                    mIntent.putExtra("shop_feature", mData.get(position).getFeatures().trim());
                    mIntent.putExtra("shop_desc", mData.get(position).getProductDesc().trim());
                    mIntent.putExtra("id", mData.get(position).getiD());
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);

                }
            });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Resolves each child view once when the row is inflated, so bind only sets content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtcolor, txtprice, txtwarnty;

        ImageView imgIcon;

        ViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.iv_shop_cat);
            txtTitle = itemView.findViewById(R.id.txt_product_Title);
            txtcolor = itemView.findViewById(R.id.txt_product_color);
            txtprice = itemView.findViewById(R.id.txt_product_price);
            txtwarnty = itemView.findViewById(R.id.txt_cat_warnty);


        }
    }

    /**
     * Removes from the front until the list is empty; three items yield three removal notices at
     * position 0.
     */
    public void clear() {
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }


    private void remove(GetShoppingProductResponse.DataBean item) {
        int position = mData.indexOf(item);
        if (position > -1) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }


    GetShoppingProductResponse.DataBean getItem(int position) {
        return mData.get(position);
    }

    // Removes the last item once loading has finished
    public void removeLoading() {
        // Removes the last item only when it is non-null; an empty list is left as it is.
        isLoaderVisible = false;
        if (mData.size() != 0) {
            int position = mData.size() - 1;
            GetShoppingProductResponse.DataBean item = getItem(position);

            if (item != null) {
                mData.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

}
