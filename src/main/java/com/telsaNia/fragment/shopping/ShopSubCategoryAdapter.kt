/*
 * Shows shopping subcategories in a RecyclerView. Each row displays the item's name and an icon
 * that Picasso loads from a fixed base URL joined with the item's icon path. The same drawable
 * serves as both the placeholder and the error image. Tapping a row reports its bound position to
 * the supplied RvClickListner.
 */
package com.telsaNia.fragment.shopping

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsaNia.R
import com.telsaNia.utils.RoundedCornersTransform
import com.telsaNia.utils.RvClickListner
import com.telsaNia.web_service.model.ShoppingSubCategoryResponse
import com.squareup.picasso.Picasso

class ShopSubCategoryAdapter(var context: Activity, var list:List<ShoppingSubCategoryResponse.Datum>,var rvClickListner: RvClickListner):
    RecyclerView.Adapter<ShopSubCategoryAdapter.MyViewHolder>() {

    /**
     * Starts as the same reference as list, while binding and getItemCount read list directly.
     */
    var mFilteredList:List<ShoppingSubCategoryResponse.Datum>
    init {
        mFilteredList = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate( R.layout.item_category,parent,false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Marks each holder as non-recyclable, so RecyclerView does not reuse it for other
        // positions.
        holder.setIsRecyclable(false)
        holder.tvTitle.text = list[position].subCategoryName
        setImage("https://www.shopfront.example/"+list[position].subCategoryIcon,holder.ivImage)

        holder.itemView.setOnClickListener {
            // The position is captured when the row is bound, so the listener receives the index
            // as it was at that moment.
            rvClickListner.clickPos(position)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun setImage(path:String, ivImage:ImageView){
        Picasso.get().load(path)
            .transform(RoundedCornersTransform(0, 0, 0, 0))
            .placeholder(R.drawable.looooder)
            .error(R.drawable.looooder)
            .into(ivImage)
    }

    inner class MyViewHolder(itemview: View): RecyclerView.ViewHolder(itemview){
        val ivImage:ImageView = itemView.findViewById(R.id.ivImage)
        val tvTitle:TextView = itemView.findViewById(R.id.tvTitle)
        val ccRoot:LinearLayout = itemView.findViewById(R.id.ccRoot)
    }

}
