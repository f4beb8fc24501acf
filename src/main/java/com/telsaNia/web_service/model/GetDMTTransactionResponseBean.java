/*
 * Holds a status code, a message and a list of transaction records, each made only of String
 * fields, and turns the whole tree into an Android Parcel and back. Writing starts in the outer
 * writeToParcel, which writes the two strings and then passes the list to writeTypedList. That
 * call runs DataBean.writeToParcel once for each element. Reading follows the same path in
 * reverse: CREATOR calls the protected Parcel constructor, and its createTypedArrayList call
 * rebuilds each record through DataBean.CREATOR. A Parcel stores values by position and carries no
 * field names, so every read sequence must match its write sequence field for field. Apart from
 * parceling, both classes only get and set values and check nothing.
 */
package com.telsaNia.web_service.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Response envelope for DMT transaction listings. It is Parcelable so it can travel in an Intent
 * or Bundle. StatusCode, Message and Data go through the parcel in that order.
 */
public class GetDMTTransactionResponseBean implements Parcelable {

    /**
     * Kept as plain text; nothing in this class reads or interprets its value.
     */
    private String StatusCode;
    private String Message;
    /**
     * Starts null and stays null until setData or the Parcel constructor assigns it. A null list
     * is written by writeTypedList as a marker and read back as null by createTypedArrayList, so
     * callers still need a null check after a round trip. An empty list comes back as an empty
     * list.
     */
    private List<DataBean> Data;

    /**
     * This is the only constructor declared, so Java adds no no-arg constructor. Instances come
     * from CREATOR, from code in the same package or from a subclass. The reads must stay in the
     * order that writeToParcel writes: a string, a string, then the typed list.
     */
    protected GetDMTTransactionResponseBean(Parcel in) {
        StatusCode = in.readString();
        Message = in.readString();
        // Reads the element count that writeTypedList stored, then builds each element with
        // DataBean.CREATOR. A stored null list gives null here, not an empty list.
        Data = in.createTypedArrayList(DataBean.CREATOR);
    }

    /**
     * Android looks this field up by the exact name CREATOR when it rebuilds the object from a
     * Parcel, so it must stay public, static and final under that name.
     */
    public static final Creator<GetDMTTransactionResponseBean> CREATOR = new Creator<GetDMTTransactionResponseBean>() {
        @Override
        public GetDMTTransactionResponseBean createFromParcel(Parcel in) {
            return new GetDMTTransactionResponseBean(in);
        }

        // Parcel calls this when it needs a typed array of this class. It returns an array of the
        // requested size with every slot null, to be filled by the caller.
        @Override
        public GetDMTTransactionResponseBean[] newArray(int size) {
            return new GetDMTTransactionResponseBean[size];
        }
    };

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

