/*
 * Shows one shopping product's details, fetched by the product ID passed in the "catID" argument,
 * with an image strip, a Buy Now button, screenshot sharing and payment submission. onViewCreated
 * starts two independent Retrofit calls, one for the description and one for the images. Each
 * callback fills its own part of the layout through setAllProductData or setImageData once the
 * view still exists. The quantity field minteger is shared by increaseInteger and decreaseInteger,
 * which a purchase dialog drives. callAPIShoppingMakePayment posts the order and hands the
 * JSON-serialized response to ShopOrderPlaceFragment.
 */
package com.telsaNia.fragment.shopping

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.telsaNia.R
import com.telsaNia.activity.shoppingActivity.MainShoppingActivity
import com.telsaNia.controller.AppController
import com.telsaNia.utils.PrefManager
import com.telsaNia.utils.RoundView
import com.telsaNia.utils.RoundedCornersTransform
import com.telsaNia.utils.RvClickListner
import com.telsaNia.utils.ScreenshotType
import com.telsaNia.utils.ScreenshotUtils
import com.telsaNia.utils.Utitlity
import com.telsaNia.web_service.APIService
import com.telsaNia.web_service.RetrofitBuilder
import com.telsaNia.web_service.model.GetShoppingPaymentResponse
import com.telsaNia.web_service.model.GetShoppingProductResponse
import com.telsaNia.web_service.model.ProductImageResponse
import com.squareup.picasso.Picasso

import java.util.HashMap
import java.util.Objects

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Must be hosted by MainShoppingActivity, since onAttach and several callbacks cast the host to
 * that type.
 */
class ShopProductDetailFragment : Fragment() {


    /**
     * Set in onAttach, so it is available before onViewCreated and every network callback uses it.
     */
    lateinit var shopActivity: MainShoppingActivity
    lateinit var prefManager: PrefManager
    /**
     * Purchase quantity, starting at 1 and kept between 1 and 1000 by the two step methods; it is
     * a field, so it is not reset between dialog openings.
     */
    var minteger = 1
    private var viewroot: View? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        viewroot = inflater.inflate(R.layout.fragment_shop_product_detail, container, false)
        // viewroot is assigned on the line above, so the non-null assertion cannot fail here.
        return viewroot!!
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is any other activity type, so this fragment only
        // works inside MainShoppingActivity.
        shopActivity = activity as MainShoppingActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        prefManager = PrefManager(shopActivity)
        val btBuyNow = requireView().findViewById<Button>(R.id.btBuyNow)

        val color = resources.getColor(R.color.colorPrimary)
        // Gives the Buy Now button the primary color with a rounded background built from a 5f
        // radius.
        val roundView =
            RoundView(color, RoundView.getRadius(5f))
        btBuyNow.background = roundView
        // The "catID" argument is sent as the ProductID to both the description and the image
        // requests; a missing arguments bundle throws here.
        val catId = arguments!!.getString("catID")
        arguments!!.getString("title")
        var supportActionBar = (activity as MainShoppingActivity).getSupportActionBar()
        // Hides the activity's action bar while this screen is shown; the close button shows it
        // again before leaving.
        supportActionBar?.hide()

