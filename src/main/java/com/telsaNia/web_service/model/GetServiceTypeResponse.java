/*
 * Holds the list of service types as id and name String pairs, with the usual status and message.
 */
package com.telsaNia.web_service.model;

import java.util.List;

/**
 * Service types a dispute can be raised for.
 */
public class GetServiceTypeResponse {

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
         * ServiceTypeID is a String, not a number, so compare ids with equals, not ==.
         */
        private String ServiceTypeID;
        private String ServiceTypeName;

        public String getServiceTypeID() {
            return ServiceTypeID;
        }

        public String getServiceTypeName() {
            return ServiceTypeName;
        }
    }
}
