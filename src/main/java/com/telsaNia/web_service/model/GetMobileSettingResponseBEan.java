/*
 * Models a mobile-settings response: a status code, a message and a list of DataBean entries. Each
 * entry gives a version name and a download URL, plus two flags, one on forcing an update and one
 * on allowing login, each paired with a message to show. All values, including both flags, are
 * strings, so the decision to force an update or block login must be made by comparing text in
 * calling code.
 */
package com.telsaNia.web_service.model;

import java.util.List;

public class GetMobileSettingResponseBEan {

    private String StatusCode;
    private String Message;
    /**
     * getData returns this same list object, and it stays null if never set.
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

    public static class DataBean {

        private String ID;
        private String VersionName;
        private String DownloadUrl;
        /**
         * Works in pairs: IsForceUpdate goes with ForceUpdateMessage, and IsLoginAccess with
         * LoginDeniedMessage.
         */
        private String IsForceUpdate;
        private String ForceUpdateMessage;
        private String IsLoginAccess;
        private String LoginDeniedMessage;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getVersionName() {
            return VersionName;
        }

        public void setVersionName(String VersionName) {
            this.VersionName = VersionName;
        }

        public String getDownloadUrl() {
            return DownloadUrl;
        }

        public void setDownloadUrl(String DownloadUrl) {
            this.DownloadUrl = DownloadUrl;
        }

        public String getIsForceUpdate() {
            return IsForceUpdate;
        }

        public void setIsForceUpdate(String IsForceUpdate) {
            this.IsForceUpdate = IsForceUpdate;
        }

        public String getForceUpdateMessage() {
            return ForceUpdateMessage;
        }

        public void setForceUpdateMessage(String ForceUpdateMessage) {
            this.ForceUpdateMessage = ForceUpdateMessage;
        }

        /**
         * Returned as raw text; nothing in this class turns it into a yes or no.
         */
        public String getIsLoginAccess() {
            return IsLoginAccess;
        }

        public void setIsLoginAccess(String IsLoginAccess) {
            this.IsLoginAccess = IsLoginAccess;
        }

        public String getLoginDeniedMessage() {
            return LoginDeniedMessage;
        }

        public void setLoginDeniedMessage(String LoginDeniedMessage) {
            this.LoginDeniedMessage = LoginDeniedMessage;
        }
    }
}
