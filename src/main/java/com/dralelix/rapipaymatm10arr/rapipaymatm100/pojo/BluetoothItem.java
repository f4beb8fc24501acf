/*
 * One discovered reader as a picker row: its display name, its fixed Bluetooth address and whether
 * the row is ticked.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo;

/** A row of the reader picker. */
public class BluetoothItem {

    private String name;
    private final String address;
    private boolean selected;

    public BluetoothItem(String name, String address, boolean selected) {
        // A null name becomes "" so the row always has text to show; setName does not apply this
        // rule.
        this.name = name == null ? "" : name;
        this.address = address;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
