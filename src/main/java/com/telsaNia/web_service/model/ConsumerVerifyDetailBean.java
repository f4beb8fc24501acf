/*
 * Gson fills this reply by exact key-to-field matching, so each capitalised field name is the JSON
 * key it reads, and keys not declared here are dropped.
 */
package com.telsaNia.web_service.model;

import java.util.List;

/**
 * Electricity consumer found for a number; the screen shows the first Data entry.
 */
public class ConsumerVerifyDetailBean {

    private String StatusCode;
    private String Message;
    /**
     * Null when the reply has no Data key and empty for an empty array; both cases must be handled
     * before entry 0 is read.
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

        private String CustomerName;
        private String CustomerID;
        private String MeterNumber;
        private String Address;

        public String getCustomerName() {
            return CustomerName;
        }

        public String getCustomerID() {
            return CustomerID;
        }

        public String getMeterNumber() {
            return MeterNumber;
        }

        public String getAddress() {
            return Address;
        }
    }
}
