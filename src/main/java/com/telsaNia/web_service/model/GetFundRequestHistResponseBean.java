/*
 * Holds one decoded page of fund-request rows: a status code, a message and a list of DataBean
 * rows, each a flat set of String values with getters only. No field is set in code, so every
 * value comes from deserialization and stays null when the reply omits its key.
 */
package com.telsaNia.web_service.model;

import java.util.List;

/**
 * One page of fund requests (own or downline). A row goes to the detail screen as Gson JSON.
 */
public class GetFundRequestHistResponseBean {

    private String StatusCode;
    private String Message;
    /**
     * Null, not empty, when the reply has no Data key, so check it before iterating.
     */
    private List<DataBean> Data;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {

        /**
         * Each field name is the reply's key, case included, so renaming one leaves that value
         * null.
         */
        private String FundRequestID;
        private String FromBank;
        private String ToBank;
        private String PaymentMode;
        private String TransactionID;
        private String TransactionDate;
        /**
         * Amount and DeductCharge are Strings as sent; parse them, allowing for a blank or
         * non-numeric value, before any arithmetic.
         */
        private String Amount;
        private String DeductCharge;
        private String Remark;
        /**
         * "Pending", "Approved" or "Rejected".
         */
        private String Status;
        private String ApprovedDate;
        private String AddDate;

        public String getFundRequestID() {
            return FundRequestID;
        }

        public String getFromBank() {
            return FromBank;
        }

        public String getToBank() {
            return ToBank;
        }

        public String getPaymentMode() {
            return PaymentMode;
        }

        public String getTransactionID() {
            return TransactionID;
        }

        public String getTransactionDate() {
            return TransactionDate;
        }

        public String getAmount() {
            return Amount;
        }

        public String getDeductCharge() {
            return DeductCharge;
        }

        public String getRemark() {
            return Remark;
        }

        public String getStatus() {
            return Status;
        }

        public String getApprovedDate() {
            return ApprovedDate;
        }

        public String getAddDate() {
            return AddDate;
        }
    }
}
