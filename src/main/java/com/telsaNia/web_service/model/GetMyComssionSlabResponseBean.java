/*
 * Holds the member's commission slab as decoded from the reply: a status, a message and a list of
 * per-operator rows whose every value, flags and limits included, is a String with only a getter.
 */
package com.telsaNia.web_service.model;

import java.util.List;

/**
 * The member's commission slab, one entry per operator.
 */
public class GetMyComssionSlabResponseBean {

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

        private String OperatorName;
        private String OperatorCode;
        private String ServiceTypeName;
        /**
         * Commission, MinAmount and MaxAmount are Strings as sent; parse them, allowing for blank
         * values, before any arithmetic or range check.
         */
        private String Commission;
        private String MyCommissionType;
        private String BillingModel;
        private String MinAmount;
        private String MaxAmount;
        /**
         * IsPartialPay and IsTDS are flags carried as text, not booleans, so test them by string
         * comparison.
         */
        private String IsPartialPay;
        private String IsTDS;
        /**
         * Status is a String too; nothing in this bean limits its values.
         */
        private String Status;

        public String getOperatorName() {
            return OperatorName;
        }

        public String getOperatorCode() {
            return OperatorCode;
        }

        public String getServiceTypeName() {
            return ServiceTypeName;
        }

        public String getCommission() {
            return Commission;
        }

        public String getMyCommissionType() {
            return MyCommissionType;
        }

        public String getBillingModel() {
            return BillingModel;
        }

        public String getMinAmount() {
            return MinAmount;
        }

        public String getMaxAmount() {
            return MaxAmount;
        }

        public String getIsPartialPay() {
            return IsPartialPay;
        }

        public String getIsTDS() {
            return IsTDS;
        }

        public String getStatus() {
            return Status;
        }
    }
}
