/*
 * Gson reads the transfer reply into one DataBean, since Data here is a single JSON object. All
 * receipt values, the amounts and timestamp included, stay as the server's text.
 */
package com.telsaNia.web_service.model;

/**
 * Fund transfer receipt. Data is a single object.
 */
public class GetFrundTransferResponseBean {

    private String StatusCode;
    private String Message;
    /**
     * An array in Data would make Gson throw and the call end in failure; the field is null when
     * Data is absent.
     */
    private DataBean Data;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {

        private String TransactionID;
        private String DateTime;
        private String FromMobile;
        private String ToMobile;
        private String ToMemberInfo;
        /**
         * AmountTransferred and AmountReceived are separate keys; nothing here relates the two,
         * and each holds only the text sent.
         */
        private String AmountTransferred;
        private String AmountReceived;

        public String getTransactionID() {
            return TransactionID;
        }

        public String getDateTime() {
            return DateTime;
        }

        public String getFromMobile() {
            return FromMobile;
        }

        public String getToMobile() {
            return ToMobile;
        }

        public String getToMemberInfo() {
            return ToMemberInfo;
        }

        public String getAmountTransferred() {
            return AmountTransferred;
        }

        public String getAmountReceived() {
            return AmountReceived;
        }
    }
}
