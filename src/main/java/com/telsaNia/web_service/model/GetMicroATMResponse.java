/*
 * Models a response whose Data list holds, per entry, three lists of settings for separate
 * providers, each list typed by its own nested bean. Unlike GetLoginDetailResponseBean, nothing
 * here implements Parcelable. These are plain holders whose values are set and read back only
 * through accessor pairs, with no checks, conversion or defaults. No method computes anything: the
 * hash, salt, key and password strings are stored exactly as given and returned unchanged.
 */
package com.telsaNia.web_service.model;

import java.util.List;

public class GetMicroATMResponse {

    private String StatusCode;
    private String Message;
    /**
     * Reaching one provider's values takes two levels of indexing, for example
     * getData().get(0).getRapiPay_Data().get(0), and each level can be null or empty.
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
        // Returns the stored list itself, so changes made through it affect this object.
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Each of the three lists is independent and may be null or empty; nothing here fills in a
     * default, so callers check each one before indexing.
     */
    public static class DataBean {
        private List<MahagramDataBean> Mahagram_Data;
        private List<RapiPayDataBean> RapiPay_Data;
        private List<BankitDataBean> Bankit_Data;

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

        public List<BankitDataBean> getBankit_Data() {
            return Bankit_Data;
        }

        public void setBankit_Data(List<BankitDataBean> Bankit_Data) {
            this.Bankit_Data = Bankit_Data;
        }

        /**
         * Carries merchant and submerchant ids, a client reference, customer mobile and name, a
         * URL string and the HashData and SaltData values. The accessors are declared in a
         * different order from the fields, which does not affect behaviour.
         */
        public static class RapiPayDataBean {

            private String Submerchantid;
            private String ClientRefID;
            private String Merchantid;
            /**
             * HashData is stored as received; this class never computes or verifies it against
             * SaltData.
             */
            private String HashData;
            private String SaltData;
            private String CustomerMobile;
            private String CustomerName;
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
         * Field names here use lower camel case or snake case instead of the capitalised style
         * used elsewhere, and the accessor names follow them directly, for example getDeveloper_id
         * and getAgent_id.
         */
        public static class BankitDataBean {

            private String partnerAgentId;
            private String developer_id;
            private String password;
            private String clientTransactionId;
            private String agent_id;
            private String mobileNo;

            public String getDeveloper_id() {
                return developer_id;
            }

            public void setDeveloper_id(String developer_id) {
                this.developer_id = developer_id;
            }

            /**
             * Returns the stored string unchanged; no masking or encoding happens in this class.
             */
            public String getPassword() {
                return password;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public String getPartnerAgentId() {
                return partnerAgentId;
            }

            public void setPartnerAgentId(String partnerAgentId) {
                this.partnerAgentId = partnerAgentId;
            }

            public String getMobileNo() {
                return mobileNo;
            }

            public void setMobileNo(String mobileNo) {
                this.mobileNo = mobileNo;
            }

            public String getAgent_id() {
                return agent_id;
            }

            public void setAgent_id(String agent_id) {
                this.agent_id = agent_id;
            }

            public String getClientTransactionId() {
                return clientTransactionId;
            }

            public void setClientTransactionId(String clientTransactionId) {
                this.clientTransactionId = clientTransactionId;
            }
        }

        /**
         * Most fields carry a bc_ prefix. The secretkey and saltkey values are only stored and
         * returned, never used in a calculation here.
         */
        public static class MahagramDataBean {

            private String bc_id;
            private String secretkey;
            private String bc_userid;
            private String saltkey;
            private String bc_phone1;
            private String bc_email;
            private String bc_clientrefid;
            private String cpid;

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

            /**
             * The last accessor pair; like every other one in this file, it simply reads or
             * replaces the field.
             */
            public String getCpid() {
                return cpid;
            }

            public void setCpid(String cpid) {
                this.cpid = cpid;
            }
        }
    }
}
