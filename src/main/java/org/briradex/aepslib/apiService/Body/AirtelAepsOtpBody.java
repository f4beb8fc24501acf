/*
 * Request body for SendOtp. Gson sends the fields under their exact names and leaves out any that
 * are still null.
 */
package org.briradex.aepslib.apiService.Body;

public class AirtelAepsOtpBody {

    private String BcId;
    private String BcMobile;

    public void setBcId(String BcId) {
        this.BcId = BcId;
    }

    public void setBcMobile(String BcMobile) {
        this.BcMobile = BcMobile;
    }
}
