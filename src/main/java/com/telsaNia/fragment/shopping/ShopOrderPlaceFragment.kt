/*
 * Shows the outcome of a shopping order and the user's wallet balance. onViewCreated parses the
 * payment response passed as JSON in the "catID" argument, starts an asynchronous balance request,
 * and fills status, order and product views from the first data entry. The balance reaches the
 * menu through two paths: the network callback and onCreateOptionsMenu both call UpdateBalance,
 * which works only once optionsMenu is set. So whichever runs second shows the value stored in
 * AppController.balance. Printing changes the layout temporarily, and printPending together with
 * savedCardBackground let onResume undo those changes.
 */
package com.telsaNia.fragment.shopping

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.telsaNia.R
import com.telsaNia.activity.shoppingActivity.MainShoppingActivity
import com.telsaNia.controller.AppController
import com.telsaNia.utils.PrefManager
import com.telsaNia.utils.Utitlity
import com.telsaNia.web_service.APIService
import com.telsaNia.web_service.RetrofitBuilder
import com.telsaNia.web_service.model.GetBalanceResponseBean
import com.telsaNia.web_service.model.GetShoppingPaymentResponse

import java.util.HashMap

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShopOrderPlaceFragment : Fragment() {
    lateinit var shopActivity: MainShoppingActivity

    lateinit var prefManager: PrefManager
    private lateinit var viewroot: View
    /**
     * Stays null until onCreateOptionsMenu runs, so an earlier UpdateBalance call throws inside
     * its try and only logs.
     */
    private var optionsMenu: Menu? = null
    /**
     * Set only by the printer tap, so onResume restores the layout once after printing and leaves
     * it alone on other resumes.
     */
    private var printPending = false
    /**
     * Holds the card's own background so it can be put back after the dotted print border.
     */
    private var savedCardBackground: Drawable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        viewroot = inflater.inflate(R.layout.activity_shopping_order_placed, container, false)
        return viewroot
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host is any other activity; shopActivity supplies the title,
        // colors, menu inflater, printing and finish.
        shopActivity = activity as MainShoppingActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument holds the whole serialized payment response, not an ID; a missing arguments
        // bundle throws here.
        val catID = arguments!!.getString("catID")
        val gson = Gson()
        val mShop_Category: GetShoppingPaymentResponse =
            gson.fromJson(catID, GetShoppingPaymentResponse::class.java)
        Log.d("orderresponse", gson.toJson(mShop_Category))
        shopActivity.setTitle("Order Status")
        // Without this call onCreateOptionsMenu is never invoked, and the balance item never
        // appears.
        setHasOptionsMenu(true)
        if (isAdded) {

            // The request only runs in the background here; its result arrives later in the
            // callback.
            CallAPIGetBalance()
            setOrderPlaceData(mShop_Category)
            requireView().findViewById<Button>(R.id.btn_trans).setOnClickListener {
                // Finishing the activity leaves the whole shopping screen, not just this fragment.
                shopActivity.finish()
            }
            requireView().findViewById<ImageView>(R.id.iv_printer).setOnClickListener {
                // The close button is hidden and the card gets a dotted border before prinPDF
                // runs. Both changes are undone when the screen resumes.
                printPending = true
                savedCardBackground = requireView().findViewById<RelativeLayout>(R.id.card_result).background
                requireView().findViewById<Button>(R.id.btn_trans).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.card_result).background =
                    resources.getDrawable(R.drawable.doted_boder)
                shopActivity.prinPDF()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (printPending) {
            // The flag is cleared first so a later resume does not reapply a stale background.
            printPending = false
            requireView().findViewById<Button>(R.id.btn_trans).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.card_result).background = savedCardBackground
        }
    }

    private fun setOrderPlaceData(payment_data: GetShoppingPaymentResponse?) {

        if (payment_data == null) return
        // Only the exact string "0" counts as success; any other code, null included, gets the red
        // failure styling, and both branches show the server message.
        if (payment_data.statusCode == "0") {
            requireView().findViewById<ImageView>(R.id.iv_oder_status)
                .setImageDrawable(resources.getDrawable(R.drawable.success))
            requireView().findViewById<TextView>(R.id.tv_oder_status).setTextColor(
                ContextCompat.getColor(
                    shopActivity,
                    R.color.colorGreen
                )
            )
            requireView().findViewById<TextView>(R.id.tv_oder_status)
                .setText(payment_data.message)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_oder_status)
                .setImageDrawable(resources.getDrawable(R.drawable.ic_failed_24dp))
            requireView().findViewById<TextView>(R.id.tv_oder_status).setTextColor(
                ContextCompat.getColor(
                    shopActivity,
                    R.color.colorRed
                )
            )
            requireView().findViewById<TextView>(R.id.tv_oder_status)
                .setText(payment_data.message)
        }

        // Only the first data entry and its first order and product entries are read; an empty
        // list throws IndexOutOfBoundsException.
        val orderinfoData: GetShoppingPaymentResponse.DataBean.OrderInfoDataBean =
            payment_data.data[0].orderInfo_Data[0]
        val productInfoData: GetShoppingPaymentResponse.DataBean.ProductInfoDataBean =
            payment_data.data[0].productInfo_Data[0]

        requireView().findViewById<TextView>(R.id.tv_oder_amt)
            .setText(getString(R.string.rs) + orderinfoData.grandTotal)
        requireView().findViewById<TextView>(R.id.tv_oder_Date).setText(orderinfoData.orderDate)
        requireView().findViewById<TextView>(R.id.tv_oder_Tid)
            .setText("TransID : " + orderinfoData.orderID)
        requireView().findViewById<TextView>(R.id.tv_oder_name)
            .setText(productInfoData.productName)
        requireView().findViewById<TextView>(R.id.tv_oder_size)
            .setText("Size : " + productInfoData.productSize)
        requireView().findViewById<TextView>(R.id.tv_product_color)
            .setText("Color : " + productInfoData.productColor)
        requireView().findViewById<TextView>(R.id.tv_shipping_charges)
            .setText("Delivery Charges : " + getString(R.string.rs) + orderinfoData.shippingCharge)
        requireView().findViewById<TextView>(R.id.tv_product_amt)
            .setText("Total Amount : " + orderinfoData.orderAmount)
        requireView().findViewById<TextView>(R.id.tv_msg)
            .setText(Html.fromHtml(orderinfoData.orderMessage))
        requireView().findViewById<TextView>(R.id.tv_address)
            .setText(orderinfoData.shippingAddress)
        // productImage is treated as a relative path and appended to this base.
        val img_path = "https://www.shop-host.example/"
        Utitlity.getInstance().getImage(
            view!!.findViewById<ImageView>(R.id.Iv_oder_Img),
            img_path + productInfoData.productImage)


    }


    //..........Get Balance Call......
    private fun CallAPIGetBalance() {
        try {
            val apiService: APIService =
                RetrofitBuilder.getRetrofitInstance().create(APIService::class.java)

            val hashMap = HashMap<String, String>()
            val jsonObject = JSONObject()
            // The request is a JSON string sent as the single form field "RequestJson", carrying
            // the action name and the login values from AppController.
            jsonObject.put("ActionName", "GetAllBalance")
            jsonObject.put("LoginPassword", AppController.loginPassword)
            jsonObject.put("LoginID", AppController.loginId)
            jsonObject.put("AppType", AppController.appType)

            hashMap["RequestJson"] = jsonObject.toString()

            apiService.getBalance(hashMap).enqueue(object : Callback<GetBalanceResponseBean> {
                override fun onResponse(
                    call: Call<GetBalanceResponseBean>,
                    response: Response<GetBalanceResponseBean>
                ) {
                    val body = response.body()
                    if (body != null) {
                        // The check ignores case; a null body or a non-zero status leaves the
                        // cached balance unchanged.
                        if (body.statusCode.equals("0", true)) {
                            AppController.balance = body.data[0].walletBalance
                            Log.e("balance ", body.data[0].walletBalance)
                            // If the menu does not exist yet, this call fails quietly, and
                            // onCreateOptionsMenu later shows the stored balance.
                            UpdateBalance(AppController.balance)
                        }
                    }
                }

                // Network failures are dropped silently, so the menu keeps whatever balance it had
                // before.
                override fun onFailure(call: Call<GetBalanceResponseBean>, t: Throwable) {}
            })

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    //...UpDate balance..
    private fun UpdateBalance(balance: String) {

        try {
            var menu: Menu? = optionsMenu
            // Either !! throws when the menu is not created yet or the item is missing, and the
            // catch below turns that into a logged stack trace.
            val menuItem: MenuItem? = menu!!.findItem(R.id.action_balance)
            // For a balance of "120.50" the title becomes the currency string, a space, then
            // "120.50".
            menuItem!!.setTitle(getString(R.string.rs) + " " + balance)

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    ////Menu inflate....
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        // The activity's inflater is used here; storing the menu first lets UpdateBalance find the
        // item and show the cached balance right away.
        shopActivity.menuInflater.inflate(R.menu.menu_balance, menu)
        optionsMenu = menu
        UpdateBalance(AppController.balance)
    }


}
