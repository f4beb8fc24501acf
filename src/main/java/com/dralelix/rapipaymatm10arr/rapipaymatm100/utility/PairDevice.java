/*
 * Static wrappers over the reader library's Controler. intilizeBTOnCreate also stores the context
 * that MyApplication.getInstance returns, which stays null until it runs.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.utility;

import android.app.Activity;

import com.mf.mpos.pub.CommEnum;
import com.mf.mpos.pub.Controler;

/** Connection to the Bluetooth card reader. */
public class PairDevice {

    public static void intilizeBTOnCreate(Activity activity, CommEnum.CONNECTMODE mode, int type) {
        // Keeps the application context, not the activity, so the static field does not hold on to
        // a finished screen.
        MyApplication.context = activity.getApplicationContext();
        Controler.Init(activity, mode, type);
    }

    public static boolean BTConnectDevice(String mac) {
        return Controler.connectPos(mac);
    }

    public static boolean checkBTConnectionStatus() {
        return Controler.posConnected();
    }

    public static void disconnectBTDevice() {
        Controler.disconnectPos();
    }
}
