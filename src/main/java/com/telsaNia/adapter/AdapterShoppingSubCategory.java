/*
 * Lists shopping sub-categories with name, HTML description, last-update text and icon, and a tap
 * opens the product list for that sub-category by passing its ID and name. The list passed in is
 * kept by reference and shrunk in place by clear and removeLoading.
 */
package com.telsaNia.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.activity.ShoppingProductActivity;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.model.ShoppingSubCategoryResponse;

import java.util.List;

public class AdapterShoppingSubCategory extends RecyclerView.Adapter<AdapterShoppingSubCategory.ViewHolder> {

    public List<ShoppingSubCategoryResponse.Datum> mData;

    public String frg_typ;
    private LayoutInflater mInflater;
    private boolean isLoaderVisible = false;
    public Context context;
    public PrefManager prefManager;

    public AdapterShoppingSubCategory(Context context, List<ShoppingSubCategoryResponse.Datum> data) {

        mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(mInflater.inflate(R.layout.shopping_list_item, parent, false));

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.txtTitle.setText((mData.get(position).getSubCategoryName()).trim());
        // The description is parsed as HTML and shown as styled text, so markup tags are not
        // displayed as characters.
        holder.txtDesc.setText( Html.fromHtml((mData.get(position).getSubCategoryDesc()).trim()));
        // Checks the length of the rendered text, not the raw string, so markup that renders to no
        // text hides the view; VISIBLE is restored for recycled rows that do have text.
        if (holder.txtDesc.length() == 0) {
            holder.txtDesc.setVisibility(View.GONE);
        } else {
            holder.txtDesc.setVisibility(View.VISIBLE);
        }
        holder.txtDate.setText((mData.get(position).getLastUpdate()).trim());
        String sub_cat_url = mData.get(position).getSubCategoryIcon();

        String  img_url = "https://www.shopfront.example/"+sub_cat_url;
        Utitlity.getInstance().getImage(holder.imgIcon,img_url);



        // The ID and name are read from the list at tap time; the name sent as an extra is
        // untrimmed, unlike the title shown in the row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent mIntent = new Intent(context, ShoppingProductActivity.class);
                mIntent.putExtra("Id",mData.get(position).getID());
                mIntent.putExtra("cat_subname",mData.get(position).getSubCategoryName());
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtDesc, txtDate;
        ImageView imgIcon;
        ViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.iv_shop_cat);
            txtTitle = itemView.findViewById(R.id.txt_cat_Title);
            txtDesc = itemView.findViewById(R.id.txt_cat_desc);
            txtDate = itemView.findViewById(R.id.txt_cat_Date);

        }
    }

    /**
     * Each pass removes the current first item; the private remove matches by equals and finds it
     * at index 0, so the loop ends once the list is empty.
     */
    public void clear() {
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    private void remove(ShoppingSubCategoryResponse.Datum item) {
        int position = mData.indexOf(item);
        if (position > -1) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    ShoppingSubCategoryResponse.Datum getItem(int position) {
        return mData.get(position);
    }

    // Removes the last item once loading has finished
    public void removeLoading() {
        // With five items, index 4 is removed and position 4 notified; an empty list or a null
        // last element is left as it is.
        isLoaderVisible = false;
        if (mData.size() != 0) {
            int position = mData.size() - 1;
            ShoppingSubCategoryResponse.Datum item = getItem(position);

            if (item != null) {
                mData.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

}
