/*
 * Holds the reply to one recharge or bill payment: a status, a message and a list of transaction
 * rows. Each row carries the id, number, operator, amount, status, per-transaction message and
 * code, time and a balance, all as Strings.
 */
package com.telsaNia.web_service.model;

import java.util.List;

/**
 * Reply to a recharge or bill payment request (APIService.getRecharge). Data holds the one
 * transaction the request made.
 */
public class GetRechargeResponesBean {

    private String StatusCode;
    private String Message;
    /**
     * A list even though each request makes one transaction; read its first entry only after
     * checking that the list is non-null and non-empty.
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

        private String TransID;
        private String RechargeNumber;
        private String OperatorName;
        private String OperatorImage;
        private String RechargeAmount;
        /**
         * Status is this transaction's own status, apart from the outer StatusCode.
         */
        private String Status;
        private String APIMessage;
        private String APIErrorCode;
        private String AdditionalInfo;
        private String AddDate;
        /**
         * Balance is a String as sent; parse it before showing it or comparing it as a number.
         */
        private String Balance;

        public String getTransID() {
            return TransID;
        }

        public String getRechargeNumber() {
            return RechargeNumber;
        }

        public String getOperatorName() {
            return OperatorName;
        }

        public String getOperatorImage() {
            return OperatorImage;
        }

        public String getRechargeAmount() {
            return RechargeAmount;
        }

        public String getStatus() {
            return Status;
        }

        public String getAPIMessage() {
            return APIMessage;
        }

        public String getAPIErrorCode() {
            return APIErrorCode;
        }

        public String getAdditionalInfo() {
            return AdditionalInfo;
        }

        public String getAddDate() {
            return AddDate;
        }

        public String getBalance() {
            return Balance;
        }
    }
}
