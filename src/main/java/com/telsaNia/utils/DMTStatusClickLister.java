/*
 * Callback offering two hooks: one for a list of DMT transaction records and one for a single
 * record.
 */
package com.telsaNia.utils;

import com.telsaNia.web_service.model.GetDMTTransactionResponseBean;

import java.util.List;

public interface DMTStatusClickLister {
    void onClick(List<GetDMTTransactionResponseBean.DataBean> object);
    void onClickListner(GetDMTTransactionResponseBean.DataBean object);
}
