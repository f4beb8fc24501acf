/*
 * Builds the shopping landing screen from three independent web-service calls: a horizontal strip
 * of categories, a two-column grid of products and a looping image banner. onViewCreated starts
 * all three requests. Each request puts an action name and the login fields from AppController
 * into a JSON object and sends its text under the single key "RequestJson". Each callback passes
 * the returned list, or null after a network failure, to a setter. Each setter first checks that
 * the fragment still has a view, then shows a placeholder or binds an adapter. Tapping a banner
 * slide opens a full-screen dialog with that slide's image.
 */
package com.telsaNia.fragment.shopping

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telsaNia.R
import com.telsaNia.activity.shoppingActivity.MainShoppingActivity
import com.telsaNia.adapter.PicassoImageLoadingService
import com.telsaNia.adapter.ShopSliderAdapter
import com.telsaNia.controller.AppController
import com.telsaNia.utils.PrefManager
import com.telsaNia.utils.Utitlity
import com.telsaNia.web_service.APIService
import com.telsaNia.web_service.RetrofitBuilder
import com.telsaNia.web_service.model.GetShoppingProductResponse
import com.telsaNia.web_service.model.ProductImageResponse
import com.telsaNia.web_service.model.ShoppingCategoryResponse

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ss.com.bannerslider.Slider
import ss.com.bannerslider.event.OnSlideClickListener

class ShopCategoryFragment : Fragment() {

    /**
     * Assigned in onAttach by casting the host activity, so it is available before onCreateView
     * and onViewCreated run.
     */
    lateinit var shopActivity: MainShoppingActivity
    /**
     * Kept from onCreateView, but the rest of the class reaches views through requireView()
     * instead of this field.
     */
    private lateinit var viewroot: View
    lateinit var prefManager: PrefManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        viewroot = inflater.inflate(R.layout.fragment_shop_category, container, false)

