/*
 * Callback reporting a click with one boolean flag.
 */
package com.telsaNia.utils;

public interface ClickListner {
    public void onClick(boolean flag);
}
