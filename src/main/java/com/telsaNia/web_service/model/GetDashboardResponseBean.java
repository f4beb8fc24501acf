/*
 * Describes a nested response: a status code and message, then a list of DataBean entries, each
 * holding up to eight typed lists such as banners, circles, notice-board items, operators, service
 * types, news, notification counts and consultation operator entries. Every class in the tree
 * implements Serializable, so the whole object can go through Java serialization, for example as a
 * Serializable extra in an Intent. That only works when the List objects assigned at runtime are
 * themselves serializable; otherwise writing fails with NotSerializableException. The classes only
 * hold data: each setter stores its argument as given and each getter returns the stored
 * reference, with no copying or checks. The only field with a starting value is TotalUnread.
 */
package com.telsaNia.web_service.model;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope. Data is a list, so a reply with several DataBean entries keeps them in their
 * original order.
 */
public class GetDashboardResponseBean implements Serializable {

    private String StatusCode;
    private String Message;
    /**
     * Null until setData runs; getData returns this same list object, so changes made through it
     * show up here.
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

    public void setData(List<DataBean> data) {
        this.Data = data;
    }

    /**
     * Groups the per-section lists. Each list starts null and is filled only through its setter,
     * so a getter for a section that was never set returns null, not an empty list.
     */
    public static class DataBean implements Serializable {
        private List<BannerArrayBean> BannerArray;
        private List<CircleArrayBean> CircleArray;
        private List<NoticBoardArrayBean> NoticBoardArray;
        private List<ConsultationOperatorArrayBean> ConsultationOperatorArray;
        private List<NotificationArrayBean> NotificationArray;
        private List<OperatorArrayBean> OperatorArray;
        private List<ServiceTypeArrayBean> ServiceTypeArray;
        private List<NewsArrayBean> NewsArray;

        public List<ServiceTypeArrayBean> getServiceTypeArray() {
            return ServiceTypeArray;
        }

        public void setServiceTypeArray(List<ServiceTypeArrayBean> serviceTypeArray) {
            ServiceTypeArray = serviceTypeArray;
        }

        /**
         * Returns the stored list without copying; adding or removing entries through it changes
         * this DataBean.
         */
        public List<OperatorArrayBean> getOperatorArray() {
            return OperatorArray;
        }

        public void setOperatorArray(List<OperatorArrayBean> operatorArray) {
            OperatorArray = operatorArray;
        }

        public List<CircleArrayBean> getCircleArray() {
            return CircleArray;
        }

        public void setCircleArray(List<CircleArrayBean> circleArray) {
            CircleArray = circleArray;
        }

        public List<BannerArrayBean> getBannerArray() {
            return BannerArray;
        }

        public void setBannerArray(List<BannerArrayBean> bannerArray) {
            BannerArray = bannerArray;
        }

        public List<NoticBoardArrayBean> getNoticBoardArray() {
            return NoticBoardArray;
        }

        public void setNoticBoardArray(List<NoticBoardArrayBean> noticBoardArray) {
            NoticBoardArray = noticBoardArray;
        }

        public List<ConsultationOperatorArrayBean> getConsultationOperatorArray() {
            return ConsultationOperatorArray;
        }

        public void setConsultationOperatorArray(List<ConsultationOperatorArrayBean> consultationOperatorArray) {
            ConsultationOperatorArray = consultationOperatorArray;
        }

        public List<NotificationArrayBean> getNotificationArray() {
            return NotificationArray;
        }

        public void setNotificationArray(List<NotificationArrayBean> notificationArray) {
            NotificationArray = notificationArray;
        }

        public List<NewsArrayBean> getNewsArray() {
            return NewsArray;
        }

        public void setNewsArray(List<NewsArrayBean> newsArray) {
            NewsArray = newsArray;
        }

        /**
         * All seven values are Strings, including NewsDate and FlashNews, so any date parsing or
         * flag test happens in the caller.
         */
        public static class NewsArrayBean implements Serializable {

