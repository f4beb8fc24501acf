/*
 * Gson fills the reply by field name. Every value is a String, so ids, codes and timestamps reach
 * the app as unparsed text, and any key the reply lacks reads back as null.
 */
package org.briradex.aepslib.apiService.DataModel;

import java.util.ArrayList;

/** Reply of the ICICI cash deposit request (the OTP has been sent to the customer). */
public class CashDeposoteDataModel {

    /**
     * Compared as text, e.g. "000", so "0" would not count as the same code.
     */
    private String statuscode;
    private String message;
    /**
     * A list even when one row is expected. A reader taking the first row must check for null or
     * empty first.
     */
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
     * The transaction's identifiers and result as the server reports them. Each field name matches
     * the reply key letter for letter, so a renamed field silently stays null.
     */
    public static class Datum {

        private String fingpaytransactionid;
        private String cdpkid;
        private String bankrrn;
        private String fprrn;
        private String stan;
        private String merchanttranid;
        private String responsecode;
        private String responsemessage;
        private String accountnumber;
        private String mobilenumber;
        private String beneficiaryname;
        /**
         * Kept in the server's format. Any parsing or display formatting is left to the reader.
         */
        private String transactiontimestamp;

        public String getFingpaytransactionid() {
            return fingpaytransactionid;
        }

        public String getCdpkid() {
            return cdpkid;
        }

        public String getBankrrn() {
            return bankrrn;
        }

        public String getFprrn() {
            return fprrn;
        }

        public String getStan() {
            return stan;
        }

        public String getMerchanttranid() {
            return merchanttranid;
        }

        public String getResponsecode() {
            return responsecode;
        }

        public String getResponsemessage() {
            return responsemessage;
        }

        public String getAccountnumber() {
            return accountnumber;
        }

        public String getMobilenumber() {
            return mobilenumber;
        }

        public String getBeneficiaryname() {
            return beneficiaryname;
        }

        public String getTransactiontimestamp() {
            return transactiontimestamp;
        }
    }
}
