/*
 * Lists the two screenshot modes a caller can pick, FULL and CUSTOM.
 */
package com.telsaNia.utils;

public enum  ScreenshotType {
    FULL,
    CUSTOM
}