    /**
     * Returns the stored list itself, not a copy, so any change made through it alters this bean
     * and anything parceled from it later.
     */
    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors; only strings and
     * nested records of strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must write in the same order that the Parcel constructor reads. A change to one side has to
     * be made at the same position on the other side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(StatusCode);
        dest.writeString(Message);
        // Writes the element count, then each DataBean through that DataBean's own writeToParcel.
        // If Data is null, only a null marker is written.
        dest.writeTypedList(Data);
    }

    /**
     * One transaction record, parceled on its own through CREATOR both when it sits inside the
     * outer list and when it is passed alone. Every value, including Amount, SurchargeAmount and
     * NetAmount, is a String, so any arithmetic needs the caller to parse first, and non-numeric
     * text only fails at that point.
     */
    public static class DataBean implements Parcelable {

        private String ID;
        private String MemberID;
        private String MemberName;
        private String RemitterNumber;
        private String Amount;
        private String OperatorName;
        private String ServiceTypeID;
        private String ServiceTypeName;
        private String OperatorImage;
        private String TransID;
        private String BulkTransID;
        private String Narration;
        private String CustomerNumber;
        private String BeneficiaryName;
        private String BeneficiaryAccountNumber;
        private String BeneficiaryBankName;
        private String BeneficiaryIFSC;
        private String PaymentMode;
        /**
         * Held as text rather than a boolean, so callers compare its string value; no particular
         * value is assumed anywhere in this class.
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

        /**
         * Reads 29 strings in exactly the order writeToParcel writes them, from ID first to
         * AddDate last. A null String written by writeString comes back as null.
         */
        protected DataBean(Parcel in) {
            ID = in.readString();
            MemberID = in.readString();
            MemberName = in.readString();
            RemitterNumber = in.readString();
            Amount = in.readString();
            OperatorName = in.readString();
            ServiceTypeID = in.readString();
            ServiceTypeName = in.readString();
            OperatorImage = in.readString();
            TransID = in.readString();
            BulkTransID = in.readString();
            Narration = in.readString();
            CustomerNumber = in.readString();
            BeneficiaryName = in.readString();
            BeneficiaryAccountNumber = in.readString();
            BeneficiaryBankName = in.readString();
            BeneficiaryIFSC = in.readString();
            PaymentMode = in.readString();
            IsUnderDispute = in.readString();
            DisputeStatus = in.readString();
            DisputeMessage = in.readString();
            SurchargeAmount = in.readString();
            NetAmount = in.readString();
            Status = in.readString();
            Promocode = in.readString();
            APITransID = in.readString();
            APIErrorCode = in.readString();
            APIMessage = in.readString();
            AddDate = in.readString();
        }

        /**
         * Used by the outer class's createTypedArrayList to rebuild every record in its list, and
         * by Android when a single DataBean is unparceled.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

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

        public String getRemitterNumber() {
            return RemitterNumber;
        }

        public void setRemitterNumber(String RemitterNumber) {
            this.RemitterNumber = RemitterNumber;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String Amount) {
            this.Amount = Amount;
        }

        public String getOperatorName() {
            return OperatorName;
        }

        public void setOperatorName(String OperatorName) {
            this.OperatorName = OperatorName;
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

        public String getBulkTransID() {
            return BulkTransID;
        }

        public void setBulkTransID(String BulkTransID) {
            this.BulkTransID = BulkTransID;
        }

        public String getNarration() {
            return Narration;
        }

        public void setNarration(String Narration) {
            this.Narration = Narration;
        }

        public String getCustomerNumber() {
            return CustomerNumber;
        }

        public void setCustomerNumber(String CustomerNumber) {
            this.CustomerNumber = CustomerNumber;
        }

        public String getBeneficiaryName() {
            return BeneficiaryName;
        }

        public void setBeneficiaryName(String BeneficiaryName) {
            this.BeneficiaryName = BeneficiaryName;
        }

        public String getBeneficiaryAccountNumber() {
            return BeneficiaryAccountNumber;
        }

        public void setBeneficiaryAccountNumber(String BeneficiaryAccountNumber) {
            this.BeneficiaryAccountNumber = BeneficiaryAccountNumber;
        }

        public String getBeneficiaryBankName() {
            return BeneficiaryBankName;
        }

        public void setBeneficiaryBankName(String BeneficiaryBankName) {
            this.BeneficiaryBankName = BeneficiaryBankName;
        }

        public String getBeneficiaryIFSC() {
            return BeneficiaryIFSC;
        }

        public void setBeneficiaryIFSC(String BeneficiaryIFSC) {
            this.BeneficiaryIFSC = BeneficiaryIFSC;
        }

        public String getPaymentMode() {
            return PaymentMode;
        }

        public void setPaymentMode(String PaymentMode) {
            this.PaymentMode = PaymentMode;
        }

        public String getIsUnderDispute() {
            return IsUnderDispute;
        }

        public void setIsUnderDispute(String IsUnderDispute) {
            this.IsUnderDispute = IsUnderDispute;
        }

        public String getDisputeStatus() {
            return DisputeStatus;
        }

        public void setDisputeStatus(String DisputeStatus) {
            this.DisputeStatus = DisputeStatus;
        }

        public String getDisputeMessage() {
            return DisputeMessage;
        }

        public void setDisputeMessage(String DisputeMessage) {
            this.DisputeMessage = DisputeMessage;
        }

        public String getSurchargeAmount() {
            return SurchargeAmount;
        }

        public void setSurchargeAmount(String SurchargeAmount) {
            this.SurchargeAmount = SurchargeAmount;
        }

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

        /**
         * Zero because the record writes only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Keep this order in step with the constructor. For example, if a new string were written
         * right after Amount but read only at the end, OperatorName would receive the new value
         * and every later field would shift by one place. No exception would be thrown, because
         * every slot is a String.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ID);
            dest.writeString(MemberID);
            dest.writeString(MemberName);
            dest.writeString(RemitterNumber);
            dest.writeString(Amount);
            dest.writeString(OperatorName);
            dest.writeString(ServiceTypeID);
            dest.writeString(ServiceTypeName);
            dest.writeString(OperatorImage);
            dest.writeString(TransID);
            dest.writeString(BulkTransID);
            dest.writeString(Narration);
            dest.writeString(CustomerNumber);
            dest.writeString(BeneficiaryName);
            dest.writeString(BeneficiaryAccountNumber);
            dest.writeString(BeneficiaryBankName);
            dest.writeString(BeneficiaryIFSC);
            dest.writeString(PaymentMode);
            dest.writeString(IsUnderDispute);
            dest.writeString(DisputeStatus);
            dest.writeString(DisputeMessage);
            dest.writeString(SurchargeAmount);
            dest.writeString(NetAmount);
            dest.writeString(Status);
            dest.writeString(Promocode);
            dest.writeString(APITransID);
            dest.writeString(APIErrorCode);
            dest.writeString(APIMessage);
            dest.writeString(AddDate);
        }
    }
}
