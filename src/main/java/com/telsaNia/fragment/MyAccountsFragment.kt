/*
 * Builds the account screen shown inside MainActivity. When the view is created it reads stored
 * profile values from PrefManager, shows the name, phone, email and an avatar, and sets the
 * verification badges from a stored JSON snapshot. It also lists twelve menu entries in a
 * RecyclerView. CommonFieldAdapter reports taps as list positions, which handleRecycler routes to
 * MainActivity helpers or to new activities. The entry order in getMenus and the position cases in
 * handleRecycler must stay aligned.
 */
package com.telsaNia.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.telsaNia.R
import com.telsaNia.activity.MainActivity
import com.telsaNia.activity.MyLanguage
import com.telsaNia.activity.MyQRCodeActivity
import com.telsaNia.activity.PoliciesActivity
import com.telsaNia.adapter.CommonFieldAdapter
import com.telsaNia.utils.CircleTransform
import com.telsaNia.utils.Constants
import com.telsaNia.utils.PrefManager
import com.telsaNia.utils.RvClickListner
import com.telsaNia.utils.Utitlity
import com.telsaNia.web_service.model.GetLoginDetailResponseBean
import com.telsaNia.web_service.model.MenuModel
import com.squareup.picasso.Picasso

/**
 * Implements View.OnClickListener so that initView can register the fragment itself as the click
 * handler for the edit-profile text.
 */
class MyAccountsFragment : Fragment(), View.OnClickListener {

    companion object {
        /**
         * Takes no arguments; every value the screen shows is read from PrefManager when the view
         * is built.
         */
        fun newInstance(): MyAccountsFragment {
            return MyAccountsFragment()
        }
    }

