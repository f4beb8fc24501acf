/*
 * Shows the wallet screen. It inflates the layout, binds the balance text and three cards, and
 * fills the balance from the value cached in AppController. Each card tap is handed to a
 * navigation method on the hosting MainActivity. A private helper builds a locked-balance request,
 * sends it through Retrofit and writes the first returned amount. A shared progress dialog is
 * shown before that request and dismissed in both callbacks.
 */
package com.telsaNia.B2C_fragment

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import com.telsaNia.R
import com.telsaNia.activity.MainActivity
import com.telsaNia.controller.AppController
import com.telsaNia.utils.Constants
import com.telsaNia.utils.Utitlity
import com.telsaNia.web_service.APIService
import com.telsaNia.web_service.RetrofitBuilder
import com.telsaNia.web_service.model.GetLockedBalanceResponseBean

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the click listener for all three cards itself, so onClick tells them apart by comparing
 * the clicked view with the stored fields.
 */
class MyWalletFragment_B2C : Fragment(), View.OnClickListener {
    lateinit var mainActivity: MainActivity
    lateinit var walletBalanceTv: TextView
    lateinit var locakedBalanceTv :TextView
    lateinit var myFundRequestCard: CardView
    lateinit var Raise_dispute_card: CardView
    lateinit var addfundviagatewayCard: CardView
    lateinit var progressDialog: ProgressDialog

    companion object {
        fun newInstance(): MyWalletFragment_B2C {
            return MyWalletFragment_B2C()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_mywallet_b2c, container, false)
        // Throws ClassCastException if the host is not a MainActivity. onClick depends on this
        // reference to navigate.
        mainActivity = activity as MainActivity
        initView(view)
        return view
    }

    private fun initView(view: View) {
        walletBalanceTv = view.findViewById(R.id.walletBalanceTv);
        myFundRequestCard = view.findViewById(R.id.my_fund_requestCard);
        Raise_dispute_card = view.findViewById(R.id.Raise_dispute_card);
        addfundviagatewayCard = view.findViewById(R.id.add_fund_gateway_requestCard);
        myFundRequestCard.setOnClickListener(this);
        Raise_dispute_card.setOnClickListener(this);
        addfundviagatewayCard.setOnClickListener(this);
        // Creates the dialog once per view. The request method reuses it instead of creating its
        // own.
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait")
        // The balance is written only here, when the view is created. The currency string is
        // joined directly to AppController.balance with no separator.
        walletBalanceTv.setText(resources.getString(R.string.rs) + AppController.balance)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Clicks from any view other than the three cards fall through and do nothing.
     */
    override fun onClick(v: View?) {
        if (v == myFundRequestCard) {
            mainActivity.fundRequestIntent(Constants.AddFundRequstHistFragment)
        } else if (v == Raise_dispute_card) {
            mainActivity.RaiseDisputeIntent(111)
        }else if(v == addfundviagatewayCard){
            mainActivity.CallIntentWebView(Constants.AddFundViaGateway_webView)

        }
    }

    // Requests the locked balance and shows the first entry's amount
    private fun callAPILockedBalanc() {
        try {
            progressDialog.show()
            // The JSON payload is sent as a string under the single form key "RequestJson", not as
            // the request body itself.
            val hashMap: HashMap<String, String> = HashMap()
            val jsonobject = JSONObject()
            jsonobject.put("ActionName", "GetLockedBalance")
            jsonobject.put("LoginPassword", AppController.loginPassword)
            jsonobject.put("LoginID", AppController.loginId)
            jsonobject.put("AppType", AppController.appType)
            val reqData = jsonobject.toString()
            hashMap.put("RequestJson", reqData)
            val apiService = RetrofitBuilder.getRetrofitInstance().create(APIService::class.java)
            // The call is asynchronous. On Android, Retrofit runs these callbacks on the main
            // thread, so they can touch views directly.
            apiService.getGetLockedBalance(hashMap).enqueue(object : Callback<GetLockedBalanceResponseBean> {
                override fun onResponse(call: Call<GetLockedBalanceResponseBean>, response: Response<GetLockedBalanceResponseBean>) {
                    // The dialog is dismissed before anything else, so it closes on every server
                    // reply, including a null body.
                    progressDialog.dismiss()
                    if (response.body() != null) {
                        // Any statusCode other than "0" (compared ignoring case) is treated as an
                        // error, and the server's message is shown in a snackbar.
                        if (!response.body()!!.statusCode.equals("0", true)) {
                            try {
                                Utitlity.getInstance().showSnackBar(response.body()!!.message, activity)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        } else {
                            if (response.body()!!.data != null) {
                                // Only the first entry is used. A null or empty list leaves the
                                // text as it was.
                                if (response.body()!!.data.size > 0) {
                                    locakedBalanceTv.setText(resources.getString(R.string.rs) + response.body()!!.data.get(0).lockedBalance)
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<GetLockedBalanceResponseBean>, t: Throwable) {
                    progressDialog.dismiss()
                    Utitlity.getInstance().showSnackBar(t.message, activity)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
