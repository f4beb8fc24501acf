/*
 * Holds the bus search reply: a status, a message and a list of buses, each with its Travels,
 * BusType, ArrivalTime and AvailableSeats values as Strings.
 */
package com.telsaNia.web_service.model;

import java.util.List;

/**
 * Buses found between two cities on a date.
 */
public class GetSearchResponse_Bus {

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

        private String Travels;
        private String BusType;
        /**
         * ArrivalTime is kept as sent, with no time parsing here.
         */
        private String ArrivalTime;
        /**
         * AvailableSeats is text; parse it before comparing it with a seat count.
         */
        private String AvailableSeats;

        public String getTravels() {
            return Travels;
        }

        public String getBusType() {
            return BusType;
        }

        public String getArrivalTime() {
            return ArrivalTime;
        }

        public String getAvailableSeats() {
            return AvailableSeats;
        }
    }
}
