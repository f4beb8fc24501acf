/*
 * Carries one session's data between ArrViewModel and the screens. localAuthenticate fills the
 * merchant ids, reference, type, amount and reader address from the launch extras. requestCallJson
 * reads the reference, IMEI and location back into every request.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo;

/**
 * One micro-ATM session: what the launching screen passed, plus the device id and location
 * gathered on the way. IMEI and Latitude are read and written as fields by the screens.
 */
public class InputDataModel {

    /**
     * Public and without a getter, so requestCallJson reads it directly; setIMEI is its only
     * setter here.
     */
    public String IMEI;
    /**
     * Also public, though getLatitude and setLatitude exist too; both routes read and write the
     * same field.
     */
    public String Latitude;
    /**
     * Sent as "longitude" in each request.
     */
    private String logitude;
    private String bluetoothID;
    private String clientRefID;
    private String merchantId;
    private String subMerchantId;
    private String transactionType;
    /**
     * Kept as text; localAuthenticate puts "0" here when the launch extras have no Amount.
     */
    private String amount;

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLogitude() {
        return logitude;
    }

    public void setLogitude(String logitude) {
        this.logitude = logitude;
    }

    public String getBluetoothID() {
        return bluetoothID;
    }

    public void setBluetoothID(String bluetoothID) {
        this.bluetoothID = bluetoothID;
    }

    public String getClientRefID() {
        return clientRefID;
    }

    public void setClientRefID(String clientRefID) {
        this.clientRefID = clientRefID;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getSubMerchantId() {
        return subMerchantId;
    }

    public void setSubMerchantId(String subMerchantId) {
        this.subMerchantId = subMerchantId;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
