/*
 * Gson fills the reply by matching field names to the JSON's lower-case keys. Any key that is
 * missing leaves its field, and so its getter's result, null; this includes data.
 */
package org.briradex.aepslib.apiService.DataModel;

import java.util.ArrayList;

/** Reply of the Airtel gateway's bank list. */
public class AirtelAepsGetbanksModel {

    private String statuscode;
    private ArrayList<Datum> data;

    public String getStatuscode() {
        return statuscode;
    }

    public ArrayList<Datum> getData() {
        return data;
    }

    /**
     * One bank row. It is stored in AirtelCommonBankList for the bank screen.
     */
    public static class Datum {

        private String bankname;
        private String iin;

        public String getBankname() {
            return bankname;
        }

        public String getIin() {
            return iin;
        }
    }
}
