/*
 * Single-method callback that hands one text string to the click handler.
 */
package com.telsaNia.utils;

public interface ViewROfferClickListner {
    void onClick(String tcText);
}
