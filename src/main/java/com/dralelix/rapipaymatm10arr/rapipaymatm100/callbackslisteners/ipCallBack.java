package com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners;

/** Gets the phone's external address. */
public interface ipCallBack {
    void ipAsync(String extip);
}
