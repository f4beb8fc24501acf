/*
 * Declares the Retrofit HTTP calls the app makes to its backend. Nearly every method is a
 * form-encoded POST whose HashMap is sent as body fields to one of three pages relative to the
 * base URL: App_Services.aspx for actions, App_Reports.aspx for history lists and
 * App_Response.aspx for one AePS result. Since many methods share a path, the server tells actions
 * apart only by the map's fields, and the method chosen fixes only which response class the body
 * is converted into. Each method returns an unexecuted Call that the caller must execute or
 * enqueue, once.
 */
package com.telsaNia.web_service;

import com.telsaNia.web_service.model.AepsResponseBean;
import com.telsaNia.web_service.model.BaseResponse;
import com.telsaNia.web_service.model.ConsumerVerifyDetailBean;
import com.telsaNia.web_service.model.CustomerInfoResponse;
import com.telsaNia.web_service.model.GetAepsTwoTransHistoryResponse;
import com.telsaNia.web_service.model.GetBalanceResponseBean;
import com.telsaNia.web_service.model.GetBrosePlanResponseBean;
import com.telsaNia.web_service.model.GetCompanyDetailResponseBean;
import com.telsaNia.web_service.model.GetDashboardResponseBean;
import com.telsaNia.web_service.model.GetDisputListResposeBean;
import com.telsaNia.web_service.model.GetDomainResponseBean;
import com.telsaNia.web_service.model.GetDownlineMemberListResponseBean;
import com.telsaNia.web_service.model.GetDownlineMemerListResponseBean;
import com.telsaNia.web_service.model.GetFrundTransferResponseBean;
import com.telsaNia.web_service.model.GetFundRequestHistResponseBean;
import com.telsaNia.web_service.model.GetLockedBalanceResponseBean;
import com.telsaNia.web_service.model.GetLoginDetailResponseBean;
import com.telsaNia.web_service.model.GetMicroATMResponse;
import com.telsaNia.web_service.model.GetMobileSettingResponseBEan;
import com.telsaNia.web_service.model.GetMyComssionSlabResponseBean;
import com.telsaNia.web_service.model.GetNotificationListResponseBean;
import com.telsaNia.web_service.model.GetORCodeFundTransferResponse;
import com.telsaNia.web_service.model.GetORCodeFundTransferResultResponse;
import com.telsaNia.web_service.model.GetOperatorBillFetchResponseBean;
import com.telsaNia.web_service.model.GetOperatorFetchResponseBean;
import com.telsaNia.web_service.model.GetParentBankResponseBean;
import com.telsaNia.web_service.model.GetROfferResponse;
import com.telsaNia.web_service.model.GetRechargeHistoryResponseBean;
import com.telsaNia.web_service.model.GetRechargeResponesBean;
import com.telsaNia.web_service.model.GetRechargeSummarResponeBean;
import com.telsaNia.web_service.model.GetSearchResponse_Bus;
import com.telsaNia.web_service.model.GetServiceTypeResponse;
import com.telsaNia.web_service.model.GetShoppingPaymentResponse;
import com.telsaNia.web_service.model.GetShoppingProductResponse;
import com.telsaNia.web_service.model.GetShoppingSearchResponse;
import com.telsaNia.web_service.model.GetSourceResponse_Bus;
import com.telsaNia.web_service.model.GetTransactionHistoryResponseBean;
import com.telsaNia.web_service.model.MATMResponse;
import com.telsaNia.web_service.model.ProductImageResponse;
import com.telsaNia.web_service.model.ShoppingCategoryResponse;
import com.telsaNia.web_service.model.ShoppingSubCategoryResponse;
import com.telsaNia.web_service.model.SocialLinksResponse;
import com.telsaNia.web_service.model.UPIResponseBean;
import com.telsaNia.web_service.model.WalletTransferBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface APIService {


    /**
     * Login: each map entry becomes a form field, and Retrofit throws IllegalArgumentException if
     * the map, a key or a value is null. getTPINVerify reuses this same response class.
     */
    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetLoginDetailResponseBean> getLoginDetails(@FieldMap HashMap<String, String> fieldsValue);

    /**
     * Balance lookup; getMATMbal converts into this same response class, so a field change in it
     * affects both calls.
     */
    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetBalanceResponseBean> getBalance(@FieldMap HashMap<String, String> fieldsValue);


    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetLockedBalanceResponseBean> getGetLockedBalance(@FieldMap HashMap<String, String> fieldsValue);

    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetFrundTransferResponseBean> getFundTransfer(@FieldMap HashMap<String, String> fieldsValue);

    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetRechargeSummarResponeBean> getTodayRechargeSummar(@FieldMap HashMap<String, String> fieldsValue);

    /**
     * First of the report calls on App_Reports.aspx; fund request, dispute, AePS, notification,
     * recharge and transaction histories all post to this page and differ only in map fields and
     * response class.
     */
    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Reports.aspx")
    Call<GetFundRequestHistResponseBean> getFundReqHistory(@FieldMap HashMap<String, String> fieldsValue);

    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Reports.aspx")
    Call<GetDisputListResposeBean> getDisputHistory(@FieldMap HashMap<String, String> fieldsValue);

    /**
     * Fetches AePS key data from the services page; an AePS transaction result is posted
     * separately through getAepsTransResponse.
     */
    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<AepsResponseBean> getAepsKeyResponse(@FieldMap HashMap<String, String> fieldsValue);

    /**
     * The only call to App_Response.aspx; its reply is read as the generic BaseResponse, so only
     * that class's fields reach the caller.
     */
    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Response.aspx")
    Call<BaseResponse> getAepsTransResponse(@FieldMap HashMap<String, String> fieldsValue);


    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Reports.aspx")
    Call<GetAepsTwoTransHistoryResponse> getAePSHistoryTransaction(@FieldMap HashMap<String, String> fieldsValue);

    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetParentBankResponseBean> getParentBankNameCode(@FieldMap HashMap<String, String> fieldsValue);

    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Reports.aspx")
    Call<GetNotificationListResponseBean> getNotificationList(@FieldMap HashMap<String, String> fieldsValue);

    /**
     * getDownlineMember and getDownlineMemberList hit the same page with near-identical response
     * class names; the map must carry whatever field the server uses to pick each, and the reply
     * is read into the class declared on the method called.
     */
    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetDownlineMemerListResponseBean> getDownlineMember(@FieldMap HashMap<String, String> fieldsValue);

    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetDownlineMemberListResponseBean> getDownlineMemberList(@FieldMap HashMap<String, String> fieldsValue);


    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetDashboardResponseBean> getDashboard(@FieldMap HashMap<String, String> fieldsValue);

    /**
     * This and the next five calls (logout, forgot password, dispute, manage fund request, change
     * password) all return BaseResponse from the same page, so only the map contents distinguish
     * them.
     */
    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<BaseResponse> getFundRequest(@FieldMap HashMap<String, String> fieldsValue);

    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<BaseResponse> getLogoutsessionResponse(@FieldMap HashMap<String, String> fieldsValue);

    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<BaseResponse> getForgotPass(@FieldMap HashMap<String, String> fieldsValue);
    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<BaseResponse> getRaiseDisput(@FieldMap HashMap<String, String> fieldsValue);
    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<BaseResponse> getManageFundRequest(@FieldMap HashMap<String, String> fieldsValue);
    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<BaseResponse> getChangePassword(@FieldMap HashMap<String, String> fieldsValue);

    /**
     * The unread notification reply is read into SocialLinksResponse, the same class as
     * getSocialLinksList, so both depend on that class's field layout.
     */
    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<SocialLinksResponse> getUnReadNotification(@FieldMap HashMap<String, String> fieldsValue);


    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<SocialLinksResponse> getSocialLinksList(@FieldMap HashMap<String, String> fieldsValue);




    /**
     * Recharge submission on the services page; recharge history comes back through
     * getRechargeHistory on the reports page instead.
     */
    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetRechargeResponesBean> getRecharge(@FieldMap HashMap<String, String> fieldsValue);

    /**
     * Wallet transfer with its own response class, separate from getFundTransfer.
     */
    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<WalletTransferBean> getWalletTransferResponse(@FieldMap HashMap<String, String> fieldsValue);

    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Reports.aspx")
    Call<GetRechargeHistoryResponseBean> getRechargeHistory(@FieldMap HashMap<String, String> fieldsValue);

    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Reports.aspx")
    Call<GetTransactionHistoryResponseBean> getTransactionList(@FieldMap HashMap<String, String> fieldsValue);

    /**
     * Operator lookup and bill fetch are separate calls with their own response classes, both on
     * the services page.
     */
    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetOperatorFetchResponseBean> getOperatorFetch(@FieldMap HashMap<String, String> fieldsValue);

    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetOperatorBillFetchResponseBean> getBillFetch(@FieldMap HashMap<String, String> fieldsValue);
    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetMobileSettingResponseBEan> getMObileSetting(@FieldMap HashMap<String, String> fieldsValue);


    /**
     * Plan listing, converted into its own response class.
     */
    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetBrosePlanResponseBean> getBrosePlan(@FieldMap HashMap<String, String> fieldsValue);

    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetCompanyDetailResponseBean> getCompanyDetail(@FieldMap HashMap<String, String> fieldsValue);

    /**
     * The full URL given at call time replaces the base URL; aeps_key is appended as the
     * URL-encoded key query parameter, and Retrofit leaves the parameter out when the value is
     * null. The reply uses the same class as getDomain.
     */
    @GET()
    Call<GetDomainResponseBean> getaepscheckstatus(@Url()String url, @Query("key") String aeps_key);

    /**
     * Takes the whole request URL; an absolute URL ignores the base URL, while a relative one is
     * resolved against it.
     */
    @GET()
    Call<GetDomainResponseBean> getDomain(@Url()String url);

    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetMyComssionSlabResponseBean> getMyComssionSlab(@FieldMap HashMap<String, String> fieldsValue);

    /**
     * Bus search and bus source lookup share the services page and differ in map fields and
     * response class.
     */
    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetSearchResponse_Bus> getSearchBus(@FieldMap HashMap<String, String> fieldsValue);

    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetSourceResponse_Bus> getSourceBus(@FieldMap HashMap<String, String> fieldsValue);
    /**
     * getMATMResponse and getMicroAtmResponse are separate calls to the same page with different
     * response classes.
     */
    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<MATMResponse> getMATMResponse(@FieldMap HashMap<String, String> fieldsValue);

    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetMicroATMResponse> getMicroAtmResponse(@FieldMap HashMap<String, String> fieldsValue);

    /**
     * Empty parentheses on FormUrlEncoded change nothing; the call behaves like the form posts
     * above.
     */
    @FormUrlEncoded()
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<ConsumerVerifyDetailBean> getVerifyConsumerDetail(@FieldMap  HashMap<String, String> fieldsValue);

    /**
     * TPIN verification reuses the login response class, so its reply has the same fields as
     * getLoginDetails.
     */
    @FormUrlEncoded()
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetLoginDetailResponseBean> getTPINVerify(@FieldMap  HashMap<String, String> fieldsValue);

    /**
     * Shopping calls for category, subcategory, product list, search and payment each post to the
     * services page with their own response class.
     */
    @FormUrlEncoded()
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<ShoppingCategoryResponse> getShoppingCategory(@FieldMap  HashMap<String, String> fieldsValue);

    @FormUrlEncoded()
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<ShoppingSubCategoryResponse> getShoppingSubCategory(@FieldMap  HashMap<String, String> fieldsValue);

    @FormUrlEncoded()
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetShoppingProductResponse> getShoppingProduct(@FieldMap  HashMap<String, String> fieldsValue);

    @FormUrlEncoded()
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetShoppingSearchResponse> getShoppingSearchProduct(@FieldMap  HashMap<String, String> fieldsValue);

    @FormUrlEncoded()
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetShoppingPaymentResponse> getShoppingPayment(@FieldMap  HashMap<String, String> fieldsValue);


    /**
     * Service type listing, read into its own response class.
     */
    @FormUrlEncoded()
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetServiceTypeResponse> getServiceType(@FieldMap  HashMap<String, String> fieldsValue);

    /**
     * getGetORcodefundtransfer and getQrFundTransfer return different classes; the map fields
     * decide which server action each performs.
     */
    @FormUrlEncoded()
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetORCodeFundTransferResponse> getGetORcodefundtransfer(@FieldMap  HashMap<String, String> fieldsValue);

    @FormUrlEncoded()
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetORCodeFundTransferResultResponse> getQrFundTransfer(@FieldMap  HashMap<String, String> fieldsValue);

    /**
     * UPI request, read into its own response class.
     */
    @FormUrlEncoded()
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<UPIResponseBean> getUPiResponse(@FieldMap  HashMap<String, String> fieldsValue);

    /**
     * Reuses GetBalanceResponseBean, the same class as getBalance.
     */
    @FormUrlEncoded()
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetBalanceResponseBean> getMATMbal(@FieldMap  HashMap<String, String> fieldsValue);

    /**
     * Offer lookup, read into its own response class.
     */
    @FormUrlEncoded()
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetROfferResponse> getROffer(@FieldMap  HashMap<String, String> fieldsValue);

    /**
     * Customer information lookup on the services page.
     */
    @FormUrlEncoded()
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<CustomerInfoResponse> getCustomerInfo(@FieldMap  HashMap<String, String> fieldsValue);

    /**
     * Product image lookup, the last of the form posts to the services page.
     */
    @FormUrlEncoded()
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<ProductImageResponse> getProductImage(@FieldMap  HashMap<String, String> fieldsValue);
}
