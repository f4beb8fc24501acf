package com.telsaNia.web_service.model;

/**
 * Reply to a wallet transfer. It carries ErrorCode ("00" success, "01" pending, else failure) and
 * ErrorMsg instead of StatusCode and Message; Data is a single object.
 */
public class MoneyTransferBankitBean {

    private String ErrorCode;
    private String ErrorMsg;
    private DataBean Data;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {

        private String TxnId;
        private String ClientRefId;

        public String getTxnId() {
            return TxnId;
        }

        public String getClientRefId() {
            return ClientRefId;
        }
    }
}
