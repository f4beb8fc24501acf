// Stands in for the mPOS card-reader SDK's USB HID device (obfuscated com.dorvafen.l.b, not served).
package com.dorvafen.l;

public class b {

    /** Up to size bytes the reader sent over USB; null when nothing came (no USB reader here). */
    public byte[] a(int size) {
        return null;
    }
}
