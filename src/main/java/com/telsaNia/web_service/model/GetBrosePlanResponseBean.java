/*
 * Gson maps the plan reply into DataBean rows whose lower-case fields match the JSON keys exactly.
 * The rows carry only text, which lets them be serialized as they are.
 */
package com.telsaNia.web_service.model;

import java.io.Serializable;
import java.util.List;

/**
 * Plans for an operator and circle. The screens group them into tabs by recharge_type.
 */
public class GetBrosePlanResponseBean {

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

    /**
     * Serializable because the plan list travels in fragment arguments ("Plan").
     */
    public static class DataBean implements Serializable {

        /**
         * Every field is a String, so Java serialization of a DataBean needs no other Serializable
         * type; a non-serializable field added here would throw NotSerializableException when the
         * list is written.
         */
        private String recharge_type;
        private String recharge_amount;
        private String recharge_validity;
        private String recharge_long_desc;
        private String recharge_talktime;

        public String getRecharge_type() {
            return recharge_type;
        }

        /**
         * recharge_amount is text; sorting or summing plans needs parsing first.
         */
        public String getRecharge_amount() {
            return recharge_amount;
        }

        public String getRecharge_validity() {
            return recharge_validity;
        }

        public String getRecharge_long_desc() {
            return recharge_long_desc;
        }

        public String getRecharge_talktime() {
            return recharge_talktime;
        }
    }
}
