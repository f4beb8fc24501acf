/*
 * Gson turns the reply's Data array into Datum rows in array order, one per transaction, matching
 * each key to the field of identical spelling.
 */
package com.telsaNia.web_service.model;

import java.util.List;

/**
 * One page of AePS transactions.
 */
public class GetAepsTwoTransHistoryResponse {

    private String StatusCode;
    private String Message;
    /**
     * Null when Data is absent and empty when the page has no rows.
     */
    private List<Datum> Data;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<Datum> getData() {
        return Data;
    }

    public static class Datum {

        /**
         * TransID is text, not a number, so leading zeros or letters survive.
         */
        private String TransID;
        private String MemberID;
        private String MemberName;
        private String ServiceTypeName;
        private String Narration;
        private String Amount;
        private String Status;
        /**
         * AddDate stays in whatever text format the server sends; nothing here parses it.
         */
        private String AddDate;

        public String getTransID() {
            return TransID;
        }

        public String getMemberID() {
            return MemberID;
        }

        public String getMemberName() {
            return MemberName;
        }

        public String getServiceTypeName() {
            return ServiceTypeName;
        }

        public String getNarration() {
            return Narration;
        }

        /**
         * Amount is the reply's text; totals need parsing, and a non-numeric value would fail at
         * that step.
         */
        public String getAmount() {
            return Amount;
        }

        public String getStatus() {
            return Status;
        }

        public String getAddDate() {
            return AddDate;
        }
    }
}
