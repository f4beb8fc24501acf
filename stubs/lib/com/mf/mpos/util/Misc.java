// Stands in for the mPOS card-reader SDK (com.mf.mpos, not served): its byte helpers.
package com.mf.mpos.util;

public class Misc {

    /** The bytes as upper-case hex. */
    public static String hex2asc(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte d : data) {
            sb.append(String.format("%02X", d));
        }
        return sb.toString();
    }
}
