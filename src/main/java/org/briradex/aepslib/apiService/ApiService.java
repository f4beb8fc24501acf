/*
 * Declares the gateways' calls as a Retrofit interface. RetroClient turns it into an
 * implementation bound to one base address, and each path here has no leading slash, so it is
 * appended to that address's path. The Airtel calls send the BC's secretkey and saltkey as headers
 * on every request, and the ICICI calls send only a body. Each method returns a Call that has not
 * started, so nothing is sent until the caller executes or enqueues it.
 */
package org.briradex.aepslib.apiService;

import java.util.HashMap;

import org.briradex.aepslib.apiService.Body.AirtelAepsGetbanksBody;
import org.briradex.aepslib.apiService.Body.AirtelAepsOtpBody;
import org.briradex.aepslib.apiService.Body.AirtelAepsVerifyOtpBody;
import org.briradex.aepslib.apiService.Body.CashDepostieInputBody;
import org.briradex.aepslib.apiService.Body.GetAepsEkycOtp;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsGetbanksModel;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsOtpModel;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsVerifyOtpModel;
import org.briradex.aepslib.apiService.DataModel.CashDeposoteDataModel;
import org.briradex.aepslib.apiService.DataModel.CommonDataModel;
import org.briradex.aepslib.apiService.DataModel.GetEkycOtpModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The AePS gateways' operations: JSON bodies, JSON replies with "statuscode" ("000" is success),
 * "message" and "data". The Airtel gateway also takes the BC's keys as headers.
 */
public interface ApiService {

    /**
     * Free-form body: each map entry becomes one JSON key, so the keys must be spelled as the
     * gateway expects. The reply rows come back as string maps.
     */
    @POST("Authorize")
    Call<CommonDataModel> getAuthorize(@Header("secretkey") String secretkey, @Header("saltkey") String saltkey, @Body HashMap<String, String> body);

    @POST("GetBanks")
    Call<AirtelAepsGetbanksModel> getAirtelAepsGetbanks(@Header("secretkey") String secretkey, @Header("saltkey") String saltkey, @Body AirtelAepsGetbanksBody body);

    @POST("SendOtp")
    Call<AirtelAepsOtpModel> getAirtelAepsOtp(@Header("secretkey") String secretkey, @Header("saltkey") String saltkey, @Body AirtelAepsOtpBody body);

    /**
     * Its body carries the verification token from the SendOtp reply, so SendOtp must be answered
     * before this call can be built.
     */
    @POST("VerifyOtp")
    Call<AirtelAepsVerifyOtpModel> getAirtelAepsVerifyOtp(@Header("secretkey") String secretkey, @Header("saltkey") String saltkey, @Body AirtelAepsVerifyOtpBody body);

    @POST("ScanVerify")
    Call<CommonDataModel> getAirtelAepsScanVerify(@Header("secretkey") String secretkey, @Header("saltkey") String saltkey, @Body HashMap<String, String> body);

    @POST("MiniStatement")
    Call<CommonDataModel> getAirtelAepsMiniStatement(@Header("secretkey") String secretkey, @Header("saltkey") String saltkey, @Body HashMap<String, String> body);

    /**
     * An ApiService instance has only one base address, so the ICICI calls need a client built on
     * the ICICI address, not the Airtel one.
     */
    @POST("CashDepositOtp")
    Call<CashDeposoteDataModel> getIcicICashDepositeOtp(@Body CashDepostieInputBody body);

    @POST("CashDepositConfirm")
    Call<CommonDataModel> getIcicICashDepositeConfirm(@Body HashMap<String, String> body);

    @POST("EkycOtp")
    Call<GetEkycOtpModel> getIciciekycOtp(@Body GetAepsEkycOtp body);

    @POST("EkycOtpVerify")
    Call<CommonDataModel> getIciciekycOtpVerify(@Body HashMap<String, String> body);
}
