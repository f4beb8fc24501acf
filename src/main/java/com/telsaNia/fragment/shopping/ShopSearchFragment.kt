/*
 * Shows a product search screen. Once the view exists, it sets the host activity's title, asks the
 * shopping web service for the latest products, and fills a two-column grid with the result. The
 * request packs the login fields from AppController and the filter flags into one JSON string. The
 * async callback passes a successful list to setAllProductData, which either shows an empty-state
 * image or builds a ShopAllProductAdapter and connects the search box to the adapter's filter.
 * onAttach must run before onViewCreated because the title and every snackbar go through
 * shopActivity.
 */
package com.telsaNia.fragment.shopping

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telsaNia.R
import com.telsaNia.activity.shoppingActivity.MainShoppingActivity
import com.telsaNia.controller.AppController
import com.telsaNia.utils.PrefManager
import com.telsaNia.utils.Utitlity
import com.telsaNia.web_service.APIService
import com.telsaNia.web_service.RetrofitBuilder
import com.telsaNia.web_service.model.GetShoppingProductResponse
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShopSearchFragment : Fragment() {

    lateinit var prefManager: PrefManager
    lateinit var shopActivity: MainShoppingActivity
    private lateinit var viewroot: View



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        viewroot =  inflater.inflate(R.layout.fragment_shop_search, container, false)

        return viewroot
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // MainShoppingActivity.
        shopActivity = activity as MainShoppingActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        shopActivity.setTitle("Search Product")

        if(isAdded){
            // The arguments fill ProductID, CategoryID, SubCategoryID, IsLatest and IsFeatured in
            // that order, so only IsLatest is sent as 1.
            callAPIShoppingProduct(0,0,0,1,0)
            // Clearing the text also fires the search box's TextWatcher, if one is set, which
            // re-runs the filter with empty text.
            requireView().findViewById<ImageView>(R.id.ivClear).setOnClickListener {
                requireView().findViewById<EditText>(R.id.etSearch).text.clear()
                requireView().findViewById<ImageView>(R.id.ivClear).visibility= View.GONE
            }
        }

    }

    private fun callAPIShoppingProduct(
        prodId: Int,
        catId: Int,
        subCatId: Int,
        isLatest: Int,
        isFeatured: Int
    ) {
        try {
            val apiservice: APIService =
                RetrofitBuilder.getRetrofitInstance().create(APIService::class.java)

            val reqBean: HashMap<String, String> = HashMap()

            val jsonObject = JSONObject()
            jsonObject.put("ActionName", "GetShoppingProduct")
            jsonObject.put("LoginPassword", AppController.loginPassword)
            jsonObject.put("LoginID", AppController.loginId)
            jsonObject.put("AppType", AppController.appType)
            jsonObject.put("ProductID", prodId)
            jsonObject.put("CategoryID", catId)
            jsonObject.put("SubCategoryID", subCatId)
            jsonObject.put("IsLatest", isLatest)
            jsonObject.put("IsFeatured", isFeatured)

            val requestedJson: String = jsonObject.toString()

            // The server receives the whole JSON as a string under the single key RequestJson, not
            // as separate fields.
            reqBean["RequestJson"] = requestedJson

            val call: Call<GetShoppingProductResponse> = apiservice.getShoppingProduct(reqBean)

            // enqueue returns immediately and the callback runs later, possibly after the
            // fragment's view or attachment is gone.
            call.enqueue(object : Callback<GetShoppingProductResponse> {
                override fun onResponse(
                    call: Call<GetShoppingProductResponse>,
                    response: Response<GetShoppingProductResponse>
                ) {
                    // A response counts as success only when it has a body and statusCode equals
                    // "0", ignoring case. A null data list then throws at the !!.
                    if (response.body() != null && response.body()!!.statusCode.equals("0",
                            ignoreCase = true)
                    ) {
                        // Guards setAllProductData, which calls requireView() and would throw if
                        // the view were destroyed before the response arrived.
                        if (view != null) setAllProductData(response.body()!!.data!!)
                    } else {
                        // Error responses may come without a body
                        response.body()?.let {
                            // The snackbar shows the server's message from the body; a failed
                            // response with no body shows nothing.
                            Utitlity.getInstance().showSnackBar(it.message,shopActivity)
                        }
                    }
                }


                override fun onFailure(call: Call<GetShoppingProductResponse>, t: Throwable) {
                    // Falls back to toString() when the throwable has no localized message.
                    if (isAdded) Utitlity.getInstance().showSnackBar(t.localizedMessage ?: t.toString(), shopActivity)

                }
            })

        } catch (e: java.lang.Exception) {
            // Errors while building the request, such as a JSONException, are only printed, and
            // the screen shows no feedback.
            e.printStackTrace()
        }
    }

    private fun setAllProductData(data:List<GetShoppingProductResponse.DataBean>){

        // An empty list shows the placeholder image instead of the grid, and no TextWatcher is
        // attached.
        if (data.isEmpty()) {
            requireView().findViewById<ImageView>(R.id.ivAllProduct).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvAllProduct).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.rvAllProduct).layoutManager =
                GridLayoutManager(activity, 2)

            val allProductsAdapter =
                ShopAllProductAdapter(shopActivity, data)
            requireView().findViewById<RecyclerView>(R.id.rvAllProduct).adapter =
                allProductsAdapter

            requireView().findViewById<RecyclerView>(R.id.rvAllProduct).isNestedScrollingEnabled =
                false
            requireView().findViewById<ImageView>(R.id.ivAllProduct).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rvAllProduct).visibility = View.VISIBLE

            // The watcher is added only after the adapter exists, so typing does nothing until a
            // non-empty list has loaded.
            requireView().findViewById<EditText>(R.id.etSearch).addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    // Here s still holds the text from before the edit.
                    allProductsAdapter.filter.filter(s)
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    allProductsAdapter.filter.filter(s)
                    // The trim drops every character up to and including a space, so
                    // whitespace-only input such as "  " hides the clear icon just like empty
                    // input.
                    if (s.toString().trim { it <= ' ' }.length < 1) {
                        requireView().findViewById<ImageView>(R.id.ivClear).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<ImageView>(R.id.ivClear).visibility =
                            View.VISIBLE
                    }
                }

                override fun afterTextChanged(s: Editable) {
                    // data is a non-null List, so this block always runs.
                    data?.let {
                        allProductsAdapter.filter.filter(s)
                    }

                }
            })

        }

    }

}
