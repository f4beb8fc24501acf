/*
 * Builds the purchase dialog afresh on every click, using the first product's discounted price and
 * shipping charge as floats. Quantity changes and the payment call are left to the fragment. The
 * plus and minus icons hand the three labels and both prices to the fragment's increaseInteger and
 * decreaseInteger. Pay reads fragment.minteger again at tap time, so the quantity paid for is the
 * one current then rather than when the dialog opened.
 */
package com.telsaNia.fragment.shopping

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.telsaNia.R
import com.telsaNia.utils.Utitlity
import com.telsaNia.web_service.model.GetShoppingProductResponse

/**
 * Buy Now: opens the order dialog for the first product of data. The quantity (the fragment's
 * minteger) sets the amount; shipping is added once; Pay sends the total from the wallet.
 */
class DailogSetDataListener(
    private var fragment: ShopProductDetailFragment,
    private var data: List<GetShoppingProductResponse.DataBean>
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Only the first element is used; an empty list throws here, before any dialog is built.
        val product = data[0]
        // Parsed once per click; both floats are reused by the labels, the plus and minus handlers
        // and Pay.
        val afterDiscount = product.afterDiscount.toFloat()
        val shipping = product.shippingCharge.toFloat()
        val dialog = fragment.fullScreenDialog(R.layout.dialog_shop_buy_now, fragment.shopActivity)
        val tvQty = dialog.findViewById<TextView>(R.id.tvQty)
        val tvAmount = dialog.findViewById<TextView>(R.id.tvAmount)
        val tvTotal = dialog.findViewById<TextView>(R.id.tvTotal)
        dialog.findViewById<TextView>(R.id.tvDialogName).text = product.productName
        dialog.findViewById<TextView>(R.id.tvDialogShipping).text =
            fragment.getString(R.string.rs) + product.shippingCharge
        tvQty.text = fragment.minteger.toString()
        tvAmount.text = fragment.getString(R.string.rs) + (fragment.minteger * afterDiscount)
        // Shipping is added once, not per unit: with minteger 2, afterDiscount 150.0 and shipping
        // 40.0, Amount shows 300.0 and Total 340.0 after the rs prefix.
        tvTotal.text = fragment.getString(R.string.rs) + (fragment.minteger * afterDiscount + shipping)
        dialog.findViewById<ImageView>(R.id.ivPlus).setOnClickListener {
            fragment.increaseInteger(tvTotal, tvAmount, tvQty, afterDiscount, shipping)
        }
        dialog.findViewById<ImageView>(R.id.ivMinus).setOnClickListener {
            fragment.decreaseInteger(tvTotal, tvAmount, tvQty, afterDiscount, shipping)
        }
        dialog.findViewById<Button>(R.id.btCancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<Button>(R.id.btPay).setOnClickListener {
            // The total is recomputed with the same formula as the Total label, a new random UUID
            // string from guidNubmer goes with each tap, and the dialog itself is passed as the
            // last argument.
            fragment.callAPIShoppingMakePayment(
                product.getiD(), fragment.minteger, fragment.minteger * afterDiscount + shipping,
                Utitlity.getInstance().guidNubmer(), product.size, product.color, dialog
            )
        }
    }
}
