// Stands in for the mPOS card-reader SDK (com.mf.mpos, not served): how the reader is reached.
package com.mf.mpos.pub;

public class CommEnum {

    public enum CONNECTMODE {
        BLUETOOTH
    }
}
