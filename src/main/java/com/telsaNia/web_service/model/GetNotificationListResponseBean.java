/*
 * Holds one decoded page of notifications: a status, a message and a list of rows. Each row can be
 * serialized whole, and its read flag is the only field with a setter, so a screen can mark a row
 * read in place.
 */
package com.telsaNia.web_service.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of notifications.
 */
public class GetNotificationListResponseBean {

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

    /**
     * Serializable because a row travels to the detail screen as an Intent extra.
     */
    public static class DataBean implements Serializable {

        /**
         * Every field is a String, so the row serializes with no extra handling.
         */
        private String NotificationID;
        private String Title;
        private String Description;
        private String Attachment1;
        private String Attachment2;
        /**
         * "False" (any case) means unread.
         */
        private String IsRead;
        /**
         * AddDate stays a String as sent; no date parsing happens here.
         */
        private String AddDate;

        public String getNotificationID() {
            return NotificationID;
        }

        public String getTitle() {
            return Title;
        }

        public String getDescription() {
            return Description;
        }

        public String getAttachment1() {
            return Attachment1;
        }

        public String getAttachment2() {
            return Attachment2;
        }

        public String getIsRead() {
            return IsRead;
        }

        /**
         * Changes only this object's field; nothing in this class reports the change anywhere.
         */
        public void setIsRead(String IsRead) {
            this.IsRead = IsRead;
        }

        public String getAddDate() {
            return AddDate;
        }
    }
}
