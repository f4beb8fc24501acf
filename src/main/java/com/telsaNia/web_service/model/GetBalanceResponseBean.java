/*
 * Unlike most replies here it has no Message field, so Gson ignores a Message key and keeps only
 * the status and balances.
 */
package com.telsaNia.web_service.model;

import java.util.List;

/**
 * Reply to GetAllBalance. The screens read only the first Data entry; every balance is a String.
 */
public class GetBalanceResponseBean {

    private String StatusCode;
    /**
     * Null if the reply lacks Data, so callers must check null and size before reading index 0.
     */
    private List<DataBean> Data;

    public String getStatusCode() {
        return StatusCode;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {

        private String WalletBalance;
        private String CreditBalance;
        private String LockedBalance;
        private String MicroATMBalance;

        public String getWalletBalance() {
            return WalletBalance;
        }

        public String getCreditBalance() {
            return CreditBalance;
        }

        public String getLockedBalance() {
            return LockedBalance;
        }

        public String getMicroATMBalance() {
            return MicroATMBalance;
        }
    }
}
