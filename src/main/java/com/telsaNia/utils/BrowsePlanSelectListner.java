/*
 * Callback that passes a selected amount as a String.
 */
package com.telsaNia.utils;

public interface BrowsePlanSelectListner {

    public void onClick(String amount);
}
