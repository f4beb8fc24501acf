/*
 * Holds a UPI setup reply: status code and message over a list of entries, each holding two lists
 * whose records both carry an admin UPI ID and a payer name. The two record classes have identical
 * fields but are distinct types, so one list cannot take the other's records and code must handle
 * each type separately. All classes are Serializable, so the reply can travel as one
 * Java-serialized graph if its lists are serializable.
 */
package com.telsaNia.web_service.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the derived ID changes with any field change, and older
 * serialized copies then fail to load.
 */
public class UPIResponseBean implements Serializable {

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

    public static class DataBean implements Serializable {
        /**
         * Either list may be null on a given entry; nothing here fills one from the other.
         */
        private List<EMANTORDataBean> EMANTOR_Data;
        private List<FORMAXDataBean> FORMAX_Data;

        public List<EMANTORDataBean> getEMANTOR_Data() {
            return EMANTOR_Data;
        }

        public void setEMANTOR_Data(List<EMANTORDataBean> EMANTOR_Data) {
            this.EMANTOR_Data = EMANTOR_Data;
        }

        public List<FORMAXDataBean> getFORMAX_Data() {
            return FORMAX_Data;
        }

        public void setFORMAX_Data(List<FORMAXDataBean> FORMAX_Data) {
            this.FORMAX_Data = FORMAX_Data;
        }

        public static class EMANTORDataBean implements Serializable {

            private String Admin_UPI_Id;
            private String Payer_Name;

            public String getAdmin_UPI_Id() {
                return Admin_UPI_Id;
            }

            public void setAdmin_UPI_Id(String Admin_UPI_Id) {
                this.Admin_UPI_Id = Admin_UPI_Id;
            }

            public String getPayer_Name() {
                return Payer_Name;
            }

            public void setPayer_Name(String Payer_Name) {
                this.Payer_Name = Payer_Name;
            }
        }

        public static class FORMAXDataBean implements Serializable {

            private String Admin_UPI_Id;
            private String Payer_Name;

            public String getAdmin_UPI_Id() {
                return Admin_UPI_Id;
            }

            public void setAdmin_UPI_Id(String Admin_UPI_Id) {
                this.Admin_UPI_Id = Admin_UPI_Id;
            }

            public String getPayer_Name() {
                return Payer_Name;
            }

            public void setPayer_Name(String Payer_Name) {
                this.Payer_Name = Payer_Name;
            }
        }
    }
}