    /**
     * Assigned in onCreateView by casting the host activity, so hosting this fragment in any other
     * activity throws ClassCastException there.
     */
    lateinit var mainActivity: MainActivity
    lateinit var editProfileTv: TextView
    lateinit var imageView: ImageView
    lateinit var Iv_verify: ImageView
    lateinit var Iv_email_verify: ImageView
    lateinit var userNameTv: TextView
    lateinit var contactNoTv: TextView
    lateinit var emailTv: TextView
    lateinit var rvMyAcFiled: RecyclerView
    lateinit var prefManager: PrefManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_myaccount, container, false)
        // Must come before initView, because handleRecycler passes mainActivity to the layout
        // manager and the adapter.
        mainActivity = activity as MainActivity

        initView(view)
        return view
    }


    private fun initView(view: View) {
        prefManager = PrefManager(activity)
        editProfileTv = view.findViewById(R.id.editProfileTv)
        imageView = view.findViewById(R.id.imageView)
        Iv_verify = view.findViewById(R.id.Iv_verifyed)
        Iv_email_verify = view.findViewById(R.id.Iv_email_verify)
        userNameTv = view.findViewById(R.id.userNameTv)
        contactNoTv = view.findViewById(R.id.contactNoTv)
        emailTv = view.findViewById(R.id.emailTv)
        rvMyAcFiled = view.findViewById(R.id.rvMyAcFiled)

        editProfileTv.setOnClickListener(this)

        handleRecycler()
        setProfileData()
        // Any exception from parsing the stored verification JSON is caught here, so the screen
        // still opens and the badges keep their layout visibility.
        try{
            verifydata()
        }catch (e : Exception){
        }

    }

    private fun setProfileData(){
        // A stored "PofileImage" value takes priority; only when getString returns null is the
        // member image loaded through Picasso.
        if (prefManager.getString("PofileImage") != null){
            Utitlity.getInstance().getImage(imageView,prefManager.getString("PofileImage"))
        }else{
            bindProfileImg(imageView)
        }
        contactNoTv.text = prefManager.getString("MobileNo_")
        userNameTv.text = "Hi, ${prefManager.getString("Name_")}"
        // Comparison ignores case; an empty stored email hides the field instead of showing a
        // blank line.
        if (!prefManager.getString("Email_").equals("", true)){
            emailTv.text = prefManager.getString("Email_")
        } else {
            emailTv.visibility = View.GONE
        }

    }

    private fun verifydata() {
        val gson = Gson()
        val dataBean = gson.fromJson(prefManager.getString("verifydata_"), GetLoginDetailResponseBean.DataBean::class.java) as GetLoginDetailResponseBean.DataBean
        // Kotlin == on strings is case-sensitive, so only the exact value "True" shows a badge;
        // "true" or "1" hides it.
        if (dataBean.isMobileVerify == "True") {
            Iv_verify.visibility = View.VISIBLE
        } else {
            Iv_verify.visibility = View.GONE
        }
        if (dataBean.isEmailVerify == "True") {
            Iv_email_verify.visibility = View.VISIBLE
        } else {
            Iv_email_verify.visibility = View.GONE
        }
    }

    private fun bindProfileImg(img_profile: ImageView) {
        try {
            // The stored MemberImage value is appended to the fixed base address. The same
            // drawable serves as placeholder and error image, so a person icon shows while loading
            // and after a failed load.
            Picasso.get().load("https://www.app-host.example/" + "${prefManager.getString("MemberImage")}")
                .transform(CircleTransform())
                .placeholder(R.drawable.person_img)
                .error(R.drawable.person_img)
                .into(img_profile)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun handleRecycler(){
        rvMyAcFiled.layoutManager = LinearLayoutManager(mainActivity)
        val adapter = CommonFieldAdapter(mainActivity, getMenus(), object : RvClickListner {
            // pos is an index into the list from getMenus. For example, tapping "My Language"
            // gives 5 and starts MyLanguage. Positions with no case below do nothing.
            override fun clickPos(pos: Int) {
                when (pos) {
                    0 -> {//Manage Package
                        mainActivity.CallIntentWebView(Constants.MyPackage_webView)
                    }
                    1 -> {//Manage Member
                        mainActivity.CallIntentWebView(Constants.MyMember_webView)
                    }
                    2 -> {//My bank accounts
                        mainActivity.CallIntentWebView(Constants.MyBankAccount_webView)
                    }
                    3 -> {//My KYC Details
                        mainActivity.CallIntentWebView(Constants.MyKYC_webView)
                    }
                    4 -> {//My commission
                        mainActivity.CallIntentNormal(112)
                    }
                    5 -> {//My language
                        val intent = Intent(mainActivity, MyLanguage::class.java)
                        startActivity(intent)
                    }
                    6 -> {//My QR Code
                        val intent = Intent(mainActivity, MyQRCodeActivity::class.java)
                        startActivity(intent)
                    }
                    7 -> {//My Outlet
                        mainActivity.CallIntentWebView(Constants.MyOutlet_webView)
                    }
                    8 -> {//Change Password
                        // Change Password and Change TPIN share ChangePasswordIntent and differ
                        // only in the Constants value passed.
                        mainActivity.ChangePasswordIntent(Constants.ChangePassword)
                    }
                    9 -> {//Change TPin
                        mainActivity.ChangePasswordIntent(Constants.ChangePin)
                    }
                    10 -> {//2 Step Verification
                        mainActivity.CallIntentWebView(Constants.StepVerification_webView)
                    }
                    11 -> {//Policies
                        val intent = Intent(mainActivity, PoliciesActivity::class.java)
                        startActivity(intent)
                    }
                }
            }
        })
        rvMyAcFiled.adapter = adapter
    }

    /**
     * The add order fixes each entry's position, which clickPos in handleRecycler maps to an
     * action. Inserting or reordering here without updating those cases sends taps to the wrong
     * screen.
     */
    private fun getMenus(): ArrayList<MenuModel>{
        val array = ArrayList<MenuModel>()
        array.add(MenuModel("Manage Package", R.drawable.manage_package))
        array.add(MenuModel("Manage Member", R.drawable.manage_member))
        array.add(MenuModel("My Bank Accounts", R.drawable.bank_account))
        array.add(MenuModel("My KYC Details", R.drawable.my_kyc_details))
        array.add(MenuModel("My Commission", R.drawable.my_commission))
        array.add(MenuModel("My Language", R.drawable.my_language))
        array.add(MenuModel("My QR Code", R.drawable.my_qr_code))
        array.add(MenuModel("My Outlet", R.drawable.my_outlet))
        array.add(MenuModel("Change Password", R.drawable.change_password))
        array.add(MenuModel("Change TPIN", R.drawable.change_tpin))
        array.add(MenuModel("2-Step Verification", R.drawable.step_verification))
        array.add(MenuModel("Policies", R.drawable.policies))
        return array
    }

    override fun onClick(v: View?) {
        when (v) {
            // when compares the clicked view with editProfileTv by equality. Any other view passed
            // in is ignored. The profile screen opens through the same helper used for password
            // changes.
            editProfileTv -> {
                mainActivity.ChangePasswordIntent(Constants.ProfileFragment)
            }
        }
    }


}
