/*
 * Shows banner images in a RecyclerView. Each bound row loads its picture from a fixed storefront
 * base URL plus the item's productImage, and reports taps to the supplied RvClickListner. Binding
 * and item count both read list. mFilteredList starts as that same list but is never read in this
 * class.
 */
package com.telsaNia.fragment.shopping

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.telsaNia.R
import com.telsaNia.utils.RoundedCornersTransform
import com.telsaNia.utils.RvClickListner
import com.telsaNia.web_service.model.ProductImageResponse
import com.squareup.picasso.Picasso

class BannerAdapter(
    var context: Activity,
    var list: List<ProductImageResponse.Datum>,
    var rvClickListner: RvClickListner
) : RecyclerView.Adapter<BannerAdapter.MyViewHolder>() {

    var mFilteredList: List<ProductImageResponse.Datum> = list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemview =
            LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false)
        return MyViewHolder(itemview)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Marking the holder non-recyclable means RecyclerView discards it instead of reusing it,
        // so a banner never shows a stale image from another position.
        holder.setIsRecyclable(false)
        setImage(
            "https://www.storefront.example/" + list[position].productImage,
            holder.ivBanner
        )

        holder.itemView.setOnClickListener {
            // This is the position captured at bind time, so the listener receives the index that
            // list had when the row was bound.
            rvClickListner.clickPos(position)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class MyViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        val ivBanner: ImageView = itemview.findViewById(R.id.ivBanner)
    }

    fun setImage(path: String, ivImage: ImageView) {
        // Picasso shows the same drawable while loading and on failure, so a broken URL looks the
        // same as one still loading.
        Picasso.get()
            .load(path)
            .transform(RoundedCornersTransform(0, 0, 0, 0))
            .placeholder(R.drawable.looooder)
            .error(R.drawable.looooder)
            .into(ivImage);
    }

}