        if (isAdded) {
            // The two requests run concurrently and may complete in either order, so their UI
            // updates must not depend on each other.
            callAPIProductDeatil(catId)
            callAPIProductImage(catId)

            val toolbar = requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
            // Starts transparent so the header image shows through the expanded app bar.
            toolbar!!.setBackgroundColor(ContextCompat.getColor(shopActivity, R.color.transparentBlack))

            requireView().findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(object :
                    AppBarLayout.OnOffsetChangedListener {
                    internal var isShow = false
                    // -1 marks "not measured yet"; the real collapse distance is read on the first
                    // offset callback, once layout has run.
                    internal var scrollRange = -1
                    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                        if (scrollRange == -1) {
                            scrollRange = appBarLayout.totalScrollRange
                        }
                        // Fully collapsed is when the offset equals minus the scroll range. With a
                        // range of 400, an offset of -400 gives 0, so the toolbar turns
                        // primary-colored and the close icon appears.
                        if (scrollRange + verticalOffset == 0) {
                            isShow = true


                            val toolbarView = requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
                            toolbarView!!.setBackgroundColor(
                                ContextCompat.getColor(
                                    shopActivity,
                                    R.color.colorPrimary
                                )
                            )
                            val ivClose = requireView().findViewById<ImageView>(R.id.ivClose)
                            ivClose!!.visibility = View.VISIBLE
                        } else if (isShow) {
                            isShow = false

                            val toolbarView = requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
                            toolbarView!!.setBackgroundColor(
                                ContextCompat.getColor(
                                    shopActivity,
                                    R.color.transparentBlack
                                )
                            )
                            val ivClose = requireView().findViewById<ImageView>(R.id.ivClose)
                            ivClose!!.visibility = View.GONE
                        }
                    }
                })

