/*
 * Builds the home dashboard shown inside MainActivity. When the view is created it checks
 * connectivity, then sends two Retrofit requests: one for the dashboard payload and one for wallet
 * balances. Each request posts a single form field, RequestJson, holding a JSON string with an
 * action name and the stored login credentials. The dashboard response fills the service grids,
 * banner slider, one-time notice popup, news card, consultation grid and unread badge, and refills
 * the operator and circle lists on AppController. A tap on a service tile goes through
 * handleServiceClick to the activity for that service type ID.
 */
package com.telsaNia.fragment

import android.app.Dialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telsaNia.R
import com.telsaNia.activity.DMRActivity
import com.telsaNia.activity.MATMCashoutActivity
import com.telsaNia.activity.MainActivity
import com.telsaNia.activity.Main_Aeps_Activity
import com.telsaNia.activity.RechargeActivity
import com.telsaNia.activity.UnderConstractionActivity
import com.telsaNia.activity.WebViewActivity
import com.telsaNia.activity.shoppingActivity.MainShoppingActivity
import com.telsaNia.adapter.AdapterRecyclerActiveConsultationService
import com.telsaNia.adapter.AdapterRecyclerActiveService
import com.telsaNia.adapter.MainSliderAdapter
import com.telsaNia.adapter.PicassoImageLoadingService
import com.telsaNia.controller.AppController
import com.telsaNia.utils.Constants
import com.telsaNia.utils.PrefManager
import com.telsaNia.utils.RoundView
import com.telsaNia.utils.Utitlity
import com.telsaNia.web_service.APIService
import com.telsaNia.web_service.RetrofitBuilder
import com.telsaNia.web_service.model.GetBalanceResponseBean
import com.telsaNia.web_service.model.GetDashboardResponseBean
import com.squareup.picasso.Picasso

import java.net.URLEncoder

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ss.com.bannerslider.Slider
import ss.com.bannerslider.event.OnSlideClickListener

/**
 * Implements View.OnClickListener itself, so the wallet shortcuts and both refresh icons share one
 * onClick dispatch. Besides view references it keeps only the banner list, the news text and its
 * own progress dialog.
 */
class HomePageFragment : Fragment(), View.OnClickListener {
    lateinit var recyclerViewMenu: RecyclerView
    lateinit var slider: Slider
    lateinit var imgFundTransfer: LinearLayout
    lateinit var imgFundRequest: LinearLayout
    lateinit var imgPassBook: LinearLayout
    lateinit var tv_movetobnk: TextView
    lateinit var txt_walletbal: TextView
    lateinit var txt_micoatm_bal: TextView
    lateinit var tv_addmoney: TextView
    lateinit var iv_refresh:ImageView
    lateinit var iv_refreshagin: ImageView
    private var dashboardList: List<GetDashboardResponseBean.DataBean.OperatorArrayBean>? = null
    lateinit var mainActivity: MainActivity
    lateinit var recyclerTravel: RecyclerView
    lateinit var recyclerVCitizon: RecyclerView
    lateinit var recyclerVFinianceSr: RecyclerView
    lateinit var prefManager: PrefManager
    /**
     * Created in initView and shown only by the balance request. The dashboard callbacks dismiss
     * the activity's own progressDialog instead of this one.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * Holds the first flash-news text from the latest dashboard response. It is written through
     * setNewsNames and compared with the empty string to decide whether the news card is shown.
     */
    private var NewsNames: String? = null
    lateinit var tv_news: TextView
    lateinit var cardNews: CardView
    lateinit var card_banner: CardView
    /**
     * Replaced by a fresh copy of the banners on each setBanner call. The slide click listener
     * indexes into it by position, so it must hold the same items in the same order as the slider
     * adapter.
     */
    private lateinit var list: ArrayList<GetDashboardResponseBean.DataBean.BannerArrayBean>
    lateinit var  cardRecharge: CardView
    lateinit var  cardCitizen: CardView
    lateinit var  cardFinancial: CardView
    lateinit var  cardTravel: CardView
    lateinit var  cardConsultation: CardView
    /**
     * The cast requires the host to be MainActivity; any other host throws ClassCastException
     * here. The reference is taken this early because initView and both network callbacks use the
     * activity's prefManager, progress dialog, title logo, notice flag and badge.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainActivity = activity as MainActivity
    }

    /**
     * initView must run before checkConnection. The balance request shows the progressDialog
     * created there, and both responses write into views bound there. Both requests start on every
     * view creation, so returning from the back stack fetches the dashboard and balances again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        initView(view)
        checkConnection()
        return view
    }

    /**
     * Binds every view field and creates the fragment's progress dialog. It also copies the stored
     * login ID and password onto AppController, where callPGURL later reads them to build its URL.
     * Clearing the activity title and showing iv_title_logo switches the header to the logo.
     */
    private fun initView(view: View) {
        prefManager = PrefManager(activity as Context)
        recyclerViewMenu = view.findViewById(R.id.recyclerViewMenu)
        recyclerVFinianceSr = view.findViewById(R.id.recyclerFinanceServices)
        recyclerVCitizon = view.findViewById(R.id.recyclerCitizenSer)
        recyclerTravel = view.findViewById(R.id.recyclerTravel)
        card_banner = view.findViewById(R.id.card_banner)
        cardNews = view.findViewById(R.id.card_news)
        tv_news = view.findViewById(R.id.tv_news)
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait...")
        slider = view.findViewById(R.id.banner_slider111)
        AppController.loginId = mainActivity.prefManager.getString("userID_")
        AppController.loginPassword = mainActivity.prefManager.getString("password_")
        mainActivity.setTitle("")
        mainActivity.iv_title_logo.visibility = View.VISIBLE
        imgFundTransfer = view.findViewById(R.id.img_fundTransfer)
        imgFundRequest = view.findViewById(R.id.img_addFundRequest)
        imgPassBook = view.findViewById(R.id.img_passbook)
        tv_movetobnk = view.findViewById(R.id.tv_movetobnk)
        txt_walletbal = view.findViewById(R.id.txt_walletbal)
        txt_micoatm_bal = view.findViewById(R.id.txt_micoatm_bal)
        tv_addmoney = view.findViewById(R.id.tv_addmoney)
        iv_refresh= view.findViewById(R.id.iv_refresh)
        iv_refreshagin = view.findViewById(R.id.iv_refreshagin)
        cardRecharge = view.findViewById(R.id.card_sr_recharge)
        cardCitizen = view.findViewById(R.id.card_sr_Citizen)
        cardFinancial = view.findViewById(R.id.card_sr_FinancialService)
        cardTravel = view.findViewById(R.id.card_sr_travel)
        cardConsultation = view.findViewById(R.id.card_sr_Consultation)
        animationRotate()
        imgFundTransfer.setOnClickListener(this)
        imgFundRequest.setOnClickListener(this)
        imgPassBook.setOnClickListener(this)
        tv_movetobnk.setOnClickListener(this)
        tv_addmoney.setOnClickListener(this)
        iv_refresh.setOnClickListener(this)
        iv_refreshagin.setOnClickListener(this)
    }



