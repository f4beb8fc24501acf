/*
 * Gson fills DataBean rows from the Data array, reading the lower-case snake_case keys bank_name
 * and branch_ifsc into fields of the same spelling.
 */
package com.telsaNia.web_service.model;

import java.util.List;

/**
 * Bank downtime list: one entry per bank, with its name and branch IFSC.
 */
public class GetDownBankDetailsResponseBean {

    private String StatusCode;
    private String Message;
    /**
     * Null when Data is absent; an empty array gives an empty list.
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

        private String bank_name;
        private String branch_ifsc;

        public String getBank_name() {
            return bank_name;
        }

        public String getBranch_ifsc() {
            return branch_ifsc;
        }
    }
}
