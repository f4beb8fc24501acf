/*
 * Holds the reader's MAC, serial number and firmware version plus the phone's IP.
 * ArrViewModel.requestCallJson copies all four into each request body.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo;

/** The connected reader and the phone's address, sent with every request. */
public class BluetoohPojo {

    /**
     * Sent as "ipAddress" by requestCallJson.
     */
    private String ip;
    /**
     * Sent as "deviceMac".
     */
    private String deviceMAC;
    /**
     * Sent as "deviceSerialNo".
     */
    private String deviceSerialNumber;
    /**
     * Sent as "firmwareVersion".
     */
    private String deviceFirmwareVersion;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDeviceMAC() {
        return deviceMAC;
    }

    public void setDeviceMAC(String deviceMAC) {
        this.deviceMAC = deviceMAC;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    public String getDeviceFirmwareVersion() {
        return deviceFirmwareVersion;
    }

    public void setDeviceFirmwareVersion(String deviceFirmwareVersion) {
        this.deviceFirmwareVersion = deviceFirmwareVersion;
    }

    @Override
    public String toString() {
        // String concatenation prints an unset field as "null".
        return "BluetoohPojo{mac=" + deviceMAC + ", serial=" + deviceSerialNumber + ", firmware=" + deviceFirmwareVersion + ", ip=" + ip + "}";
    }
}
