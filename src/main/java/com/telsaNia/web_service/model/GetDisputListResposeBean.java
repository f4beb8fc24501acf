/*
 * Holds a status code, a message and a list of flat records, each with 23 String fields covering
 * recharge number and amount, operator and circle, dispute state, charges and API reply details.
 * Unlike the Parcelable and Serializable beans beside it, neither class implements Parcelable or
 * Serializable, so an instance cannot go into an Intent or Bundle as it is. The classes only store
 * and return values: fields start null, setters assign what they receive, and getters return the
 * stored references without copying.
 */
package com.telsaNia.web_service.model;

import java.util.List;

/**
 * No constructor is declared, so Java's default no-arg constructor is the only way to build one,
 * and all three fields start null.
 */
public class GetDisputListResposeBean {

    private String StatusCode;
    private String Message;
    /**
     * Null until setData runs; the getter hands back this same list, so changes made through it
     * alter this bean.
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
     * Compared with the transaction record beside it, this record has RechargeNumber,
     * RechargeAmount and CircleName instead of the remitter and beneficiary fields. Amounts are
     * still text that callers must parse.
     */
    public static class DataBean {

        private String ID;
        private String MemberID;
        private String MemberName;
        private String RechargeNumber;
        private String RechargeAmount;
        private String OperatorName;
        private String CircleName;
        private String ServiceTypeID;
        private String ServiceTypeName;
        private String OperatorImage;
        private String TransID;
        private String Narration;
        /**
         * Kept as text rather than a boolean; callers compare its string value.
         */
        private String IsUnderDispute;
        private String DisputeStatus;
        private String DisputeMessage;
        private String SurchargeAmount;
        private String NetAmount;
        private String Status;
        private String Promocode;
        private String APITransID;
        private String APIErrorCode;
        private String APIMessage;
        private String AddDate;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String MemberID) {
            this.MemberID = MemberID;
        }

        public String getMemberName() {
            return MemberName;
        }

        public void setMemberName(String MemberName) {
            this.MemberName = MemberName;
        }

        public String getRechargeNumber() {
            return RechargeNumber;
        }

        public void setRechargeNumber(String RechargeNumber) {
            this.RechargeNumber = RechargeNumber;
        }

        public String getRechargeAmount() {
            return RechargeAmount;
        }

        public void setRechargeAmount(String RechargeAmount) {
            this.RechargeAmount = RechargeAmount;
        }

        public String getOperatorName() {
            return OperatorName;
        }

        public void setOperatorName(String OperatorName) {
            this.OperatorName = OperatorName;
        }

        public String getCircleName() {
            return CircleName;
        }

        public void setCircleName(String CircleName) {
            this.CircleName = CircleName;
        }

        public String getServiceTypeID() {
            return ServiceTypeID;
        }

        public void setServiceTypeID(String ServiceTypeID) {
            this.ServiceTypeID = ServiceTypeID;
        }

        public String getServiceTypeName() {
            return ServiceTypeName;
        }

        public void setServiceTypeName(String ServiceTypeName) {
            this.ServiceTypeName = ServiceTypeName;
        }

        public String getOperatorImage() {
            return OperatorImage;
        }

        public void setOperatorImage(String OperatorImage) {
            this.OperatorImage = OperatorImage;
        }

        public String getTransID() {
            return TransID;
        }

        public void setTransID(String TransID) {
            this.TransID = TransID;
        }

        public String getNarration() {
            return Narration;
        }

        public void setNarration(String Narration) {
            this.Narration = Narration;
        }

        public String getIsUnderDispute() {
            return IsUnderDispute;
        }

        /**
         * The parameter name differs from the field name only in letter case, and Java names are
         * case-sensitive, so the assignment without this. updates the field. Giving the parameter
         * the field's exact spelling would turn it into a self-assignment.
         */
        public void setIsUnderDispute(String isUnderDispute) {
            IsUnderDispute = isUnderDispute;
        }

        public String getDisputeStatus() {
            return DisputeStatus;
        }

        public void setDisputeStatus(String disputeStatus) {
            DisputeStatus = disputeStatus;
        }

        public String getDisputeMessage() {
            return DisputeMessage;
        }

        public void setDisputeMessage(String disputeMessage) {
            DisputeMessage = disputeMessage;
        }

        public String getSurchargeAmount() {
            return SurchargeAmount;
        }

        public void setSurchargeAmount(String SurchargeAmount) {
            this.SurchargeAmount = SurchargeAmount;
        }

        /**
         * Stored as given; nothing here checks it against RechargeAmount or SurchargeAmount.
         */
        public String getNetAmount() {
            return NetAmount;
        }

        public void setNetAmount(String NetAmount) {
            this.NetAmount = NetAmount;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getPromocode() {
            return Promocode;
        }

        public void setPromocode(String Promocode) {
            this.Promocode = Promocode;
        }

        public String getAPITransID() {
            return APITransID;
        }

        public void setAPITransID(String APITransID) {
            this.APITransID = APITransID;
        }

        public String getAPIErrorCode() {
            return APIErrorCode;
        }

        public void setAPIErrorCode(String APIErrorCode) {
            this.APIErrorCode = APIErrorCode;
        }

        public String getAPIMessage() {
            return APIMessage;
        }

        public void setAPIMessage(String APIMessage) {
            this.APIMessage = APIMessage;
        }

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }
    }
}
