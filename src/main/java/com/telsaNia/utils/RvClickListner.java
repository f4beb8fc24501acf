/*
 * Callback that reports the position of a tapped list row.
 */
package com.telsaNia.utils;

public interface RvClickListner {
    void clickPos(int pos);
}
