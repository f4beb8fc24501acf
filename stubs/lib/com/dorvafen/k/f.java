// Stands in for the mPOS card-reader SDK's device factory (obfuscated com.dorvafen.k.f, not served).
package com.dorvafen.k;

import com.dorvafen.l.b;

public class f {

    private static final b DEVICE = new b();

    /** The USB HID reader device. */
    public static b f() {
        return DEVICE;
    }
}
