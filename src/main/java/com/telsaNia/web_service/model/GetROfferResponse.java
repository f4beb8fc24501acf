/*
 * Holds the special-offer reply: a status, a message and a list of offers, each an amount and its
 * description as Strings.
 */
package com.telsaNia.web_service.model;

import java.util.List;

/**
 * Special offers for a number: an amount (Rs) and its description each.
 */
public class GetROfferResponse {

    private String StatusCode;
    private String Message;
    private List<Datum> Data;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<Datum> getData() {
        return Data;
    }

    public static class Datum {

        /**
         * Rs is the amount as text; parse it before using it as a number.
         */
        private String Rs;
        private String Desc;

        public String getRs() {
            return Rs;
        }

        public String getDesc() {
            return Desc;
        }
    }
}
