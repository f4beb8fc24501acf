/*
 * Shows the wallet screen: the current balance from AppController and an eight-entry menu in a
 * RecyclerView, where each tapped position leads to a MainActivity navigation call or opens the
 * payment gateway page in a browser. onCreateView stores the host MainActivity before initView
 * runs, because initView and handleRecycler both depend on it. getMenus and the click handler in
 * handleRecycler are linked only by list index, so the two must stay in the same order.
 * callAPILockedBalanc posts a JSON request through Retrofit and writes the first locked balance it
 * returns into a text view.
 */
package com.telsaNia.fragment

import android.app.Activity
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telsaNia.R
import com.telsaNia.activity.MainActivity
import com.telsaNia.adapter.CommonFieldAdapter
import com.telsaNia.controller.AppController
import com.telsaNia.utils.Constants
import com.telsaNia.utils.PrefManager
import com.telsaNia.utils.RvClickListner
import com.telsaNia.utils.Utitlity
import com.telsaNia.web_service.APIService
import com.telsaNia.web_service.RetrofitBuilder
import com.telsaNia.web_service.model.GetLockedBalanceResponseBean
import com.telsaNia.web_service.model.MenuModel

import java.net.URLEncoder

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyWalletFragment : Fragment() {
    lateinit var walletBalanceTv: TextView
    lateinit var locakedBalanceTv: TextView
    lateinit var rvMyWalletFiled: RecyclerView
    lateinit var mainActivity: MainActivity
    lateinit var prefManager: PrefManager
    lateinit var progressDialog: ProgressDialog
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_mywallet, container, false)
        // The cast throws ClassCastException if this fragment is attached to any activity other
        // than MainActivity.
        mainActivity = activity as MainActivity
        initView(view)
        return view

    }

    private fun initView(view: View) {
        prefManager = PrefManager(activity)
        walletBalanceTv = view.findViewById(R.id.walletBalanceTv)
        rvMyWalletFiled = view.findViewById(R.id.rvMyWalletFiled)
        // The dialog is created here and is shown only while the locked-balance request in
        // callAPILockedBalanc is in flight.
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait")
        handleRecycler()
        // The balance is read once, when the view is created, and appended directly after the
        // currency string with no separator; the empty onResume does not refresh it.
        walletBalanceTv.setText(resources.getString(R.string.rs) + AppController.balance)
    }

    override fun onResume() {
        super.onResume()
    }

    fun handleRecycler() {
        rvMyWalletFiled!!.setLayoutManager(LinearLayoutManager(mainActivity))
        // The adapter is built from getMenus(), so pos is the index into that list; for example,
        // tapping "Raise Dispute" (index 5) calls RaiseDisputeIntent(111). A position with no
        // branch does nothing.
        val commonFieldAdapter = CommonFieldAdapter(mainActivity as Activity, getMenus(), object : RvClickListner {
            override fun clickPos(pos: Int) {
                if (pos == 0)
                    mainActivity.fundRequestIntent(Constants.AddFundRequstDownlineFragment)
                else if (pos == 1)
                    mainActivity.fundRequestIntent(Constants.DownlineFundTransfer)
                else if (pos == 2)
                    mainActivity.fundRequestIntent(Constants.DownlineFundDebit)
                else if (pos == 3)
                    mainActivity.CallIntentWebView(Constants.DownlineBalance_webView)
                else if (pos == 4)
                    mainActivity.fundRequestIntent(Constants.AddFundRequstHistFragment)
                else if (pos == 5)
                    mainActivity.RaiseDisputeIntent(111)
                else if (pos == 6)
                    mainActivity.CallIntentWebView(Constants.Credit_Wallet_Report_webView)
                else if (pos == 7) {
                    callPGURL()
                }
            }
        })
        rvMyWalletFiled!!.setAdapter(commonFieldAdapter)
    }

    /**
     * The insertion order is the contract with clickPos in handleRecycler: the entry at index 7 is
     * the one that triggers callPGURL().
     */
    private fun getMenus(): ArrayList<MenuModel> {
        val menus = ArrayList<MenuModel>()
        menus.add(MenuModel("Downline Fund Request", R.drawable.downline_fund_request))
        menus.add(MenuModel("Downline Fund Transfer", R.drawable.downline_fund_transfer))
        menus.add(MenuModel("Downline Fund Debit", R.drawable.downline_balance))
        menus.add(MenuModel("Downline Balance", R.drawable.downline_balance))
        menus.add(MenuModel("My Fund Request", R.drawable.my_fund_request))
        menus.add(MenuModel("Raise Dispute", R.drawable.my_fund_request))
        menus.add(MenuModel("Credit Wallet Report", R.drawable.add_fund_via_gateway))
        menus.add(MenuModel("Add Money via Payment Gateway", R.drawable.add_fund_via_gateway))
        return menus

    }


    /**
     * Builds a GET URL whose query carries the app type, a fixed type value, the reseller number
     * and the login credentials. Only the password is passed through URLEncoder.
     */
    fun callPGURL() {
        val url = StringBuilder()
        url.append("https://www.paymentportal.example/")
        url.append("ApiServices/Mobile/App_Content.aspx".trim { it <= ' ' })
        url.append("?AppType=").append(prefManager.getAppType())
        url.append("&type=").append("AddMoneyViaGateway")
        url.append("&ResellerMsrNo=").append(AppController.resellerMsrNo)
        url.append("&LoginID=").append(AppController.loginId)
        url.append("&LoginPassword=").append(URLEncoder.encode(AppController.loginPassword))

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Pinning the intent to the Chrome package makes startActivity throw when Chrome is
        // absent. The retry in the catch block is not itself wrapped, so it can still throw if no
        // app can handle the URL.
        intent.setPackage("com.android.chrome")
        try {
            startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            // Chrome browser presumably not installed so allow user to choose instead
            intent.setPackage(null)
            startActivity(intent)
        }

    }


    /**
     * The action name and credentials are serialized into one JSON string and sent as the single
     * form entry "RequestJson". The dialog is shown before enqueue and is dismissed in both
     * callbacks.
     */
    private fun callAPILockedBalanc() {
        try {


            progressDialog!!.show()
            var apimap = HashMap<String, String>()
            val jsonObject = JSONObject()
            jsonObject.put("ActionName", "GetLockedBalance")
            jsonObject.put("LoginPassword", AppController.loginPassword)
            jsonObject.put("LoginID", AppController.loginId)
            jsonObject.put("AppType", AppController.appType)
            var params = jsonObject.toString()
            apimap.put("RequestJson", params)
            val apiService = RetrofitBuilder.getRetrofitInstance().create(APIService::class.java)
            val call = apiService.getGetLockedBalance(apimap)
            call.enqueue(object : Callback<GetLockedBalanceResponseBean> {
                override fun onFailure(call: Call<GetLockedBalanceResponseBean>, t: Throwable) {
                    progressDialog.dismiss()
                    Utitlity.getInstance().showSnackBar(t.message, activity)
                }

                override fun onResponse(call: Call<GetLockedBalanceResponseBean>, response: Response<GetLockedBalanceResponseBean>) {
                    progressDialog.dismiss()
                    val resData = response.body()
                    if (resData != null) {
                        // A statusCode of "0", compared ignoring case, means success; any other
                        // value shows the server message in a snackbar.
                        if (!resData.statusCode.equals("0", true)) {
                            try {
                                Utitlity.getInstance().showSnackBar(resData.message, activity)

                            } catch (e: Exception) {
                                e.printStackTrace()

                            }
                        } else {
                            if (resData.data != null) {
                                // Only the first element's lockedBalance is shown, and an empty
                                // list leaves the text unchanged. A null body skips all handling
                                // after the dialog is dismissed.
                                if (resData.data.size > 0)
                                    locakedBalanceTv.setText(resources.getString(R.string.rs) + resData.data.get(0).lockedBalance)

                            }

                        }
                    }

                }


            })

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object {
        fun newInstance(): MyWalletFragment {
            return MyWalletFragment()
        }
    }
}
