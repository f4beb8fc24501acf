package com.telsaNia.web_service.model;

/**
 * Reply to the beneficiary delete request; "TXN" means the OTP was sent.
 */
public class GetBeneficryDelectResponseBean {

    private String StatusCode;
    private String Message;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }
}
