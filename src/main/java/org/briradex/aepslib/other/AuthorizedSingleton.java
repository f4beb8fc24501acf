/*
 * Keeps one session's BC details and gateway settings in a single eagerly created instance. Every
 * screen that calls getInstance reads and writes the same fields. Values stay until they are
 * overwritten or the process ends, and getters return null for anything not yet set, except
 * latitude and longitude.
 */
package org.briradex.aepslib.other;

/**
 * The signed-in BC (agent) and the gateway's settings for this session, filled by DashboardActivity:
 * the keys and BC details the app passed in, and what the gateway's authorization answered.
 */
public class AuthorizedSingleton {

    /**
     * Built during class initialization, which the JVM runs once, so getInstance needs no locking.
     */
    private static final AuthorizedSingleton instance = new AuthorizedSingleton();

    /**
     * secretkey and saltkey are the values ApiService's Airtel calls send as headers, so they must
     * be set before any of those calls.
     */
    private String bcId, userId, secretkey, saltkey, phoneBc, emailBc;
    /**
     * All Strings, so a caller comparing an entered amount with minAmount or maxAmount must parse
     * them first; parsing an unset value (null) throws.
     */
    private String androidlogourl, minAmount, maxAmount;
    /**
     * Start as "0.0" and, unlike the other fields, have no setter here.
     */
    private String latitude = "0.0", longitude = "0.0";

    public static AuthorizedSingleton getInstance() {
        return instance;
    }

    public String getBcId() {
        return bcId;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public String getSaltkey() {
        return saltkey;
    }

    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }

    public String getPhoneBc() {
        return phoneBc;
    }

    public void setPhoneBc(String phoneBc) {
        this.phoneBc = phoneBc;
    }

    public String getEmailBc() {
        return emailBc;
    }

    public void setEmailBc(String emailBc) {
        this.emailBc = emailBc;
    }

    public String getAndroidlogourl() {
        return androidlogourl;
    }

    public void setAndroidlogourl(String androidlogourl) {
        this.androidlogourl = androidlogourl;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
