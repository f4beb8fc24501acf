/*
 * Collects one card read in two stages. call200 sets the time, card number and expiry, then
 * getCarddata adds the reader's message and PIN block before readCardData turns it into a request
 * body.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo;

/** The card read: timeStamp ("yyyy-MM-dd HH:mm:ss") is when the card was read. */
public class ReadCardModal {

    /**
     * Copied from the reader's read time and sent as "readTime".
     */
    private String timeStamp;
    /**
     * readCardData does not put this into the card data request.
     */
    private String reponseMessage;
    private String cardNo;
    private String expDate;
    private String pinBlock;

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getReponseMessage() {
        return reponseMessage;
    }

    public void setReponseMessage(String reponseMessage) {
        this.reponseMessage = reponseMessage;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getPinBlock() {
        return pinBlock;
    }

    public void setPinBlock(String pinBlock) {
        this.pinBlock = pinBlock;
    }
}
