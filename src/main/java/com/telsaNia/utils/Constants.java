/*
 * Holds shared integer codes and string constants as static members. The first group uses each
 * number from 1 to 14 exactly once. The codes from 101 upward name screens and web pages, and the
 * four-digit ones follow the pattern of a screen code with one more digit added. The strings are
 * lookup keys and fixed labels; Frag_Type, for example, is the arguments key under which the money
 * transfer receipt dialog reads its transfer as JSON.
 */
package com.telsaNia.utils;

public class Constants {

    /**
     * Request code handed to startUpdateFlowForResult in GoogleInAppUpdate, so the result of the
     * update screen comes back to the splash activity under this number. It has the same value as
     * ChangePassword.
     */
    public static final int REQ_CODE_VERSION_UPDATE = 101;

    /**
     * Each value from 1 to 14 appears once in this group, so a new entry needs a number outside
     * that range, such as 15, to stay distinct.
     */
    public static final int MobileRechare=1;
    public static final int MobileRecharePostPaid=2;
    public static final int DTH=3;
    public static final int Broadband=12;
    public static final int LandLine=5;
    public static final int Electricy=6;
    public static final int Gas=7;
    public static final int Water=11;
    public static final int Insurance=8;
    public static final int DataCard=4;
    public static final int DataCardPostpaid=10;
    public static final int MicroATMAEPS=14;
    public static final int DMR=13;
    public static final int Offline=9;
    /**
     * From here the codes are three-digit numbers starting at 101; no constant in this class holds
     * 111.
     */
    public static final int ChangePassword=101;
    public static final int ChangePin=102;
    public static final int ProfileFragment=103;
    public static final int TransactionFragment=104;
    public static final int RechargeHistFragment=105;
    public static final int AddFundRequstFragment=106;
    public static final int AddFundRequstHistFragment=107;
    public static final int FundTransferFragment=108;
    public static final int AddFundRequstDownlineFragment=109;
    public static final int DownlineFundTransfer=110;
    public static final int FAQ_webView=112;
    public static final int TermsCondition_webview=113;
    public static final int DMR_webview=114;
    public static final int Disput_History=115;
    public static final int DownlineFundDebit=116;
    public static final int DMTHistFragment=117;
    public static final int DownBankListFragment=118;
    public static final int DMTHistFragmentDownline=119;
    public static final int DMT_Terms_webView=120;
    public static final int NewsAndEvents_webView=121;
    public static final int HelpAndSupport_webView=122;
    public static final int AboutUs_webView=123;
    public static final int ContactUs_webView=124;
    public static final int Feedback_webView=125;
    public static final int Offline_webView=126;
    public static final int BBPS_webView=127;
    public static final int PANUTI_webView=128;
    public static final int PANNSDL_webView=129;
    public static final int DSC_webView=130;
    public static final int BUS_webView=131;
    public static final int Flight_webView=132;
    public static final int HOTEL_webView=133;
    public static final int TermsAndConditions_webView=134;
    public static final int Grievance_webView=135;
    public static final int PrivacyPolicy_webView=136;
    public static final int cancellationAndrefund_webView=137;
    public static final int MyPackage_webView=138;
    public static final int MyMember_webView=139;
    public static final int MyBankAccount_webView=140;
    public static final int MyKYC_webView=141;
    public static final int DownlineBalance_webView=142;
    public static final int PartnerTermsAndConditions_webView=143;
    public static final int ProfitReport_webView=144;
    public static final int Forgot_webView=145;
    public static final int MyOutlet_webView=146;
    public static final int StepVerification_webView=147;
    public static final int DTHConnection_webView=148;
    public static final int mPOS_webView=149;
    public static final int Shopping_webView=150;
    public static final int ll_charge_slab_webView=151;
    public static final int ll_DMT_profit_webView=152;
    public static final int FASTag_webView=153;
    public static final int Signup_webView=154;

