/*
 * Backs a cart list RecyclerView with GetNotificationListResponseBean.DataBean items, inflating
 * the cart list item layout for each row. Each ViewHolder keeps the row's image view and its three
 * LinearLayouts. The row count always follows the list given to the constructor.
 * notifyDataSetChangeds replaces that list's contents in place and then refreshes the whole
 * RecyclerView. setListner stores an OnNotificationClick callback in a field.
 */
package com.telsaNia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsaNia.R;
import com.telsaNia.web_service.model.GetNotificationListResponseBean;

import java.util.List;

public class AdapterShoppingCartList extends RecyclerView.Adapter<AdapterShoppingCartList.ViewHolder> {

    private List<GetNotificationListResponseBean.DataBean> mData;
    private LayoutInflater mInflater;
    private Context context;
    OnNotificationClick onShoppingCartClick;
    
    public void setListner(OnNotificationClick onShoppingCartClick){
        this.onShoppingCartClick = onShoppingCartClick;
    }

    // data is passed into the constructor
    public AdapterShoppingCartList(Context context, List<GetNotificationListResponseBean.DataBean> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_cartlist_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The list is cleared and refilled rather than swapped, so the adapter keeps the reference it
     * was built with. Passing that same list as the argument empties it, because clear runs before
     * addAll and leaves nothing to copy.
     */
    public void notifyDataSetChangeds(List<GetNotificationListResponseBean.DataBean> list) {
        //Remove all item from existing list
        mData.clear();
        //Add total  new item
        mData.addAll(list);
        //Notify adapter data set has been changed
        notifyDataSetChanged();
    }

    public interface OnNotificationClick{
         /**
          * Receives the position of the row that was clicked.
          */
         void onClickRow(int pos);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * mView keeps the whole row; the three LinearLayouts are found by id as the item
         * description area and the two action areas.
         */
        public final View mView;
        public final SimpleDraweeView mImageView;

        public final LinearLayout mLayoutItem;
        public final LinearLayout mLayoutRemove;
        public final LinearLayout mLayoutEdit;

        ViewHolder(View itemView) {
            super(itemView);
            mView=itemView;
            mImageView = itemView.findViewById(R.id.image_cartlist);

            mLayoutItem = itemView.findViewById(R.id.layout_item_desc);
            mLayoutRemove = itemView.findViewById(R.id.layout_action1);
            mLayoutEdit = itemView.findViewById(R.id.layout_action2);
        }
    }
}
