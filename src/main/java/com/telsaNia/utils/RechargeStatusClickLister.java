/*
 * Callback contract for recharge-history rows: one method receives a list of history entries, the
 * other a single entry.
 */
package com.telsaNia.utils;

import com.telsaNia.web_service.model.GetRechargeHistoryResponseBean;

import java.util.List;

public interface RechargeStatusClickLister {
    public void onClick(List<GetRechargeHistoryResponseBean.DataBean> remarks);

    void onClickListner(GetRechargeHistoryResponseBean.DataBean bean);
}
