/*
 * One class serves two DTH replies. Gson sets only the fields whose keys appear, so for either
 * reply the other reply's fields stay null. Callers therefore read only the getters that belong to
 * the call they made.
 */
package com.telsaNia.web_service.model;

import java.util.List;

/**
 * DTH customer info or heavy refresh. Heavy refresh fills CustName and Desc; customer info fills
 * the other fields.
 */
public class CustomerInfoResponse {

    private String StatusCode;
    private String Message;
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
         * CustName and CustomerName are distinct JSON keys; Gson matches spelling and case
         * exactly, so one never fills the other.
         */
        private String CustName;
        private String Desc;
        private String CustomerName;
        /**
         * Balance and the dates and amounts below are plain text; any arithmetic or date handling
         * needs parsing first.
         */
        private String Balance;
        private String NextRechargeDate;
        private String MonthlyRecharge;
        private String Status;
        private String PlanName;

        public String getCustName() {
            return CustName;
        }

        public String getDesc() {
            return Desc;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public String getBalance() {
            return Balance;
        }

        public String getNextRechargeDate() {
            return NextRechargeDate;
        }

        public String getMonthlyRecharge() {
            return MonthlyRecharge;
        }

        public String getStatus() {
            return Status;
        }

        public String getPlanName() {
            return PlanName;
        }
    }
}
