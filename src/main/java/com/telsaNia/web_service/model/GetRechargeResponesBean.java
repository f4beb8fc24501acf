package com.telsaNia.web_service.model;

/**
 * Reply to a recharge or bill payment request (APIService.getRecharge).
 */
public class GetRechargeResponesBean {

    private String StatusCode;
    private String Message;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }
}
