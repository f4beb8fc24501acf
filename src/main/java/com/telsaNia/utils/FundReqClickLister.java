/*
 * Callback delivering a list of fund request history records to its listener.
 */
package com.telsaNia.utils;

import com.telsaNia.web_service.model.GetFundRequestHistResponseBean;

import java.util.List;

public interface FundReqClickLister {

    public void onClick(List<GetFundRequestHistResponseBean.DataBean> object);
}
