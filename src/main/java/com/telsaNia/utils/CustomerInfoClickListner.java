/*
 * Callback that hands a list of CustomerInfoResponse records to its listener.
 */
package com.telsaNia.utils;

import com.telsaNia.web_service.model.CustomerInfoResponse;

import java.util.List;

public interface CustomerInfoClickListner {
    void onClick(List<CustomerInfoResponse.Datum> object);
}
