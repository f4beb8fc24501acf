package org.briradex.aepslib.other;

import java.util.ArrayList;

import org.briradex.aepslib.apiService.DataModel.GetCommonBankListModel;

/** The part of the common bank list that the bank screen shows (after its filter). */
public class CommonBankList {

    private static final CommonBankList instance = new CommonBankList();

    private ArrayList<GetCommonBankListModel> tempList = new ArrayList<>();

    public static CommonBankList getInstance() {
        return instance;
    }

    public void setTempList(ArrayList<GetCommonBankListModel> tempList) {
        this.tempList = tempList;
    }
}
