/*
 * Shows shopping categories, each with a name and an icon loaded from a fixed storefront base URL
 * plus categoryIcon. Tapping a row asks the hosting MainShoppingActivity to open
 * ShopSubCategoryFragment with that category's id and name. Binding and item count read list.
 * mFilteredList is assigned once from it and never read here.
 */
package com.telsaNia.fragment.shopping

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsaNia.R
import com.telsaNia.activity.shoppingActivity.MainShoppingActivity
import com.telsaNia.utils.RoundedCornersTransform
import com.telsaNia.web_service.model.ShoppingCategoryResponse
import com.squareup.picasso.Picasso

class ShopCategoryAdapter(
    var context: Activity,
    var list: List<ShoppingCategoryResponse.Datum>,
) : RecyclerView.Adapter<ShopCategoryAdapter.MyViewHolder>() {

    var mFilteredList: List<ShoppingCategoryResponse.Datum> = list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemview =
            LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)
        return MyViewHolder(itemview)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Marking the holder non-recyclable means RecyclerView discards it instead of reusing it
        // for another category.
        holder.setIsRecyclable(false)
        holder.tvTitle.text = list[position].categoryName

        setImage(
            "https://www.storefront.example/" + list[position].categoryIcon,
            holder.ivImage
        )

        // The lambda reads list[position] when tapped, not when bound. The hosting Activity must
        // be a MainShoppingActivity for the cast to work.
        holder.itemView.setOnClickListener {

            (context as MainShoppingActivity).replaceFragment(ShopSubCategoryFragment(),
                "",
                list[position].id,
                list[position].categoryName
            )

        }
    }

    override fun getItemCount(): Int {
        // The count follows list, which is the same list onBindViewHolder indexes, so every
        // position is in range.
        return list.size
    }

    inner class MyViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        val ivImage: ImageView = itemview.findViewById(R.id.ivImage)
        val tvTitle: TextView = itemview.findViewById(R.id.tvTitle)
    }

    /**
     * Picasso shows the same drawable while loading and on failure.
     */
    fun setImage(path: String, ivImage: ImageView) {
        Picasso.get()
            .load(path)
            .transform(RoundedCornersTransform(0, 0, 0, 0))
            .placeholder(R.drawable.looooder)
            .error(R.drawable.looooder)
            .into(ivImage);
    }

}
