/*
 * Request body for CashDepositOtp. Gson writes each field under its exact, case-sensitive name and
 * leaves out fields left null.
 */
package org.briradex.aepslib.apiService.Body;

public class CashDepostieInputBody {

    private String AccountNumber;
    /**
     * A String, so Gson writes it quoted, e.g. "500", not 500.
     */
    private String Amount;
    /**
     * Spelled Bcid, not BcId as in the Airtel bodies, and the key's case reaches the server
     * unchanged.
     */
    private String Bcid;
    private String Iin;
    private String MobileNumber;

    public void setAccountNumber(String AccountNumber) {
        this.AccountNumber = AccountNumber;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public void setBcid(String Bcid) {
        this.Bcid = Bcid;
    }

    public void setIin(String Iin) {
        this.Iin = Iin;
    }

    public void setMobileNumber(String MobileNumber) {
        this.MobileNumber = MobileNumber;
    }
}