        return viewroot
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if this fragment is attached to any activity other than
        // MainShoppingActivity.
        shopActivity = activity as MainShoppingActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping the search field replaces this screen with ShopSearchFragment, passing three
        // empty strings to the activity's replaceFragment.
        requireView().findViewById<TextView>(R.id.etSearch).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                shopActivity.replaceFragment(ShopSearchFragment(), "", "", "")
            }
        })
        shopActivity.setTitle("Shopping Mall")
        // The three calls run in parallel, so the screen sections can fill in any order.
        if (isAdded) {

            callAPICategory()
            // Passes zero for product, category and sub-category IDs, and sends IsLatest=1 with
            // IsFeatured=0.
            callAPIShoppingProduct(0, 0, 0, 1, 0)
            // The product ID is sent here as the string "2", while the product call sends its IDs
            // as integers.
            callAPIProductImage("2")

        }
    }

    /**
     * Builds the GetShoppingProduct request from the arguments and the stored login fields, then
     * hands the result to setAllProductData on completion.
     */
    private fun callAPIShoppingProduct(product_id: Int, cat_id: Int, sub_cat_id: Int, islatest: Int, isfeatured: Int) {

        try {
            val apiService: APIService =
                RetrofitBuilder.getRetrofitInstance().create(APIService::class.java)

            val parameterMap: HashMap<String, String> = HashMap()
            val requestJson: JSONObject = JSONObject()
            requestJson.put("ActionName", "GetShoppingProduct")
            requestJson.put("LoginPassword", AppController.loginPassword)
            requestJson.put("LoginID", AppController.loginId)
            requestJson.put("AppType", AppController.appType)
            requestJson.put("ProductID", product_id)
            requestJson.put("CategoryID", cat_id)
            requestJson.put("SubCategoryID", sub_cat_id)
            requestJson.put("IsLatest", islatest)
            requestJson.put("IsFeatured", isfeatured)

            parameterMap.put("RequestJson", requestJson.toString())

            // enqueue returns at once, and on Android Retrofit delivers the callbacks on the main
            // thread, so the setters can touch views directly.
            val call: Call<GetShoppingProductResponse> = apiService.getShoppingProduct(parameterMap)
            call.enqueue(object : Callback<GetShoppingProductResponse> {
                override fun onFailure(call: Call<GetShoppingProductResponse>, t: Throwable) {
                    // A transport failure is treated like an empty result, so the product
                    // placeholder image is shown.
                    setAllProductData(null)

                }

                override fun onResponse(
                    call: Call<GetShoppingProductResponse>,
                    response: Response<GetShoppingProductResponse>
                ) {

                    // Success means a non-null body whose statusCode equals "0", ignoring case.
                    // Any other status leaves the grid as it is.
                    if (response.body() != null && response.body()!!.statusCode.equals("0", true)) {

                        setAllProductData(response.body()!!.data)
                    } else {
                        // When the body itself is null, as for an HTTP error, nothing is shown and
                        // no view changes.
                        response.body()?.let {
                            Utitlity.getInstance().showSnackBar(
                                it.message,
                                shopActivity as Activity
                            )
                        }
                    }

                }

            })

        } catch (e: Exception) {
            // Only covers the synchronous setup (building the JSON and the service). Exceptions
            // thrown later inside the callbacks are not caught here.
            e.printStackTrace()
        }

    }

    /**
     * Same request pattern as the product call, but with only the action name and login fields,
     * feeding setCategoriesData.
     */
    private fun callAPICategory() {

        try {
            val apiService: APIService =
                RetrofitBuilder.getRetrofitInstance().create(APIService::class.java)

            val parameterMap: HashMap<String, String> = HashMap()
            val requestJson: JSONObject = JSONObject()
            requestJson.put("ActionName", "GetShoppingCategory")
            requestJson.put("LoginPassword", AppController.loginPassword)
            requestJson.put("LoginID", AppController.loginId)
            requestJson.put("AppType", AppController.appType)

            parameterMap.put("RequestJson", requestJson.toString())

            val call: Call<ShoppingCategoryResponse> = apiService.getShoppingCategory(parameterMap)
            call.enqueue(object : Callback<ShoppingCategoryResponse> {
                override fun onFailure(call: Call<ShoppingCategoryResponse>, t: Throwable) {
                    setCategoriesData(null)

                }

                override fun onResponse(
                    call: Call<ShoppingCategoryResponse>,
                    response: Response<ShoppingCategoryResponse>
                ) {

                    // Same success test as the product call: a body with statusCode "0". A failed
                    // status only shows the server's message in a snackbar.
                    if (response.body() != null && response.body()!!.statusCode.equals("0", true)) {


                        setCategoriesData(response.body()!!.data)

                    } else {
                        response.body()?.let {
                            Utitlity.getInstance().showSnackBar(
                                it.message,
                                shopActivity as Activity
                            )
                        }
                    }

                }

            })

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Fills the product grid, or shows ivAllProduct in its place when the list is null or empty.
     */
    private fun setAllProductData(data: List<GetShoppingProductResponse.DataBean>?) {
        // The response can arrive after the view is destroyed, and requireView() would then throw.
        // Returning early avoids that.
        if (view == null) return
        if(data.isNullOrEmpty()){
            requireView().findViewById<ImageView>(R.id.ivAllProduct).visibility=View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvAllProduct).visibility=View.GONE
        }else {
            // Two columns, so for example five products take three rows, with the last row holding
            // one item.
            requireView().findViewById<RecyclerView>(R.id.rvAllProduct).layoutManager =
                GridLayoutManager(activity, 2)

            val shopAllProductAdapter = ShopAllProductAdapter(shopActivity as Activity, data)
            requireView().findViewById<RecyclerView>(R.id.rvAllProduct).adapter =
                shopAllProductAdapter
            requireView().findViewById<RecyclerView>(R.id.rvAllProduct).isNestedScrollingEnabled =
                false

            // Both views get a visibility every time, so each result leaves exactly one of grid or
            // placeholder visible.
            requireView().findViewById<ImageView>(R.id.ivAllProduct).visibility=View.GONE
            requireView().findViewById<RecyclerView>(R.id.rvAllProduct).visibility=View.VISIBLE
        }

    }

    /**
     * Same pattern as setAllProductData, but for a horizontal, non-reversed category list with
     * ivCatPlace as its placeholder.
     */
    private fun setCategoriesData(data: List<ShoppingCategoryResponse.Datum>?) {
        if (view == null) return

        if (data.isNullOrEmpty()) {
            requireView().findViewById<ImageView>(R.id.ivCatPlace).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvCategory).visibility = View.GONE
        } else {

            requireView().findViewById<RecyclerView>(R.id.rvCategory).layoutManager =
                LinearLayoutManager(shopActivity as Context, LinearLayoutManager.HORIZONTAL, false)

            val shopCategoryAdapter = ShopCategoryAdapter(shopActivity as Activity, data)
            requireView().findViewById<RecyclerView>(R.id.rvCategory).adapter = shopCategoryAdapter
            requireView().findViewById<RecyclerView>(R.id.rvCategory).isNestedScrollingEnabled =
                false


            requireView().findViewById<ImageView>(R.id.ivCatPlace).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rvCategory).visibility = View.VISIBLE
        }

    }


    /**
     * Requests the images for one product ID. They feed the banner through setBanner, and a
     * failure passes null.
     */
    private fun callAPIProductImage(product_id: String) {
        try {
            val apiService: APIService =
                RetrofitBuilder.getRetrofitInstance().create(APIService::class.java)

            val parameterMap: HashMap<String, String> = HashMap()
            val requestJson: JSONObject = JSONObject()
            requestJson.put("ActionName", "GetShoppingProductImages")
            requestJson.put("LoginPassword", AppController.loginPassword)
            requestJson.put("LoginID", AppController.loginId)
            requestJson.put("AppType", AppController.appType)
            requestJson.put("ProductID", product_id)

            parameterMap.put("RequestJson", requestJson.toString())

            val call: Call<ProductImageResponse> = apiService.getProductImage(parameterMap)
            call.enqueue(object : Callback<ProductImageResponse> {
                override fun onFailure(call: Call<ProductImageResponse>, t: Throwable) {
                    setBanner(null)

                }

                override fun onResponse(
                    call: Call<ProductImageResponse>,
                    response: Response<ProductImageResponse>
                ) {
                    // Same statusCode "0" rule. A non-success body shows its message but leaves
                    // the banner card untouched.
                    if (response.body() != null && response.body()!!.statusCode.equals(
                            "0",
                            true
                        )
                    ) {
                        setBanner(response.body()!!.data)

                    } else
                        response.body()?.let {
                            Utitlity.getInstance()
                                .showSnackBar(it.message, shopActivity as Activity)
                        }

                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An empty or null list hides the whole banner card rather than showing a placeholder. No code
     * shown here makes the card visible again.
     */
    private fun setBanner(bannerArray: MutableList<ProductImageResponse.Datum>?) {
        if (view == null) return
        if (bannerArray != null && bannerArray.size > 0) {
            // The slider library's image loader is set up before the adapter is attached, because
            // the slider needs it to load slide images.
            Slider.init(PicassoImageLoadingService(context))
            val sliderAdapter = ShopSliderAdapter(bannerArray)
            requireView().findViewById<Slider>(R.id.banner_slider11).setAdapter(sliderAdapter)
            requireView().findViewById<Slider>(R.id.banner_slider11).setLoopSlides(true)
            // Interval in milliseconds, so slides advance every 3 seconds and wrap around because
            // looping is enabled.
            requireView().findViewById<Slider>(R.id.banner_slider11).setInterval(3000)
            requireView().findViewById<Slider>(R.id.banner_slider11).setAnimateIndicators(true)
            requireView().findViewById<Slider>(R.id.banner_slider11)
                .setOnSlideClickListener(object : OnSlideClickListener {
                    override fun onSlideClick(position: Int) {

                        // The position indexes the same bannerArray that was given to the adapter,
                        // and the stored image path is appended to the fixed host prefix.
                        var image = "https://www.shop-host.example/" + bannerArray[position].productImage

                        openImageZoomDailog(image)
                    }
                })

        } else {

            requireView().findViewById<CardView>(R.id.card_banner).visibility = View.GONE

        }
    }
    /**
     * Opens the fullscreen_dailog layout through Utitlity, wires its close button to dismiss the
     * dialog, and loads the given URL into the large image view.
     */
    private fun openImageZoomDailog(imgUrl: String) {
        val dailog: Dialog = Utitlity.getInstance()
            .fullScreenDailog(R.layout.fullscreen_dailog, shopActivity as Activity)

        val ivFullImage: ImageView = dailog.findViewById<ImageView>(R.id.ivFullImage)
        val btnFUllClose: ImageView = dailog.findViewById<ImageView>(R.id.btnFUllClose)
        btnFUllClose.setOnClickListener({
            dailog.dismiss()
        })

        Utitlity.getInstance().getImage(ivFullImage, imgUrl)
    }
}