            val ivClose = requireView().findViewById<ImageView>(R.id.ivClose)
            ivClose.setOnClickListener(object : View.OnClickListener {

                override fun onClick(view: View) {
                    var supportActionBar =
                        (this@ShopProductDetailFragment.getActivity() as MainShoppingActivity).getSupportActionBar()
                    // Restores the action bar hidden in onViewCreated, so the previous screen gets
                    // its bar back.
                    supportActionBar!!.show();
                    var fm: FragmentManager = shopActivity.getSupportFragmentManager()
                    // With exactly one back-stack entry, this detail screen is treated as the last
                    // one and the whole activity finishes; otherwise normal back navigation pops
                    // it.
                    if (fm.backStackEntryCount == 1) {
                        shopActivity!!.finish()
                    } else {
                        shopActivity!!.onBackPressed()
                    }
                }

            })


        }
    }

    private fun callAPIProductDeatil(product_id: String?) {
        try {
            // The request is one JSON object serialized to a string and sent as the single map
            // entry "RequestJson".
            val mApiService = RetrofitBuilder.getRetrofitInstance().create(APIService::class.java)
            val req = HashMap<String, String>()
            val `object` = JSONObject()
            `object`.put("ActionName", "GetShoppingProductDescription")
            `object`.put("LoginPassword", AppController.loginPassword)
            `object`.put("LoginID", AppController.loginId)
            `object`.put("AppType", AppController.appType)
            `object`.put("ProductID", product_id)
            val strReq = `object`.toString()
            req["RequestJson"] = strReq
            // The try/catch covers only building and enqueueing the call; exceptions inside the
            // callbacks are not caught by it.
            val call = mApiService.getShoppingProduct(req)
            call.enqueue(object : Callback<GetShoppingProductResponse> {
                override fun onResponse(
                    call: Call<GetShoppingProductResponse>,
                    response: Response<GetShoppingProductResponse>
                ) {
                    // Success means a body whose statusCode equals "0", ignoring case; anything
                    // else, including an empty body, goes to the snackbar branch.
                    if (response.body() != null && response.body()!!.statusCode.equals(
                            "0",
                            true
                        )
                    ) {
                        // The response can arrive after the fragment's view is destroyed;
                        // returning here keeps setAllProductData from calling requireView, which
                        // would throw.
                        if (view == null) return
                        val data = response.body()!!.data
                        setAllProductData(data)

                    } else {
                        // Shows the server's message if a body exists, else the HTTP status
                        // message.
                        Utitlity.getInstance().showSnackBar(response.body()?.message ?: response.message(), shopActivity)
                    }
                }

                override fun onFailure(call: Call<GetShoppingProductResponse>, t: Throwable) {
                    // Network or parsing failures show the throwable's message, which may be null.
                    Utitlity.getInstance().showSnackBar(t.message, shopActivity)
                }
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    private fun callAPIProductImage(product_id: String?) {
        try {
            // Same request shape as callAPIProductDeatil but with the image action, and it feeds
            // setImageData instead.
            val mApiService = RetrofitBuilder.getRetrofitInstance().create(APIService::class.java)
            val req = HashMap<String, String>()
            val `object` = JSONObject()
            `object`.put("ActionName", "GetShoppingProductImages")
            `object`.put("LoginPassword", AppController.loginPassword)
            `object`.put("LoginID", AppController.loginId)
            `object`.put("AppType", AppController.appType)
            `object`.put("ProductID", product_id)
            val strReq = `object`.toString()
            req["RequestJson"] = strReq
            val call = mApiService.getProductImage(req)
            call.enqueue(object : Callback<ProductImageResponse> {
                override fun onResponse(
                    call: Call<ProductImageResponse>,
                    response: Response<ProductImageResponse>
                ) {
                    if (response.body() != null && response.body()!!.statusCode.equals(
                            "0",
                            true
                        )
                    ) {
                        // Same destroyed-view guard as in the description callback, needed because
                        // setImageData calls requireView.
                        if (view == null) return
                        val bannerArray = response.body()!!.data
                        setImageData(bannerArray)
                    } else {
                        Utitlity.getInstance().showSnackBar(response.body()?.message ?: response.message(), shopActivity)
                    }
                }

                override fun onFailure(call: Call<ProductImageResponse>, t: Throwable) {
                    Utitlity.getInstance().showSnackBar(t.message, shopActivity)
                }
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Only the first element is shown; any further entries in the list are ignored.
     */
    private fun setAllProductData(data: List<GetShoppingProductResponse.DataBean>) {
        // With no product, the details section and Buy Now are hidden and the placeholder image is
        // shown. Buy Now then never gets a click listener, because dailogSetData runs only in the
        // else branch.
        if (data.isNullOrEmpty())
        {
            val llTopSection = requireView().findViewById<LinearLayout>(R.id.llTopSection)
            llTopSection.visibility = View.GONE
            val btBuyNow = requireView().findViewById<Button>(R.id.btBuyNow)
            btBuyNow.visibility = View.GONE
            val ivCatPlace = requireView().findViewById<ImageView>(R.id.ivCatPlace)
            ivCatPlace!!.visibility = View.VISIBLE
        }
        else{
            // Image paths from the server are relative and are joined to a fixed base URL.
            var path = "https://images.storefront.example/" + data[0].image1
            val ivBannnerImage = requireView().findViewById<ImageView>(R.id.ivBannnerImage)
            setImage(path, ivBannnerImage!!)

            val tvName = requireView().findViewById<TextView>(R.id.tvName)
            // For example, name "Shirt" and brand "Acme" render as "Shirt(Acme)", with no space
            // before the parenthesis.
            tvName.text = data[0].productName + "(" + data[0].brandName + ")"
            val product_after_dis = requireView().findViewById<TextView>(R.id.product_after_dis)
            product_after_dis.text = getString(R.string.rs) + data[0].afterDiscount
            val tvPrice = requireView().findViewById<TextView>(R.id.product_price)
            // Strikes through the original price so it reads as the pre-discount value next to
            // product_after_dis.
            tvPrice!!.paintFlags = tvPrice!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            val product_price = requireView().findViewById<TextView>(R.id.product_price)
            product_price.text = getString(R.string.rs) + data[0].price
            val tvOff = requireView().findViewById<TextView>(R.id.tvOff)
            tvOff.text = getString(R.string.rs) + data[0].discount
            // The comparison is exact and case-sensitive: only the string "True" in isCOD gives
            // the green "Available" label; any other value, including null, gives red "Not
            // Available".
            if (data[0].isCOD == "True") {
                val tvStock =
                    requireView().findViewById<TextView>(R.id.tvStock)
                tvStock.setTextColor(ContextCompat.getColor(shopActivity, R.color.colorGreen));

                val tvStock1 =
                    requireView().findViewById<TextView>(R.id.tvStock)
                tvStock1.text = "Available"
            } else {
                val tvStock =
                    requireView().findViewById<TextView>(R.id.tvStock)
                tvStock.text = "Not Available"
                val tvStock1 =
                    requireView().findViewById<TextView>(R.id.tvStock)
                tvStock1.setTextColor(ContextCompat.getColor(shopActivity, R.color.colorRed));
            }
            val tvColor1 =
                requireView().findViewById<TextView>(R.id.tvColors)
            tvColor1.text = "Color : " + data[0].color
            val tvSize =
                requireView().findViewById<TextView>(R.id.tvSize)
            tvSize.text = "Size : " + data[0].size
            val tvShippingCharges = requireView().findViewById<TextView>(R.id.tvShippingCharges)
            tvShippingCharges.text = "Shipping Charges : " + getString(R.string.rs) + data[0].shippingCharge
            val tvValueFeatures = requireView().findViewById<TextView>(R.id.tvValueFeatures)
            // features and productDesc come as HTML and are rendered as styled text; the
            // description layout relies on this.
            tvValueFeatures.text = Html.fromHtml(data[0].features)
            val tvValueAbout = requireView().findViewById<TextView>(R.id.tvValueAbout)
            tvValueAbout.text = Html.fromHtml(data[0].productDesc)
            val LLShare =
                requireView().findViewById<LinearLayout>(R.id.LL_share)
            // Sharing captures only the llTopSection layout as an image, not the whole scrollable
            // page.
            LLShare!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    takeScreenshot(ScreenshotType.FULL)
                }

            })
        // Wires Buy Now only after product data exists, so the purchase flow always has data[0]
        // available.
        dailogSetData(data)
        }
    }

    private fun dailogSetData(data: List<GetShoppingProductResponse.DataBean>) {
        val btBuyNow = requireView().findViewById<Button>(R.id.btBuyNow)
        // The listener receives this fragment and the product list; it is the entry point into the
        // purchase dialog and payment call.
        btBuyNow.setOnClickListener(DailogSetDataListener(this@ShopProductDetailFragment, data))
    }

    /**
     * Builds a centered, full-width, wrap-height dialog that cannot be cancelled by back or
     * outside touch, so callers must dismiss it themselves.
     */
    fun fullScreenDialog(layoutId: Int, activity: Activity): Dialog {
        val dialog = Dialog(activity)

        Objects.requireNonNull(dialog.window)!!
            .setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window!!.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Fades in the decor view's first child instead of the whole window.
        val vg = dialog.window!!.decorView as ViewGroup
        val v = vg.getChildAt(0)
        val anim = AnimationUtils.loadAnimation(shopActivity, R.anim.fade_in)
        v.startAnimation(anim)
        dialog.window!!.setGravity(Gravity.CENTER)
        // Window features must be requested before setContentView, so this order has to stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layoutId)
        dialog.setCancelable(false)
        dialog.show()

        return dialog
    }

    /**
     * FULL captures the details section; CUSTOM leaves the bitmap null, which ends in the failure
     * toast.
     */
    private fun takeScreenshot(screenshotType: ScreenshotType) {
        var bitmap: Bitmap? = null
        when (screenshotType) {
            ScreenshotType.FULL -> {
                /**
                 * get full page screenshot by passing parentView
                 */
                var parentView = requireView().findViewById<LinearLayout>(R.id.llTopSection)
                bitmap = ScreenshotUtils.getScreenShot(parentView)
            }
            ScreenshotType.CUSTOM -> {}
        }
        if (bitmap != null) {
            // Shows the captured bitmap in the screenimage view, then stores it and opens the
            // share flow.
            var screenimage = requireView().findViewById<ImageView>(R.id.screenimage)
            screenimage.setImageBitmap(bitmap)
            var mainDirectoryname = ScreenshotUtils.getMainDirectoryName(shopActivity)
            // The file name is built from the type's string form, so each type overwrites its own
            // previous screenshot file.
            var uri = ScreenshotUtils.store(bitmap, "screenshot$screenshotType.jpg", mainDirectoryname)
            Utitlity.getInstance().shareScreenshot(uri, shopActivity)
        } else {
            // If bitmap is null show toast message
            Toast.makeText(shopActivity, "Failed to take screenshot!!", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * The same drawable is used as placeholder and error image, so a failed load looks like a load
     * still in progress.
     */
    fun setImage(path: String, ivImage: ImageView) {
        Picasso.get()
            .load(path)
            .transform(RoundedCornersTransform(0, 0, 0, 0))
            .placeholder(R.drawable.looooder)
            .error(R.drawable.looooder)
            .into(ivImage)
    }

    /**
     * Raises the quantity by one, capped at 1000, then refreshes the quantity, subtotal and total
     * views. With minteger 2 going to 3, afterdiscount 150.0 and shippingcharge 40.0, the subtotal
     * shows the rs string plus "450.0" and the total the rs string plus "490.0".
     */
    fun increaseInteger(
        tvshiping_amount: TextView,
        dailog_amount: TextView,
        dailog_value: TextView,
        afterdiscount: Float,
        shippingcharge: Float
    ) {
        minteger += 1
        if (minteger > 1000) {
            minteger = 1000
        }
        dailog_value.text = minteger.toString()
        dailog_amount.text = getString(R.string.rs) + (minteger * afterdiscount)
        // Shipping is added once per order, not once per unit.
        var total_amt = (minteger * afterdiscount) + shippingcharge

        tvshiping_amount.text = getString(R.string.rs) + total_amt
    }

    /**
     * Mirror of increaseInteger with a floor of 1. At 1 the quantity stays 1, and the views are
     * still rewritten with the same values.
     */
    fun decreaseInteger(
        tvshiping_amount: TextView,
        dailog_amount: TextView,
        dailog_value: TextView,
        afterdiscount: Float,
        shippingcharge: Float
    ) {
        minteger -= 1
        if (minteger < 1) {
            minteger = 1
        }
        dailog_value.text = minteger.toString()
        dailog_amount.text = getString(R.string.rs) + (minteger * afterdiscount)

        // Float arithmetic, so totals appear with a decimal part such as "190.0" and may show
        // float rounding.
        var total_amt = (minteger * afterdiscount) + shippingcharge
        tvshiping_amount.text = getString(R.string.rs) + total_amt

    }

    private fun setImageData(bannerArray: List<ProductImageResponse.Datum>?) {
        // No images: the placeholder shows and the strip hides. setAllProductData also toggles
        // ivCatPlace, so whichever response arrives last decides its visibility.
        if (bannerArray.isNullOrEmpty()) {
            val ivCatPlace = requireView().findViewById<ImageView>(R.id.ivCatPlace)
            ivCatPlace!!.visibility = View.VISIBLE
            val rvBanner = requireView().findViewById<RecyclerView>(R.id.rvBanner)
            rvBanner!!.visibility = View.GONE
        } else {
            val rvBanner = requireView().findViewById<RecyclerView>(R.id.rvBanner)
            // Horizontal strip; the adapter gets the same list, so click positions index straight
            // into bannerArray.
            rvBanner.layoutManager = LinearLayoutManager(shopActivity, RecyclerView.HORIZONTAL, false)
            val bannerAdapter = BannerAdapter(shopActivity, bannerArray, object : RvClickListner {
                override fun clickPos(pos: Int) {
                    // Builds the full-size URL from the same base as the banner image and the
                    // tapped item's productImage.
                    val imgUrl = "https://images.storefront.example/" + bannerArray.get(pos).productImage
                    openImageZoomDailog(imgUrl)
                }

            })
            val rvBanner1 = requireView().findViewById<RecyclerView>(R.id.rvBanner)
            rvBanner1.adapter = bannerAdapter!!
            val rvBanner2 = requireView().findViewById<RecyclerView>(R.id.rvBanner)
            // Turns off nested scrolling so the horizontal list does not take part in the parent's
            // scroll coordination.
            rvBanner2.isNestedScrollingEnabled = false
            val ivCatPlace = requireView().findViewById<ImageView>(R.id.ivCatPlace)
            ivCatPlace!!.visibility = View.GONE
            val rvBanner3 = requireView().findViewById<RecyclerView>(R.id.rvBanner)
            rvBanner3.visibility = View.VISIBLE
        }
    }

    private fun openImageZoomDailog(imgUrl: String) {

        // Uses Utitlity's dialog builder rather than fullScreenDialog in this class.
        val dialog = Utitlity.getInstance().fullScreenDailog(R.layout.fullscreen_dailog, shopActivity)
        val ivFullImage = dialog.findViewById<ImageView>(R.id.ivFullImage)
        val ivClose = dialog.findViewById<ImageView>(R.id.ivClose)
        // The close listener gets the dialog so it can dismiss it.
        ivClose!!.setOnClickListener(OpenImageZoomListener(dialog))
        Utitlity.getInstance().getImage(ivFullImage!!, imgUrl)

    }

    /**
     * Sends the order with quantity, amount, size, color and GUID. On success it moves to the
     * order-placed screen and then dismisses the given dialog; on failure the dialog stays open.
     */
    fun callAPIShoppingMakePayment(
        product_id: String?,
        qty: Int,
        amt: Float,
        guiId: String?,
        size: String?,
        color: String?,
        dialog: Dialog
    ) {
        try {
            val mApiService = RetrofitBuilder.getRetrofitInstance().create(APIService::class.java)
            val req = HashMap<String, String>()
            val `object` = JSONObject()
            `object`.put("ActionName", "MakeShoppingPayment")
            `object`.put("LoginPassword", AppController.loginPassword)
            `object`.put("LoginID", AppController.loginId)
            `object`.put("ProductID", product_id)
            `object`.put("AppType", AppController.appType)
            // Unlike the two read requests, the payment also carries the reseller number.
            `object`.put("ResellerMsrNo", AppController.resellerMsrNo)
            `object`.put("QTY", qty)
            `object`.put("Color", color)
            // Amount is sent as the float given by the caller; it is not recomputed here from
            // quantity and price.
            `object`.put("Amount", amt)
            `object`.put("GUID", guiId)
            `object`.put("Size", size)

            val strReq = `object`.toString()
            req["RequestJson"] = strReq
            val call = mApiService.getShoppingPayment(req)
            call.enqueue(object : Callback<GetShoppingPaymentResponse> {
                override fun onResponse(
                    call: Call<GetShoppingPaymentResponse>,
                    response: Response<GetShoppingPaymentResponse>
                ) {
                    if (response.body() != null && response.body()!!.statusCode.equals(
                            "0",
                            true
                        )
                    ) {
                        var fragment = ShopOrderPlaceFragment()
                        val gson = Gson()
                        // The whole response is re-serialized to a JSON string so it can be passed
                        // to the next fragment through replaceFragment.
                        val data = gson.toJson(response.body(), GetShoppingPaymentResponse::class.java)

                        (context as MainShoppingActivity).replaceFragment(
                            fragment, "", data, ""
                        )
                        // Dismissed only after the navigation call, so a failed payment leaves the
                        // dialog open for another try.
                        dialog.dismiss()
                    } else {
                        Utitlity.getInstance().showSnackBar(response.body()?.message ?: response.message(), shopActivity)
                    }
                }

                override fun onFailure(call: Call<GetShoppingPaymentResponse>, t: Throwable) {
                    Utitlity.getInstance().showSnackBar(t.message, shopActivity)
                }
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }


}
