package com.dralelix.rapipaymatm10arr.rapipaymatm100.utility;

import com.mf.mpos.pub.Controler;

/** Serial number and firmware of the connected reader (null when none is connected). */
public class GetDeviceInfo {

    private String serialNo;
    private String posVersion;

    public GetDeviceInfo(String mac) {
        String[] info = Controler.ReadPosInfo();
        if (info != null) {
            serialNo = info[0];
            posVersion = info[1];
        }
    }

    public String getserialNo() {
        return serialNo;
    }

    public String getPosVersion() {
        return posVersion;
    }
}
