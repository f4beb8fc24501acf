package com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners;

import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.InputDataModel;

/** The check of a screen's launch data: success, then passData with the session; or failure. */
public interface ValidateUpdate {
    void success(callChecks checks);

    void passData(InputDataModel inputDataModel);

    void failure();
}
