/*
 * Holds a transaction history reply: a status code, a message and a list of rows. Each row
 * describes one transaction with its parties, amounts, labels and time, all as strings. Both the
 * outer class and the row class are Serializable, so a whole reply can pass through Java
 * serialization as one object graph, provided the list placed in Data is itself serializable.
 */
package com.telsaNia.web_service.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * renaming a field makes earlier serialized copies fail to read with InvalidClassException.
 */
public class GetTransactionHistoryResponseBean implements Serializable {

    private String StatusCode;
    private String Message;
    /**
     * getData returns this same list, not a copy, and it stays null until setData is called.
     */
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
     * This nested class must stay Serializable, or serializing a reply with a non-empty list
     * throws NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String ID;
        private String MemberName;
        /**
         * Amount and Balance arrive as text, so arithmetic needs parsing first, and a missing
         * value reads as null, not zero.
         */
        private String Amount;
        private String Balance;
        private String Factor;
        private String Narration;
        private String Remark;
        private String TransactionID;
        private String TransactionType;
        private String TransactionSource;
        private String FromMobile;
        private String ToMobile;
        /**
         * Kept as a raw string with no format enforced, so comparing two values as strings orders
         * them by characters, not by time.
         */
        private String AddDate;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getMemberName() {
            return MemberName;
        }

        public void setMemberName(String MemberName) {
            this.MemberName = MemberName;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String Amount) {
            this.Amount = Amount;
        }

        public String getBalance() {
            return Balance;
        }

        public void setBalance(String Balance) {
            this.Balance = Balance;
        }

        public String getFactor() {
            return Factor;
        }

        public void setFactor(String Factor) {
            this.Factor = Factor;
        }

        public String getNarration() {
            return Narration;
        }

        public void setNarration(String Narration) {
            this.Narration = Narration;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getTransactionID() {
            return TransactionID;
        }

        public void setTransactionID(String TransactionID) {
            this.TransactionID = TransactionID;
        }

        public String getTransactionType() {
            return TransactionType;
        }

        public void setTransactionType(String TransactionType) {
            this.TransactionType = TransactionType;
        }

        public String getTransactionSource() {
            return TransactionSource;
        }

        public void setTransactionSource(String TransactionSource) {
            this.TransactionSource = TransactionSource;
        }

        public String getFromMobile() {
            return FromMobile;
        }

        public void setFromMobile(String FromMobile) {
            this.FromMobile = FromMobile;
        }

        public String getToMobile() {
            return ToMobile;
        }

        public void setToMobile(String ToMobile) {
            this.ToMobile = ToMobile;
        }

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }
    }
}
