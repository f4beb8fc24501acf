package com.telsaNia.web_service.model;

import java.util.List;

/**
 * Bus cities; serves both the source list and the destinations of a source.
 */
public class GetSourceResponse_Bus {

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

        private String Id;
        private String Name;

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }
    }
}
