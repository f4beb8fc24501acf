/*
 * Shows seven history cards and opens the matching history screen when one is tapped. onCreateView
 * inflates the layout, takes the host as MainActivity and calls initView, which fills the lateinit
 * card fields and registers this fragment as the click listener for each card. Because the fields
 * are filled there, onClick cannot run before onCreateView. onClick matches the tapped view to a
 * card and passes a Constants value to either historyIntent or CallIntentWebView on the host.
 */
package com.telsaNia.B2C_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.telsaNia.R
import com.telsaNia.activity.MainActivity
import com.telsaNia.utils.Constants

class HistoryFragment_B2C : Fragment(), View.OnClickListener {
    companion object {
        /**
         * Takes no arguments and sets no bundle, so every instance starts out the same.
         */
        fun newInstance(): HistoryFragment_B2C = HistoryFragment_B2C()
    }

    /**
     * Set in onCreateView; reading it or any card field before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainActivity: MainActivity
    lateinit var myWalletTranCard: CardView
    lateinit var my_referal_history_Card: CardView
    lateinit var complainReportCard: CardView
    lateinit var my_recharge_historyCard: CardView
    lateinit var my_redeem_history_Card: CardView
    lateinit var shopping_history_card: CardView
    lateinit var recharge_profit_reportCard: CardView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view: View = inflater.inflate(R.layout.fragment_history_b2c, container, false)
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // MainActivity.
        mainActivity = activity as MainActivity
        initView(view)
        return view
    }

    private fun initView(view: View) {
        myWalletTranCard = view.findViewById(R.id.my_wallet_tranCard)
        my_referal_history_Card = view.findViewById(R.id.my_referal_history_Card)
        complainReportCard = view.findViewById(R.id.complain_reportCard)
        my_recharge_historyCard = view.findViewById(R.id.my_recharge_historyCard)
        my_redeem_history_Card = view.findViewById(R.id.my_redeem_history_Card)
        recharge_profit_reportCard = view.findViewById(R.id.recharge_profit_reportCard)
        shopping_history_card = view.findViewById(R.id.shopping_history_card)

        // One listener serves all seven cards, so onClick has to tell them apart by comparing
        // views.
        myWalletTranCard.setOnClickListener(this)
        my_referal_history_Card.setOnClickListener(this)
        my_redeem_history_Card.setOnClickListener(this)
        complainReportCard.setOnClickListener(this)
        my_recharge_historyCard.setOnClickListener(this)
        recharge_profit_reportCard.setOnClickListener(this)
        shopping_history_card.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
    }

    // Each card opens its history screen through MainActivity with a request code
    override fun onClick(v: View?) {
        // The wallet, complaint and recharge cards use historyIntent, and the other four use
        // CallIntentWebView; a view matching no card does nothing.
        if (v == myWalletTranCard) {
            mainActivity.historyIntent(Constants.TransactionFragment)
        } else if (v == my_referal_history_Card) {
            mainActivity.CallIntentWebView(Constants.my_referal_history_webView)
        } else if (v == complainReportCard) {
            mainActivity.historyIntent(Constants.Disput_History)
        } else if (v == my_recharge_historyCard) {
            mainActivity.historyIntent(Constants.RechargeHistFragment)
        } else if (v == my_redeem_history_Card) {
            mainActivity.CallIntentWebView(Constants.my_redeem_history_webView)
        } else if (v == recharge_profit_reportCard) {
            mainActivity.CallIntentWebView(Constants.ProfitReport_webView)
        } else if (v == shopping_history_card) {
            mainActivity.CallIntentWebView(Constants.ShoppingHistory_webView)
        }
    }

}
