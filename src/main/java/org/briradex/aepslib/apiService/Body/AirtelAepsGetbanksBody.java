/*
 * Request body for GetBanks. Gson writes each private field under its exact name, so BcId and
 * Accesstoken are the JSON keys.
 */
package org.briradex.aepslib.apiService.Body;

public class AirtelAepsGetbanksBody {

    private String BcId;
    private String Accesstoken;

    public void setBcId(String BcId) {
        this.BcId = BcId;
    }

    public void setAccesstoken(String Accesstoken) {
        this.Accesstoken = Accesstoken;
    }
}
