/*
 * Holds a fetched bill reply: a status, a message and a list of bill rows whose keys are all lower
 * case, matching the reply's own spelling.
 */
package com.telsaNia.web_service.model;

import java.util.List;

/**
 * Fetched bill. One DataBean is handed to BillFetchDialogFragment as Gson JSON.
 */
public class GetOperatorBillFetchResponseBean {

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

        /**
         * These lower-case names are the JSON keys as spelled; capitalizing them to match the
         * other beans would leave every value null.
         */
        private String customername;
        private String dueamount;
        private String duedate;
        private String billnumber;
        private String billdate;

        public String getCustomername() {
            return customername;
        }

        public String getDueamount() {
            return dueamount;
        }

        public String getDuedate() {
            return duedate;
        }

        public String getBillnumber() {
            return billnumber;
        }

        public String getBilldate() {
            return billdate;
        }
    }
}
