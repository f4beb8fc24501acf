package com.telsaNia.web_service.model;

import java.util.List;

/**
 * Company detail. The reply is kept as JSON in the companyDetail preference, from which the
 * screens read Data[0] CompanyName, EmailID, Mobile and CompanyLogo, so all four stay fields here.
 */
public class GetCompanyDetailResponseBean {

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

        private String CompanyName;
        private String EmailID;
        private String Mobile;
        private String CompanyLogo;

        public String getCompanyName() {
            return CompanyName;
        }
    }
}
