package com.telsaNia.web_service.model;

/**
 * Reply of APIService.getDownlineMember, a separate class from GetDownlineMemberListResponseBean.
 * Only the member name of a row is read (AdapterDownlineMeberSpinner).
 */
public class GetDownlineMemerListResponseBean {

    public static class DataBean {

        private String MemberName;

        public String getMemberName() {
            return MemberName;
        }
    }
}
