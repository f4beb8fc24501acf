/*
 * Request body for the ICICI eKYC OTP call. Gson serializes it by field name, so each field name
 * is the JSON key the server reads. Any field not set stays null and is left out of the JSON.
 */
package org.briradex.aepslib.apiService.Body;

public class GetAepsEkycOtp {

    private String Bcid;
    private String Mobilenumber;
    private String Aadharnumber;
    /**
     * Strings, like the values AuthorizedSingleton holds, whose defaults are "0.0"; they are
     * passed through as text and not parsed here.
     */
    private String Latitude;
    private String Longitude;
    private String Pannumber;

    public void setBcid(String Bcid) {
        this.Bcid = Bcid;
    }

    public void setMobilenumber(String Mobilenumber) {
        this.Mobilenumber = Mobilenumber;
    }

    public void setAadharnumber(String Aadharnumber) {
        this.Aadharnumber = Aadharnumber;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public void setPannumber(String Pannumber) {
        this.Pannumber = Pannumber;
    }
}
