package com.telsaNia.web_service.model;

/**
 * Operator and circle found for a mobile number. Data is a single object.
 */
public class GetOperatorFetchResponseBean {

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

        private String OperatorID;
        private String CircleID;

        public String getOperatorID() {
            return OperatorID;
        }

        public String getCircleID() {
            return CircleID;
        }
    }
}
