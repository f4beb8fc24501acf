package com.dralelix.rapipaymatm10arr.rapipaymatm100.utility;

/**
 * Addresses of the micro-ATM server. Its base is the Java system property "matm.api.url" when set
 * (e.g. a local stand-in server), else the provider's.
 */
public class WebConfig {

    public static final String BASE_URL = System.getProperty("matm.api.url", "https://matm.rapipay.example/api/");

    public static final String initTransaction = BASE_URL + "initTransaction";
    public static final String postPayLoad = BASE_URL + "postPayLoad";
    public static final String postPayLoadFaliure = BASE_URL + "postPayLoadFailure";
    public static final String Register_Device = BASE_URL + "registerDevice";
    public static final String setLanguage = BASE_URL + "setLanguage";
    public static final String updateaid = BASE_URL + "updateAid";
    public static final String Syc_Device = BASE_URL + "syncDevice";
    public static final String UPDATEAID_RESPONSE = BASE_URL + "updateAidResponse";
    public static final String getIP = BASE_URL + "getIp";
}
