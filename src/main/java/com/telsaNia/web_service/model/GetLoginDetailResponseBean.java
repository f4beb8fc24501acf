/*
 * Holds a login-detail response (a status code, a message and a list of member records) and lets
 * the whole object be written into and rebuilt from an Android Parcel. The outer class writes its
 * list first, using each DataBean's own writeToParcel, and then its two strings. Its Parcel
 * constructor reads them back in that same order, and CREATOR is the hook the framework calls to
 * run that constructor. DataBean does the same for its 46 string fields and one nullable Integer.
 * A Parcel carries no field names, so the only link between writer and reader is position: both
 * methods of a class must list the same fields in the same order.
 */
package com.telsaNia.web_service.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The only constructor takes a Parcel and is protected, so outside this package and its
 * subclasses, new instances come through CREATOR; the setters can then replace any field.
 */
public class GetLoginDetailResponseBean implements Parcelable {

    private String StatusCode;
    private String Message;
    /**
     * May hold null as well as a list, because the Parcel path keeps a null list as null.
     */
    private List<DataBean> Data;

    /**
     * Reads Data, then Message, then StatusCode, mirroring writeToParcel. If two readString calls
     * were swapped, the message would silently land in StatusCode and the status code in Message,
     * since both are strings and nothing checks them.
     */
    protected GetLoginDetailResponseBean(Parcel in) {
        // Each element is built by DataBean.CREATOR. A list that writeTypedList wrote as null
        // comes back as null here, not as an empty list, so callers of getData must handle both.
        Data = in.createTypedArrayList(DataBean.CREATOR);
        Message = in.readString();
        StatusCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count and then each DataBean's own writeToParcel
        // output. This must stay the first write because the constructor reads the list first.
        dest.writeTypedList(Data);
        dest.writeString(Message);
        dest.writeString(StatusCode);
    }

    @Override
    public int describeContents() {
        // Zero declares that nothing written by this class is a file descriptor.
        return 0;
    }

