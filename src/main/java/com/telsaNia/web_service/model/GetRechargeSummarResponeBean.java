/*
 * Holds a status code, a message and a list of summary rows. Each row carries a record ID and four
 * amounts kept as text. Callers read the top-level status first, then walk getData() for the rows.
 */
package com.telsaNia.web_service.model;

import java.util.List;

public class GetRechargeSummarResponeBean {

    private String StatusCode;
    private String Message;
    /**
     * Null until setData runs. getData hands back this same list object, so changes made through
     * it show up in the bean.
     */
    private List<DataBean> Data;

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String StatusCode) {
        this.StatusCode = StatusCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Each amount is a String, so a caller must parse it before doing arithmetic. An absent amount
     * reads as null, not zero.
     */
    public static class DataBean {

        private String ID;
        private String SuccessAmount;
        private String PendingAmount;
        private String FailedAmount;
        private String RefundAmount;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getSuccessAmount() {
            return SuccessAmount;
        }

        public void setSuccessAmount(String SuccessAmount) {
            this.SuccessAmount = SuccessAmount;
        }

        public String getPendingAmount() {
            return PendingAmount;
        }

        public void setPendingAmount(String PendingAmount) {
            this.PendingAmount = PendingAmount;
        }

        public String getFailedAmount() {
            return FailedAmount;
        }

        public void setFailedAmount(String FailedAmount) {
            this.FailedAmount = FailedAmount;
        }

        public String getRefundAmount() {
            return RefundAmount;
        }

        public void setRefundAmount(String RefundAmount) {
            this.RefundAmount = RefundAmount;
        }
    }
}