    /**
     * These values are not in declaration order, and 156 to 178 are spread across several blocks,
     * so check the whole class before picking a new number.
     */
    public static final int ll_charge_slab2_webView=173;
    public static final int ll_charge_slab3_webView=178;
    /**
     * These three hold 120, 121 and 122, the same values as DMT_Terms_webView,
     * NewsAndEvents_webView and HelpAndSupport_webView. An equality test cannot tell the members
     * of a pair apart, and a switch cannot list both members of a pair as case labels.
     */
    public static final int AePS_Two_HistFragment=120;
    public static final int AePS_Two_HistFragmentDownline=121;
    public static final int Shopping_Cat_Fragment=122;
    public static final int AePS_Two_Rate_Commission_webView=156;
    public static final int Aeps_Two_Terms_webView=157;
    public static final int AePS_Two_profit_webView=158;
    public static final int AePS_Two_member_Reg_webView=159;
    public static final int AePS_Two_Setlement_webView=160;
    public static final int AePS_Rate_Commission_webView=161;
    public static final int Aeps_Terms_webView=162;
    public static final int AePS_profit_webView=163;
    public static final int AePS_member_Reg_webView=164;
    public static final int AePS_Setlement_webView=165;
    public static final int AddFundViaGateway_webView=166;
    public static final int Credit_Wallet_Report_webView=167;
    public static final int AePS_Withdrawal_Report_webView=168;
    public static final int Consultation_Services_webView=169;



    public static final int my_referal_history_webView=170;
    public static final int my_redeem_history_webView=171;
    public static final int reffer_earn_webView=172;
    public static final int Consultation_DemoServices_webView=174;
    public static final int ShoppingHistory_webView=175;
    public static final int AddMoney_webView=176;
    /**
     * Four-digit codes extend a screen code by one digit: TransactionFragment 104 gives 1041 and
     * 1042, RechargeHistFragment 105 gives 1051, and FundTransferFragment 108 gives 1081.
     */
    public static final int DownlineRechargeHistFragment=1051;
    public static final int DownlineTransactionFragment=1041;
    public static final int DownlineDMTFragment=1042;
    public static final int FundTransferWithQRFragment=1081;

    public static final int PGHistory_webView=177;
    public static final String RemittorID="RemittorID";
    public static final String RemittorMob="RemittorMob";
    public static final String CompletedProfile="CompletedProfile_";
    /**
     * Not final, so any class can replace this number at runtime, and every reader of the static
     * field sees the change.
     */
    public static String WhatsAppNumber="911234567890";



    public static final String microATMDetailDetail="microATMDetailDetail";
    public static final String fundRequestBankDetail="fundRequestBankDetail";
    public static final String companyDetail="companyDetail";
    public static final String socialLinkDetail="socialLinkDetail";
    public static final String IsFirstTime="IsFirstTime";
    public static final String DeviceToken="DeviceToken";


    /**
     * Some keys end in an underscore, such as Name_, memberID_ and MobileNo_, while others, such
     * as MemberImage and address, do not. Code that looks up values by these strings depends on
     * the exact text, trailing underscore included.
     */
    public static final String MemberImage="MemberImage";
    public static final String Name="Name_";
    public static final String memberID="memberID_";
    public static final String lastName="lastName_";
    public static final String MobileNo="MobileNo_";
    public static final String Address="address";
    public static final String Email="Email_";
    public static final String userID="userID_";
    public static final String RandomKey="RandomKey";
    public static final String password="password_";
    public static final String msrNo="msrNo_";
    /**
     * Literal labels: each value is the displayed text itself, for example btn_UpgradeNo holds
     * "Upgrade Now" and p_dialog_mgs holds "Please wait".
     */
    public static final String btn_Active="Active";
    public static final String btn_UpgradeNo ="Upgrade Now";
    public static final String btn_Yes="Yes";
    public static final String btn_no="No";
    public static final String p_dialog_mgs="Please wait";
    /**
     * MoneyTransferReceiptDialogFragment reads its GetMoneyTransferResponseBean.DataBean from the
     * arguments under this key, as a JSON string parsed with Gson.
     */
    public static final String Frag_Type="Frag_Type";
    public static final String UnreadCount="UnreadCount";
    /**
     * These names differ from their values, for example isverifyedEmail is "email_" and isLogin is
     * "isLogined", so trace uses by the value as well as by the name.
     */
    public static final String isverifyedEmail="email_";
    public static final String isverifyedMobile="mobile_";
    public static final String isverifyedData="verifydata_";
    public static final String isLogin="isLogined";

    /**
     * The prefix ends in the id query parameter, so an application id appended after it forms a
     * store listing address.
     */
    public static final String APP_PLAY_STORE = "https://play.google.com/store/apps/details?id=";

}
