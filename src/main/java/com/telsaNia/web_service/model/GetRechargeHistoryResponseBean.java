/*
 * Holds one decoded page of recharge history: a status, a message and a list of rows, each a flat
 * set of String values with getters only. The rows cover transaction, operator, amount,
 * per-transaction reply, dispute state and time. No field is set in code, so a missing key leaves
 * its value null.
 */
package com.telsaNia.web_service.model;

import java.util.List;

/**
 * One page of recharge history. A row's values go to the status screen as Bundle strings.
 */
public class GetRechargeHistoryResponseBean {

    private String StatusCode;
    private String Message;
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
        private String MemberName;
        private String ServiceTypeName;
        private String OperatorName;
        private String OperatorImage;
        private String Narration;
        /**
         * RechargeAmount stays a String; parse it, allowing for blank, before any arithmetic.
         */
        private String RechargeAmount;
        private String Status;
        /**
         * APIMessage and APIErrorCode belong to this one transaction, separate from the outer
         * StatusCode and Message, which describe the page request as a whole.
         */
        private String APIMessage;
        private String APIErrorCode;
        private String AdditionalInfo;
        /**
         * IsUnderDispute is a flag carried as text, so compare it as a string; DisputeStatus and
         * DisputeMessage go with it.
         */
        private String IsUnderDispute;
        private String DisputeStatus;
        private String DisputeMessage;
        private String AddDate;

        public String getTransID() {
            return TransID;
        }

        public String getMemberName() {
            return MemberName;
        }

        public String getServiceTypeName() {
            return ServiceTypeName;
        }

        public String getOperatorName() {
            return OperatorName;
        }

        public String getOperatorImage() {
            return OperatorImage;
        }

        public String getNarration() {
            return Narration;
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

        public String getIsUnderDispute() {
            return IsUnderDispute;
        }

        public String getDisputeStatus() {
            return DisputeStatus;
        }

        public String getDisputeMessage() {
            return DisputeMessage;
        }

        public String getAddDate() {
            return AddDate;
        }
    }
}
