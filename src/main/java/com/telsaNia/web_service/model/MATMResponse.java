/*
 * Models a reply whose status code and message sit over a list of entries, each holding two
 * separately typed lists of settings records, one per nested record class. A reader goes
 * response.getData().get(i) and then picks one of the two lists; either can be null or empty, and
 * nothing here chooses between them. Every class in the graph implements Serializable, so the
 * reply can be stored or passed as one Java-serialized object, as long as the lists placed in it
 * are serializable too.
 */
package com.telsaNia.web_service.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so each class's ID is derived
 * from its shape. Any field change then breaks reading of earlier serialized copies with
 * InvalidClassException.
 */
public class MATMResponse implements Serializable {

    private String StatusCode;
    private String Message;
    /**
     * Null until setData runs. getData hands out this same list object, so edits through it alter
     * the reply.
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
     * Both lists may be filled on one entry, and no code here enforces that only one is. Callers
     * should check each for null before use.
     */
    public static class DataBean implements Serializable {
        private List<MahagramDataBean> Mahagram_Data;
        private List<RapiPayDataBean> RapiPay_Data;

        public List<MahagramDataBean> getMahagram_Data() {
            return Mahagram_Data;
        }

        public void setMahagram_Data(List<MahagramDataBean> Mahagram_Data) {
            this.Mahagram_Data = Mahagram_Data;
        }

        public List<RapiPayDataBean> getRapiPay_Data() {
            return RapiPay_Data;
        }

        public void setRapiPay_Data(List<RapiPayDataBean> RapiPay_Data) {
            this.RapiPay_Data = RapiPay_Data;
        }

        /**
         * All eight values are plain strings stored exactly as set, with no trimming, validation
         * or encoding. A caller passing them on must format them as the receiving side expects.
         */
        public static class RapiPayDataBean implements Serializable{

            private String Merchantid;
            private String Submerchantid;
            private String SaltData;
            /**
             * SaltData and HashData are held separately. Nothing in this class computes or
             * verifies one from the other; they are only carried.
             */
            private String HashData;
            private String CustomerMobile;
            private String CustomerName;
            private String ClientRefID;
            /**
             * Stored as text only; nothing here checks that it is a well-formed address.
             */
            private String ReverseURLtoPostRes;

            public String getMerchantid() {
                return Merchantid;
            }

            public void setMerchantid(String Merchantid) {
                this.Merchantid = Merchantid;
            }

            public String getSubmerchantid() {
                return Submerchantid;
            }

            public void setSubmerchantid(String Submerchantid) {
                this.Submerchantid = Submerchantid;
            }

            public String getSaltData() {
                return SaltData;
            }

            public void setSaltData(String SaltData) {
                this.SaltData = SaltData;
            }

            public String getHashData() {
                return HashData;
            }

            public void setHashData(String HashData) {
                this.HashData = HashData;
            }

            public String getCustomerMobile() {
                return CustomerMobile;
            }

            public void setCustomerMobile(String CustomerMobile) {
                this.CustomerMobile = CustomerMobile;
            }

            public String getCustomerName() {
                return CustomerName;
            }

            public void setCustomerName(String CustomerName) {
                this.CustomerName = CustomerName;
            }

            public String getClientRefID() {
                return ClientRefID;
            }

            public void setClientRefID(String ClientRefID) {
                this.ClientRefID = ClientRefID;
            }

            public String getReverseURLtoPostRes() {
                return ReverseURLtoPostRes;
            }

            public void setReverseURLtoPostRes(String ReverseURLtoPostRes) {
                this.ReverseURLtoPostRes = ReverseURLtoPostRes;
            }
        }

        /**
         * The twelve fields are independent strings that nothing in this class groups, checks or
         * derives. Any left unset read as null.
         */
        public static class MahagramDataBean implements Serializable{

            /**
             * These fields are not transient, so both are written out whenever an instance is
             * Java-serialized along with the reply.
             */
            private String saltkey;
            private String secretkey;
            private String bc_id;
            private String bc_userid;
            private String bc_phone1;
            private String bc_email;
            private String bc_clientrefid;
            private String cpid;
            /**
             * udf1 to udf4 are separate fields with identical handling. Each has its own getter
             * and setter, and none is read by anything here.
             */
            private String udf1;
            private String udf2;
            private String udf3;
            private String udf4;

            public String getSaltkey() {
                return saltkey;
            }

            public void setSaltkey(String saltkey) {
                this.saltkey = saltkey;
            }

            public String getSecretkey() {
                return secretkey;
            }

            public void setSecretkey(String secretkey) {
                this.secretkey = secretkey;
            }

            public String getBc_id() {
                return bc_id;
            }

            public void setBc_id(String bc_id) {
                this.bc_id = bc_id;
            }

            public String getBc_userid() {
                return bc_userid;
            }

            public void setBc_userid(String bc_userid) {
                this.bc_userid = bc_userid;
            }

            public String getBc_phone1() {
                return bc_phone1;
            }

            public void setBc_phone1(String bc_phone1) {
                this.bc_phone1 = bc_phone1;
            }

            public String getBc_email() {
                return bc_email;
            }

            public void setBc_email(String bc_email) {
                this.bc_email = bc_email;
            }

            public String getBc_clientrefid() {
                return bc_clientrefid;
            }

            public void setBc_clientrefid(String bc_clientrefid) {
                this.bc_clientrefid = bc_clientrefid;
            }

            public String getCpid() {
                return cpid;
            }

            public void setCpid(String cpid) {
                this.cpid = cpid;
            }

            public String getUdf1() {
                return udf1;
            }

            public void setUdf1(String udf1) {
                this.udf1 = udf1;
            }

            public String getUdf2() {
                return udf2;
            }

            public void setUdf2(String udf2) {
                this.udf2 = udf2;
            }

            public String getUdf3() {
                return udf3;
            }

            public void setUdf3(String udf3) {
                this.udf3 = udf3;
            }

            public String getUdf4() {
                return udf4;
            }

            public void setUdf4(String udf4) {
                this.udf4 = udf4;
            }
        }
    }
}
