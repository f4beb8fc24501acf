package com.telsaNia.web_service.model;

/**
 * Check of the member a transfer goes to. Data is a single object.
 */
public class GetORCodeFundTransferResponse {

    private String StatusCode;
    private String Message;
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

        private String MemberInfo;

        public String getMemberInfo() {
            return MemberInfo;
        }
    }
}
