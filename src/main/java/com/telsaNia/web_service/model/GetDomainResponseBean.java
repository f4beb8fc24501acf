/*
 * Wraps a status code and message around a single DataBean, not a list, whose only value is the
 * WebViewURL string; nothing here checks that the string is a well-formed URL.
 */
package com.telsaNia.web_service.model;

public class GetDomainResponseBean {

    private String StatusCode;
    private String Message;
    /**
     * Null until setData runs, so a call such as getData().getWebViewURL() needs a null check
     * first.
     */
    private DataBean Data;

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

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {

        private String WebViewURL;

        public String getWebViewURL() {
            return WebViewURL;
        }

        public void setWebViewURL(String WebViewURL) {
            this.WebViewURL = WebViewURL;
        }
    }
}
