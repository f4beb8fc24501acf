package com.telsaNia.web_service.model;

/**
 * Bare reply envelope for the calls that only report a status and a message.
 */
public class BaseResponse {

    private String StatusCode;
    private String Message;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }
}
