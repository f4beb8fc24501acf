/*
 * Gson turns each element of the Data array into a DataBean by exact key-to-field matching. Every
 * value arrives as text, including the serial and member ids.
 */
package com.telsaNia.web_service.model;

import java.util.List;

/**
 * The member's downline members.
 */
public class GetDownlineMemberListResponseBean {

    private String StatusCode;
    private String Message;
    private List<DataBean> Data;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {

        /**
         * MsrNo and MemberID are separate keys with separate values; both are Strings, so
         * comparisons are textual, for example "10" sorts before "9".
         */
        private String MsrNo;
        private String MemberID;
        private String MemberName;
        /**
         * Gson reads this only from the key spelled Firmname; a FirmName key would leave it null.
         */
        private String Firmname;
        private String Mobile;
        private String EmailID;

        public String getMsrNo() {
            return MsrNo;
        }

        public String getMemberID() {
            return MemberID;
        }

        public String getMemberName() {
            return MemberName;
        }

        public String getFirmname() {
            return Firmname;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getEmailID() {
            return EmailID;
        }
    }
}
