package com.telsaNia.activity;

/**
 * Implemented by callers that need to know which dialog button was pressed.
 */
public interface DialogClickListner {
    /**
     * handles dialog click event call back
     *
     * @param isPositiveClick
     */
    public void onDialogClick(boolean isPositiveClick);
}
