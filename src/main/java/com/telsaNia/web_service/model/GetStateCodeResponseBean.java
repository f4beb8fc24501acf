/*
 * Carries a status code, message and list of state entries, each an ID paired with a state name,
 * both kept as strings.
 */
package com.telsaNia.web_service.model;

import java.util.List;

public class GetStateCodeResponseBean {

    private String StatusCode;
    private String Message;
    private List<DataBean> Data;

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String StatusCode) {
        this.StatusCode = StatusCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Holds one list row. No code here keeps IDs unique or the list sorted, so a caller needing
     * lookup by ID must search or index the list itself.
     */
    public static class DataBean {

        private String ID;
        private String StateName;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getStateName() {
            return StateName;
        }

        public void setStateName(String StateName) {
            this.StateName = StateName;
        }
    }
}
