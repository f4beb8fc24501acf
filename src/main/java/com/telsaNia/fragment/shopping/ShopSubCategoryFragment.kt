/*
 * Shows the subcategories of one shopping category in a horizontal list. When one is tapped, it
 * loads that subcategory's products into a two-column grid. The category id and title come in as
 * fragment arguments; onViewCreated sets the host's title and starts the subcategory request,
 * whose response reaches setSubCategories. A tap then calls callAPISubCategoryData, whose response
 * reaches setSubCategoriesData. Both requests send one map entry, RequestJson, holding a JSON
 * object with an ActionName and the AppController login values, and both share the ivCatPlace
 * image as the empty-list placeholder.
 */
package com.telsaNia.fragment.shopping

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telsaNia.R
import com.telsaNia.activity.shoppingActivity.MainShoppingActivity
import com.telsaNia.controller.AppController
import com.telsaNia.utils.PrefManager
import com.telsaNia.utils.RvClickListner
import com.telsaNia.utils.Utitlity
import com.telsaNia.web_service.APIService
import com.telsaNia.web_service.RetrofitBuilder
import com.telsaNia.web_service.model.GetShoppingProductResponse
import com.telsaNia.web_service.model.ShoppingSubCategoryResponse

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShopSubCategoryFragment : Fragment() {

   /**
    * Holds the inflated layout; later lookups go through requireView(), which returns this same
    * view once onCreateView has returned it.
    */
   private lateinit var viewroot :View
   /**
    * Set in onAttach, which runs before onCreateView and onViewCreated, so every later use sees it
    * assigned.
    */
   lateinit var shopActivity: MainShoppingActivity
   lateinit var prefManager: PrefManager
   override fun onCreateView(             
       inflater: LayoutInflater, container: ViewGroup?,
       savedInstanceState: Bundle?
   ): View? {
       viewroot = inflater.inflate(R.layout.fragment_shop_subcategory, container, false)
       // Inflate the layout for this fragment
       return viewroot
   }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast means this fragment can only live in a MainShoppingActivity; any other host
        // throws ClassCastException here.
        shopActivity = activity as MainShoppingActivity
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments bundle must exist or these lines throw; a missing key yields null, and
        // JSONObject.put with a null value drops CategoryID from the request.
        val catid = arguments!!.getString("catID")
        val title = arguments!!.getString("title")
        shopActivity!!.setTitle(title)

        if (isAdded){
            callAPISubCategory(catid)
        }

    }

    /**
     * The server signals success with statusCode "0", compared ignoring case; anything else, or a
     * null body, ends in a snackbar instead of a list update.
     */
    private fun callAPISubCategory(cat_id: String?) {
        try {
            val service = RetrofitBuilder.getRetrofitInstance().create(APIService::class.java)
            val map = HashMap<String, String>()
            val jsonObject = JSONObject()
            jsonObject.put("ActionName","GetShoppingSubCategory")
            jsonObject.put("LoginPassword",AppController.loginPassword)
            jsonObject.put("LoginID",AppController.loginId)
            jsonObject.put("AppType",AppController.appType)
            jsonObject.put("CategoryID",cat_id)
            val requestData = jsonObject.toString()
            map["RequestJson"] = requestData

            service.getShoppingSubCategory(map).enqueue(object :Callback<ShoppingSubCategoryResponse>{
                override fun onResponse(call: Call<ShoppingSubCategoryResponse>, response: Response<ShoppingSubCategoryResponse>) {
                    if (response.body()!=null&&response.body()!!.statusCode.equals("0", ignoreCase = true))
                    {
                        // This runs on the callback thread after the request returns, possibly
                        // after the view is gone, which is why setSubCategories checks the view
                        // first.
                        setSubCategories(response.body()!!.data)
                    }
                    else
                    {
                        // Prefers the server's own message from the body and falls back to the
                        // HTTP status message when no body was parsed.
                        Utitlity.getInstance().showSnackBar(response.body()?.message ?: response.message(),shopActivity!!)
                    }
                }

                // A network failure shows its message, and the view keeps its previous state.
                override fun onFailure(call: Call<ShoppingSubCategoryResponse>, t: Throwable) {
                    Utitlity.getInstance().showSnackBar(t.message, shopActivity)
                }

            })

        }catch (e: Exception)
        {
            // Only errors raised while building or enqueueing the request land here; errors inside
            // the callbacks happen later and are not caught by this block.
            e.printStackTrace()
        }
    }

    private fun setSubCategories(data: List<ShoppingSubCategoryResponse.Datum>) {
        // A response can arrive after onDestroyView, when requireView() would throw, so the update
        // is skipped.
        if (view == null) return

        // An empty list shows the placeholder image and hides the horizontal list.
        if (data.isEmpty())
        {

            requireView().findViewById<ImageView>(R.id.ivCatPlace).visibility=View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvCategory).visibility=View.GONE
        }
        else
        {
            requireView().findViewById<RecyclerView>(R.id.rvCategory).layoutManager = LinearLayoutManager(shopActivity as Context, LinearLayoutManager.HORIZONTAL, false)
            val rvClickListner = object : RvClickListner {
                override fun clickPos(pos: Int) {
                    // For example, tapping an item whose categoryID is 5 and id is 12 sends
                    // ProductID 0, CategoryID 5, SubCategoryID 12, IsLatest 0 and IsFeatured 0.
                    shopActivity!!.setTitle(data[pos].subCategoryName);

                    callAPISubCategoryData(0,data[pos].categoryID.toInt(),data[pos].id.toInt(),0,0)

                }


            }

            val shopAdapter = ShopSubCategoryAdapter(
                (shopActivity as Activity),
                data,
                rvClickListner
            )
            requireView().findViewById<RecyclerView>(R.id.rvCategory).adapter = shopAdapter
            // Keeps the list from passing nested scroll events to a scrolling parent.
            requireView().findViewById<RecyclerView>(R.id.rvCategory).setNestedScrollingEnabled(false)

            requireView().findViewById<ImageView>(R.id.ivCatPlace).visibility=View.GONE
            requireView().findViewById<RecyclerView>(R.id.rvCategory).visibility=View.VISIBLE
        }

    }
    /**
     * Same request shape and status rule as callAPISubCategory, with ActionName
     * GetShoppingProduct; this fragment always passes 0 for the product id and both flags.
     */
    fun callAPISubCategoryData(product_id: Int, cat_id: Int,sub_cat_id : Int,islatest: Int,isfeatured:Int ) {
        try {
            val service = RetrofitBuilder.getRetrofitInstance().create(APIService::class.java)
            val map = HashMap<String, String>()
            val jsonObject = JSONObject()
            jsonObject.put("ActionName","GetShoppingProduct")
            jsonObject.put("LoginPassword",AppController.loginPassword)
            jsonObject.put("LoginID",AppController.loginId)
            jsonObject.put("AppType",AppController.appType)
            jsonObject.put("ProductID",product_id)
            jsonObject.put("CategoryID",cat_id)
            jsonObject.put("SubCategoryID",sub_cat_id)
            jsonObject.put("IsLatest",islatest)
            jsonObject.put("IsFeatured",isfeatured)
            val requestData = jsonObject.toString()
            map["RequestJson"] = requestData

            service.getShoppingProduct(map).enqueue(object :Callback<GetShoppingProductResponse>{
                override fun onResponse(call: Call<GetShoppingProductResponse>, response: Response<GetShoppingProductResponse>) {
                    if (response.body()!=null&&response.body()!!.statusCode.equals("0", ignoreCase = true))
                    {
                        // Each tap's response replaces the grid, so only the most recently
                        // returned subcategory's products are shown.
                        setSubCategoriesData(response.body()!!.data)
                    }
                    else {


                        Utitlity.getInstance().showSnackBar(response.body()?.message ?: response.message(),shopActivity!!)
                    }
                }

                override fun onFailure(call: Call<GetShoppingProductResponse>, t: Throwable) {
                    Utitlity.getInstance().showSnackBar(t.message, shopActivity)
                }

            })

        }catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    private fun setSubCategoriesData(data: List<GetShoppingProductResponse.DataBean>) {
        if (view == null) return

        // An empty product list shows the shared placeholder and hides only the grid; the
        // subcategory row keeps its visibility so another item can still be tapped.
        if (data.isEmpty())
        {
            requireView().findViewById<ImageView>(R.id.ivCatPlace).visibility=View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvAllItem).visibility=View.GONE
            return
        }
        else
        {
            requireView().findViewById<ImageView>(R.id.ivCatPlace).visibility=View.GONE
            requireView().findViewById<RecyclerView>(R.id.rvAllItem).visibility=View.VISIBLE
            // A fresh two-column layout manager and adapter are set on every non-empty response
            // rather than updating the old adapter.
            requireView().findViewById<RecyclerView>(R.id.rvAllItem).layoutManager = GridLayoutManager(shopActivity as Context, 2)
            val shopAdapter = ShopAllProductAdapter(
                (activity!! as Activity),
                data
            )
            requireView().findViewById<RecyclerView>(R.id.rvAllItem).adapter = shopAdapter
            requireView().findViewById<RecyclerView>(R.id.rvAllItem).setNestedScrollingEnabled(false)
        }

    }



}
