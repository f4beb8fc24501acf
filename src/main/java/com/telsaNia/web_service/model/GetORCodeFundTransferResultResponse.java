/*
 * Holds the receipt of a QR code fund transfer: a status, a message and one Data object carrying
 * the transaction id, time, recipient and amount as Strings.
 */
package com.telsaNia.web_service.model;

/**
 * Receipt of a QR code fund transfer. Data is a single object.
 */
public class GetORCodeFundTransferResultResponse {

    private String StatusCode;
    private String Message;
    /**
     * A single object, unlike the list-shaped beans, so callers read getData() directly with no
     * indexing; it is null when the reply has no Data key.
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
        private String ToMobile;
        private String ToMemberInfo;
        private String AmountTransferred;

        public String getTransactionID() {
            return TransactionID;
        }

        public String getDateTime() {
            return DateTime;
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
    }
}
