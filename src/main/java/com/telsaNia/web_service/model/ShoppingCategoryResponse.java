/*
 * Holds the shopping categories with the usual status and message; each category has an id, name,
 * description, icon and last update time, all as Strings.
 */
package com.telsaNia.web_service.model;

import java.util.List;

/**
 * Shopping categories. ID is a numeric String.
 */
public class ShoppingCategoryResponse {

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
         * Integer.parseInt on this id throws NumberFormatException if the reply sends it blank or
         * omits it, so check it before converting.
         */
        private String ID;
        private String CategoryName;
        private String CategoryDesc;
        private String CategoryIcon;
        private String LastUpdate;

        public String getID() {
            return ID;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public String getCategoryDesc() {
            return CategoryDesc;
        }

        public String getCategoryIcon() {
            return CategoryIcon;
        }

        public String getLastUpdate() {
            return LastUpdate;
        }
    }
}
