/*
 * Shows a fixed menu of history screens in a RecyclerView and passes each tap to the host
 * activity. onCreateView inflates the layout, stores the host as MainActivity and calls initView.
 * initView finds the list and calls handleRecycler. handleRecycler builds the adapter from
 * getMenus and turns a tapped position into a MainActivity call, so the menu order and the
 * position checks must stay in step.
 */
package com.telsaNia.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telsaNia.R
import com.telsaNia.activity.MainActivity
import com.telsaNia.adapter.CommonFieldAdapter
import com.telsaNia.utils.Constants
import com.telsaNia.utils.RvClickListner
import com.telsaNia.web_service.model.MenuModel

class HistoryFragment : Fragment(), View.OnClickListener {

    /**
     * Set in onCreateView before initView runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainActivity: MainActivity
    lateinit var rvMyHistoryFiled: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_history, container, false)
        // This cast throws if the fragment is not hosted by MainActivity. It must run before
        // initView because handleRecycler uses mainActivity.
        mainActivity = activity as MainActivity
        initView(view)
        return view
    }

    private fun initView(view: View) {

        rvMyHistoryFiled = view.findViewById(R.id.rvMyHistoryFiled)

        handleRecycler()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onClick(v: View?) {
    }


    companion object {
        /**
         * Returns a new fragment with no arguments; all its state is built in onCreateView.
         */
        fun newInstance(): HistoryFragment {
            return HistoryFragment()
        }
    }

    fun handleRecycler()
    {
        // With no orientation given, LinearLayoutManager lays the rows out vertically.
        rvMyHistoryFiled.layoutManager = LinearLayoutManager(mainActivity)

        // Each menu position opens its matching history screen
        val adapter =
            CommonFieldAdapter(mainActivity, getMenus(), object : RvClickListner {
                // pos is the row index in getMenus, so tapping the third row gives pos 2 and opens
                // RechargeHistFragment. Any index above 7 does nothing.
                override fun clickPos(pos: Int) {
                    if (pos == 0) {
                        mainActivity.historyIntent(Constants.TransactionFragment);
                    } else if (pos == 1) {
                        mainActivity.historyIntent(Constants.DownlineTransactionFragment);
                    } else if (pos == 2) {
                        mainActivity.historyIntent(Constants.RechargeHistFragment)
                    } else if (pos == 3) {
                        mainActivity.historyIntent(Constants.DownlineRechargeHistFragment)
                    } else if (pos == 4) {
                        // Positions 4 to 6 go through CallIntentWebView instead of historyIntent.
                        mainActivity.CallIntentWebView(Constants.ProfitReport_webView)
                    }
                    else if (pos == 5) {
                        mainActivity.CallIntentWebView(Constants.ShoppingHistory_webView)
                    }
                    else if (pos == 6) {
                        mainActivity.CallIntentWebView(Constants.PGHistory_webView)
                    }
                    else if (pos == 7) {
                        mainActivity.historyIntent(Constants.Disput_History)
                    }
                }
            })

        rvMyHistoryFiled.adapter = adapter
    }

    /**
     * The add order sets the positions that clickPos checks, so inserting an entry shifts every
     * later mapping. Each call builds a new list.
     */
    private fun getMenus(): ArrayList<MenuModel> {
        var menus = ArrayList<MenuModel>()

        menus.add(MenuModel("My Wallet Transaction", R.drawable.my_wallet_tran))
        menus.add(MenuModel("Downline Wallet Transaction", R.drawable.downline_wallet_tran))
        menus.add(MenuModel("My Recharge History", R.drawable.my_recharge_history))
        menus.add(MenuModel("Downline Recharge History", R.drawable.downline_recharge_history))
        menus.add(MenuModel("Recharge Profit Report", R.drawable.recharge_profit_report))
        menus.add(MenuModel("My Shopping History", R.drawable.recharge_profit_report))
        menus.add(MenuModel("Payment Gateway History", R.drawable.recharge_profit_report))
        menus.add(MenuModel("Dispute Settlement", R.drawable.complain_report))

        return menus
    }
}
