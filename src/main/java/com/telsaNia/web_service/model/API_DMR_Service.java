/*
 * Declares the remittance endpoints as Retrofit methods. Each method returns an unstarted Call
 * that the caller must execute or enqueue. Retrofit form-encodes every map entry as a POST body
 * field, and Gson fills the named reply class from the JSON answer. Nine methods share the
 * services path and one uses the reports path.
 */
package com.telsaNia.web_service.model;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit interface for the money transfer (DMR) calls, built on the same client as APIService.
 * As there, each call posts a form field map whose RequestJson names the operation in ActionName;
 * the path does not choose it.
 */
public interface API_DMR_Service {

    /**
     * Retrofit throws an IllegalArgumentException when the request is built if the field map holds
     * a null key or value, so every entry put into fieldsValue must be non-null; this holds for
     * each method here.
     */
    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetDMRLoginResponseBean> getDMRLogin(@FieldMap HashMap<String, String> fieldsValue);

    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetRemittorRegistrationResponseBean> getRemittorRegistration(@FieldMap HashMap<String, String> fieldsValue);

    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetStateCodeResponseBean> getStateCode(@FieldMap HashMap<String, String> fieldsValue);

    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetBeneficryDelectResponseBean> getBeneficiryDelete(@FieldMap HashMap<String, String> fieldsValue);

    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetBeneficryDeleteValidateResponseBean> getBeneficiryDeleteValidate(@FieldMap HashMap<String, String> fieldsValue);

    /**
     * Registration replies are parsed as the bare status-and-message envelope, so Gson drops any
     * other keys the reply carries.
     */
    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<BaseResponse> getBeneficiaryRegistration(@FieldMap HashMap<String, String> fieldsValue);

    /**
     * Unlike its neighbours this takes any Map, so callers may pass a LinkedHashMap or TreeMap;
     * Retrofit sends the fields in the map's iteration order.
     */
    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetMoneyTransferResponseBean> getMoneyTransfer(@FieldMap Map<String, String> fieldsValue);

    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<MoneyTransferBankitBean> getMoneyTransferBankit(@FieldMap HashMap<String, String> fieldsValue);

    /**
     * The only call on the reports path; its relative path is resolved against the same base URL
     * as the others.
     */
    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Reports.aspx")
    Call<GetDMTTransactionResponseBean> getDMTTransaction(@FieldMap HashMap<String, String> fieldsValue);

    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Services.aspx")
    Call<GetDownBankDetailsResponseBean> getDownBank(@FieldMap HashMap<String, String> fieldsValue);
}
