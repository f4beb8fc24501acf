package com.telsaNia.web_service.model;

/**
 * Reply to the OTP that confirms a beneficiary delete; "TXN" means deleted.
 */
public class GetBeneficryDeleteValidateResponseBean {

    private String StatusCode;
    private String Message;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }
}
