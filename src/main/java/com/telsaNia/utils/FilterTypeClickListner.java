/*
 * Callback delivering a list of transaction history records to its listener.
 */
package com.telsaNia.utils;

import com.telsaNia.web_service.model.GetTransactionHistoryResponseBean;

import java.util.List;

public interface FilterTypeClickListner {

    public void onClick(List<GetTransactionHistoryResponseBean.DataBean> object);
}
