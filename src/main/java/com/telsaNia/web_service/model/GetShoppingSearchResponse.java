/*
 * Holds product name suggestions, each paired with a sub-category id, plus the usual status and
 * message.
 */
package com.telsaNia.web_service.model;

import java.util.List;

/**
 * Product name suggestions, each with its sub-category (a numeric String).
 */
public class GetShoppingSearchResponse {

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

        private String ProductName;
        /**
         * Integer.parseInt throws NumberFormatException when this is blank or missing, so check it
         * before converting.
         */
        private String SubCategoryID;

        public String getProductName() {
            return ProductName;
        }

        public String getSubCategoryID() {
            return SubCategoryID;
        }
    }
}
