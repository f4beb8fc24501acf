package com.dralelix.rapipaymatm10arr.rapipaymatm100.utility;

import android.util.Base64;

import com.mf.mpos.pub.Controler;

import org.json.JSONObject;

/** Loads the logo the server sends (Base64 under "logo") into the reader's display. */
public class LOADBITMAP {

    public static boolean LoadBitmap(JSONObject imageData) {
        try {
            return Controler.LoadLogo(Base64.decode(imageData.optString("logo"), Base64.DEFAULT));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
