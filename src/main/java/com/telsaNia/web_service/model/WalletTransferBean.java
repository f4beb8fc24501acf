/*
 * Holds a wallet transfer reply: status code, message and a list of prepaid card records. Gson
 * @SerializedName ties each field to its JSON key. Callers read getData(), then each record's
 * number, expiry, CCV and holder name, all as strings.
 */
package com.telsaNia.web_service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no serialVersionUID, so its derived ID changes with any field change and older
 * serialized copies stop loading.
 */
public class WalletTransferBean implements Serializable {

    @SerializedName("StatusCode")
    private String StatusCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Data")
    private List<DataData> Data;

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

    public List<DataData> getData() {
        return Data;
    }

    public void setData(List<DataData> Data) {
        this.Data = Data;
    }

    public static class DataData implements Serializable {

        /**
         * The JSON keys carry underscores that the first three field names drop, so these
         * annotations are what bind them. Under Gson's default naming, removing one leaves that
         * field null after parsing.
         */
        @SerializedName("PrepaidCard_Number")
        private String PrepaidCardNumber;
        @SerializedName("PrepaidCard_Expiry")
        private String PrepaidCardExpiry;
        @SerializedName("PrepaidCard_CCV")
        private String PrepaidCardCCV;
        /**
         * This field keeps the underscore, so its accessors are getPrepaidCard_HolderName and
         * setPrepaidCard_HolderName, unlike the other three.
         */
        @SerializedName("PrepaidCard_HolderName")
        private String PrepaidCard_HolderName;

        public String getPrepaidCard_HolderName() {
            return PrepaidCard_HolderName;
        }

        public void setPrepaidCard_HolderName(String PrepaidCard_HolderName) {
            this.PrepaidCard_HolderName = PrepaidCard_HolderName;
        }

        public String getPrepaidCardNumber() {
            return PrepaidCardNumber;
        }

        public void setPrepaidCardNumber(String PrepaidCardNumber) {
            this.PrepaidCardNumber = PrepaidCardNumber;
        }

        public String getPrepaidCardExpiry() {
            return PrepaidCardExpiry;
        }

        public void setPrepaidCardExpiry(String PrepaidCardExpiry) {
            this.PrepaidCardExpiry = PrepaidCardExpiry;
        }

        public String getPrepaidCardCCV() {
            return PrepaidCardCCV;
        }

        public void setPrepaidCardCCV(String PrepaidCardCCV) {
            this.PrepaidCardCCV = PrepaidCardCCV;
        }
    }
}
