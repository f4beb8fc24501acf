/*
 * Gson fills the reply by field name. Getters return null for any key the reply leaves out.
 */
package org.briradex.aepslib.apiService.DataModel;

import java.util.ArrayList;

/** Reply of the ICICI eKYC OTP request. */
public class GetEkycOtpModel {

    private String statuscode;
    private String message;
    private ArrayList<Datum> data;

    public String getStatuscode() {
        return statuscode;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Datum> getData() {
        return data;
    }

    /**
     * A returned row: two id strings, kept exactly as the server sent them, for the caller to pass
     * on to later steps.
     */
    public static class Datum {

        private String primarykeyid;
        private String encodefptxnid;

        public String getPrimarykeyid() {
            return primarykeyid;
        }

        public String getEncodefptxnid() {
            return encodefptxnid;
        }
    }
}
