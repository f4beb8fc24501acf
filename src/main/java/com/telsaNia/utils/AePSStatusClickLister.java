/*
 * Callback that hands a list of AePS two transaction history records to its listener.
 */
package com.telsaNia.utils;

import com.telsaNia.web_service.model.GetAepsTwoTransHistoryResponse;

import java.util.List;

public interface AePSStatusClickLister {
    void onClick(List<GetAepsTwoTransHistoryResponse.Datum> object);
}
