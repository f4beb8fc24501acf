/*
 * Callback taking a single String argument named position from a dialog click.
 */
package com.telsaNia.utils;

public interface BeneficryDeleteListner {
    public void onDialogClick(String position);
}