    /**
     * The Parcelable contract requires this public static field; the framework looks it up by name
     * to rebuild the object, for example from a Bundle or Intent extra.
     */
    public static final Creator<GetLoginDetailResponseBean> CREATOR = new Creator<GetLoginDetailResponseBean>() {
        @Override
        public GetLoginDetailResponseBean createFromParcel(Parcel in) {
            return new GetLoginDetailResponseBean(in);
        }

        @Override
        public GetLoginDetailResponseBean[] newArray(int size) {
            // Only allocates the array; every slot starts null and is filled by the caller.
            return new GetLoginDetailResponseBean[size];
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

    public List<DataBean> getData() {
        // Returns the stored list itself, not a copy, so adding or removing elements through it
        // changes this response too.
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One member record. Every field is a String except ParentResellerMsrNo, so flags such as
     * Is2FA or IsActive and counts such as TotalMemberCapping or RemainingDays hold text, and code
     * that needs a boolean or number must parse it.
     */
    public static class DataBean implements Parcelable {

        private String ID;
        private String MsrNo;
        private String MemberID;
        private String FirstName;
        private String MiddleName;
        private String LastName;
        private String CareOf;
        private String CareOfName;
        private String Mobile;
        private String EmailID;
        private String DOB;
        private String Gender;
        private String MemberImage;
        /**
         * The P_ fields and the S_ fields below form two parallel address blocks with the same six
         * parts: address, landmark, city, state, country and ZIP.
         */
        private String P_Address;
        private String P_Landmark;
        private String P_CityName;
        private String P_StateName;
        private String P_CountryName;
        private String P_ZIP;
        private String Is2FA;
        private String S_Address;
        private String S_Landmark;
        private String S_CityName;
        private String S_StateName;
        private String S_CountryName;
        private String S_ZIP;
        private String Website;
        private String MemberType;
        private String MemberTypeID;
        private String PackageName;
        private String PackageID;
        private String TotalMemberCapping;
        private String LeftMemberCapping;
        private String IsEmailVerify;
        private String IsMobileVerify;
        private String LastLoginIP;
        private String LastLoginDate;
        private String FirmName;
        private String SponsorDetail;
        private String OwnerID;
        private String OwnerDetail;
        private String RegistrationDate;
        private String ExpiryDate;
        private String RemainingDays;
        private String IsActive;
        private String IsDelete;
        /**
         * The only boxed-number field. Null is a valid value here, and it survives the Parcel
         * round trip through a separate presence byte.
         */
        private Integer ParentResellerMsrNo;

        /**
         * Read order must match writeToParcel exactly: 46 strings from CareOf through
         * RemainingDays, then the presence byte and an optional int. ExpiryDate and RemainingDays
         * come after Website rather than in alphabetic position, so a new field must be added at
         * the same point in both methods, not slotted in by name.
         */
        protected DataBean(Parcel in) {
            CareOf = in.readString();
            CareOfName = in.readString();
            DOB = in.readString();
            EmailID = in.readString();
            FirmName = in.readString();
            FirstName = in.readString();
            Gender = in.readString();
            ID = in.readString();
            Is2FA = in.readString();
            IsActive = in.readString();
            IsDelete = in.readString();
            IsEmailVerify = in.readString();
            IsMobileVerify = in.readString();
            LastLoginDate = in.readString();
            LastLoginIP = in.readString();
            LastName = in.readString();
            LeftMemberCapping = in.readString();
            MemberID = in.readString();
            MemberImage = in.readString();
            MemberType = in.readString();
            MemberTypeID = in.readString();
            MiddleName = in.readString();
            Mobile = in.readString();
            MsrNo = in.readString();
            OwnerDetail = in.readString();
            OwnerID = in.readString();
            P_Address = in.readString();
            P_CityName = in.readString();
            P_CountryName = in.readString();
            P_Landmark = in.readString();
            P_StateName = in.readString();
            P_ZIP = in.readString();
            PackageID = in.readString();
            PackageName = in.readString();
            RegistrationDate = in.readString();
            S_Address = in.readString();
            S_CityName = in.readString();
            S_CountryName = in.readString();
            S_Landmark = in.readString();
            S_StateName = in.readString();
            S_ZIP = in.readString();
            SponsorDetail = in.readString();
            TotalMemberCapping = in.readString();
            Website = in.readString();
            ExpiryDate = in.readString();
            RemainingDays = in.readString();
            // Example: a record written with ParentResellerMsrNo = 42 carries byte 1 and then int
            // 42, and reads back as 42. A record written with null carries only byte 0, so no int
            // is read and the field stays null. Reading the int unconditionally would consume the
            // start of the next record in a list.
            if (in.readByte() == 0) {
                ParentResellerMsrNo = null;
            } else {
                ParentResellerMsrNo = in.readInt();
            }
        }

        /**
         * The outer class passes this to createTypedArrayList to rebuild each element of Data.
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

        public Integer getParentResellerMsrNo() {
            return ParentResellerMsrNo;
        }

        /**
         * Accepts null; writeToParcel encodes that as a single 0 byte with no int after it.
         */
        public void setParentResellerMsrNo(Integer parentResellerMsrNo) {
            ParentResellerMsrNo = parentResellerMsrNo;
        }

        /**
         * Returned as raw text; any day arithmetic first needs parsing.
         */
        public String getRemainingDays() {
            return RemainingDays;
        }

        public void setRemainingDays(String remainingDays) {
            RemainingDays = remainingDays;
        }

        public String getExpiryDate() {
            return ExpiryDate;
        }

        public void setExpiryDate(String expiryDate) {
            ExpiryDate = expiryDate;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getMsrNo() {
            return MsrNo;
        }

        public void setMsrNo(String msrNo) {
            MsrNo = msrNo;
        }

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String MemberID) {
            this.MemberID = MemberID;
        }

        public String getFirstName() {
            return FirstName;
        }

        public void setFirstName(String FirstName) {
            this.FirstName = FirstName;
        }

        public String getMiddleName() {
            return MiddleName;
        }

        public void setMiddleName(String MiddleName) {
            this.MiddleName = MiddleName;
        }

        public String getLastName() {
            return LastName;
        }

        public void setLastName(String LastName) {
            this.LastName = LastName;
        }

        public String getCareOf() {
            return CareOf;
        }

        public void setCareOf(String CareOf) {
            this.CareOf = CareOf;
        }

        public String getCareOfName() {
            return CareOfName;
        }

        public void setCareOfName(String CareOfName) {
            this.CareOfName = CareOfName;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getEmailID() {
            return EmailID;
        }

        public void setEmailID(String EmailID) {
            this.EmailID = EmailID;
        }

        public String getDOB() {
            return DOB;
        }

        public void setDOB(String DOB) {
            this.DOB = DOB;
        }

        public String getGender() {
            return Gender;
        }

        public void setGender(String Gender) {
            this.Gender = Gender;
        }

        public String getMemberImage() {
            return MemberImage;
        }

        public void setMemberImage(String MemberImage) {
            this.MemberImage = MemberImage;
        }

        public String getP_Address() {
            return P_Address;
        }

        public void setP_Address(String P_Address) {
            this.P_Address = P_Address;
        }

        public String getP_Landmark() {
            return P_Landmark;
        }

        public void setP_Landmark(String P_Landmark) {
            this.P_Landmark = P_Landmark;
        }

        public String getP_CityName() {
            return P_CityName;
        }

        public void setP_CityName(String P_CityName) {
            this.P_CityName = P_CityName;
        }

        public String getP_StateName() {
            return P_StateName;
        }

        public void setP_StateName(String P_StateName) {
            this.P_StateName = P_StateName;
        }

        public String getP_CountryName() {
            return P_CountryName;
        }

        public void setP_CountryName(String P_CountryName) {
            this.P_CountryName = P_CountryName;
        }

        public String getP_ZIP() {
            return P_ZIP;
        }

        public void setP_ZIP(String P_ZIP) {
            this.P_ZIP = P_ZIP;
        }

        /**
         * Like the other Is-prefixed values, this is whatever string the record carries, with no
         * conversion to boolean.
         */
        public String getIs2FA() {
            return Is2FA;
        }

        public void setIs2FA(String Is2FA) {
            this.Is2FA = Is2FA;
        }

        public String getS_Address() {
            return S_Address;
        }

        public void setS_Address(String S_Address) {
            this.S_Address = S_Address;
        }

        public String getS_Landmark() {
            return S_Landmark;
        }

        public void setS_Landmark(String S_Landmark) {
            this.S_Landmark = S_Landmark;
        }

        public String getS_CityName() {
            return S_CityName;
        }

        public void setS_CityName(String S_CityName) {
            this.S_CityName = S_CityName;
        }

        public String getS_StateName() {
            return S_StateName;
        }

        public void setS_StateName(String S_StateName) {
            this.S_StateName = S_StateName;
        }

        public String getS_CountryName() {
            return S_CountryName;
        }

        public void setS_CountryName(String S_CountryName) {
            this.S_CountryName = S_CountryName;
        }

        public String getS_ZIP() {
            return S_ZIP;
        }

        public void setS_ZIP(String S_ZIP) {
            this.S_ZIP = S_ZIP;
        }

        public String getWebsite() {
            return Website;
        }

        public void setWebsite(String Website) {
            this.Website = Website;
        }

        public String getMemberType() {
            return MemberType;
        }

        public void setMemberType(String MemberType) {
            this.MemberType = MemberType;
        }

        public String getMemberTypeID() {
            return MemberTypeID;
        }

        public void setMemberTypeID(String MemberTypeID) {
            this.MemberTypeID = MemberTypeID;
        }

        /**
         * The total and left capping counts are both strings; a comparison between them must parse
         * both first.
         */
        public String getTotalMemberCapping() {
            return TotalMemberCapping;
        }

        public void setTotalMemberCapping(String TotalMemberCapping) {
            this.TotalMemberCapping = TotalMemberCapping;
        }

        public String getLeftMemberCapping() {
            return LeftMemberCapping;
        }

        public void setLeftMemberCapping(String LeftMemberCapping) {
            this.LeftMemberCapping = LeftMemberCapping;
        }

        public String getIsEmailVerify() {
            return IsEmailVerify;
        }

        public void setIsEmailVerify(String IsEmailVerify) {
            this.IsEmailVerify = IsEmailVerify;
        }

        public String getIsMobileVerify() {
            return IsMobileVerify;
        }

        public void setIsMobileVerify(String IsMobileVerify) {
            this.IsMobileVerify = IsMobileVerify;
        }

        public String getLastLoginIP() {
            return LastLoginIP;
        }

        public void setLastLoginIP(String LastLoginIP) {
            this.LastLoginIP = LastLoginIP;
        }

        public String getLastLoginDate() {
            return LastLoginDate;
        }

        public void setLastLoginDate(String LastLoginDate) {
            this.LastLoginDate = LastLoginDate;
        }

        public String getPackageName() {
            return PackageName;
        }

        public void setPackageName(String PackageName) {
            this.PackageName = PackageName;
        }

        public String getPackageID() {
            return PackageID;
        }

        public void setPackageID(String PackageID) {
            this.PackageID = PackageID;
        }

        public String getFirmName() {
            return FirmName;
        }

        public void setFirmName(String FirmName) {
            this.FirmName = FirmName;
        }

        public String getSponsorDetail() {
            return SponsorDetail;
        }

        public void setSponsorDetail(String SponsorDetail) {
            this.SponsorDetail = SponsorDetail;
        }

        public String getOwnerID() {
            return OwnerID;
        }

        public void setOwnerID(String OwnerID) {
            this.OwnerID = OwnerID;
        }

        public String getOwnerDetail() {
            return OwnerDetail;
        }

        public void setOwnerDetail(String OwnerDetail) {
            this.OwnerDetail = OwnerDetail;
        }

        public String getRegistrationDate() {
            return RegistrationDate;
        }

        public void setRegistrationDate(String RegistrationDate) {
            this.RegistrationDate = RegistrationDate;
        }

        /**
         * IsActive and IsDelete are independent strings, and nothing in this class keeps them
         * consistent with each other.
         */
        public String getIsActive() {
            return IsActive;
        }

        public void setIsActive(String IsActive) {
            this.IsActive = IsActive;
        }

        public String getIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(String IsDelete) {
            this.IsDelete = IsDelete;
        }

        /**
         * Writes in the constructor's exact order: the 46 strings, then the null marker and
         * optional int.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(CareOf);
            dest.writeString(CareOfName);
            dest.writeString(DOB);
            dest.writeString(EmailID);
            dest.writeString(FirmName);
            dest.writeString(FirstName);
            dest.writeString(Gender);
            dest.writeString(ID);
            dest.writeString(Is2FA);
            dest.writeString(IsActive);
            dest.writeString(IsDelete);
            dest.writeString(IsEmailVerify);
            dest.writeString(IsMobileVerify);
            dest.writeString(LastLoginDate);
            dest.writeString(LastLoginIP);
            dest.writeString(LastName);
            dest.writeString(LeftMemberCapping);
            dest.writeString(MemberID);
            dest.writeString(MemberImage);
            dest.writeString(MemberType);
            dest.writeString(MemberTypeID);
            dest.writeString(MiddleName);
            dest.writeString(Mobile);
            dest.writeString(MsrNo);
            dest.writeString(OwnerDetail);
            dest.writeString(OwnerID);
            dest.writeString(P_Address);
            dest.writeString(P_CityName);
            dest.writeString(P_CountryName);
            dest.writeString(P_Landmark);
            dest.writeString(P_StateName);
            dest.writeString(P_ZIP);
            dest.writeString(PackageID);
            dest.writeString(PackageName);
            dest.writeString(RegistrationDate);
            dest.writeString(S_Address);
            dest.writeString(S_CityName);
            dest.writeString(S_CountryName);
            dest.writeString(S_Landmark);
            dest.writeString(S_StateName);
            dest.writeString(S_ZIP);
            dest.writeString(SponsorDetail);
            dest.writeString(TotalMemberCapping);
            dest.writeString(Website);
            dest.writeString(ExpiryDate);
            dest.writeString(RemainingDays);
            // A null Integer cannot go to writeInt, because auto-unboxing would throw
            // NullPointerException. A byte therefore records whether a value follows: 0 for null,
            // or 1 followed by the int.
            if (ParentResellerMsrNo == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(ParentResellerMsrNo);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

    }
}
