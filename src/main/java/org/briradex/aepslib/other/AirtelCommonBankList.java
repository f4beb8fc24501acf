/*
 * Holds process-wide state through one eagerly created instance, so every screen that calls
 * getInstance sees the same lists. The setters store the caller's list reference, and getTempList
 * returns the live list.
 */
package org.briradex.aepslib.other;

import java.util.ArrayList;

import org.briradex.aepslib.apiService.DataModel.AirtelAepsGetbanksModel;

/** The Airtel gateway's bank list and the part of it the bank screen shows (after its filter). */
public class AirtelCommonBankList {

    /**
     * Created when the class is initialized. The JVM's class initialization makes this happen
     * once, with no locking needed.
     */
    private static final AirtelCommonBankList instance = new AirtelCommonBankList();

    private ArrayList<AirtelAepsGetbanksModel.Datum> bankListData = new ArrayList<>();
    /**
     * Starts empty, not null, so callers of getTempList get a list before any setter runs. Changes
     * made through the returned list change this shared state.
     */
    private ArrayList<AirtelAepsGetbanksModel.Datum> tempList = new ArrayList<>();

    public static AirtelCommonBankList getInstance() {
        return instance;
    }

    public void setBankListData(ArrayList<AirtelAepsGetbanksModel.Datum> bankListData) {
        this.bankListData = bankListData;
    }

    public ArrayList<AirtelAepsGetbanksModel.Datum> getTempList() {
        return tempList;
    }

    public void setTempList(ArrayList<AirtelAepsGetbanksModel.Datum> tempList) {
        this.tempList = tempList;
    }
}
