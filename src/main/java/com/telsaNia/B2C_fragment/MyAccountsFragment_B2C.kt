/*
 * Shows the signed-in user's profile summary and a set of account cards, and routes taps on them
 * to other screens. onCreateView inflates the layout and stores the host MainActivity. initView
 * then looks up every view, registers this fragment as the one click listener, and fills the
 * profile fields from PrefManager. onClick works out which view was tapped by comparing it with
 * the stored fields, then calls a MainActivity helper with a Constants key or starts an activity
 * directly.
 */
package com.telsaNia.B2C_fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import com.telsaNia.R
import com.telsaNia.activity.MainActivity
import com.telsaNia.activity.MyLanguage
import com.telsaNia.activity.MyQRCodeActivity
import com.telsaNia.activity.PoliciesActivity
import com.telsaNia.utils.CircleTransform
import com.telsaNia.utils.Constants
import com.telsaNia.utils.PrefManager
import com.squareup.picasso.Picasso

class MyAccountsFragment_B2C : Fragment(), View.OnClickListener {


    /**
     * Set in onCreateView; onClick relies on it to reach the host's navigation helpers.
     */
    lateinit var mainActivity: MainActivity
    /**
     * Source of the stored mobile number, name, e-mail and image path shown at the top.
     */
    lateinit var prefManager: PrefManager
    lateinit var editProfileTv:TextView
    lateinit var imageView:ImageView
    lateinit var userNameTv:TextView
    lateinit var contactNoTv:TextView
    lateinit var emailTv:TextView
    lateinit var bankAccountCard:CardView
    lateinit var myKycDetailsCard:CardView
    lateinit var Reffer_earn_Card:CardView
    lateinit var myLanguageCard:CardView
    lateinit var myQrCodeCard:CardView
    lateinit var changePasswordCard:CardView
    lateinit var changeTpinCard:CardView
    lateinit var policiesCard:CardView
    lateinit var step_verificationCard:CardView

    companion object {
        /**
         * Builds the fragment with no arguments, since all displayed data is read from preferences
         * rather than from a Bundle.
         */
        fun newInstance(): MyAccountsFragment_B2C {
            return MyAccountsFragment_B2C()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =  inflater.inflate(R.layout.fragment_myaccount_b2c, container, false)
        // The cast throws if the fragment is attached to any activity other than MainActivity.
        mainActivity = activity as MainActivity
        initView(view)
        return view
    }

    private fun initView(view: View) {
        // Created here and not as a field initializer because the activity context exists only
        // once the fragment is attached.
        prefManager = PrefManager(activity as Context)

        editProfileTv = view.findViewById<TextView>(R.id.editProfileTv)
        imageView = view.findViewById<ImageView>(R.id.imageView)
        userNameTv = view.findViewById<TextView>(R.id.userNameTv)
        contactNoTv = view.findViewById<TextView>(R.id.contactNoTv)
        emailTv = view.findViewById<TextView>(R.id.emailTv)

        bankAccountCard = view.findViewById<CardView>(R.id.bank_accountCard)
        myKycDetailsCard = view.findViewById<CardView>(R.id.my_kyc_detailsCard)
        Reffer_earn_Card = view.findViewById<CardView>(R.id.Reffer_earn_Card)
        myLanguageCard = view.findViewById<CardView>(R.id.my_languageCard)
        myQrCodeCard = view.findViewById<CardView>(R.id.my_qr_codeCard)
        changePasswordCard = view.findViewById<CardView>(R.id.change_passwordCard)
        changeTpinCard = view.findViewById<CardView>(R.id.change_tpinCard)
        policiesCard = view.findViewById<CardView>(R.id.policiesCard)
        step_verificationCard = view.findViewById<CardView>(R.id.step_verificationCard)

        editProfileTv.setOnClickListener(this)
        bankAccountCard.setOnClickListener(this)
        myKycDetailsCard.setOnClickListener(this)
        myLanguageCard.setOnClickListener(this)
        Reffer_earn_Card.setOnClickListener(this)
        myQrCodeCard.setOnClickListener(this)
        changePasswordCard.setOnClickListener(this)
        changeTpinCard.setOnClickListener(this)
        policiesCard.setOnClickListener(this)
        step_verificationCard.setOnClickListener(this)

        // Must run after the lookups above, since it reads the lateinit view fields; called
        // earlier, it would throw UninitializedPropertyAccessException.
        setProfileData()
    }

    private fun setProfileData() {
        bindProfileImg(imageView)
        contactNoTv.setText(prefManager.getString("MobileNo_"))
        // The greeting always carries the "Hi, " prefix, so an empty stored name still shows it.
        userNameTv.setText("Hi, " + prefManager.getString("Name_"));

        // Hide the e-mail line when no address is stored
        if (!prefManager.getString("Email_").equals("", true)) {
            emailTv.setText(prefManager.getString("Email_"));
        } else {
            emailTv.setVisibility(View.GONE);
        }

    }

    private fun bindProfileImg(img_profile: ImageView) {

        try {

            // The stored image path is appended to a fixed base address; Picasso loads it
            // asynchronously, applies CircleTransform, and shows person_img both while loading and
            // when the load fails.
            Picasso.get().load("https://www.walletportal.example/" + prefManager.getString("MemberImage"))
                .transform(CircleTransform()).placeholder(R.drawable.person_img)
                .error(R.drawable.person_img).into(img_profile)

        } catch (e: Exception) {
            // Only exceptions thrown while the request is being built reach this catch; a failed
            // download shows the error drawable instead.
            e.printStackTrace()
        }
    }

    /**
     * Matches by reference against the stored views, and a view matching none of them is ignored.
     * The ProfileFragment, ChangePassword and ChangePin keys go through ChangePasswordIntent. The
     * four web-view keys go through CallIntentWebView, and the language, QR code and policies
     * screens are started directly.
     */
    override fun onClick(v: View) {
        if (v == editProfileTv) {
            mainActivity. ChangePasswordIntent(Constants.ProfileFragment)
        } else if (v == bankAccountCard) {
            mainActivity.CallIntentWebView(Constants.MyBankAccount_webView)
        } else if (v == myKycDetailsCard) {
            mainActivity.CallIntentWebView(Constants.MyKYC_webView)
        } else if (v == myLanguageCard) {
            startActivity(Intent(context,MyLanguage::class.java))
        } else if (v == myQrCodeCard) {
            startActivity(Intent(context,MyQRCodeActivity::class.java))
        } else if (v == changePasswordCard) {
            mainActivity. ChangePasswordIntent(Constants.ChangePassword)
        } else if (v == changeTpinCard) {
            mainActivity. ChangePasswordIntent(Constants.ChangePin)
        } else if (v == policiesCard) {
            startActivity(Intent(context,PoliciesActivity::class.java))
        } else if (v == step_verificationCard) {
            mainActivity.CallIntentWebView(Constants.StepVerification_webView)
        } else if (v == Reffer_earn_Card) {
            mainActivity.CallIntentWebView(Constants.reffer_earn_webView)
        }
    }
}
