/*
 * Wraps the locked-balance reply: a status, a message and a list whose entries each carry one
 * locked balance as a String.
 */
package com.telsaNia.web_service.model;

import java.util.List;

/**
 * Reply to GetLockedBalance; only the first Data entry is shown.
 */
public class GetLockedBalanceResponseBean {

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
         * Kept as a String as sent; parse it before comparing or summing.
         */
        private String LockedBalance;

        public String getLockedBalance() {
            return LockedBalance;
        }
    }
}