            private String ID;
            private String NewsName;
            private String NewsImage;
            private String NewsDesc;
            private String NavigateURL;
            private String NewsDate;
            private String FlashNews;

            public String getFlashNews() {
                return FlashNews;
            }

            public void setFlashNews(String flashNews) {
                FlashNews = flashNews;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getNewsName() {
                return NewsName;
            }

            public void setNewsName(String NewsName) {
                this.NewsName = NewsName;
            }

            public String getNewsImage() {
                return NewsImage;
            }

            public void setNewsImage(String NewsImage) {
                this.NewsImage = NewsImage;
            }

            public String getNewsDesc() {
                return NewsDesc;
            }

            public void setNewsDesc(String NewsDesc) {
                this.NewsDesc = NewsDesc;
            }

            public String getNavigateURL() {
                return NavigateURL;
            }

            public void setNavigateURL(String NavigateURL) {
                this.NavigateURL = NavigateURL;
            }

            public String getNewsDate() {
                return NewsDate;
            }

            public void setNewsDate(String NewsDate) {
                this.NewsDate = NewsDate;
            }
        }

        public static class NotificationArrayBean implements Serializable {

            /**
             * A newly built instance reports "0" instead of null, so a count can be shown without
             * a null check. Java deserialization does not run this initializer, because only the
             * no-arg constructor of the first non-serializable superclass runs, but it restores
             * the value that was written.
             */
            private String TotalUnread="0";

            public String getTotalUnread() {
                return TotalUnread;
            }

            public void setTotalUnread(String TotalUnread) {
                this.TotalUnread = TotalUnread;
            }
        }

        /**
         * Models only the Extra2 value of such an entry; no other value has a field here.
         */
        public static class ConsultationOperatorArrayBean implements Serializable {

            private String Extra2;

            public String getExtra2() {
                return Extra2;
            }

            public void setExtra2(String Extra2) {
                this.Extra2 = Extra2;
            }
        }

        /**
         * Dates, popup size and reminder count are all kept as text. No check here keeps StartDate
         * before ExpiryDate or makes TimesOfReminder numeric, so callers must parse and compare
         * these values themselves.
         */
        public static class NoticBoardArrayBean implements Serializable {

            private String ID;
            private String Heading;
            private String Description;
            private String StartDate;
            private String ExpiryDate;
            private String ModalPopupSize;
            private String BackgroundColor;
            private String BackgroundImage;
            private String TimesOfReminder;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getHeading() {
                return Heading;
            }

            public void setHeading(String Heading) {
                this.Heading = Heading;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public String getStartDate() {
                return StartDate;
            }

            public void setStartDate(String StartDate) {
                this.StartDate = StartDate;
            }

            public String getExpiryDate() {
                return ExpiryDate;
            }

            public void setExpiryDate(String ExpiryDate) {
                this.ExpiryDate = ExpiryDate;
            }

            public String getModalPopupSize() {
                return ModalPopupSize;
            }

            public void setModalPopupSize(String ModalPopupSize) {
                this.ModalPopupSize = ModalPopupSize;
            }

            public String getBackgroundColor() {
                return BackgroundColor;
            }

            public void setBackgroundColor(String BackgroundColor) {
                this.BackgroundColor = BackgroundColor;
            }

            public String getBackgroundImage() {
                return BackgroundImage;
            }

            public void setBackgroundImage(String BackgroundImage) {
                this.BackgroundImage = BackgroundImage;
            }

            public String getTimesOfReminder() {
                return TimesOfReminder;
            }

            /**
             * The parameter name differs from the field name only in letter case, so this bare
             * assignment reaches the field. If the parameter were renamed to match the field
             * exactly, the line would assign the parameter to itself and leave the field
             * unchanged.
             */
            public void setTimesOfReminder(String timesOfReminder) {
                TimesOfReminder = timesOfReminder;
            }
        }

