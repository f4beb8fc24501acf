/*
 * Callbacks a screen implements so ArrViewModel can hand back each stage of a session: request
 * bodies to send, reader results, and success or failure texts.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners;

import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.LoadDukptModel;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.ReadCardModal;

import org.json.JSONObject;

/** The steps of a session that the view model hands back to its screen. */
public interface ErrorListener {
    void initJson(JSONObject jsonObject);

    void deviceRegSuccess(LoadDukptModel loadDukptModel);

    void showResults(String string);

    void cancelDialog();

    void finalSuccess(ReadCardModal readCardModal);

    void readCardUpdate(JSONObject jsonObject);

    void updateSuccessResponse(String string);

    void updateFailResponse(String string);

    /**
     * The ErrorCallBack passed here lets the screen turn the error into a failure notice through
     * loadfailureUpdate.
     */
    void errorMsg(String string, String errorCode, ErrorCallBack errorCallBack);

    void loadFailure(String string, ErrorCallBack errorCallBack);

    void loadCallBack(JSONObject jsonObject);
}