    /**
     * One Animation instance loaded from R.anim.rotateclockwise is started on both refresh icons,
     * so the two run in step.
     */
    private fun animationRotate() {
        // animation
        val animation = AnimationUtils.loadAnimation((mainActivity) as Context ,R.anim.rotateclockwise)
        iv_refresh.startAnimation(animation)
        iv_refreshagin.startAnimation(animation)
    }

    private fun checkConnection() {
        // When online, both requests are sent one after the other without waiting, so their
        // callbacks can arrive in either order.
        if (Utitlity.CheckNetworkConnection(context)) {
            callAPIDashboard()
            CallAPIGetBalance()
        } else {
            // When offline, the dialog cannot be closed by back or an outside tap, so the user
            // must choose. Retry dismisses it and runs this method again, which reopens the dialog
            // for as long as the device stays offline. Cancel dismisses it and finishes the host
            // activity.
            val dialog = Dialog(context!!)
            dialog.setContentView(R.layout.offline_dialog)
            dialog.window!!.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.window!!.setGravity(Gravity.CENTER)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.show()
            val retryTv = dialog.findViewById<TextView>(R.id.retryTv)
            val cancelTv = dialog.findViewById<TextView>(R.id.cancelTv)
            retryTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog.dismiss()
                    checkConnection()
                }
            })
            cancelTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog.dismiss()
                    activity!!.finish()
                }
            })
        }
    }

    /**
     * Requests all balances with action GetAllBalance, reading credentials from this fragment's
     * prefManager. The form map has one entry, RequestJson, whose value is the serialized object,
     * shaped like {"ActionName":"GetAllBalance","LoginPassword":…,"LoginID":…,"AppType":…}. The
     * dialog is shown before the call is enqueued and dismissed in both callbacks. An exception
     * while building the request is only printed.
     */
    private fun CallAPIGetBalance() {
        try {
            progressDialog!!.show()
            val apiService = RetrofitBuilder.getRetrofitInstance().create(APIService::class.java)
            val request = HashMap<String, String>()
            val jsonRequest = JSONObject()
            jsonRequest.put("ActionName", "GetAllBalance")
            jsonRequest.put("LoginPassword", prefManager.getString("password_"))
            jsonRequest.put("LoginID", prefManager.getString("userID_"))
            jsonRequest.put("AppType", AppController.appType)
            val jsonObject = jsonRequest.toString()
            request["RequestJson"] = jsonObject
            apiService.getBalance(request).enqueue(object : Callback<GetBalanceResponseBean?> {
                override fun onResponse(call: Call<GetBalanceResponseBean?>, response: Response<GetBalanceResponseBean?>) {
                    progressDialog!!.dismiss()
                    if (response.body() != null) {
                        val statusCode: String? = response.body()!!.statusCode
                        // Only statusCode "0" counts as success. A null code compares unequal
                        // through Kotlin's nullable equals, so a null or any other code leaves
                        // balances and views untouched and shows no message.
                        if (statusCode.equals("0", ignoreCase = true)) {
                            if (response.body()!!.data!= null && !response.body()!!.data.isEmpty()) {
                                // Only the first data entry is read. All four balances go to
                                // AppController before the isAdded check, so the shared values are
                                // updated even when the fragment has already been detached.
                                AppController.balance = response.body()!!.data[0].walletBalance
                                AppController.creditbalance = response.body()!!.data[0].creditBalance
                                AppController.lockedbalance = response.body()!!.data[0].lockedBalance
                                AppController.microatmbalance = response.body()!!.data[0].microATMBalance
                                // getString needs an attached fragment, so the on-screen update
                                // stops here once the fragment is gone.
                                if (!isAdded) return
                                // The currency prefix from R.string.rs is joined directly to the
                                // server value with no space. For example, walletBalance "250.00"
                                // is shown as the prefix immediately followed by 250.00.
                                txt_walletbal.setText(getString(R.string.rs) + response.body()!!.data[0].walletBalance)
                                txt_micoatm_bal.setText(getString(R.string.rs) + response.body()!!.data[0].microATMBalance)
                                UpdateWalletBalance(AppController.balance)
                            }
                        }
                    }

                }

                // A network failure only closes the dialog, and the balances already on screen
                // stay as they were.
                override fun onFailure(call: Call<GetBalanceResponseBean?>, t: Throwable) {
                    progressDialog!!.dismiss()
                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

     fun UpdateWalletBalance(balance: String) {
        try {
            val menu: Menu? = null
            val menuItem = menu!!.findItem(R.id.action_balance)
            menuItem.title = getString(R.string.rs) + " " + balance
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests the dashboard with action GetImportantData. It sends the same credential fields as
     * the balance request plus the reseller number from AppController, but reads the credentials
     * through the activity's prefManager. No dialog is opened here, yet both callbacks dismiss the
     * activity's progressDialog.
     */
    private fun callAPIDashboard() {
        try {
            val request = HashMap<String, String>()
            val jsonRequest = JSONObject()
            jsonRequest.put("ActionName", "GetImportantData")
            jsonRequest.put("LoginPassword", mainActivity.prefManager.getString("password_"))
            jsonRequest.put("LoginID", mainActivity.prefManager.getString("userID_"))
            jsonRequest.put("ResellerMsrNo", AppController.resellerMsrNo)
            jsonRequest.put("AppType", AppController.appType)
            val jsonObject = jsonRequest.toString()
            request["RequestJson"] = jsonObject
            val apiService = RetrofitBuilder.getRetrofitInstance().create(APIService::class.java)
            apiService.getDashboard(request).enqueue(object : Callback<GetDashboardResponseBean?> {
                override fun onResponse(call: Call<GetDashboardResponseBean?>, response: Response<GetDashboardResponseBean?>) {
                    mainActivity.progressDialog.dismiss()
                    if (response.body() != null) {
                        // A status other than "0", including null, shows the server's message in a
                        // snackbar and skips every update below.
                        if (!response.body()!!.statusCode.equals("0", ignoreCase = true)) {
                            Utitlity.getInstance().showSnackBar(response.body()!!.message, activity)
                        } else if (response.body()!!.data != null && !response.body()!!.data.isEmpty()) {
                            // Every block below reads only data[0]. The service grids are rebuilt
                            // only when serviceTypeArray is non-empty; a null or empty array
                            // leaves all four section cards as they were.
                            if (response.body()!!.data[0].serviceTypeArray != null) {
                                if (response.body()!!.data[0].serviceTypeArray.size > 0) {
                                    handleService(response.body()!!.data[0].serviceTypeArray)
                                }
                            }

                            if (response.body()!!.data[0].operatorArray != null) {
                                if (response.body()!!.data[0].operatorArray.size > 0) {
                                    // The shared operator list is cleared and refilled only when
                                    // the response actually contains operators. An empty or
                                    // missing array keeps the previous contents for any screen
                                    // that reads AppController.operatorList.
                                    AppController.operatorList.clear()
                                    AppController.operatorList.addAll(response.body()!!.data[0].operatorArray)
                                }
                            }

                            if (response.body()!!.data[0].circleArray != null) {
                                if (response.body()!!.data[0].circleArray.size > 0) {
                                    // Circles follow the same rule: they are replaced only when
                                    // the new array is non-empty.
                                    AppController.circleList.clear()
                                    AppController.circleList.addAll(response.body()!!.data[0].circleArray)
                                }
                            }

                            // setBanner handles a null or empty banner list itself by hiding the
                            // banner card.
                            setBanner(response.body()!!.data[0].bannerArray)
                            // NoticePopup lives on the activity, so the notice is offered at most
                            // once per activity instance however often this fragment reloads. The
                            // flag is cleared even when the notice list turns out to be empty.
                            if (mainActivity.NoticePopup) {
                                ShowNoticeBoardPopup(response.body()!!.data[0].noticBoardArray)
                                mainActivity.NoticePopup = false
                            }


                            if (response.body()!!.data[0].newsArray != null) {
                                val size1 = response.body()!!.data[0].newsArray.size
                                if (size1 > 0) {
                                    // Only the first news item's flashNews is used. An exactly
                                    // empty string hides the card; otherwise the text is shown and
                                    // isSelected is set, which TextView marquee scrolling depends
                                    // on.
                                    setNewsNames(response.body()!!.data[0].newsArray[0].flashNews)
                                    if (NewsNames.equals("",false)){
                                        cardNews.visibility = View.GONE
                                    }else{
                                        cardNews.visibility = View.VISIBLE
                                        tv_news.setText(NewsNames)
                                        tv_news.isSelected = true
                                    }
                                }
                            }

                            // consultation services

                            if (response.body()!!.data[0].consultationOperatorArray != null) {
                                // The consultation card is hidden when the array is null or empty;
                                // otherwise the grid is filled.
                                if (response.body()!!.data[0].consultationOperatorArray.size > 0) {
                                    handleConsultationServices(response.body()!!.data[0].consultationOperatorArray)
                                }else{
                                    cardConsultation.visibility = View.GONE
                                }
                            }else{
                                cardConsultation.visibility = View.GONE
                            }


                            // The unread count is optional. A missing or empty notificationArray,
                            // or a totalUnread that is not an integer, throws, and the empty catch
                            // leaves the stored count and the badge unchanged. Otherwise the count
                            // is saved before setupBadge is called, so the activity can read the
                            // new value.
                            try {
                                val prefManager = this@HomePageFragment.prefManager
                                val totalUnread = response.body()!!.data[0].notificationArray[0].totalUnread
                                prefManager.setUnreadCount(totalUnread.toInt())
                                mainActivity.setupBadge()
                            } catch (ex: java.lang.Exception) {
                            }
                        }
                    }
                }

                // A failure only closes the activity's dialog; the grids, banners and shared lists
                // keep what they had.
                override fun onFailure(call: Call<GetDashboardResponseBean?>, t: Throwable) {
                    mainActivity.progressDialog.dismiss()
                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows only the first notice, in a dialog that closes only through its round button because
     * back and outside taps are disabled. An empty list shows nothing.
     */
    private fun ShowNoticeBoardPopup(noticBoardArray: List<GetDashboardResponseBean.DataBean.NoticBoardArrayBean>) {
          if(noticBoardArray.isNotEmpty()){
              val dialog = Dialog(activity!! as Context)
              dialog.setContentView(R.layout.notice_board_layout)
              dialog.window!!.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
              dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
              dialog.window!!.setGravity(Gravity.CENTER)
              dialog.setCanceledOnTouchOutside(false)
              dialog.setCancelable(false)
              dialog.show()
              val backgoroundIv = dialog.findViewById<ImageView>(R.id.backgoroundIv)
              val backgroundView = dialog.findViewById<View>(R.id.backgroundView)
              val textTv = dialog.findViewById<TextView>(R.id.textTv)
              val submitTv = dialog.findViewById<ImageView>(R.id.ok_bt_1)
              val Toplayout= dialog.findViewById<RelativeLayout>(R.id.Toplayout)
               // RoundView.getRadius(100f) gives the corner radii that RoundView uses to draw the
               // button's rounded background.
               val r: FloatArray = RoundView.getRadius(100f)
              // create shapes
              submitTv.background = RoundView(-0x1000000 , r)
              submitTv.setOnClickListener { dialog.dismiss() }
              // The description is rendered with Html.fromHtml, so the server can send markup
              // rather than plain text.
              textTv.text = Html.fromHtml(noticBoardArray.get(0).description)
              var h=0
               // The container height in pixels depends on modalPopupSize: exactly "modal-lg"
               // gives 900, and any other value gives 500. compareTo is case-sensitive, so
               // "Modal-LG" also gets 500.
               if(noticBoardArray.get(0).modalPopupSize.compareTo("modal-lg") == 0){
                   h=900
               }
               else{
                   h=500
               }
              var layoutParams =RelativeLayout.LayoutParams (android.view.ViewGroup.LayoutParams.MATCH_PARENT, h)
                  Toplayout.layoutParams=layoutParams;

               // A background image takes priority over a background colour. The image path is
               // appended to the site base URL and loaded by Picasso. If both fields are empty,
               // the layout keeps its own background.
               if (!TextUtils.isEmpty(noticBoardArray.get(0).backgroundImage)) {
                  backgoroundIv.visibility = View.VISIBLE
                  backgroundView.visibility = View.GONE
                  try {
                      Picasso.get().load("https://www.paygate.example/"+noticBoardArray.get(0).backgroundImage).into(backgoroundIv)
                  } catch (e: java.lang.Exception) {
                      e.printStackTrace()
                  }
              }
              else if (!TextUtils.isEmpty(noticBoardArray.get(0).backgroundColor)) {
                  backgoroundIv.visibility = View.GONE
                  backgroundView.visibility = View.VISIBLE
                  // Color.parseColor reads forms such as "#RRGGBB" or "#AARRGGBB" from the
                  // notice's backgroundColor.
                  backgroundView.setBackgroundColor(Color.parseColor(noticBoardArray.get(0).backgroundColor))
              }
          }
    }

    /**
     * Lays out the consultation grid three columns wide and fills it. The RecyclerView is looked
     * up through requireView on each access, which requires the fragment's view to exist at that
     * moment. The only shown caller already rejects an empty list, so the else branch matters only
     * for other callers.
     */
    fun handleConsultationServices(consultationOperatorArray: List<GetDashboardResponseBean.DataBean.ConsultationOperatorArrayBean>) {
        val layoutManager3: RecyclerView.LayoutManager = GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(R.id.recyclerConsultation).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recyclerConsultation).setLayoutManager(layoutManager3)
        if(consultationOperatorArray.size > 0){
            setConsultationRecyclerView(consultationOperatorArray, requireView().findViewById<RecyclerView>(R.id.recyclerConsultation))
        }else{
            cardConsultation.visibility = View.GONE
        }
    }

    /**
     * Sets a new adapter only for a non-null, non-empty list and a non-null RecyclerView. Any
     * exception while building the adapter is swallowed, and the grid keeps its previous adapter.
     */
    private fun setConsultationRecyclerView(consultationArray: List<GetDashboardResponseBean.DataBean.ConsultationOperatorArrayBean>?, recyclerViewMenu: RecyclerView?) {
        try {

            if (consultationArray != null && consultationArray.size > 0) {
                recyclerViewMenu?.setAdapter(getConsultationAdapter(consultationArray))
            }
        } catch (ignored: java.lang.Exception) {

        }
    }

    /**
     * Builds the consultation adapter over the given entries, using the host activity as the
     * context.
     */
    fun getConsultationAdapter(consultationArray: List<GetDashboardResponseBean.DataBean.ConsultationOperatorArrayBean>): AdapterRecyclerActiveConsultationService {
        return AdapterRecyclerActiveConsultationService(activity as Context, consultationArray)
    }

    /**
     * Sorts the server's service types into four fixed sections and fills one three-column grid
     * per section. For each section, every entry whose sectionType matches the section name
     * (ignoring case) is looked up by serviceTypeID. A known ID adds one icon to iconArray and the
     * entry to activeServices in the same step, so the adapter receives two lists aligned by
     * position. An ID with no branch, such as "30", is left out of every grid.
     */
    public fun handleService(serviceTypeArray: List<GetDashboardResponseBean.DataBean.ServiceTypeArrayBean>?) {
        val layoutManager4: RecyclerView.LayoutManager = GridLayoutManager(context, 3)
        val layoutManager2: RecyclerView.LayoutManager = GridLayoutManager(context, 3)
        val layoutManager1: RecyclerView.LayoutManager = GridLayoutManager(context, 3)
        val layoutManager3: RecyclerView.LayoutManager = GridLayoutManager(context, 3)
        // Each grid gets its own layout manager, because a LayoutManager can be attached to only
        // one RecyclerView at a time.
        recyclerViewMenu.setHasFixedSize(true)
        recyclerViewMenu.setLayoutManager(layoutManager4)

        recyclerTravel.setHasFixedSize(true)
        recyclerTravel.setLayoutManager(layoutManager2)

        recyclerVCitizon.setHasFixedSize(true)
        recyclerVCitizon.setLayoutManager(layoutManager1)

        recyclerVFinianceSr.setHasFixedSize(true)
        recyclerVFinianceSr.setLayoutManager(layoutManager3)

        // These names must match the server's sectionType strings apart from case. An entry with
        // any other sectionType appears in no grid.
        val sectionArray = arrayOf("Travel Services", "Citizen Services", "Recharge & Bill Payments", "Financial Services")
        if (serviceTypeArray != null) {
            if (serviceTypeArray.size > 0) {
                // Example: an entry with sectionType "travel services" and serviceTypeID "18"
                // matches when i = 0, adds the bus icon and ends up in recyclerTravel. For i = 1
                // to 3 it is skipped.
                for (i in 0..3) {
                    val imgArray = ArrayList<String?>()
                    val iconArray = ArrayList<Int>()
                    val activeServices = ArrayList<GetDashboardResponseBean.DataBean.ServiceTypeArrayBean>()
                    for (j in serviceTypeArray.indices) {
                        if (sectionArray[i].equals(serviceTypeArray[j].sectionType, ignoreCase = true)) {
                            // IDs are compared as strings, so a value such as "01" matches none of
                            // these branches.
                            if (serviceTypeArray[j].serviceTypeID.equals("1", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_mobileprepaid)
                                imgArray.add("Mobile_Prepaid")
                                activeServices.add(serviceTypeArray[j])
                            } else if (serviceTypeArray[j].serviceTypeID.equals("2", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_postpaid)
                                imgArray.add("Mobile Postpaid")
                                activeServices.add(serviceTypeArray[j])
                            } else if (serviceTypeArray[j].serviceTypeID.equals("3", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_dth)
                                imgArray.add("DTH")
                                activeServices.add(serviceTypeArray[j])
                            } else if (serviceTypeArray[j].serviceTypeID.equals("4", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_datacardprepaid)
                                imgArray.add("Datacard Prepaid")
                                activeServices.add(serviceTypeArray[j])
                            } else if (serviceTypeArray[j].serviceTypeID.equals("5", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_landline)
                                imgArray.add("Landline")
                                activeServices.add(serviceTypeArray[j])
                            } else if (serviceTypeArray[j].serviceTypeID.equals("6", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_electricity)
                                imgArray.add("Electricity")
                                activeServices.add(serviceTypeArray[j])
                            } else if (serviceTypeArray[j].serviceTypeID.equals("7", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_gas)
                                imgArray.add("GAS")
                                activeServices.add(serviceTypeArray[j])
                            } else if (serviceTypeArray[j].serviceTypeID.equals("8", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_nsurance)
                                imgArray.add("Insurance")
                                activeServices.add(serviceTypeArray[j])
                            } else if (serviceTypeArray[j].serviceTypeID.equals("9", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_offline)
                                imgArray.add("Offline")
                                activeServices.add(serviceTypeArray[j])
                            } else if (serviceTypeArray[j].serviceTypeID.equals("10", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_datapostpaid)
                                imgArray.add("Datacard Postpaid")
                                activeServices.add(serviceTypeArray[j])
                            } else if (serviceTypeArray[j].serviceTypeID.equals("11", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_water)
                                imgArray.add("Water")
                                activeServices.add(serviceTypeArray[j])
                            } else if (serviceTypeArray[j].serviceTypeID.equals("12", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_broadban)
                                imgArray.add("Broadband")
                                activeServices.add(serviceTypeArray[j])
                            } else if (serviceTypeArray[j].serviceTypeID.equals("13", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_dmt)
                                imgArray.add("Domestic Money Transfer")
                                activeServices.add(serviceTypeArray[j])
                            } else if (serviceTypeArray[j].serviceTypeID.equals("14", ignoreCase = true)) {
                                iconArray.add(R.drawable.ic_icon_aeps_two)
                                imgArray.add("AePS")
                                activeServices.add(serviceTypeArray[j])
                            } else if (serviceTypeArray[j].serviceTypeID.equals("15", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_pan)
                                imgArray.add("PAN (UTI)")
                                activeServices.add(serviceTypeArray[j])
                            } else if (serviceTypeArray[j].serviceTypeID.equals("16", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_pan)
                                imgArray.add("PAN (NSDL)")
                                activeServices.add(serviceTypeArray[j])
                            } else if (serviceTypeArray[j].serviceTypeID.equals("17", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_digitalsign)
                                imgArray.add("Digital Signatures (DSC)")
                                activeServices.add(serviceTypeArray[j])
                            } else if (serviceTypeArray[j].serviceTypeID.equals("18", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_bus)
                                imgArray.add("Bus")
                                activeServices.add(serviceTypeArray[j])
                            } else if (serviceTypeArray[j].serviceTypeID.equals("19", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_flight)
                                imgArray.add("Flight")
                                activeServices.add(serviceTypeArray[j])
                            } else if (serviceTypeArray[j].serviceTypeID.equals("20", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_hotel)
                                imgArray.add("Hotel")
                                activeServices.add(serviceTypeArray[j])
                            } else if (serviceTypeArray[j].serviceTypeID.equals("21", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_gift)
                                imgArray.add("MicroATMAEPS")
                                activeServices.add(serviceTypeArray[j])
                            } else if (serviceTypeArray[j].serviceTypeID.equals("22", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_dth)
                                imgArray.add("DTH Connection")
                                activeServices.add(serviceTypeArray[j])
                            } else if (serviceTypeArray[j].serviceTypeID.equals("23", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_mpos)
                                imgArray.add("Micro ATM")
                                activeServices.add(serviceTypeArray[j])
                            } else if (serviceTypeArray[j].serviceTypeID.equals("24", ignoreCase = true)) {
                                iconArray.add(R.drawable.ic_shopping)
                                imgArray.add("Shopping")
                                activeServices.add(serviceTypeArray[j])
                            } else if (serviceTypeArray[j].serviceTypeID.equals("25", ignoreCase = true)) {
                                iconArray.add(R.drawable.ic_fastag)
                                imgArray.add("FASTag")
                                activeServices.add(serviceTypeArray[j])
                            } else if (serviceTypeArray[j].serviceTypeID.equals("26", ignoreCase = true)) {
                                iconArray.add(R.drawable.ic_icon_aeps_two)
                                imgArray.add("AePS2")
                                activeServices.add(serviceTypeArray[j])
                            } else if (serviceTypeArray[j].serviceTypeID.equals("27", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_expresspayout)
                                imgArray.add("Express Payments")
                                activeServices.add(serviceTypeArray[j])
                            } else if (serviceTypeArray[j].serviceTypeID.equals("28", ignoreCase = true)) {
                                iconArray.add(R.drawable.ico_consultation)
                                imgArray.add("Consultation Services")
                                activeServices.add(serviceTypeArray[j])
                            }
                            else if (serviceTypeArray[j].serviceTypeID.equals("29", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_pos)
                                imgArray.add("Micro ATM2")
                                activeServices.add(serviceTypeArray[j])
                            }
                            else if (serviceTypeArray[j].serviceTypeID.equals("31", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_loan)
                                imgArray.add("Loan Repayment")
                                activeServices.add(serviceTypeArray[j])
                            }
                            else if (serviceTypeArray[j].serviceTypeID.equals("32", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_cylender)
                                imgArray.add("LPG Cylinder")
                                activeServices.add(serviceTypeArray[j])
                            }
                            else if (serviceTypeArray[j].serviceTypeID.equals("33", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_wallettransfer)
                                imgArray.add("Wallet Transfer")
                                activeServices.add(serviceTypeArray[j])
                            }
                            else if (serviceTypeArray[j].serviceTypeID.equals("34", ignoreCase = true)) {
                                iconArray.add(R.drawable.icon_aadhaarpay)
                                imgArray.add("Aadhaar Pay")
                                activeServices.add(serviceTypeArray[j])
                            }  else if (serviceTypeArray[j].serviceTypeID.equals("35", ignoreCase = true)) {
                                iconArray.add(R.drawable.ic_icon_cashdeposit)
                                imgArray.add("Cash Deposit")
                                activeServices.add(serviceTypeArray[j])
                            }
                        }
                    }
                    // A section with no known services has its whole card hidden. Nothing in this
                    // method makes the card visible again on a later reload.
                    if (sectionArray[i].equals("Travel Services", ignoreCase = true)) {
                        if (activeServices.size > 0) {
                            setRecyclerView(activeServices, iconArray, recyclerTravel)
                        }else{
                            cardTravel.visibility = View.GONE
                        }
                    } else if (sectionArray[i].equals("Citizen Services", ignoreCase = true)) {
                        if (activeServices.size > 0) {
                            setRecyclerView(activeServices, iconArray, recyclerVCitizon)
                        }else{
                            cardCitizen.visibility = View.GONE
                        }
                    } else if (sectionArray[i].equals("Recharge & Bill Payments", ignoreCase = true)) {
                        if (activeServices.size > 0) {
                            setRecyclerView(activeServices, iconArray, recyclerViewMenu)
                        }else{
                            cardRecharge.visibility = View.GONE
                        }
                    } else if (sectionArray[i].equals("Financial Services", ignoreCase = true)) {
                        if (activeServices.size > 0) {
                            setRecyclerView(activeServices, iconArray, recyclerVFinianceSr)
                        }else{
                            cardFinancial.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same guard as setConsultationRecyclerView: an adapter is set only for a non-empty
     * list, and any exception is swallowed.
     */
    private fun setRecyclerView(activeService: List<GetDashboardResponseBean.DataBean.ServiceTypeArrayBean>?, serviceIcon: ArrayList<Int>, recyclerViewMenu: RecyclerView?) {
        try {
            if (activeService != null && activeService.size > 0) {
                recyclerViewMenu?.setAdapter(getAdapter(serviceIcon, activeService))
            }
        } catch (ignored: java.lang.Exception) {

        }
    }

    /**
     * The adapter receives icons and services as parallel lists. It reports taps through
     * ItemClickListener with the tile's numeric service type ID and name, which are passed
     * straight to handleServiceClick.
     */
    fun getAdapter(serviceIcon: ArrayList<Int>, activeService: List<GetDashboardResponseBean.DataBean.ServiceTypeArrayBean>): AdapterRecyclerActiveService {
        return AdapterRecyclerActiveService(activity, serviceIcon, activeService, object : AdapterRecyclerActiveService.ItemClickListener {
            override fun onItemClick(view: View?, serviceTypeId: Int, serviceTypeName: String) {
                handleServiceClick(serviceTypeId, serviceTypeName)
            }

        })
    }

    /**
     * Picks the target activity and its extras from the tapped service type ID, then starts it.
     * Branches are tested in order, so a Constants check wins if its constant equals one of the
     * later numeric literals. Most branches pass Frag_Type and ServiceTypeName; an ID with no
     * branch opens UnderConstractionActivity with no extras.
     */
    fun handleServiceClick(serviceTypeId: Int, serviceTypeName: String) {
       var intent: Intent



        // Each recharge and bill type opens RechargeActivity with Frag_Type set to the same
        // constant that matched.
        if (serviceTypeId == Constants.MobileRechare) {
            intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("Frag_Type", Constants.MobileRechare)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        } else if (serviceTypeId == Constants.MobileRecharePostPaid) {
            intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("Frag_Type", Constants.MobileRecharePostPaid)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        } else if (serviceTypeId == Constants.DTH) {
            intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("Frag_Type", Constants.DTH)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        } else if (serviceTypeId == Constants.DataCard) {
            intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("Frag_Type", Constants.DataCard)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        } else if (serviceTypeId == Constants.LandLine) {
            intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("Frag_Type", Constants.LandLine)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        } else if (serviceTypeId == Constants.Electricy) {
            intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("Frag_Type", Constants.Electricy)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        } else if (serviceTypeId == Constants.DataCardPostpaid) {
            intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("Frag_Type", Constants.DataCardPostpaid)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        } else if (serviceTypeId == Constants.Broadband) {
            intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("Frag_Type", Constants.Broadband)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        } else if (serviceTypeId == Constants.Gas) {
            intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("Frag_Type", Constants.Gas)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        } else if (serviceTypeId == Constants.Insurance) {
            intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("Frag_Type", Constants.Insurance)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        } else if (serviceTypeId == Constants.Water) {
            intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("Frag_Type", Constants.Water)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        }
        else if (serviceTypeId == Constants.DMR) {
            // DMR opens DMRActivity with the literal Frag_Type 116. ID 27 further down opens the
            // same activity with 117.
            intent = Intent(context, DMRActivity::class.java)
            intent.putExtra("Frag_Type", 116)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        }
        else if (serviceTypeId == Constants.MicroATMAEPS) {
            intent = Intent(context, Main_Aeps_Activity::class.java)
            intent.putExtra("Frag_Type", Constants.MicroATMAEPS)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        }
        else if (serviceTypeId == Constants.Offline) {
            // Offline and IDs 15 to 22 each open WebViewActivity, with their own *_webView
            // constant as Frag_Type.
            intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("Frag_Type", Constants.Offline_webView)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        }
        else if (serviceTypeId == 15) {
            intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("Frag_Type", Constants.PANUTI_webView)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        }
        else if (serviceTypeId == 16) {
            intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("Frag_Type", Constants.PANNSDL_webView)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        }
        else if (serviceTypeId == 17) {
            intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("Frag_Type", Constants.DSC_webView)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        }
        else if (serviceTypeId == 18) {
            intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("Frag_Type", Constants.BUS_webView)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        }
        else if (serviceTypeId == 19) {
            intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("Frag_Type", Constants.Flight_webView)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        }
        else if (serviceTypeId == 20) {
            intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("Frag_Type", Constants.HOTEL_webView)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        } else if (serviceTypeId == 21) {
            intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("Frag_Type", Constants.BBPS_webView)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        }
        else if (serviceTypeId == 22) {
            intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("Frag_Type", Constants.DTHConnection_webView)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        }
        else if (serviceTypeId == 23) {
            // Several branches share Main_Aeps_Activity and differ only in their extras: ID 23
            // passes Frag_Type 16 and ID 26 passes 15.
            intent = Intent(context, Main_Aeps_Activity::class.java)
            intent.putExtra("ServiceTypeName", serviceTypeName)
            intent.putExtra("Frag_Type", 16)
        }
        else if (serviceTypeId == 24) {
            intent = Intent(context, MainShoppingActivity::class.java)
            intent.putExtra("Frag_Type", Constants.Shopping_webView)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        }
        else if (serviceTypeId == 25) {
            intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("Frag_Type", 25)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        }
        else if (serviceTypeId == 26) {
            intent = Intent(context, Main_Aeps_Activity::class.java)
            intent.putExtra("Frag_Type", 15)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        }
        else if (serviceTypeId == 27) {
            intent = Intent(context, DMRActivity::class.java)
            intent.putExtra("Frag_Type", 117)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        }
        else if (serviceTypeId == 28) {
            // ID 28 is the only branch that sends no ServiceTypeName.
            intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("Frag_Type", Constants.Consultation_Services_webView)
        }
        else if (serviceTypeId == 29) {
            intent = Intent(context, MATMCashoutActivity::class.java)
            intent.putExtra("Frag_Type", 17)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        }
        else if (serviceTypeId == 31) {
            intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("Frag_Type", 31)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        }
        else if (serviceTypeId == 32) {
            intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("Frag_Type", 32)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        }
        else if (serviceTypeId == 33) {
            intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("Frag_Type", 33)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        }
        else if (serviceTypeId == 34) {
            // IDs 34 and 35 both pass MicroATMAEPS as Frag_Type. They also pass ServiceTypeId,
            // which is the only extra that tells them apart.
            intent = Intent(context, Main_Aeps_Activity::class.java)
            intent.putExtra("Frag_Type", Constants.MicroATMAEPS)
            intent.putExtra("ServiceTypeId", serviceTypeId)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        }
        else if (serviceTypeId == 35) {
            intent = Intent(context, Main_Aeps_Activity::class.java)
            intent.putExtra("Frag_Type", Constants.MicroATMAEPS)
            intent.putExtra("ServiceTypeId", serviceTypeId)
            intent.putExtra("ServiceTypeName", serviceTypeName)
        }

        else {
            // Fallback for any ID without a branch, including 30.
            intent = Intent(context, UnderConstractionActivity::class.java)
        }
        // Fragment.startActivity goes through the host, so this must run while the fragment is
        // attached, or it throws IllegalStateException.
        startActivity(intent)
    }

    /**
     * Shows the tapped banner image full screen in a dialog that only its close icon can dismiss.
     * Picasso shows the loader drawable while loading and keeps it if the load fails.
     */
    private fun openFullScreenDialog(imgUrl: String, bannerId: Int, position: Int) {
        val dialog = Dialog((activity!! as Context))
        dialog.setContentView(R.layout.fullscreen_dailog)
        dialog.window!!.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        val appCompatImageView: ImageView = dialog.findViewById<ImageView>(R.id.ivFullImage)
        val cancel_full: ImageView = dialog.findViewById<ImageView>(R.id.ok_bt_1)
        cancel_full.setOnClickListener { dialog.dismiss() }
        Picasso.get().load(imgUrl).placeholder(R.drawable.looooder).error(R.drawable.looooder).into(appCompatImageView)

    }


    /**
     * Fills the auto-scrolling banner slider, or hides the banner card when the list is null or
     * empty. Slider.init registers the Picasso-based image loader and runs before the adapter is
     * set.
     */
    private fun  setBanner(bannerArray: List<GetDashboardResponseBean.DataBean.BannerArrayBean>?) {
         list = ArrayList<GetDashboardResponseBean.DataBean.BannerArrayBean>()

        if (bannerArray != null && bannerArray.size > 0) {

            Slider.init(PicassoImageLoadingService(context))
            val dataBean = GetDashboardResponseBean.DataBean.BannerArrayBean()
            val dataBean1 = GetDashboardResponseBean.DataBean.BannerArrayBean()

            // The banners are copied into the fresh list so the click listener reads the same
            // items, in the same order, that the adapter shows.
            list.addAll(bannerArray)

            val adapter = MainSliderAdapter(   list)
            slider.setAdapter(adapter)
            // Slides loop back to the first after the last and advance automatically with an
            // interval of 3000.
            slider.setLoopSlides(true)
            slider.setInterval(3000)

            slider.setOnSlideClickListener(object : OnSlideClickListener {
                override fun onSlideClick(position: Int) {
                    // The full-image URL is the site base URL followed by bannerImage. A null id
                    // is passed as 0. The Elvis branch runs only in that case, because the let
                    // block returns Unit, which is never null.
                    if (!list.isEmpty()) {
                        val url = "https://www.paygate.example/" + list[position].bannerImage
                        val bannerId = list[position].getId()
                        bannerId?.let { openFullScreenDialog(url, it, position) }
                            ?: run {
                                openFullScreenDialog(url, 0, position)
                            }


                    }
                }
            })
        } else {
            card_banner.visibility = View.GONE
        }
    }




    /**
     * Dispatches by view identity: when compares v against each bound field with equals, which for
     * views is reference equality. The fund shortcuts go through MainActivity helpers with a
     * fragment constant, or the literal 125 for add money. Both refresh icons repeat the balance
     * request, which shows the progress dialog again.
     */
    override fun onClick(v: View?) {

        when (v) {
            imgFundTransfer -> {
                mainActivity.fundRequestIntent(Constants.FundTransferFragment)
            }

            imgFundRequest -> {
               mainActivity.fundRequestIntent(Constants.AddFundRequstFragment)
            }

            imgPassBook -> {
                mainActivity.historyIntent(Constants.TransactionFragment)
            }

            tv_movetobnk -> {
                mainActivity.CallIntentWebView(Constants.AePS_Setlement_webView);
            }
            tv_addmoney -> {
                mainActivity.fundRequestIntent(125);
            }

            iv_refresh -> {
                CallAPIGetBalance()
            }

            iv_refreshagin -> {
                CallAPIGetBalance()
            }


        }
    }

    /**
     * Opens the add-money gateway page outside the app with a GET URL on the site base path.
     * AppType, ResellerMsrNo, LoginID and LoginPassword are sent as query parameters, and only the
     * password is URL-encoded, through single-argument URLEncoder.encode with the platform default
     * charset. Chrome is tried first; if it is missing, the ActivityNotFoundException handler
     * clears the package so any app that handles VIEW for the URL can open it. A failure on that
     * second attempt propagates.
     */
    fun callPGURL(){
        val url = StringBuilder()
        val baseUrl = "https://www.paygate.example/" +"ApiServices/Mobile/App_Content.aspx"+"?AppType="+prefManager.appType+"&type=AddMoneyViaGateway&ResellerMsrNo="+AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+
                URLEncoder.encode(AppController.loginPassword)
        url.append(baseUrl)
        val b = Intent("android.intent.action.VIEW", Uri.parse(url.toString()))
        // NEW_TASK starts the browser in its own task rather than on top of this activity's back
        // stack.
        b.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        b.setPackage("com.android.chrome")
        try {
            startActivity(b)
        } catch (ex: ActivityNotFoundException) {
            b.setPackage(null)
            startActivity(b)
        }
    }


    fun getNewsNames(): String? {
        return NewsNames
    }

    fun setNewsNames(newsNames: String?) {
        NewsNames = newsNames
    }

    companion object {
        /**
         * Creates the fragment with no arguments; everything it shows comes from the requests sent
         * in onCreateView.
         */
        fun newInstance(): HomePageFragment {
            return HomePageFragment()
        }
    }
}
