package com.dralelix.rapipaymatm10arr.rapipaymatm100.aiddata;

import com.mf.mpos.pub.Controler;

/** The card applications (AIDs) the reader accepts. */
public class LoadAID {

    public static void AidClear() {
        Controler.ClearAids();
    }

    /** mode "ADD" adds the AID; true when the reader took it. */
    public static boolean Loadaid(String aid, String mode) {
        return "ADD".equals(mode) && Controler.AddAid(aid);
    }
}
