package org.briradex.aepslib.apiService.DataModel;

import java.util.ArrayList;

/** Reply of the Airtel gateway's OTP request: the token that the OTP check needs. */
public class AirtelAepsOtpModel {

    private String statuscode;
    private ArrayList<Datum> data;

    public String getStatuscode() {
        return statuscode;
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
