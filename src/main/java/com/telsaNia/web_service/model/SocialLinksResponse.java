/*
 * Holds a social-links reply: a status code, a message and a list of records, each a set of page,
 * share and store links plus a few extra strings. Gson annotations bind each field to a JSON key
 * whose spelling differs from the Java name. Both the outer class and its records can write
 * themselves into an Android Parcel through writeToParcel, and both also implement Serializable.
 */
package com.telsaNia.web_service.model;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SocialLinksResponse implements Serializable {

    /**
     * The fixed ID means Java serialization keeps reading older copies after compatible field
     * changes, instead of recomputing an ID from the class shape.
     */
    private final static long serialVersionUID = 5783415204386223232L;
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Data")
    @Expose
    private List<Datum> data = null;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * Declared as a non-static inner class, so each Datum keeps a hidden reference to an enclosing
     * SocialLinksResponse, and creating one needs an outer instance, as in response.new Datum().
     * Java-serializing a Datum also writes that enclosing response.
     */
    public class Datum implements Serializable{

        /**
         * Field names here are camel case while the JSON keys keep their underscores and capitals;
         * for example, Facebook_Page binds to facebookPage.
         */
        @SerializedName("ID")
        @Expose
        private String iD;
        @SerializedName("MsrNo")
        @Expose
        private String msrNo;
        @SerializedName("Facebook_Page")
        @Expose
        private String facebookPage;
        @SerializedName("Facebook_Share")
        @Expose
        private String facebookShare;
        @SerializedName("Instagram_Page")
        @Expose
        private String instagramPage;
        @SerializedName("Instagram_Share")
        @Expose
        private String instagramShare;
        @SerializedName("Twitter_Page")
        @Expose
        private String twitterPage;
        @SerializedName("Twitter_Share")
        @Expose
        private String twitterShare;
        @SerializedName("GooglePlus_Page")
        @Expose
        private String googlePlusPage;
        @SerializedName("GooglePlus_Share")
        @Expose
        private String googlePlusShare;
        /**
         * The key is spelled Linkdin_Page and the field follows it; the annotation string must
         * match the incoming key exactly.
         */
        @SerializedName("Linkdin_Page")
        @Expose
        private String linkdinPage;
        @SerializedName("Pinterest_Page")
        @Expose
        private String pinterestPage;
        @SerializedName("GooglePlay_URL")
        @Expose
        private String googlePlayURL;
        @SerializedName("Youtube_URL")
        @Expose
        private String youtubeURL;
        @SerializedName("Skype_URL")
        @Expose
        private String skypeURL;
        @SerializedName("Facebook_Likes")
        @Expose
        private String facebookLikes;
        @SerializedName("CommonScript")
        @Expose
        private String commonScript;

        public String getID() {
            return iD;
        }

        public void setID(String iD) {
            this.iD = iD;
        }

        public String getMsrNo() {
            return msrNo;
        }

        public void setMsrNo(String msrNo) {
            this.msrNo = msrNo;
        }

        public String getFacebookPage() {
            return facebookPage;
        }

        public void setFacebookPage(String facebookPage) {
            this.facebookPage = facebookPage;
        }

        public String getFacebookShare() {
            return facebookShare;
        }

        public void setFacebookShare(String facebookShare) {
            this.facebookShare = facebookShare;
        }

        public String getInstagramPage() {
            return instagramPage;
        }

        public void setInstagramPage(String instagramPage) {
            this.instagramPage = instagramPage;
        }

        public String getInstagramShare() {
            return instagramShare;
        }

        public void setInstagramShare(String instagramShare) {
            this.instagramShare = instagramShare;
        }

        public String getTwitterPage() {
            return twitterPage;
        }

        public void setTwitterPage(String twitterPage) {
            this.twitterPage = twitterPage;
        }

        public String getTwitterShare() {
            return twitterShare;
        }

        public void setTwitterShare(String twitterShare) {
            this.twitterShare = twitterShare;
        }

        public String getGooglePlusPage() {
            return googlePlusPage;
        }

        public void setGooglePlusPage(String googlePlusPage) {
            this.googlePlusPage = googlePlusPage;
        }

        public String getGooglePlusShare() {
            return googlePlusShare;
        }

        public void setGooglePlusShare(String googlePlusShare) {
            this.googlePlusShare = googlePlusShare;
        }

        public String getLinkdinPage() {
            return linkdinPage;
        }

        public void setLinkdinPage(String linkdinPage) {
            this.linkdinPage = linkdinPage;
        }

        public String getPinterestPage() {
            return pinterestPage;
        }

        public void setPinterestPage(String pinterestPage) {
            this.pinterestPage = pinterestPage;
        }

        public String getGooglePlayURL() {
            return googlePlayURL;
        }

        public void setGooglePlayURL(String googlePlayURL) {
            this.googlePlayURL = googlePlayURL;
        }

        public String getYoutubeURL() {
            return youtubeURL;
        }

        public void setYoutubeURL(String youtubeURL) {
            this.youtubeURL = youtubeURL;
        }

        public String getSkypeURL() {
            return skypeURL;
        }

        public void setSkypeURL(String skypeURL) {
            this.skypeURL = skypeURL;
        }

        public String getFacebookLikes() {
            return facebookLikes;
        }

        public void setFacebookLikes(String facebookLikes) {
            this.facebookLikes = facebookLikes;
        }

        public String getCommonScript() {
            return commonScript;
        }

        public void setCommonScript(String commonScript) {
            this.commonScript = commonScript;
        }

        /**
         * Writes all seventeen fields with writeValue in declaration order, each tagged with its
         * type, so nulls are written too. Any code rebuilding a Datum from the Parcel must read
         * them back in exactly this order, and a new field needs a matching write here. flags is
         * not used.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(iD);
            dest.writeValue(msrNo);
            dest.writeValue(facebookPage);
            dest.writeValue(facebookShare);
            dest.writeValue(instagramPage);
            dest.writeValue(instagramShare);
            dest.writeValue(twitterPage);
            dest.writeValue(twitterShare);
            dest.writeValue(googlePlusPage);
            dest.writeValue(googlePlusShare);
            dest.writeValue(linkdinPage);
            dest.writeValue(pinterestPage);
            dest.writeValue(googlePlayURL);
            dest.writeValue(youtubeURL);
            dest.writeValue(skypeURL);
            dest.writeValue(facebookLikes);
            dest.writeValue(commonScript);
        }

        /**
         * Returns 0 because nothing written contains a file descriptor.
         */
        public int describeContents() {
            return 0;
        }

    }

    /**
     * Returns 0, as the record's method does, since no written value is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes status code and message with writeValue, then the list with writeList. writeList
     * writes the size, or -1 when the list is null, and then each element through writeValue.
     * Datum does not implement Parcelable, so each record goes through the Serializable path.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(statusCode);
        dest.writeValue(message);
        dest.writeList(data);
    }

}