        /**
         * ID and CircleID are separate values, and both are kept as given.
         */
        public static class CircleArrayBean implements Serializable {

            private String ID;
            private String CircleID;
            private String CircleName;
            private String CircleCode;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getCircleID() {
                return CircleID;
            }

            public void setCircleID(String CircleID) {
                this.CircleID = CircleID;
            }

            public String getCircleName() {
                return CircleName;
            }

            public void setCircleName(String CircleName) {
                this.CircleName = CircleName;
            }

            public String getCircleCode() {
                return CircleCode;
            }

            public void setCircleCode(String CircleCode) {
                this.CircleCode = CircleCode;
            }
        }

        /**
         * ID (a String) and Id (an Integer) are separate fields whose names differ only in letter
         * case; getId and setId reach only the Integer one.
         */
        public static class BannerArrayBean implements Serializable {

            private String ID;
            private String BannerName;
            private String BannerImage;
            private String BannerTitle;
            private String BannerDesc;
            /**
             * Stays null when unset, so auto-unboxing the result of getId into an int would throw
             * NullPointerException.
             */
            private Integer Id;


            public Integer getId() {
                return Id;
            }

            public void setId(Integer id) {
                Id = id;
            }

            public String getBannerName() {
                return BannerName;
            }

            public void setBannerName(String BannerName) {
                this.BannerName = BannerName;
            }

            public String getBannerImage() {
                return BannerImage;
            }

            public void setBannerImage(String BannerImage) {
                this.BannerImage = BannerImage;
            }

            public String getBannerTitle() {
                return BannerTitle;
            }

            public void setBannerTitle(String BannerTitle) {
                this.BannerTitle = BannerTitle;
            }

            public String getBannerDesc() {
                return BannerDesc;
            }

            public void setBannerDesc(String BannerDesc) {
                this.BannerDesc = BannerDesc;
            }



        }

        /**
         * Serializable like its siblings. Balance is text, so any arithmetic on it needs parsing
         * by the caller.
         */
        public static class BalanceArrayBean implements Serializable {

            private String ID;
            private String Balance;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getBalance() {
                return Balance;
            }

            public void setBalance(String Balance) {
                this.Balance = Balance;
            }
        }

        /**
         * Carries a ServiceTypeID and ServiceTypeName next to its own identifiers. Nothing in this
         * class links it to a ServiceTypeArrayBean, so any match by ServiceTypeID is done by
         * callers.
         */
        public static class OperatorArrayBean implements Serializable {

            private String ID;
            private String OperatorID;
            private String OperatorName;
            private String OperatorImage;
            private String OperatorCode;
            private String ServiceTypeID;
            private String ServiceTypeName;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getOperatorID() {
                return OperatorID;
            }

            public void setOperatorID(String OperatorID) {
                this.OperatorID = OperatorID;
            }

            public String getOperatorName() {
                return OperatorName;
            }

            public void setOperatorName(String OperatorName) {
                this.OperatorName = OperatorName;
            }

            public String getOperatorImage() {
                return OperatorImage;
            }

            public void setOperatorImage(String OperatorImage) {
                this.OperatorImage = OperatorImage;
            }

            public String getOperatorCode() {
                return OperatorCode;
            }

            public void setOperatorCode(String OperatorCode) {
                this.OperatorCode = OperatorCode;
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
        }

        /**
         * SectionType is stored as given; no value is checked or mapped here.
         */
        public static class ServiceTypeArrayBean implements Serializable {

            private String ID;
            private String ServiceTypeID;
            private String ServiceTypeName;
            private String ServiceTypeImage;
            private String SectionType;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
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

            public String getServiceTypeImage() {
                return ServiceTypeImage;
            }

            public void setServiceTypeImage(String ServiceTypeImage) {
                this.ServiceTypeImage = ServiceTypeImage;
            }

            public String getSectionType() {
                return SectionType;
            }

            public void setSectionType(String SectionType) {
                this.SectionType = SectionType;
            }
        }

    }



}
