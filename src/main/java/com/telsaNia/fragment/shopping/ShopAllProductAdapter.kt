/*
 * Lists shopping products and lets a text query narrow them down. getFilter builds a new
 * mFilteredList from list, and publishResults swaps it in and refreshes the rows. Binding and item
 * count read only mFilteredList. Each bound row shows the name, the struck-through price, the
 * discounted price, the discount and the image. It also has a heart toggle whose state lives in
 * likedIds. Tapping a row asks the hosting MainShoppingActivity to open ShopProductDetailFragment
 * with that product's id and name.
 */
package com.telsaNia.fragment.shopping

import android.app.Activity
import android.graphics.Paint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsaNia.R
import com.telsaNia.activity.shoppingActivity.MainShoppingActivity
import com.telsaNia.utils.RoundedCornersTransform
import com.telsaNia.web_service.model.GetShoppingProductResponse
import com.squareup.picasso.Picasso
import java.util.Locale

class ShopAllProductAdapter(
    var context: Activity, var list: List<GetShoppingProductResponse.DataBean>
) : RecyclerView.Adapter<ShopAllProductAdapter.MyViewHolder>(),Filterable {

    /**
     * This is the list actually displayed. It starts as the full list and is replaced only by
     * publishResults.
     */
    var mFilteredList: List<GetShoppingProductResponse.DataBean> = list
    /**
     * This holds product IDs, not positions, so a liked product keeps its red heart after
     * filtering moves it to another row. It is held only in this adapter instance, and products
     * with equal IDs share one state.
     */
    private val likedIds = HashSet<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemview =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item, parent, false)
        return MyViewHolder(itemview)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // Any exception thrown while filling the row is caught and logged below. In that case the
        // row stays partly filled, for example titled but without an image.
        holder.setIsRecyclable(false)
        try {
            holder.tvTitle.text = mFilteredList[position].productName

            // There is no else branch. A freshly created, non-recycled holder keeps whatever
            // visibility the layout gives tvOff when discount is null.
            if (mFilteredList[position].discount!=null) {
                holder.tvOff.visibility = View.VISIBLE
                holder.tvOff.text = mFilteredList[position].discount.trim().toString()
            }

            holder.product_rating.numStars=5
            // The STRIKE_THRU flag is OR-ed into the existing paint flags, so other flags survive.
            // This marks price as the original, crossed-out amount.
            holder.product_actual_price.setPaintFlags(holder.product_actual_price.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
            // A null price shows as empty text rather than "null".
            holder.product_actual_price.text = mFilteredList[position].price?.trim()?.toString() ?: ""
            // For example, afterDiscount " 499 " gives the rs string followed by "499". A null
            // afterDiscount leaves only the rs string, and the row is then hidden below.
            holder.product_price.text = context.getString(R.string.rs)+ (mFilteredList[position].afterDiscount?.trim()?.toString() ?: "")
            // The text starts with R.string.rs, so the trimmed afterDiscount alone decides
            // whether it is shown.
            if ((mFilteredList[position].afterDiscount?.trim() ?: "").isEmpty()) {
                holder.product_price.visibility = View.GONE

            } else {
                holder.product_price.visibility = View.VISIBLE
            }
            // image1 is appended unchanged to the base URL.
            setImage(
                "https://www.storefront.example/" + mFilteredList[position].image1,
                holder.ivImage
            )

            // Liked state is kept per product, so each row shows its own icon.
            val likeId = mFilteredList[position].getiD()
            holder.heartlike.setImageResource(if (likedIds.contains(likeId)) R.drawable.red_heart_icon else R.drawable.heart_icon)
            holder.heartlike.setOnClickListener {
                if(!likedIds.contains(likeId)) {
                    holder.heartlike.setImageResource(R.drawable.red_heart_icon)
                    likedIds.add(likeId)
                }
                else {
                    holder.heartlike.setImageResource(R.drawable.heart_icon)
                    likedIds.remove(likeId)
                }
            }
            // The hosting Activity must be a MainShoppingActivity for this cast to work. This
            // listener runs after the bind, outside the try block above.
            holder.itemView.setOnClickListener {
                (context as MainShoppingActivity).replaceFragment(
                    ShopProductDetailFragment(),
                    "",
                    mFilteredList[position].getiD(),
                    mFilteredList[position].productName
                )
            }
        } catch (e: Exception) {
            // The message falls back to toString() because localizedMessage can be null.
            Log.d("error_mdata", e.localizedMessage ?: e.toString())
        }
    }


    override fun getItemCount(): Int {
        // This counts the filtered rows, so it always matches the list that onBindViewHolder
        // indexes.
        return mFilteredList.size
    }

    inner class MyViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        val ivImage: ImageView = itemview.findViewById(R.id.iv_shop_cat)
        val tvTitle: TextView = itemview.findViewById(R.id.txt_cat_Title)
        val iv_shop_cat: ImageView = itemview.findViewById(R.id.iv_shop_cat)
        val heartlike: ImageView = itemview.findViewById(R.id.heartlike)
        val product_price: TextView = itemview.findViewById(R.id.product_price)
        val product_actual_price: TextView = itemview.findViewById(R.id.product_actual_price)
        val product_rating: RatingBar = itemview.findViewById(R.id.product_rating)
        val tvOff: TextView = itemview.findViewById(R.id.tvOff)
    }

    fun setImage(path: String, ivImage: ImageView) {
        Picasso.get()
            .load(path)
            .transform(RoundedCornersTransform(0, 0, 0, 0))
            .placeholder(R.drawable.looooder)
            .error(R.drawable.looooder)
            .into(ivImage);
    }

    override fun getFilter(): Filter {
        // Android's Filter calls performFiltering on a worker thread and publishResults on the UI
        // thread. Only publishResults therefore touches mFilteredList and the views.
        return object : Filter() {
            /**
             * An empty query restores the full list. Otherwise a product matches if its lowercased
             * name contains the lowercased query, so "sho" matches "Shoes". mFilteredList is
             * assigned only in publishResults.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val results = if (charString.length==0) {
                    list
                } else {
                    val filteredList: MutableList<GetShoppingProductResponse.DataBean> = ArrayList()
                    // Matching always scans the full list, not the current mFilteredList, so
                    // typing "sh" after "sho" widens the results again.
                    for (result in list) {
                        if (result.productName.lowercase(Locale.getDefault()).contains(charString.lowercase(Locale.getDefault()))) {
                            filteredList.add(result)
                        }
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = results
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // This assigns the results object itself, with no copy.
                mFilteredList = filterResults.values as  ArrayList<GetShoppingProductResponse.DataBean>
                // Refreshes the rows as soon as the results are published.
                notifyDataSetChanged()
            }
        }
    }
}
