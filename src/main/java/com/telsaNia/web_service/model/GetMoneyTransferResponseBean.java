/*
 * Models a money-transfer response. Unlike the other response beans, its Data is a single DataBean
 * rather than a list, so getData yields one record or null. The record holds transaction and agent
 * ids, a status, an API message, an operator reference, a number, an amount and a date-time, all
 * as plain strings.
 */
package com.telsaNia.web_service.model;

public class GetMoneyTransferResponseBean {

    private String StatusCode;
    private String Message;
    /**
     * A single object, not a list, so callers read fields on it directly after a null check.
     */
    private DataBean Data;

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

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {

        private String APITransID;
        private String AgentID;
        /**
         * Status is free text; interpreting it is left to callers.
         */
        private String Status;
        private String APIMessage;
        private String OperatorReference;
        private String Number;
        /**
         * A String, so arithmetic or formatting must parse it first; a null or non-numeric value
         * fails at that step, not here.
         */
        private String Amount;
        /**
         * The date-time format is not fixed by this class; it is stored and returned as given.
         */
        private String DateTime;

        public String getAPITransID() {
            return APITransID;
        }

        public void setAPITransID(String APITransID) {
            this.APITransID = APITransID;
        }

        public String getAgentID() {
            return AgentID;
        }

        public void setAgentID(String AgentID) {
            this.AgentID = AgentID;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getAPIMessage() {
            return APIMessage;
        }

        public void setAPIMessage(String APIMessage) {
            this.APIMessage = APIMessage;
        }

        public String getOperatorReference() {
            return OperatorReference;
        }

        public void setOperatorReference(String OperatorReference) {
            this.OperatorReference = OperatorReference;
        }

        public String getNumber() {
            return Number;
        }

        public void setNumber(String Number) {
            this.Number = Number;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String Amount) {
            this.Amount = Amount;
        }

        public String getDateTime() {
            return DateTime;
        }

        public void setDateTime(String DateTime) {
            this.DateTime = DateTime;
        }
    }
}
