package org.briradex.aepslib.apiService.DataModel;

import java.util.ArrayList;

/** Reply of the Airtel gateway's OTP check: the token for the fingerprint step. */
public class AirtelAepsVerifyOtpModel {

    private String statuscode;
    private String description;
    private ArrayList<Datum> data;

    public String getStatuscode() {
        return statuscode;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<Datum> getData() {
        return data;
    }

    public static class Datum {

        private String verificationtoken;

        public String getVerificationtoken() {
            return verificationtoken;
        }
    }
}
