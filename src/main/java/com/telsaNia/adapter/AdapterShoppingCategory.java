/*
 * Shows shopping products as rows with name, discount, struck-through list price, discounted
 * price, image and a heart toggle, and opens the product description screen when a row is tapped.
 * The adapter keeps the caller's list by reference, so clear, remove and removeLoading change that
 * same list and post per-item removal notices to the RecyclerView. Liked product IDs live in a set
 * owned by the adapter instance, and each bind reads that set so a recycled row shows the heart of
 * the product it now holds.
 */
package com.telsaNia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.activity.ShoppingProductDescActivity;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.model.GetShoppingProductResponse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdapterShoppingCategory extends RecyclerView.Adapter<AdapterShoppingCategory.ViewHolder> {

    public List<GetShoppingProductResponse.DataBean> mData;
    public String frg_typ;
    private LayoutInflater mInflater;
    private boolean isLoaderVisible = false;
    public Context context;
    public PrefManager prefManager;
    int sub_cat_id, cat_id;
    /**
     * Holds the IDs of products marked liked; each heart tap adds or removes one ID, and repeated
     * IDs collapse because it is a set.
     */
    private final Set<String> likedIds = new HashSet<>();



    /**
     * Stores the given list itself, not a copy, so changes made by the caller or by this adapter's
     * removal methods are shared.
     */
    public AdapterShoppingCategory(Context context, List<GetShoppingProductResponse.DataBean> data) {

        mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(mInflater.inflate(R.layout.list_item, parent, false));

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // Any exception while binding is shown as a toast and logged. The row's texts and click
        // targets are then cleared. A null field hits trim() and lands here.
        try {
            holder.txtTitle.setText((mData.get(position).getProductName()).trim());
            holder.txtDiscount.setText((mData.get(position).getDiscount()).trim());
            // ORs the strike-through flag into the existing paint flags, so repeated binds of a
            // recycled row keep it set once and leave other flags as they are.
            holder.txtactual_price.setPaintFlags(holder.txtactual_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.txtactual_price.setText((mData.get(position).getPrice()).trim());
            // For example, a discounted price of " 499 " is shown as the currency string followed
            // by "499".
            holder.txtprice.setText(context.getString(R.string.rs)+(mData.get(position).getAfterDiscount()).trim());

            // The text always starts with the currency string, so the trimmed price alone
            // decides whether it is shown.
            if ((mData.get(position).getAfterDiscount()).trim().length() == 0) {

                holder.txtprice.setVisibility(View.GONE);

            } else {

                holder.txtprice.setVisibility(View.VISIBLE);
            }

            String image1 = mData.get(position).getImage1();
            String imgurl = "https://www.shopfront.example/" + image1;
            Utitlity.getInstance().getImage(holder.imgIcon, imgurl);


            // Toggles the heart icon using this product's liked state
            final String likeId = mData.get(position).getiD();
            // The icon is set on every bind because rows are recycled; without it a row could keep
            // the heart of the product it showed before.
            holder.mHeartlike.setImageResource(likedIds.contains(likeId) ? R.drawable.red_heart_icon : R.drawable.heart_icon);
            holder.mHeartlike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Liked state is kept per product, so each row shows its own icon.
                    if (!likedIds.contains(likeId)) {

                        holder.mHeartlike.setImageResource(R.drawable.red_heart_icon);
                        likedIds.add(likeId);


                    } else {

                        holder.mHeartlike.setImageResource(R.drawable.heart_icon);
                        likedIds.remove(likeId);

                    }

                }
            });


            // The listener reads the product at the bound position when tapped, and
            // FLAG_ACTIVITY_NEW_TASK lets startActivity run even when context is not an Activity.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String product_id = mData.get(position).getiD();

                    Intent mIntent = new Intent(context, ShoppingProductDescActivity.class);
                    mIntent.putExtra("product_id",product_id);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);

                }
            });

        }catch (Exception e){

            // Only texts and listeners are reset here; the image and heart icon keep whatever this
            // bind or an earlier one set.
            holder.txtTitle.setText("");
            holder.txtDiscount.setText("");
            holder.txtactual_price.setText("");
            holder.txtprice.setText("");
            holder.itemView.setOnClickListener(null);
            holder.mHeartlike.setOnClickListener(null);
            Toast.makeText(context.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.d("error_mdata",e.getMessage());


        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Resolves each child view once per inflated row so binding does not search the layout again;
     * the rating bar is set to five stars here.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtprice, txtactual_price, txtDiscount,txthits;
        RatingBar txtrating;

        ImageView imgIcon, mHeartlike;


        ViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.iv_shop_cat);
            mHeartlike = itemView.findViewById(R.id.heartlike);
            txtTitle = itemView.findViewById(R.id.txt_cat_Title);
            txtprice = itemView.findViewById(R.id.ofer_product_price);
            txtactual_price = itemView.findViewById(R.id.product_actual_price);
            txtrating = itemView.findViewById(R.id.product_rating);
            txtrating.setNumStars(5);
            txtDiscount = itemView.findViewById(R.id.discount_product_price);

        }
    }

    /**
     * Each pass removes the first item through remove, which finds it at index 0, so a list of
     * three sends three removal notices for position 0 before the loop ends.
     */
    public void clear() {
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }


    /**
     * Matches by equals and removes only the first match; an item not in the list changes nothing
     * and sends no notice.
     */
    public void remove(GetShoppingProductResponse.DataBean item) {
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
        // Clears the loader flag first; with four items, index 3 is removed and position 3
        // notified, while an empty list or a null last element is left untouched.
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
