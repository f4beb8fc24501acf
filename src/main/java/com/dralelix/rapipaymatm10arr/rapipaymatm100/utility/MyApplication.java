package com.dralelix.rapipaymatm10arr.rapipaymatm100.utility;

import android.content.Context;

/** The application context of the library's screens, kept when a reader screen starts (PairDevice). */
public class MyApplication {

    static Context context;

    public static Context getInstance() {
        return context;
    }
}
