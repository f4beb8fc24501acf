/*
 * Holds the sub-categories of a shopping category with the usual status and message. Each row has
 * its own id, a CategoryID, a name, description, icon and last update time, all as Strings.
 */
package com.telsaNia.web_service.model;

import java.util.List;

/**
 * Sub-categories of a shopping category. ID and CategoryID are numeric Strings.
 */
public class ShoppingSubCategoryResponse {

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

        private String ID;
        /**
         * Compare ids such as this one with equals, not ==, since they are Strings, and parse them
         * only after checking for blank.
         */
        private String CategoryID;
        private String SubCategoryName;
        private String SubCategoryDesc;
        private String SubCategoryIcon;
        private String LastUpdate;

        public String getID() {
            return ID;
        }

        public String getCategoryID() {
            return CategoryID;
        }

        public String getSubCategoryName() {
            return SubCategoryName;
        }

        public String getSubCategoryDesc() {
            return SubCategoryDesc;
        }

        public String getSubCategoryIcon() {
            return SubCategoryIcon;
        }

        public String getLastUpdate() {
            return LastUpdate;
        }
    }
}
