/*
 * Application subclass that holds the process-wide state shared across screens: the server path
 * constants, the login credentials and balances, the dashboard operator and circle lists, and the
 * remitter data that the DMR login fragments fill in. All of these are mutable statics, so they
 * live only as long as the process. onCreate stores the instance for getInstance and writes the
 * app type into preferences.
 */
package com.telsaNia.controller;

import android.app.Application;

import com.telsaNia.utils.PrefManager;
import com.telsaNia.web_service.model.GetDMRLoginResponseBean;
import com.telsaNia.web_service.model.GetDashboardResponseBean;

import java.util.ArrayList;
import java.util.List;

public class AppController extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null until the framework has created the
     * application.
     */
    private static AppController mInstance;

    public static final String domainMain = "https://www.remitapp.example/";

    public static final String subDomain = "ApiServices/Mobile/App_Services.aspx";
    public static final String subDomainResponse = "ApiServices/Mobile/App_Response.aspx";
    public static final String subDomainReport = "ApiServices/Mobile/App_Reports.aspx";
    public static final String subDomainPayment = "ApiServices/Mobile/App_Payment.aspx";
    public static final String subDomainTravel = "ApiServices/Mobile/App_TravelServices.aspx";
    public static final String subDomainWebView = "ApiServices/Mobile/App_Content.aspx";
    public static final String com_memberID = "COMPANY";
    public static String appType = "B2B";
    public static final String Projecttype = "B2B";
    public static final String osType = "Android";
    public static final String TAG = "AppController";
    public static ArrayList<GetDashboardResponseBean.DataBean.OperatorArrayBean> operatorList = new ArrayList<>();
    public static ArrayList<GetDashboardResponseBean.DataBean.CircleArrayBean> circleList = new ArrayList<>();
    /**
     * loginId and loginPassword are read by the DMR login fragments and sent with each
     * RemitterDetails request.
     */
    public static String loginId = "";
    public static String loginPassword = "";
    public static String balance = "";
    public static String creditbalance = "";
    public static String lockedbalance = "";
    public static String microatmbalance = "";
    public static String splashScreenShow = "0";
    public static String loginScreenShow = "0";
    public static String tPinScreenShow = "0";
    public static String otpScreenShow = "0";
    public static String resellerMsrNo = "";


    /**
     * Starts as an empty bean. A successful remitter lookup replaces this field and the two lists
     * below with whatever the server returned.
     */
    public static GetDMRLoginResponseBean.DataBean.RemitterBean remitterBean = new GetDMRLoginResponseBean.DataBean.RemitterBean();
    public static List<GetDMRLoginResponseBean.DataBean.RemitterLimitBean> remitterLimitBeanList = new ArrayList<>();
    public static List<GetDMRLoginResponseBean.DataBean.BeneficiaryBean> beneficiaryBeanList = new ArrayList<>();

    /**
     * Copies the static appType when the instance is constructed, so onCreate persists the value
     * it held at that moment.
     */
    String apptype = appType;
    PrefManager prefManager;

    public static synchronized AppController getInstance() {
        return mInstance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        prefManager = new PrefManager(this);
        prefManager.setAppType(apptype);
    }
}
