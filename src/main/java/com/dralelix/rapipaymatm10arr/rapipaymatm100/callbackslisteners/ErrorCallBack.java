package com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners;

import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.InputDataModel;

/** Turns a failure after the card was read into the failure notice sent to the server. */
public interface ErrorCallBack {
    void loadfailureUpdate(InputDataModel inputDataModel, String message, ErrorListener errorListener);
}
